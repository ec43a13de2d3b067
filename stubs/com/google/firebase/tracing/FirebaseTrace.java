// Stand-in for Firebase's tracing helper: trace sections handed on to android.os.Trace.
package com.google.firebase.tracing;

import android.os.Trace;

public final class FirebaseTrace {

    public static void pushTrace(String name) {
        Trace.beginSection(name);
    }

    public static void popTrace() {
        Trace.endSection();
    }
}
