package animation;

/**
 * A timed animation of a number of frames at a frame rate; it stops by itself once they have all
 * played.
 */
public class FrameAnimation {

    private final long durationMs;
    private long startTime;
    private boolean running;

    public FrameAnimation(int frameCount, int framesPerSecond) {
        // Long arithmetic keeps frameCount * 1000 from overflowing int; e.g. 24 frames at 12 per
        // second last 2000 ms.
        durationMs = frameCount * 1000L / framesPerSecond;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        // The end is noticed only when this is polled; nothing stops the animation by itself in
        // between.
        if (running && System.currentTimeMillis() - startTime >= durationMs) {
            running = false;
        }
        return running;
    }
}
