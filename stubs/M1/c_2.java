// Stand-in for Firebase's tracing helper (R8 name M1.c_2): trace sections handed on to
// android.os.Trace.
package M1;

import android.os.Trace;

public final class c_2 {

    public static void b(String name) {
        Trace.beginSection(name);
    }

    public static void a() {
        Trace.endSection();
    }
}
