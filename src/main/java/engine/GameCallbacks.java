package engine;

import quanovex.biz.happyfruits.game.GameState;

/**
 * What GameView reports to the Activity that hosts it.
 */
public interface GameCallbacks {

    /**
     * GameActivity counts these; the third one can show an interstitial.
     */
    void onLevelUp();

    void onStateChanged(GameState state);

    void onTimeTick(GameState state);

    void onScoreDeducted();

    void onBoardFocusLost();

    void onGameOver(GameState state);
}
