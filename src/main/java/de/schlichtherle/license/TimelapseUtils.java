/*
 * Static helpers used across the application. They check a password rule, fill and LOESS-smooth
 * deflicker curves, and turn exposure strings into numbers. They also copy, move and delete files
 * and folders, put date prefixes on file names, read image sizes, and run small string routines.
 * Most methods stand alone: moveFolder counts with countFiles and walks with moveEntries, moveFile
 * and moveEntries fall back on copyFile, getBaseName builds on getExtension, prefixWithDate on
 * stripDatePrefix, and parseShutterSpeed on shutterSpeedValue. The only shared state is the lazily
 * created instance held in a, and smoothWithLoess also reads the photo count of
 * SolvaZoApp.mainWindow.
 */
package de.schlichtherle.license;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JOptionPane;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;

import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.interpolation.LoessInterpolator;

public final class TimelapseUtils {

    /**
     * Created on the first call to a() and returned by every later call; the class declares only
     * static fields, so the instance carries no state.
     */
    private static TimelapseUtils a;

	public static TimelapseUtils a() {
		if(a == null) {
			a = new TimelapseUtils();
		}
		return a;
	}

	protected TimelapseUtils() {
	}

    /**
	 * validates a password.
	 * @param password the password
	 */
	public static void a(String password) {
		// Rejects with b_2 any password shorter than six characters or lacking either a letter or
		// a digit. Other characters are allowed but count toward neither. Letters and digits are
		// judged by Character.isLetter and isDigit, so letters and digits outside Latin scripts
		// also qualify. Example: "abc123" passes, while "abcdef" and "12345!" throw.
		boolean hasLetter = false;
		boolean hasNumber = false;
		char currentChar;
		int length;

		if ((length = password.length()) < 6)
			throw new b_2();

		for (int i = 0; i < length; i++) {
			if (Character.isLetter((currentChar = password.charAt(i)))) {
				hasLetter = true;
			} else if (Character.isDigit(currentChar)) {
				hasNumber = true;
			}

		}

		if (!hasLetter || !hasNumber)
			throw new b_2();

	}

	/**
	 * Fills the curve with the mean of all its values plus an offset, clamped to [0, 1].
     * @param line the curve to fill
     * @param flickerPreventionFactor
     *            the offset added to the mean
     *
     * @return the filled parameter
	 */
	public static double[] fillWithClampedMean(double[] line, double flickerPreventionFactor) {
		// Every element ends up equal to the clamped value, and the same array is returned.
		// Example: {0.2, 0.4} with an offset of 0.1 has a mean of 0.3, so both become 0.4; with an
		// offset of 0.8 the sum 1.1 is clamped to 1.
		double result = 0;
		for (int i = 0; i < line.length; i++) {
            result += line[i];
        }
        // An empty array divides zero by zero, so result is NaN; neither clamp test holds for NaN,
        // and the fill loop then has nothing to write.
        result = result / line.length + flickerPreventionFactor;
        if (result > 1) {
            result = 1;
        }
        else if (result < 0) {
            result = 0;
        }

        for (int i = 0; i < line.length; i++) {
            line[i] = result;
        }

		return line;
	}

    /**
     * Fills a (probably) non-linear transition curve with a linear one.
     * @param curve the curve, overwritten with a linear ramp between its first and last value
     * @return    the filled parameter
     */
    public static double[] fillLinearRamp(double[] curve) {
        // Only the two end values are read, and every element between them is overwritten. The
        // array must hold at least one element, or curve[0] throws. Example: {1, 5, 7, 3} has
        // start 1, end 3 and step 2/3, giving 1, 1.667, 2.333, 3.
        double start = curve[0];
        double end = curve[curve.length - 1];
        double step = (end - start) / (curve.length - 1);

        for (int i = 0; i < curve.length; i++) {
            curve[i] = start + i * step;
        }

        return curve;
    }



	/**
	 * The indices array only supplies the length n of the positions 0..n-1 used as x values; its
	 * contents are not read. Returns the smoothed values, or the input array itself when every
	 * smoothing attempt fails.
	 */
	public static double[] smoothWithLoess(int[] indices, double[] values, double movingRange) {
		LoessInterpolator loessInterpolator;
        boolean errorOccured = false;
		double[] smoothedValues = values;

		double[] iAsDouble = new double[indices.length];
		for (int i = 0; i < iAsDouble.length; i++) {
			iAsDouble[i] = i;
		}

        // The bandwidth is scaled by how many photos the main window holds for each entry.
        // Example: movingRange 0.1 with 500 photos and 100 entries gives 0.1 × 5 = 0.5.
        int totalImages = SolvaZoApp.mainWindow.photos.size();
        int maxHistorySize = indices.length;
        double bandwidth = movingRange * ((double) totalImages / maxHistorySize);
        try{
            // A MathException from this attempt gets one retry, whose bandwidth is read from the
            // exception's message.
            loessInterpolator = new LoessInterpolator(bandwidth, 0, 1e-20);
            smoothedValues = loessInterpolator.smooth(iAsDouble, values);
		} catch (MathException e) {
			// retry with a bandwidth derived from the error message
            String msg = e.getMessage();
            int posEquals = msg.indexOf("must be at least");
            int posPlus = msg.indexOf("but it is only");
            if (posEquals >= 0 && posPlus >= 0) {
                // The number between the two phrases is treated as a minimum. The offset 17 skips
                // "must be at least" and the space after it, and posPlus - 1 drops the space
                // before "but it is only". The retry uses that minimum plus 0.001.
                String subString = msg.substring(posEquals + 17, posPlus - 1);
                double x = Double.parseDouble(subString);

                bandwidth = x + 0.001;
                try{
                    loessInterpolator = new LoessInterpolator(bandwidth, 0, 1e-20);
                    smoothedValues = loessInterpolator.smooth(iAsDouble, values);
                } catch(MathException e2) {
                    errorOccured = true;
                }
            } else {
                posEquals = msg.indexOf("but got");
                if (posEquals > 0) {
                    // Otherwise the number after "but got " (8 characters) divides the current
                    // bandwidth. Example: a bandwidth of 0.5 and a parsed 2 give 0.5 / 2.001 ≈
                    // 0.2499. A message with neither phrase only sets the error flag.
                    String subString = msg.substring(posEquals + 8, msg.length());
                    double x = Double.parseDouble(subString);
                    double reducedRange = bandwidth / (x + 0.001);

                    try{
                        loessInterpolator = new LoessInterpolator(reducedRange, 0, 1e-20);
                        smoothedValues = loessInterpolator.smooth(iAsDouble, values);
                    } catch(MathException e2) {
                        errorOccured = true;
                    }
                 } else {
                    errorOccured = true;
                 }
            }
        }
        // NaN results are replaced by the last valid value before them, or by 0 at the start, and
        // each one flags an error. Example: {NaN, 0.3, NaN} becomes {0, 0.3, 0.3}. When smoothing
        // failed, this loop works on the caller's own array.
        double lastValue = 0;
        for (int i = 0; i < smoothedValues.length; i++) {
            if (Double.isNaN(smoothedValues[i])) {
                smoothedValues[i] = lastValue;
                errorOccured = true;
            } else {
                lastValue = smoothedValues[i];
            }
        }

        // Any failure or NaN is reported once, as a dialog over the main window and in the log,
        // and the repaired values are still returned.
        if (errorOccured) {
            JOptionPane.showMessageDialog(SolvaZoApp.mainWindow, Messages.getMessage("COULD.NOT.CALCULATE.SMOOTHING.FOR.DEFLICKER"),
                                          Messages.getMessage("ERROR.DEFLICKERING"), JOptionPane.ERROR_MESSAGE);
            MainWindow.logger.error("Inaccurracy when calculating the smooth deflicker reference curve. Please choose another smoothing factor.");
        }

		return smoothedValues;
	}

	/**
	 * Each element must be an Integer: another type throws ClassCastException, and a null element
	 * throws NullPointerException on unboxing. The order follows the list's iterator.
	 */
	public static int[] toIntArray(java.util.List list) {
		int[] array = new int[list.size()];
		int i = 0;
		for (Object object : list) {
			array[i++] = ((Integer) object).intValue();
		}
		return array;
	}

	/**
	 * A leading "1/" makes the result the reciprocal of the rest. Example: "1/250" looks up "250",
	 * which gives 2^8 = 256, so the result is 1/256 ≈ 0.0039; "30" alone gives 2^5 = 32. Text
	 * outside the table is parsed as a decimal, so "1/7" gives 1/7.
	 */
	public static double parseShutterSpeed(String s) {
		if (s.startsWith("1/")) {
			s = s.substring(2, s.length());
			return 1.0 / shutterSpeedValue(s);
		} else {
			return shutterSpeedValue(s);
		}
	}

    /**
     * Maps each listed string, by exact comparison, to 2 raised to a multiple of one third, so the
     * result is the table's power of two rather than the written value: "125" returns 128 and "60"
     * returns 64. Several strings share a value, such as "63", "64" and "60", or "3" and "3.2".
     * Matching is textual, so "250.0" misses the table and parses to 250.
     */
    private static double shutterSpeedValue(String s) {
        if (s.equals("400000")) {
            return Math.pow(2, 56.0 / 3.0);
        } else if (s.equals("320000")) {
            return Math.pow(2, 55.0 / 3.0);
        } else if (s.equals("250000")) {
            return Math.pow(2, 18.0);
        } else if (s.equals("200000")) {
            return Math.pow(2, 53.0 / 3.0);
        } else if (s.equals("160000")) {
            return Math.pow(2, 52.0 / 3.0);
        } else if (s.equals("125000")) {
            return Math.pow(2, 17.0);
        } else if (s.equals("100000")) {
            return Math.pow(2, 50.0 / 3.0);
        } else if (s.equals("80000")) {
            return Math.pow(2, 49.0 / 3.0);
        } else if (s.equals("64000")) {
            return Math.pow(2, 16.0);
        } else if (s.equals("50000")) {
            return Math.pow(2, 47.0 / 3.0);
        } else if (s.equals("40000")) {
            return Math.pow(2, 46.0 / 3.0);
        } else if (s.equals("32000")) {
            return Math.pow(2, 15.0);
        } else if (s.equals("25000")) {
            return Math.pow(2, 44.0 / 3.0);
        } else if (s.equals("20000")) {
            return Math.pow(2, 43.0 / 3.0);
        } else if (s.equals("16000")) {
            return Math.pow(2, 14.0);
        } else if (s.equals("12500")) {
            return Math.pow(2, 41.0 / 3.0);
        } else if (s.equals("10000")) {
            return Math.pow(2, 40.0 / 3.0);
        } else if (s.equals("8000")) {
            return Math.pow(2, 13.0);
        } else if (s.equals("6400")) {
            return Math.pow(2, 38.0 / 3.0);
        } else if (s.equals("5000")) {
            return Math.pow(2, 37.0 / 3.0);
        } else if (s.equals("4000")) {
            return Math.pow(2, 12.0);
        } else if (s.equals("3200")) {
            return Math.pow(2, 35.0 / 3.0);
        } else if (s.equals("2500")) {
            return Math.pow(2, 34.0 / 3.0);
        } else if (s.equals("2000")) {
            return Math.pow(2, 11.0);
        } else if (s.equals("1600")) {
            return Math.pow(2, 32.0 / 3.0);
        } else if (s.equals("1250")) {
            return Math.pow(2, 31.0 / 3.0);
        } else if (s.equals("1000")) {
            return Math.pow(2, 10.0);
        } else if (s.equals("800")) {
            return Math.pow(2, 29.0 / 3.0);
        } else if (s.equals("640")) {
            return Math.pow(2, 28.0 / 3.0);
        } else if (s.equals("500")) {
            return Math.pow(2, 9.0);
        } else if (s.equals("400")) {
            return Math.pow(2, 26.0 / 3.0);
        } else if (s.equals("320")) {
            return Math.pow(2, 25.0 / 3.0);
        } else if (s.equals("250")) {
            return Math.pow(2, 8.0);
        } else if (s.equals("200")) {
            return Math.pow(2, 23.0 / 3.0);
        } else if (s.equals("160")) {
            return Math.pow(2, 22.0 / 3.0);
        } else if (s.equals("125")) {
            return Math.pow(2, 7.0);
        } else if (s.equals("100")) {
            return Math.pow(2, 20.0 / 3.0);
        } else if (s.equals("79")) {
            return Math.pow(2, 19.0 / 3.0);
        } else if (s.equals("80")) {
            return Math.pow(2, 19.0 / 3.0);
        } else if (s.equals("64")) {
            return Math.pow(2, 6.0);
        } else if (s.equals("63")) {
            return Math.pow(2, 6.0);
        } else if (s.equals("60")) {
            return Math.pow(2, 6.0);
        } else if (s.equals("50")) {
            return Math.pow(2, 17.0 / 3.0);
        } else if (s.equals("40")) {
            return Math.pow(2, 16.0 / 3.0);
        } else if (s.equals("31")) {
            return Math.pow(2, 5.0);
        } else if (s.equals("30")) {
            return Math.pow(2, 5.0);
        } else if (s.equals("25")) {
            return Math.pow(2, 14.0 / 3.0);
        } else if (s.equals("20")) {
            return Math.pow(2, 13.0 / 3.0);
        } else if (s.equals("15")) {
            return Math.pow(2, 4.0);
        } else if (s.equals("13")) {
            return Math.pow(2, 11.0 / 3.0); //12.8 or 12.5
        } else if (s.equals("10")) {
            return Math.pow(2, 10.0 / 3.0);
        } else if (s.equals("8")) {
            return Math.pow(2, 9.0 / 3.0);
        } else if (s.equals("6")) {
            return Math.pow(2, 8.0 / 3.0);
        } else if (s.equals("5")) {
            return Math.pow(2, 7.0 / 3.0);
        } else if (s.equals("4")) {
            return Math.pow(2, 2.0);
        } else if (s.equals("3.2")) {
            return Math.pow(2, 5.0 / 3.0);
        } else if (s.equals("3")) {
            return Math.pow(2, 5.0 / 3.0);
        } else if (s.equals("2.5")) {
            return Math.pow(2, 4.0 / 3.0);
        } else if (s.equals("2")) {
            return Math.pow(2, 1.0);
        } else if (s.equals("1.6")) {
            return Math.pow(2, 2.0 / 3.0);
        } else if (s.equals("1.3")) {
            return Math.pow(2, 1.0 / 3.0);
        } else if (s.equals("1")) {
            return Math.pow(2, 0);
        } else if (s.equals("0.8")) {
            return 1.0 / Math.pow(2, 1.0 / 3.0);
        } else if (s.equals("0.6")) {
            return 1.0 / Math.pow(2, 2.0 / 3.0);
        } else if (s.equals("0.5")) {
            return 1.0 / Math.pow(2, 1.0);
        } else if (s.equals("0.4")) {
            return 1.0 / Math.pow(2, 4.0 / 3.0);
        } else if (s.equals("0.3")) {
            return 1.0 / Math.pow(2, 5.0 / 3.0);
        } else {
            // Anything not listed is logged at debug level and parsed as a decimal; text that is
            // not a number is logged as an error and yields 0.
            try {
                MainWindow.logger.debug("Value did not transform: " + s);
                return Double.parseDouble(s);
            } catch (NumberFormatException ex) {
                MainWindow.logger.error(ex.getMessage());
                return 0;
            }
        }
	}

	/**
	 * Listed values map to 2 raised to a multiple of one sixth, cast to float, so the result keeps
	 * float precision after widening to double. Example: "2.8" gives (float) 2^1.5 ≈ 2.828, and
	 * "5.6" gives about 5.657. Values outside the table are parsed as written, and unparsable text
	 * is logged and returns 0.
	 */
	public static double parseAperture(String s) {
		// One or two trailing zeros after the point are dropped first, so "2.0" and "2.00" both
		// reach the "2" entry; "2.00" does not end with ".0", which is why the second test is
		// reachable.
		if (s.endsWith(".0")) {
			s = s.substring(0, s.length() - 2);
		} else if (s.endsWith(".00")) {
			s = s.substring(0, s.length() - 3);
		}

		if (s.equals("1")) {
            return (float)  Math.pow(2, 0);
        } else if (s.equals("1.1")) {
            return (float) Math.pow(2, 1.0/6.0);
        } else if (s.equals("1.2")) {
            return (float) Math.pow(2, 1.0/3.0);
        } else if (s.equals("1.4")) {
			return (float) Math.pow(2, 1.0 / 2.0);
		} else if (s.equals("1.6")) {
			return (float) Math.pow(2, 2.0 / 3.0);
		} else if (s.equals("1.8")) {
            return (float) Math.pow(2, 5.0 / 6.0);
		} else if (s.equals("2")) {
			return (float) Math.pow(2, 1);
		} else if (s.equals("2.2")) {
            return (float) Math.pow(2, 7.0 / 6.0);
		} else if (s.equals("2.5")) {
			return (float) Math.pow(2, 4.0 / 3.0);
		} else if (s.equals("2.8")) {
			return (float) Math.pow(2, 3.0 / 2.0);
		} else if (s.equals("3.2")) {
			return (float) Math.pow(2, 5.0 / 3.0);
        } else if (s.equals("3.5")) {
            return (float) Math.pow(2, 11.0 / 6.0);
		} else if (s.equals("4")) {
			return (float) Math.pow(2, 2);
		} else if (s.equals("4.5")) {
            return (float) Math.pow(2, 13.0 / 6.0);
		} else if (s.equals("5")) {
			return (float) Math.pow(2, 7.0 / 3.0);
		} else if (s.equals("5.6")) {
			return (float) Math.pow(2, 5.0 / 2.0);
		} else if (s.equals("6.3")) {
			return (float) Math.pow(2, 8.0 / 3.0);
        } else if (s.equals("7.1")) {
            return (float) Math.pow(2, 17.0 / 6.0);
		} else if (s.equals("8")) {
			return (float) Math.pow(2, 3);
		} else if (s.equals("9")) {
            return (float) Math.pow(2, 19.0 / 6.0);
        } else if (s.equals("10")) {
			return (float) Math.pow(2, 10.0 / 3.0);
		} else if (s.equals("11")) {
            return (float) Math.pow(2, 7.0 / 2.0);
        } else if (s.equals("13")) {
            return (float) Math.pow(2, 22.0 / 6.0);
		} else if (s.equals("14")) {
            return (float) Math.pow(2, 23.0 / 6.0);
		} else if (s.equals("16")) {
			return (float) Math.pow(2, 4);
		} else if (s.equals("18")) {
            return (float) Math.pow(2, 25.0 / 6.0);
		} else if (s.equals("20")) {
			return (float) Math.pow(2, 13.0 / 3.0);
		} else if (s.equals("22")) {
			return (float) Math.pow(2, 9.0 / 2.0);
		} else if (s.equals("25")) {
			return (float) Math.pow(2, 14.0 / 3.0);
		} else if (s.equals("28")) {
			return (float) Math.pow(2, 29.0/6.0);
		} else if (s.equals("32")) {
			return (float) Math.pow(2, 5);
		} else {
			try {
				return Double.parseDouble(s);
			} catch (NumberFormatException ex) {
				MainWindow.logger.error("Could not parse aperture value: " + s + " Error: " + ex.getMessage());
				return 0;
			}
		}

	}

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(targetFile).getChannel();

            long size = source.size();
            // FileOutputStream has created or truncated the target. transferTo may move fewer
            // bytes than asked, so the loop keeps transferring from the current count until all
            // size bytes are written.
            long count = source.transferTo(0, size, destination);
            while (count != size) {
                count += source.transferTo(count, size - count, destination);
            }

        } finally {
            // Each channel is closed in its own try, so a failure closing the source still lets
            // the target close; close errors are dropped, while errors from opening or copying
            // propagate.
            try {
                if (source != null) {
                    source.close();
                }
            } catch (IOException e) {
            }
            try {
                if (destination != null) {
                    destination.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /*
     * Get the extension of a file.
     */
    public static String getExtension(String s) {
        String ext = null;
        int i = s.lastIndexOf('.');

        // The dot needs a character before and after it, so ".profile" and "name." have no
        // extension and give "". Example: "IMG_1.JPG" gives "jpg", lowercased.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        if (ext == null) {
            return "";
        }
        return ext;
    }

    public static String getBaseName(File aFile) {
        String fullName = aFile.getName();
        // The cut removes the extension and its dot from the original text, so case is kept:
        // "IMG_1.JPG" has an extension of length 3 and loses 4 characters, giving "IMG_1".
        String extension = getExtension(fullName);
        // a name without an extension has no dot to cut
        return extension.isEmpty() ? fullName : fullName.substring(0,fullName.length() - extension.length() - 1);
    }

    /**
     * Deletes children depth first and ignores their individual results. The return value only
     * says whether the folder itself was removed, which fails while anything remains inside. A
     * folder that does not exist goes straight to delete and returns false.
     */
    public static boolean deleteDirectory(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return( folder.delete() );
    }

    /**
     * removes a date number combination from a file name, if that file name starts with such combination
     * (e.g. "0211_hh_", "20140211_hh_")
     * @param curName the file name
     * @return the file name without the prefix
     */
    public static String stripDatePrefix(String curName){
        String result = curName;
        if (!curName.isEmpty()) {
            // Only the underscore positions are tested. An 8-character prefix needs underscores at
            // indices 4 and 7, and a 12-character one at 8 and 11. The shorter form is tried
            // first, but a name starting with eight digits has a digit at index 4 and falls
            // through to the longer form. A name exactly as long as the prefix becomes empty.
            if (curName.length() > 7 && curName.charAt(4) == '_' && curName.charAt(7) == '_') {
                result = curName.substring(8);
            } else if (curName.length() > 11 && curName.charAt(8) == '_' && curName.charAt(11) == '_') {
                result = curName.substring(12);
            }
        }
        return result;
    }

    /*
     * creates a new file name that has the date as an added prefix "yyyymmdd_hh_"
     * the date is taken from a string "yyyy-mm-dd hh:mm:ss"
     * Eventual prefix in the original name in the same format is removed.
     */
    public static String prefixWithDate(String dateString, String fileName) {
        String result = fileName;
        // The date string needs more than 13 characters so that substring(11, 13) fits, and
        // shorter ones leave the name unchanged. Characters are taken by position: "YYYY-MM-DD
        // hh:mm:ss" becomes "YYYYMMDD_hh_" followed by the name with any old prefix stripped, so
        // applying it twice does not stack prefixes.
        if (!dateString.isEmpty() && dateString.length() > 13) {
            String strippedName = stripDatePrefix(fileName);
            result = dateString.substring(0, 4) + dateString.substring(5, 7)
                    + dateString.substring(8, 10) + "_" + dateString.substring(11, 13) + "_" + strippedName;
        }
        return result;
    }

    /**
     * Renames the source file as the targetFile. If that fails, it tries to copy the file to the target folder.
     *
     * <p>This is basically the same as {@link File#renameTo(File)}
     * but copies the file as a fallback for moving between different partitions or file systems.
     *
     * @param source the file to rename
     * @param dest the new file
     * @return if operation succeeded or not.
     */
    public static boolean moveFile(File source, File dest) {
        // A failed rename falls back to copying into dest + "~" and renaming that over dest, so
        // dest never holds a half-written copy under its final name. The source is deleted only
        // after that rename succeeds, and any failure removes the temporary file and returns
        // false.
        if (source.renameTo(dest) == false) {
            File tmpFile = null;
            try {
                tmpFile = new File(dest.getPath() + "~");
                copyFile(source, tmpFile);
                // the copy stands in for the source only once it has the target's name
                if (tmpFile.renameTo(dest) == true) {
                    source.delete();
                } else {
                    tmpFile.delete();
                    return false;
                }
            } catch (IOException e) {
                if (tmpFile != null && tmpFile.exists()) {
                    tmpFile.delete();
                }
                return false;
            }
        }
        return true;
    }

    public static int moveFolder(File source, File dest) {
        // Moves the contents of source into dest and returns how many files could not be moved.
        // Progress is reported against the total from countFiles and reset afterwards.
        MainWindow.reportProgress("MOVING", Messages.getMessage("MOVING.FOLDER"), 0, countFiles(source));
        int errorCount = 0;
        errorCount = moveEntries(source, dest, errorCount);
        MainWindow.reportProgress("MOVING", "", 0, 0);
        return errorCount;
    }

    /**
     * The error count is threaded through the recursion and returned. Subfolders are created in
     * dest when missing and filled recursively. Files move by rename or, failing that, by the same
     * temporary-copy route as moveFile, and each failure is logged and counted.
     */
    private static int moveEntries(File source, File dest, int errorCount) {
        File[] files = source.listFiles();

        for (File subEntry:files) {
            File toEntry = new File(dest.getPath() + File.separator + subEntry.getName());

            if (subEntry.isDirectory()) {
                if (!toEntry.exists()) {
                    toEntry.mkdir();
                }
                errorCount = moveEntries(subEntry, toEntry, errorCount);
            } else {
                MainWindow.incrementProgress("MOVING", Messages.getMessage("MOVING.FOLDER"));
                if (subEntry.renameTo(toEntry) == false) {
                    File tmpFile = null;
                    try {
                        tmpFile = new File(toEntry.getPath() + "~");
                        copyFile(subEntry, tmpFile);
                        if (tmpFile.renameTo(toEntry) == true) {
                            subEntry.delete();
                        } else {
                            tmpFile.delete();
                            MainWindow.logger.error("Error moving file " + subEntry.getPath() + " to " + toEntry.getPath());
                            errorCount++;
                        }
                    } catch ( IOException e) {
                        if (tmpFile != null && tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        MainWindow.logger.error("Error moving file " + subEntry.getPath() + " to " + toEntry.getPath(), e);
                        errorCount++;
                    }
                }

            }
        }
        // File.delete removes only an empty folder, so a source folder that still holds a file
        // which failed to move stays behind.
        source.delete();
        return errorCount;
    }

    /**
     * Counts files at any depth; the folders themselves are not counted.
     */
    private static int countFiles(File folder) {
        File[] files = folder.listFiles();
        int count = 0;
        for (File entry:files) {
            if (entry.isDirectory()) {
                count += countFiles(entry);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Determines the image dimension (x,y) - but only if a suitable image reader can be found.
     *
     * @param jpgFile   the file
     *
     * @return   an AWT.Dimension or null on error ("file could not be read")
     */

    public static java.awt.Dimension getImageDimension( File jpgFile ) {

        ImageInputStream in = null;
        try {
            in = ImageIO.createImageInputStream( jpgFile );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // a missing or unreadable file has no stream
        if (in == null)
            return null;

        // Only the first reader found for the stream is tried. getWidth(0) and getHeight(0) ask
        // for the size of the first image in the file. The stream is closed on both success and
        // failure, and the reader is disposed in finally.
        final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        if ( readers.hasNext() ) {
            ImageReader reader = readers.next();
            reader.setInput(in, true, true); // input, seekForwardOnly, ignoreMetadata
            try {
                int width = reader.getWidth( 0 );
                int height = reader.getHeight( 0 );
                in.close();
                return new java.awt.Dimension( width, height );
            } catch ( IOException e) {
                e.printStackTrace();
                try { in.close(); } catch (IOException e2) { }
                return null;
            } finally {
                   reader.dispose();
            }
        }
            // Reached when no reader accepts the format: the stream is closed and null is
            // returned.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return null;
    }

    public static boolean isPopupTrigger(MouseEvent e)
    {
        boolean main = (e.getButton() == MouseEvent.BUTTON3);
        // Button 3 counts on every platform, and on Mac OS X a button-1 event with Control held
        // also counts. The os.name property is read on each call.
        boolean mac  = (System.getProperty("os.name").contains("Mac OS X")) &&
                      ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) &&
                      ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK);
        return(main || mac);
    }

    public static String f(String s) {
        // Null becomes empty. A plus sign is removed only when it is the first character, before
        // trimming, so "+0.7 " gives "0.7" but " +0.7" gives "+0.7".
        if (s == null) {
            return "";
        } else if (s.startsWith("+")) {
            return s.substring(1).trim();
        } else {
            return s.trim();
        }
    }

    public static String[] split(String line, String delims) {
        // Every character of delims is a separate delimiter, and empty tokens are skipped:
        // split("a,,b;c", ",;") gives {"a", "b", "c"}. countTokens sizes the array before any
        // token is read.
        StringTokenizer tokens = new StringTokenizer(line, delims);

        String[] result = new String[tokens.countTokens()];

        int cnt = 0;
        while (tokens.hasMoreTokens()) {
            result[cnt++] = tokens.nextToken();
        }
        return result;
    }

    public static String replaceCharAt(String s, int pos, char c) {
        // pos must lie within the string, or setCharAt throws IndexOutOfBoundsException. Example:
        // replaceCharAt("abc", 1, 'x') gives "axc".
        StringBuffer buf = new StringBuffer( s );
        buf.setCharAt(pos, c);
        return buf.toString();
    }

    public static String g(String str) {
        // Uppercases only the first character, so "name" gives "Name"; an empty string throws,
        // since it has no character 0.
        StringBuilder bld = new StringBuilder(str);
        bld.setCharAt(0, Character.toUpperCase(bld.charAt(0)));
        return bld.toString();
    }

    /**
     * Checks if a string is US-ASCII but without comma.
     *
     * @param str the string to check
     * @return true if the string is US_ASCII but without comma, false otherwise.
     */
    public static boolean h(String str) {

        // Code units 0 to 127 pass, control characters included. The first one above 127, or a
        // comma, ends the scan with false, and an empty string gives true. Example: "ab,c" and "é"
        // are both false.
        boolean isAsciiWithoutComma = true;
        for (int i = 0; i < str.length(); i++) {
            int letter = str.charAt(i);
            if (letter > 127) {
                isAsciiWithoutComma = false;
                break;
            }
            if (letter == ',') {
                isAsciiWithoutComma = false;
                break;
            }
        }
        return isAsciiWithoutComma;
    }

    public static String twoDigits(int number) {
        // Pads only values below 10: 7 gives "07", while 12 and 123 are returned as they are.
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }
}
