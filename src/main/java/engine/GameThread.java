package engine;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import quanovex.biz.happyfruits.game.GameView;

/**
 * Render loop: while running, updates and draws the game view on the holder's surface at a steady
 * frame rate.
 */
public class GameThread extends Thread {

    /**
     * Integer division: 1000 / 30 is 33 ms, so about 30 frames per second.
     */
    private static final long FRAME_TIME_MS = 1000 / 30;

    private final SurfaceHolder holder;
    private final GameView gameView;
    /**
     * Volatile so a setRunning call from another thread is seen by the loop.
     */
    private volatile boolean running;

    public GameThread(SurfaceHolder holder, GameView gameView) {
        this.holder = holder;
        this.gameView = gameView;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        while (running) {
            long frameStart = System.currentTimeMillis();
            Canvas canvas = holder.lockCanvas();
            // No canvas while there is no surface: that frame is skipped.
            if (canvas != null) {
                gameView.updateObjects();
                gameView.draw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            // Sleeps only what is left of the frame; a frame over 33 ms starts the next one at
            // once.
            long sleepMs = FRAME_TIME_MS - (System.currentTimeMillis() - frameStart);
            if (sleepMs > 0) {
                try {
                    // An interrupt only cuts the sleep short; the loop ends only when running
                    // turns false.
                    sleep(sleepMs);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
