/*
 * Holds one int constant, assigned once when the class initializes.
 */
package app.ids;

public abstract class LayoutConstants {
    public static final int resourceId;

    static {
        resourceId = 2131492931;
    }
}
