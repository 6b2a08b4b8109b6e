/*
 * Shows three labelled sliders for offset, rotate and stretch, each with a minus and a plus
 * button, and converts between slider positions and float values by a factor of 100. Callers read
 * the current values through offsetValue, rotateValue and stretchValue, and push new ones through
 * the set methods, which touch a slider only when its position would actually change. The slider
 * fields are package-visible, so the listener classes of this package can read and set them
 * directly; each listener is built with a reference to the panel in initComponents. A controller
 * must be present before initComponents runs, because the buttons take their icons from it.
 */
package ui2;

import javax.swing.BorderFactory;
import javax.swing.JSlider;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

/**
 * Values live only in the sliders. After division by 100, offset ranges over -1.0 to 1.0, rotate
 * over -2.0 to 2.0 and stretch over 0.0 to 1.0.
 */
public final class OffsetRotateStretchPanel extends SectionContent {
  /**
   * Source of the plus and minus icons; set by the one-argument constructor and read in
   * initComponents.
   */
  MainWindow controller = null;
  public static int offset = 0;
  public static int rotate = 0;
  public static int stretch = 0;

  /** Creates the panel and binds it to the given controller */
  public OffsetRotateStretchPanel(MainWindow controller) {
    // Must be assigned before initComponents, which dereferences controller to get the button
    // icons.
    this.controller = controller;
    initComponents();
    // Right after initComponents every slider already holds 0, so this call notifies no listener;
    // JSlider fires change events only when the position really changes.
    reset();
  }

  /**
   * Returns every slider to 0, so each getter then yields 0.0. Only sliders that were away from 0
   * notify their change listeners, in the order stretch, offset, rotate.
   */
  public final void reset() {
    stretchSlider.setValue(0);
    offsetSlider.setValue(0);
    rotateSlider.setValue(0);
  }

  // ---- SectionContent contract ------------------------------------------

  @Override public final void onShow() {
  }

  /**
   * Both visibility hooks are empty, so slider positions carry over unchanged between showings of
   * the section.
   */
  @Override public final void onHide() { }

  /** Creates the panel without a controller */
  public OffsetRotateStretchPanel() {
    initComponents();
  }

  /**
   * Divides the integer position by 100f, so the -100..100 range maps to -1.0..1.0; for example,
   * position -37 returns -0.37.
   */
  public final float offsetValue(){
     return this.offsetSlider.getValue()/100f;
  }
  /**
   * Rotate positions run from -200 to 200, so this returns -2.0 to 2.0; position 150 gives 1.5.
   */
  public final float rotateValue(){
     return this.rotateSlider.getValue()/100f;
  }
  /**
   * The stretch slider keeps JSlider's default 0..100 range, so this returns 0.0 to 1.0.
   */
  public final float stretchValue(){
     return this.stretchSlider.getValue()/100f;
  }

  public  final void setOffset(float value){
      // The float is scaled by 100 and truncated toward zero by the int cast, so 0.257 becomes 25
      // and -0.257 becomes -25. setValue is skipped when that integer equals the current position.
      // A larger value is clamped by the slider model, so 3.0 ends at 100.
      if ((int)(value*100) != this.offsetSlider.getValue())
          this.offsetSlider.setValue((int)(value*100));
  }
  public  final void setRotate(float value){

    // Same truncating scale-by-100 conversion as setOffset; 1.999 lands on 199, and anything
    // beyond ±2.0 is clamped to ±200.
    if ((int)(value*100) != this.rotateSlider.getValue())
        this.rotateSlider.setValue((int)(value*100));
  }
  public  final void setStretch(float value){

      // Same conversion again; negative input clamps to 0 because the stretch slider's minimum
      // stays at JSlider's default of 0.
      if ( (int)(value*100) != this.stretchSlider.getValue() )
          this.stretchSlider.setValue((int)(value*100));
  }



  /** Builds the labels, sliders and plus/minus buttons and lays them out. */
  private void initComponents() {

    // All twelve components are created first, so the layout code at the end can reference each of
    // them.
    offsetLabel = new javax.swing.JLabel();
    offsetSlider = new javax.swing.JSlider();
    rotateLabel = new javax.swing.JLabel();
    rotateSlider = new javax.swing.JSlider();
    stretchLabel = new javax.swing.JLabel();
    stretchSlider = new javax.swing.JSlider();
    minusOffsetButton = new javax.swing.JButton();
    minusRotateButton = new javax.swing.JButton();
    minusStretchButton = new javax.swing.JButton();
    plusOffsetButton = new javax.swing.JButton();
    plusStretchButton = new javax.swing.JButton();
    plusRotateButton = new javax.swing.JButton();

    // Keeps the panel itself out of focus traversal and stops mouse clicks from requesting focus
    // for it; alignmentX 0.2 matters only to a parent layout that honours component alignment.
    setAlignmentX(0.2F);
    setFocusable(false);
    setRequestFocusEnabled(false);

    // Labels are drawn 2 points smaller than the look-and-feel font, and sliders 3 points smaller.
    offsetLabel.setFont(offsetLabel.getFont().deriveFont(offsetLabel.getFont().getSize()-2f));
    offsetLabel.setText(Messages.getMessage("OFFSET"));
    // The 10-pixel right inset separates the label text from the minus-button column.
    offsetLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));
    offsetLabel.setMinimumSize(new java.awt.Dimension(60, 13));
    offsetLabel.setName("");
    offsetLabel.setPreferredSize(new java.awt.Dimension(60, 13));
    // Clicks on the label go to OffsetResetListener, the counterpart for this slider of
    // StretchResetListener.
    offsetLabel.addMouseListener(new OffsetResetListener(this));

    offsetSlider.setFont(offsetSlider.getFont().deriveFont(offsetSlider.getFont().getSize()-3f));
    // Major ticks every 10 positions; minor spacing 1 together with snapToTicks makes the knob
    // rest on whole positions, each one hundredth of a unit.
    offsetSlider.setMajorTickSpacing(10);
    // Only the minimum is changed; the maximum stays at JSlider's default of 100, giving
    // -100..100.
    offsetSlider.setMinimum(-100);
    offsetSlider.setMinorTickSpacing(1);
    offsetSlider.setSnapToTicks(true);
    // The value is set before the change listener is attached, so this initial assignment notifies
    // no one.
    offsetSlider.setValue(0);
    offsetSlider.setMaximumSize(new java.awt.Dimension(350, 23));
    offsetSlider.setMinimumSize(new java.awt.Dimension(350, 23));
    offsetSlider.setPreferredSize(new java.awt.Dimension(400, 23));
    // Every later change of position, whether by drag, button or setter, reaches
    // OffsetChangeListener.
    offsetSlider.addChangeListener(new OffsetChangeListener(this));

    rotateLabel.setFont(rotateLabel.getFont().deriveFont(rotateLabel.getFont().getSize()-2f));
    rotateLabel.setText(Messages.getMessage("ROTATE"));
    // The rotate label copies the offset label's border and sizes, so both label cells line up.
    rotateLabel.setBorder(offsetLabel.getBorder());
    rotateLabel.setMaximumSize(offsetLabel.getMaximumSize());
    rotateLabel.setMinimumSize(offsetLabel.getMinimumSize());
    rotateLabel.setPreferredSize(offsetLabel.getPreferredSize());
    rotateLabel.addMouseListener(new RotateResetListener(this));

    rotateSlider.setFont(rotateSlider.getFont().deriveFont(rotateSlider.getFont().getSize()-3f));
    rotateSlider.setMajorTickSpacing(10);
    // Rotate spans twice the range of offset, -200..200, which rotateValue turns into -2.0..2.0.
    rotateSlider.setMaximum(200);
    rotateSlider.setMinimum(-200);
    rotateSlider.setMinorTickSpacing(1);
    rotateSlider.setSnapToTicks(true);
    rotateSlider.setValue(0);
    // Copying the offset slider's three sizes gives all the slider tracks the same length.
    rotateSlider.setMaximumSize(offsetSlider.getMaximumSize());
    rotateSlider.setMinimumSize(offsetSlider.getMinimumSize());
    rotateSlider.setPreferredSize(offsetSlider.getPreferredSize());
    rotateSlider.addChangeListener(new RotateChangeListener(this));

    stretchLabel.setFont(stretchLabel.getFont().deriveFont(stretchLabel.getFont().getSize()-2f));
    stretchLabel.setText(Messages.getMessage("STRETCH"));
    stretchLabel.setMaximumSize(offsetLabel.getMaximumSize());
    stretchLabel.setMinimumSize(offsetLabel.getMinimumSize());
    stretchLabel.setPreferredSize(offsetLabel.preferredSize());
    stretchLabel.addMouseListener(new StretchResetListener(this));

    stretchSlider.setFont(stretchSlider.getFont().deriveFont(stretchSlider.getFont().getSize()-3f));
    stretchSlider.setMajorTickSpacing(10);
    stretchSlider.setMinorTickSpacing(1);
    stretchSlider.setSnapToTicks(true);
    stretchSlider.setToolTipText("");
    stretchSlider.setValue(0);
    stretchSlider.setMaximumSize(offsetSlider.getMaximumSize());
    stretchSlider.setMinimumSize(offsetSlider.getMinimumSize());
    stretchSlider.setPreferredSize(offsetSlider.getPreferredSize());
    stretchSlider.addChangeListener(new StretchChangeListener(this));

    // The controller is dereferenced here, so it must already be set.
    minusOffsetButton.setIcon(controller.minusIcon);
    minusOffsetButton.setToolTipText("");
    // With no border, zero margin and zero icon-text gap, only the icon shows. The preferred size
    // is 18 by 18 passed through UiScale, so it follows the display scale.
    minusOffsetButton.setBorder(null);
    minusOffsetButton.setBorderPainted(false);
    minusOffsetButton.setDefaultCapable(false);
    minusOffsetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    minusOffsetButton.setIconTextGap(0);
    minusOffsetButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    minusOffsetButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    // Clicks are handed to OffsetDecrementListener, which holds this panel; each other button
    // below gets its own listener in the same way.
    minusOffsetButton.addActionListener(new OffsetDecrementListener(this));

    minusRotateButton.setIcon(controller.minusIcon);
    minusRotateButton.setToolTipText("");
    minusRotateButton.setBorder(null);
    minusRotateButton.setBorderPainted(false);
    minusRotateButton.setDefaultCapable(false);
    minusRotateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    minusRotateButton.setIconTextGap(0);
    minusRotateButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    minusRotateButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    minusRotateButton.addActionListener(new RotateDecrementListener(this));

    minusStretchButton.setIcon(controller.minusIcon);
    minusStretchButton.setToolTipText("");
    minusStretchButton.setBorder(null);
    minusStretchButton.setBorderPainted(false);
    minusStretchButton.setDefaultCapable(false);
    minusStretchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    minusStretchButton.setIconTextGap(0);
    minusStretchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    minusStretchButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    minusStretchButton.addActionListener(new StretchDecrementListener(this));

    plusOffsetButton.setIcon(controller.plusIcon);
    plusOffsetButton.setToolTipText("");
    plusOffsetButton.setBorder(null);
    plusOffsetButton.setBorderPainted(false);
    plusOffsetButton.setDefaultCapable(false);
    plusOffsetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    plusOffsetButton.setIconTextGap(0);
    plusOffsetButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    plusOffsetButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    plusOffsetButton.addActionListener(new OffsetIncrementListener(this));

    plusStretchButton.setIcon(controller.plusIcon);
    plusStretchButton.setToolTipText("");
    plusStretchButton.setBorder(null);
    plusStretchButton.setBorderPainted(false);
    plusStretchButton.setDefaultCapable(false);
    plusStretchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    plusStretchButton.setIconTextGap(0);
    plusStretchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    plusStretchButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    plusStretchButton.addActionListener(new StretchIncrementListener(this));

    plusRotateButton.setIcon(controller.plusIcon);
    plusRotateButton.setToolTipText("");
    plusRotateButton.setBorder(null);
    plusRotateButton.setBorderPainted(false);
    plusRotateButton.setDefaultCapable(false);
    plusRotateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    plusRotateButton.setIconTextGap(0);
    plusRotateButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    plusRotateButton.setPreferredSize(new java.awt.Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    plusRotateButton.addActionListener(new RotateIncrementListener(this));

    // GroupLayout arranges the panel as columns: labels, minus buttons, then sliders, each
    // followed by its plus button.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // Sliders and labels are added with their preferred size as both minimum and maximum. The
    // trailing gap of 0 to 64, growable to Short.MAX_VALUE, therefore absorbs any extra width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(offsetLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(rotateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(stretchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(minusOffsetButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(minusRotateButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(minusStretchButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(stretchSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(plusStretchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(rotateSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(offsetSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(plusOffsetButton, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
              .addComponent(plusRotateButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addGap(0, 64, Short.MAX_VALUE))
    );

    // linkSize gives each linked set one common width, so the labels, sliders and buttons form
    // even columns whatever the label text length.
    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {offsetLabel, rotateLabel, stretchLabel});

    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {offsetSlider, rotateSlider, stretchSlider});

    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {minusOffsetButton, plusOffsetButton, minusRotateButton, plusRotateButton, minusStretchButton, plusStretchButton});

    // Each row is centre-aligned, so its label, slider and buttons share a midline. The rows are
    // separated by 1 pixel and then 0 pixels, and a container gap closes the bottom.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(offsetLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(offsetSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minusOffsetButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(plusOffsetButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(1, 1, 1)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(rotateSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(rotateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minusRotateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(plusRotateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(0, 0, 0)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(stretchSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(stretchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(minusStretchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(plusStretchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    // Linked heights keep matching components the same height across the three rows.
    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {offsetLabel, rotateLabel, stretchLabel});

    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {offsetSlider, rotateSlider, stretchSlider});

    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {minusOffsetButton, plusOffsetButton, minusRotateButton, plusRotateButton, minusStretchButton, plusStretchButton});

  }

  private javax.swing.JButton minusOffsetButton;
  private javax.swing.JButton minusRotateButton;
  private javax.swing.JButton minusStretchButton;
  private javax.swing.JLabel offsetLabel;
  private javax.swing.JButton plusOffsetButton;
  private javax.swing.JButton plusRotateButton;
  private javax.swing.JButton plusStretchButton;
  private javax.swing.JLabel rotateLabel;
  private javax.swing.JLabel stretchLabel;
  /**
   * Package-visible rather than private, so listeners in ui2, such as StretchResetListener, can
   * set these sliders directly.
   */
  JSlider offsetSlider;
  JSlider rotateSlider;
  JSlider stretchSlider;

}
