/*
 * Builds a Swing section with three matching groups of controls: luminance, contrast and a third
 * group whose title comes from the HUE message. It turns their settings into a row selection on
 * the main window's photo table. Every slider release, arrow click and deflicker or infinity
 * toggle ends in registerFilter, which queues a FilterRowsTask on the shared work queue. The three
 * select methods each read one per-photo value for the given rows and build a reference series
 * with a TimelapseUtils routine, chosen by the group's deflicker box and the row count. Each
 * method stores that series on the photos and keeps a row selected only while its raw value lies
 * inside a band around the stored value; the group's shadows and highlights sliders set that band.
 * onShow and onHide switch the main window into and out of filter mode, and onHide also resets the
 * filtered values and clears the selection.
 */
package ui2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import de.schlichtherle.license.TimelapseUtils;
import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;
import solvazo.photo.PhotoSettings;

/**
 * Every listener below is an inner class that holds a back-reference to this panel. Apart from the
 * filter-images button, each one ends either in a slider value change or in registerFilter, so no
 * control runs a selection pass directly.
 */
public final class FilterPanel extends SectionContent {

  /**
   * Main window passed to the constructor; the panel reaches the photo list, the table, the filter
   * preview and the arrow icons through it. It must be assigned before initComponents runs,
   * because the arrow buttons take their icons from it.
   */
  MainWindow controller;

  /**
   * The three titled group panels, stacked vertically by the section layout and linked there to
   * one common height.
   */
  private JPanel contrastPanel;
  private JPanel huePanel;
  private JPanel luminancePanel;

  /**
   * Arrow buttons come in down/up pairs beside each slider. A click only moves the slider, by 1, 5
   * or 10; the slider's change event, not the button, then queues the filter.
   */
  JButton contrastDeflickerDownButton;
  JButton contrastDeflickerUpButton;
  JButton contrastHighlightsDownButton;
  JButton contrastHighlightsUpButton;
  private JButton contrastShadowsDownButton;
  private JButton contrastShadowsUpButton;
  JButton contrastAvgSmoothDownButton;
  JButton contrastAvgSmoothUpButton;
  private JButton filterImagesButton;
  JButton hueDeflickerDownButton;
  JButton hueDeflickerUpButton;
  JButton hueHighlightsDownButton;
  JButton hueHighlightsUpButton;
  private JButton hueShadowsDownButton;
  private JButton hueShadowsUpButton;
  JButton hueAvgSmoothDownButton;
  JButton hueAvgSmoothUpButton;
  JButton lumDeflickerDownButton;
  JButton lumDeflickerUpButton;
  JButton lumHighlightsDownButton;
  JButton lumHighlightsUpButton;
  private JButton lumShadowsDownButton;
  private JButton lumShadowsUpButton;
  JButton lumAvgSmoothDownButton;
  JButton lumAvgSmoothUpButton;
  /**
   * Per group, the deflicker box chooses between the clamped-mean routine, scaled by the deflicker
   * slider, and the ramp or smoothing path, scaled by the avg-smooth slider. The box's
   * ActionListener also swaps which of those controls can be used.
   */
  JCheckBox lumDeflickerCheckBox;
  JCheckBox contrastDeflickerCheckBox;
  private JCheckBox hueDeflickerCheckBox;
  /**
   * In linked mode these boxes make each group's highlights slider follow its shadows slider as
   * 100 minus the shadows value, which gives a symmetric band. They start selected, so the
   * highlights controls start disabled.
   */
  JCheckBox contrastInfinityCheckBox;
  JCheckBox hueInfinityCheckBox;
  JCheckBox lumInfinityCheckBox;

  /**
   * Status text right of the filter-images button; it is package-private, so other classes in this
   * package can set it.
   */
  JLabel statusLabel;
  private JLabel lumHighlightsLabel;
  private JLabel contrastHighlightsLabel;
  private JLabel hueHighlightsLabel;
  /**
   * Notice label, made visible by the constructor only when the license flag disables the filter
   * controls.
   */
  private JLabel commercialLabel;
  private JLabel lumShadowsLabel;
  private JLabel contrastShadowsLabel;
  private JLabel hueShadowsLabel;
  private JLabel lumAvgSmoothLabel;
  private JLabel contrastAvgSmoothLabel;
  private JLabel hueAvgSmoothLabel;
  /**
   * Ranges set in initComponents are: deflicker -100..100 starting at 0, highlights 0..100
   * starting at 100, shadows 0..100 starting at 0, and avg-smooth 0..50. The select methods scale
   * these values to fractions before use.
   */
  JSlider contrastDeflickerSlider;
  JSlider contrastHighlightsSlider;
  JSlider contrastShadowsSlider;
  JSlider contrastAvgSmoothSlider;
  JSlider hueDeflickerSlider;
  JSlider hueHighlightsSlider;
  JSlider hueShadowsSlider;
  JSlider hueAvgSmoothSlider;
  JSlider lumDeflickerSlider;
  JSlider lumHighlightsSlider;
  JSlider lumShadowsSlider;
  JSlider lumAvgSmoothSlider;


  /**
   * Entering the section prepares the filter view first and only then turns filter mode on in the
   * main window.
   */
  @Override
  public final void onShow() {
    controller.prepareFilterView();
    controller.setFilterMode(true);
  }


  /**
   * Leaving the section undoes the filter state. The preview and the photos' filtered values are
   * reset and the list and view refreshed before the table selection is cleared, and filter mode
   * is switched off as the last step.
   */
  @Override
  public final void onHide() {
    controller.filterPreview.reset();
    controller.photos.resetFilteredValues();
    controller.photos.refresh();
    controller.refreshView();
    controller.getTable().clearSelection();
    controller.setFilterMode(false);
  }


  /**
   * Each call queues a new task and returns at once, and nothing here merges requests, so every
   * settled slider change or deflicker click adds one FilterRowsTask. The "FILTER" id matches the
   * id that the select methods pass to reportProgress.
   */
  public final void registerFilter() {
    final FilterRowsTask filterWorker = new FilterRowsTask(this, "FILTER");
    MainWindow.workQueue.queue.add(filterWorker);
  }


  /**
   * Creates the filter panel.
   *
   * @param controller the main window
   */
  public FilterPanel(final MainWindow controller) {
    // The controller is stored before initComponents because the arrow buttons built there read
    // their icons from it.
    this.controller = controller;
    initComponents();


    // Highlights controls start disabled because linked mode is switched on just below; in that
    // mode the highlights value is driven by the shadows slider.
    lumHighlightsSlider.setEnabled(false);
    lumHighlightsDownButton.setEnabled(false);
    lumHighlightsUpButton.setEnabled(false);
    contrastHighlightsSlider.setEnabled(false);
    contrastHighlightsDownButton.setEnabled(false);
    contrastHighlightsUpButton.setEnabled(false);
    hueHighlightsSlider.setEnabled(false);
    hueHighlightsDownButton.setEnabled(false);
    hueHighlightsUpButton.setEnabled(false);

    // Selecting these fires the infinity ItemListeners, which also disable the highlights controls
    // and set highlights to 100 minus shadows. With shadows at 0 and highlights already at 100,
    // the value does not change, no change event fires, and no filter task is queued during
    // construction.
    lumInfinityCheckBox.setSelected(true);
    contrastInfinityCheckBox.setSelected(true);
    hueInfinityCheckBox.setSelected(true);

    // 50 is the top of the avg-smooth range. The smoothing path divides it by 80, so at this start
    // value it passes 0.625.
    lumAvgSmoothSlider.setValue(50);
    contrastAvgSmoothSlider.setValue(50);
    hueAvgSmoothSlider.setValue(50);
    // Shadows start at 0, which gives the widest lower edge: shadowsLimit = 2 - 0/50 = 2. A row is
    // then dropped on that side only when raw minus stored is at most -0.2.
    lumShadowsSlider.setValue(0);
    contrastShadowsSlider.setValue(0);
    hueShadowsSlider.setValue(0);

    // Deflicker sliders and their arrows stay hidden until the matching deflicker box is ticked.
    // GroupLayout leaves invisible components out by default, so meanwhile they take no room in
    // the rows.
    lumDeflickerSlider.setVisible(false);
    lumDeflickerDownButton.setVisible(false);
    lumDeflickerUpButton.setVisible(false);
    contrastDeflickerSlider.setVisible(false);
    contrastDeflickerDownButton.setVisible(false);
    contrastDeflickerUpButton.setVisible(false);
    hueDeflickerSlider.setVisible(false);
    hueDeflickerDownButton.setVisible(false);
    hueDeflickerUpButton.setVisible(false);

    // Filtering is offered only when the application's license object reports valid and not
    // limited. The controls below, the filter-images button included, follow this single flag,
    // while the highlights controls keep the disabled state set above.
    boolean allowFilter = SolvaZoApp.license.isValid() && !SolvaZoApp.license.isLimited();

    // Deflicker boxes follow the flag. The deflicker sliders and arrows need no flag here, because
    // they stay hidden until a box is ticked.
    lumDeflickerCheckBox.setEnabled(allowFilter);
    contrastDeflickerCheckBox.setEnabled(allowFilter);
    hueDeflickerCheckBox.setEnabled(allowFilter);

    // Luminance avg-smooth and shadows controls, with their arrow buttons, take the same flag.
    lumAvgSmoothSlider.setEnabled(allowFilter);
    lumAvgSmoothDownButton.setEnabled(allowFilter);
    lumAvgSmoothUpButton.setEnabled(allowFilter);
    lumShadowsSlider.setEnabled(allowFilter);
    lumShadowsDownButton.setEnabled(allowFilter);
    lumShadowsUpButton.setEnabled(allowFilter);

    // Contrast avg-smooth and shadows controls take the same flag; the hue avg-smooth slider
    // follows in the next statement.
    contrastAvgSmoothSlider.setEnabled(allowFilter);
    contrastAvgSmoothDownButton.setEnabled(allowFilter);
    contrastAvgSmoothUpButton.setEnabled(allowFilter);
    contrastShadowsSlider.setEnabled(allowFilter);
    contrastShadowsDownButton.setEnabled(allowFilter);
    contrastShadowsUpButton.setEnabled(allowFilter);
    hueAvgSmoothSlider.setEnabled(allowFilter);

    // Hue arrow buttons and shadows slider take the same flag.
    hueAvgSmoothDownButton.setEnabled(allowFilter);
    hueAvgSmoothUpButton.setEnabled(allowFilter);
    hueShadowsSlider.setEnabled(allowFilter);
    hueShadowsDownButton.setEnabled(allowFilter);
    hueShadowsUpButton.setEnabled(allowFilter);

    // The infinity boxes also follow the flag. Disabled, they cannot be unticked by the user, so
    // highlights stay tied to shadows.
    lumInfinityCheckBox.setEnabled(allowFilter);
    contrastInfinityCheckBox.setEnabled(allowFilter);
    hueInfinityCheckBox.setEnabled(allowFilter);
    filterImagesButton.setEnabled(allowFilter);
    // The notice is visible exactly when the flag has disabled the controls above.
    commercialLabel.setVisible(!allowFilter);
  }


  /**
   * Runs the pass for the third group, which uses the hue controls. It reads referenceValue3 for
   * each given row, builds a reference series, stores it in referenceValue4, and then adds each
   * row to the table selection or removes it, depending on how far its raw value lies from the
   * stored one. Each index is used both as a photo index and as a table row; an empty array
   * returns before any photo or selection is touched.
   */
  public final void selectByFilter(final int[] selectedIndices) {

    if (selectedIndices.length == 0) {
      return;
    }

    // move data to double array and filter
    final double[] data = new double[selectedIndices.length];
    // data is aligned with selectedIndices by position. A photo whose referenceValue3 is null
    // leaves its slot at the array default of 0.0, and that 0.0 still goes into the routine below.
    for (int i = 0; i < selectedIndices.length; i++) {
      Double d;
      if ((d = controller.photos.getPhoto(selectedIndices[i]).referenceValue3) != null) {
        data[i] = d.doubleValue();
      }

    }


    // With deflicker ticked, fillWithClampedMean gets the deflicker slider divided by 150, so
    // -100..100 becomes about -0.667..0.667; at the start value 0 it gets 0.0.
    double[] filtered;
    if (hueDeflickerCheckBox.isSelected()) {
      filtered = TimelapseUtils.fillWithClampedMean(data, (double) hueDeflickerSlider.getValue() / 150);
    } else {
      // Without deflicker, the row count decides: 7 rows go to fillLinearRamp and 8 or more to
      // smoothWithLoess. smoothWithLoess also gets the row indices and avg-smooth divided by 80,
      // so 40 gives 0.5 and the maximum 50 gives 0.625.
      if (data.length < 8) {
        filtered = TimelapseUtils.fillLinearRamp(data);
      } else {
        filtered = TimelapseUtils.smoothWithLoess(selectedIndices, data, (double) hueAvgSmoothSlider.getValue() / 80);
      }
    }

    // write back filtered data
    for (int i = 0; i < selectedIndices.length; i++) {
      // The write-back reads filtered[i] for every row, so the routine has to return at least as
      // many values as there are indices. referenceValue4 is overwritten even for photos whose
      // referenceValue3 is null.
      controller.photos.getPhoto(selectedIndices[i]).referenceValue4 = Double.valueOf(filtered[i]);
    }


    // Rows are visited in index order. Each row with a raw value is explicitly added or removed,
    // so its earlier selection state does not matter, while rows with a null referenceValue3 keep
    // whatever selection they had.
    for (int i = 0; i < selectedIndices.length; i++) {

      // Progress is reported only above 1000 photos and is scaled on the whole photo count, not on
      // the number of rows. This pass fills the last third: with 2000 photos and i = 10 it reports
      // 4010 of 6000.
      if (controller.photos.size() > 1000) {
        MainWindow.reportProgress(
                "FILTER",
                "Filtering",
                (controller.photos.size() * 2 + i),
                (controller.photos.size() * 3));
      }

      PhotoSettings photo = controller.photos.getPhoto(selectedIndices[i]);
      if (photo != null && photo.referenceValue3 != null) {

        // Both limits fall from 2 to 0 as their sliders move toward the middle: shadows 0 gives 2
        // and shadows 100 gives 0, while highlights 100 gives 2 and highlights 0 gives 0. The
        // division by 10 below turns them into band edges between 0 and 0.2.
        Float shadowsLimit = (2f - (hueShadowsSlider.getValue() / 50f));
        Float highlightsLimit = (2f - ((100 - hueHighlightsSlider.getValue()) / 50f));

        // error is raw minus stored. With the linked pair shadows 20 and highlights 80, both
        // limits are 1.6, so the row stays selected only for -0.16 < error < 0.16.
        double error = (photo.referenceValue3 - photo.referenceValue4);
        // Both comparisons are inclusive, so a value exactly on an edge is deselected. With both
        // limits at 0, every non-zero error falls outside and error 0 meets the lower test, so
        // each row with a value is removed.
        if (error <= -shadowsLimit / 10) {
          controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
        } else {
          if (error >= highlightsLimit / 10) {
            controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          } else {
            controller.getTable().addRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          }
        }
      }
    }
  }

  /**
   * Creates every control first and then sets ranges, texts, fonts and listeners. It then builds
   * the three group layouts and the section layout, which reference every field, so all components
   * must exist before the layout code runs.
   */
  private void initComponents() {
    this.luminancePanel = new JPanel();
    this.lumAvgSmoothLabel = new JLabel();
    this.lumAvgSmoothSlider = new JSlider();
    this.lumDeflickerCheckBox = new JCheckBox();
    this.lumShadowsSlider = new JSlider();
    this.lumShadowsLabel = new JLabel();
    this.lumInfinityCheckBox = new JCheckBox();
    this.lumDeflickerSlider = new JSlider();
    this.lumHighlightsLabel = new JLabel();
    this.lumHighlightsSlider = new JSlider();
    this.lumAvgSmoothDownButton = new JButton();
    this.lumAvgSmoothUpButton = new JButton();
    this.lumShadowsDownButton = new JButton();
    this.lumShadowsUpButton = new JButton();
    this.lumDeflickerDownButton = new JButton();
    this.lumDeflickerUpButton = new JButton();
    this.lumHighlightsDownButton = new JButton();
    this.lumHighlightsUpButton = new JButton();
    this.contrastPanel = new JPanel();
    this.contrastDeflickerSlider = new JSlider();
    this.contrastShadowsLabel = new JLabel();
    this.contrastDeflickerCheckBox = new JCheckBox();
    this.contrastShadowsSlider = new JSlider();
    this.contrastHighlightsLabel = new JLabel();
    this.contrastAvgSmoothLabel = new JLabel();
    this.contrastAvgSmoothSlider = new JSlider();
    this.contrastInfinityCheckBox = new JCheckBox();
    this.contrastHighlightsSlider = new JSlider();
    this.contrastDeflickerDownButton = new JButton();
    this.contrastDeflickerUpButton = new JButton();
    this.contrastHighlightsDownButton = new JButton();
    this.contrastHighlightsUpButton = new JButton();
    this.contrastShadowsDownButton = new JButton();
    this.contrastShadowsUpButton = new JButton();
    this.contrastAvgSmoothDownButton = new JButton();
    this.contrastAvgSmoothUpButton = new JButton();
    this.huePanel = new JPanel();
    this.hueShadowsSlider = new JSlider();
    this.hueShadowsLabel = new JLabel();
    this.hueInfinityCheckBox = new JCheckBox();
    this.hueHighlightsSlider = new JSlider();
    this.hueHighlightsLabel = new JLabel();
    this.hueAvgSmoothLabel = new JLabel();
    this.hueAvgSmoothSlider = new JSlider();
    this.hueDeflickerCheckBox = new JCheckBox();
    this.hueDeflickerSlider = new JSlider();
    this.hueAvgSmoothDownButton = new JButton();
    this.hueAvgSmoothUpButton = new JButton();
    this.hueShadowsDownButton = new JButton();
    this.hueShadowsUpButton = new JButton();
    this.hueDeflickerDownButton = new JButton();
    this.hueDeflickerUpButton = new JButton();
    this.hueHighlightsDownButton = new JButton();
    this.hueHighlightsUpButton = new JButton();
    this.statusLabel = new JLabel();
    this.filterImagesButton = new JButton();
    this.commercialLabel = new JLabel();
    // Titled border with a dark line. The literal 0 and 2 are TitledBorder's default justification
    // and its TOP position; each group gets its own title colour.
    this.luminancePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(50, 50, 50)), Messages.getMessage("LUMINANCE"), 0, 2, null, new Color(102, 153, 255)));
    // Label fonts are derived two points smaller than the look-and-feel default, and the same
    // pattern is used for every label and check box below.
    this.lumAvgSmoothLabel.setFont(this.lumAvgSmoothLabel.getFont().deriveFont(this.lumAvgSmoothLabel.getFont().getSize() - 2.0F));
    this.lumAvgSmoothLabel.setText(Messages.getMessage("AVG.SMOOTH"));
    // Avg-smooth tops out at 50, while the other sliders keep JSlider's default maximum of 100.
    this.lumAvgSmoothSlider.setMaximum(50);
    this.lumAvgSmoothSlider.setName("");
    this.lumAvgSmoothSlider.setOpaque(false);
    // The avg-smooth listener ignores events while a drag is in progress, so one drag queues one
    // filter task when it ends.
    this.lumAvgSmoothSlider.addChangeListener(new LumAvgSmoothChangeListener(this));
    this.lumDeflickerCheckBox.setFont(this.lumDeflickerCheckBox.getFont().deriveFont(this.lumDeflickerCheckBox.getFont().getSize() - 2.0F));
    this.lumDeflickerCheckBox.setText(Messages.getMessage("DEFLICKER.CONST"));
    // The box gets an empty ChangeListener and an ActionListener. Only the ActionListener reacts,
    // and it fires on user clicks, not on setSelected calls.
    this.lumDeflickerCheckBox.addChangeListener(new LumDeflickerCheckChangeListener());
    this.lumDeflickerCheckBox.addActionListener(new LumDeflickerActionListener(this));
    this.lumShadowsSlider.setValue(0);
    this.lumShadowsSlider.addChangeListener(new LumShadowsChangeListener(this));
    this.lumShadowsLabel.setFont(this.lumShadowsLabel.getFont().deriveFont(this.lumShadowsLabel.getFont().getSize() - 2.0F));
    this.lumShadowsLabel.setText(Messages.getMessage("SHADOWS"));
    // The box label is the infinity sign, rendered through Swing's HTML text support.
    this.lumInfinityCheckBox.setText("<html>&infin;</html>");
    this.lumInfinityCheckBox.addChangeListener(new LumInfinityChangeListener());
    // An ItemListener, unlike the deflicker ActionListener, also fires on setSelected, which is
    // why the constructor's setSelected(true) already runs it.
    this.lumInfinityCheckBox.addItemListener(new LumInfinityItemListener(this));
    // Highlights start at 100, which equals 100 minus the starting shadows value of 0, so linked
    // mode begins in a consistent state.
    this.lumHighlightsSlider.setValue(100);
    this.lumHighlightsSlider.addChangeListener(new LumHighlightsChangeListener(this));
    this.lumHighlightsLabel.setFont(this.lumHighlightsLabel.getFont().deriveFont(this.lumHighlightsLabel.getFont().getSize() - 2.0F));
    this.lumHighlightsLabel.setText(Messages.getMessage("HIGHLIGHTS"));
    // Deflicker is the only range with negative values; it runs from -100 to 100 and is centred at
    // 0.
    this.lumDeflickerSlider.setMinimum(-100);
    this.lumDeflickerSlider.setValue(0);
    this.lumDeflickerSlider.addChangeListener(new LumDeflickerChangeListener(this));
    // Filter Lum AVG-
    this.lumAvgSmoothDownButton.setIcon(this.controller.downIcon);
    this.lumAvgSmoothDownButton.setBorder(null);
    this.lumAvgSmoothDownButton.setBorderPainted(false);
    this.lumAvgSmoothDownButton.setDefaultCapable(false);
    this.lumAvgSmoothDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumAvgSmoothDownButton.setIconTextGap(0);
    this.lumAvgSmoothDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumAvgSmoothDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    // Each arrow has its own action class, which changes only the slider value; the slider's
    // change listener then decides whether a filter is queued.
    this.lumAvgSmoothDownButton.addActionListener(new LumAvgSmoothDownAction(this));
    // Filter Lum AVG+
    this.lumAvgSmoothUpButton.setIcon(this.controller.upIcon);
    this.lumAvgSmoothUpButton.setBorder(null);
    this.lumAvgSmoothUpButton.setBorderPainted(false);
    this.lumAvgSmoothUpButton.setDefaultCapable(false);
    this.lumAvgSmoothUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumAvgSmoothUpButton.setIconTextGap(0);
    this.lumAvgSmoothUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumAvgSmoothUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumAvgSmoothUpButton.addActionListener(new LumAvgSmoothUpAction(this));
    // Filter Lum Shadows-
    this.lumShadowsDownButton.setIcon(this.controller.downIcon);
    this.lumShadowsDownButton.setBorder(null);
    this.lumShadowsDownButton.setBorderPainted(false);
    this.lumShadowsDownButton.setDefaultCapable(false);
    this.lumShadowsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumShadowsDownButton.setIconTextGap(0);
    this.lumShadowsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumShadowsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumShadowsDownButton.addActionListener(new LumShadowsDownAction(this));
    // Filter Lum Shadows+
    this.lumShadowsUpButton.setIcon(this.controller.upIcon);
    this.lumShadowsUpButton.setToolTipText("");
    this.lumShadowsUpButton.setBorder(null);
    this.lumShadowsUpButton.setBorderPainted(false);
    this.lumShadowsUpButton.setDefaultCapable(false);
    this.lumShadowsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumShadowsUpButton.setIconTextGap(0);
    this.lumShadowsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumShadowsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumShadowsUpButton.addActionListener(new LumShadowsUpAction(this));
    // Filter Lum Deflicker-
    this.lumDeflickerDownButton.setIcon(this.controller.downIcon);
    this.lumDeflickerDownButton.setBorder(null);
    this.lumDeflickerDownButton.setBorderPainted(false);
    this.lumDeflickerDownButton.setDefaultCapable(false);
    this.lumDeflickerDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumDeflickerDownButton.setIconTextGap(0);
    this.lumDeflickerDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumDeflickerDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumDeflickerDownButton.addActionListener(new LumDeflickerDownAction(this));
    // Filter Lum Deflicker+
    this.lumDeflickerUpButton.setIcon(this.controller.upIcon);
    this.lumDeflickerUpButton.setBorder(null);
    this.lumDeflickerUpButton.setBorderPainted(false);
    this.lumDeflickerUpButton.setDefaultCapable(false);
    this.lumDeflickerUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumDeflickerUpButton.setIconTextGap(0);
    this.lumDeflickerUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumDeflickerUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumDeflickerUpButton.addActionListener(new LumDeflickerUpAction(this));
    // Filter Lum Highlights-
    this.lumHighlightsDownButton.setIcon(this.controller.downIcon);
    this.lumHighlightsDownButton.setBorder(null);
    this.lumHighlightsDownButton.setBorderPainted(false);
    this.lumHighlightsDownButton.setDefaultCapable(false);
    this.lumHighlightsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumHighlightsDownButton.setIconTextGap(0);
    this.lumHighlightsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumHighlightsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumHighlightsDownButton.addActionListener(new LumHighlightsDownAction(this));
    // Filter Lum Highlights+
    this.lumHighlightsUpButton.setIcon(this.controller.upIcon);
    this.lumHighlightsUpButton.setBorder(null);
    this.lumHighlightsUpButton.setBorderPainted(false);
    this.lumHighlightsUpButton.setDefaultCapable(false);
    this.lumHighlightsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.lumHighlightsUpButton.setIconTextGap(0);
    this.lumHighlightsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.lumHighlightsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.lumHighlightsUpButton.addActionListener(new LumHighlightsUpAction(this));
    // In these layouts, -2 and -1 are GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE and 32767 is
    // Short.MAX_VALUE. So -2, 80, -2 fixes a width of 80, and -1, -1, 32767 lets a component
    // stretch.
    GroupLayout lpl = new GroupLayout(this.luminancePanel);
    this.luminancePanel.setLayout(lpl);
    // Horizontally, the luminance group runs in columns. The label, down arrow and left slider of
    // both rows come first, then the two up arrows, the two check boxes, the right-hand down
    // arrows, sliders and up arrows, and the highlights label last; the first column group is not
    // resizable.
    lpl.setHorizontalGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(lpl.createSequentialGroup().addContainerGap().addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(lpl.createSequentialGroup().addComponent(this.lumAvgSmoothLabel, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.lumAvgSmoothDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.lumAvgSmoothSlider, -2, -1, -2)).addGroup(lpl.createSequentialGroup().addComponent(this.lumShadowsLabel, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.lumShadowsDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.lumShadowsSlider, -1, -1, 32767))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lumAvgSmoothUpButton, -2, 17, -2).addComponent(this.lumShadowsUpButton, -2, 17, -2)).addGap(18, 18, 18).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lumDeflickerCheckBox, -2, 80, -2).addComponent(this.lumInfinityCheckBox, -2, 80, -2)).addGap(18, 18, 18).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lumHighlightsDownButton, -2, 17, -2).addComponent(this.lumDeflickerDownButton, -2, 17, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lumHighlightsSlider, -1, -1, 32767).addComponent(this.lumDeflickerSlider, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(lpl.createSequentialGroup().addComponent(this.lumHighlightsUpButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.lumHighlightsLabel, -2, 80, -2)).addComponent(this.lumDeflickerUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    // 0 is SwingConstants.HORIZONTAL: the three labels share one width, the two check boxes share
    // one width and the four sliders share one width, so the columns line up across both rows.
    lpl.linkSize(0, new Component[]{this.lumHighlightsLabel, this.lumShadowsLabel, this.lumAvgSmoothLabel});

    lpl.linkSize(0, new Component[]{this.lumDeflickerCheckBox, this.lumInfinityCheckBox});

    lpl.linkSize(0, new Component[]{this.lumDeflickerSlider, this.lumHighlightsSlider, this.lumShadowsSlider, this.lumAvgSmoothSlider});

    // Vertically there are two centred rows: avg-smooth with deflicker on top, and shadows with
    // infinity and highlights below.
    lpl.setVerticalGroup(lpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(lpl.createSequentialGroup().addGroup(lpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.lumAvgSmoothLabel).addComponent(this.lumAvgSmoothSlider, -2, -1, -2).addComponent(this.lumDeflickerCheckBox).addComponent(this.lumDeflickerSlider, -2, -1, -2).addComponent(this.lumAvgSmoothDownButton, -2, 17, -2).addComponent(this.lumAvgSmoothUpButton, -2, 17, -2).addComponent(this.lumDeflickerDownButton, -2, 17, -2).addComponent(this.lumDeflickerUpButton, -2, 17, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(lpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.lumShadowsLabel).addComponent(this.lumShadowsSlider, -2, -1, -2).addComponent(this.lumHighlightsSlider, -2, -1, -2).addComponent(this.lumHighlightsLabel).addComponent(this.lumInfinityCheckBox, -2, -1, -2).addComponent(this.lumShadowsDownButton, -2, 17, -2).addComponent(this.lumShadowsUpButton, -2, 17, -2).addComponent(this.lumHighlightsDownButton, -2, 17, -2).addComponent(this.lumHighlightsUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    // 1 is SwingConstants.VERTICAL: the labels and check boxes share one height, so both rows keep
    // the same text baseline spacing.
    lpl.linkSize(1, new Component[]{this.lumDeflickerCheckBox, this.lumInfinityCheckBox, this.lumHighlightsLabel, this.lumShadowsLabel, this.lumAvgSmoothLabel});

    // The contrast group uses the same controls, ranges and listeners as luminance, except that
    // its title is a literal and its infinity box has only the ItemListener.
    this.contrastPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(50, 50, 50)), "Contrast", 0, 2, null, new Color(255, 204, 51)));
    this.contrastShadowsSlider.setValue(0);
    this.contrastShadowsSlider.addChangeListener(new ContrastShadowsChangeListener(this));
    this.contrastShadowsLabel.setFont(this.contrastShadowsLabel.getFont().deriveFont(this.contrastShadowsLabel.getFont().getSize() - 2.0F));
    this.contrastShadowsLabel.setText(Messages.getMessage("SHADOWS"));
    this.contrastInfinityCheckBox.setText("<html>&infin;</html>");
    this.contrastInfinityCheckBox.addItemListener(new ContrastInfinityItemListener(this));
    this.contrastHighlightsSlider.setValue(100);
    this.contrastHighlightsSlider.addChangeListener(new ContrastHighlightsChangeListener(this));
    this.contrastHighlightsLabel.setFont(this.contrastHighlightsLabel.getFont().deriveFont(this.contrastHighlightsLabel.getFont().getSize() - 2.0F));
    this.contrastHighlightsLabel.setText(Messages.getMessage("HIGHLIGHTS"));
    this.contrastAvgSmoothLabel.setFont(this.contrastAvgSmoothLabel.getFont().deriveFont(this.contrastAvgSmoothLabel.getFont().getSize() - 2.0F));
    this.contrastAvgSmoothLabel.setText(Messages.getMessage("AVG.SMOOTH"));
    this.contrastAvgSmoothSlider.setMaximum(50);
    this.contrastAvgSmoothSlider.setToolTipText("");
    this.contrastAvgSmoothSlider.setName("");
    this.contrastAvgSmoothSlider.setOpaque(false);
    this.contrastAvgSmoothSlider.addChangeListener(new ContrastAvgSmoothChangeListener(this));
    this.contrastDeflickerCheckBox.setFont(this.contrastDeflickerCheckBox.getFont().deriveFont(this.contrastDeflickerCheckBox.getFont().getSize() - 2.0F));
    this.contrastDeflickerCheckBox.setText(Messages.getMessage("DEFLICKER.CONST"));
    this.contrastDeflickerCheckBox.addChangeListener(new ContrastDeflickerCheckChangeListener());
    this.contrastDeflickerCheckBox.addActionListener(new ContrastDeflickerActionListener(this));
    this.contrastDeflickerSlider.setMinimum(-100);
    this.contrastDeflickerSlider.setValue(0);
    this.contrastDeflickerSlider.addChangeListener(new ContrastDeflickerChangeListener(this));
    // Filter Con. AVG-
    this.contrastAvgSmoothDownButton.setIcon(this.controller.downIcon);
    this.contrastAvgSmoothDownButton.setBorder(null);
    this.contrastAvgSmoothDownButton.setBorderPainted(false);
    this.contrastAvgSmoothDownButton.setDefaultCapable(false);
    this.contrastAvgSmoothDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastAvgSmoothDownButton.setIconTextGap(0);
    this.contrastAvgSmoothDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastAvgSmoothDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastAvgSmoothDownButton.addActionListener(new ContrastAvgSmoothDownAction(this));
    // Filter Con. Shadows-
    this.contrastShadowsDownButton.setIcon(this.controller.downIcon);
    this.contrastShadowsDownButton.setBorder(null);
    this.contrastShadowsDownButton.setBorderPainted(false);
    this.contrastShadowsDownButton.setDefaultCapable(false);
    this.contrastShadowsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastShadowsDownButton.setIconTextGap(0);
    this.contrastShadowsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastShadowsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastShadowsDownButton.addActionListener(new ContrastShadowsDownAction(this));
    // Filter Con. Shadows+
    this.contrastShadowsUpButton.setIcon(this.controller.upIcon);
    this.contrastShadowsUpButton.setBorder(null);
    this.contrastShadowsUpButton.setBorderPainted(false);
    this.contrastShadowsUpButton.setDefaultCapable(false);
    this.contrastShadowsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastShadowsUpButton.setIconTextGap(0);
    this.contrastShadowsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastShadowsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastShadowsUpButton.addActionListener(new ContrastShadowsUpAction(this));
    // Filter Con. AVG+
    this.contrastAvgSmoothUpButton.setIcon(this.controller.upIcon);
    this.contrastAvgSmoothUpButton.setBorder(null);
    this.contrastAvgSmoothUpButton.setBorderPainted(false);
    this.contrastAvgSmoothUpButton.setDefaultCapable(false);
    this.contrastAvgSmoothUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastAvgSmoothUpButton.setIconTextGap(0);
    this.contrastAvgSmoothUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastAvgSmoothUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastAvgSmoothUpButton.addActionListener(new ContrastAvgSmoothUpAction(this));
    // Filter Con. Deflicker-
    this.contrastDeflickerDownButton.setIcon(this.controller.downIcon);
    this.contrastDeflickerDownButton.setBorder(null);
    this.contrastDeflickerDownButton.setBorderPainted(false);
    this.contrastDeflickerDownButton.setDefaultCapable(false);
    this.contrastDeflickerDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastDeflickerDownButton.setIconTextGap(0);
    this.contrastDeflickerDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastDeflickerDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastDeflickerDownButton.addActionListener(new ContrastDeflickerDownAction(this));
    // Filter Con. Deflicker+
    this.contrastDeflickerUpButton.setIcon(this.controller.upIcon);
    this.contrastDeflickerUpButton.setBorder(null);
    this.contrastDeflickerUpButton.setBorderPainted(false);
    this.contrastDeflickerUpButton.setDefaultCapable(false);
    this.contrastDeflickerUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastDeflickerUpButton.setIconTextGap(0);
    this.contrastDeflickerUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastDeflickerUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastDeflickerUpButton.addActionListener(new ContrastDeflickerUpAction(this));
    // Filter Con. Highlights-
    this.contrastHighlightsDownButton.setIcon(this.controller.downIcon);
    this.contrastHighlightsDownButton.setBorder(null);
    this.contrastHighlightsDownButton.setBorderPainted(false);
    this.contrastHighlightsDownButton.setDefaultCapable(false);
    this.contrastHighlightsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastHighlightsDownButton.setIconTextGap(0);
    this.contrastHighlightsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastHighlightsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastHighlightsDownButton.addActionListener(new ContrastHighlightsDownAction(this));
    // Filter Con. Highlights+
    this.contrastHighlightsUpButton.setIcon(this.controller.upIcon);
    this.contrastHighlightsUpButton.setBorder(null);
    this.contrastHighlightsUpButton.setBorderPainted(false);
    this.contrastHighlightsUpButton.setDefaultCapable(false);
    this.contrastHighlightsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.contrastHighlightsUpButton.setIconTextGap(0);
    this.contrastHighlightsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.contrastHighlightsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.contrastHighlightsUpButton.addActionListener(new ContrastHighlightsUpAction(this));
    GroupLayout cpl = new GroupLayout(this.contrastPanel);
    this.contrastPanel.setLayout(cpl);
    // Unlike luminance, the contrast layout gives both labels a column of their own, and each up
    // arrow leads straight into the check box beside it, so each row reads label, arrows and
    // slider, then check box, then the right-hand slider.
    cpl.setHorizontalGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cpl.createSequentialGroup().addContainerGap().addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contrastShadowsLabel, -2, 80, -2).addComponent(this.contrastAvgSmoothLabel, -2, 80, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(cpl.createSequentialGroup().addComponent(this.contrastAvgSmoothDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.contrastAvgSmoothSlider, -2, -1, -2)).addGroup(cpl.createSequentialGroup().addComponent(this.contrastShadowsDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.contrastShadowsSlider, -1, -1, 32767))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cpl.createSequentialGroup().addComponent(this.contrastShadowsUpButton, -2, 17, -2).addGap(18, 18, 18).addComponent(this.contrastInfinityCheckBox, -2, 80, -2)).addGroup(cpl.createSequentialGroup().addComponent(this.contrastAvgSmoothUpButton, -2, 17, -2).addGap(18, 18, 18).addComponent(this.contrastDeflickerCheckBox, -2, 80, -2))).addGap(18, 18, 18).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contrastHighlightsDownButton, -2, 17, -2).addComponent(this.contrastDeflickerDownButton, -2, 17, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.contrastHighlightsSlider, -1, -1, 32767).addComponent(this.contrastDeflickerSlider, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cpl.createSequentialGroup().addComponent(this.contrastHighlightsUpButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.contrastHighlightsLabel, -2, 80, -2)).addComponent(this.contrastDeflickerUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    // Here labels and check boxes are linked to one common width, and the sliders are not linked;
    // they take their size from their own groups.
    cpl.linkSize(0, new Component[]{this.contrastDeflickerCheckBox, this.contrastInfinityCheckBox, this.contrastHighlightsLabel, this.contrastShadowsLabel, this.contrastAvgSmoothLabel});

    cpl.setVerticalGroup(cpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cpl.createSequentialGroup().addGroup(cpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.contrastAvgSmoothLabel).addComponent(this.contrastAvgSmoothSlider, -2, -1, -2).addComponent(this.contrastDeflickerCheckBox).addComponent(this.contrastDeflickerSlider, -2, -1, -2).addComponent(this.contrastAvgSmoothDownButton, -2, 17, -2).addComponent(this.contrastAvgSmoothUpButton, -2, 17, -2).addComponent(this.contrastDeflickerDownButton, -2, 17, -2).addComponent(this.contrastDeflickerUpButton, -2, 17, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(cpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.contrastShadowsLabel).addComponent(this.contrastShadowsSlider, -2, -1, -2).addComponent(this.contrastInfinityCheckBox, -2, -1, -2).addComponent(this.contrastHighlightsSlider, -2, -1, -2).addComponent(this.contrastHighlightsLabel).addComponent(this.contrastShadowsDownButton, -2, 17, -2).addComponent(this.contrastShadowsUpButton, -2, 17, -2).addComponent(this.contrastHighlightsDownButton, -2, 17, -2).addComponent(this.contrastHighlightsUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    cpl.linkSize(1, new Component[]{this.contrastDeflickerCheckBox, this.contrastInfinityCheckBox, this.contrastHighlightsLabel, this.contrastShadowsLabel, this.contrastAvgSmoothLabel});

    // The hue group repeats the contrast setup, with its title taken from the HUE message and its
    // own title colour.
    this.huePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(50, 50, 50)), Messages.getMessage("HUE"), 0, 2, null, new Color(255, 153, 153)));
    this.hueShadowsSlider.setValue(0);
    this.hueShadowsSlider.addChangeListener(new HueShadowsChangeListener(this));
    this.hueShadowsLabel.setFont(this.hueShadowsLabel.getFont().deriveFont(this.hueShadowsLabel.getFont().getSize() - 2.0F));
    this.hueShadowsLabel.setText(Messages.getMessage("SHADOWS"));
    this.hueInfinityCheckBox.setText("<html>&infin;</html>");
    this.hueInfinityCheckBox.addItemListener(new HueInfinityItemListener(this));
    this.hueHighlightsSlider.setValue(100);
    this.hueHighlightsSlider.addChangeListener(new HueHighlightsChangeListener(this));
    this.hueHighlightsLabel.setFont(this.hueHighlightsLabel.getFont().deriveFont(this.hueHighlightsLabel.getFont().getSize() - 2.0F));
    this.hueHighlightsLabel.setText(Messages.getMessage("HIGHLIGHTS"));
    this.hueAvgSmoothLabel.setFont(this.hueAvgSmoothLabel.getFont().deriveFont(this.hueAvgSmoothLabel.getFont().getSize() - 2.0F));
    this.hueAvgSmoothLabel.setText(Messages.getMessage("AVG.SMOOTH"));
    this.hueAvgSmoothSlider.setMaximum(50);
    this.hueAvgSmoothSlider.setToolTipText("");
    this.hueAvgSmoothSlider.setName("");
    this.hueAvgSmoothSlider.setOpaque(false);
    this.hueAvgSmoothSlider.addChangeListener(new HueAvgSmoothChangeListener(this));
    this.hueDeflickerCheckBox.setFont(this.hueDeflickerCheckBox.getFont().deriveFont(this.hueDeflickerCheckBox.getFont().getSize() - 2.0F));
    this.hueDeflickerCheckBox.setText(Messages.getMessage("DEFLICKER.CONST"));
    this.hueDeflickerCheckBox.addChangeListener(new HueDeflickerCheckChangeListener());
    this.hueDeflickerCheckBox.addActionListener(new HueDeflickerActionListener(this));
    this.hueDeflickerSlider.setMinimum(-100);
    this.hueDeflickerSlider.setValue(0);
    this.hueDeflickerSlider.addChangeListener(new HueDeflickerChangeListener(this));
    // Filter Hue AVG-
    this.hueAvgSmoothDownButton.setIcon(this.controller.downIcon);
    this.hueAvgSmoothDownButton.setBorder(null);
    this.hueAvgSmoothDownButton.setBorderPainted(false);
    this.hueAvgSmoothDownButton.setDefaultCapable(false);
    this.hueAvgSmoothDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueAvgSmoothDownButton.setIconTextGap(0);
    this.hueAvgSmoothDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueAvgSmoothDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueAvgSmoothDownButton.addActionListener(new HueAvgSmoothDownAction(this));
    // Filter Hue AVG+
    this.hueAvgSmoothUpButton.setIcon(this.controller.upIcon);
    this.hueAvgSmoothUpButton.setBorder(null);
    this.hueAvgSmoothUpButton.setBorderPainted(false);
    this.hueAvgSmoothUpButton.setDefaultCapable(false);
    this.hueAvgSmoothUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueAvgSmoothUpButton.setIconTextGap(0);
    this.hueAvgSmoothUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueAvgSmoothUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueAvgSmoothUpButton.addActionListener(new HueAvgSmoothUpAction(this));
    // Filter Hue Shadows-
    this.hueShadowsDownButton.setIcon(this.controller.downIcon);
    this.hueShadowsDownButton.setBorder(null);
    this.hueShadowsDownButton.setBorderPainted(false);
    this.hueShadowsDownButton.setDefaultCapable(false);
    this.hueShadowsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueShadowsDownButton.setIconTextGap(0);
    this.hueShadowsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueShadowsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueShadowsDownButton.addActionListener(new HueShadowsDownAction(this));
    // Filter Hue Shadows+
    this.hueShadowsUpButton.setIcon(this.controller.upIcon);
    this.hueShadowsUpButton.setBorder(null);
    this.hueShadowsUpButton.setBorderPainted(false);
    this.hueShadowsUpButton.setDefaultCapable(false);
    this.hueShadowsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueShadowsUpButton.setIconTextGap(0);
    this.hueShadowsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueShadowsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueShadowsUpButton.addActionListener(new HueShadowsUpAction(this));
    // Filter Hue Deflicker-
    this.hueDeflickerDownButton.setIcon(this.controller.downIcon);
    this.hueDeflickerDownButton.setBorder(null);
    this.hueDeflickerDownButton.setBorderPainted(false);
    this.hueDeflickerDownButton.setDefaultCapable(false);
    this.hueDeflickerDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueDeflickerDownButton.setIconTextGap(0);
    this.hueDeflickerDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueDeflickerDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueDeflickerDownButton.addActionListener(new HueDeflickerDownAction(this));
    // Filter Hue Deflicker+
    this.hueDeflickerUpButton.setIcon(this.controller.upIcon);
    this.hueDeflickerUpButton.setBorder(null);
    this.hueDeflickerUpButton.setBorderPainted(false);
    this.hueDeflickerUpButton.setDefaultCapable(false);
    this.hueDeflickerUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueDeflickerUpButton.setIconTextGap(0);
    this.hueDeflickerUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueDeflickerUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueDeflickerUpButton.addActionListener(new HueDeflickerUpAction(this));
    // Filter Hue Highlights-
    this.hueHighlightsDownButton.setIcon(this.controller.downIcon);
    this.hueHighlightsDownButton.setBorder(null);
    this.hueHighlightsDownButton.setBorderPainted(false);
    this.hueHighlightsDownButton.setDefaultCapable(false);
    this.hueHighlightsDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueHighlightsDownButton.setIconTextGap(0);
    this.hueHighlightsDownButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueHighlightsDownButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueHighlightsDownButton.addActionListener(new HueHighlightsDownAction(this));
    // Filter Hue Highlights+
    this.hueHighlightsUpButton.setIcon(this.controller.upIcon);
    this.hueHighlightsUpButton.setBorder(null);
    this.hueHighlightsUpButton.setBorderPainted(false);
    this.hueHighlightsUpButton.setDefaultCapable(false);
    this.hueHighlightsUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.hueHighlightsUpButton.setIconTextGap(0);
    this.hueHighlightsUpButton.setMargin(new Insets(0, 0, 0, 0));
    this.hueHighlightsUpButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    this.hueHighlightsUpButton.addActionListener(new HueHighlightsUpAction(this));
    GroupLayout hpl = new GroupLayout(this.huePanel);
    this.huePanel.setLayout(hpl);
    // In the hue layout the check boxes sit in sequences between the arrows. The gap before the
    // highlights down arrow may stretch from 18 up to Short.MAX_VALUE to absorb spare width in the
    // second row.
    hpl.setHorizontalGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hpl.createSequentialGroup().addContainerGap().addGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.hueShadowsLabel, -2, 80, -2).addComponent(this.hueAvgSmoothLabel, -2, 80, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(hpl.createSequentialGroup().addComponent(this.hueAvgSmoothDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.hueAvgSmoothSlider, -2, -1, -2)).addGroup(hpl.createSequentialGroup().addComponent(this.hueShadowsDownButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.hueShadowsSlider, -1, -1, 32767))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(hpl.createSequentialGroup().addComponent(this.hueAvgSmoothUpButton, -2, 17, -2).addGap(18, 18, 18).addComponent(this.hueDeflickerCheckBox, -2, 80, -2).addGap(18, 18, 18).addComponent(this.hueDeflickerDownButton, -2, 17, -2)).addGroup(hpl.createSequentialGroup().addComponent(this.hueShadowsUpButton, -2, 17, -2).addGap(18, 18, 18).addComponent(this.hueInfinityCheckBox, -2, 80, -2).addGap(18, 18, 32767).addComponent(this.hueHighlightsDownButton, -2, 17, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.hueDeflickerSlider, -1, -1, 32767).addComponent(this.hueHighlightsSlider, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hpl.createSequentialGroup().addComponent(this.hueHighlightsUpButton, -2, 17, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.hueHighlightsLabel, -2, 80, -2)).addComponent(this.hueDeflickerUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    hpl.linkSize(0, new Component[]{this.hueDeflickerCheckBox, this.hueInfinityCheckBox, this.hueHighlightsLabel, this.hueShadowsLabel, this.hueAvgSmoothLabel});

    hpl.setVerticalGroup(hpl.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hpl.createSequentialGroup().addGroup(hpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.hueAvgSmoothLabel).addComponent(this.hueAvgSmoothSlider, -2, -1, -2).addComponent(this.hueDeflickerCheckBox).addComponent(this.hueDeflickerSlider, -2, -1, -2).addComponent(this.hueAvgSmoothDownButton, -2, 17, -2).addComponent(this.hueAvgSmoothUpButton, -2, 17, -2).addComponent(this.hueDeflickerDownButton, -2, 17, -2).addComponent(this.hueDeflickerUpButton, -2, 17, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(hpl.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.hueShadowsLabel).addComponent(this.hueShadowsSlider, -2, -1, -2).addComponent(this.hueInfinityCheckBox, -2, -1, -2).addComponent(this.hueHighlightsSlider, -2, -1, -2).addComponent(this.hueHighlightsLabel).addComponent(this.hueShadowsDownButton, -2, 17, -2).addComponent(this.hueShadowsUpButton, -2, 17, -2).addComponent(this.hueHighlightsDownButton, -2, 17, -2).addComponent(this.hueHighlightsUpButton, -2, 17, -2)).addContainerGap(-1, 32767)));
    hpl.linkSize(1, new Component[]{this.hueDeflickerCheckBox, this.hueInfinityCheckBox, this.hueHighlightsLabel, this.hueShadowsLabel, this.hueAvgSmoothLabel});

    // Filter Buttons
    this.statusLabel.setFont(this.statusLabel.getFont().deriveFont(this.statusLabel.getFont().getSize() - 2.0F));
    // A single space gives the status label a text height while there is no status, so the footer
    // row keeps its height.
    this.statusLabel.setText(" ");
    this.filterImagesButton.setText(Messages.getMessage("FILTER.IMAGES"));
    this.filterImagesButton.addActionListener(new FilterImagesAction(this));
    // OR-ing 2 adds Font.ITALIC to the label's current style.
    this.commercialLabel.setFont(this.commercialLabel.getFont().deriveFont(this.commercialLabel.getFont().getStyle() | 2));
    this.commercialLabel.setForeground(new Color(51, 204, 255));
    this.commercialLabel.setText(Messages.getMessage("FEATURE.IN.COMMERCIAL.VERSION"));

    // Filter Layout
    GroupLayout placePanelLayout = new GroupLayout(this);
    this.setLayout(placePanelLayout);
    placePanelLayout.setHorizontalGroup(placePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(placePanelLayout.createSequentialGroup().addGroup(placePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(placePanelLayout.createSequentialGroup().addGap(38, 38, 38).addComponent(this.commercialLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.filterImagesButton).addGap(18, 18, 18).addComponent(this.statusLabel, -2, 130, -2)).addGroup(placePanelLayout.createSequentialGroup().addContainerGap(-1, 32767).addGroup(placePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.contrastPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(this.luminancePanel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(this.huePanel, -1, -1, 32767)))).addGap(0, 0, 0)));
    placePanelLayout.setVerticalGroup(placePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(placePanelLayout.createSequentialGroup().addContainerGap().addComponent(this.luminancePanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.contrastPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.huePanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(placePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.filterImagesButton).addComponent(this.statusLabel).addComponent(this.commercialLabel)).addContainerGap(-1, 32767)));
    placePanelLayout.linkSize(1, new Component[]{this.contrastPanel, this.huePanel, this.luminancePanel});
  }

  /**
   * Luminance pass, following the same steps as selectByFilter. It reads getLuminanceValue, stores
   * through setFilteredLuminanceValue, takes its routine and band from the lum controls, and
   * reports progress in the first third. An empty array returns at once.
   */
  void selectByLuminanceFilter(final int[] selectedIndices) {

    if (selectedIndices.length == 0) {
      return;
    }

    // move data to double array and filter
    final double[] data = new double[selectedIndices.length];
    // A photo with a null luminance value leaves 0.0 in its slot, and that 0.0 is still passed to
    // the routine.
    for (int i = 0; i < selectedIndices.length; i++) {
      Double d;
      if ((d = controller.photos.getPhoto(selectedIndices[i]).getLuminanceValue()) != null) {
        data[i] = d.doubleValue();
      }
    }

    double[] filtered;
    // With lum deflicker at 30, fillWithClampedMean gets 30 / 150 = 0.2; at -45 it gets -0.3.
    if (lumDeflickerCheckBox.isSelected()) {
      filtered = TimelapseUtils.fillWithClampedMean(data, (double) lumDeflickerSlider.getValue() / 150);
    } else {
      // With fewer than eight rows the slider is not consulted and fillLinearRamp is used; from
      // eight rows on, avg-smooth is divided by 80.
      if (data.length < 8) {
        filtered = TimelapseUtils.fillLinearRamp(data);
      } else {
        filtered = TimelapseUtils.smoothWithLoess(selectedIndices, data, (double) lumAvgSmoothSlider.getValue() / 80);
      }
    }

    // write back filtered data
    for (int i = 0; i < selectedIndices.length; i++) {
      // The band check below reads the stored value back through getFilteredLuminanceValue, not
      // from filtered[i], so the selection depends on what the photo keeps.
      controller.photos.getPhoto(selectedIndices[i]).setFilteredLuminanceValue(Double.valueOf(filtered[i]));
    }

    for (int i = 0; i < selectedIndices.length; i++) {

      // This pass reports i against three times the photo count, so it fills the first third: with
      // 1500 photos, i = 0 reports 0 of 4500.
      if (controller.photos.size() > 1000) {
        MainWindow.reportProgress(
                "FILTER",
                "Filtering",
                i,
                (controller.photos.size() * 3));
      }

      PhotoSettings photo = controller.photos.getPhoto(selectedIndices[i]);
      if (photo != null && photo.getLuminanceValue() != null) {

        // With linked mode off, shadows 50 and highlights 100 give shadowsLimit 1 and
        // highlightsLimit 2. The band is then asymmetric: rows stay selected for -0.1 < error <
        // 0.2.
        Float shadowsLimit = (2f - (lumShadowsSlider.getValue() / 50f));
        Float highlightsLimit = (2f - ((100 - lumHighlightsSlider.getValue()) / 50f));

        // As in the other passes, error is raw minus stored, so a raw value below the reference
        // gives a negative error and is judged against the shadows edge.
        double error = (photo.getLuminanceValue() - photo.getFilteredLuminanceValue());
        if (error <= -shadowsLimit / 10) {
          controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
        } else {
          if (error >= highlightsLimit / 10) {
            controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          } else {
            controller.getTable().addRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          }
        }
      }
    }
  }

  /**
   * Contrast pass, following the same steps as selectByFilter. It reads referenceValue1, stores
   * into referenceValue2, takes its routine and band from the contrast controls, and reports
   * progress in the middle third.
   */
  void selectByContrastFilter(final int[] selectedIndices) {

    if (selectedIndices.length == 0) {
      return;
    }

    // move data to double array and filter
    final double[] data = new double[selectedIndices.length];
    // A null referenceValue1 leaves 0.0 in data for that row, and the routine still receives it.
    for (int i = 0; i < selectedIndices.length; i++) {
      Double d;
      if ((d = controller.photos.getPhoto(selectedIndices[i]).referenceValue1) != null) {
        data[i] = d.doubleValue();
      }
    }

    double[] filtered;
    // With contrast deflicker at 75, fillWithClampedMean gets 75 / 150 = 0.5.
    if (contrastDeflickerCheckBox.isSelected()) {
      filtered = TimelapseUtils.fillWithClampedMean(data, (double) contrastDeflickerSlider.getValue() / 150);
    } else {
      // Seven rows go to fillLinearRamp; eight rows with contrast avg-smooth at 20 go to
      // smoothWithLoess with 20 / 80 = 0.25.
      if (data.length < 8) {
        filtered = TimelapseUtils.fillLinearRamp(data);
      } else {
        filtered = TimelapseUtils.smoothWithLoess(selectedIndices, data, (double) contrastAvgSmoothSlider.getValue() / 80);
      }
    }

    // write back filtered data
    for (int i = 0; i < selectedIndices.length; i++) {
      // referenceValue2 is written for every given row, including rows whose referenceValue1 is
      // null, which the band check then skips.
      controller.photos.getPhoto(selectedIndices[i]).referenceValue2 = Double.valueOf(filtered[i]);
    }

    for (int i = 0; i < selectedIndices.length; i++) {

      // The middle third is offset by one photo count: with 1200 photos and i = 5 it reports 1205
      // of 3600.
      if (controller.photos.size() > 1000) {
        MainWindow.reportProgress(
                "FILTER",
                "Filtering",
                (controller.photos.size() + i),
                (controller.photos.size() * 3));
      }

      PhotoSettings photo = controller.photos.getPhoto(selectedIndices[i]);
      if (photo != null && photo.referenceValue1 != null) {

        // With contrast shadows 60 and highlights 100, shadowsLimit is 2 - 1.2 = 0.8 and
        // highlightsLimit is 2, so rows stay selected for -0.08 < error < 0.2.
        Float shadowsLimit = (2f - (contrastShadowsSlider.getValue() / 50f));
        Float highlightsLimit = (2f - ((100 - contrastHighlightsSlider.getValue()) / 50f));

        // Rows with an error of exactly -0.08 or 0.2 in that example are deselected, because both
        // tests include the edge.
        double error = (photo.referenceValue1 - photo.referenceValue2);
        if (error <= -shadowsLimit / 10) {
          controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
        } else {
          if (error >= highlightsLimit / 10) {
            controller.getTable().removeRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          } else {
            controller.getTable().addRowSelectionInterval(selectedIndices[i], selectedIndices[i]);
          }
        }
      }
    }
  }

  /**
   * Queues a filter once the luminance avg-smooth slider settles. Events during a drag are
   * skipped, and programmatic setValue calls from the arrow buttons arrive with valueIsAdjusting
   * false, so each click queues one task.
   */
  private class LumAvgSmoothChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    LumAvgSmoothChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Placeholder listener; the deflicker box's behaviour lives in LumDeflickerActionListener.
   */
  private class LumDeflickerCheckChangeListener implements ChangeListener {

    LumDeflickerCheckChangeListener() {
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      // no action
    }
  }

  /**
   * Reacts to user clicks on the luminance deflicker box.
   */
  private class LumDeflickerActionListener implements ActionListener {

    private final FilterPanel filterPanel;

    LumDeflickerActionListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      // constant deflicker replaces the smoothing controls by the deflicker controls
      final boolean selected = ((JCheckBox) evt.getSource()).isSelected();
      // Ticking disables avg-smooth and shows the deflicker slider and arrows; unticking does the
      // reverse. In both cases a filter is queued, so the selection follows the newly chosen
      // routine.
      filterPanel.lumAvgSmoothSlider.setEnabled(!selected);
      filterPanel.lumAvgSmoothDownButton.setEnabled(!selected);
      filterPanel.lumAvgSmoothUpButton.setEnabled(!selected);
      filterPanel.lumDeflickerSlider.setVisible(selected);
      filterPanel.lumDeflickerDownButton.setVisible(selected);
      filterPanel.lumDeflickerUpButton.setVisible(selected);
      filterPanel.registerFilter();
    }
  }

  /**
   * Reacts to the luminance shadows slider once it settles, either feeding the linked highlights
   * slider or queuing a filter itself.
   */
  private class LumShadowsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    LumShadowsChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        // linked mode: highlights mirror the shadows value
        if (filterPanel.lumInfinityCheckBox.isSelected()) {
          // Setting highlights fires the highlights listener, which queues the filter, so
          // returning here keeps one shadows change to one task. For example, shadows 10 sets
          // highlights to 90, and that change queues the filter.
          filterPanel.lumHighlightsSlider.setValue(100 - filterPanel.lumShadowsSlider.getValue());
          return;
        }
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Placeholder listener; linked mode is handled by the ItemListener added next to it.
   */
  private class LumInfinityChangeListener implements ChangeListener {

    LumInfinityChangeListener() {
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      // no action
    }
  }

  /**
   * Switches luminance linked mode on or off, both for the constructor's setSelected call and for
   * user clicks.
   */
  private class LumInfinityItemListener implements ItemListener {

    private final FilterPanel filterPanel;

    LumInfinityItemListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
      final boolean selected = e.getStateChange() == ItemEvent.SELECTED;
      filterPanel.lumHighlightsSlider.setEnabled(!selected);
      filterPanel.lumHighlightsDownButton.setEnabled(!selected);
      filterPanel.lumHighlightsUpButton.setEnabled(!selected);
      if (selected) {
        // If highlights already equal 100 minus shadows, no change event fires and nothing is
        // queued; otherwise the highlights listener queues the filter. Unticking queues directly,
        // because the highlights value is left as it was.
        filterPanel.lumHighlightsSlider.setValue(100 - filterPanel.lumShadowsSlider.getValue());
        return;
      }
      filterPanel.registerFilter();
    }
  }

  /**
   * Also reached indirectly from the shadows and infinity listeners in linked mode; those
   * programmatic changes are not adjusting, so each one queues one filter.
   */
  private class LumHighlightsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    LumHighlightsChangeListener(final FilterPanel filterPanel) {

      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * The deflicker slider is only visible while deflicker is ticked. A settled change queues a
   * filter that feeds the new value, divided by 150, to fillWithClampedMean.
   */
  private class LumDeflickerChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    LumDeflickerChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Same swap as the luminance version: ticking disables contrast avg-smooth and shows the
   * contrast deflicker controls, and either way a filter is queued.
   */
  private class ContrastDeflickerActionListener implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastDeflickerActionListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      // constant deflicker replaces the smoothing controls by the deflicker controls
      final boolean selected = ((JCheckBox) evt.getSource()).isSelected();
      filterPanel.contrastAvgSmoothSlider.setEnabled(!selected);
      filterPanel.contrastAvgSmoothDownButton.setEnabled(!selected);
      filterPanel.contrastAvgSmoothUpButton.setEnabled(!selected);
      filterPanel.contrastDeflickerSlider.setVisible(selected);
      filterPanel.contrastDeflickerDownButton.setVisible(selected);
      filterPanel.contrastDeflickerUpButton.setVisible(selected);
      filterPanel.registerFilter();
    }
  }

  /**
   * JSlider clamps the new value to its range, so at 0 the value stays 0, no change event fires
   * and no filter is queued.
   */
  private class ContrastShadowsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastShadowsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      // The menu shortcut key is tested first, so holding it together with Shift still steps by 5,
      // not 10.
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Avg-smooth runs from 0 to 50, so a Shift step of 10 from 5 lands on 0 instead of -5.
   */
  private class LumAvgSmoothDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumAvgSmoothDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * From 48, a menu-key step of 5 is clamped to the maximum of 50, so the slider moves by only 2.
   */
  private class LumAvgSmoothUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumAvgSmoothUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * In linked mode, lowering shadows by 1 also raises highlights by 1 through the shadows
   * listener, widening both edges by 0.002.
   */
  private class LumShadowsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumShadowsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Raising shadows narrows the lower edge: with Shift from 0 to 10, shadowsLimit drops from 2 to
   * 1.8, moving the edge from -0.2 to -0.18.
   */
  private class LumShadowsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumShadowsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * The deflicker arrows are hidden until deflicker is ticked, so clicks arrive only in that mode;
   * -100 is the floor that clamping enforces.
   */
  private class LumDeflickerDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumDeflickerDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * A Shift step from 95 is clamped to 100, which fillWithClampedMean then receives as about
   * 0.667.
   */
  private class LumDeflickerUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumDeflickerUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Disabled while linked mode is on, so this acts only with the infinity box unticked. Lowering
   * highlights from 100 to 90 moves the upper edge from 0.2 to 0.18.
   */
  private class LumHighlightsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumHighlightsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Highlights cannot exceed 100, where highlightsLimit reaches its maximum of 2 and the upper
   * edge is 0.2.
   */
  private class LumHighlightsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    LumHighlightsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.lumHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Contrast counterpart of the luminance shadows listener. In linked mode it only sets highlights
   * to 100 minus shadows and leaves the queuing to the highlights listener.
   */
  private class ContrastShadowsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    ContrastShadowsChangeListener(final FilterPanel filterPanel) {

      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        // linked mode: highlights mirror the shadows value
        if (filterPanel.contrastInfinityCheckBox.isSelected()) {
          filterPanel.contrastHighlightsSlider.setValue(100 - filterPanel.contrastShadowsSlider.getValue());
          return;
        }
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Switches contrast linked mode. Ticking may queue a filter through the highlights listener, but
   * only if the highlights value actually changes; unticking queues one directly.
   */
  private class ContrastInfinityItemListener implements ItemListener {

    private final FilterPanel filterPanel;

    ContrastInfinityItemListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
      final boolean selected = e.getStateChange() == ItemEvent.SELECTED;
      filterPanel.contrastHighlightsSlider.setEnabled(!selected);
      filterPanel.contrastHighlightsDownButton.setEnabled(!selected);
      filterPanel.contrastHighlightsUpButton.setEnabled(!selected);
      if (selected) {
        filterPanel.contrastHighlightsSlider.setValue(100 - filterPanel.contrastShadowsSlider.getValue());
        return;
      }
      filterPanel.registerFilter();
    }
  }

  /**
   * Queues a contrast filter once the highlights slider settles, whether it was moved by the user,
   * an arrow or linked mode.
   */
  private class ContrastHighlightsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    ContrastHighlightsChangeListener(final FilterPanel filterPanel) {

      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Queues a filter when contrast avg-smooth settles; while deflicker is ticked, the slider is
   * disabled and its value is not used by the pass.
   */
  private class ContrastAvgSmoothChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    ContrastAvgSmoothChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Placeholder listener; ContrastDeflickerActionListener does the work for this box.
   */
  private class ContrastDeflickerCheckChangeListener implements ChangeListener {

    ContrastDeflickerCheckChangeListener() {
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      // no action
    }
  }

  /**
   * Queues a filter when the contrast deflicker slider settles; its value matters only while
   * contrast deflicker is ticked.
   */
  private class ContrastDeflickerChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    ContrastDeflickerChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * At 0 the clamped value does not change, so a click there neither fires an event nor queues a
   * filter.
   */
  private class ContrastAvgSmoothDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastAvgSmoothDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * In linked mode, a menu-key step of 5 on shadows also lowers contrast highlights by 5.
   */
  private class ContrastShadowsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastShadowsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Contrast avg-smooth shares the 0..50 range, so steps above 50 are clamped.
   */
  private class ContrastAvgSmoothUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastAvgSmoothUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Contrast deflicker steps can reach -100, which fillWithClampedMean receives as about -0.667.
   */
  private class ContrastDeflickerDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastDeflickerDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Each step of 1 changes the value passed to fillWithClampedMean by 1/150, about 0.0067.
   */
  private class ContrastDeflickerUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastDeflickerUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Only clickable with contrast linked mode off. A Shift step from 100 to 90 narrows the upper
   * edge from 0.2 to 0.18.
   */
  private class ContrastHighlightsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastHighlightsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Raising contrast highlights widens the upper edge by 0.002 per step, up to 0.2 at 100.
   */
  private class ContrastHighlightsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    ContrastHighlightsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.contrastHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Hue counterpart of the shadows listener; in linked mode hue highlights become 100 minus hue
   * shadows, so shadows 30 gives highlights 70 and a band of ±0.14.
   */
  private class HueShadowsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    HueShadowsChangeListener(final FilterPanel filterPanel) {

      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        // linked mode: highlights mirror the shadows value
        if (filterPanel.hueInfinityCheckBox.isSelected()) {
          filterPanel.hueHighlightsSlider.setValue(100 - filterPanel.hueShadowsSlider.getValue());
          return;
        }
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Switches hue linked mode. Ticking realigns highlights with shadows; unticking re-enables the
   * highlights controls and queues a filter.
   */
  private class HueInfinityItemListener implements ItemListener {

    private final FilterPanel filterPanel;

    HueInfinityItemListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
      final boolean selected = e.getStateChange() == ItemEvent.SELECTED;
      filterPanel.hueHighlightsSlider.setEnabled(!selected);
      filterPanel.hueHighlightsDownButton.setEnabled(!selected);
      filterPanel.hueHighlightsUpButton.setEnabled(!selected);
      if (selected) {
        filterPanel.hueHighlightsSlider.setValue(100 - filterPanel.hueShadowsSlider.getValue());
        return;
      }
      filterPanel.registerFilter();
    }
  }

  /**
   * Queues a filter when hue highlights settle; this listener also carries the queuing for linked
   * shadows changes.
   */
  private class HueHighlightsChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    HueHighlightsChangeListener(final FilterPanel filterPanel) {

      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Queues a filter when hue avg-smooth settles. selectByFilter uses the value only when at least
   * eight rows are given and deflicker is off.
   */
  private class HueAvgSmoothChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    HueAvgSmoothChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * Placeholder listener; HueDeflickerActionListener does the work for this box.
   */
  private class HueDeflickerCheckChangeListener implements ChangeListener {

    HueDeflickerCheckChangeListener() {
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      // no action
    }
  }

  /**
   * Same swap as the other deflicker boxes, applied to the hue controls, followed by one queued
   * filter.
   */
  private class HueDeflickerActionListener implements ActionListener {

    private final FilterPanel filterPanel;

    HueDeflickerActionListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      // constant deflicker replaces the smoothing controls by the deflicker controls
      final boolean selected = ((JCheckBox) evt.getSource()).isSelected();
      filterPanel.hueAvgSmoothSlider.setEnabled(!selected);
      filterPanel.hueAvgSmoothDownButton.setEnabled(!selected);
      filterPanel.hueAvgSmoothUpButton.setEnabled(!selected);
      filterPanel.hueDeflickerSlider.setVisible(selected);
      filterPanel.hueDeflickerDownButton.setVisible(selected);
      filterPanel.hueDeflickerUpButton.setVisible(selected);
      filterPanel.registerFilter();
    }
  }

  /**
   * Queues a filter when the hue deflicker slider settles; selectByFilter reads it only while hue
   * deflicker is ticked.
   */
  private class HueDeflickerChangeListener implements ChangeListener {

    private final FilterPanel filterPanel;

    HueDeflickerChangeListener(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void stateChanged(final ChangeEvent evt) {
      if (!((JSlider) evt.getSource()).getValueIsAdjusting()) {
        filterPanel.registerFilter();
      }
    }
  }

  /**
   * A menu-key step of 5 takes hue avg-smooth from 50 to 45, which the smoothing path receives as
   * 0.5625.
   */
  private class HueAvgSmoothDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueAvgSmoothDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * The upward step is clamped at 50, the hue avg-smooth maximum.
   */
  private class HueAvgSmoothUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueAvgSmoothUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueAvgSmoothSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * In linked mode, lowering hue shadows raises hue highlights by the same amount, widening the
   * band on both sides.
   */
  private class HueShadowsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueShadowsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Hue shadows at 100 gives shadowsLimit 0, which moves the lower edge to 0, so any row with a
   * negative error is dropped.
   */
  private class HueShadowsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueShadowsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueShadowsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Clickable only while the hue deflicker controls are shown; clamping stops at -100.
   */
  private class HueDeflickerDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueDeflickerDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * From 0, a Shift step gives 10, which fillWithClampedMean receives as about 0.067.
   */
  private class HueDeflickerUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueDeflickerUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueDeflickerSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * Usable only with hue linked mode off. Hue highlights at 0 makes highlightsLimit 0, so any row
   * with a non-negative error is dropped.
   */
  private class HueHighlightsDownAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueHighlightsDownAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() - step);
    }
  }

  /**
   * Hue highlights at 100 restores the widest upper edge of 0.2.
   */
  private class HueHighlightsUpAction implements ActionListener {

    private final FilterPanel filterPanel;

    HueHighlightsUpAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      final JSlider slider = filterPanel.hueHighlightsSlider;
      // menu shortcut key: step 5, shift: step 10
      int step = 1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
        step = 5;
      } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
        step = 10;
      }
      slider.setValue(slider.getValue() + step);
    }
  }

  /**
   * The filter-images button hands straight over to the main window's filterImages, without going
   * through registerFilter. The constructor disables the button when the license flag is false.
   */
  private class FilterImagesAction implements ActionListener {

    private final FilterPanel filterPanel;

    FilterImagesAction(final FilterPanel filterPanel) {
      this.filterPanel = filterPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
      filterPanel.controller.filterImages();
    }
  }
}
