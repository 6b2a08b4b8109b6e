/*
 * Tests PhotoList's checks over a list built from JPEGs with sidecars. The sidecars give every
 * photo process version 6.7, and only photo 1 gets exposure 1. The tests cover create-date
 * presence and future dates, date sorting, a common or mixed process version, columns that are all
 * equal or all empty, and the interval label that marks an off-pattern gap.
 */
package solvazo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhotoListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each date may be null, which leaves that photo without a create date.
     */
    private PhotoList sequence(String... dates) throws Exception {
        PhotoList list = new PhotoList();
        for (int i = 0; i < dates.length; i++) {
            File photo = PhotoSettingsTest.jpeg(folder.getRoot(), "IMG_" + i + ".jpg");
            PhotoSettingsTest.sidecar(photo, "crs:ProcessVersion=\"6.7\" crs:Exposure2012=\"" + (i == 1 ? "1" : "0") + "\"");
            PhotoSettings photoSettings = new PhotoSettings(photo);
            photoSettings.setCreateDate(dates[i]);
            list.add(photoSettings);
        }
        return list;
    }

    @Test
    public void timestampChecks() throws Exception {
        PhotoList list = sequence("2015-02-28T10:00:00", "2015-02-28T10:00:05", "2015-02-28T10:00:10");
        assertTrue(list.allHaveCreateDate());
        assertFalse(list.hasFutureCreateDate());

        // Year 2999 lies in the future.
        list.getPhoto(2).setCreateDate("2999-01-01T00:00:00");
        assertTrue(list.hasFutureCreateDate());
        list.getPhoto(1).setCreateDate(null);
        assertFalse(list.allHaveCreateDate());
    }

    @Test
    public void dateSortPutsAPhotoWithoutDateFirstAndKeepsTheOthersInTime() throws Exception {
        // The photo with no date sorts first. The rest follow in time order: IMG_2 at 10:00:00,
        // then IMG_0 at 10:00:10.
        PhotoList list = sequence("2015-02-28T10:00:10", null, "2015-02-28T10:00:00");
        list.sortByDate();
        assertEquals("IMG_1.jpg", list.getPhoto(0).getFileName());
        assertEquals("IMG_2.jpg", list.getPhoto(1).getFileName());
        assertEquals("IMG_0.jpg", list.getPhoto(2).getFileName());
    }

    @Test
    public void processVersionIsCommonOrMixed() throws Exception {
        PhotoList list = sequence("2015-02-28T10:00:00", "2015-02-28T10:00:05");
        assertTrue(list.hasProcessVersion());
        assertEquals(6.7, list.commonProcessVersion(), 1e-9);

        // Writing 5.7 into column 10 gives the two photos different values, and -1 is then the
        // result for a mixed list.
        list.getPhoto(1).setValueAt(10, Double.valueOf(5.7));
        assertEquals(-1.0, list.commonProcessVersion(), 1e-9);
    }

    @Test
    public void unchangedAndEmptyColumns() throws Exception {
        PhotoList list = sequence("2015-02-28T10:00:00", "2015-02-28T10:00:05", "2015-02-28T10:00:10");
        int processVersion = PhotoSettings.findIndex("ProcessVersion");
        assertTrue(list.allValuesEqual(processVersion));
        assertFalse(list.allValuesEqual(PhotoSettings.exposureIndex));
        // No sidecar sets Temperature, so every photo's value is empty.
        assertTrue(list.allEmptyForKey(PhotoSettings.findIndex("Temperature")));
        assertFalse(list.allEmptyForKey(PhotoSettings.exposureIndex));
    }

    @Test
    public void intervalOffTheUsualOneIsMarked() throws Exception {
        // The gaps are 5, 5 and 20 s. The usual 5 s shows as "5 s", and the 20 s gap is marked ">>
        // 20 s".
        PhotoList list = sequence("2015-02-28T10:00:00", "2015-02-28T10:00:05", "2015-02-28T10:00:10", "2015-02-28T10:00:30");
        list.refreshColumnState();
        assertEquals("5 s", list.getPhoto(1).getProcessingLabel());
        assertEquals(">> 20 s", list.getPhoto(3).getProcessingLabel());
    }
}
