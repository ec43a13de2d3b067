// Stand-in for the consent SDK's FormError (R8 name W0.e_2): an error code and message, and the
// listener type that receives one.
package W0;

public class e_2 {

    /** Receives an error, or null where the SDK reports none. */
    public interface Listener {
        void a(e_2 error);
    }

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
