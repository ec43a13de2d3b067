// Stand-in for Firebase's ComponentRegistrar: hands out the components it registers.
package com.google.firebase.components;

import e1.c_2;

import java.util.List;

public interface ComponentRegistrar {

    List<c_2> getComponents();
}
