/*
 * Creates, lists, loads and deletes snapshots. Each snapshot is a user-named directory under the
 * sequence's .lrt/snapshots directory. The user-facing methods run dialogs on the main window,
 * store a task in the frame's task field and add it to the work queue, which does the file work.
 * Taking a snapshot needs loaded photos; if there are unsaved changes, it only offers to queue a
 * save and does not prompt for a name. loadSnapshot reads one .xmp file per photo, named after the
 * photo's base file name, and replaces that photo's XMP metadata.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMetaFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import app.render.SnapshotDialog;
import solvazo.photo.PhotoSettings;

/**
 * Manage Snapshots inside a Sequence directory.
 * Snapshots are all XMP files inside the sequence directory, backed up in one subdirectory.
 */
public final class SnapshotManager
{
	MainWindow frame;
	SolvaZoApp controller;
	public static Logger log = SolvaZoApp.log;
	/**
	 * Holds the dialog most recently opened by manageSnapshots.
	 */
	SnapshotDialog snapshotDialog;
	
	
	public SnapshotManager(SolvaZoApp controller, MainWindow frame)
	{
		this.frame = frame;
		this.controller = controller;
	}
	
	public void takeSnapshot()
	{
		if (frame.photos == null || frame.photos.size() == 0)
		{
			JOptionPane.showMessageDialog(frame, Messages.getMessage("PLEASE.LOAD.A.FOLDER.WITH.IMAGES.FIRST"),
					Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The snapshots directory is created when needed. If mkdirs fails, the error is logged and
		// no snapshot is started.
		File dir = new File(SolvaZoApp.getSequenceDirectory() + File.separator + ".lrt" + File.separator + "snapshots");
		
		if (!dir.exists())
		{
			if (!dir.mkdirs()) 
			{
				log.error("Could not create snapshot dir!");
			return;
		}
		
		}
		
		// unsaved data has to be saved before a snapshot can be created
		if (frame.photos.anyUnsavedChanges())
		{
            String[] options = new String[] { Messages.getMessage("YES"), Messages.getMessage("NO") };
            String message = "<html><p>" + Messages.getMessage("YOU.WILL.HAVE.TO.SAVE.BEFORE.CREATING.A.SNAPSHOT") + "</p><br />"
                + "<p><strong>" + Messages.getMessage("DO.YOU.WANT.TO.SAVE.NOW") + "</strong></p></html>";
            int selected = JOptionPane.showOptionDialog(frame, message, Messages.getMessage("UNSAVED.DATA"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, Messages.getMessage("NO"));

			// return if no was pressed
            if (selected != JOptionPane.YES_OPTION)
			{
				return;
			}
			
			// Only the save task is queued here, and the method returns without prompting for a
			// snapshot name.
			frame.task = new SequenceSaveTask(this, "SAVE", frame.photos);
            MainWindow.workQueue.queue.add(frame.task);
			
			return;
        }
		
		promptSnapshotName();
	}
	
	void promptSnapshotName() {
		// prompt user for name of new snapshot
		// set current date as default dir name
		Calendar c = Calendar.getInstance();
		// The default name has the form year-month-day_hourminute, with every field except the
		// year padded to two digits.
		String defaultName = c.get(Calendar.YEAR) + "-" +
			de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.MONTH) + 1) + "-" +
			de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "_" +
			de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.HOUR_OF_DAY)) +
			de.schlichtherle.license.TimelapseUtils.twoDigits(c.get(Calendar.MINUTE));
			
		File result = null;
		// The prompt repeats while a directory with the entered name exists. Cancelling returns
		// without queueing anything. An empty name resolves to the snapshots directory itself,
		// which exists, so it is rejected too.
		do
		{
			String name = JOptionPane.showInputDialog(frame, "<html>" + Messages.getMessage("NAME.FOR.NEW.SNAPSHOT") + "</html>", defaultName);
			if (name == null)
			{
				return;
			}
			
			result = new File(SolvaZoApp.getSequenceDirectory() + File.separator + ".lrt" + File.separator 
				+ "snapshots" + File.separator + name);
			
			if (result.exists())
			{
				JOptionPane.showMessageDialog(frame, Messages.getMessage("SNAPSHOT.ALREADY.EXISTS"));
			}
		}
		while (result.exists());
		frame.task = new SaveXmpSnapshotTask(this, "SAVESNAP", result);
        MainWindow.workQueue.queue.add(frame.task);
	}
	
	/**
	 * Returns null when there is no sequence directory or no snapshots directory. Otherwise it
	 * returns the entries accepted by SubdirectoryFilter, which may be an empty array.
	 */
	public static File[] listSnapshots()
	{
		if (SolvaZoApp.getSequenceDirectory() == null)
			return null;
			
		File dir = new File(SolvaZoApp.getSequenceDirectory() + File.separator + ".lrt" + File.separator + "snapshots");

        if (dir.isDirectory())
		{
            return dir.listFiles(new SubdirectoryFilter());
        } else
		{
			return null;
		}
	}
	
	public void manageSnapshots()
	{
		File[] dirs = listSnapshots();
		// Only null shows the no-snapshots message; an empty array still opens the dialog.
		if (dirs == null)
		{
			JOptionPane.showMessageDialog(frame, Messages.getMessage("SNAPSHOTS.NONE.AVAILABLE"), Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		snapshotDialog = new SnapshotDialog(frame, Messages.getMessage("SNAPSHOT.MANAGE"), dirs, this);
		snapshotDialog.setLocationRelativeTo(frame);
		// A modal dialog makes setVisible block until it closes, so the selection below is read
		// after the user has finished.
		snapshotDialog.setModal(true);
		snapshotDialog.setVisible(true);

		File selected = snapshotDialog.getSelectedFile();
		if (selected != null)
		{
			frame.task = new LoadSnapshotTask(this, "LOADSNAP", selected);
            MainWindow.workQueue.queue.add(frame.task);
		}
	}
	
	public void deleteSnapshot(File dir)
	{
        String[] options = new String[] { Messages.getMessage("YES"), Messages.getMessage("NO") };
        String message = "<html><p>" + Messages.getMessage("DO.YOU.REALLY.WANT.TO.DELETE.THIS.SNAPSHOT") + "</p>";
        int selected = JOptionPane.showOptionDialog(frame, message, Messages.getMessage("SNAPSHOT.DELETE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, Messages.getMessage("NO"));

		// return if no was pressed
		if (selected != JOptionPane.YES_OPTION)
			return;
			
		log.debug("Deleting " + dir.getAbsolutePath());
		// The directory is not removed here; the queued task does that after the user confirms.
		frame.task = new DeleteSnapshotTask(this, "DELSNAP", dir);
        MainWindow.workQueue.queue.add(frame.task);
	}
	
	// reads the XMP file of every photo from the given snapshot directory
	static void loadSnapshot(SnapshotManager manager, File dir)
	{
		// Signals a full table change before any photo is replaced. Each row is then refreshed as
		// its file loads.
		manager.frame.getPhotoTableModel().fireTableDataChanged();
		for (int i = 0; i < manager.frame.photos.size(); i++)
		{
			PhotoSettings photo = manager.frame.photos.get(i);
			MainWindow.reportProgress("LOADSNAP", Messages.getMessage("SNAPSHOT.LOADING"), i, manager.frame.photos.size());
			String path = dir.getAbsolutePath() + File.separator + de.schlichtherle.license.TimelapseUtils.getBaseName(new File(photo.getFileName())) + ".xmp";
			File xmpFile = new File(path);
			try
			{
				// A missing file gives length 0 and then a FileNotFoundException, an IOException,
				// so that photo is logged and keeps its current metadata.
				byte[] buffer = new byte[(int) xmpFile.length()];
				try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(xmpFile)))
				{
					stream.read(buffer);
				}
				photo.setXmpMeta(XMPMetaFactory.parseFromBuffer(buffer));
				// The snapshot's metadata counts as unmodified.
				photo.setModified(false);
				manager.frame.getPhotoTableModel().fireTableRowsUpdated(i, i);
				manager.frame.refreshView();
			} catch (IOException e)
			{
				log.error("Error loading XMP", e);
			} catch (XMPException e)
			{
				log.error("Error parsing XMP", e);
			}
		}
		// Runs after every photo, including any that failed to load.
		MainWindow.updateStatus();
		manager.frame.refreshAfterLoad();
	}
}
