/*
 * Swing table model over a PhotoList, with fixedColumnCount built-in columns followed by one
 * column per supplied name. The built-in columns read rating, row number, luminance, interval,
 * exposure, aperture, shutter speed and ISO from each PhotoSettings, while later columns pass to
 * the photo's own getValueAt and setValueAt with the index shifted by fixedColumnCount. Column
 * classes are taken from the first photo, editability from XmpFieldTable types, and writes fire
 * cell updates so views repaint.
 */
package solvazo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import app.xmp.fields.XmpFieldTable;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;

public final class PhotoTableModel extends AbstractTableModel {
   /**
    * Static and mutable, and the listeners use it to convert table columns to field indices, so
    * changing it shifts all those mappings.
    */
   public static int fixedColumnCount = 10;
   /**
    * The first metaColumnCount named columns are never editable and get no header popup menu.
    */
   public static int metaColumnCount = 4;
   private String[] columnNames;
   private PhotoList photos;

   /**
    * Copies the names into an array; every element must be a String or the cast throws.
    */
   public PhotoTableModel(PhotoList photos, Vector names) {
      this.photos = photos;
      this.columnNames = new String[names.size()];

      for(int index = 0; index < names.size(); ++index) {
         this.columnNames[index] = (String)names.elementAt(index);
      }

   }

   public final int getColumnCount() {
      // One column per name plus the fixed block, e.g. 20 names give 30 columns.
      return this.columnNames.length + fixedColumnCount;
   }

   public final int getRowCount() {
      // A null photo list gives an empty table.
      return this.photos == null?0:this.photos.size();
   }

   public final String getColumnName(int column) {
      switch(column) {
      case 0:
         // Columns 0, 1 and 4 use two-line HTML headers, and column 6 has an empty header.
         return "<html>&#9830;<br>&nbsp;</html>";
      case 1:
         return "<html>&nbsp;<br>&nbsp;</html>";
      case 2:
         return Messages.getMessage("TH.PREVIEW.LUM");
      case 3:
         return Messages.getMessage("TH.VISUAL.LUM");
      case 4:
         return "<html>Smoothness<br>&nbsp;</html>";
      case 5:
         return Messages.getMessage("TH.INTERVAL");
      case 6:
         return "";
      case 7:
         return Messages.getMessage("TH.APERTURE");
      case 8:
         return Messages.getMessage("TH.SHUTTERSPEED");
      case 9:
         return Messages.getMessage("TH.ISO");
      default:
         // Named columns start at fixedColumnCount, e.g. column 12 returns the third name.
         return this.columnNames[column - fixedColumnCount];
      }
   }

   public final Object getValueAt(int row, int column) {
      // Rows past the end or with no photo yield an empty string instead of throwing.
      if(this.photos != null && this.photos.size() != 0 && row <= this.photos.size() - 1 && this.photos.getPhoto(row) != null) {
         PhotoSettings photo = this.photos.getPhoto(row);
         switch(column) {
         case 0:
            return photo.hasRating();
         case 1:
            // Row numbers start at 1 when countFromOne is set, otherwise at 0.
            return Integer.valueOf(row + (SolvaZoApp.countFromOne?1:0));
         case 2:
            return photo.getHistogramMean();
         case 3:
            return photo.getVisualMean();
         case 4:
            return photo.getSecondaryValue();
         case 5:
            return photo.getProcessingLabel();
         case 6:
            return photo.getGradient6Exposure();
         case 7:
            return photo.getAperture();
         case 8:
            return photo.getShutterSpeed();
         case 9:
            return photo.getIso();
         default:
            return photo.getValueAt(column - fixedColumnCount);
         }
      } else {
         return "";
      }
   }

   public final Class getColumnClass(int column) {
      if(this.photos != null && this.photos.size() != 0 && this.photos.getPhoto(0) != null) {
         // Every column is typed from row 0 alone, whatever later rows hold.
         PhotoSettings firstPhoto = this.photos.getPhoto(0);
         // a missing value falls through to the checks of the following columns
         switch(column) {
         case 0:
            return Boolean.class;
         case 1:
            return Integer.class;
         case 2:
            // With no histogram mean in row 0, column 2 falls through, so it becomes Double if
            // column 3's check passes, String if column 5's does, and otherwise String at the end.
            if(firstPhoto.getHistogramMean() != null) {
               return Double.class;
            }
         case 3:
            if(firstPhoto.getVisualMean() != null && firstPhoto.getConverter() != null) {
               return Double.class;
            }
         case 4:
            if(firstPhoto.getHistogramMean() != null && firstPhoto.getConverter() != null) {
               return Double.class;
            }
         case 5:
            if(firstPhoto.getProcessingLabel() != null) {
               return String.class;
            }
         case 6:
            if(firstPhoto.getConverter() != null && firstPhoto.getValueAt(PhotoSettings.exposureIndex) != null) {
               return Double.class;
            }
            // Columns 6 and 7 leave the switch without a match and are typed as String.
            break;
         case 7:
            break;
         case 8:
            return String.class;
         case 9:
            return String.class;
         default:
            Object value;
            if((value = firstPhoto.getValueAt(column - fixedColumnCount)) == null) {
               // A null value in row 0 types the whole column as Object.
               return Object.class;
            }

            return value.getClass();
         }

         return String.class;
      } else {
         return Object.class;
      }
   }

   public final boolean isCellEditable(int row, int column) {
      if(column == 0) {
         return true;
      } else if(column < metaColumnCount + fixedColumnCount) {
         return false;
      } else {
         String type;
         // A named column is editable only when its XmpFieldTable type mentions Double or Integer
         // and the cell currently holds a non-null value.
         if(!(type = (String)XmpFieldTable.getTable()[column - fixedColumnCount][XmpFieldTable.COL_TYPE]).contains("Double") && !type.contains("Integer")) {
            return false;
         } else {
            return this.getValueAt(row, column) == null?false:true;
         }
      }
   }

   public final void setValueAt(Object value, int row, int column) {
      switch(column) {
      case 0:
         // A ticked box stores rating 4 and a cleared one rating 0.
         this.photos.getPhoto(row).setRating(((Boolean)value).booleanValue()?4:0);
         return;
      case 1:
         // The row number is derived from the row index, so writes to it are dropped without
         // firing an update.
         return;
      case 2:
         // Falls through to the break, so the histogram write also fires a cell update, and writes
         // to columns 3 to 7 fire one without changing anything.
         this.photos.getPhoto(row).setHistogramMean((Double)value);
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
         break;
      default:
         this.photos.getPhoto(row).setValueAt(column - fixedColumnCount, value);
      }

      this.fireTableCellUpdated(row, column);
   }

   public final void addPhoto(PhotoSettings photo) {
      this.photos.add(photo);
      // Reports a single inserted row at the last index of the list after adding.
      this.fireTableRowsInserted(this.photos.size() - 1, this.photos.size() - 1);
   }

   public final void refreshColumn(int column) {
      // Fires one update per row so every cell of that column is redrawn.
      for(int row = 0; row < this.getRowCount(); ++row) {
         this.fireTableCellUpdated(row, column);
      }

   }

   public final int[] getAllRowIndices() {
      // Needs a non-null photo list; returns every row index in order, e.g. 3 photos give {0, 1,
      // 2}.
      int[] indices = new int[this.photos.size()];

      for(int index = 0; index < this.photos.size(); ++index) {
         indices[index] = index;
      }

      return indices;
   }
}
