package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

// Listener for the exit button in the Game screen.
// Shows different dialogs depending on whether it is a normal game or a replay.
public final class GameExitClickListener implements View.OnClickListener {

    /**
     * Read for isReplay, save state, replay scores, and as the context for dialogs and intents.
     */
    public final Game game; // current Game activity instance

    // Constructor: store game reference.
    public GameExitClickListener(Game game) {
        this.game = game;
    }

    // Handle exit button click.
    // Normal game: asks for confirmation to exit.
    // Replay: shows a custom dialog with "Back to menu", "Cancel" and WhatsApp share options.
    @Override
    public final void onClick(View viewC) {
        // --- Case 1: normal game (not a replay) ---
        if (!game.isReplay) {
            // Build confirmation dialog to exit the game.
            AlertDialog.Builder builder = new AlertDialog.Builder(game);
            // Normal game only. The replay block below tests the opposite value of isReplay.
            builder.setTitle(R.string.seguro_quieres_salir);

            // If user confirms, save game if necessary and go back to main menu.
            builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // If game is finished and not saved yet, save it now.
                    if (game.allCategoriesFilled() && !game.isSaved) {
                        // Saves only when every category is filled and the game is not yet saved.
                        // An unfinished game exits without saving, and a finished one is not saved
                        // twice.
                        game.saveGame();
                    }

                    // Return to MainActivity.
                    Intent intent = new Intent(game, MainActivity.class);
                    // Same extra the delete dialog sends on its way back to the menu.
                    intent.putExtra("valorenviado", "text1");
                    game.startActivity(intent);
                }
            });

            // If user cancels, just close the dialog.
            builder.setNegativeButton(R.string.no, new GameExitCancelClickListener());
            // Cancelling keeps the player in the game with nothing saved.
            builder.show();
        }
        // --- Case 2: replay mode ---
        if (game.isReplay) {
            // Build a custom dialog with options for replay.
            Dialog dialog = new Dialog(viewC.getContext());
            // Must come before findViewById below, otherwise the buttons are looked up in an empty
            // dialog.
            dialog.setContentView(R.layout.dialog_rep_exit);

            // Set dialog size: full width, wrap height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Prevent closing by tapping outside or back button.
            dialog.setCancelable(false);

            // Get references to the buttons inside the layout.
            Button yesButton = dialog.findViewById(R.id.idRepButSi);  // back to menu
            Button noButton = dialog.findViewById(R.id.idRepButNo);   // cancel
            // All three ids are looked up in dialog_rep_exit, the layout set above.
            ImageView whats = dialog.findViewById(R.id.idWhats);     // share on WhatsApp

            // Button "Back to menu": go to MainActivity.
            yesButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Unlike the normal exit path, no "valorenviado" extra is sent here.
                    Intent intent = new Intent(game, MainActivity.class);
                    game.startActivity(intent);
                }
            });

            // Button "Cancel": just close the replay dialog.
            noButton.setOnClickListener(new DialogDismissClickListener(dialog));

            // Button WhatsApp: share replay scores via WhatsApp app.
            whats.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Create a general "send" intent with plain text.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    // Force the intent to use WhatsApp.
                    sendIntent.setPackage("com.whatsapp");

                    // Build the text message with the replay scores.
                    String message =
                            "*Yahtzee Game* (" + game.replayGame.label + "): " + "\n" +
                                    Game.formatScoreList(
                                            game,
                                            game.sortScoresDescending(game.scores)
                                    );

                    // Asterisks mark bold in WhatsApp. The title carries the replay's date, followed
                    // by the scores sorted highest first.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);

                    // Try to start the activity (open WhatsApp).
                    try {
                        // Because setPackage pins the target, this throws
                        // ActivityNotFoundException when WhatsApp is absent. The catch turns that
                        // into a toast.
                        game.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        // If WhatsApp is not installed, show a toast message.
                        Toast.makeText(view.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Show the custom dialog on screen.
            dialog.show();
        }
    }
}
