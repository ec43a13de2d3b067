// Stand-in for the consent SDK's ConsentForm (R8 name W0.b_2): showing it records consent as
// obtained (status 3) and tells its dismiss listener; the user's choices (the IABTCF_* strings)
// are never written here.
package W0;

import android.app.Activity;

public class b_2 {

    private final c_2 information;

    b_2(c_2 information) {
        this.information = information;
    }

    public void a(Activity activity, e_2.Listener onDismissed) {
        information.status = 3;
        onDismissed.a(null);
    }
}
