/*
 * Builds one command line for an external ffmpeg-style encoder that turns a numbered image
 * sequence into a video file, then runs it on a background thread. The constructor stores every
 * render option in fields, and doInBackground calls render, which reads them once. render joins
 * scaling, crop, stabilisation, speed, motion-blur, sharpen and caption filters into a single
 * filter graph, in that order. It then picks the encoder and quality flags, writes to a temporary
 * file and copies that file to the target path. done runs after render returns and handles the
 * optional finishing sound and opening of the result.
 */
package solvazo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JOptionPane;

import audio.AudioClipData;
import audio.BackgroundTask;

/**
 * The background {@link BackgroundTask} for rendering
 * the finished video file using the external encoder.
 */

final class VideoRenderTask extends BackgroundTask {

	/**
	 * Executable launched as the first argument of the encoder command.
	 */
	private String			ffmpegPath;
	private int				width, height;
	private String			outputPath;
	private	boolean			crop;
	private	float			speed;
	private	boolean			sharpen;
	private String			caption;
	private	boolean			drawText;
	private String			codec;
	private	String			colorSpace;
	private	int				quality;
	private boolean			stabilize;
	private boolean			tripod;
	private boolean			blend;
	private int				blendLayers;
	private String			frameRate;
	/**
	 * Folder holding the input frames; its entry count is also passed to the progress readers as
	 * the total.
	 */
	private	File			sequenceDir;
	private String			imageExtension;
	private boolean			deleteSequence;
	private MainWindow		mainWindow;
	
	
	/**
	 * Only stores the options; nothing is checked until render builds the command line.
	 */
	VideoRenderTask(
			MainWindow window, String label, String path,
			int width, int height, String outputPath,
			boolean crop, float speed, boolean sharpen,
			String caption, boolean drawText,
			String videoCodec, String colorSpace, int videoQuality,
			boolean stabilize, boolean tripod, boolean blend, int layers,
			String videoFrameRate, File sequenceDir, String extension,
			boolean deleteSequence)
	{
		super(label, true);
		
		this.mainWindow = window;
		this.ffmpegPath = path;
		this.width = width;
		this.height = height;
		this.outputPath = outputPath;
		this.crop = crop;
		this.speed = speed;
		this.sharpen = sharpen;
		this.caption = caption;
		this.drawText = drawText;
		this.codec = videoCodec;
		this.colorSpace = colorSpace;
		this.quality = videoQuality;
		this.stabilize = stabilize;
		this.tripod = tripod;
		this.blend = blend;
		this.blendLayers = layers;
		this.frameRate = videoFrameRate;
		this.sequenceDir = sequenceDir;
		this.imageExtension = extension;
		this.deleteSequence = deleteSequence;
	}


	/**
	 * Render frame sequence to video file.
	 * 
	 * Scales the output to multiples of 8,
	 * optionally crops to 16:9 centered in output image area,
	 * optionally stabilizes images with <i>vid.stab</i>,
	 * optionally creates motion blur,
	 * optionally draws a text caption
	 * and finally renders video sequence.
	 * 
	 * @return <i>String</i> result
	 */
	
	private String render() {
	
		MainWindow.logger.debug("Launching mpeg converter: " + ffmpegPath);
		
		// Scale to multiples of 8
		
		int outputWidth = (width / 8) << 3;
		// Integer division drops the remainder before the shift, so 1923x1081 becomes 1920x1080.
		int outputHeight = (height / 8) << 3;

		String finalPath = outputPath;
		File finalFile = new File(finalPath);

		// Removes "LRT_" leading any output filename

		if (finalFile.getName().startsWith("LRT_")) {
			try {
				// Only the first four characters are cut, so "LRT_clip.mp4" in a folder becomes
				// "clip.mp4" in the same folder.
				finalPath = finalFile.getParent() + File.separator
						+ finalFile.getName().substring(4, finalFile.getName().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
 			String cropFilter = "";		
			
			if (crop) {
				int targetHeight = outputHeight;
				// Despite its name, this is the height of a 16:9 frame at the output width,
				// because width/16*9 gives the matching height.
				int targetWidth = (outputWidth / 16) * 9;
				// Worked example: 1920x1440 gives 1080 as the 16:9 height and (1440-1080)/2 = 180,
				// so the filter becomes crop=1920:1080:0:180 and the band is centred vertically.
				int yOffset = (targetHeight - targetWidth) / 2;
				if (yOffset > 0) {	// only when the frame is taller than 16:9
					// Rounds the crop height down to an even number, because yuv420p needs even
					// dimensions.
					int xWidth = (targetWidth / 2) << 1;
					cropFilter = ","
						+ "crop" + "="
						+ outputWidth + ":"
						+ xWidth + ":"
						+ "0" + ":"
						+ yOffset;
				}
			}
			
			String speedFilter = "";
			if (speed != 1.0f) {
				speedFilter = ","
					+ "setpts=" + (1.0 / speed) + "*PTS";
			}
			
			String sharpenFilter = (sharpen ? ",unsharp=luma_msize_x=7:luma_msize_y=7:luma_amount=0.4" : "");
			
		    Calendar c = Calendar.getInstance();
			String yyyy = "" + c.get(Calendar.YEAR);
			String mm = de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.MONTH) + 1);
			String dd = de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.DAY_OF_MONTH));
			String hh = de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.HOUR_OF_DAY));
			String mi = de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.MINUTE));
			String ss = de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.SECOND));
			String t = yyyy + "-" + mm + "-" + dd + "T" + hh + ":" + mi + ":" + ss;			

			String drawtextFilter = "";
			// Spaces, semicolons, colons and quotes would split or end the drawtext option list,
			// so each one becomes a non-breaking space.
			String fixedCaption = caption
					.replace(' ','\u00A0')
					.replace(';','\u00A0')
					.replace(':','\u00A0')
					.replace('"','\u00A0')
					.replace('\'','\u00A0')
					.replace('"','\u00A0');
			
			String defaultFontFile = "/Windows/Fonts/arial.ttf";
			if (!SolvaZoApp.isWindows()) { defaultFontFile = "/Library/Fonts/Arial.ttf"; }			
			if (drawText) {
				int fontSize;
				// Font size steps up with the input width, not the scaled output width; for
				// example, 1920 falls in the second band and gives 90.
				if (width <= 1280) { fontSize = 60; }
				else if (width <= 1920) { fontSize = 90; }
				else if (width <= 3072) { fontSize = 150; }
				else if (width <= 4096) { fontSize = 200; }
				else if (width <= 5120) { fontSize = 250; }
				else { fontSize = 320; }
				drawtextFilter = ","
					+ "drawtext" + "="
					+ defaultFontFile + ":"
					+ "fontsize" + "=" + fontSize + ":"
					+ "fontcolor" + "=" + "0xf0f0f040" + ":"
					+ "shadowcolor" + "=" + "0x00000020" + ":"
					+ "shadowx" + "=" + "-2" + ":"
					+ "shadowy" + "=" + "-2" + ":"
					+ "x" + "=" + "(w-text_w)/2" + ":"
					+ "y" + "=" + "h/4*2.5-max_glyph_h" + ":"
					+ "text" + "=" + "'" + fixedCaption + "'";
				}
			
        	String encoder = "libx264";
			String colorSpaceString = "yuv420p";
			String proresProfile = "";
			int crfValue = 20;
			int lossless = 0;
			
			File tempFile = null;

			// Target file after removing the "LRT_" prefix
			File videoFile = new File(finalPath);
			String extension = de.schlichtherle.license.TimelapseUtils.getExtension(videoFile.getName()); 
			// The temporary file keeps the target's extension, because the encoder picks the
			// output container from the file extension.
			tempFile = File.createTempFile("LRT_Render_", "." + extension);

			// Any existing target is deleted before encoding starts, so it is gone even if the
			// encode later fails.
			if (videoFile.exists()) {
				if (videoFile.delete()) {
					MainWindow.logger.info("Deleted existing file.");
				}
			}
			
			if (codec.equals("ProRes")) {
				encoder = "prores";	// 4:2:2
				colorSpaceString = "yuv422p10le";
				if (colorSpace.equals("444")) {
					encoder = "prores_ks";	// 4:4:4
					colorSpaceString = "yuv444p10le";
				}
				if (width > 4096) {
					encoder = "prores_ks";
				}
				// The quality number is passed unchanged as the ProRes profile number.
				proresProfile = String.valueOf(quality);
				
			} else if (codec.equals("H265")) {
				encoder = "libx265";
				// Higher quality numbers give lower CRF values; 5 also sets the lossless flag that
				// the argument section checks.
				if (quality == 5) { lossless = 1; crfValue = 0; }
				else if (quality == 4) { crfValue = 8; }
				else if (quality == 3) { crfValue = 10; }
				else if (quality == 2) { crfValue = 16; }
				else if (quality == 1) { crfValue = 20; }
				else if (quality == 0) { crfValue = 22; }
			
			} else {
	        	encoder = "libx264";
				if (quality == 5) { lossless = 1; crfValue = 0; }
				else if (quality == 4) { crfValue = 8; }
				else if (quality == 3) { crfValue = 10; }
				else if (quality == 2) { crfValue = 16; }
				else if (quality == 1) { crfValue = 20; }
				else if (quality == 0) { crfValue = 22; }
	        }

			String stabilizeFilter = "";
			if (stabilize) {
				// Expects a transform file named transforms.trf in the encoder's working
				// directory; the pixel format is reapplied after the transform.
				stabilizeFilter = ","
						+ "vidstabtransform=" + (tripod ? "tripod=1:" : "smoothing=15:")
						+ "maxshift=40:maxangle=0.02:interpol=bicubic"
						+ ":input=transforms.trf"
						+ "[stabi]"
						+ ";"
						+ "[stabi]"
						+ "format=pix_fmts=" + colorSpaceString;
			}
			
			String motionBlurFilter = "";
			if (blend) {
				int numBlendLayers = blendLayers;
				// An invalid license clears the global motion-blur flag, and a limited one caps
				// the layer count at 3.
				if (!SolvaZoApp.license.isValid()) {SolvaZoApp.renderMotionBlur = false;}
				else if (SolvaZoApp.license.isLimited()) {
					numBlendLayers = 3;
				}
				float blendAmount = 0.5f;
				float colorGamma = 0.8f;
				// Opacity and saturation depend on the requested layer count, not the capped
				// count.
				if (blendLayers == 5) {
					blendAmount = 0.6f;
					colorGamma = 0.7f;
				} else if (blendLayers == 10) {
					blendAmount = 0.7f;
					colorGamma = 0.6f;
				}
				int b = 0;
				// Starter, creating input pads 0..n
				motionBlurFilter = ","
						+ "split="
						+ numBlendLayers
						+ " ";
				for (b = 0; b < numBlendLayers; b++) {
					motionBlurFilter += "[in" + b + "]";
					}
				motionBlurFilter += ";";
				// Offset the timestamps of each copy
				for (b = 0; b < numBlendLayers; b++) {
					motionBlurFilter += "[in" + b + "]setpts="
							+ "PTS" + "+"
							+ (numBlendLayers - 1 - b) + "[IN" + b + "S]" + ";";
					}
				// "soft light" blend mode
				motionBlurFilter += "[IN" + (1) + "S][IN" + 0 + "S]blend=all_mode='softlight':all_opacity=" + blendAmount + "[f1];";
				for (b = 1; b < numBlendLayers - 1; b++) {
					motionBlurFilter += "[IN" + (b+1) + "S][f" + b + "]blend=all_mode='softlight':all_opacity=" + blendAmount + "[f" + (b+1) + "]" + ";";
					}
				// Reduce saturation of the blended result
				motionBlurFilter += "[f" + (numBlendLayers-1) + "]hue=s=" + colorGamma;
			}
			// Repeated outside the blend branch so that the global flag is also cleared when blur
			// was not requested.
			if (!SolvaZoApp.license.isValid()) {
				motionBlurFilter = "";
				SolvaZoApp.renderMotionBlur = false;
			}
			
			String filtergraphParameters ="";
			
			// Order matters: cropping uses the scaled size, and the caption is drawn last so it is
			// not sharpened, blurred or retimed.
			filtergraphParameters += "scale=" + outputWidth + ":" + outputHeight;
			filtergraphParameters += cropFilter;
			filtergraphParameters += (stabilize ? stabilizeFilter : "");
			filtergraphParameters += speedFilter;
			filtergraphParameters += motionBlurFilter;
			filtergraphParameters += sharpenFilter;
			filtergraphParameters += drawtextFilter;
			
			// Create new argument list
			
			ArrayList<String> arguments=new ArrayList<>();

			// External encoder command line elements

			arguments.add(ffmpegPath);

			// Lets the encoder overwrite the temporary file that createTempFile has already made.
			arguments.add("-y");
			
			// Passing -r before -i sets the rate at which the input images are read; the second -r
			// below sets the output rate.
			arguments.add("-r");
			arguments.add("" + frameRate);
			arguments.add("-i");
			// The input pattern expects five-digit numbered frames, such as LRT_00001 with the
			// sequence's image extension.
			arguments.add(sequenceDir.getPath() + File.separator + "LRT_%05d." + imageExtension);
		
			arguments.add("-filter_complex");
			arguments.add(filtergraphParameters);
			
			arguments.add("-c:v");
			arguments.add(encoder);		// prores or prores_ks or libx264 or libx265
			
			arguments.add("-pix_fmt");
			arguments.add(colorSpaceString);	// yuv422p10le (ProRes) or yuv444p10le (ProRes) or yuv420p

			// Quality setting
			if (codec.equals("ProRes")) {
				// Only ProRes gets an explicit thread count and profile; ProRes uses no CRF value.
				arguments.add("-threads");
				arguments.add("8");
				arguments.add("-profile:v");
				arguments.add(proresProfile);
			} else if (codec.equals("H265")) {
				if (lossless != 0) {
					arguments.add("-x265-params");
					arguments.add("qp=0");
				} else {
					// For H.265, quality 0 uses a fixed 10000K bitrate instead of CRF 22.
					if (quality == 0) {
						arguments.add("-b");
						arguments.add("10000K");
					} else {
						arguments.add("-x265-params");
						arguments.add("crf=" + crfValue);
					}
				}
				
			} else {
				if (lossless != 0) {
					arguments.add("-qp");
					arguments.add("0");
				} else if (quality == 0) {
					// For H.264, quality 0 uses the high profile, level 4.0 and a fixed 20000K
					// bitrate instead of a CRF value.
					arguments.add("-profile:v");
					arguments.add("high");
					arguments.add("-level:v");
					arguments.add("4.0");
					arguments.add("-b:v");
					arguments.add("20000K");
				} else {
					arguments.add("-crf");
					arguments.add("" + crfValue);
				}
			}

			arguments.add("-an");	// No audio

			arguments.add("-metadata");
			// Stamps the local time of this render, formatted as yyyy-mm-ddThh:mm:ss.
			arguments.add("creation_time=" + t);

			// Set frame rate
			
			arguments.add("-r");
			arguments.add("" + frameRate);

			// Filename of resulting video file
			
			arguments.add(tempFile.getPath());

			// Run the program with these parameters
			
			final ProcessBuilder builder = new ProcessBuilder(arguments);
			// A failure to start throws IOException, which the outer catch reports as a launch
			// error.
			final Process encoderProcess = builder.start();

			// Both output streams are read at the same time, because a child process can stall
			// when either pipe fills up.
			MainWindow.startOutputReader(
					encoderProcess.getInputStream(), 
					sequenceDir.getName(),
					sequenceDir.list().length,
					this.speed,
					Messages.getMessage("RENDERING"));
			MainWindow.startOutputReader(
					encoderProcess.getErrorStream(),
					sequenceDir.getName(),
					sequenceDir.list().length,
					this.speed,
					Messages.getMessage("RENDERING"));
			
			MainWindow.logger.debug("Launched encoder.");
			MainWindow.logger.debug("  Speed " + speed);
			MainWindow.logger.debug("  Quality " + quality);
			MainWindow.logger.debug("  Frame rate " + frameRate);
			MainWindow.logger.debug("  Output cs " + colorSpace);
			MainWindow.logger.debug("  Width " + outputWidth);
			MainWindow.logger.debug("  Height " + outputHeight);

			MainWindow.reportProgress("RENDER", Messages.getMessage("RENDERING"), 0, 10);

			int mpegExitValue = 0;
			try {
				// Wait for program to terminate
				mpegExitValue = encoderProcess.waitFor();
			} catch (InterruptedException ee) {
				MainWindow.logger.debug("User cancelled task, killing external encoder.");
				encoderProcess.destroy();
				// Waits for the killed encoder to release the temporary file before trying to
				// delete it.
				try {Thread.sleep(1000);} catch (InterruptedException ie) {}
				if (tempFile.exists()) {
					if (tempFile.delete()) {
						MainWindow.logger.info("Deleted incomplete file.");
					}
				}
				if (deleteSequence) {
					MainWindow.logger.info("Not deleting temporary sequence.");
				}
				MainWindow.reportProgress("RENDER", "", 0, 0);
				// A cancel skips the copy step and the final progress reset, returning the same
				// result as a success.
				return "done.";
			}
			
			// On encoder failure, the partial temporary file is removed and the input sequence is
			// kept.
			if (mpegExitValue != 0) {
				MainWindow.logger.error("External encoder exited with error " + mpegExitValue);
				mainWindow.showMessage(Messages.getMessage("ERROR"),
						Messages.getMessage("ERROR.EXTERNAL.ENCODER"),
						JOptionPane.ERROR_MESSAGE);
				if (tempFile.exists()) {
					if (tempFile.delete()) {
						MainWindow.logger.info("Deleted incomplete file.");
					}
				}
			} else {
				MainWindow.logger.debug("External encoder finished successfully.");
				try {
					// Copies the file rather than renaming it, so the target can be on a different
					// volume from the temp folder.
					de.schlichtherle.license.TimelapseUtils.copyFile(tempFile, videoFile);
				} catch (IOException e1) {
					MainWindow.logger.error("Could not copy temporary file to render directory (" + videoFile.getPath() + ")");
					MainWindow.logger.error(e1.getMessage());
					MainWindow.logger.error("The temporary file is still in: " + tempFile.getPath());
					mainWindow.showMessage(Messages.getMessage("ERROR"),
							Messages.getMessage("COULD.NOT.COPY.TEMPORARY.FILE") + ":\n" 
								+ videoFile.getPath() + Messages.getMessage("COULD.NOT.COPY.TEMPORARY.FILE.2"),
							JOptionPane.ERROR_MESSAGE);
					// The temporary file is kept on a copy failure so the rendered video is not
					// lost; its path is logged.
					return "error.";
				}
				MainWindow.logger.info("Copied temporary file to render directory.");
				if (tempFile.delete()) {
					MainWindow.logger.info("...deleted temporary file.");
				} else {
					MainWindow.logger.error("Could not delete temporary file.");				
				}
				MainWindow.logger.info("Rendered video is located at: " + finalPath);
				if (deleteSequence) {
					MainWindow.logger.info("Deleting temporary sequence files.");
					// Sequence frames are deleted only after the video has been copied
					// successfully.
					if (de.schlichtherle.license.TimelapseUtils.deleteDirectory(sequenceDir)) {
						MainWindow.logger.info("Successfully removed " + sequenceDir.getPath());
					} else {
						MainWindow.logger.error("Could not delete " + sequenceDir.getPath());
					}
				}
			}
			
		} catch (IOException ee) {
			MainWindow.logger.error("Could not launch encoder", ee);
			mainWindow.showMessage(Messages.getMessage("ERROR"),
					Messages.getMessage("ERROR.LAUNCHING.ENCODER"),
					JOptionPane.ERROR_MESSAGE);
		}

		// Clears the progress display after a failure or success; the cancel path clears it
		// separately.
		MainWindow.reportProgress("RENDER", "", 0, 0);
		
    	return "done.";
	}


	/**
	 * Called when export operation is finished.
	 */
	
	@Override
	protected final void done() {

		MainWindow.reportProgress("RENDER", "", 0, 0);

		// The sound plays only when the task was not cancelled, and that is checked through the
		// window's current task.
		if (SolvaZoApp.renderSound && !mainWindow.currentTask.isCancelled()) {
			AudioClipData audioData = new AudioClipData();
			audioData.play();
		}

		if (SolvaZoApp.renderReveal) {
			// Opens the path as given to the constructor, without removing the "LRT_" prefix.
			mainWindow.openVideo(outputPath);
		}
    }


	@Override
	protected final Object doInBackground() {

		// Runs on the background worker; the returned string is the task result.
		return render();
	}

}
