/*
 * Builds three IDC folders in a temporary root, one nested under sub and one whose Traza file has
 * the wrong extension, and checks which of them FileListing reports.
 */
package idc;

import static idc.MongoTestBase.FILE_NAMES;
import static idc.MongoTestBase.write;
import static idc.MongoTestBase.writeIdc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileListingTest {

    private static final String[] EXTENSIONS = { "xml" };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsOnlyFoldersHoldingEveryFile() throws IOException {
        File root = tmp.getRoot();
        File a1 = writeIdc(root, "A1", "A1", "2014-01-01 10:00:00", 1);
        File b2 = writeIdc(root, "sub/B2", "B2", "2014-01-01 10:00:00", 1);
        File c3 = writeIdc(root, "C3", "C3", "2014-01-01 10:00:00", 1);
        // With only xml allowed, Traza.txt does not count, so C3 lacks a required file and is left
        // out.
        new File(c3, "Traza.xml").delete();
        write(c3, "Traza.txt", "");

        // Sorted by path, root/A1 comes before root/sub/B2 because A sorts before s; finding B2
        // shows the search descends into subfolders.
        assertEquals(Arrays.asList(a1.getPath(), b2.getPath()),
                new FileListing(root.getPath(), FILE_NAMES, EXTENSIONS).listFiles());
        // A root that does not exist makes File.listFiles return null, which gives an empty list
        // instead of an error.
        assertTrue(new FileListing(new File(root, "nada").getPath(), FILE_NAMES, EXTENSIONS).listFiles().isEmpty());
    }
}
