/*
 * Serializable snapshot that GameView.loadFromSave reads back: the game mode, the GameState and
 * the tile grid.
 */
package quanovex.biz.happyfruits.game;

import java.io.Serializable;

public class SaveGame implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int m_gameMode;

	public GameState getGameState() {

        return m_gameState;

    }

    private GameState m_gameState;
	
	private Tile[][] m_tiles;
	
	public Tile[][] getTiles() { return m_tiles; }
	
	public int getGameMode() { return m_gameMode; }

	/**
	 * A null grid leaves the stored one unchanged. The outer and row arrays are copied, but each
	 * Tile is the same object as in the source.
	 */
	public void setTiles(Tile[][] tiles) {

		if(tiles == null) {
			return;
		}
		
	    m_tiles = new Tile[tiles.length][];

	    for (int i=0;i < tiles.length;i++) {

            int len = tiles[i].length;

            m_tiles[i] = new Tile[len];

	        System.arraycopy(tiles[i], 0, m_tiles[i], 0, len);

	    }
	}

	public void setGameMode(int gameMode) { m_gameMode = gameMode; }

    public void setGameState(GameState gameState) {
        m_gameState = gameState;
    }
}
