/*
 * Lays out the workflow bar as three rows of buttons and toggles, and registers the FILTER,
 * EQUIDISTANT.KF and DEFLICKERREFINE sections. The filter, auto-keyframe and deflicker-visual
 * toggles are package-visible, so their item listeners and the save-button listeners that clear
 * them can read and set them directly. Selecting filter or auto-keyframe hides all sections,
 * deselects the other two toggles and shows its own section. clearSelections resets all four
 * toggles at once.
 */
package ui2;

import javax.swing.Box;
import javax.swing.JLabel;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

public final class WorkflowPanel extends SectionedPanel 
{
private KeyframePanel keyframePanel = null;
private FilterPanel filterPanel = null;
/**
 * No item listener is added to this toggle here.
 */
private FixedSizeToggleButton visualPreviewsBox;

FixedSizeToggleButton filterBox;
FixedSizeToggleButton deflickerVisualBox;
FixedSizeToggleButton equidistantBox;

public WorkflowPanel(MainWindow app_)
   {
   // Rows 0, 1 and 2 are filled below through getRowPanel.
   super(app_, 3);      

   filterPanel = new FilterPanel(app);
   // This key must match the string FilterItemListener passes to showSection and hideSection.
   addSection("FILTER", filterPanel, 0);

   filterBox = new FixedSizeToggleButton(app_.filterAction,
    Messages.getMessage("WORKFLOW.FILTER.TT"));   
   // Wrapping the text in html tags lets Swing break the label over several lines.
   filterBox.setText(
    "<html>"+Messages.getMessage("WORKFLOW.FILTER")+"</html>");
   filterBox.addItemListener(new FilterItemListener(this));
   getRowPanel(0).add(filterBox);
   // A label holding blankIcon spaces each control from the next; the same pattern repeats on
   // every row.
   getRowPanel(0).add(new JLabel(blankIcon));    

   // Created with advanced false, so its star radios stay hidden and createEquidistantKeyframes
   // receives true as its last argument.
   keyframePanel = new KeyframePanel(app, false);
   addSection("EQUIDISTANT.KF", keyframePanel, 0);

   equidistantBox = new FixedSizeToggleButton(app_.autoKeyframesAction,
    Messages.getMessage("CREATE.AUTO.KEYFRAMES"));
   equidistantBox.addItemListener(new EquidistantItemListener(this, app_));
   getRowPanel(0).add(equidistantBox);
   getRowPanel(0).add(new JLabel(blankIcon));    
    
   TimelapseButton filterSaveButton =
    new TimelapseButton(app_.saveAction,
    Messages.getMessage("SAVE.TT"));
   // Alongside the shared saveAction, this button clears all three toggles through
   // FilterSaveListener.
   filterSaveButton.addActionListener(new FilterSaveListener(this));
   getRowPanel(0).add(filterSaveButton);
   getRowPanel(0).add(new JLabel(blankIcon));    
       
   // The app's keyframeOptions component is placed into this row.
   getRowPanel(0).add(app_.keyframeOptions);
   getRowPanel(0).add(new JLabel(blankIcon));  
   HelpLabel editKeyframesLabel =
    new HelpLabel(Messages.getMessage("EDIT.KEYFRAMES"));
   editKeyframesLabel.setToolTipText(
    Messages.getMessage("EDIT.KEYFRAMES.TT"));
   getRowPanel(0).add(editKeyframesLabel);
   getRowPanel(0).add(Box.createHorizontalGlue());

   // A 20-pixel strut indents row 1.
   getRowPanel(1).add(Box.createHorizontalStrut(20));       

   HelpLabel lrBrLabel = new HelpLabel(Messages.getMessage("LR.BR"), Messages.getMessage("LR.BR.TT"));
   getRowPanel(1).add(lrBrLabel);              
       
   getRowPanel(1).add(new JLabel(blankIcon));    

   getRowPanel(1).add(new TimelapseButton(
    app_.reloadAction,
    Messages.getMessage("RELOAD.TT"))); 
   getRowPanel(1).add(new JLabel(blankIcon));    
    
   getRowPanel(1).add(new TimelapseButton(app_.autoAction,
    Messages.getMessage("AUTO.TT")));          
   getRowPanel(1).add(new JLabel(blankIcon));    
    
   TimelapseButton keyframeSaveButton =
    new TimelapseButton(app_.saveAction,
    Messages.getMessage("SAVE.TT"));
   // Row 1's save button clears the toggles the same way, through KeyframeSaveListener.
   keyframeSaveButton.addActionListener(new KeyframeSaveListener(this));
   getRowPanel(1).add(keyframeSaveButton);
   getRowPanel(1).add(new JLabel(blankIcon));    
       
   getRowPanel(1).add(Box.createHorizontalGlue());
   addSection("DEFLICKERREFINE", new DeflickerRefinePanel(app), 2);

   visualPreviewsBox = new FixedSizeToggleButton(app_.visualPreviewsAction,
    Messages.getMessage("VISUAL.PREVIEWS"));
   deflickerVisualBox = new FixedSizeToggleButton(app_.deflickerVisualAction,
    Messages.getMessage("DEFLICKER.VISUAL"));
   deflickerVisualBox.addItemListener(
        new DeflickerModeListener(this, app_));

   // A scaled 240 strut indents row 2.
   getRowPanel(2).add(Box.createHorizontalStrut(
    UiScale.getInstance().scale(240)));        
   getRowPanel(2).add(new JLabel(blankIcon));    

   getRowPanel(2).add(visualPreviewsBox);
   getRowPanel(2).add(new JLabel(blankIcon));    
       
   getRowPanel(2).add(deflickerVisualBox);
   getRowPanel(2).add(new JLabel(blankIcon));    
        
   TimelapseButton deflickerSaveButton =
    new TimelapseButton(app_.saveAction,
    Messages.getMessage("SAVE.TT"));
   // The deflicker row's save button uses ClearModeListener rather than the two save listeners
   // above.
   deflickerSaveButton.addActionListener(new ClearModeListener(this));
   getRowPanel(2).add(deflickerSaveButton);
   getRowPanel(2).add(new JLabel(blankIcon));    

   HelpLabel renderVideoLabel =
    new HelpLabel(Messages.getMessage("RENDER.VIDEO.LABEL"));
   renderVideoLabel.setToolTipText(
    Messages.getMessage("RENDER.VIDEO.TT"));
   getRowPanel(2).add(renderVideoLabel);
    
   getRowPanel(2).add(Box.createHorizontalGlue());
   }    

public final void clearSelections()
   {
   // Unlike the save listeners, this also clears visualPreviewsBox. hideAll runs first, so the
   // deselect branches of the filter and auto-keyframe listeners only hide sections that are
   // already hidden.
   hideAll();
   filterBox.setSelected(false);
   visualPreviewsBox.setSelected(false);
   deflickerVisualBox.setSelected(false);
   equidistantBox.setSelected(false);
   }    

public final FixedSizeToggleButton getVisualPreviewsBox()
   {
   return visualPreviewsBox;
   }    

public final KeyframePanel getKeyframePanel()
    {
    return keyframePanel;
    }

public final FilterPanel getFilterPanel()
    {
    return filterPanel;
    }

public final FixedSizeToggleButton getEquidistantBox()
    {
    return equidistantBox;
    }

public final FixedSizeToggleButton getFilterBox()
    {
    return filterBox;
    }
}
