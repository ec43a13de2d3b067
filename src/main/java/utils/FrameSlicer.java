package utils;

import android.graphics.Bitmap;

/**
 * Cuts single frames out of a flipbook strip of square frames.
 */
public class FrameSlicer {

    /**
     * @param strip      the flipbook bitmap, frames side by side, frameHeight wide each
     * @param stripWidth width of the strip the frames lie along
     * @param frameIndex 0-based frame along the strip
     * @param row        0-based row of frames in the bitmap
     * @return the square frame, frameHeight on each side
     */
    public static Bitmap cropFrame(Bitmap strip, int stripWidth, int frameIndex, int row, int frameHeight) {
        // Frames are placed by frameHeight alone: frame 2 of row 1 with 64-pixel frames starts at
        // (128, 64).
        return Bitmap.createBitmap(strip, frameIndex * frameHeight, row * frameHeight, frameHeight, frameHeight);
    }
}
