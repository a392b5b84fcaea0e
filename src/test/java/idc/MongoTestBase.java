/*
 * Starts a fresh in-memory MongoDB server on a free port before each test and stops it afterwards,
 * exposing its address and the test.idcs collection to subclasses. The static helpers write IDC
 * folders whose XML files agree with one another. index runs FileListing and then XmlReader.run on
 * the test thread, so indexing has finished when it returns.
 */
package idc;

import com.mongodb.DBCollection;
import com.mongodb.Mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Servidor MongoDB en memoria en un puerto libre, y carpetas IDC escritas por
 * los tests.
 */
public abstract class MongoTestBase {

    /**
     * The six base names FileListing requires in a folder; every folder written by writeIdc has
     * all six as xml.
     */
    static final String[] FILE_NAMES = { "Captura", "Carat", "IDC", "Mapeo", "Meta", "Traza" };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MongoServer server;
    protected String address;
    protected DBCollection coll;

    @Before
    public void startServer() throws IOException {
        // A new MemoryBackend for each test means every test starts with an empty database.
        server = new MongoServer(new MemoryBackend());
        // bind() without an address picks a free local port, so the host and port are read back to
        // build the address string.
        InetSocketAddress socket = server.bind();
        address = socket.getHostString() + ":" + socket.getPort();
        // This client reads the same collection that the code under test writes.
        coll = new Mongo(address).getDB("test").getCollection("idcs");
    }

    @After
    public void stopServer() {
        server.shutdownNow();
    }

    /**
     * Escribe en root/name una carpeta IDC con una entrada de Mapeo por
     * carátula: archivo id_i.tif, C1 idCi, Campo Cliente "cliente i" y Monto "i".
     */
    static File writeIdc(File root, String name, String id, String date, int entries)
            throws IOException {
        File folder = new File(root, name);
        folder.mkdirs();
        StringBuilder mapeo = new StringBuilder("<XmlMapeo>");
        // Carat.xml carries fixed DocType, CrtType, Secuencial and SubTypeCode values plus an
        // empty Caratula element before the metadatos.
        StringBuilder carat = new StringBuilder("<XmlCarat><DocType>fac</DocType><CrtType>T1</CrtType>"
                + "<Secuencial>7</Secuencial><SubTypeCode>S</SubTypeCode><Caratula/>");
        StringBuilder meta = new StringBuilder("<XmlMetas><Meta>");
        for (int i = 1; i <= entries; i++) {
            mapeo.append("<MapeoList><FileName>" + id + "_" + i + ".tif</FileName><IdPapel>" + i
                    + "</IdPapel><Order>" + i + "</Order><Deleted>false</Deleted><C1>" + id + "C" + i
                    + "</C1><C2/><C3/><C4/><Size>10</Size><Face>A</Face><IsCarat>False</IsCarat></MapeoList>");
            // The Id Campo of Metadato i repeats the C1 of entry i, such as A1C2 for A1 with i of
            // 2, and Cliente is padded with spaces.
            carat.append("<Metadato><Campo Nombre=\"Id\" Valor=\"" + id + "C" + i + "\"/>"
                    + "<Campo Nombre=\"Cliente\" Valor=\" cliente " + i + " \"/></Metadato>");
            // The Archivo Campo of Image i repeats the file name of entry i, such as A1_2.tif for
            // i of 2, and Monto is i as text.
            meta.append("<Image><Campo Nombre=\"Archivo\" Status=\"Valid\" Valor=\"" + id + "_" + i + ".tif\"/>"
                    + "<Campo Nombre=\"Monto\" Status=\"Valid\" Valor=\"" + i + "\"/></Image>");
        }
        // ImageQty is the entry count, and DeletedQty is 0 because every entry has Deleted false.
        write(folder, "IDC.xml", "<XmlIDCs><Id>" + id + "</Id><CreationDate>" + date + "</CreationDate>"
                + "<ImageQty>" + entries + "</ImageQty><DeletedQty>0</DeletedQty><Status>ok</Status></XmlIDCs>");
        write(folder, "Mapeo.xml", mapeo + "</XmlMapeo>");
        write(folder, "Carat.xml", carat + "</XmlCarat>");
        write(folder, "Meta.xml", meta + "</Meta></XmlMetas>");
        write(folder, "Captura.xml", "<Captura/>");
        write(folder, "Traza.xml", "<Traza/>");
        return folder;
    }

    static File write(File folder, String fileName, String text) throws IOException {
        File file = new File(folder, fileName);
        // Files.write creates or overwrites the file, encoded as UTF-8.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Indexa las carpetas IDC bajo root como lo hace la ventana.
     */
    protected void index(File root) {
        // FileListing returns the folders sorted by path, so they are indexed in that order.
        for (String path : new FileListing(root.getPath(), FILE_NAMES, new String[] { "xml" }).listFiles()) {
            new XmlReader(path, "", address, "test", "idcs", new Console(), null).run();
        }
    }
}
