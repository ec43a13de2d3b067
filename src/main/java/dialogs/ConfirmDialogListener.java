package dialogs;

/**
 * Answers of a yes/no ConfirmDialog.
 */
public interface ConfirmDialogListener extends DialogListener {

    /**
     * onConfirm follows the positive button, onDismiss the negative; neither runs on a cancel.
     */
    void onConfirm();

    void onDismiss();
}
