/*
 * A Swing table cell editor for Double or Integer cells that edits in a small undecorated dialog
 * floating near the cell rather than inside it. The cell itself shows a label, while the dialog
 * holds a formatted text field, min and max labels and a slider. A transparent glass pane is laid
 * over the table's root pane to catch clicks outside the dialog. The document, key, slider and
 * mouse listeners each receive this editor and share its fields. getTableCellEditorComponent must
 * run before stopCellEditing or cancelCellEditing, because it records the starting text and value
 * that both of them use.
 */
package app.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import audio.ScaledSlider;
import solvazo.SolvaZoApp;
import solvazo.UiScale;

public final class NumericCellEditor extends AbstractCellEditor  implements TableCellEditor
{
    /**
     * Static, so every editor instance shares this one US-locale format for its Double text
     * fields.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance (new Locale ("EN","US"));

    public JFormattedTextField textField;
    /**
     * Built when the field is initialised, so the application instance and its main window must
     * already exist before any editor is constructed.
     */
    private JDialog popup = new JDialog (SolvaZoApp.getInstance().mainWindow, false);
    /**
     * Returned to the table as the in-cell component; the actual typing happens in the popup.
     */
    private NumberCellRenderer valueLabel = new NumberCellRenderer ();
    private int row = -1;

    /**
     * Cell value at the start of editing, written back into the field when stopCellEditing rejects
     * the input.
     */
    private Object value = null;

    /**
     * Text as formatted at the start of editing; stopCellEditing treats an identical text as a
     * cancel.
     */
    private String originalText =  "";

    /**
     * Used for the range labels and the cell label: "#0.00" turns 1234.5 into "1234.50", and "#0"
     * turns it into "1234" with no grouping.
     */
    private DecimalFormat decimalFormat, integerFormat;

    double maxValue = Double.MAX_VALUE, minValue = Double.MIN_VALUE;

    JPanel panel = new JPanel ();
    JLabel maxLabel = new JLabel ();
    JLabel minLabel = new JLabel ();
    // Display a slider tied to the cell
    ScaledSlider slider = new ScaledSlider ();

    /**
     * Null layout and not opaque, so the table stays visible while EditorMouseListener receives
     * clicks that fall outside the popup.
     */
    private JComponent glassPane = new JPanel (null);

    private Font textFont = new Font ("Monospaced", Font.BOLD, (int) UiScale.getInstance ().getMediumFontSize ());
 
    private Font labelFont = new Font ("Monospaced", Font.BOLD, (int) UiScale.getInstance ().getSmallFontSize ());      
    
    /**
     * Any string other than "java.lang.Double" selects the Integer behaviour.
     */
    private String type = "java.lang.Double";

    public NumericCellEditor (double min, double max, String type)
    {
        maxValue = max;
        minValue = min;

        this.type = type;

        // Doubles move the slider in steps of 0.01. Integers use a DecimalFormat with grouping
        // turned off, so their text carries no commas.
        if (type.equals ("java.lang.Double"))
        {
            slider.setScale (0.01);
            textField = new JFormattedTextField (numberFormat);
        }
        else
        {
            slider.setScale (1.0);
            DecimalFormat intFormat = new DecimalFormat ();
            intFormat.setGroupingUsed (false);
            textField = new JFormattedTextField (intFormat);
        }

        glassPane.setLayout (null);
        glassPane.setOpaque (false);
        glassPane.addMouseListener (new EditorMouseListener (this));

        popup.setUndecorated (true);

        popup.setBackground (new Color (50, 50, 50, 80));

        decimalFormat = (DecimalFormat) NumberFormat.getInstance (new Locale ("EN","US"));      
        decimalFormat.applyPattern ("#0.00");
        
        integerFormat = (DecimalFormat) NumberFormat.getInstance (new Locale ("EN","US"));      
        integerFormat.applyPattern ("#0");

        float size = UiScale.getInstance ().getTinyFontSize ();
        Font f = valueLabel.getFont ().deriveFont (size);
        valueLabel.setFont (f);

        textField.setFont (textFont);
        textField.setHorizontalAlignment (SwingConstants.CENTER);
        textField.setBorder (BorderFactory.createEmptyBorder (2, 2, 2, 2));
        textField.getDocument ().addDocumentListener (new EditorDocumentListener (this));
        textField.addKeyListener (new EditorKeyListener (this));
        
        slider.addChangeListener (new EditorSliderListener (this));
        popup.getContentPane ().add (panel);
        panel.setLayout (new BorderLayout ());
        panel.add (textField, BorderLayout.CENTER);
        minLabel.setHorizontalAlignment (SwingConstants.LEFT);
        maxLabel.setHorizontalAlignment (SwingConstants.RIGHT);
        minLabel.setBorder (BorderFactory.createEmptyBorder (2, 2, 2, 2));
        maxLabel.setBorder (BorderFactory.createEmptyBorder (2, 2, 2, 2));
        minLabel.setFont (labelFont);
        maxLabel.setFont (labelFont);        
        JPanel labelPanel = new JPanel ();
        labelPanel.setLayout (new GridLayout (1, 2));
        labelPanel.add (minLabel);
        labelPanel.add (maxLabel);
        panel.add (labelPanel, BorderLayout.NORTH);
        panel.add (slider, BorderLayout.SOUTH);
    }
    
    public final int getRow ()
    {
    	return row;
    }

    /**
     * The cell value must be a Double for the Double type and an Integer otherwise, or the casts
     * below fail.
     */
    public final Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column)
    {
        textField.setValue (value);
        this.value = value;
        originalText = textField.getText ();
        this.row = row;
        slider.setMaximumValue (maxValue);
        slider.setMinimumValue (minValue);                
        if (type.equals ("java.lang.Double"))
        {
            slider.setScale (0.01);
            slider.setScaledValue ((Double) value);
            maxLabel.setText (decimalFormat.format (maxValue));
            minLabel.setText (decimalFormat.format (minValue));            
        }
        else
        {
            slider.setScale (1);
            slider.setValue ((Integer) value);
            maxLabel.setText (integerFormat.format (maxValue));
            minLabel.setText (integerFormat.format (minValue));                        
        }
        
        SolvaZoApp.getInstance ();
		// The position comes from the main window's table rather than the table parameter, and is
		// converted to screen coordinates so the dialog can be placed there.
		Point p = SolvaZoApp.mainWindow.getTable ().getCellRect (row, column, false).getLocation ();
        SolvaZoApp.getInstance ();
		SwingUtilities.convertPointToScreen (p, SolvaZoApp.mainWindow.getTable ());
        // Set popup location        
        int x = p.x;
        int y = p.y;
        int w = UiScale.getInstance ().scale (130);
        int h = UiScale.getInstance ().scale (65);
        int maxX = SolvaZoApp.mainWindow.getBounds ().width + SolvaZoApp.mainWindow.getBounds ().x;
        int maxY = SolvaZoApp.mainWindow.getBounds ().height + SolvaZoApp.mainWindow.getBounds ().y; 

        // Keeps the dialog's right and bottom edges inside the main window, then nudges it left
        // and up. With w 130 and a window right edge at 800, a cell at x 750 moves to 670 and then
        // to 650.
        if (x + w > maxX)
        	x = maxX - w;
        if (y + h > maxY)
        	y = maxY - h;
        
        x -= UiScale.getInstance ().scale (20);
        y -= UiScale.getInstance ().scale (10);
        popup.setBounds (x, y, w, h);
        this.textField.setCaretPosition (0);
        // The glass pane is installed and shown before the dialog appears, and selectAll makes the
        // first keystroke replace the whole value.
        table.getRootPane ().setGlassPane (glassPane);        
        glassPane.setVisible (true);
        popup.setVisible (true);
        textField.selectAll ();
        return valueLabel;
    }

    
    public final boolean stopCellEditing ()
    {
        // Unchanged text counts as a cancel. By the time false is returned, cancelCellEditing has
        // already notified the listeners.
        if (textField.getText ().equals (originalText))
        {
            cancelCellEditing ();
            return false;
        }
        
        boolean ok = true;
        double value = 0;
        // The parse path depends on the class of the field's current value. Commas are stripped
        // first, so "1,250.5" parses as 1250.5.
        if (textField.getValue () instanceof Double)
        {
            try
            {
                value = Double.valueOf (stripCommas (textField.getText ()).trim ()).doubleValue ();
            }
            catch (java.lang.NumberFormatException e) {ok = false;}   
        } 
        else
        	if (textField.getValue () instanceof Integer)
        	{
        		try
        		{
        			value = Integer.valueOf (stripCommas (textField.getText ()).trim ()).intValue ();
        		}
        		catch (java.lang.NumberFormatException e) {ok = false;}   
        	} 
        	else
        		ok = false;
                
        // Out-of-range input is rejected just like unparsable input.
        if ((value < minValue) || (value > maxValue))
        	ok = false; 
        if (ok) 
        	ok = super.stopCellEditing ();
        if (ok)
        {
            popup.setVisible (false);
            glassPane.setVisible (false);        
            try
            {
            	// The label always shows two decimals, even for integers: "7" becomes "7.00". The
            	// raw text is used if parsing fails.
            	float f = decimalFormat.parse (textField.getText ()).floatValue ();
                valueLabel.setText (decimalFormat.format (f));            
            }        
            catch (ParseException e) {valueLabel.setText (textField.getText ());}
            SolvaZoApp.mainWindow.refreshView ();
            return super.stopCellEditing ();
        }
        else
        {
        	// On rejected input the old value goes back into the field and editing still ends, so
        	// the table stores the restored value.
        	textField.setValue (this.value);
            popup.setVisible (false);
            glassPane.setVisible (false);
        	super.stopCellEditing ();
            SolvaZoApp.mainWindow.refreshView ();
            // the old value is back and editing has ended
            return true;
        }
    }

    /* 
     * Overridden to hide the popup upon exit from editing mode
     */
    public final void cancelCellEditing ()
    {
        super.cancelCellEditing ();
        popup.setVisible (false);
        glassPane.setVisible (false);        
        // Only Double values reformat the label; an Integer value leaves its text unchanged.
        if (textField.getValue () instanceof Double)
        	valueLabel.setText (decimalFormat.format (((Double) textField.getValue ()).doubleValue ()));
    }

    /* 
     * Overridden to return a Double or an Integer, matching the edited value,
     * instead of a String.
     */
    public final Object getCellEditorValue ()
    {
        // Relies on stopCellEditing having validated or restored the text; otherwise the valueOf
        // calls can throw NumberFormatException.
        Object value = textField.getValue ();
        String s = textField.getText ().trim ();
        if (value instanceof Double)
            return Double.valueOf (stripCommas (s));
        else
        	if (value instanceof Integer)
        		return Integer.valueOf (stripCommas (s));
        	else
        		return s;
    }

    /* 
     * Mouse events start editing only on a double click; any other
     * event always does.
     */
    public final boolean isCellEditable (EventObject anEvent)
    {
        if (anEvent instanceof MouseEvent) 
        {
            // A click count of two or more starts editing, so a triple click does too.
            if (((MouseEvent) anEvent).getClickCount () >= 2)  
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * Removes every comma and keeps every other character, so "12,345" becomes "12345".
     */
    public static String stripCommas (String s)
    {
    	String res = "";
        for (int i = 0; i < s.length (); i++)
        {
            if (s.charAt (i) != ',')
                res = res + s.charAt (i);
        }
        return res;
    }
}
