/*
 * Exercises the game board view inside a running GameActivity under Robolectric. Each test fixes
 * the 9x7 board by hand, feeds taps, flings or keys, and steps the game by calling updateObjects,
 * with draw where animations must play out. start fills the board with a pattern that has no run
 * and no move, so every change a test sees comes from the cells it sets.
 */
package quanovex.biz.happyfruits.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import quanovex.biz.happyfruits.GameActivity;
import quanovex.biz.happyfruits.GameOverActivity;
import quanovex.biz.happyfruits.HappyFruitsApp;
import quanovex.biz.happyfruits.R;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private GameView view;
    /**
     * An off-screen 320x470 canvas for the draw calls that the animation loops make between
     * frames.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

    /** Starts a game and fills the board with types 1..6 so that it has no run and no move. */
    private void start(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("example.dev.happyfruits.intent.play.game.mode", mode);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.fruit_view);
        // With 1 + (c + 2r) mod 6, horizontal neighbours differ by 1 and vertical ones by 2, so no
        // two neighbours match; row 0 reads 1,2,3,4,5,6,1.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 7; c++) {
                set(r, c, 1 + (c + 2 * r) % 6);
            }
        }
    }

    /** GameActivity on TV: D-pad selector, button focus, new backgrounds. */
    private void onTv() {
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Both the shown and the invisible type are set, so the cell holds the same fruit either way.
     */
    private void set(int r, int c, int type) {
        view.getBoard()[r][c].setType(type);
        view.getBoard()[r][c].setInvisibleType(type);
    }

    /** Plants one move: swapping (0,2) and (1,2) lines up three 7s in row 0. */
    private void plantMove() {
        set(0, 0, 7);
        set(0, 1, 7);
        set(1, 2, 7);
    }

    private Tile tile(int r, int c) {
        return view.getBoard()[r][c];
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(int r, int c) {
        RectF rect = tile(r, c).getRect();
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
    }

    private void fling(int r, int c, float dx, float dy) {
        RectF rect = tile(r, c).getRect();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // The halfway move and the 20 ms steps give the view a gesture path of the full dx, dy in
        // 40 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, rect.centerX() + dx / 2, rect.centerY() + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, rect.centerX() + dx, rect.centerY() + dy, 0));
    }

    private void key(int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** Plays frames until the given tile's swap (and any play-back) is over. */
    private void settle(Tile t) throws InterruptedException {
        // Up to 300 frames 10 ms apart (about 3 s) give real-time animations room to finish; the
        // loop stops as soon as the tile is no longer swapping.
        for (int i = 0; i < 300 && t.isSwaping(); i++) {
            view.updateObjects();
            Thread.sleep(10);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void swapMakingARunOfThreeRemovesItAndScores() throws Exception {
        start(1);
        set(8, 0, 7);
        set(8, 1, 7);
        set(7, 2, 7);
        // (7,2) holds a 7 and (8,2) holds 1 + (2 + 16) mod 6 = 1; swapping them brings the 7 down
        // beside the 7s at (8,0) and (8,1).
        tap(7, 2);
        tap(8, 2);
        assertTrue(tile(7, 2).isSwaping() && tile(8, 2).isSwaping());
        settle(tile(8, 2));
        // One more frame after the swap finds and scores the run: 75 for three tiles.
        view.updateObjects();
        assertEquals(75, view.getScore());
        assertEquals("75", text(R.id.score_value_view));
        assertEquals(3, ((ProgressBar) activity.findViewById(R.id.level_progress_bar)).getProgress());
        for (int c = 0; c < 7; c++) {
            // Only the three run tiles in row 8 explode.
            assertEquals(c < 3, tile(8, c).isExploding());
        }
        // Drawing and stepping until the explosion ends leaves the cells empty (type 0).
        for (int i = 0; i < 100 && tile(8, 0).isExploding(); i++) {
            view.draw(canvas);
            view.updateObjects();
        }
        assertEquals(0, tile(8, 0).getType());
        assertEquals(0, tile(8, 2).getType());
    }

    @Test
    public void onlyAdjacentFilledIdleCellsSwapAndARunlessSwapIsPlayedBack() throws Exception {
        start(1);
        // Cells two apart do not swap.
        tap(0, 0);
        tap(0, 2);
        set(2, 3, 0);
        // An empty cell (type 0) takes no part in a swap.
        tap(2, 2);
        tap(2, 3);
        for (Tile[] row : view.getBoard()) {
            for (Tile t : row) {
                assertFalse(t.isSwaping());
            }
        }
        set(2, 3, 2);
        // The third tap, on a neighbour of a tile that is already swapping, starts nothing.
        tap(4, 4);
        tap(4, 5);
        tap(4, 6);
        assertTrue(tile(4, 5).isSwaping());
        assertFalse(tile(4, 6).isSwaping());
        settle(tile(4, 5));
        // The swap made no run, so it is played back and both cells keep their starting types: 1 +
        // 12 mod 6 = 1 and 1 + 13 mod 6 = 2, with no score.
        assertEquals(1 + (4 + 8) % 6, tile(4, 4).getType());
        assertEquals(1 + (5 + 8) % 6, tile(4, 5).getType());
        assertEquals(0, view.getScore());
    }

    @Test
    public void fourInALineClearsTheRowOrColumn() {
        start(1);
        // Four 7s go in row 3 and four down column 5 (rows 5 to 8); a run of four clears its whole
        // line.
        for (int i = 0; i < 4; i++) {
            set(3, i, 7);
            set(5 + i, 5, 7);
        }
        view.updateObjects();
        for (int c = 0; c < 7; c++) {
            assertTrue(tile(3, c).isExploding());
        }
        for (int r = 0; r < 9; r++) {
            assertTrue(tile(r, 5).isExploding());
        }
        assertFalse(tile(0, 0).isExploding());
        // The cleared row's 7 tiles and column's 9 are each counted at 25, giving 400.
        assertEquals((7 + 9) * 25, view.getScore());
        assertEquals(2, view.getState().getRowColBlowUpCount());
    }

    @Test
    public void noMoveLeftEndsNormalGameAndRefillsTraining() {
        start(1);
        // With no move left, one frame ends a normal game and opens the result screen.
        view.updateObjects();
        assertTrue(activity.isFinishing());
        assertEquals(GameOverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, view.getState().getSessionDurationSeconds());

        start(3);
        // Training is not ended but gets a new board, so at least one cell differs from the fill
        // pattern.
        view.updateObjects();
        assertFalse(activity.isFinishing());
        boolean changed = false;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 7; c++) {
                changed |= tile(r, c).getType() != 1 + (c + 2 * r) % 6;
            }
        }
        assertTrue(changed);
    }

    @Test
    public void timedTickTakesTenAndEndsTheGameAtZero() throws Exception {
        start(2);
        // The planted move keeps the board playable, so only the clock can end this game.
        plantMove();
        view.updateObjects();
        // One frame takes 10 from the starting 500.
        assertEquals(490, ((ProgressBar) activity.findViewById(R.id.level_progress_bar)).getProgress());
        assertFalse(activity.isFinishing());
        view.getState().setTimedModeProgress(10);
        // The pause lets another tick fall due, so the next frame takes 10 to 0 and ends the game.
        Thread.sleep(1510);
        view.updateObjects();
        assertEquals(0, view.getState().getTimedModeProgress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelTargetLevelsUp() {
        onTv();
        start(1);
        // 78 plus the three tiles of the run in row 8 reaches the target, so one frame moves to
        // level 2, resets progress and sets the next target to 160.
        view.setCurrLevelProgress(78);
        for (int c = 0; c < 3; c++) {
            set(8, c, 7);
        }
        set(5, 4, 0); // a fruit is still falling when the level is reached
        // Clearing the background first shows that the level-up sets a new one.
        activity.getWindow().getDecorView().setBackground(null);
        view.updateObjects();
        assertEquals(2, view.getLevel());
        assertEquals(0, view.getCurrLevelProgress());
        assertEquals(160, view.getEndLevelCondition());
        // Reaching the level starts a clear of the whole board, corners included.
        assertTrue(tile(0, 0).isExploding() && tile(8, 6).isExploding());
        assertNotNull(activity.getWindow().getDecorView().getBackground());
        for (int i = 0; i < 100; i++) {
            view.draw(canvas);
            view.updateObjects();
        }
        assertNotEquals(0, tile(0, 0).getType()); // the clear ended and the board refills
    }

    @Test
    public void levelClearGoesOnInAGameRebuiltFromItsSavedState() {
        start(1);
        view.setCurrLevelProgress(78);
        for (int c = 0; c < 3; c++) {
            set(8, c, 7);
        }
        // This frame starts the level clear, and the state is saved while it runs.
        view.updateObjects();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain(); // a real parcel, as when the process is rebuilt
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        saved = Bundle.CREATOR.createFromParcel(parcel);
        // The activity is rebuilt from the parcelled bundle, and the clear must carry on in the
        // new view until the board is empty.
        activity = Robolectric.buildActivity(GameActivity.class, activity.getIntent()).setup(saved).get();
        view = activity.findViewById(R.id.fruit_view);
        for (int i = 0; i < 100 && tile(0, 0).getType() != 0; i++) {
            view.draw(canvas);
            view.updateObjects();
        }
        assertEquals(0, tile(0, 0).getType());
    }

    @Test
    public void dpadShufflesForPointsAndLeavesTheBoard() {
        onTv();
        start(1);
        plantMove();
        view.updateObjects();
        HappyFruitsApp app = (HappyFruitsApp) activity.getApplication();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The first two presses start no shuffle while the score is 0.
        assertFalse(app.getShineAnimation().isRunning());
        view.getState().addScore(550);
        // With 550 points the shuffle takes 250, leaving 300, and starts the shine animation.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(300, view.getScore());
        assertEquals("300", text(R.id.score_value_view));
        assertTrue(app.getShineAnimation().isRunning());
        // LEFT moves focus off the board onto the spin button.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.findViewById(R.id.button_spin_action).isFocused());
    }

    @Test
    public void flingSwapsWithTheNeighbourInItsDirection() {
        start(1);
        // A fling left from column 0 has no neighbour there, so nothing swaps.
        fling(4, 0, -150, 0);
        assertFalse(tile(4, 0).isSwaping());
        // An upward fling swaps (4,1) with (3,1) and leaves the other neighbours alone.
        fling(4, 1, 0, -150);
        assertTrue(tile(4, 1).isSwaping() && tile(3, 1).isSwaping());
        assertFalse(tile(4, 2).isSwaping());
    }
}
