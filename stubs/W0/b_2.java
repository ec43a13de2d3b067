// Stand-in for the consent SDK's ConsentForm (R8 name W0.b_2): showing it records consent as
// obtained (status 3) and tells its dismiss listener, or closes with the error a test's own call to
// setShowError gives; the user's choices (the IABTCF_* strings) are never written here.
package W0;

import android.app.Activity;

public class b_2 {

    private static e_2 showError;
    private final c_2 information;

    b_2(c_2 information) {
        this.information = information;
    }

    /** The error later forms close with, the status left as it was; null lets them obtain consent. */
    public static void setShowError(e_2 error) {
        showError = error;
    }

    public void a(Activity activity, e_2.Listener onDismissed) {
        if (showError != null) {
            onDismissed.a(showError);
            return;
        }
        information.status = 3;
        onDismissed.a(null);
    }
}
