/*
 * Runs XmlReader against the in-memory server on folders written by MongoTestBase and checks the
 * stored documents. It covers their fields, replacement by creation date, all-or-nothing failure,
 * setup through setters and client cleanup.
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
import java.util.Date;

import org.junit.Test;

public class XmlReaderTest extends MongoTestBase {

    @Test
    public void indexesOneDocumentPerMapeoEntry() throws IOException {
        File root = tmp.newFolder("lote");
        writeIdc(root, "A1", "A1", "2014-01-01 10:00:00", 2);
        writeIdc(root, "B2", "B2", "2014-01-02 10:00:00", 1);

        index(root);

        // Two entries in A1 plus one in B2 give three documents.
        assertEquals(3, coll.count());
        DBObject doc = coll.findOne(new BasicDBObject("fileName", "A1_2.tif"));
        assertEquals("A1", doc.get("IDC"));
        // filePath joins the path of the folder's parent and the IDC folder name with a bar.
        assertEquals(root.getPath() + "|A1", doc.get("filePath"));
        // The integer 2 shows that idPapel is stored as a number, not as the text from Mapeo.xml.
        assertEquals(2, doc.get("idPapel"));
        assertEquals("A1C2", doc.get("c1"));
        // The padded " cliente 2 " comes back trimmed and upper-cased.
        assertEquals("CLIENTE 2", doc.get("CMETA_CLIENTE"));
        assertEquals("2", doc.get("OCR_MONTO"));
        assertTrue(doc.get("Creation_date") instanceof Date);
    }

    @Test
    public void newerIdcReplacesStoredOneAndOlderIsSkipped() throws IOException {
        // getParentFile gives v1, v0 and v2, so each index call sees only one copy of A1.
        File stored = writeIdc(tmp.getRoot(), "v1/A1", "A1", "2014-01-01 10:00:00", 2).getParentFile();
        File older = writeIdc(tmp.getRoot(), "v0/A1", "A1", "2013-12-31 10:00:00", 3).getParentFile();
        File newer = writeIdc(tmp.getRoot(), "v2/A1", "A1", "2014-01-01 10:00:01", 1).getParentFile();
        index(stored);

        // The v0 date is exactly one day earlier, so its three entries are not stored and the two
        // from v1 remain.
        index(older);
        assertEquals(2, coll.count());

        // v2 is one second newer, so its single entry replaces both stored documents.
        index(newer);
        assertEquals(1, coll.count());
        assertEquals(newer.getPath() + "|A1", coll.findOne().get("filePath"));
    }

    @Test
    public void failingIdcStoresNothingAndReportsTheError() throws IOException {
        File a1 = writeIdc(tmp.getRoot(), "A1", "A1", "2014-01-01 10:00:00", 2);
        String mapeo = new String(Files.readAllBytes(new File(a1, "Mapeo.xml").toPath()), StandardCharsets.UTF_8);
        // Entry 2 now has a non-numeric IdPapel. Entry 1 is valid, yet nothing at all may be
        // stored.
        write(a1, "Mapeo.xml", mapeo.replace("<IdPapel>2</IdPapel>", "<IdPapel>x</IdPapel>"));
        try {
            index(tmp.getRoot());
            fail("se esperaba un error");
        } catch (RuntimeException e) {
            assertEquals(0, coll.count());
        }
    }

    @Test
    public void readerConfiguredWithSettersIndexes() throws IOException {
        File a1 = writeIdc(tmp.getRoot(), "lote/A1", "A1", "2014-01-01 10:00:00", 1);
        XmlReader reader = new XmlReader(new Console());
        reader.set_server(address);
        reader.set_mongoDB("test");
        reader.set_Collection("idcs");
        // The path is the IDC folder itself, lote/A1, and filePath still comes out as the lote
        // path plus |A1.
        reader.set_path(a1.getPath());

        reader.run();

        assertEquals(a1.getParent() + "|A1", coll.findOne().get("filePath"));
    }

    @Test
    public void clientsAreClosedAfterUse() throws Exception {
        writeIdc(tmp.getRoot(), "A1", "A1", "2014-01-01 10:00:00", 1);
        // The count taken here includes the base class's own client, which stays open.
        int before = openClients();

        index(tmp.getRoot());
        index(tmp.getRoot());
        new MongoIDC(address, "test", "idcs", null).getIDCs();

        // Cleaner threads may end some time after their clients close, so the count is polled up
        // to 50 times at 100 ms, five seconds in all.
        for (int i = 0; i < 50 && openClients() > before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before, openClients());
    }

    /**
     * Cada cliente abierto del driver tiene su hilo MongoCleaner.
     */
    private static int openClients() {
        int clients = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("MongoCleaner")) {
                clients++;
            }
        }
        return clients;
    }
}
