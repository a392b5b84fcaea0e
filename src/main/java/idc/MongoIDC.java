package idc;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
import com.mongodb.ServerAddress;
import com.mongodb.WriteConcern;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Operaciones de la ventana sobre los IDC ya guardados en la colección de
 * MongoDB: listarlos, borrarlos y reemplazar sus carátulas o su OCR.
 */
public class MongoIDC {

    private ServerAddress _server;
    private String _db;
    private String _collection;
    private DBCollection _coll;

    /**
     * Solo resuelve el servidor: cada operación abre su propio cliente y lo
     * cierra al terminar, ya que la ventana crea un MongoIDC por acción.
     */
    public MongoIDC(String server, String db, String collection, VentanaPrincipal window)
            throws UnknownHostException {
        this._server = new ServerAddress(server);
        this._db = db;
        this._collection = collection;
    }

    private Mongo open() {
        Mongo mongo = new Mongo(_server);
        this._coll = mongo.getDB(_db).getCollection(_collection);
        return mongo;
    }

    /**
     * Los distintos valores del campo IDC de la colección.
     */
    @SuppressWarnings("unchecked")
    public List<String> getIDCs() {
        Mongo mongo = open();
        try {
            return _coll.distinct("IDC");
        } finally {
            mongo.close();
        }
    }

    /**
     * Borra todos los documentos de los IDC de la lista.
     */
    public String deleteIdcs(List<String> idcs) {
        BasicDBObject query = new BasicDBObject("IDC", new BasicDBObject("$in", idcs));
        Mongo mongo = open();
        int deleted;
        try {
            deleted = _coll.remove(query, WriteConcern.ACKNOWLEDGED).getN();
        } finally {
            mongo.close();
        }
        return "IDC borrados: " + String.join(", ", idcs) + ". Documentos borrados: " + deleted + ".";
    }

    /**
     * Aplica el Carat.xml de la ruta a los documentos guardados, con la regla
     * CMETA_ de XmlReader: por su c2, o su c1 si c2 está vacío.
     */
    public void replaceCarats(String path) throws IOException {
        List<CaratMeta> caratMetas = readXml(path, true);
        Mongo mongo = open();
        try {
            for (DBObject doc : _coll.find()) {
                BasicDBObject fields = new BasicDBObject();
                XmlReader.putCaratMeta(fields, caratMetas, (String) doc.get("c1"), (String) doc.get("c2"));
                update(doc, fields);
            }
        } finally {
            mongo.close();
        }
    }

    /**
     * Aplica el Meta.xml de la ruta a los documentos guardados, con la regla
     * OCR_ de XmlReader: por su fileName.
     */
    public void replaceOCRs(String path) throws IOException {
        List<CaratMeta> images = readXml(path, false);
        Mongo mongo = open();
        try {
            for (DBObject doc : _coll.find()) {
                BasicDBObject fields = new BasicDBObject();
                XmlReader.putOcr(fields, images, (String) doc.get("fileName"));
                update(doc, fields);
            }
        } finally {
            mongo.close();
        }
    }

    private void update(DBObject doc, BasicDBObject fields) {
        if (!fields.isEmpty()) {
            _coll.update(new BasicDBObject("_id", doc.get("_id")), new BasicDBObject("$set", fields),
                    false, false, WriteConcern.ACKNOWLEDGED);
        }
    }

    /**
     * Lee un Carat.xml (sus Metadato) o un Meta.xml (sus Image) con XmlReader.
     */
    private List<CaratMeta> readXml(String path, boolean carat) throws IOException {
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) {
            throw new FileNotFoundException("No se encontró el archivo \"" + path + "\".");
        }
        XmlReader reader = new XmlReader(new Console());
        reader.set_path(file.getParent());
        try {
            if (carat) {
                reader.ReadCaratXml(file.getName());
                return reader.get_idc().get_carat().get_caratMeta();
            }
            reader.ReadMetaXml(file.getName());
            return reader.get_idc().get_ocr().get_caratMeta();
        } catch (NullPointerException e) {
            throw new IOException("No se pudo leer el archivo xml \"" + path + "\".");
        }
    }
}
