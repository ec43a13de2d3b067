// Stand-in for Kotlin's Intrinsics (R8 name d2.l_2): the null checks compiled Kotlin code makes.
package d2;

public final class l_2 {

    /** Checks a parameter declared non-null. */
    public static void e(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Non-null parameter " + parameterName + " is null");
        }
    }

    /** Checks the result of an expression declared non-null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException("Non-null " + expression + " is null");
        }
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
