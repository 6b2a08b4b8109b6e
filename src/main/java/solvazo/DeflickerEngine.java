package solvazo;

import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;

/**
 * Deflickers a sequence: the luminance of every photo (the visual mean where
 * there is one, else the mean of its preview) is smoothed into a goal curve, by
 * LOESS with the deflicker strength or as a constant level; the exposure that
 * brings each photo to the goal, log2(goal / luminance), goes into the gradient
 * mask #6 of the photo.
 */
public final class DeflickerEngine {
    /** Deflicker needs at least this many photos. */
    static final int MINIMUM_PHOTOS = 10;

    private MainWindow window;

    /** Refine: the luminance comes from the visual previews only. */
    private boolean refine = false;

    DeflickerEngine(MainWindow window) {
        this.window = window;
    }

    public void setRefine(boolean refine) {
        this.refine = refine;
    }

    /**
     * @return the luminance of every photo, <code>null</code> when a photo has none
     */
    private double[] luminances(PhotoList photos) {
        double[] luminance = new double[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            PhotoSettings photo = photos.getPhoto(i);
            Double value = refine ? photo.getVisualMean() : photo.getLuminanceValue();
            if (value == null || value.doubleValue() <= 0)
                return null;
            luminance[i] = value.doubleValue();
        }
        return luminance;
    }

    /**
     * Computes the goal curve of the sequence and shows it (the secondary value of the photos).
     * @param constant a constant level instead of the smoothed luminance
     * @return <code>false</code> if the sequence is too short or a luminance is missing
     */
    public boolean apply(boolean constant) {
        PhotoList photos = window.photos;
        double[] luminance = photos.size() < MINIMUM_PHOTOS ? null : luminances(photos);
        if (luminance == null)
            return false;
        double[] goal;
        if (constant) {
            goal = de.schlichtherle.license.TimelapseUtils.fillWithClampedMean(luminance.clone(), 0.0);
        } else {
            int[] indices = new int[photos.size()];
            for (int i = 0; i < indices.length; i++)
                indices[i] = i;
            goal = de.schlichtherle.license.TimelapseUtils.smoothWithLoess(indices, luminance.clone(), window.deflickerStrength);
        }
        for (int i = 0; i < photos.size(); i++)
            photos.getPhoto(i).setSecondaryValue(Double.valueOf(goal[i]));
        window.refreshView();
        return true;
    }

    /**
     * Writes the exposure that brings every photo to its goal into its gradient #6.
     */
    public void apply() {
        PhotoList photos = window.photos;
        double[] luminance = luminances(photos);
        if (luminance == null || !photos.allHaveSecondaryValue())
            return;
        for (int i = 0; i < photos.size(); i++) {
            PhotoSettings photo = photos.getPhoto(i);
            double correction = Math.log(photo.getSecondaryValue().doubleValue() / luminance[i]) / Math.log(2);
            Object before = photo.getValueAt(PhotoSettings.gradient6ExposureIndex);
            double previous = refine && before instanceof Double ? ((Double) before).doubleValue() : 0.0;
            photo.setValueAt(PhotoSettings.gradient6ExposureIndex, Double.valueOf(util.MathUtil.round(previous + correction, 4)));
        }
        window.getPhotoTableModel().fireTableDataChanged();
        window.refreshView();
    }

    /**
     * Computes the goal curve of the refine deflicker from the visual previews.
     */
    public void runDeflicker() {
        apply(false);
    }
}
