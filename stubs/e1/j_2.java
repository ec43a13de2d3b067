// Stand-in for Firebase's ComponentRegistrarProcessor (R8 name e1.j_2): turns a registrar into the
// components to register.
package e1;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface j_2 {

    List<c_2> a(ComponentRegistrar registrar);
}
