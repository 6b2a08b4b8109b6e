/*
 * Mirrors a checkbox's state onto the header renderers of the crop columns, selecting them for any
 * state change other than DESELECTED and deselecting them otherwise. The columns run from the
 * CropTop setting index through the CropAngle index inclusive, each shifted by fixedColumnCount to
 * reach the table column.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.table.CheckHeaderRenderer;
import solvazo.photo.PhotoSettings;

final class CropHeaderToggleListener implements ItemListener {
   private MainWindow owner;

   CropHeaderToggleListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void itemStateChanged(ItemEvent event) {
      int index = PhotoSettings.findIndex("CropTop");

      for(int last = PhotoSettings.findIndex("CropAngle"); index <= last; ++index) {
         CheckHeaderRenderer headerRenderer = (CheckHeaderRenderer)this.owner.photoTable.getColumnModel().getColumn(PhotoTableModel.fixedColumnCount + index).getHeaderRenderer();
         if(event.getStateChange() != ItemEvent.DESELECTED) {
            headerRenderer.select();
         } else {
            headerRenderer.deselect();
         }
      }

   }
}
