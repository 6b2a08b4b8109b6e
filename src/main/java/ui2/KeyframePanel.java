/*
 * Builds the keyframe-count controls: a 0–20 slider between minus and plus buttons, with two
 * helper radio buttons to its right that are visible only in advanced mode. Every slider change
 * goes through KeyframeSliderListener, which reads the radios and the advanced flag and calls
 * app.createEquidistantKeyframes. The minus and plus buttons change the value through setValue, so
 * they reach that same path. The fields that the listeners read are package-visible.
 */
package ui2;

import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

public final class KeyframePanel extends SectionContent
{
MainWindow app;
/**
 * Passed negated as the last argument of createEquidistantKeyframes, and also decides whether the
 * star radios are visible.
 */
boolean advanced = false;
private javax.swing.ButtonGroup helperGroup;
private javax.swing.JLabel keyframesLabel;
/**
 * Read by KeyframeSliderListener: the helper value is 5 when this radio is selected and 4
 * otherwise.
 */
JRadioButton fiveStarRadio;
private javax.swing.JRadioButton fourStarRadio;


/**
 * Package-visible so the minus and plus listeners can step it directly.
 */
JSlider keyframeSlider;
private javax.swing.JButton minusButton;
private javax.swing.JButton plusButton;

public KeyframePanel(MainWindow app_, boolean advanced_)   
    {
    app = app_;
    advanced = advanced_;
    helperGroup = new javax.swing.ButtonGroup();
    keyframesLabel = new javax.swing.JLabel();
    keyframeSlider = new JSlider();
    fourStarRadio = new javax.swing.JRadioButton();
    fiveStarRadio = new javax.swing.JRadioButton();
    minusButton = new javax.swing.JButton();
    plusButton = new javax.swing.JButton();

    setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    setAlignmentX(0.2f);

    // The label font is two points smaller than its default; the slider font is three points
    // smaller.
    keyframesLabel.setFont(keyframesLabel.getFont().deriveFont(
     keyframesLabel.getFont().getSize()-2f));
    keyframesLabel.setText(Messages.getMessage("NUMBER.OF.KEYFRAMES"));

    keyframeSlider.setFont(keyframeSlider.getFont().deriveFont(
     keyframeSlider.getFont().getSize()-3f));
    // Minor spacing 1 with snapping keeps the value on whole steps. Labels are drawn at the major
    // ticks, which are 0, 5, 10, 15 and 20.
    keyframeSlider.setMajorTickSpacing(5);
    keyframeSlider.setMaximum(20);
    keyframeSlider.setMinorTickSpacing(1);
    keyframeSlider.setPaintLabels(true);
    keyframeSlider.setPaintTicks(true);
    keyframeSlider.setSnapToTicks(true);
    // These values are set before the change listener is attached, so configuring the slider never
    // calls createEquidistantKeyframes.
    keyframeSlider.setValue(0);
    // The minimum, maximum and preferred sizes are all 450 by 41, which pins the slider to one
    // size.
    keyframeSlider.setMaximumSize(new java.awt.Dimension(450, 41));
    keyframeSlider.setMinimumSize(new java.awt.Dimension(450, 41));
    keyframeSlider.setPreferredSize(new java.awt.Dimension(450, 41));
    keyframeSlider.addChangeListener(new KeyframeSliderListener(this));

    // Both radios share one group, so only one can be selected. Four-star starts selected, which
    // gives helper 4 by default.
    helperGroup.add(fourStarRadio);
    fourStarRadio.setFont(fourStarRadio.getFont().deriveFont(
     fourStarRadio.getFont().getSize()-2f));
    fourStarRadio.setSelected(true);
    fourStarRadio.setText(Messages.getMessage("KEYFRAME.HELPER.FOURSTAR"));

    helperGroup.add(fiveStarRadio);
    fiveStarRadio.setFont(fiveStarRadio.getFont().deriveFont(
     fiveStarRadio.getFont().getSize()-2f));
    fiveStarRadio.setText(Messages.getMessage("KEYFRAME.HELPER.FIVESTAR"));

    minusButton.setIcon(app.minusIcon);
    // Icon-only button with no border and no margin. It cannot become the default button.
    minusButton.setBorder(null);
    minusButton.setBorderPainted(false);
    minusButton.setDefaultCapable(false);
    minusButton.setHorizontalTextPosition(SwingConstants.CENTER);
    minusButton.setIconTextGap(0);
    minusButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    minusButton.setPreferredSize(new java.awt.Dimension(
     UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    minusButton.addActionListener(new MinusActionListener(this));

    plusButton.setIcon(app.plusIcon);
    plusButton.setBorder(null);
    plusButton.setBorderPainted(false);
    plusButton.setDefaultCapable(false);
    plusButton.setHorizontalTextPosition(SwingConstants.CENTER);
    plusButton.setIconTextGap(0);
    plusButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    plusButton.setPreferredSize(new java.awt.Dimension(
     UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
    plusButton.addActionListener(new PlusActionListener(this));

    javax.swing.GroupLayout layout =
        new javax.swing.GroupLayout(this);

    setLayout(layout);

    // Horizontal layout: the label sits above a row of minus, slider, plus, an 18-pixel gap and
    // the stacked radios. The outer gaps start at 11 and grow without limit, so extra width is
    // split on both sides.
    layout.setHorizontalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)    
    .addGroup(layout.createSequentialGroup()
    .addContainerGap(11, Short.MAX_VALUE)
    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addComponent(keyframesLabel)
    .addGroup(layout.createSequentialGroup()
    .addComponent(minusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17,
    javax.swing.GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
    .addComponent(keyframeSlider, javax.swing.GroupLayout.PREFERRED_SIZE,  
    javax.swing.GroupLayout.DEFAULT_SIZE,
    javax.swing.GroupLayout.PREFERRED_SIZE)
    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
    .addComponent(plusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17,
    javax.swing.GroupLayout.PREFERRED_SIZE)
    .addGap(18, 18, 18)
    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addComponent(fourStarRadio)
    .addComponent(fiveStarRadio))))
    .addContainerGap(11, Short.MAX_VALUE))
    );

    // Gives both radios the same width so they line up in one column.
    layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {fiveStarRadio, fourStarRadio});


    // Vertical layout: the label, then an unrelated gap, then one band holding the slider, both
    // buttons and the radio stack. The minus and plus buttons are held at 17 pixels in both
    // directions.
    layout.setVerticalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)    
    .addGroup(layout.createSequentialGroup()
    .addComponent(keyframesLabel)
    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addComponent(keyframeSlider, javax.swing.GroupLayout.PREFERRED_SIZE,  
    javax.swing.GroupLayout.DEFAULT_SIZE,
    javax.swing.GroupLayout.PREFERRED_SIZE)
    .addComponent(plusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17,
    javax.swing.GroupLayout.PREFERRED_SIZE)
    .addGroup(layout.createSequentialGroup()
    .addComponent(fourStarRadio)
    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
    .addComponent(fiveStarRadio))
    .addComponent(minusButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17,
    javax.swing.GroupLayout.PREFERRED_SIZE))
    .addContainerGap())                                 
    );

    // Gives both radios the same height so the stack spacing is even.
    layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {fiveStarRadio, fourStarRadio});


    // The radios are laid out even when hidden. With advanced false they stay invisible, and the
    // four-star default is what the listener reads.
    fiveStarRadio.setVisible(advanced);
    fourStarRadio.setVisible(advanced);
    }

@Override
public final void onShow()
    {
    }

@Override
public final void onHide()
    {
    }

public final JSlider getKeyframeSlider()
    {
    return keyframeSlider;
    }
}
