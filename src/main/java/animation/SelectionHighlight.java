package animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Flipbook played once: each draw shows the current frame, every frame stays for a set number of
 * draws, and the animation stops after the last one.
 */
public class SelectionHighlight {

    private final Bitmap[] frames;
    private final int drawsPerFrame;
    private int drawCount;
    private boolean running;

    public SelectionHighlight(Bitmap[] frames, int drawsPerFrame) {
        this.frames = frames;
        this.drawsPerFrame = drawsPerFrame;
    }

    /**
     * Shares the frames; the copy keeps its own place and starts stopped.
     */
    public SelectionHighlight(SelectionHighlight other) {
        this(other.frames, other.drawsPerFrame);
    }

    public void start() {
        drawCount = 0;
        running = true;
    }

    public void stop() {
        running = false;
    }

    /**
     * Rewinds to the first frame without starting or stopping the animation.
     */
    public void reset() {
        drawCount = 0;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Draws the current frame into rect and advances; nothing is drawn once stopped.
     */
    public void draw(Canvas canvas, RectF rect) {
        if (!running) {
            return;
        }
        // Each frame is shown for drawsPerFrame draws; with 3, draws 0 to 2 show frame 0 and draws
        // 3 to 5 show frame 1.
        canvas.drawBitmap(frames[drawCount / drawsPerFrame], null, rect, null);
        // Stops after frames.length * drawsPerFrame draws, so the index never passes the last
        // frame; e.g. 4 frames at 3 draws stop after 12.
        if (++drawCount >= frames.length * drawsPerFrame) {
            running = false;
        }
    }
}
