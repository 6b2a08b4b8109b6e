/*
 * When editing of a numeric cell stops, the photo in the edited row gets rating 4 if it had no
 * rating, and the table repaints; a cancelled edit only repaints.
 */
package solvazo;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app.table.NumericCellEditor;
import solvazo.photo.PhotoSettings;

final class RatingEditorListener implements CellEditorListener {
   private MainWindow owner;

   RatingEditorListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void editingStopped(ChangeEvent event) {
      PhotoSettings photo;
      if(!(photo = this.owner.photos.getPhoto(((NumericCellEditor)event.getSource()).getRow())).hasRating()) {
         photo.setRating(4);
      }

      this.owner.photoTable.repaint();
   }

   public final void editingCanceled(ChangeEvent event) {
      this.owner.photoTable.repaint();
   }
}
