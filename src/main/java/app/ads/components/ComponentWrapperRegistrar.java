/*
 * Wraps each component a registrar provides so that its factory runs inside a trace named after
 * the component. Components with no name pass through unchanged, and the original order is kept.
 */
package app.ads.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComponentWrapperRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List out = new ArrayList();
        Iterator registered = registrar.getComponents().iterator();

        while (registered.hasNext()) {
            final Component component = (Component) registered.next();
            final String traceName = component.getName();
            out.add(traceName == null ? component :
                    component.withFactory(container -> {
                        try {
                            FirebaseTrace.pushTrace(traceName);

                            return component.getFactory().create(container);
                        } finally {
                            FirebaseTrace.popTrace();

                        }
                    }));
        }

        return out;
    }
}
