/*
 * Application object that starts ad setup on creation and holds the resources every screen shares.
 * Heavy assets (a font, three flipbook animations cut into frame arrays, eight tile bitmaps) are
 * loaded only by initialize(), which activities call before reading them; until then those getters
 * return null. The constructor fixes a table of seven fruit weights and their sum, which
 * nextWeightedFruit() hands to the picker on each call, and randomBackgroundId() picks one of
 * three drawable ids.
 */
package quanovex.biz.happyfruits;

import animation.SelectionHighlight;

import utils.BitmapUtils;
import utils.FrameSlicer;

import base.BaseApplication;

import app.ads.consent.AdsManager;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.util.ArrayDeque;

import selection.WeightedFruit;
import selection.WeightedPicker;

public class HappyFruitsApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs when the process starts, before any activity is created, so ad setup does not wait
        // for initialize().
        AdsManager.initializeAds(this);
    }

    /**
     * Set only as the last step of initialize(), so if a load throws, the flag stays false and a
     * later call starts the whole load again.
     */
    private boolean initialized = false;
    private Typeface typeface;
    /**
     * Raw SparseArray keyed 0 to 7 by loadTiles(); getTile() casts entries back to Bitmap.
     */
    private final SparseArray tiles = new SparseArray(8);
    private SelectionHighlight wiggleAnimation;
    private SelectionHighlight flashAnimation;
    private SelectionHighlight shineAnimation;

    /**
     * Seven entries of weight 10, filled only in the constructor, so totalWeight stays 70 and
     * always matches their sum.
     */
    private final ArrayDeque<WeightedFruit> weights = new ArrayDeque<>(8);
    private int totalWeight;
    private final WeightedPicker picker;
    private final int[] backgroundIds;

    /**
     * Runs before the application has a base context, so it sets up only plain data and R
     * constants; resource loading waits for initialize().
     */
    public HappyFruitsApp() {
        weights.add(new WeightedFruit(1, 10));
        weights.add(new WeightedFruit(2, 10));
        weights.add(new WeightedFruit(3, 10));
        weights.add(new WeightedFruit(4, 10));
        weights.add(new WeightedFruit(5, 10));
        weights.add(new WeightedFruit(6, 10));
        weights.add(new WeightedFruit(7, 10));
        for (WeightedFruit weight : weights) {
            totalWeight += weight.getWeight();
        }
        picker = new WeightedPicker();
        backgroundIds = new int[3];
        backgroundIds[0] = R.drawable.select_flipbook_green;
        backgroundIds[1] = R.drawable.select_flipbook_blue;
        backgroundIds[2] = R.drawable.select_flipbook_darkblue;
    }

    /**
     * The sheet is treated as one row of square frames whose side is the bitmap height, so the
     * width passed is height times count; a 64-pixel-high sheet with 12 frames gives 768.
     */
    private void loadWiggleFrames() {
        Drawable framebook = getResources().getDrawable(R.drawable.wiggle_flipbook);
        Bitmap bitmap = BitmapUtils.toBitmap(framebook);
        int frameHeight = bitmap.getHeight();
        int frameCount = 12;
        int flipbookWidth = frameHeight * frameCount;
        Bitmap[] framesArray = new Bitmap[frameCount];
        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
            framesArray[frameIndex] = FrameSlicer.cropFrame(bitmap, flipbookWidth, frameIndex, 0, frameHeight);
        }
        wiggleAnimation = new SelectionHighlight(framesArray, 2);
    }

    /**
     * Same slicing as the wiggle sheet, with four frames.
     */
    private void loadShineFrames() {
        Drawable framebook = getResources().getDrawable(R.drawable.shine_flipbook);
        Bitmap bitmap = BitmapUtils.toBitmap(framebook);
        int frameHeight = bitmap.getHeight();
        int frameCount = 4;
        int flipbookWidth = frameHeight * frameCount;
        Bitmap[] framesArray = new Bitmap[frameCount];
        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
            framesArray[frameIndex] = FrameSlicer.cropFrame(bitmap, flipbookWidth, frameIndex, 0, frameHeight);
        }
        shineAnimation = new SelectionHighlight(framesArray, 30);
    }

    /**
     * Same slicing again, with three frames.
     */
    private void loadFlashFrames() {
        Drawable framebook = getResources().getDrawable(R.drawable.flash_flipbook);
        Bitmap bitmap = BitmapUtils.toBitmap(framebook);
        int frameHeight = bitmap.getHeight();
        int frameCount = 3;
        int flipbookWidth = frameHeight * frameCount;
        Bitmap[] framesArray = new Bitmap[frameCount];
        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
            framesArray[frameIndex] = FrameSlicer.cropFrame(bitmap, flipbookWidth, frameIndex, 0, frameHeight);
        }
        flashAnimation = new SelectionHighlight(framesArray, 3);
    }

    /**
     * The keys fix each colour's index regardless of decode order: yellow is 0 though decoded
     * last, and white is 7.
     */
    private void loadTiles() {
        Bitmap greenBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.green_blob));
        Bitmap blueBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.blue_blob));
        Bitmap lilaBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.lila_blob));
        Bitmap orangeBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.orange_blob));
        Bitmap pinkBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.pink_blob));
        Bitmap purpleBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.purple_blob));
        Bitmap whiteBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.white_blob));
        Bitmap yellowBlob = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.yellow_blob));
        tiles.put(0, yellowBlob);
        tiles.put(1, greenBlob);
        tiles.put(2, blueBlob);
        tiles.put(3, lilaBlob);
        tiles.put(4, orangeBlob);
        tiles.put(5, pinkBlob);
        tiles.put(6, purpleBlob);
        tiles.put(7, whiteBlob);
    }

    /**
     * @return selectionAnimation for a tile
     */
    public SelectionHighlight getWiggleAnimation() {
        return wiggleAnimation;
    }

    public SelectionHighlight getShineAnimation() {
        return shineAnimation;
    }

    public int randomBackgroundId() {
        // Math.random() is below 1.0, so index stays within 0..backgroundIds.length-1.
        int index = (int) (Math.random() * backgroundIds.length);
        // For example, Math.random() of 0.7 gives 2.1, truncated to 2, the dark blue flipbook.
        return backgroundIds[index];
    }

    /**
     * Passes the full weight table and its precomputed total of 70 on every call; the weighting
     * itself happens inside the picker.
     */
    public int nextWeightedFruit() {
        return picker.pick(weights, totalWeight);
    }

    public SelectionHighlight getFlashAnimation() {
        return flashAnimation;
    }

    /**
     * @param tileIndex 0, 1, 2 .. 7
     * @return the tile bitmap
     */
    public Bitmap getTile(int tileIndex) {
        // Returns null for an index outside 0 to 7, or for any index before initialize() has run.
        return (Bitmap) tiles.get(tileIndex);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * @return true if app was initialized
     */
    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {

        // After one successful run, later calls return at once, so every activity may call
        // initialize() freely.
        if (initialized) {
            return;
        }

        typeface = Typeface.createFromAsset(getAssets(), "Valken.ttf");
        loadWiggleFrames();
        loadFlashFrames();
        loadShineFrames();
        loadTiles();

        initialized = true;
    }
}
