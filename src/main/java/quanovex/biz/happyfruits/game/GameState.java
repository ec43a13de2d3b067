/*
 * Holds the mutable counters of one game session: score, level, tiles destroyed toward the current
 * level target, the timed-mode progress meter, tiles removed, the row/column blow-up count and
 * elapsed seconds. It has no game logic of its own. GameView adds to and resets these values as
 * matches, ticks and level-ups happen. The object is Java-serialized both into GameView's
 * saved-state parcel and into SaveGame. No adder or setter checks ranges, so callers decide when a
 * value has reached zero or the level target.
 */
package quanovex.biz.happyfruits.game;

import java.io.Serializable;

public final class GameState implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private static final int NONE = 0;
    private static final int DEFAULT_LEVEL = 1;


    /**
     * Subtracts with no floor. GameView's D-pad path checks the score before shuffling, but a
     * direct call can drive the score below zero.
     */
    public void deductScore(int points) {

        m_score -= points;

    }

    /**
     * Timed mode drains the meter through this, 10 per tick. GameView ends the game once the
     * result is zero or less.
     */
    public void reduceTimedModeProgress(int points) {

        m_timedModeProgress -= points;

    }

    public int getTilesDestroyed() {
        return m_tilesDestroyed;
    }

    public int getLevelIndex() {
        return m_levelIndex;
    }

    public int getRowColBlowUpCount() {
        return m_rowColBlowUpCount;
    }

    public long getScore() {
        return m_score;
    }

    public long getSessionDurationSeconds() {
        return m_sessionDurationSeconds;
    }

    public int getTilesRemoved() {
        return m_tilesRemoved;
    }

    public int getTilesToDestroy() {
        return m_tilesToDestroy;
    }

    public int getTimedModeProgress() {
        return m_timedModeProgress;
    }

    public void addTilesDestroyed(int delta) {

        m_tilesDestroyed += delta;

    }

    public void advanceLevel() {

        m_levelIndex++;

    }

    public void addRowColBlowUpCount(int delta) {

        m_rowColBlowUpCount += delta;

    }

    /**
     * Starting values: level 1, a target of 80 tiles and a timed meter of 500, which is the same
     * value GameView refills to on each level-up.
     */
    private long m_score = 0;
	private int  m_levelIndex = DEFAULT_LEVEL;

	private int m_tilesDestroyed = 0;
	private int m_tilesToDestroy = 80;

	private int m_rowColBlowUpCount = 0;

	private int m_timedModeProgress = 500;

	private int m_tilesRemoved = 0;
	
	private long m_sessionDurationSeconds = 0;
	
	public void addScore(long score) {

        m_score += score;

    }

	public void setSessionDurationSeconds(long sessionDurationSeconds) {

        m_sessionDurationSeconds = sessionDurationSeconds;

    }

	public void addTilesRemoved(int tilesRemoved) {

        m_tilesRemoved += tilesRemoved;

    }

    public void addTimedModeProgress(int tickDelta) {

        m_timedModeProgress += tickDelta;

    }

    public void setTilesDestroyed(int tilesDestroyed) {

        m_tilesDestroyed = tilesDestroyed;

    }

    public void setTilesToDestroy(int tilesToDestroy) {

        m_tilesToDestroy = tilesToDestroy;
    }

    public void setTimedModeProgress(int timedModeProgress) {

        m_timedModeProgress = timedModeProgress;

    }
}
