package solvazo;

import java.io.File;

/** Loads a folder in the running program, for the tests of other packages. */
public final class SequenceLoader {

    private SequenceLoader() {
    }

    public static MainWindow load(File dir) throws Exception {
        MainWindow window = LoadSequenceTest.load(dir);
        PreviewTest.waitForWork();
        return window;
    }

    public static void waitForWork() throws Exception {
        PreviewTest.waitForWork();
    }

    public static void discardChanges(MainWindow window) {
        LoadSequenceTest.discardChanges(window);
    }
}
