/*
 * Shows the current photo of a sequence scaled to fit the panel, and draws overlays across the
 * whole sequence on top of it: crop outlines, the reference area, the cursor, selection ranges,
 * exposure and reference curves, per-field markers shaped by rating, and an index and time label.
 * paintComponent works out the fitted photo rectangle and stores it in the static previewLeft,
 * previewTop, previewWidth and previewHeight. Every draw helper then uses that rectangle to map a
 * sequence position to x and a value to y, so the helpers only work after that layout step.
 * setSelection stores the visible list and index and queues a repaint, and the setters change
 * flags that are read on the next paint. In split view a processed visual preview is drawn, and
 * requested when missing, along with a status strip for each photo; when there is nothing to show,
 * a scaled placeholder image is drawn instead.
 */
package solvazo.photo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

import app.xmp.fields.XmpFieldTable;

import solvazo.photo.RotatedRect;

import util.MathUtil;

import org.apache.log4j.Logger;

/**
 * A class for managing the state and rendering of the window that allows you to click around and preview all the photos in the sequence.
 */
@SuppressWarnings("serial")
public final class PhotoPreviewPanel extends JPanel
{
	/**
	 * Master list of the sequence. currentIndex indexes into it, and fillRange uses its size to
	 * place selection ranges.
	 */
	PhotoList photos;
	/**
	 * Filtered list passed to setSelection. It is null until the first selection and after
	 * reset(), and while it is null paintComponent draws only the placeholder. drawCropOverlays
	 * draws one crop outline per entry.
	 */
	PhotoList visiblePhotos;

	/**
	 * Gates both the crop outlines and the HD to 8K resolution badges in drawCropOverlays.
	 */
	private boolean showCropOverlay = true;
	/**
	 * When false, no photo image is drawn, and drawCropOverlays adds a faint fill inside each crop
	 * outline.
	 */
	boolean showPreviewImage = true;
	/**
	 * When false, paintComponent skips all curves and field markers.
	 */
	private boolean showBadges = true;
	/**
	 * When true, and the main window is not in single-marker mode, drawLocalCorrections draws
	 * markers for every row of the field model instead of only the marker rows.
	 */
	private boolean showLocalCorrections = false;
	SolvaZoApp controller = null;
	/**
	 * Position in photos of the photo being shown. paintComponent clamps it to size - 1 whenever
	 * the list has shrunk.
	 */
	int currentIndex = 0;
	/**
	 * Width over height of the current photo, recomputed on every paint. drawCropOverlays
	 * multiplies crop x values by it so that rotation happens in a space with the photo's true
	 * proportions.
	 */
	private double aspectRatio = 3.0 / 2.0;

	/**
	 * Drag rectangle, set to span 0 to 1 on both axes by the field initialisers and again in the
	 * constructor; the mouse listeners receive this panel.
	 */
	double dragStartX = 0;
	double dragStartY = 0;
	double dragEndX = 1;
	double dragEndY = 1;

	/**
	 * Fitted photo rectangle from the last paint, in panel pixels. These fields are static, so
	 * they are shared by all instances. drawPlaceholder zeroes them.
	 */
	public static int previewWidth = 0;
	public static int previewHeight = 0;
	public static int previewLeft = 0;
	public static int previewTop = 0;

	/**
	 * Shared logo image drawn when there is nothing to preview. Every constructor call replaces
	 * it.
	 */
	private static BufferedImage placeholderImage = null;
	/**
	 * Height divided by width of the placeholder image; it stays 1 if no image was loaded.
	 */
	private static float placeholderAspect = 1;

	/**
	 * Image drawn centred over the photo while its visual preview is still pending.
	 */
	private static BufferedImage watermarkImage = null;

	/**
	 * While true, setSelection ignores every call, so neither the selection nor the list changes.
	 */
	public static boolean suspended = false;

	private static final Logger logger = SolvaZoApp.log;

	/**
	 * Dimensions used when a photo reports a width or height under 5 px. They start at 3x2 and are
	 * overwritten with the last photo that reached the overlay stage of painting.
	 */
	private int fallbackWidth = 3;
	private int fallbackHeight = 2;

	/**
	 * Alpha used for per-row correction markers. Only a value of exactly 1.0 turns on the
	 * translucent full line and the shadow underlays in drawPolyline and drawPolylineShadow.
	 */
	private float opacity = 1;
	/**
	 * 25 percent source-over composite, shared by the split-view marker drawing and the line
	 * shadows.
	 */
	private Composite overlayComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

	/**
	 * Constructs an instance
	 * @param photos the list of photos to use when displaying
	 * @param controller the controller that holds important state
	 */
	public PhotoPreviewPanel(PhotoList photos, SolvaZoApp controller)
	{
		this.photos = photos;
		this.controller = controller;

		this.dragStartX = 0;
		this.dragStartY = 0;
		this.dragEndX = 1;
		this.dragEndY = 1;
		// Each listener is given this panel so it can read and update the panel's fields.
		this.addMouseListener(new PreviewMouseListener(this));
		this.addMouseMotionListener(new PreviewMouseMotionListener(this));

		// Both images are static, so each new panel resets them for every panel.
		placeholderImage = SolvaZoApp.getLogoImage();
		watermarkImage = SolvaZoApp.getLoadingImage();
		if (placeholderImage != null)
		{
			// Stored as height over width, so a 400x200 logo gives 0.5. drawPlaceholder multiplies
			// a width by it to get a height and divides a height by it to get a width.
			placeholderAspect = (float)placeholderImage.getHeight() / (float)placeholderImage.getWidth();
		}
	}

	/**
	 * Selects a new photo to display
	 * @param visiblePhotos the photos that are visible on screen (may differ from master so that the app shows just the filtered ones in the table)
	 * @param index the photo to view
	 */
	public final void setSelection(PhotoList visiblePhotos, int index)
	{
		// The suspended check comes first, so neither the list nor the index is stored while
		// suspended.
		if (suspended)
		{
			return;
		}
		// A null list or a negative index leaves the previous selection untouched.
		if (visiblePhotos == null || index < 0)
		{
			return;
		}

		this.visiblePhotos = visiblePhotos;
		// When called on the event dispatch thread, the queued repaint runs after this method
		// returns, so it sees the index assigned below.
		SwingUtilities.invokeLater(new RepaintTask(this));

		currentIndex = index;
		if (currentIndex < 0)
		{
			currentIndex = 0;
		}
	}

	/**
	 * Returns the preferred dimensions
	 * @return size of the preview panel
	 * @see javax.swing.JPanel#getPreferredSize()
	 */
	@Override
	public final Dimension getPreferredSize()
	{
		// Height is taken from the current width at a fixed 3:2, for example 900 wide gives 600,
		// whatever the photo's aspect.
		Rectangle r = this.getBounds();
		int w = r.width;
		int h = (int)(w / 1.5);
		return new Dimension(w, h);
	}

	/**
	 * Draws the preview panel.
	 * @param graphicsObject holds reference to the graphics instance to use
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public final void paintComponent(Graphics graphicsObject)
	{
		super.paintComponent(graphicsObject);

		// Refresh the surrounding preview panel as well
		SolvaZoApp.mainWindow.previewPanel.invalidate();

		Graphics2D g = (Graphics2D)graphicsObject;
		if (g == null)
		{
			return;
		}
		// The caller's font is saved here and restored on every return path below, because the
		// tiny font is set on the shared graphics context.
		Font f = g.getFont();
		g.setFont(this.getFont().deriveFont(UiScale.getInstance().getTinyFontSize()));

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		// Make sure we have at least one set
		if (photos == null || visiblePhotos == null)
		{
			// If no photos, draw a placeholder 
			drawPlaceholder(g);
			// Restore the caller's font before the early return.
			g.setFont(f);
			return;
		}
		// Empty lists get the same placeholder treatment as null lists.
		if (photos.size() <= 0 || visiblePhotos.size() <= 0)
		{
			// If no photos, draw a placeholder
			drawPlaceholder(g);
			g.setFont(f);
			return;
		}

		// For example, if the list shrank from 10 photos to 4 while the index was 7, the index
		// becomes 3.
		if (currentIndex >= photos.size())
		{
			currentIndex = photos.size() - 1;
		}
		PhotoSettings currentPhoto = photos.getPhoto(currentIndex);
		// A photo with no metadata values is treated the same as a missing photo.
		if (currentPhoto == null || currentPhoto.getValueCount() <= 0)
		{
			// If no photos, draw a placeholder
			drawPlaceholder(g);
			g.setFont(f);
			return;
		}

		// Determine the photo dimensions
		int photoWidth = currentPhoto.getWidth();
		int photoHeight = currentPhoto.getHeight();
		// Widths or heights under 5 px count as unknown, and the last good dimensions are used
		// instead. With the initial 3x2 fallback the aspect becomes 1.5.
		if (photoWidth < 5)
		{
			photoWidth = fallbackWidth;
		}
		if (photoHeight < 5)
		{
			photoHeight = fallbackHeight;
		}
		// For example, a 6000x4000 photo gives 1.5.
		aspectRatio = (float)photoWidth / (float)photoHeight;

		// Determine preview window dimensions
		previewWidth = this.getSize().width;
		previewHeight = this.getSize().height;
		// The photo is fitted inside a 5 px inset. For example, a 1010x510 panel gives w=1000 and
		// h=500. With aspect 1.5, 1000 > 750, so the height limits the photo: width 750, height
		// 500, left (1000-750)/2+5 = 130, top 5.
		int w = previewWidth - 10;
		int h = previewHeight - 10;

		// Resize it so that it fits nicely within this window 
		if (w > h * aspectRatio)
		{
			// window too wide so the photo is limited in width
			previewWidth = (int)(h * aspectRatio);
			// previewLeft centres the photo horizontally in the spare width, plus the 5 px inset.
			previewHeight = h;
			previewLeft = (w - previewWidth) / 2 + 5;
			previewTop = 5;
		}
		else
		{
			// window too high so the photo is limited in height
			previewHeight = (int)(w / aspectRatio);
			previewWidth = w;
			previewLeft = 5;
			// previewTop centres the photo vertically in the spare height, plus the 5 px inset.
			previewTop = (h - previewHeight) / 2 + 5;
		}

		// Make sure this panel is drawing to the paint canvas
		g.setPaintMode();

		// Split view shows the processed visual preview and a status strip; the other branch shows
		// the raw preview.
		if (SolvaZoApp.mainWindow.isSplitView())
		{
			if (showPreviewImage)
			{
				// Reevaluate to correct for final sizes. Use preview dimensions
				w = this.getSize().width - 10 - 1;
				h = this.getSize().height - 10 - 1;
				// The inner area is one pixel smaller. The fit uses the visual preview's own
				// aspect when one exists, because it may differ from the photo's aspect, so dx,
				// dy, dw and dh can differ from the previewLeft and previewTop rectangle.
				double visualAspect = aspectRatio;
				int dw;
				int dh;
				int dx;
				int dy;
				BufferedImage temp;
				if (currentPhoto != null && (temp = currentPhoto.getVisualPreview()) != null)
				{
					visualAspect = (float)temp.getWidth() / (float)temp.getHeight();
				}

				// Determine new left,top of preview photo
				if (w > h * visualAspect)
				{
					// link it to the top and bottom borders
					dw = (int)(h * visualAspect);
					// The visual preview is limited by height here and centred horizontally in the
					// same way as the main fit.
					dh = h;
					dx = (w - dw) / 2 + 5;
					dy = 5;
				}
				else
				{
					// window too high so the photo is limited in height
					dh = (int)(w / visualAspect);
					dw = w;
					dy = (h - dh) / 2 + 5;
					dx = 5;
				}

				BufferedImage visualPreview = null;

				if (currentPhoto.hasVisualPreview())
				{
					visualPreview = currentPhoto.getVisualPreview();
					visualPreview = PhotoSettings.resizeImage(visualPreview, dw, dh, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				}
				else
				{
					// With no visual preview yet, the raw preview is scaled to the main rectangle.
					// A visual preview is requested for this index, and an interruption during
					// that request is ignored so painting continues.
					visualPreview = PhotoSettings.resizeImage(currentPhoto.getPreview(), previewWidth, previewHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					try
					{
						currentPhoto.requestVisualPreview(currentIndex, true);
					}
					catch (InterruptedException e)
					{
					}
					// Tells the table that column 3 of this row changed, so its view refreshes
					// after the request.
					SolvaZoApp.mainWindow.getPhotoTableModel().fireTableCellUpdated(currentIndex, 3);
				}
				// This is checked again because the request above may have produced the visual
				// preview in the meantime. The fill covers the image plus equal margins on both
				// sides, for example dw 750 and dx 130 give 1010.
				if (currentPhoto.hasVisualPreview())
				{
					g.setColor(new Color(20, 20, 20));
					g.fillRect(0, 0, dw + 2 * dx, dh + 2 * dy);
					g.drawImage(visualPreview, dx, dy, this.getBackground(), this);
				}
				else
				{
					// Else, show the current preview image (the raw one)
					g.setColor(new Color(50, 50, 50));
					// Raw fallback, drawn on a lighter background in the main fitted rectangle.
					g.fillRect(0, 0, previewWidth + 2 * previewLeft, previewHeight + 2 * previewTop);
					g.drawImage(visualPreview, previewLeft, previewTop, this.getBackground(), this);
				}
				
				// The loading image is drawn on top of whichever preview is shown, for as long as
				// the request is pending.
				if (currentPhoto.isVisualPending())
				{
					// Draw some indication
					if (watermarkImage != null)
					{
						// The loading image is limited to about half the panel in each direction,
						// keeping its aspect.
						w = this.getSize().width-1;
						h = this.getSize().height-1;
						
						int ww = watermarkImage.getWidth();
						int hh = watermarkImage.getHeight();
						float loadingAspect = (float)watermarkImage.getHeight() / (float)watermarkImage.getWidth();
						// For example, with w=999 and an 800x200 image (aspect 0.25), 800 > 499.5,
						// so ww = 999-499 = 500 and hh = 125.
						if (ww>w-w*0.5f)
						{
							ww = w-(int)(w*0.5f);
							hh = (int)((float)ww * loadingAspect);
						}
						if (hh>h-h*0.5f)
						{
							hh = h-(int)(h*0.5f);
							ww = (int)((float)hh / loadingAspect);
						}
						
						if (watermarkImage!=null)
						{						
							g.drawImage(watermarkImage, w / 2 - ww / 2+1, h / 2 - hh / 2 +1, ww, hh, this);
						}
					}
				}
			}
			
			// Draw a new indicator strip at the bottom of the panel
			for (int i = 0; i < photos.size(); i++)
			{
				// Status strip: each photo gets an equal slice of the photo width along the bottom
				// 2 px, for example 250 px each for 3 photos at width 750. Pending wins over the
				// other states; otherwise a visual preview shows the good colour, exhausted
				// retries show the warning colour, and anything else is gray.
				Color c = g.getColor();
				if (photos.getPhoto(i).hasVisualPreview())
				{
					c = MainWindow.goodColor;
				}
				else if (photos.getPhoto(i).isVisualRetriesExhausted())
				{
					c = MainWindow.warningColor;
				}
				else
				{
					c = Color.GRAY;
				}
				if (photos.getPhoto(i).isVisualPending())
				{
					c = MainWindow.pendingColor;
				}
				g.setColor(c);
				// Float division keeps the slices contiguous; the int casts below round each end
				// toward zero.
				float x1 = ((float)previewWidth / photos.size() * i) + previewLeft;
				float x2 = ((float)previewWidth / photos.size() * (i + 1)) + previewLeft;
				g.setStroke(new BasicStroke(3f));
				g.drawLine((int)x1, this.getHeight() - 2, (int)x2, this.getHeight() - 2);
				g.setStroke(new BasicStroke(1f));

			}
		}
		else // Not split view
		{
			// If this option is enabled, show the current preview image (the raw one)
			if (showPreviewImage)
			{
				// If we dont have a preview for this photo, try to extract it
				if (!currentPhoto.hasPreview())
				{
					// Preview not yet loaded, so load it
					currentPhoto.loadPreview(SolvaZoApp.previewWidth, SolvaZoApp.previewHeight, false);
					// A load is started at the application's preview size and another repaint is
					// queued. The image below is whatever getPreview returns right after that
					// call.
					this.repaint();
				}

				// The raw preview is scaled bilinearly to the fitted rectangle computed above.
				BufferedImage image = PhotoSettings.resizeImage(
					currentPhoto.getPreview(),
					previewWidth,
					previewHeight,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);

				// The dark fill covers the photo and its margins before the image is drawn.
				g.setColor(new Color(50, 50, 50));
				g.fillRect(0, 0, previewWidth + 2 * previewLeft, previewHeight + 2 * previewTop);

				g.drawImage(image, previewLeft, previewTop, this.getBackground(), this);
			}
		}

		// Draw the zoom label if we are in edit mode
		if (SolvaZoApp.mainWindow.isEditMode())
		{
			// The ZOOM label uses a large bold font, and the previous font is put back right
			// after.
			Font saveFont = g.getFont();
			g.setFont(this.getFont().deriveFont(Font.BOLD, UiScale.getInstance().getLargeFontSize()));
			drawShadowText(g, "ZOOM", 20 + previewLeft, 20 + previewTop, new Color(200, 100, 100, 100));
			g.setFont(saveFont);
		}
		// Only draw the overlays while no background task is running
		if (SolvaZoApp.mainWindow == null || SolvaZoApp.mainWindow.activeTask == null
			|| SolvaZoApp.mainWindow.activeTask.isDone() || SolvaZoApp.mainWindow.activeTask.isCancelled())
		{
			// Draw some indications of the current reference area
			double areaLeft = currentPhoto.getReferenceArea().getLeft();
			// Overlays are drawn only when there is no active task, or it is done or cancelled.
			// Reference area edges are fractions of the photo.
			double areaRight = currentPhoto.getReferenceArea().getRight();
			double areaTop = currentPhoto.getReferenceArea().getTop();
			double areaBottom = currentPhoto.getReferenceArea().getBottom();

			// An area spanning exactly 1 by 1 is the full frame and gets no outline.
			double areaW = areaRight - areaLeft;
			double areaH = areaBottom - areaTop;
			g.setStroke(new BasicStroke(4f));
			if (currentPhoto.getReferenceArea().isInverted())
			{
				// Bright red boundaries for an inverted area!
				g.setColor(new Color(255, 150, 150, 150));
			}
			else
			{
				g.setColor(new Color(150, 200, 250, 100));
			}

			// Fractions map to pixels; for example, left 0.25 and right 0.75 at width 750 give x
			// 187 and w2 375.
			int x = (int)(previewWidth * areaLeft);
			int y = (int)(previewHeight * areaTop);
			int w2 = (int)(previewWidth * (areaRight - areaLeft));
			int h2 = (int)(previewHeight * (areaBottom - areaTop));
			if (areaW != 1 || areaH != 1)
			{
				g.drawRect(x + previewLeft, y + previewTop, w2, h2);
			}
			g.setStroke(new BasicStroke(1f));

			// Use the current selection if more than one photo is selected and we are editing fields.
			PhotoList selectedPhotos = new PhotoList();
			// Table rows are used directly as indexes into photos.
			int[] selectedPhotoIndex = SolvaZoApp.mainWindow.getTable().getSelectedRows();
			// With two or more rows selected in edit mode, only those photos are plotted, in
			// selection order. Otherwise the whole sequence and every row index are used.
			if (selectedPhotoIndex.length >= 2 && SolvaZoApp.mainWindow.isEditMode())
			{
				// Use the current selection to draw the first indicator
				for (int i = 0; i < selectedPhotoIndex.length; i++)
				{
					PhotoSettings photo = photos.getPhoto(selectedPhotoIndex[i]);
					selectedPhotos.add(photo);
				}
			}
			else // Otherwise use the entire sequence
			{
				// The full list is used here, so curve x positions run over the whole sequence.
				selectedPhotos = photos;
				selectedPhotoIndex = SolvaZoApp.mainWindow.getPhotoTableModel().getAllRowIndices();
			}
			// Crop outlines and resolution badges appear only outside split view.
			if (!SolvaZoApp.mainWindow.isSplitView())
			{
				// Update the cropping overlay size
				drawCropOverlays(currentPhoto, g);
			}
			// The cursor is placed within the plotted set, which may be the subset chosen above.
			drawCursorLine(g, selectedPhotoIndex);
			// Selection ranges always come from the table selection and are placed over the whole
			// sequence.
			drawSelectionRanges(g, SolvaZoApp.mainWindow.getTable().getSelectedRows());
			// With the curve toggle on, only the reference curves are drawn. Otherwise the
			// histogram, the goal curve, the main curve and the field markers are drawn.
			if (selectedPhotos.size() != 0 && showBadges)
			{
				if (SolvaZoApp.mainWindow.curveToggle.getModel().isSelected())
				{
					drawCurves(g, selectedPhotos);
				}
				else
				{
					// The histogram band is drawn only when the photos carry exposure changes.
					if (selectedPhotos.hasExposureChanges())
					{
						drawHistogram(g, selectedPhotos);
					}
					drawHighlightCurve(g, selectedPhotos, SolvaZoApp.mainWindow.isSplitView());

					// Draw the main exposure curve
					boolean useLocal = SolvaZoApp.mainWindow.isSplitView();
					// In split view the main curve plots each photo's tertiary value in the local
					// colour; otherwise it plots the histogram mean in the global colour.
					PhotoList photosToDraw = selectedPhotos;
					g.setPaintMode();
					g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					Composite c = g.getComposite();
					if (useLocal)
					{
						g.setColor(MainWindow.localCorrectionColor);
						drawCurve(g, photosToDraw, true);
					}
					else
					{
						g.setColor(MainWindow.globalCorrectionColor);
						drawCurve(g, photosToDraw, false);
					}
					// Draw gradient markers
					drawLocalCorrections(g, selectedPhotos);

					// Gradient 5 markers are drawn only outside split view. Gradients 6 and 7 are
					// drawn only when the photos carry values for them.
					if (!SolvaZoApp.mainWindow.isSplitView())
					{
						drawMarkers(g, selectedPhotos, XmpFieldTable.getTable()[PhotoSettings.gradient5ExposureIndex]);
					}

					if (selectedPhotos.hasGradient6Exposure()) // Gradient 6
					{
						drawMarkers(g, selectedPhotos, XmpFieldTable.getTable()[PhotoSettings.gradient6ExposureIndex]);
					}
					if (selectedPhotos.hasGradient7Exposure()) // Gradient 7
					{
						drawMarkers(g, selectedPhotos, XmpFieldTable.getTable()[PhotoSettings.gradient7ExposureIndex]);
					}
				}
			}
			// The index is clamped again before the label is drawn.
			if (currentIndex >= photos.size())
			{
				currentIndex = photos.size() - 1;
			}
			if (currentIndex >= 0)
			{
				// The timecode counts frames at playbackFps and divides by it, so playbackFps must
				// not be zero. The part after the dot is the frame within the second. For example,
				// at 25 fps index 1530 gives 61 whole seconds, so "01:01.05".
				String s = "00:00.00";
				if (currentIndex >= 0)
				{
					// Each part is zero-padded to two digits; values of 100 or more keep all their
					// digits.
					int fps = SolvaZoApp.playbackFps;
					int secs = ((currentIndex / fps) % 60);
					int mins = (currentIndex / fps / 60);
					int msecs = (currentIndex % fps);
					String minutes = String.valueOf(mins);
					if (minutes.length() == 1)
					{
						minutes = "0" + minutes;
					}
					String t = String.valueOf(secs);
					if (t.length() == 1)
					{
						t = "0" + t;
					}
					String u = String.valueOf(msecs);
					if (u.length() == 1)
					{
						u = "0" + u;
					}
					s = minutes + ":" + t + "." + u;
				}

				// The index is shown 1-based when countFromOne is set, in parentheses.
				String label = "(" + String.valueOf(currentIndex + (SolvaZoApp.countFromOne ? 1 : 0)) + ")";
				PhotoSettings photo = null;
				if ((photo = photos.getPhoto(currentIndex)) != null)
				{
					if (photo.getCreateDate() != null)
					{

						if (SolvaZoApp.showCaptureTime)
						{
							String createDate = photo.getCreateDate().toString();
							// Only date strings longer than 15 characters are used, and only their
							// last 8 characters are appended in brackets.
							if (createDate.length() > 15)
							{
								label += "  [" + createDate.toString().substring(createDate.length() - 8, createDate.length()) + "]";

							}
						}

					}
				}

				// Figure out the width of index and time strings
				Font f1 = this.getFont();
				// Text widths come from the panel's own font metrics and are used to right-align
				// the labels.
				FontMetrics fm1 = this.getFontMetrics(f1);
				int labelWidth = fm1.stringWidth(label);
				int timeWidth = fm1.stringWidth(s);

				// Draw the cursor position time
				if (SolvaZoApp.showPlaybackDuration)
				{
					// The time sits to the left of the index label with a 10 px gap, and both sit
					// 7 px above the bottom of the photo.
					drawShadowText(g, s, previewLeft + previewWidth - labelWidth - (timeWidth + 10), previewTop + previewHeight - 7, Color.LIGHT_GRAY);
				}
				// Draw the cursor position index label
				drawShadowText(g, label, previewLeft + (previewWidth - labelWidth), previewTop + previewHeight - 7, Color.LIGHT_GRAY);
			}
			// Save values in case processing fails in the next iteration
			fallbackWidth = photoWidth;
			fallbackHeight = photoHeight;
		}
		g.setFont(f);
	}

	private void drawPlaceholder(Graphics2D g)
	{
		if (placeholderImage == null)
		{
			// No placeholder loaded. Give up
			return;
		}
		// Draw a placeholder beneath the preview area
		previewWidth = 0;
		// The layout is zeroed so later drawing and other readers of these fields see no photo
		// area.
		previewHeight = 0;
		previewLeft = 0;
		previewTop = 0;

		// The logo is limited to about 80 percent of the panel in each direction, keeping its
		// aspect. For example, a 500x400 area and a 600x300 logo (aspect 0.5): 600 > 400, so
		// ww=400 and hh=200; 200 is within 320, so it is drawn at 51,101.
		int w = this.getSize().width - 1;
		int h = this.getSize().height - 1;
		int ww = placeholderImage.getWidth();
		int hh = placeholderImage.getHeight();
		if (ww > w - w * 0.2f)
		{
			ww = w - (int)(w * 0.2f);
			hh = (int)((float)ww * placeholderAspect);
		}
		if (hh > h - h * 0.2f)
		{
			hh = h - (int)(h * 0.2f);
			ww = (int)((float)hh / placeholderAspect);
		}
		if (placeholderImage != null)
		{
			g.drawImage(placeholderImage, w / 2 - ww / 2 + 1, h / 2 - hh / 2 + 1, ww, hh, this);
		}
	}

	/**
	 * Draws every visible photo's crop as a rotated outline. It also tracks the smallest crop size
	 * in pixels over the sequence for the resolution badges, and shows hint text when the current
	 * photo has no usable preview.
	 */
	private void drawCropOverlays(PhotoSettings photo, Graphics2D g)
	{
		// Determine the most constrained area. 
		int mostConstrainedWidth = Integer.MAX_VALUE;
		int mostConstrainedHeight = Integer.MAX_VALUE;

		// Both minimums start at Integer.MAX_VALUE, so with no visible photos the badge check
		// below fails.
		if (visiblePhotos == null)
		{
			return;
		}

		for (int i = 0; i < visiblePhotos.size(); i++)
		{
			PhotoSettings checkMe = visiblePhotos.getPhoto(i);
			// A missing angle means no rotation.
			Double angle = (Double)checkMe.getValue("CropAngle");
			if (angle == null)
			{
				angle = 0.0;
			}
			// The crop edges are fractions of the photo. A missing edge falls back to the
			// full-frame value for that side.
			Double cropLeft = (Double)checkMe.getValue("CropLeft");
			Double cropTop = (Double)checkMe.getValue("CropTop");
			Double cropRight = (Double)checkMe.getValue("CropRight");
			Double cropBottom = (Double)checkMe.getValue("CropBottom");

			// If any of the crop values are null, fill it in with the max. values (ie full crop) instead
			if (cropLeft != null)		cropLeft *= aspectRatio; else cropLeft = 0.0;
			// x values are stretched by the aspect ratio and y values stay unchanged, so a
			// rotation keeps the photo's proportions.
			if (cropTop != null)	 cropTop /= 1;		else cropTop = 0.0;
			if (cropRight != null)		cropRight *= aspectRatio; else cropRight = 1 * aspectRatio;
			if (cropBottom != null)	 cropBottom /= 1;		else cropBottom = 1.0;

			// Construct a RotatedRect from the current crop values
			double centerX = cropLeft + (cropRight - cropLeft) / 2.0;
			// The rotation pivot is the centre of the crop.
			double centerY = cropTop + (cropBottom - cropTop) / 2.0;

			double x = cropLeft;
			double y = cropTop;
			Point2D.Double pt = new Point2D.Double(x, y);
			Point2D dst = null;
			// The top-left corner is turned back by the crop angle about the centre. With angle 0
			// this is the identity, so the corner stays at cropLeft, cropTop.
			AffineTransform rotation = AffineTransform.getRotateInstance(-Math.toRadians(angle), centerX, centerY);

			dst = rotation.transform(pt, null);

			x = dst.getX();
			y = dst.getY();

			// The opposite corner is the first corner reflected through the centre.
			RotatedRect rr = new RotatedRect(x, y, x + (centerX - x) * 2, y + (centerY - y) * 2, centerX, centerY);

			// Converted to pixels by undoing the aspect stretch: for example, 0.75 with aspect 1.5
			// on a 6000 px wide current photo gives 3000. The current photo's size is used for
			// every entry in the loop.
			int rrw = (int)(Math.round(rr.width * photo.getWidth() / aspectRatio));
			if (rrw < mostConstrainedWidth)
			{
				mostConstrainedWidth = rrw;
			}
			// y was never stretched, so it is scaled straight by the current photo's height.
			int rrh = (int)(Math.round(rr.height * photo.getHeight()));
			if (rrh < mostConstrainedHeight)
			{
				mostConstrainedHeight = rrh;
			}

			// Determine after rotation coordinates of the rotated rect
			Point2D.Double corner1 = new Point2D.Double(rr.x1, rr.y1);
			Point2D.Double corner2 = new Point2D.Double(rr.x2, rr.y2);
			Point2D.Double corner4 = new Point2D.Double(rr.x4, rr.y4);
			Point2D.Double corner3 = new Point2D.Double(rr.x3, rr.y3);
			// The corners are turned forward by the crop angle about the same centre, to give the
			// on-screen outline.
			AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(angle), rr.centerX, rr.centerY);

			Point2D rotated1 = at.transform(corner1, null);
			Point2D rotated2 = at.transform(corner2, null);
			Point2D rotated4 = at.transform(corner4, null);
			Point2D rotated3 = at.transform(corner3, null);
			// Corners 1 and 3 are opposite; 2 and 4 complete the quadrilateral in drawing order.
			RotatedRect rotatedRect = new RotatedRect(
				rotated1.getX(),
				rotated1.getY(),
				rotated3.getX(),
				rotated3.getY(),
				rr.centerX,
				rr.centerY,
				rotated2.getX(),
				rotated2.getY(),
				rotated4.getX(),
				rotated4.getY());

			// A single photo gets a strong outline. Many photos get alpha 20 each, so overlapping
			// crops build up where they agree.
			if (showCropOverlay)
			{
				// Draw the new rect
				if (visiblePhotos.size() < 2)
				{
					g.setColor(new Color(255, 128, 50, 150));
				}
				else
				{
					g.setColor(new Color(255, 128, 50, 20));
				}
				g.setStroke(new BasicStroke(2f));
				// x is divided by the aspect ratio to get back to a fraction before scaling to the
				// photo width; y scales directly.
				g.drawLine((int)(rotatedRect.x1 * previewWidth / aspectRatio) + previewLeft, (int)(rotatedRect.y1 * previewHeight + previewTop), (int)((rotatedRect.x2) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y2) * previewHeight + previewTop));
				g.drawLine((int)((rotatedRect.x2) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y2) * previewHeight + previewTop), (int)((rotatedRect.x3) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y3) * previewHeight + previewTop));
				g.drawLine((int)((rotatedRect.x3) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y3) * previewHeight + previewTop), (int)((rotatedRect.x4) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y4) * previewHeight + previewTop));
				g.drawLine((int)((rotatedRect.x4) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y4) * previewHeight + previewTop), (int)((rotatedRect.x1) * previewWidth / aspectRatio) + previewLeft, (int)((rotatedRect.y1) * previewHeight + previewTop));

				// When the photo image is hidden, a near-transparent fill marks the inside of each
				// crop.
				if (!showPreviewImage)
				{
					g.setColor(new Color(80, 80, 80, 3));
					int x1 = (int)((rotatedRect.x1) * previewWidth / aspectRatio + previewLeft);
					int x2 = (int)((rotatedRect.x2) * previewWidth / aspectRatio + previewLeft);
					int x3 = (int)((rotatedRect.x3) * previewWidth / aspectRatio + previewLeft);
					int x4 = (int)((rotatedRect.x4) * previewWidth / aspectRatio + previewLeft);
					int y1 = (int)((rotatedRect.y1) * previewHeight + previewTop);
					int y2 = (int)((rotatedRect.y2) * previewHeight + previewTop);
					int y3 = (int)((rotatedRect.y3) * previewHeight + previewTop);
					int y4 = (int)((rotatedRect.y4) * previewHeight + previewTop);
					Polygon pp = new Polygon(new int[]
					{x1, x2, x3, x4},
											 new int[]
					{y1, y2, y3, y4},
											 4);
					g.fillPolygon(pp);
				}
			}
		}
		// Show the most constrained area of the entire sequence.
		g.setColor(Color.GRAY);

		// Do not draw any guides if the preview photo dimensions have not been determined yet
		if (photo != null && photo.hasPreview() && photo.getPreview().getWidth() > 5)
		{
			// Draw HD guide line
			if (showCropOverlay && mostConstrainedWidth >= 10 && mostConstrainedHeight >= 10)
			{
				// Each badge lights in the good colour when the smallest crop width reaches its
				// pixel width: 1920, 2880, 3840, 5760, 7680. For example, 3000 lights HD and 3K
				// only. Badges sit at scaled offsets 125, 100, 75, 50 and 25 from the right edge.
				Color indicationColor = Color.gray;
				g.setStroke(new BasicStroke(1f));
				g.setColor(new Color(100, 100, 100, 128));
				g.fillRect(previewLeft + previewWidth - UiScale.getInstance().scale(125), previewTop + UiScale.getInstance().scale(4), UiScale.getInstance().scale(22), UiScale.getInstance().scale(14));
				// The threshold here is for the HD badge.
				if (mostConstrainedWidth >= 1920)
				{
					indicationColor = MainWindow.goodColor;
				}
				else
				{
					indicationColor = MainWindow.inactiveColor;
				}
				drawShadowText(g, " HD ", previewLeft + previewWidth - UiScale.getInstance().scale(125), previewTop + UiScale.getInstance().scale(14), indicationColor);

				// 3K
				g.setStroke(new BasicStroke(1f));
				g.setColor(new Color(100, 100, 100, 128));
				int scale = UiScale.getInstance().scale(100);
				g.fillRect(previewLeft + previewWidth - scale, previewTop + UiScale.getInstance().scale(4), UiScale.getInstance().scale(22), UiScale.getInstance().scale(14));
				if (mostConstrainedWidth >= 2880)
				{
					indicationColor = MainWindow.goodColor;
				}
				else
				{
					indicationColor = MainWindow.inactiveColor;
				}
				drawShadowText(g, " 3K ", previewLeft + previewWidth - UiScale.getInstance().scale(100), previewTop + UiScale.getInstance().scale(14), indicationColor);

				// 4K
				g.setStroke(new BasicStroke(1f));
				g.setColor(new Color(100, 100, 100, 128));
				g.fillRect(previewLeft + previewWidth - UiScale.getInstance().scale(75), previewTop + UiScale.getInstance().scale(4), UiScale.getInstance().scale(22), UiScale.getInstance().scale(14));
				if (mostConstrainedWidth >= 3840)
				{
					indicationColor = MainWindow.goodColor;
				}
				else
				{
					indicationColor = MainWindow.inactiveColor;
				}
				drawShadowText(g, " 4K ", previewLeft + previewWidth - UiScale.getInstance().scale(75), previewTop + UiScale.getInstance().scale(14), indicationColor);

				// 6K
				g.setStroke(new BasicStroke(1f));
				g.setColor(new Color(100, 100, 100, 128));
				g.fillRect(previewLeft + previewWidth - UiScale.getInstance().scale(50), previewTop + UiScale.getInstance().scale(4), UiScale.getInstance().scale(22), UiScale.getInstance().scale(14));
				if (mostConstrainedWidth >= 5760)
				{
					indicationColor = MainWindow.goodColor;
				}
				else
				{
					indicationColor = MainWindow.inactiveColor;
				}
				drawShadowText(g, " 6K ", previewLeft + previewWidth - UiScale.getInstance().scale(50), previewTop + UiScale.getInstance().scale(14), indicationColor);

				// 8K
				g.setStroke(new BasicStroke(1f));
				g.setColor(new Color(100, 100, 100, 128));
				g.fillRect(previewLeft + previewWidth - UiScale.getInstance().scale(25), previewTop + UiScale.getInstance().scale(4), UiScale.getInstance().scale(22), UiScale.getInstance().scale(14));
				if (mostConstrainedWidth >= 7680)
				{
					indicationColor = MainWindow.goodColor;
				}
				else
				{
					indicationColor = MainWindow.inactiveColor;
				}
				drawShadowText(g, " 8K ", previewLeft + previewWidth - UiScale.getInstance().scale(25), previewTop + UiScale.getInstance().scale(14), indicationColor);
			}
		}
		else
		{
			// No usable preview: show hints instead
			g.setColor(Color.LIGHT_GRAY);

			// The hint text starts 30,35 from the panel corner, and the lines follow 25, 40, 55
			// and 80 px lower.
			int x = 30, y = 35;
			// Show message indicating it couldnt read the previews
			g.drawString(Messages.getMessage("NO.PREVIEW.FOUND"), x, y);

			// If the selected photo is a DNG file, show the DNG specific hints
			String filePath = null;
			// The path is built from the sequence directory and the file name of the photo at
			// currentIndex.
			if (photos != null)
			{
				if (photos.size() > 0)
				{
					filePath = SolvaZoApp.getSequenceDirectory() + File.separator + photos.getPhoto(currentIndex).getFileName();
				}
			}
			// DNG files get their own pair of hint lines; every other file type gets three lines.
			if (filePath.toLowerCase().endsWith(".dng"))
			{
				g.drawString(Messages.getMessage("TRY.METADATA.UPDATE.DNG.PREVIEWS"), x, y + 25);
				g.drawString(Messages.getMessage("TRY.METADATA.UPDATE.DNG.PREVIEWS2"), x, y + 40);
			}
			else
			{
				g.drawString(Messages.getMessage("TRY.TO.CONVERT.THE.FILES"), x, y + 25);
				g.drawString(Messages.getMessage("TRY.TO.CONVERT.THE.FILES2"), x, y + 40);
				g.drawString(Messages.getMessage("TRY.TO.CONVERT.THE.FILES3"), x, y + 55);
			}
			g.drawString(Messages.getMessage("DO.THAT.ON.UNEDITED.PHOTOS"), x, y + 80);
		}
	}

	/**
	 * Draws a dashed vertical cursor for the current photo and a dashed horizontal midline across
	 * the photo area.
	 */
	private void drawCursorLine(Graphics2D g, int[] selectedPhotos)
	{
		int indexOfSelectedPhoto = (int)currentIndex;
		// Find the new location of index in the Selected photos array
		int index = indexOfSelectedPhoto;
		// When given a subset, the cursor's position is its place within the subset. If the
		// current photo is not in the subset, nothing is drawn. A full-length array uses
		// currentIndex as it is.
		if (selectedPhotos.length < photos.size())
		{
			for (int i = 0; i < selectedPhotos.length; i++)
			{
				if (indexOfSelectedPhoto == selectedPhotos[i])
				{
					index = i;
					break;
				}
				// If current photo is not in the selection, dont render the position indicator
				if (i == selectedPhotos.length - 1)
				{
					// This runs only when the last entry did not match, because a match breaks out
					// of the loop first.
					return;
				}
			}
		}
		if (index < 0)
		{
			return;
		}

		if (SolvaZoApp.mainWindow.isEditMode())
		{
			g.setColor(new Color(200, 100, 100, 100));
		}
		else
		{
			g.setColor(new Color(200, 200, 200, 100));
		}

		// Dash pattern of 5 px on and 10 px off.
		g.setStroke(new BasicStroke(3, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 5, new float[]
		{5, 10}, 5));

		// With one photo the cursor sits 1 px in. Otherwise x spreads the positions edge to edge,
		// for example index 2 of 4 at width 750 gives 500.
		int x = 1;
		if (selectedPhotos.length > 1)
		{
			x = (previewWidth) * index / (selectedPhotos.length - 1);
		}
		g.drawLine(previewLeft + x, previewTop, previewLeft + x, previewHeight + previewTop);

		g.setStroke(new BasicStroke(2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 5, new float[]
		{5, 10}, 5));
		// The horizontal midline marks half the photo height.
		g.drawLine(previewLeft, previewTop + previewHeight / 2, previewLeft + previewWidth, previewTop + previewHeight / 2);

		// Reset defaults!
		g.setPaintMode();
		g.setStroke(new BasicStroke(3));
	}

	/**
	 * Splits the selected rows into runs of consecutive indexes and shades each run. For example,
	 * [2,3,4,8,9] gives runs 2 to 4 and 8 to 9. This relies on the rows being in ascending order.
	 */
	private void drawSelectionRanges(Graphics2D g, int[] selectedPhotos)
	{

		// One or zero selected rows draw no range.
		if (selectedPhotos.length <= 1)
		{
			return;
		}

		g.setStroke(new BasicStroke(1));

		// Determine beginning of range
		int begin = selectedPhotos[0];
		// Each new run starts as a single row and grows while the next row follows directly.
		int end = selectedPhotos[0];
		for (int i = 0; i < selectedPhotos.length - 1; i++)
		{
			if (selectedPhotos[i + 1] == end + 1)
			{
				end = selectedPhotos[i + 1];
			}
			else
			{
				fillRange(begin, end, g);
				begin = end = selectedPhotos[i + 1];
			}
		}
		// The run still open when the loop ends is drawn here.
		fillRange(begin, end, g);
	}

	/**
	 * Shades one run of photos, using the master list size to place both ends.
	 */
	private void fillRange(int begin, int end, Graphics2D g)
	{
		// For example, with 11 photos at width 750, begin 2 maps to 150 and end 4 maps to 300,
		// each plus previewLeft.
		int x1 = previewWidth * begin / (photos.size() - 1) + previewLeft;
		int x2 = previewWidth * end / (photos.size() - 1) + previewLeft;

		// A single-photo run collapses to zero width and is skipped.
		if (x1 == x2)
		{
			return;
		}

		// Fill range
		if (SolvaZoApp.mainWindow.isEditMode())
		{
			g.setColor(new Color(200, 100, 100, 30));
			g.fillRect(x1, previewTop, x2 - x1, previewHeight);
		}
		else
		{
			g.setColor(new Color(150, 150, 150, 50));
			g.fillRect(x1, previewTop, x2 - x1, previewHeight);
		}

		// Draw edges
		if (SolvaZoApp.mainWindow.isEditMode())
		{
			g.setColor(new Color(200, 100, 100, 70));
			g.drawRect(x1, previewTop, x2 - x1, previewHeight);
		}
		else
		{
			g.setColor(new Color(150, 150, 150, 70));
			g.drawRect(x1, previewTop, x2 - x1, previewHeight);
		}
	}

	/**
	 * Draws the exposure curve to the output graphics context
	 * @param g holds reference to the graphics instance to use
	 * @param photoList the photos to draw the curve for
	 * @param useLocal true to draw the local average, false to draw the global
	 */
	private void drawCurve(Graphics2D g, PhotoList photoList, boolean useLocal)
	{
		// Each photo keeps its slot on the x axis even if its value is missing, so gaps stay in
		// place.
		LinkedList<Integer> segX = new LinkedList<>();
		LinkedList<Integer> segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null)
			{
				continue;
			}
			Double value = photoSettings.getHistogramMean();
			if (useLocal)
			{
				value = photoSettings.getTertiaryValue();
			}
			// Adjust the preview image width to the right edge
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			// Photos with no value add no point, and drawPolyline later splits the line at the
			// gap.
			if (value != null)
			{
				// Values from 0 to 1 map bottom to top; for example, 0.25 at height 500 gives y
				// 375.
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);
	}

	/**
	 * Draws six series in turn: the histogram mean, the secondary value, and reference values 1 to
	 * 4, each in its own colour. The caller's colour and stroke are restored at the end.
	 */
	private void drawCurves(Graphics2D g, PhotoList photoList)
	{
		// save old color
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// Draw main reference value
		g.setColor(MainWindow.referenceColor);
		// Series 1 is the histogram mean, in the reference colour.
		LinkedList<Integer> segX = new LinkedList<>();
		LinkedList<Integer> segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings;
			if ((photoSettings = photoList.getPhoto(i)) == null || photoSettings.getHistogramMean() == null)
			{
				continue;
			}
			Double value = photoSettings.getHistogramMean();
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);

		// Draw secondary reference value (if any)
		g.setColor(MainWindow.referenceColor.darker());
		// Series 2 is the secondary value, plotted only for photos whose referenceValue2 is set.
		segX = new LinkedList<>();
		segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null || photoSettings.referenceValue2 == null)
			{
				continue;
			}
			Double value = photoSettings.getSecondaryValue();
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);

		// Orange shows referenceValue1 as stored.
		g.setColor(Color.ORANGE);
		segX = new LinkedList<>();
		segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null || photoSettings.referenceValue1 == null)
			{
				continue;
			}
			Double value = photoSettings.referenceValue1;
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);

		// Draw secondary reference value (if available)
		g.setColor(Color.ORANGE.darker());
		segX = new LinkedList<>();
		segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null || photoSettings.referenceValue2 == null)
			{
				continue;
			}
			Double value = null;
			value = photoSettings.referenceValue2;
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);
		// Pink shows referenceValue3; photos without it are skipped at the null check inside the
		// loop.
		g.setColor(Color.PINK);
		segX = new LinkedList<>();
		segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null)
			{
				continue;
			}
			Double value = null;
			value = photoSettings.referenceValue3;
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);

		// Draw secondary reference value (if available)
		g.setColor(Color.PINK.darker());
		// Darker pink shows referenceValue4.
		segX = new LinkedList<>();
		segY = new LinkedList<>();
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null || photoSettings.referenceValue4 == null)
			{
				continue;
			}
			Double value = null;
			value = photoSettings.referenceValue4;
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			if (value != null)
			{
				int y = this.previewHeight - (int)(this.previewHeight * value);
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
		}
		drawPolyline(g, segX, segY);

		// Restore color and stroke to what they were
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	/**
	 * Draws a wide translucent band from the main window's curve values, one value per photo by
	 * position.
	 */
	private static void drawHistogram(Graphics2D g, PhotoList photoList)
	{
		// Nothing is drawn unless every photo has a histogram mean.
		if (!photoList.allHaveHistogramMean())
		{
			// No histogram data. return.
			return;
		}

		// save old color
		Color oldColor = g.getColor();

		Stroke oldStroke = g.getStroke();
		g.setColor(new Color(50, 150, 200, 80));
		g.setStroke(new BasicStroke(UiScale.getInstance().scale(8), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		LinkedList<Integer> segX = new LinkedList<>();
		LinkedList<Integer> segY = new LinkedList<>();
		double[] curve = null;
		// The curve array is read at every index of photoList, so it must be at least as long as
		// the list.
		if ((curve = SolvaZoApp.mainWindow.getCurveValues(1.0, 0.0, 0.0)) == null)
		{
			return;
		}
		for (int i = 0; i < photoList.size(); i++)
		{
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			// Values from -1 to 1 map through (c*2+2)/4 onto 0 to 1; for example, c=0 lands at
			// mid-height.
			int y = previewHeight - (int)(previewHeight * ((curve[i] * 2.0 + 2.0) / 4.0));

			segX.add(x + previewLeft);
			segY.add(y + previewTop);
		}
		g.drawPolyline(de.schlichtherle.license.TimelapseUtils.toIntArray(segX), de.schlichtherle.license.TimelapseUtils.toIntArray(segY), segX.size());

		// Restore color and stroke to what they were
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	private static void drawHighlightCurve(Graphics2D g, PhotoList photoList, boolean useLocal)
	{
		LinkedList<Integer> segXx = new LinkedList<>();
		LinkedList<Integer> segYy = new LinkedList<>();

		Double value = null;
		// Draw the "hypothetical goal" curve
		g.setColor(MainWindow.goodColor);

		// The goal curve is drawn 6 px wide and in the good colour, so the thinner main curve
		// shows on top of it. Only the stroke is restored afterwards.
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		for (int i = 0; i < photoList.size(); i++)
		{
			if (photoList.getPhoto(i) == null)
			{
				continue;
			}
			// Split view plots the local secondary value; otherwise the global secondary value.
			// Missing values are skipped but keep their x slot.
			if (useLocal)
			{
				value = photoList.getPhoto(i).getLocalSecondaryValue();
			}
			else
			{
				value = photoList.getPhoto(i).getSecondaryValue();
			}

			if (value == null)
			{
				continue;
			}
			// Adjust the preview image width to the right edge
			int x = (int)(((float)previewWidth * (float)i / (photoList.size() - 1)));

			int y = previewHeight - (int)(previewHeight * value);

			segXx.add(x + previewLeft);
			segYy.add(y + previewTop);

		}
		g.drawPolyline(de.schlichtherle.license.TimelapseUtils.toIntArray(segXx), de.schlichtherle.license.TimelapseUtils.toIntArray(segYy), segXx.size());
		g.setStroke(oldStroke);

	}

	/**
	 * Draws the field markers: every field row when showLocalCorrections is on, otherwise only the
	 * main window's marker rows.
	 */
	private void drawLocalCorrections(Graphics2D g, PhotoList photoList)
	{

		// Save original composite state
		Composite oldComposite = g.getComposite();
		// In split view the markers start at 25 percent alpha.
		if (SolvaZoApp.mainWindow.isSplitView())
		{
			g.setComposite(overlayComposite);
		}

		// Each row is drawn at the panel's opacity alpha, and the saved composite is put back
		// after each row.
		if (showLocalCorrections && !SolvaZoApp.mainWindow.isSingleMarkerMode())
		{
			for (int row = 0; row < SolvaZoApp.mainWindow.getXmpFieldModel().getSize(); row++)
			{
				Object[] userObject = SolvaZoApp.mainWindow.getXmpFieldModel().getRow(row);
				// Draw transparent corrections
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
				drawMarkers(g, photoList, userObject);
				// Restore original composite temporarily
				g.setComposite(oldComposite);
			}
		}
		else
		{
			// The main window supplies the marker rows used when showLocalCorrections is off or in
			// single-marker mode.
			drawMarkers(g, photoList, SolvaZoApp.mainWindow.getMarkerRows());
		}
		g.setStroke(new BasicStroke(1));
		// Restore original composite
		g.setComposite(oldComposite);
	}

	/**
	 * Sets the alpha for per-row markers. Only exactly 1.0 turns on the line shadows. The new
	 * value is used on the next paint.
	 */
	public final void setOpacity(float opacity)
	{
		this.opacity = opacity;
	}

	/**
	 * Each row has this layout: element 0 is the field name, which is looked up to a value index;
	 * COL_MIN and COL_MAX give the plotted range; COL_GROUP gives the line colour; COL_NAME
	 * chooses the marker shapes.
	 */
	private void drawMarkers(Graphics2D g, PhotoList photoList, Object[] userObject)
	{
		String item = (String)userObject[0];
		int globCorrect = PhotoSettings.findIndex((item));
		double min = (Double)userObject[XmpFieldTable.COL_MIN];
		double max = (Double)userObject[XmpFieldTable.COL_MAX];
		// Values map linearly over min to max. For example, min -5, max 5 and value 2.5 at height
		// 500 give y 125.
		double range = max - min;
		LinkedList<Integer> segX = new LinkedList<>();
		LinkedList<Integer> segY = new LinkedList<>();
		// Set default shape color
		g.setColor((Color)userObject[XmpFieldTable.COL_GROUP]);
		g.getColor();
		g.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i = 0; i < photoList.size(); i++)
		{
			PhotoSettings photoSettings = null;
			if ((photoSettings = photoList.getPhoto(i)) == null)
			{
				continue;
			}
			Double value = null;
			// Get sample value
			Object obj;
			// Both Double and Integer values are plotted; any other type counts as missing.
			if ((obj = photoList.getPhoto(i).getValueAt(globCorrect)) instanceof Double)
			{
				value = (Double)obj;
			}
			// Integer values are converted as well
			if (obj instanceof Integer)
			{
				value = (double)(Integer)obj;
			}
			// Adjust the preview image width to the right edge
			int x = (int)MathUtil.round(((float)previewWidth * (float)i / (photoList.size() - 1)), 0);
			// Calculate y depending on value range
			int y;
			// A missing value is not added to the line, but its rating marker is still drawn at
			// the bottom edge.
			if (value == null)
			{
				y = previewHeight;
			}
			else
			{
				y = previewHeight - (int)(previewHeight * (value - min) / range);
			}
			// Only photos with a value contribute points to the line.
			if (value != null)
			{
				segX.add(x + previewLeft);
				segY.add(y + previewTop);
			}
			// The stroke and colour are saved per photo so each marker's changes do not reach the
			// group-coloured line drawn at the end.
			Stroke origStroke = g.getStroke();
			Color origColor = g.getColor();
			g.setStroke(new BasicStroke(1f));
			// Draw the marker shape depending on the rating

			if (photoSettings.getRating() == 1 &&
				!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("Crop"))
			{
				// Rating 1 gives a gray diamond, for fields that are neither gradient 5 to 7 local
				// exposure nor a Crop field.
				Polygon p = new Polygon(
					new int[]
					{
						previewLeft + x, previewLeft + x + UiScale.getInstance().scale(6), previewLeft + x, previewLeft + x - UiScale.getInstance().scale(6), previewLeft + x
					},
					new int[]
					{
						previewTop + y - UiScale.getInstance().scale(6), previewTop + y, previewTop + y + UiScale.getInstance().scale(6), previewTop + y, previewTop + y - UiScale.getInstance().scale(6)
					}, 5);
				g.setColor(Color.GRAY);
				g.fillPolygon(p);
				g.setColor(new Color(50, 50, 50));
				g.drawPolygon(p);
			}
			else if (photoSettings.getRating() == 2 &&
				((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoApp.getLrYear()))
			{
				// Rating 2 gives an orange triangle to the left of the point, only on gradient 5
				// local exposure.
				Polygon p = new Polygon(
					new int[]
					{previewLeft + x + UiScale.getInstance().scale(-4), previewLeft + x + UiScale.getInstance().scale(0), previewLeft + x + UiScale.getInstance().scale(-4), previewLeft + x + UiScale.getInstance().scale(-4)},
					new int[]
					{previewTop + y + UiScale.getInstance().scale(-4), previewTop + y + UiScale.getInstance().scale(0), previewTop + y + UiScale.getInstance().scale(4), previewTop + y + UiScale.getInstance().scale(-4)}, 4);
				g.setColor(SolvaZoApp.orangeColor);
				g.fillPolygon(p);
				g.setColor(new Color(100, 50, 25));
				g.drawPolygon(p);
			}
			else if (photoSettings.getRating() == 3 &&
				((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoApp.getLrYear()))
			{
				// Rating 3 gives an orange triangle to the right of the point, only on gradient 5
				// local exposure.
				g.setColor(SolvaZoApp.orangeColor);
				Polygon p = new Polygon(
					new int[]
					{previewLeft + x + UiScale.getInstance().scale(4), previewLeft + x + UiScale.getInstance().scale(4), previewLeft + x + UiScale.getInstance().scale(0), previewLeft + x + UiScale.getInstance().scale(4)},
					new int[]
					{previewTop + y + UiScale.getInstance().scale(-4), previewTop + y + UiScale.getInstance().scale(4), previewTop + y + UiScale.getInstance().scale(0), previewTop + y + UiScale.getInstance().scale(-4)}, 4);
				g.fillPolygon(p);
				g.setColor(new Color(100, 50, 25));
				g.drawPolygon(p);
			}
			else if (photoSettings.getRating() == 4 &&
				!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoApp.getLrYear()) &&
					!((String)userObject[XmpFieldTable.COL_NAME]).startsWith("Crop"))
			{
				// Rating 4 gives a blue diamond, for the same fields as rating 1.
				Polygon p = new Polygon(
					new int[]
					{
						previewLeft + x, previewLeft + x + UiScale.getInstance().scale(6), previewLeft + x, previewLeft + x - UiScale.getInstance().scale(6), previewLeft + x
					},
					new int[]
					{
						previewTop + y - UiScale.getInstance().scale(6), previewTop + y, previewTop + y + UiScale.getInstance().scale(6), previewTop + y, previewTop + y - UiScale.getInstance().scale(6)
					}, 5);
				g.setColor(SolvaZoApp.blueColor);
				g.fillPolygon(p);
				g.setColor(new Color(50, 50, 50));
				g.drawPolygon(p);
			}
			else if (photoSettings.getRating() == 5 && (((String)userObject[XmpFieldTable.COL_NAME]).startsWith("Crop") || ((String)userObject[XmpFieldTable.COL_NAME]).startsWith("Exposure")))
			{
				// Rating 5 gives a teal square with dark inner and outer borders, only on Crop or
				// Exposure fields.
				g.setColor(SolvaZoApp.tealColor);
				g.setStroke(new BasicStroke(UiScale.getInstance().getSpacing()));
				g.drawRect(previewLeft + x + UiScale.getInstance().scale(-4), previewTop + y + UiScale.getInstance().scale(-4), UiScale.getInstance().scale(8), UiScale.getInstance().scale(8));
				g.setColor(new Color(50, 50, 50));
				g.setStroke(new BasicStroke(1));
				g.drawRect(previewLeft + x + UiScale.getInstance().scale(-5), previewTop + y + UiScale.getInstance().scale(-5), UiScale.getInstance().scale(10), UiScale.getInstance().scale(10));
				g.drawRect(previewLeft + x + UiScale.getInstance().scale(-3), previewTop + y + UiScale.getInstance().scale(-3), UiScale.getInstance().scale(6), UiScale.getInstance().scale(6));
			}

			// The saved stroke and colour are put back before the next photo.
			g.setStroke(origStroke);
			g.setColor(origColor);
		}
		// The line is drawn last, so it passes over the markers.
		drawPolyline(g, segX, segY);
	}

	/**
	 * Draws a series as one or more lines, breaking it wherever consecutive points are spaced
	 * wider than the tightest spacing in the series.
	 */
	private void drawPolyline(Graphics2D g, LinkedList segX, LinkedList segY)
	{
		int[] xx = de.schlichtherle.license.TimelapseUtils.toIntArray(segX);
		int[] yy = de.schlichtherle.license.TimelapseUtils.toIntArray(segY);
		// An empty series draws nothing.
		if (xx.length == 0)
		{
			return;
		}

		// At full opacity, the whole series is first drawn joined at 25 percent alpha, so gaps
		// still show a faint bridge.
		if (opacity == 1.0f)
		{
			// Save original composite state
			Composite oldComposite = g.getComposite();
			g.setComposite(overlayComposite);

			g.drawPolyline(xx, yy, xx.length);

			// Restore original composite
			g.setComposite(oldComposite);
		}

		// myX and myY collect the current unbroken run of points.
		LinkedList<Integer> myX = new LinkedList<>();
		LinkedList<Integer> myY = new LinkedList<>();

		// With 1000 or more points the sample distance is not evaluated
		int minimumSampleSizeInPixels = 0;
		// This check makes sure overlengthy sequences render quickly
		if (xx.length < 1000)
		{
			// Determine the minimum sample size by looking at the current distance between the samples in the preview window
			minimumSampleSizeInPixels = 99999;
			// Below 1000 points the break threshold is the smallest x step between points. At 1000
			// points or more it stays 0, so any step over 1 px breaks the line.
			for (int i = 1; i < xx.length; i++)
			{
				int diff = Math.abs(xx[i - 1] - xx[i]);
				if (diff < minimumSampleSizeInPixels)
				{
					minimumSampleSizeInPixels = diff;
				}
			}
		}
		// Construct polyline subsegments that are only as wide as the minimum distance between samples
		for (int i = 0; i < xx.length; i++)
		{
			// The first point always starts a run.
			if (myX.size() == 0)
			{
				myX.add(xx[i]);
				myY.add(yy[i]);
			}
			else
			{
				// For example, xs 0,10,20,40,50 have a minimum step of 10; the jump 20 to 40
				// exceeds 11, so the runs are 0 to 20 and 40 to 50.
				int diffPixels = xx[i] - myX.getLast();
				// At a break, the finished run is drawn, and the new point is drawn alone before
				// it starts the next run.
				if (diffPixels > minimumSampleSizeInPixels + 1)
				{
					// This point is not part of the line
					drawPolylineShadow(g, de.schlichtherle.license.TimelapseUtils.toIntArray(myX), de.schlichtherle.license.TimelapseUtils.toIntArray(myY));
					segX.getLast();
					segY.getLast();

					// Begin a new line segment from here on
					myX.clear();
					myY.clear();
					myX.add(xx[i]);
					myY.add(yy[i]);
					drawPolylineShadow(g, new int[]
					{xx[i]}, new int[]
					{yy[i]});
				}
				else
				{
					// Points at the same or a smaller x are dropped, so each run moves strictly
					// rightward.
					if (diffPixels > 0) // Ensure we are not adding points in the same location
					{
						myX.add(xx[i]);
						myY.add(yy[i]);
					}
				}
			}
		}
		// The last run is drawn after the loop.
		drawPolylineShadow(g, de.schlichtherle.license.TimelapseUtils.toIntArray(myX), de.schlichtherle.license.TimelapseUtils.toIntArray(myY));
	}

	/**
	 * Draws a polyline in the current colour and stroke, and at full opacity first draws a
	 * translucent black shadow 1.5 times as wide underneath.
	 */
	private void drawPolylineShadow(Graphics2D g, int[] xx, int[] yy)
	{
		int nPoints = xx.length;

		// Save original color, stroke and composite
		Color oldColor = g.getColor();
		// The current stroke must be a BasicStroke, because its line width sets the shadow width.
		BasicStroke oldStroke = (BasicStroke)g.getStroke();
		Composite oldComposite = g.getComposite();

		// For example, a 2.5 px line gets a 3.75 px shadow at 25 percent alpha.
		if (opacity == 1.0f)
		{
			// Setup shadow polyline
			g.setComposite(this.overlayComposite);

			// Set stroke profile
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(oldStroke.getLineWidth() * 1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.drawPolyline(xx, yy, nPoints);
		}
		// Restore old stroke, composite and color
		g.setStroke(oldStroke);
		g.setComposite(oldComposite);
		// Colour, stroke and composite are restored before the normal line, so it draws with the
		// caller's settings.
		g.setColor(oldColor);

		// Draw normal line
		g.drawPolyline(xx, yy, nPoints);
	}

	/**
	 * Draws the text with a faint shadow underneath
	 * @param g graphics context to use
	 * @param s text to draw
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param shadowColor color of the text
	 */
	private static void drawShadowText(Graphics2D g, String s, int x, int y, Color shadowColor)
	{
		// Activate antialiasing
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		Color oldColor = g.getColor();
		// The shadow is always translucent black, offset 1 px down and right; the shadowColor
		// argument colours the text itself.
		g.setColor(new Color(0, 0, 0, 50));
		g.drawString(s, x + 1, y + 1);

		// The text is drawn over the shadow, and the caller's colour is restored afterwards.
		g.setColor(shadowColor);
		// Place text on top of the shadow
		g.drawString(s, x, y);
		g.setColor(oldColor);
	}	

	/**
	 * Resets the preview panel to factory settings
	 */
	public final void reset()
	{
		// Clearing the visible list makes the next paint show the placeholder. The index and
		// display flags are left as they are.
		visiblePhotos = null;
		
		fallbackWidth = 3;
		// The fallback size goes back to its initial 3x2, an aspect of 1.5.
		fallbackHeight = 2;
	}

	/**
	 * Takes effect on the next paint; no repaint is queued.
	 */
	public final void setShowCropOverlay(boolean showCropOverlay)
	{
		this.showCropOverlay = showCropOverlay;
	}

	/**
	 * Also changes whether crop outlines get their faint fill, from the next paint on.
	 */
	public final void setShowPreviewImage(boolean showPreviewImage)
	{
		this.showPreviewImage = showPreviewImage;
	}

	/**
	 * Takes effect on the next paint; hides or shows all curves and markers.
	 */
	public final void setShowBadges(boolean showBadges)
	{
		this.showBadges = showBadges;
	}

	/**
	 * Takes effect on the next paint, and only when the main window is not in single-marker mode.
	 */
	public final void setShowLocalCorrections(boolean showLocalCorrections)
	{
		this.showLocalCorrections = showLocalCorrections;
	}
}
