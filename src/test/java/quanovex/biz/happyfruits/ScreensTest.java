/*
 * Drives the app's screens under Robolectric: each test builds an activity through its full
 * lifecycle, clicks views or dialog buttons, and checks which activity starts next by reading the
 * shadow's queue of started intents. State passes between screens through the default shared
 * preferences (the in-progress flag and the statistics counters) and through intent extras such as
 * the game mode. For that reason the tests set or read those keys directly. After each click the
 * main looper is idled so that posted work has run before anything is checked.
 */
package quanovex.biz.happyfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import quanovex.biz.happyfruits.game.GameState;
import quanovex.biz.happyfruits.game.GameView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the next started intent, or null when the click opened a dialog or started nothing;
     * the looper is idled first so work posted by the click listener has run.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(activity);
    }

    /**
     * Acts on the most recent dialog and asserts it is still showing, so the test fails rather
     * than clicking one that was already dismissed.
     */
    private static void clickDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mode 1 is normal, 2 timed and 3 training, matching the mode buttons checked in
     * eachModeButtonStartsItsGame.
     */
    private static GameActivity game(int mode) {
        return start(GameActivity.class, new Intent().putExtra("example.dev.happyfruits.intent.play.game.mode", mode));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives false when the flag was never written.
     */
    private static boolean gameInProgress() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("demo.games.happy.fruits.pref.game.in.progress", false);
    }

    @Test
    public void mainMenuIsVisibleAfterStartOnAPhone() {
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.MainMenuLayout).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void mainMenuIsVisibleAfterStartOnATv() {
        // Switching the UI mode to television before the activity is built makes it request sensor
        // landscape orientation.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.MainMenuLayout).getVisibility());
    }

    @Test
    public void newGameAsksBeforeDiscardingASavedGame() {
        MainActivity main = start(MainActivity.class, new Intent());
        // With no saved game, Restart goes straight to the mode picker.
        assertEquals(GameModeActivity.class.getName(), click(main, R.id.RestartButton).getComponent().getClassName());

        // commit writes the flag synchronously, so the next click sees a game in progress and
        // shows a confirm dialog instead of starting anything; accepting it clears the flag and
        // then opens the mode picker.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("demo.games.happy.fruits.pref.game.in.progress", true).commit();
        assertNull(click(main, R.id.RestartButton));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(gameInProgress());
        assertEquals(GameModeActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void eachModeButtonStartsItsGame() {
        GameModeActivity modes = start(GameModeActivity.class, new Intent());
        int[] buttons = {R.id.button_normal, R.id.button_timed, R.id.button_training};
        Intent intent = null;
        for (int i = 0; i < buttons.length; i++) {
            intent = click(modes, buttons[i]);
            assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
            // i + 1 because modes are numbered from 1 in button order.
            assertEquals(i + 1, intent.getIntExtra("example.dev.happyfruits.intent.play.game.mode", -1));
        }
        // training has no levels to show
        GameActivity training = start(GameActivity.class, intent);
        assertEquals(View.GONE, training.findViewById(R.id.level_progress_bar).getVisibility());
    }

    @Test
    public void backAsksAndASavedGameIsContinuedFromTheMenu() {
        GameActivity training = game(3);
        // Leaving training asks nothing and returns straight to the main menu.
        training.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), next(training).getComponent().getClassName());

        GameActivity timed = game(2);
        GameView view = timed.findViewById(R.id.fruit_view);
        view.getState().addScore(300);
        // a board without runs: each row and column steps through the seven fruits
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 7; c++) {
                // With (r + 2c) mod 7, horizontal neighbours differ by 2 and vertical ones by 1,
                // so no two neighbours match; row 0 reads 1,3,5,7,2,4,6.
                view.getBoard()[r][c].setType((r + 2 * c) % 7 + 1);
                view.getBoard()[r][c].setInvisibleType((r + 2 * c) % 7 + 1);
            }
        }
        timed.onBackPressed();
        // Confirming the leave saves the game: the activity finishes and the in-progress flag is
        // set.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(timed.isFinishing());
        assertTrue(gameInProgress());

        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.findViewById(R.id.ContinueButton).isEnabled());
        // The Continue intent is started by hand so the game is rebuilt from what was saved.
        GameActivity continued = start(GameActivity.class, click(main, R.id.ContinueButton));
        GameView restored = continued.findViewById(R.id.fruit_view);
        assertEquals(300, restored.getScore());
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 7; c++) {
                assertEquals((r + 2 * c) % 7 + 1, restored.getBoard()[r][c].getType());
            }
        }
        // still timed: the first frame ticks the clock down
        restored.updateObjects();
        // The timed clock starts at 500 (as the next test shows while it is held), and one frame
        // takes 10, giving 490.
        assertEquals(490, restored.getState().getTimedModeProgress());
    }

    @Test
    public void timedBackDialogHoldsTheClockUntilBackAndTheGameCountsOnce() {
        GameActivity timed = game(2);
        GameView view = timed.findViewById(R.id.fruit_view);
        // a checkerboard of two fruits: no runs, but moves, so the board is kept
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 7; c++) {
                view.getBoard()[r][c].setType((r + c) % 2 + 1);
                view.getBoard()[r][c].setInvisibleType((r + c) % 2 + 1);
            }
        }
        timed.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A D-pad key leaves the dialog open, and while it shows, a frame keeps the clock at 500.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(dialog.isShowing());
        view.updateObjects();
        assertEquals(500, view.getState().getTimedModeProgress());
        // Back dismisses the dialog and the clock runs again: one frame takes it to 490.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        view.updateObjects();
        assertEquals(490, view.getState().getTimedModeProgress());
        // After the dialog was shown and dismissed, ending the game adds exactly one to the
        // games-played count.
        view.onGameOver();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(timed)
                .getInt("example.dev.happyfruits.stats.pref.total.games.played", 0));
    }

    @Test
    public void gameOverShowsTheResultAndLeadsToANewGame() {
        GameActivity normal = game(1);
        GameView view = normal.findViewById(R.id.fruit_view);
        view.getState().addScore(450);
        view.getState().addTilesRemoved(18);
        // One advance from the starting level gives level 2, as the result screen shows.
        view.getState().advanceLevel();
        view.onGameOver();
        assertTrue(normal.isFinishing());

        GameOverActivity over = start(GameOverActivity.class, next(normal));
        assertEquals("450", text(over, R.id.score_value_view));
        assertEquals("2", text(over, R.id.level_value_view));
        assertEquals("18", text(over, R.id.tiles_cleared_value_view));
        assertEquals(GameModeActivity.class.getName(), click(over, R.id.button_new_game).getComponent().getClassName());
    }

    /**
     * Records a finished game by setting its totals on the state directly and then ending it.
     */
    private static void play(int mode, long score, int levels, long seconds, int tiles, int blowups) {
        GameActivity activity = game(mode);
        GameState state = ((GameView) activity.findViewById(R.id.fruit_view)).getState();
        state.addScore(score);
        for (int i = 0; i < levels; i++) {
            state.advanceLevel();
        }
        state.setSessionDurationSeconds(seconds);
        state.addTilesRemoved(tiles);
        state.addRowColBlowUpCount(blowups);
        ((GameView) activity.findViewById(R.id.fruit_view)).onGameOver();
    }

    @Test
    public void statsShowTheRecordedGames() {
        // The totals span all modes: 3700 + 25 + 0 = 3725 s is 1:02:05, tiles 36 + 20 + 4 = 60,
        // blow-ups 2 + 1 + 0 = 3, and highest level 1 + 4 = 5. The score is per mode: 900 stays
        // the best of mode 1 over 700, and spinner index 1 shows the timed game's 500.
        play(1, 900, 4, 3700, 36, 2);
        play(2, 500, 1, 25, 20, 1);
        play(1, 700, 0, 0, 4, 0);

        StatsActivity stats = start(StatsActivity.class, new Intent());
        assertEquals("900", text(stats, R.id.GameStatsScoreValue));
        assertEquals("Time played: 1:02:05", text(stats, R.id.GameStatsTimePlayedNumeric));
        assertEquals("Games played: 3", text(stats, R.id.GameStatsGamesPlayedNumeric));
        assertEquals("Tiles cleared: 60", text(stats, R.id.GameStatsTilesClearedNumeric));
        assertEquals("Highest level: 5", text(stats, R.id.GameStatsHighLevelReachedNumeric));
        assertEquals("Row and column blow-ups: 3", text(stats, R.id.GameStatsBlowupsNumeric));

        ((Spinner) stats.findViewById(R.id.GameModeSpinner)).setSelection(1);
        // Idling lets the spinner's selection listener run before the score is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500", text(stats, R.id.GameStatsScoreValue));
    }

    @Test
    public void helpLoadsThePackagedPage() throws Exception {
        HelpActivity help = start(HelpActivity.class, new Intent());
        WebView webView = help.findViewById(R.id.HelpWebView);
        // The page comes from the packaged assets, and opening the asset below fails if the file
        // is absent.
        assertEquals("file:///android_asset/help_en.html", shadowOf(webView).getLastLoadedUrl());
        help.getAssets().open("help_en.html").close();
    }

    @Test
    public void infoOpensItsDialog() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.InfoButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title is compared with the string resource, so the check holds in any locale.
        assertEquals(main.getString(R.string.info_title), shadowOf(dialog).getTitle().toString());
    }
}
