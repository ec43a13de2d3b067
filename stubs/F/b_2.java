// Stand-in for androidx's preference helper (R8 name F.b_2): the default shared preferences,
// handed on to android.preference.PreferenceManager.
package F;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class b_2 {

    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
