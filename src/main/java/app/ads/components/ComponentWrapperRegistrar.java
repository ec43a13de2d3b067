package app.ads.components;

import com.google.firebase.components.ComponentRegistrar;

import e1.c_2;
import e1.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps each registered component so that building it runs inside a named trace section;
 * components without a trace name pass through unchanged.
 */
public class ComponentWrapperRegistrar implements j_2 {

    @Override
    public List a(ComponentRegistrar registrar) {
        List out = new ArrayList();
        Iterator registered = registrar.getComponents().iterator();

        while (registered.hasNext()) {
            final c_2 component = (c_2) registered.next();
            final String traceName = component.i();
            out.add(traceName == null ? component :
                    component.t(container -> {
                        try {
                            M1.c_2.b(traceName);

                            return component.h().a(container);
                        } finally {
                            M1.c_2.a();

                        }
                    }));
        }

        return out;
    }
}
