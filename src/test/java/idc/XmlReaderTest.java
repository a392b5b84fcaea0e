package idc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.junit.Test;

public class XmlReaderTest extends MongoTestBase {

    @Test
    public void indexesOneDocumentPerMapeoEntry() throws IOException {
        File root = tmp.newFolder("lote");
        writeIdc(root, "A1", "A1", "2014-01-01 10:00:00", 2);
        writeIdc(root, "B2", "B2", "2014-01-02 10:00:00", 1);

        index(root);

        assertEquals(3, coll.count());
        DBObject doc = coll.findOne(new BasicDBObject("fileName", "A1_2.tif"));
        assertEquals("A1", doc.get("IDC"));
        assertEquals(root.getPath() + "|A1", doc.get("filePath"));
        assertEquals(2, doc.get("idPapel"));
        assertEquals("A1C2", doc.get("c1"));
        assertEquals("CLIENTE 2", doc.get("CMETA_CLIENTE"));
        assertEquals("2", doc.get("OCR_MONTO"));
        assertTrue(doc.get("Creation_date") instanceof Date);
    }

    @Test
    public void newerIdcReplacesStoredOneAndOlderIsSkipped() throws IOException {
        File stored = writeIdc(tmp.getRoot(), "v1/A1", "A1", "2014-01-01 10:00:00", 2).getParentFile();
        File older = writeIdc(tmp.getRoot(), "v0/A1", "A1", "2013-12-31 10:00:00", 3).getParentFile();
        File newer = writeIdc(tmp.getRoot(), "v2/A1", "A1", "2014-01-01 10:00:01", 1).getParentFile();
        index(stored);

        index(older);
        assertEquals(2, coll.count());

        index(newer);
        assertEquals(1, coll.count());
        assertEquals(newer.getPath() + "|A1", coll.findOne().get("filePath"));
    }
}
