package app.chip.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Reads chip.t on every call, so a listener set or cleared later takes effect; while it is null
 * the change is ignored.
 */
public final class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedChangeListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.chip.t;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
