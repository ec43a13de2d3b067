package geometry;

/**
 * Scale of the board view against its reference image, per axis.
 */
public class ViewSize {

    private final float horizontalScale;
    private final float verticalScale;

    /**
     * The axes are scaled separately, so width and height need not keep their ratio.
     */
    public ViewSize(float horizontalScale, float verticalScale) {
        this.horizontalScale = horizontalScale;
        this.verticalScale = verticalScale;
    }

    public float getHorizontalScale() {
        return horizontalScale;
    }

    public float getVerticalScale() {
        return verticalScale;
    }
}
