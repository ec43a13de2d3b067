// Stand-in for androidx's AlertDialog: an android.app.AlertDialog set up by its Builder
// (l title, g message, j positive button, h negative button, d cancelable, a create).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder l(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public Builder g(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder j(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder h(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder d(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AlertDialog a() {
            return dialog;
        }
    }
}
