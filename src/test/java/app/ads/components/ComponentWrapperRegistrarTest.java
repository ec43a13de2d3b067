package app.ads.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import e1.c_2;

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
        c_2 named = new c_2("fruit-component", container -> {
            openSections.addAll(ShadowTrace.getCurrentSections());
            return "instance of " + container;
        });
        c_2 unnamed = new c_2(null, container -> "plain");
        List<c_2> wrapped = new ComponentWrapperRegistrar().a(() -> List.of(named, unnamed));

        assertSame(unnamed, wrapped.get(1));
        assertEquals("instance of box", wrapped.get(0).h().a("box"));
        assertEquals(List.of("fruit-component"), openSections);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
