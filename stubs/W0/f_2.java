// Stand-in for the consent SDK's UserMessagingPlatform (R8 name W0.f_2): one consent information
// for the process, and a form that loads only once an update found consent required (otherwise
// error 3), or fails with the error a test's own call to setLoadError gives.
package W0;

import android.content.Context;

public final class f_2 {

    /** Receives a loaded form. */
    public interface FormListener {
        void a(b_2 form);
    }

    private static final c_2 information = new c_2();
    private static e_2 loadError;

    /** The error later form loads fail with; null lets them load. */
    public static void setLoadError(e_2 error) {
        loadError = error;
    }

    public static c_2 a(Context context) {
        return information;
    }

    public static void b(Context context, FormListener onLoaded, e_2.Listener onFailed) {
        if (loadError != null) {
            onFailed.a(loadError);
        } else if (information.b() < 2) {
            onFailed.a(new e_2(3, "No consent form is required."));
        } else {
            onLoaded.a(new b_2(information));
        }
    }
}
