/*
 * Checks that processRegistrar wraps a named component's factory so it runs inside a trace section
 * carrying the component's name, and returns an unnamed component as it is.
 */
package app.ads.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class ComponentWrapperRegistrarTest {

    @Test
    public void namedFactoryRunsInItsTraceSectionUnnamedPassesThrough() {
        List<String> openSections = new ArrayList<>();
        Component named = new Component("fruit-component", container -> {
            // Records which trace sections are open while the factory runs.
            openSections.addAll(ShadowTrace.getCurrentSections());
            return "instance of " + container;
        });
        Component unnamed = new Component(null, container -> "plain");
        // The registrar is a lambda returning both components, and their order is kept in the
        // result.
        List<Component> wrapped = new ComponentWrapperRegistrar().processRegistrar(() -> List.of(named, unnamed));

        assertSame(unnamed, wrapped.get(1));
        assertEquals("instance of box", wrapped.get(0).getFactory().create("box"));
        assertEquals(List.of("fruit-component"), openSections);
        // The section must be closed again once create returns.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
