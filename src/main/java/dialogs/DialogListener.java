package dialogs;

/**
 * Whoever a ConfirmDialog reports to: a ConfirmDialogListener, or an ExitListener for an exit choice.
 */
public interface DialogListener {
}
