// Stand-in for androidx's Fragment: its view (getView), handed on to android.app.Fragment.
package androidx.fragment.app;

/**
 * Extends android.app.Fragment, unlike androidx's Fragment, which does not.
 */
public class Fragment extends android.app.Fragment {
}
