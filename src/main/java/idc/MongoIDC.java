package idc;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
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

    private DBCollection _coll;

    public MongoIDC(String server, String db, String collection, VentanaPrincipal window)
            throws UnknownHostException {
        this._coll = new Mongo(server).getDB(db).getCollection(collection);
    }

    /**
     * Los distintos valores del campo IDC de la colección.
     */
    @SuppressWarnings("unchecked")
    public List<String> getIDCs() {
        return _coll.distinct("IDC");
    }

    /**
     * Borra todos los documentos de los IDC de la lista.
     */
    public String deleteIdcs(List<String> idcs) {
        BasicDBObject query = new BasicDBObject("IDC", new BasicDBObject("$in", idcs));
        int deleted = _coll.remove(query, WriteConcern.ACKNOWLEDGED).getN();
        return "IDC borrados: " + String.join(", ", idcs) + ". Documentos borrados: " + deleted + ".";
    }

    /**
     * Aplica el Carat.xml de la ruta a los documentos guardados, con la regla
     * CMETA_ de XmlReader: por su c2, o su c1 si c2 está vacío.
     */
    public void replaceCarats(String path) throws IOException {
        List<CaratMeta> caratMetas = readXml(path, true);
        for (DBObject doc : _coll.find()) {
            BasicDBObject fields = new BasicDBObject();
            XmlReader.putCaratMeta(fields, caratMetas, (String) doc.get("c1"), (String) doc.get("c2"));
            update(doc, fields);
        }
    }

    /**
     * Aplica el Meta.xml de la ruta a los documentos guardados, con la regla
     * OCR_ de XmlReader: por su fileName.
     */
    public void replaceOCRs(String path) throws IOException {
        List<CaratMeta> images = readXml(path, false);
        for (DBObject doc : _coll.find()) {
            BasicDBObject fields = new BasicDBObject();
            XmlReader.putOcr(fields, images, (String) doc.get("fileName"));
            update(doc, fields);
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
