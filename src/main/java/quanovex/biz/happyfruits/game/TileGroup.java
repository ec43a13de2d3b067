/*
 * Runs a match-three board of 9 rows by 7 columns of Tile objects and advances it one step for
 * each updateGame call, according to an integer state. In state 0 it removes runs of three or more
 * equal types, works out how far each tile must fall, cascades tiles into the gaps, refills the
 * top row and then searches for any adjacent swap that would make a match. States 1 and 2 animate
 * a player swap and its undo, and state 3 only updates tiles until the board is empty. Each Tile
 * has a visible type and a hidden type, and the move search swaps only hidden types, so the drawn
 * board is untouched. A background instance holds fixed type-3 tiles and draws a transparent
 * bitmap instead of fruit.
 */
package quanovex.biz.happyfruits.game;

import utils.BitmapUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Iterator;

import quanovex.biz.happyfruits.HappyFruitsApp;
import quanovex.biz.happyfruits.R;

import engine.GameListener;
import animation.SelectionHighlight;
import geometry.ViewSize;

public class TileGroup implements Parcelable {
    /**
     * Scratch list of the tiles in the current run, shared by both removal scans and cleared at
     * the start of every row, column and run; capacity 9 fits the longest line.
     */
    private final ArrayDeque matchBuffer;
    /**
     * 1 and 2 animate a swap and its undo, 3 only updates tiles until every cell is empty, and any
     * other value, including the default 0, runs the match-and-refill step.
     */
    private transient int state;
    /**
     * selRow/selCol and selRow2/selCol2 hold the two cells of the swap in progress, -1 when none;
     * canSwap refuses new swaps while either pair is set.
     */
    private transient int selRow;
    private transient int selCol;
    private transient int selRow2;
    private transient int selCol2;
    /**
     * Cell of the first tile in the first swap that hasPossibleMove found, -1 when none; showHint
     * highlights it, and hintShown stays true until the highlight animation stops.
     */
    private int hintRow;
    private int hintCol;
    private boolean hintShown;
    private transient HappyFruitsApp app;
    private transient GameListener listener;
    private transient SelectionHighlight selectionHighlight;
    private Tile[][] grid;
    /**
     * 1 reports game over to the listener when no move is left, 2 or 3 regenerates the whole grid,
     * and any other value, including the default 0, does nothing.
     */
    private int noMovesAction;
    private float cellSize;
    /**
     * Two semi-transparent fills (alpha 145 of 255) that differ only in color, passed to every
     * Tile.draw call.
     */
    private final Paint paintLight;
    private final Paint paintDark;
    private final transient boolean isBackground;

    /**
     * app must be non-null for a non-background group, because every cell takes a weighted random
     * fruit and a wiggle animation from it. A background group gets type-3 tiles with no explosion
     * animation and no selection highlight.
     */
    public TileGroup(boolean isBackground, HappyFruitsApp anApp, GameListener gameListener) {
        selRow = -1;
        selCol = -1;
        selRow2 = -1;
        selCol2 = -1;
        hintRow = -1;
        hintCol = -1;
        this.isBackground = isBackground;
        app = anApp;
        listener = gameListener;
        matchBuffer = new ArrayDeque<>(9);
        // Rows by columns; hasPossibleMove hard-codes these 9 and 7 bounds, so both must change
        // together.
        grid = new Tile[9][7];
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[0].length; c++) {
                if (isBackground == true) {
                    grid[r][c] = new Tile(3, r, c);
                } else {
                    grid[r][c] = new Tile(app.nextWeightedFruit(), r, c);
                    grid[r][c].setExplosionAnimation(app.getWiggleAnimation());
                }
            }
        }
        paintLight = new Paint();
        paintLight.setColor(Color.rgb(76,82,73));
        paintLight.setAlpha(145);
        paintLight.setStyle(Paint.Style.FILL);
        paintDark = new Paint();
        paintDark.setColor(Color.rgb(94,97,85));
        paintDark.setAlpha(145);
        paintDark.setStyle(Paint.Style.FILL);
        if (!isBackground) {
            selectionHighlight = app.getShineAnimation();
        }
    }

    // Tile type 0 marks an empty cell throughout this class.
    private void cascadeTiles() {
        // Walks each column from the bottom up and hands every non-empty tile with a pending shift
        // to the cell shiftCount rows below through Tile.cascade, then clears its count.
        // computeShiftDownCounts must run first; because it counts only empty cells below a tile,
        // r + shiftCount never passes the bottom row.
        for (int c = 0; c < grid[0].length; c++) {
            for (int r = grid.length - 1; r >= 0; r--) {
                if (grid[r][c].getType() != Tile.TYPE_NONE) {
                    int shiftCount = grid[r][c].getShiftDownCount();
                    if (shiftCount > 0) {
                        if (grid[r][c].isCascading()) {
                            // a tile that is already falling keeps its pending shift count
                            continue;
                        }
                        Log.d("HappyFruits", "Shifting tile from: " + r + " to row: " + (r + shiftCount));
                        grid[r][c].cascade(grid[r + shiftCount][c]);
                    }
                    grid[r][c].setShiftDownCount(0);
                }
            }
        }
    }

    /**
     * Exchanges only the hidden types and leaves what is drawn unchanged; calling it twice on the
     * same cells restores the grid, which hasPossibleMove relies on.
     */
    private void swapInvisibleTypes(int row1, int col1, int row2, int col2) {
        int tmpType = grid[row1][col1].getInvisibleType();
        grid[row1][col1].setInvisibleType(grid[row2][col2].getInvisibleType());
        grid[row2][col2].setInvisibleType(tmpType);
    }

    /**
     * Run-length scan over each row: a run grows while non-empty types repeat and is tested when
     * the type changes or the row ends. For A A A B the count reaches 3 on the third A and the B
     * closes the run, returning true. Three equal tiles at the end of a row are caught by the
     * last-column check after counting. searchInvisible selects the hidden types used for trial
     * moves.
     */
    private boolean hasHorizontalMatch(boolean searchInvisible) {
        int prevType = 0;
        for (Tile[] row : grid) {
            int typeCount = 0;
            for (int c = 0; c < row.length; c++) {
                int type;
                if (searchInvisible) {
                    type = row[c].getInvisibleType();
                } else {
                    type = row[c].getType();
                }
                if (type == prevType && type != Tile.TYPE_NONE) {
                    typeCount++;
                }
                if (type != prevType || c == row.length - 1) {
                    if (typeCount >= 3) {
                        return true;
                    }
                    if (searchInvisible) {
                        prevType = row[c].getInvisibleType();
                    } else {
                        prevType = row[c].getType();
                    }
                    typeCount = 1;
                }
            }
        }
        return false;
    }

    /**
     * Same run-length scan as hasHorizontalMatch, walking each column from top to bottom.
     */
    private boolean hasVerticalMatch(boolean searchInvisible) {
        int prevType = 0;
        for (int c = 0; c < grid[0].length; c++) {
            int typeCount = 0;
            for (int r = 0; r < grid.length; r++) {
                int type;
                if (searchInvisible) {
                    type = grid[r][c].getInvisibleType();
                } else {
                    type = grid[r][c].getType();
                }
                if (type == prevType && type != Tile.TYPE_NONE) {
                    typeCount++;
                }
                if (type != prevType || r == grid.length - 1) {
                    if (typeCount >= 3) {
                        return true;
                    }
                    if (searchInvisible) {
                        prevType = grid[r][c].getInvisibleType();
                    } else {
                        prevType = grid[r][c].getType();
                    }
                    typeCount = 1;
                }
            }
        }
        return false;
    }

    /**
     * For each column, from the bottom up, counts the empty cells seen so far and stores that
     * count as each non-empty tile's fall distance; empty cells get 0. If a column's bottom four
     * cells are empty, full, empty, full from the bottom, the lower full tile gets 1 and the upper
     * one gets 2.
     */
    private void computeShiftDownCounts() {
        for (int c = 0; c < grid[0].length; c++) {
            int downCount = 0;
            for (int r = grid.length - 1; r >= 0; r--) {
                if (grid[r][c].getType() == Tile.TYPE_NONE) {
                    ++downCount;
                    grid[r][c].setShiftDownCount(0);
                } else {
                    grid[r][c].setShiftDownCount(downCount);
                }
            }
        }
    }

    /**
     * Only row 0 is filled; deeper gaps close over later steps as tiles fall into them and the top
     * row is filled again. Both types are set so the move search sees the new tile.
     */
    private void fillTopRow() {
        for (int c = 0; c < grid[0].length; c++) {
            if (grid[0][c].getType() == Tile.TYPE_NONE) {
                int type = app.nextWeightedFruit();
                grid[0][c].setType(type);
                grid[0][c].setInvisibleType(type);
            }
        }
    }

    /**
     * The break leaves only the inner loop, so later rows are still scanned, but the result is the
     * same: true only when every cell is empty.
     */
    private boolean allTilesEmpty() {
        boolean allEmpty = true;
        for (Tile[] rowArr : grid) {
            for (Tile t : rowArr) {
                if (t.getType() != Tile.TYPE_NONE) {
                    allEmpty = false;
                    break;
                }
            }
        }
        return allEmpty;
    }

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    /**
     * Lays cells out edge to edge from the origin, so cell [r][c] starts at (c*cellSize,
     * r*cellSize); with cellSize 50, cell [2][3] starts at (150, 100). setCellSize must be called
     * first.
     */
    public void updateLayout(ViewSize size) {
        float ty = 0.0f;
        for (Tile[] rowArr : grid) {
            float tx = 0.0f;
            for (Tile t: rowArr) {
                t.setRect(tx, ty, cellSize, cellSize);
                t.sizeChanged(size);
                tx += cellSize;
            }
            ty += cellSize;
        }
    }

    /**
     * Derives opposite animation directions from the relative position. In a shared column, row2
     * one below means the first tile moves down, and any other pair is treated as up; rows work
     * the same way with right and left. Cells that share neither a row nor a column get
     * SWAP_DIR_NONE. The recorded selection is what updateGame animates and what blocks canSwap;
     * state is not changed here.
     */
    public void swapTiles(int row1, int col1, int row2, int col2) {
        int dir1 = Tile.SWAP_DIR_NONE;
        int dir2 = Tile.SWAP_DIR_NONE;
        if (col1 == col2) {
            if (row1 + 1 == row2) {
                dir1 = Tile.SWAP_DIR_DOWN;
                dir2 = Tile.SWAP_DIR_UP;
            } else {
                dir1 = Tile.SWAP_DIR_UP;
                dir2 = Tile.SWAP_DIR_DOWN;
            }
        } else if (row1 == row2) {
            if (col1 + 1 == col2) {
                dir1 = Tile.SWAP_DIR_RIGHT;
                dir2 = Tile.SWAP_DIR_LEFT;
            } else {
                dir1 = Tile.SWAP_DIR_LEFT;
                dir2 = Tile.SWAP_DIR_RIGHT;
            }
        }
        selRow = row1;
        selCol = col1;
        selRow2 = row2;
        selCol2 = col2;
        Tile first = grid[row1][col1];
        Tile second = grid[row2][col2];
        first.swap(dir1, second);
        second.swap(dir2, first);
    }

    /**
     * Tiles are updated column by column, from the bottom row up, in every state.
     */
    public void updateGame() {
        if (state == 1) {
            // While either doSwap call returns true the step waits; falling and refill keep
            // running in the meantime.
            boolean done1 = grid[selRow][selCol].doSwap();
            boolean done2 = grid[selRow2][selCol2].doSwap();
            computeShiftDownCounts();
            cascadeTiles();
            for (int c = 0; c < grid[0].length; c++) {
                for (int r = grid.length - 1; r >= 0; r--) {
                    grid[r][c].update();
                }
            }
            fillTopRow();
            if (done1 == true || done2 == true) {
            } else {
                // A match on the visible grid ends the swap and returns to state 0, where the next
                // step removes it. Without a match, the tiles are swapped back with the cells
                // reversed, so the directions invert, and state 2 animates the undo.
                if (hasHorizontalMatch(false) || hasVerticalMatch(false)) {
                    state = 0;
                    selRow = -1;
                    selCol = -1;
                    selRow2 = -1;
                    selCol2 = -1;
                } else {
                    swapTiles(selRow2, selCol2, selRow, selCol);
                    state = 2;
                }
            }
        } else if (state == 2) {
            // Undo: waits on both tiles in the same way, then clears the selection and returns to
            // state 0.
            boolean done1 = grid[selRow][selCol].doSwap();
            boolean done2 = grid[selRow2][selCol2].doSwap();
            computeShiftDownCounts();
            cascadeTiles();
            for (int c = 0; c < grid[0].length; c++) {
                for (int r = grid.length - 1; r >= 0; r--) {
                    grid[r][c].update();
                }
            }
            fillTopRow();
            if (done1 == true || done2 == true) {
            } else {
                state = 0;
                selRow = -1;
                selCol = -1;
                selRow2 = -1;
                selCol2 = -1;
            }
        } else if (state == 3) {
            // Only tile updates run here, with no matching, falling or refill, until allTilesEmpty
            // becomes true.
            for (int c = 0; c < grid[0].length; c++) {
                for (int r = grid.length - 1; r >= 0; r--) {
                    grid[r][c].update();
                }
            }
            if (allTilesEmpty()) {
                state = 0;
            }
        } else {
            // A shown hint is dropped once its highlight animation stops; the move search below
            // records a fresh hint cell each step.
            if (hintRow != -1 && hintCol != -1) {
                if (hintShown && !selectionHighlight.isRunning()) {
                    hintShown = false;
                    hintRow = -1;
                    hintCol = -1;
                }
            }
            // Order matters: matches are removed, fall distances are computed from the empty
            // cells, tiles are cascaded and updated, and only then is the top row refilled and the
            // board searched for a move.
            removeHorizontalMatches();
            removeVerticalMatches();
            computeShiftDownCounts();
            cascadeTiles();
            for (int c = 0; c < grid[0].length; c++) {
                for (int r = grid.length - 1; r >= 0; r--) {
                    grid[r][c].update();
                }
            }
            fillTopRow();
            // hasPossibleMove runs on every default step and also records the hint cell as a side
            // effect.
            if (!hasPossibleMove()) {
                if (noMovesAction == 1) {
                    Log.d("HappyFruits", "TileGroup:update(): no more moves left,  notify of game over condition!");
                    listener.onGameOver();
                } else if (noMovesAction == 2 || noMovesAction == 3) {
                    Log.d("HappyFruits", "TileGroup:update(): no more moves left, rebuilding game field!");
                    refillGrid();
                }
            }
        }
    }

    /**
     * Calls blowUp on every tile, empty or not.
     */
    public void blowUpAll() {
        for (Tile[] row : grid) {
            for (Tile t : row) {
                t.blowUp();
            }
        }
    }

    /**
     * Rejects a swap in state 3, while an earlier swap is still recorded or animating, or when
     * either cell is empty, and accepts only orthogonal neighbours. Indices are not
     * bounds-checked, so both cells must lie in the grid.
     */
    public boolean canSwap(int row1, int col1, int row2, int col2) {
        if (state == 3) {
            Log.d("HappyFruits", "Can't swap at end level state!");
            return false;
        }
        // && binds tighter than ||, so this is true when either selected pair is set.
        if (selRow != -1 && selCol != -1 || selRow2 != -1 && selCol2 != -1) {
            Log.d("HappyFruits", "Can't swap m_swapSelection != -1");
            return false;
        }
        if (grid[row1][col1].isSwaping() || grid[row2][col2].isSwaping()) {
            Log.d("HappyFruits", "It's currently swapping!");
            return false;
        }
        if (grid[row1][col1].getType() == Tile.TYPE_NONE || grid[row2][col2].getType() == Tile.TYPE_NONE) {
            Log.d("HappyFruits", "Can't swap tiles with NONE type!");
            return false;
        }
        if (row1 == row2) {
            if (col1 + 1 == col2) {
                return true;
            }
            if (col1 - 1 == col2) {
                return true;
            }
        } else if (col1 == col2) {
            if (row1 + 1 == row2) {
                return true;
            }
            if (row1 - 1 == row2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tiles are drawn first and the hint highlight last, over the hinted cell's rectangle.
     */
    public void draw(Canvas canvas, Context context) {
        for (Tile[] rowArr : grid) {
            for (Tile t : rowArr) {
                if (isBackground == true) {
                    // Background tiles convert the same drawable to a bitmap for every tile on
                    // every draw call.
                    t.draw(canvas, BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.tile_info_transparent)), paintLight, paintDark);
                } else {
                    t.draw(canvas, app.getTile(t.getType()), paintLight, paintDark);
                }

            }
        }
        if (hintShown) {
            selectionHighlight.draw(canvas, grid[hintRow][hintCol].getRect());
        }
    }

    /**
     * Returns the live array, so changes made through it act on this board.
     */
    public Tile[][] getGrid() {
        return grid;
    }

    public RectF getTileRect(int r, int c) {
        return grid[r][c].getRect();
    }

    /**
     * Returns the first tile whose rectangle contains the point, or null for negative coordinates
     * or a point outside every tile. The rectangles come from updateLayout.
     */
    public Tile findTileAt(float x, float y) {
        if (x < 0 || y < 0) {
            return null;
        }
        for (Tile[] row : grid) {
            for (Tile t : row) {
                if (t.contains(x, y)) {
                    return t;
                }
            }
        }
        return null;
    }

    public Tile getTile(int row, int col) {
        return grid[row][col];
    }

    public int getState() {
        return state;
    }

    /**
     * Tries every horizontal neighbour pair (9 rows by 6 start columns) and then every vertical
     * pair (7 columns by 8 start rows) by swapping hidden types and testing for any match. Each
     * trial is swapped back before moving on or returning, so the hidden grid ends as it began.
     * The first success stores its first cell as the hint; if every trial fails, the hint is
     * cleared.
     */
    public boolean hasPossibleMove() {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 6; c++) {
                int r2 = r;
                int c2 = c + 1;
                swapInvisibleTypes(r, c, r2, c2);
                if (hasHorizontalMatch(true) || hasVerticalMatch(true)) {
                    swapInvisibleTypes(r, c, r2, c2);
                    hintRow = r;
                    hintCol = c;
                    return true;
                }
                swapInvisibleTypes(r, c, r2, c2);
            }
        }
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 8; r++) {
                int r2 = r + 1;
                int c2 = c;
                swapInvisibleTypes(r, c, r2, c2);
                if (hasVerticalMatch(true) || hasHorizontalMatch(true)) {
                    swapInvisibleTypes(r, c, r2, c2);
                    hintRow = r;
                    hintCol = c;
                    return true;
                }
                swapInvisibleTypes(r, c, r2, c2);
            }
        }
        hintRow = -1;
        hintCol = -1;
        hintShown = false;
        return false;
    }

    /**
     * Does nothing until hasPossibleMove has stored a hint cell; after that the highlight shows
     * until updateGame sees its animation stop.
     */
    public void showHint() {
        if (hintRow != -1 && hintCol != -1) {
            selectionHighlight.start();
            hintShown = true;
        }
    }

    /**
     * Same run scan as hasHorizontalMatch, but on visible types: the buffer starts each run with
     * its first tile and collects the later ones. A run of exactly 3 blows up the buffered tiles
     * and reports 3. A run of 4 or more blows up the whole row and reports the row length, so A A
     * A A B C D reports 7.
     */
    public void removeHorizontalMatches() {
        int prevType = 0;
        for (Tile[] row : grid) {
            matchBuffer.clear();
            int typeCount = 0;
            for (int c = 0; c < row.length; c++) {
                int type = row[c].getType();
                // A tile of the same type that is already exploding is neither counted nor ends
                // the run.
                if (type == prevType && type != Tile.TYPE_NONE && !row[c].isExploding()) {
                    ++typeCount;
                    matchBuffer.add(row[c]);
                }

                if (type != prevType || c == row.length - 1) {
                    if (typeCount >= 3) {
                        Log.d("HappyFruits", "Match count: " + typeCount);
                        if (typeCount >= 4) {
                            for (Tile ts : row) {
                                ts.blowUp();
                            }
                            Log.d("HappyFruits", "Blowing up whole row!");
                            typeCount = row.length;
                        } else {
                            Iterator it = matchBuffer.iterator();
                            while (it.hasNext()) {
                                Tile t = (Tile) it.next();
                                Log.d("HappyFruits", "Horiz removing tile on pos: " + t.getRow() + "," + t.getCol() + ", of type: " + t.getType());
                                t.blowUp();
                            }
                        }
                        listener.onTilesMatched(typeCount);
                        matchBuffer.clear();
                    }
                    // The tile that closed the run starts the next one with a count of 1.
                    prevType = row[c].getType();
                    matchBuffer.clear();
                    matchBuffer.add(row[c]);
                    typeCount = 1;
                }
            }
        }
    }

    /**
     * Column counterpart of removeHorizontalMatches: a run of 4 or more clears the whole column
     * and reports 9 cells.
     */
    public void removeVerticalMatches() {
        int prevType = 0;
        for (int c = 0; c < grid[0].length; c++) {
            matchBuffer.clear();
            int typeCount = 0;
            for (int r = 0; r < grid.length; r++) {
                int type = grid[r][c].getType();
                if (type == prevType && type != Tile.TYPE_NONE && !grid[r][c].isExploding()) {
                    ++typeCount;
                    matchBuffer.add(grid[r][c]);
                }
                if (type != prevType || r == grid.length - 1) {
                    if (typeCount >= 3) {
                        if (typeCount >= 4) {
                            for (Tile[] row : grid) {
                                row[c].blowUp();
                            }
                            Log.d("HappyFruits", "Blowing up whole col!");
                            typeCount = grid.length;
                        } else {
                            Iterator it = matchBuffer.iterator();
                            while (it.hasNext()) {
                                Tile t = (Tile) it.next();
                                Log.d("HappyFruits", "Vert removing tile on pos: " + t.getRow() + "," + t.getCol() + ", of type: " + t.getType());
                                t.blowUp();
                            }
                        }
                        matchBuffer.clear();
                        listener.onTilesMatched(typeCount);
                    }
                    prevType = grid[r][c].getType();
                    matchBuffer.clear();
                    matchBuffer.add(grid[r][c]);
                    typeCount = 1;
                }
            } // for r
        } // for c
    }

    /**
     * Gives every cell a new weighted random fruit in both types and clears fall distances. No
     * match check is made; the next default step removes any runs the new board holds and refills
     * it again if it still has no move.
     */
    public void refillGrid() {
        for (Tile[] row : grid) {
            for (Tile t : row) {
                int type = app.nextWeightedFruit();
                t.setType(type);
                t.setInvisibleType(type);
                t.setShiftDownCount(0);
            }
        }
    }

    /**
     * Gives each tile a fresh wiggle animation from app, so app must be set first.
     */
    public void refreshExplosionAnimations() {
        for (Tile[] rowArr : grid) {
            for (int c = 0; c < grid[0].length; c++) {
                rowArr[c].setExplosionAnimation(app.getWiggleAnimation());
            }
        }
    }

    /**
     * Replaces the hint highlight with a shine animation from app; a group built from a Parcel has
     * none until this runs.
     */
    public void resetSelectionHighlight() {
        selectionHighlight = app.getShineAnimation();
    }

    public void setApp(HappyFruitsApp application) {
        app = application;
    }

    /**
     * Copies tile references cell by cell into the existing 9 by 7 array, so gr must be at least
     * that size, and attaches a wiggle animation to each tile; app must already be set.
     */
    public void setGrid(Tile[][] gr) {
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[0].length; c++) {
                grid[r][c] = gr[r][c];
                grid[r][c].setExplosionAnimation(app.getWiggleAnimation());
            }
        }
    }

    public void setListener(GameListener gameListener) {
        listener = gameListener;
    }

    public void setNoMovesAction(int noMovesAction) {
        this.noMovesAction = noMovesAction;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in a fixed order that TileGroup(Parcel) reads back exactly. transient
        // has no effect on Parcel, so state, selection and hint are saved too; hintShown is stored
        // as one byte.
        parcel.writeInt(noMovesAction);
        parcel.writeInt(state);
        parcel.writeInt(selRow);
        parcel.writeInt(selCol);
        parcel.writeInt(selRow2);
        parcel.writeInt(selCol2);
        parcel.writeByte((byte)(hintShown?1:0));
        parcel.writeInt(hintRow);
        parcel.writeInt(hintCol);
        parcel.writeParcelable(new TileArrayParcel(grid), i);
    }

    /**
     * Restores a non-background group, and the -1 defaults are overwritten by the parcel values.
     * app, listener and selectionHighlight stay unset here, although updateGame and draw use them,
     * so setApp, setListener and resetSelectionHighlight supply them.
     */
    public TileGroup(Parcel src) {
        selRow = -1;
        selCol = -1;
        selRow2 = -1;
        selCol2 = -1;
        hintRow = -1;
        hintCol = -1;
        isBackground = false;
        matchBuffer = new ArrayDeque<>(9);
        noMovesAction = src.readInt();
        state = src.readInt();
        selRow = src.readInt();
        selCol = src.readInt();
        selRow2 = src.readInt();
        selCol2 = src.readInt();
        hintShown = src.readByte() == 1;
        hintRow = src.readInt();
        hintCol = src.readInt();
        TileArrayParcel tap = src.readParcelable(TileArrayParcel.class.getClassLoader());
        grid = tap.getTiles();
        paintLight = new Paint();
        paintLight.setColor(Color.rgb(76,82,73));
        paintLight.setAlpha(145);
        paintLight.setStyle(Paint.Style.FILL);
        paintDark = new Paint();
        paintDark.setColor(Color.rgb(94,97,85));
        paintDark.setAlpha(145);
        paintDark.setStyle(Paint.Style.FILL);
    }

    /**
     * Standard Parcelable factory; newArray returns an array of nulls.
     */
    public final static Creator<TileGroup> CREATOR = new Creator<TileGroup>() {
        @Override
        public TileGroup createFromParcel(Parcel parcel) {
            return new TileGroup(parcel);
        }

        @Override
        public TileGroup[] newArray(int i) {
            return new TileGroup[i];
        }
    };
}
