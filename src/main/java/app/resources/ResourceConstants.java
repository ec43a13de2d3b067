/*
 * Holds a single int constant assigned in a static initializer block.
 */
package app.resources;

public abstract class ResourceConstants {
    public static final int resourceId;

    static {
        resourceId = 2131230829;
    }
}
