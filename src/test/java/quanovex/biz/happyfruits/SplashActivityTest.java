/*
 * Checks where the splash screen leads: with no end-point extra it opens the main menu, and with a
 * class name it opens that activity. A name with no matching class falls back to the main menu.
 * opened builds the splash through setup and reads the class of the first activity it started.
 */
package quanovex.biz.happyfruits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String opened(String endPoint) {
        Intent intent = new Intent();
        if (endPoint != null) {
            intent.putExtra("demo.games.happyfruits.reload.cache.end.point", endPoint);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensMainMenuOrTheNamedActivity() {
        assertEquals(MainActivity.class.getName(), opened(null));
        assertEquals(StatsActivity.class.getName(), opened(StatsActivity.class.getName()));
        assertEquals(MainActivity.class.getName(), opened("quanovex.biz.happyfruits.NoSuchActivity"));
    }
}
