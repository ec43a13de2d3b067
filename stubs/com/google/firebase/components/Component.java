// Stand-in for Firebase's Component: a trace name (null for none) and the factory that creates the
// instance from a component container.
package com.google.firebase.components;

public final class Component {

    private final String name;
    private final ComponentFactory factory;

    public Component(String name, ComponentFactory factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public ComponentFactory getFactory() {
        return factory;
    }

    /** The same component with another factory. */
    public Component withFactory(ComponentFactory other) {
        return new Component(name, other);
    }
}
