// Stand-in for the consent SDK's ConsentInformation (R8 name W0.c_2): the consent status, 0
// unknown, 1 not required, 2 required, 3 obtained, kept for the process. An update finds consent
// not required unless a test's own call to setRequired says otherwise, or the user is under age.
package W0;

import android.app.Activity;

public class c_2 {

    /** Told when an update has finished. */
    public interface UpdateListener {
        void a();
    }

    private static boolean required;
    int status;

    /** Whether later updates find consent required. */
    public static void setRequired(boolean consentRequired) {
        required = consentRequired;
    }

    public void a(Activity activity, d_2 parameters, UpdateListener onUpdated, e_2.Listener onFailed) {
        status = !required || parameters.underAge ? 1 : status == 3 ? 3 : 2;
        onUpdated.a();
    }

    public int b() {
        return status;
    }

    public void c() {
        status = 0;
    }
}
