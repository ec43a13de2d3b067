/*
 * Hosts the match-three board on a SurfaceView and turns touches, swipes and D-pad keys into tile
 * swaps on a TileGroup. The board reports matches and game over back through GameListener.
 * onTilesMatched then updates GameState, handles level-up and forwards changes to the
 * GameCallbacks host, which is the Context cast in the constructor. updateObjects advances the
 * board, the session clock and, in timed mode, a meter that ticks down and is refilled by matches.
 * startRenderThread hands the holder and this view to GameThread. The state, mode, tick interval
 * and board survive view recreation through a custom saved-state parcel.
 */
package quanovex.biz.happyfruits.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import quanovex.biz.happyfruits.HappyFruitsApp;

import animation.SelectionHighlight;
import engine.GameCallbacks;
import engine.GameListener;
import engine.GameThread;
import geometry.ViewSize;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, GameListener {

    /**
     * Board dimensions. They bound cursor movement, swipe edges, the tap hit-test loop and the
     * cell size in onMeasure.
     */
    private static final int ROWS = 9;
    private static final int COLS = 7;

    private static final int GAME_MODE_TIMED = 2;
    private static final int GAME_MODE_INFINITE = 3;

    private static final int UPDATING_STATE_SWAP = 1;
    private static final int UPDATING_STATE_BLOW_ALL = 3;

    /**
     * A single match of at least this many tiles counts as one row/column blow-up.
     */
    private static final int SWARM_BLOWUP_COUNT = 4;
    /**
     * In timed mode, each tick removes this much from the meter and each match event adds it back
     * once, whatever the tile count.
     */
    private static final int TICK_STEP_POINTS = 10;
    /**
     * The level target grows by this much on each level-up: 80, then 160, then 240 tiles.
     */
    private static final int LEVEL_STEP = 80;
    /**
     * The tick interval shrinks by 10 ms per timed level: 1500, 1490, 1480 ms.
     */
    private static final long TICK_INTERVAL_STEP = 10;
    /**
     * The meter is refilled to 500 on level-up. At 10 per tick that is 50 ticks, or 75 s at 1500
     * ms, without any match.
     */
    private static final int TICKS_TO_ADVANCE = 500;
    /**
     * The cost of a shuffle. The D-pad path refuses to shuffle when the score is below this.
     */
    private static final int SHUFFLE_POINTS = 250;
    private static final long CLOCK_UPDATE_INTERVAL = 1000;
    /**
     * Integer division gives 1, so each elapsed interval adds one second to the session duration.
     */
    private static final long CLOCK_UPDATE_INTERVAL_SEC = CLOCK_UPDATE_INTERVAL / 1000;

    // Size of the reference board image the layout is scaled from
    private static final float IMG_MAP_WIDTH = 686.0F;
    /**
     * onSizeChanged scales the board layout by w/686 and h/882 of this reference size.
     */
    private static final float IMG_MAP_HEIGHT = 882.0F;

    /**
     * Carries the game across view save and restore. GameState travels as a Serializable and
     * TileGroup as a Parcelable.
     */
    private static class GameViewSavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<GameViewSavedState> CREATOR =
                new Parcelable.Creator<GameViewSavedState>() {
                    @Override
                    public GameViewSavedState createFromParcel(Parcel in) { return new GameViewSavedState(in); }
                    @Override
                    public GameViewSavedState[] newArray(int size) { return new GameViewSavedState[size]; }
                };
        GameState state;
        int       gameMode;
        long      tickIntervalMs;
        TileGroup board;

        public GameViewSavedState(Parcelable superState) { super(superState); }
        /**
         * The read order must mirror the write order in writeToParcel exactly, or the fields shift
         * into each other.
         */
        public GameViewSavedState(Parcel in) {
            super(in);
            state          = (GameState) in.readSerializable();
            gameMode       = in.readInt();
            tickIntervalMs = in.readLong();
            board          = in.readParcelable(TileGroup.class.getClassLoader());
        }
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(state);
            out.writeInt(gameMode);
            out.writeLong(tickIntervalMs);
            out.writeParcelable(board, flags);
        }
    }

    private GameThread renderThread;

    /**
     * The timed-mode tick period. It is shortened on each level-up and kept in the saved state.
     */
    private long tickIntervalMs = 1500;

    /**
     * Starting at 0 makes the first timed-mode update tick at once, since the elapsed time is
     * always at least the interval.
     */
    private long lastTickTime = 0;
    
    /**
     * While true, the timed meter is not drained, but the clock and the board still update.
     */
    private boolean skipTimeTick;

    public void setSkipTimeTick(boolean skipTimeTick) { this.skipTimeTick = skipTimeTick; }
    
    private int gameMode;
    /**
     * The board is also told the mode so it can pick its action when no moves remain.
     */
    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
        board.setNoMovesAction(gameMode);
    }

    private GameState state;

	private boolean running;
	private boolean gameOver;
	private GameCallbacks callbacks;
	
	private final HappyFruitsApp app;
	private final SelectionHighlight selector;

	private boolean surfaceReady;
	private final GestureDetector gestureDetector;

    private TileGroup board;

    /**
     * selected* is the cursor cell and pending* is the first cell chosen for a swap. In both, -1
     * means none.
     */
    private boolean selectionVisible;
    private int pendingRow;
    private int pendingCol;
    private int selectedRow;
    private int selectedCol;

    /**
     * Starting at 0 makes the first update add one second at once.
     */
    private long lastClockUpdate = 0;


    public Tile[][] getBoard() {
        return board.getGrid();
    }

    public int getCurrLevelProgress() {

        return state.getTilesDestroyed();

    }

    public int getEndLevelCondition() {
        return state.getTilesToDestroy();
    }

    public int getLevel() {
        return state.getLevelIndex();
    }

    public long getScore() {
        return state.getScore();
    }

    public GameState getState() {
        return state;
    }

    /**
     * Outside edit mode, the context must implement GameCallbacks or the cast fails. In the layout
     * editor the callbacks, app, selector and gesture detector stay null. The board is built after
     * app is assigned so it receives it.
     */
    public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

        getHolder().addCallback(this);
		
		if(!isInEditMode()) {
			callbacks = (GameCallbacks)context;
		}

        running = false;
        surfaceReady = false;


        if (!isInEditMode()) {

            app = (HappyFruitsApp)context.getApplicationContext();
            selector = app.getFlashAnimation();
            gestureDetector = new GestureDetector(context, new SwipeListener());

        } else {

            app = null;
            selector = null;
            gestureDetector = null;

        }

        board = new TileGroup(isInEditMode(), app, this);

        selectedRow = -1;
        selectedCol = -1;

        pendingRow = -1;
        pendingCol = -1;

        state = new GameState();

	}

	/**
	 * Scoring: 25 points per tile. For example, a 4-tile match adds 100 points, 4 removed tiles
	 * and, as it reaches SWARM_BLOWUP_COUNT, one blow-up. Infinite mode skips level progress
	 * entirely. Otherwise, with a target of 80 and 78 destroyed, a 3-tile match reaches 81. That
	 * raises the level, resets destroyed to 0 and sets the target to 160.
	 */
	@Override
	public void onTilesMatched(int count) {

        state.addScore(count * 25);
        state.addTilesRemoved(count);

		if(count >= SWARM_BLOWUP_COUNT){

            state.addRowColBlowUpCount(1);

		}

		if(gameMode == GAME_MODE_TIMED){

            state.addTimedModeProgress(TICK_STEP_POINTS);

		}

		if(gameMode != GAME_MODE_INFINITE){

            state.addTilesDestroyed(count);

            int endLevelCond = state.getTilesToDestroy();

            if(state.getTilesDestroyed() >= endLevelCond) {

                state.advanceLevel();

                // Tiles beyond the target are dropped rather than carried into the next level.
                state.setTilesDestroyed(0);

                state.setTilesToDestroy(endLevelCond + LEVEL_STEP);

                // The state is set before the blow-up so updateObjects pauses timed ticks while
                // the board clears.
                board.setState(UPDATING_STATE_BLOW_ALL);

                board.blowUpAll();

                if(gameMode == GAME_MODE_TIMED){

                    tickIntervalMs -= TICK_INTERVAL_STEP;

                    // This overwrites the 10 just added for the match, so every level starts at
                    // exactly 500.
                    state.setTimedModeProgress(TICKS_TO_ADVANCE);

                }

                callbacks.onLevelUp();

			}

		}

	    // Runs for every match, level-up or not, so the host can refresh its counters.
	    callbacks.onStateChanged(state);

	}

	/**
	 * Called by the board. The flag makes updateObjects return without doing anything from then
	 * on.
	 */
	@Override
	public void onGameOver() {
		
		gameOver = true;

		callbacks.onGameOver(state);
		
	}

	/**
	 * The board is drawn first and the highlight over it. A -1 cursor, set when focus is lost,
	 * skips the highlight.
	 */
	@Override
	public void draw(Canvas canvas) {

        super.draw(canvas);

        board.draw(canvas, getContext());

        if(selectionVisible){

            if(selectedRow == -1 || selectedCol == -1){

                return;

            }

            selector.draw(canvas, board.getTileRect(selectedRow, selectedCol));

        }
	}

    /**
     * Calls the board's showHint, deducts 250 points and notifies the host. There is no score
     * check here, so callers must check.
     */
    public void shuffleBoard() {

        board.showHint();

        state.deductScore(SHUFFLE_POINTS);

       	callbacks.onScoreDeducted();

    }

    public boolean isSurfaceReady() { return surfaceReady; }

    /**
     * Unlike setGameMode, this assigns gameMode directly without updating the board's no-moves
     * action. tickIntervalMs keeps its current value.
     */
    public void loadFromSave(SaveGame saveGame) {

        Log.d("HappyFruits", "GameView:loadFromFile()!");

        gameMode = saveGame.getGameMode();
        state = saveGame.getGameState();
        board.setGrid(saveGame.getTiles());

    }

    public void setCurrLevelProgress(int savedLevelProgress) {
        state.setTilesDestroyed(savedLevelProgress);
    }

    /**
     * Puts the cursor on the top-left cell and restarts the highlight animation.
     */
    public void showSelector() {

        selectedRow = 0;
        selectedCol = 0;
        selectionVisible = true;
        selector.reset();

    }

    /**
     * Guarded by running, so repeated calls start only one thread. Each start creates a new
     * GameThread.
     */
    public void startRenderThread() {

        if(running)
            return;

        renderThread = new GameThread(getHolder(), this);
        renderThread.setRunning(true);
        renderThread.start();

        running = true;

    }

    /**
     * Blocks until the thread ends. If join is interrupted, the exception is ignored and running
     * is still cleared.
     */
    public void stopRenderThread() {

        if(renderThread == null) {
            return;
        }

        if( !renderThread.isRunning() ) {
            return;
        }

        renderThread.setRunning(false);

        try {
            renderThread.join();
        } catch (InterruptedException e) {
        }

        running = false;

    }

    /**
     * Order per call: board update, session clock, timed tick, then starting the highlight
     * animation. Once gameOver is set, nothing advances.
     */
    public void updateObjects() {
        if ( gameOver ) {
            return;
        }
        board.updateGame();

        if ((System.currentTimeMillis() - lastClockUpdate) >= CLOCK_UPDATE_INTERVAL) {

            state.setSessionDurationSeconds(state.getSessionDurationSeconds() + CLOCK_UPDATE_INTERVAL_SEC);

            lastClockUpdate = System.currentTimeMillis();

        }


        // Ticks pause during the level-clear blow-up and while skipTimeTick is set.
        if (gameMode == GAME_MODE_TIMED && board.getState() != UPDATING_STATE_BLOW_ALL) {
            if (!skipTimeTick && (System.currentTimeMillis() - lastTickTime) >= tickIntervalMs){

                Log.d("HappyFruits", "GameView:updateObjects(): Tick tack!");

                // For example, a meter at 20 drops to 10 and play goes on. The next tick drops it
                // to 0, which ends the game.
                state.reduceTimedModeProgress(TICK_STEP_POINTS);

                // Sent before the zero check, so the host also sees the final value of 0.
                callbacks.onTimeTick(state);

                if (state.getTimedModeProgress() > 0) {

                    lastTickTime = System.currentTimeMillis();

                } else {

                    gameOver = true;

                    callbacks.onGameOver(state);

                    return;

                }

            }

        }

        if(selectionVisible && !selector.isRunning()) {
            selector.start();

        }


    }

    /**
     * Gaining focus puts the cursor at 0,0. Losing it sets -1 so draw hides the highlight.
     */
    @Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if(gainFocus) {

			Log.d("HappyFruits", "GameView:onFocusChanged(): focus gained!");

            selectedRow = 0;
            selectedCol = 0;

		} else {

			Log.d("HappyFruits", "GameView:onFocusChanged(): focus lost!");

			selectedRow = -1;
			selectedCol = -1;

		}

	}

	/**
	 * The action buttons work in steps. The first press marks the cursor cell as pending. A second
	 * press on the same cell shuffles if the score is at least 250. A press on another cell tries
	 * a swap and clears pending. Arrow keys move the cursor. Stepping off an edge, for example
	 * right from column 6 to 7, clears focus and tells the host.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:

			Log.d("HappyFruits","GameView:onKeyDown:DPAD center.");

            if (pendingRow == -1 && pendingCol == -1) {
				
				pendingRow = selectedRow;

				pendingCol = selectedCol;

			} else if (pendingRow == selectedRow && pendingCol == selectedCol) {

                // When the score is too low, the pending cell is kept and the key is still
                // consumed.
                if ( state.getScore() < SHUFFLE_POINTS ) {

                    return true;

                }

                shuffleBoard();

                pendingRow = -1;

				pendingCol = -1;

            } else {

			    if (board.canSwap(pendingRow, pendingCol, selectedRow, selectedCol)) {

                    Log.d("HappyFruits", "Setting state to: UPDATE_STATE_SWAP");

                    board.setState(UPDATING_STATE_SWAP);

                    board.swapTiles(pendingRow, pendingCol, selectedRow, selectedCol);

                }
				
				pendingRow = -1;
				pendingCol = -1;

			}

			return true;

		case KeyEvent.KEYCODE_DPAD_LEFT:

			Log.d("HappyFruits","GameView:onKeyDown:DPAD left.");

			// The range check lets column 0 move to -1, which is the off-board case handled below.
			if( (selectedCol < COLS) && (selectedCol >= 0) ){
				selectedCol--;
                selectionVisible = true;
				selector.reset();

				if(selectedCol == -1) {
					clearFocus();
					callbacks.onBoardFocusLost();
				}
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			Log.d("HappyFruits","GameView:onKeyDown:DPAD right.");

			if( (selectedCol >= 0) && (selectedCol < COLS) ){
				selectedCol++;
                selectionVisible = true;
				selector.reset();

				if(selectedCol >= COLS) {
					clearFocus();
					callbacks.onBoardFocusLost();
				}
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_UP:

			Log.d("HappyFruits","GameView:onKeyDown:DPAD up.");

			if(selectedRow >= 0){	
				selectedRow--;
                selectionVisible = true;
				selector.reset();

				if(selectedRow == -1) {
					clearFocus();
					callbacks.onBoardFocusLost();
				}
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_DOWN:

			Log.d("HappyFruits","GameView:onKeyDown:DPAD down.");

			// A cursor at -1 moves down to row 0 here, so this key can re-enter the board from
			// above.
			if(selectedRow < ROWS) {
				selectedRow++;
                selectionVisible = true;
				selector.reset();

				if(selectedRow >= ROWS) {
					clearFocus();
					callbacks.onBoardFocusLost();
				}
			}
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * The cell size is min(width/7, height/9) and the view shrinks to exactly 7 by 9 cells. For
	 * example, 700x1000 gives 100 and 111, a cell of 100 and a measured 700x900. UNSPECIFIED falls
	 * back to the suggested minimum.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            width = getSuggestedMinimumWidth();
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = heightSize;
        } else {
            height = getSuggestedMinimumHeight();
        }

        int measuredW = width / COLS;

        int measuredH = height / ROWS;

        final float cellSize = Math.min((float) measuredW, (float) measuredH);

        board.setCellSize(cellSize);

        width = (int)(COLS * cellSize);

        height = (int)(cellSize * ROWS);


        setMeasuredDimension(width, height);

	}

    /**
     * Parcels not built by this view go to super unchanged. Otherwise the restored board is
     * rewired to this listener and the app, and its explosion and highlight animations are
     * rebuilt. The host is then notified so its counters match the restored state.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof GameViewSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        GameViewSavedState ss = (GameViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.state = ss.state;
        this.gameMode = ss.gameMode;
        this.tickIntervalMs = ss.tickIntervalMs;
        this.board = ss.board;
        this.board.setListener(this);
        this.board.setApp((HappyFruitsApp)getContext().getApplicationContext());
        this.board.refreshExplosionAnimations();
        this.board.resetSelectionHighlight();
        // Explosions are not kept in the parcel, so a level clear that was under way starts again.
        if (this.board.getState() == UPDATING_STATE_BLOW_ALL) {
            this.board.blowUpAll();
        }
        callbacks.onStateChanged(this.state);
    }

    /**
     * Stores references to the live state and board. They are flattened only when the parcel is
     * written.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        GameViewSavedState ss = new GameViewSavedState(superState);
        ss.state = this.state;
        ss.gameMode = this.gameMode;
        ss.tickIntervalMs = this.tickIntervalMs;
        ss.board = this.board;
        return ss;
    }

    /**
     * For example, a 700-pixel width gives ratioX of 700/686, about 1.02.
     */
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

        float ratioX = w / IMG_MAP_WIDTH;
        float ratioY = h / IMG_MAP_HEIGHT;

        board.updateLayout(new ViewSize(ratioX, ratioY));

    }

	/**
	 * Turns a fling that starts on a tile into a swap with its neighbour. Returning true from
	 * onDown makes onTouchEvent claim ACTION_DOWN, so the view keeps receiving the rest of the
	 * gesture.
	 */
	private class SwipeListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A swipe needs more than 120 px of travel and more than 200 px/s on the same axis.
            final float sensitivity = 120;

            final float velocityLimit = 200;



            float x1 = e1.getX();
            float y1 = e1.getY();
            float x2 = e2.getX();
            float y2 = e2.getY();

            int d_row = -1;
            int d_col = -1;

            int tile_row = -1;
            int tile_col = -1;

            boolean match = false;

            // Only the start point picks the tile. The cursor moves to it even if no swap follows.
            final Tile tile = board.findTileAt(x1,y1);

            if ( tile == null ) {

               return super.onFling(e1, e2, velocityX, velocityY);

            }

            tile_row = tile.getRow();

            tile_col = tile.getCol();

            selectedRow = tile_row;

            selectedCol = tile_col;

            selector.reset();

            selectionVisible = true;



            // The checks run left, right, down, then up. A diagonal swipe that passes both axes is
            // treated as horizontal.
            if ( (x1 - x2) > sensitivity && Math.abs(velocityX) > velocityLimit ) {

                // Swipes off the board edge are not consumed.
                if ( tile_col <= 0) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

               d_col = tile_col - 1;

               d_row = tile_row;



               match = true;

            } else if ( (x2 - x1) > sensitivity && Math.abs(velocityX) > velocityLimit ) {

                if ( tile_col >= (COLS -1) ) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

               d_col = tile_col + 1;

               d_row = tile_row;



               match = true;

            } else if ( (y2 - y1) > sensitivity && Math.abs(velocityY) > velocityLimit){

               if ( tile_row >= (ROWS-1) ) {

                    return super.onFling(e1, e2, velocityX, velocityY);

               }

               d_col = tile_col;

               d_row = tile_row + 1;



               match = true;

            } else if ( (y1 - y2) > sensitivity && Math.abs(velocityY) > velocityLimit){

               if ( tile_row <= 0 ) {

                    return super.onFling(e1, e2, velocityX, velocityY);

               }
               d_col = tile_col;

               d_row = tile_row - 1;




                match = true;

            }

            if (match) {

                if ( d_row != -1 && d_col != -1 ) {

                    if (board.canSwap(tile_row, tile_col, d_row, d_col)) {

                        Log.d("HappyFruits", "Setting state to: UPDATE_STATE_SWAP");

                        board.setState(UPDATING_STATE_SWAP);

                        board.swapTiles(tile_row, tile_col, d_row, d_col);

                        // After a swap the cursor follows the moved tile to its destination.
                        selectedRow = d_row;

                        selectedCol = d_col;

                        selector.reset();

                        selectionVisible = true;

                        return true;

                    }

                    else {

                        return super.onFling(e1, e2, velocityX, velocityY);

                    }

                }

                else {

                    return super.onFling(e1, e2, velocityX, velocityY);

                }

            }

            return super.onFling(e1, e2, velocityX, velocityY);

		}

	}

	/**
	 * Each event first copies the current selection into pending, so the previously selected tile
	 * becomes the swap source. An ACTION_UP that the detector did not consume, such as a tap or a
	 * rejected fling, selects the tile under the finger. If a selection existed before, it tries a
	 * swap. For example, tapping 2,3 and then 2,4 tries swapping 2,3 with 2,4.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();

        pendingRow = selectedRow;

        pendingCol = selectedCol;

		final float x = event.getX();

		final float y = event.getY();

        boolean gestureResult = gestureDetector.onTouchEvent(event);

        if( !gestureResult && action == MotionEvent.ACTION_UP ) {

            for (int i = 0; i < ROWS; i++) {

                for (int j = 0; j < COLS; j++) {

                    if ( board.getTile(i,j).contains(x, y) ) {

                        Log.d("HappyFruits", "Selection: " + i + "," + j);

                        selectedRow = i;
                        selectedCol = j;

                        selector.reset();

                        selectionVisible = true;

                        if (pendingRow != -1 && pendingCol != -1) {

                            if (board.canSwap(pendingRow, pendingCol, selectedRow, selectedCol)) {

                                Log.d("HappyFruits", "Setting state to: UPDATE_STATE_SWAP");

                                board.setState(UPDATING_STATE_SWAP);

                                board.swapTiles(pendingRow, pendingCol, selectedRow, selectedCol);
                            }

                        }

                        // This leaves only the column loop. The row loop keeps scanning.
                        break;

                    }

                }

            }

            return true;

		}

		return gestureResult;
	}

	/**
	 * Starts rendering once per ready cycle. surfaceDestroyed only clears the flag. Because
	 * startRenderThread returns while running is true, a recreated surface gets a new thread only
	 * after stopRenderThread.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if(!surfaceReady) {
            startRenderThread();
            surfaceReady = true;
        }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
}
