// Stand-in for androidx's Fragment: its view (J, getView), handed on to android.app.Fragment.
package androidx.fragment.app;

import android.view.View;

public class Fragment extends android.app.Fragment {

    public final View J() {
        return getView();
    }
}
