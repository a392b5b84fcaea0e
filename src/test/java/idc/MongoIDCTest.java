/*
 * Before each test, indexes two IDC folders into the in-memory server, then checks MongoIDC's
 * listing, deleting and replacing against the stored documents. The replacement files are edited
 * copies of A1's own XML, so documents from B2 serve as controls that must not change.
 */
package idc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

public class MongoIDCTest extends MongoTestBase {

    private File a1;
    private MongoIDC mongoIDC;

    @Before
    public void indexIdcs() throws IOException {
        a1 = writeIdc(tmp.getRoot(), "lote/A1", "A1", "2014-01-01 10:00:00", 2);
        writeIdc(tmp.getRoot(), "lote/B2", "B2", "2014-01-01 10:00:00", 1);
        // Indexing the parent lote folder stores two documents for A1 and one for B2, three in
        // all.
        index(a1.getParentFile());
        mongoIDC = new MongoIDC(address, "test", "idcs", null);
    }

    @Test
    public void deletesOnlyTheChosenIdcs() {
        assertEquals(new HashSet<>(Arrays.asList("A1", "B2")), new HashSet<>(mongoIDC.getIDCs()));

        String message = mongoIDC.deleteIdcs(Collections.singletonList("A1"));

        assertTrue(message, message.contains("A1"));
        assertEquals(Collections.singletonList("B2"), mongoIDC.getIDCs());
        // Deleting A1 removes both of its documents, leaving only B2_1.
        assertEquals(1, coll.count());
    }

    @Test
    public void replaceCaratsChangesOnlyTheMatchedDocuments() throws IOException {
        // Only the Cliente of A1C1 changes. The assertions expect the stored value trimmed and
        // upper-cased as NUEVO, and A1_2 keeps CLIENTE 2 because its metadato is unchanged in the
        // copy.
        File carat = edit("Carat.xml", " cliente 1 ", " nuevo ");

        mongoIDC.replaceCarats(carat.getPath());

        assertEquals("NUEVO", file("A1_1.tif").get("CMETA_CLIENTE"));
        // The OCR field of the same document is untouched by a carat replacement.
        assertEquals("1", file("A1_1.tif").get("OCR_MONTO"));
        assertEquals("CLIENTE 2", file("A1_2.tif").get("CMETA_CLIENTE"));
        // B2_1 has no metadato in A1's Carat.xml, so it keeps its indexed value.
        assertEquals("CLIENTE 1", file("B2_1.tif").get("CMETA_CLIENTE"));
    }

    @Test
    public void replaceOCRsChangesOnlyTheMatchedDocuments() throws IOException {
        // Valor="1" appears only in the Monto of A1_1's Image, since the Archivo values are file
        // names.
        File meta = edit("Meta.xml", "Valor=\"1\"", "Valor=\"99\"");

        mongoIDC.replaceOCRs(meta.getPath());

        assertEquals("99", file("A1_1.tif").get("OCR_MONTO"));
        assertEquals("2", file("A1_2.tif").get("OCR_MONTO"));
        assertEquals("1", file("B2_1.tif").get("OCR_MONTO"));
    }

    @Test
    public void replaceFromAFileThatIsNotXmlNamesIt() throws IOException {
        String notXml = write(tmp.getRoot(), "config.ini", "server=localhost").getPath();
        // The first path names no file and hits readXml's FileNotFoundException; the second exists
        // but is not XML. Either way the IOException must quote the path given.
        for (String path : Arrays.asList("Seleccione el archivo Carat.XML", notXml)) {
            try {
                mongoIDC.replaceCarats(path);
                fail(path);
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(path));
            }
        }
    }

    private File edit(String fileName, String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(new File(a1, fileName).toPath()), StandardCharsets.UTF_8);
        // Each copy goes to a fresh folder under the original file name, leaving A1's folder
        // intact.
        return write(tmp.newFolder(), fileName, text.replace(from, to));
    }

    private DBObject file(String fileName) {
        return coll.findOne(new BasicDBObject("fileName", fileName));
    }
}
