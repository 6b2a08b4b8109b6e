package util;

/**
 * Converts the measured luminance of a photo into exposure values; a photo
 * without one has no converted columns.
 */
public interface Converter {
}
