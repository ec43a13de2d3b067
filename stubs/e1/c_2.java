// Stand-in for Firebase's Component (R8 name e1.c_2): a trace name (null for none) and the factory
// that creates the instance from a component container.
package e1;

public final class c_2 {

    /** Creates the component's instance from its container. */
    public interface Factory {
        Object a(Object container);
    }

    private final String name;
    private final Factory factory;

    public c_2(String name, Factory factory) {
        this.name = name;
        this.factory = factory;
    }

    public String i() {
        return name;
    }

    public Factory h() {
        return factory;
    }

    /** The same component with another factory. */
    public c_2 t(Factory other) {
        return new c_2(name, other);
    }
}
