/*
 * Builds a yes/no alert dialog that is its own click listener and passes the answer to a listener
 * of one of two kinds. The constructor sets title, message, cancelability and the system yes/no
 * labels. setPositiveText or setNegativeText can later replace a label, and both keep this dialog
 * as the handler, so every button press reaches onClick.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import callbacks.ExitListener;

/**
 * A titled question with a positive and a negative button. With exitChoice the listener is an
 * ExitListener (positive saves and exits, negative exits), otherwise a ConfirmDialogListener.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DialogListener listener;
    /**
     * Chooses which interface onClick casts listener to; a listener of the other kind fails there
     * with a ClassCastException.
     */
    private final boolean exitChoice;

    public ConfirmDialog(Context context, int titleId, int messageId, boolean cancelable,
                         DialogListener listener, boolean exitChoice) {
        super(context);
        this.listener = listener;
        this.exitChoice = exitChoice;
        setTitle(titleId);
        setMessage(messageId);
        setCancelable(cancelable);
        setPositiveText(android.R.string.yes);
        setNegativeText(android.R.string.no);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setPositiveText(int textId) {
        setButton(BUTTON_POSITIVE, getContext().getText(textId), this);
    }

    public void setNegativeText(int textId) {
        setButton(BUTTON_NEGATIVE, getContext().getText(textId), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one counts as a no.
        boolean positive = which == BUTTON_POSITIVE;
        if (exitChoice) {
            if (positive) {
                ((ExitListener) listener).saveAndExit();
            } else {
                ((ExitListener) listener).onExit();
            }
        } else if (positive) {
            ((ConfirmDialogListener) listener).onConfirm();
        } else {
            ((ConfirmDialogListener) listener).onDismiss();
        }
    }
}
