/*
 * Builds the transition-curve editor: four preset radio buttons, sliders for slope, start angle
 * and end angle, and a preview of app.transitionCurve placed inside the app's transitionLabel.
 * Preset listeners call setAngleControls. Its setValue calls fire the shared SlopeChangeListener,
 * which writes all three slider values into app.transitionCurve and repaints curvePreview. Only
 * the custom option leaves the sliders visible and enabled; the other three presets hide them.
 * Both the preferred and the maximum width are capped at 800.
 */
package ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import curve.CurvePanel;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

public final class TransitionPanel extends SectionContent
{
/**
 * The package-visible fields are read directly by the listeners in this package.
 */
MainWindow app;
CurvePanel curvePreview;
JSlider slopeSlider;
JSlider startAngleSlider;
JSlider endAngleSlider;
private JLabel startAngleLabel;
private JLabel endAngleLabel;
private JLabel slopeLabel;

public TransitionPanel(MainWindow app_)
{
   app = app_;
   setLayout(new BorderLayout(10, 10));
   setOpaque(false);

   JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
   mainPanel.setOpaque(false);

   setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 20));
  
   JPanel northPanel = new JPanel(new BorderLayout());
   northPanel.setOpaque(false);
   add(northPanel, BorderLayout.NORTH);
  
   // One row of four equal cells, one cell per preset.
   JPanel shapePanel = new JPanel(new GridLayout(1, 4, 10, 5));
   shapePanel.setOpaque(false);
   // S-shape starts selected, which matches the initial slider values of 50, 0 and 0 that
   // SShapeActionListener also applies.
   JRadioButton sShapeButton = new JRadioButton(
    Messages.getMessage("S-SHAPE"),
    true);
   sShapeButton.setFont(app.labelFont);   
   sShapeButton.setToolTipText(Messages.getMessage("S-SHAPE_TT"));
   JRadioButton inButton = new JRadioButton(Messages.getMessage("IN"), false);
   inButton.setToolTipText(
    Messages.getMessage("IN.TT"));
   inButton.setFont(app.labelFont);
   JRadioButton outButton = new JRadioButton(Messages.getMessage("OUT"), false);
   outButton.setToolTipText(
    Messages.getMessage("OUT.TT"));
   outButton.setFont(app.labelFont);
   JRadioButton customButton = new JRadioButton(
    Messages.getMessage("CUSTOM.TRANSITION"),
    false);
   customButton.setToolTipText(
    Messages.getMessage("CUSTOM.TRANSITION.TT"));
   customButton.setFont(app.labelFont);
   // A single group keeps the four presets exclusive.
   ButtonGroup buttonGroup = new ButtonGroup();
   buttonGroup.add(sShapeButton);
   buttonGroup.add(inButton);
   buttonGroup.add(outButton);
   buttonGroup.add(customButton);
   shapePanel.add(sShapeButton);
   shapePanel.add(inButton);
   shapePanel.add(outButton);
   shapePanel.add(customButton);

   // Built with app.transitionCurve, the same object SlopeChangeListener writes to before it calls
   // repaint on this preview.
   curvePreview = new CurvePanel(app.transitionCurve);
   curvePreview.setPreferredSize(new Dimension(UiScale.getInstance().
    scale(30), UiScale.getInstance().scale(20)));
   curvePreview.setBackground(new Color(85, 85, 85));
   curvePreview.setBorder(BorderFactory.createLineBorder(
    new Color(70, 70, 70)));

   // Three stacked rows: slope, start angle and end angle.
   JPanel sliderPanel = new JPanel(new GridLayout(3, 1));
   sliderPanel.setOpaque(false);
   // One listener instance serves all three sliders, because it reads every slider on each change.
   SlopeChangeListener slopeListener = new SlopeChangeListener(this);

   // Orientation 0 is horizontal; the range is 0–100 and the value starts at 50.
   slopeSlider = new JSlider(0, 0, 100, 50);
   slopeSlider.setFont(app.labelFont);
   slopeSlider.addChangeListener(slopeListener);
   // The maximum width is capped at a scaled 250, because BoxLayout respects maximum size and
   // would otherwise stretch the slider across the row.
   slopeSlider.setMaximumSize(new Dimension(UiScale.getInstance().scale(250),
    slopeSlider.getPreferredSize().height));

   JPanel slopeRow = new JPanel();

   slopeRow.setOpaque(false);
   slopeRow.setLayout(new BoxLayout(slopeRow, BoxLayout.X_AXIS));

   slopeLabel = new JLabel(Messages.getMessage("SLOPE"));
   slopeLabel.setFont(app.labelFont);
   slopeLabel.setVerticalAlignment(SwingConstants.TOP);
   
   // Each label gets the same scaled 90 by 15 preferred size, so all three sliders start at the
   // same x position.
   slopeLabel.setPreferredSize(new Dimension(UiScale.getInstance().scale(
    90), UiScale.getInstance().scale(15)));
   slopeRow.add(slopeLabel);
   slopeRow.add(slopeSlider);   
   // The glue takes any spare width to the right of the slider.
   slopeRow.add(Box.createGlue()); 

   // Both angle sliders run 0–90 and start at 0.
   startAngleSlider = new JSlider(0, 0, 90, 0);
   startAngleSlider.setFont(app.labelFont);
   startAngleSlider.addChangeListener(slopeListener);
   startAngleSlider.setMaximumSize(new Dimension(UiScale.getInstance().
    scale(250), startAngleSlider.getPreferredSize().height));

   JPanel startRow = new JPanel();
   startRow.setOpaque(false);
   startRow.setLayout(new BoxLayout(startRow, BoxLayout.X_AXIS)); 
   startAngleLabel = new JLabel(Messages.getMessage("START.ANGLE"));
   startAngleLabel.setFont(app.labelFont);
   startAngleLabel.setVerticalAlignment(SwingConstants.TOP);    
   startAngleLabel.setPreferredSize(new Dimension(UiScale.getInstance().scale(
    90), UiScale.getInstance().scale(15)));
   startRow.add(startAngleLabel);
   startRow.add(startAngleSlider);
   startRow.add(Box.createGlue());

   endAngleSlider = new JSlider(0, 0, 90, 0);
   endAngleSlider.setFont(app.labelFont);
   endAngleSlider.addChangeListener(slopeListener);
   endAngleSlider.setMaximumSize(new Dimension(UiScale.getInstance().scale(250),
    endAngleSlider.getPreferredSize().height));

   JPanel endRow = new JPanel();
   endRow.setOpaque(false);
   endRow.setLayout(new BoxLayout(endRow, BoxLayout.X_AXIS));     
   endAngleLabel = new JLabel(Messages.getMessage("END.ANGLE"));
   endAngleLabel.setFont(app.labelFont);
   endAngleLabel.setVerticalAlignment(SwingConstants.TOP);    
   endAngleLabel.setPreferredSize(new Dimension(UiScale.getInstance().scale(
    90), UiScale.getInstance().scale(15)));
   endRow.add(endAngleLabel);
   endRow.add(endAngleSlider);
   endRow.add(Box.createGlue());

   // All values are negative, so nothing is set and no change event fires. The sliders and labels
   // are only hidden and disabled until the custom option is chosen.
   setAngleControls(-1, -1, -1, false);

   sliderPanel.add(slopeRow);
   sliderPanel.add(startRow);
   sliderPanel.add(endRow);

   JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
   contentPanel.setOpaque(false);

   // Placed at WEST so the radio grid keeps its preferred width instead of stretching.
   JPanel shapeWrapper = new JPanel(new BorderLayout());
   shapeWrapper.setOpaque(false);
   shapeWrapper.add(shapePanel, BorderLayout.WEST);
   contentPanel.add(shapeWrapper, BorderLayout.NORTH);

   JPanel topRow = new JPanel();

   topRow.setOpaque(false);
   topRow.setLayout(new BoxLayout(topRow, BoxLayout.X_AXIS));
   mainPanel.add(topRow, BorderLayout.NORTH);
   
   // The app's transitionLabel is moved into this row and given a BorderLayout, which puts
   // curvePreview at its right edge. A Swing component has only one parent, so adding the label
   // elsewhere later would remove it from here.
   app.transitionLabel.setLayout(new BorderLayout());
   app.transitionLabel.add(curvePreview, BorderLayout.EAST);
   app.transitionLabel.setHorizontalAlignment(SwingConstants.LEFT);
   topRow.add(app.transitionLabel);
   topRow.add(Box.createHorizontalStrut(5));
   topRow.add(app.transitionControl);
   topRow.add(Box.createHorizontalGlue());

   contentPanel.add(sliderPanel, BorderLayout.CENTER);
   mainPanel.add(contentPanel, BorderLayout.CENTER);
   
   add(mainPanel, BorderLayout.CENTER);

   // Listeners are attached last. Each one only calls setAngleControls with its own preset.
   sShapeButton.addActionListener(new SShapeActionListener(this));
   inButton.addActionListener(new InActionListener(this));
   outButton.addActionListener(new OutActionListener(this));
   customButton.addActionListener(new CustomActionListener(this));
    }

@Override
public final void onShow()
    {
    }

@Override
public final void onHide()
    {
    }

@Override
public final Dimension getPreferredSize()
    {
    // Caps the width at 800 and keeps the height: a preferred width of 950 becomes 800, while 600
    // stays 600.
    Dimension pref = super.getPreferredSize();
    return new Dimension(pref.width > 800? 800: pref.width, pref.height);
    }

@Override
public final Dimension getMaximumSize()
    {
    // The same 800 cap applies to the maximum size, so a stretching parent layout cannot widen the
    // panel past it.
    Dimension max = super.getMaximumSize();
    return new Dimension(max.width > 800? 800: max.width, max.height);
    }

// A negative value leaves the matching slider unchanged
public final void setAngleControls(int slope, int startAngle, int endAngle, boolean enabled)
   {
   // Each setValue that changes a value fires SlopeChangeListener on its own, so the curve model
   // gets the slope before the angles. Out-of-range values are clamped, so 120 becomes 100.
   if (slope >= 0) 
	   {
	   slopeSlider.setValue(slope);
	   }
    
   if (startAngle >= 0)
	   {
	   startAngleSlider.setValue(startAngle);
	   }
    
   if (endAngle >= 0) 
	   {
	   endAngleSlider.setValue(endAngle);
	   }
    
   // One flag both enables and shows the sliders and labels, so a disabled control is never left
   // visible.
   slopeSlider.setEnabled(enabled);
   startAngleSlider.setEnabled(enabled);
   endAngleSlider.setEnabled(enabled);
   
   slopeLabel.setEnabled(enabled);
   startAngleLabel.setEnabled(enabled);
   endAngleLabel.setEnabled(enabled);
    
   slopeSlider.setVisible(enabled);
   startAngleSlider.setVisible(enabled);
   endAngleSlider.setVisible(enabled);
    
   slopeLabel.setVisible(enabled);
   startAngleLabel.setVisible(enabled);
   endAngleLabel.setVisible(enabled);
   }

public final CurvePanel getCurvePanel()
    {
    return curvePreview;
    }

public final JSlider getSlopeSlider()
    {
    return slopeSlider;
    }
}
