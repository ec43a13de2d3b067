/*
 * Three int constants set once in a static block, each one greater than the previous.
 */
package app.ids;

public abstract class IdConstants {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131099697;
        secondId = 2131099698;
        thirdId = 2131099699;
    }
}
