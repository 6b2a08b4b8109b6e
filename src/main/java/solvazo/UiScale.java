/*
 * Scales pixel sizes, font sizes and spacing of the interface by one factor, copied from
 * SolvaZoApp.uiScaleFactor when the instance is first requested. Later changes to that field do
 * not reach this instance. Pixel sizes are rounded to int; font sizes and spacing stay float.
 */
package solvazo;

/**
 * Scales sizes and fonts of the user interface by the factor
 * {@link SolvaZoApp#uiScaleFactor} that is read at start.
 */
public final class UiScale {
    private static UiScale instance;

    private float scale;

    private UiScale(float factor) {
        this.scale = factor;
    }

    public static UiScale getInstance() {
        if (instance == null) {
            instance = new UiScale(SolvaZoApp.uiScaleFactor);
        }
        return instance;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Math.round rounds half up: at factor 1.5, scale(15) is 22.5 and returns 23.
     */
    public final int scale(int size) {
        return Math.round(size * this.scale);
    }

    public final float getTinyFontSize() {
        return 9.0F * this.scale;
    }

    public final float getSmallerFontSize() {
        return 10.0F * this.scale;
    }

    public final float getSmallFontSize() {
        return 11.0F * this.scale;
    }

    public final float getIconFontSize() {
        return 11.0F * this.scale;
    }

    public final float getFontSize() {
        return 12.0F * this.scale;
    }

    public final float getMediumFontSize() {
        return 13.0F * this.scale;
    }

    public final float getLargeFontSize() {
        return 16.0F * this.scale;
    }

    public final float getSpacing() {
        return 2.0F * this.scale;
    }
}
