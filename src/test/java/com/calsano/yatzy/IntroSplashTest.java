/*
 * Checks the splash screen's timing against Robolectric's paused main looper. It measures from a
 * clock reading taken before setup(), then idles the looper to just before and just past three
 * seconds.
 */
package com.calsano.yatzy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroSplashTest {

    /** Logo and two texts, then after 3 s the main screen opens and the splash finishes. */
    @Test
    public void splashOpensMainAfterThreeSeconds() {
        // Taken first, so that both deadlines count from the launch.
        long start = SystemClock.uptimeMillis();
        IntroSplash splash = Robolectric.buildActivity(IntroSplash.class).setup().get();
        assertTrue(splash.findViewById(R.id.idIntroLogo).isShown());
        assertEquals(splash.getString(R.string.lay_intro_text1), ((TextView) splash.findViewById(R.id.idIntroText1)).getText().toString());
        assertEquals(splash.getString(R.string.lay_intro_text2), ((TextView) splash.findViewById(R.id.idIntroText2)).getText().toString());
        // setup() itself lets the animations' time pass, so the 3 s count from before it
        ShadowLooper.idleMainLooper(start + 2990 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // At 2990 ms nothing has been started and the splash is still alive.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(start + 3100 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // By 3100 ms MainActivity has been started and the splash is finishing.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
