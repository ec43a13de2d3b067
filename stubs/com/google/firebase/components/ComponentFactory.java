// Stand-in for Firebase's ComponentFactory: creates a component's instance from its container.
package com.google.firebase.components;

public interface ComponentFactory {

    Object create(Object container);
}
