package quanovex.biz.happyfruits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test (left out of the test run): launches the app inside Robolectric as the
 * launcher does, from its manifest, follows the started activities to MainActivity and prints
 * what the main menu shows. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quanovex.biz.happyfruits");
        Activity activity = null;
        // Follows each started activity in turn and stops at MainActivity or when nothing more is
        // started.
        while (intent != null && !(activity instanceof MainActivity)) {
            // asSubclass throws ClassCastException if the component named is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Started " + type.getSimpleName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Main menu shows:");
        print(activity.findViewById(R.id.MainMenuLayout));
    }

    private static void print(View view) {
        // isShown is false when any ancestor is hidden, so hidden branches are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
    }
}
