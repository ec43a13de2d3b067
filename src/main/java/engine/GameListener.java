package engine;

/**
 * What the board (TileGroup) reports to its owner (GameView).
 */
public interface GameListener {

    void onGameOver();

    /**
     * count is the number of tiles in the match just made.
     */
    void onTilesMatched(int count);
}
