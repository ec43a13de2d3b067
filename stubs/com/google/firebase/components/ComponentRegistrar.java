// Stand-in for Firebase's ComponentRegistrar: hands out the components it registers.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {

    List<Component> getComponents();
}
