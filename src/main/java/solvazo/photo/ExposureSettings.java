package solvazo.photo;

import solvazo.SolvaZoApp;

/**
 * The exposure of a photo (shutter speed, aperture, ISO, keyframe) and its
 * reference area, the part of the photo whose luminance is measured, as
 * fractions 0..1 of the photo: left, top, right, bottom.
 */
public final class ExposureSettings
{
    private float[] values;
    private String shutterSpeed;
    private String aperture;
    private String iso;
    private String apertureValue;
    private boolean keyframe;

    /**
     * A reference area with the default of the settings.
     */
    public ExposureSettings()
    {
        this.values = new float[] {SolvaZoApp.defaultReferenceX1, SolvaZoApp.defaultReferenceY1,
                SolvaZoApp.defaultReferenceX2, SolvaZoApp.defaultReferenceY2};
    }

    public ExposureSettings(String shutterSpeed, String aperture, String iso, String apertureValue, boolean keyframe)
    {
        this();
        this.shutterSpeed = shutterSpeed;
        this.aperture = aperture;
        this.iso = iso;
        this.apertureValue = apertureValue;
        this.keyframe = keyframe;
    }

    public float getLeft()
    {
        return values[0];
    }

    public void setLeft(float left)
    {
        values[0] = left;
    }

    public float getTop()
    {
        return values[1];
    }

    public void setTop(float top)
    {
        values[1] = top;
    }

    public float getRight()
    {
        return values[2];
    }

    public void setRight(float right)
    {
        values[2] = right;
    }

    public float getBottom()
    {
        return values[3];
    }

    public void setBottom(float bottom)
    {
        values[3] = bottom;
    }

    /**
     * @return left, top, right and bottom
     */
    public float[] getValues()
    {
        return values;
    }

    public void setValue(int index, Float value)
    {
        values[index] = value.floatValue();
    }

    public boolean isKeyframe()
    {
        return keyframe;
    }

    void setKeyframe(boolean keyframe)
    {
        this.keyframe = keyframe;
    }

    /**
     * @return <code>true</code> if the area was drawn from right to left or bottom to top
     */
    public boolean isInverted()
    {
        return getLeft() > getRight() || getTop() > getBottom();
    }

    /**
     * @return <code>true</code> if the area is smaller than the whole photo
     */
    public boolean isActive()
    {
        return getLeft() != 0.0F || getTop() != 0.0F || getRight() != 1.0F || getBottom() != 1.0F;
    }

    public String getShutterSpeed()
    {
        return shutterSpeed;
    }

    void setShutterSpeed(String shutterSpeed)
    {
        this.shutterSpeed = shutterSpeed;
    }

    public String getAperture()
    {
        return aperture;
    }

    void setAperture(String aperture)
    {
        this.aperture = aperture;
        this.apertureValue = aperture;
    }

    public String getIso()
    {
        return iso;
    }

    void setIso(String iso)
    {
        this.iso = iso;
    }

    /**
     * @return <code>true</code> if both have the same exposure and keyframe state
     */
    public boolean matches(ExposureSettings other)
    {
        return equal(shutterSpeed, other.shutterSpeed) && equal(aperture, other.aperture)
                && equal(iso, other.iso) && equal(apertureValue, other.apertureValue)
                && keyframe == other.keyframe;
    }

    private static boolean equal(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
