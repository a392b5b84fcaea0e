/*
 * Loads one folder of XML files that describe an IDC and writes its images as documents in a
 * MongoDB collection. run calls ReadXmls, which starts a fresh IDC and fills it in order. IDC.xml
 * gives the name, date, counts and status. Mapeo.xml gives one Mapeo per image. Carat.xml gives
 * the document type, Secuencial, subtype and Metadato fields. Meta.xml gives the per-image Campo
 * fields. Each reader reparses into the shared _doc through setXml. MongoIt then joins each Mapeo
 * to its matching metadata and OCR fields through putCaratMeta and putOcr, and inserts the result
 * unless the stored copy of this IDC is as new or newer.
 */
package idc;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
import com.mongodb.util.JSON;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All parsing state lives in instance fields that each run overwrites; ReadXmls is synchronized on
 * the instance, so two ReadXmls calls on one reader cannot interleave on _doc and _idc.
 */
public class XmlReader implements Runnable{
    private static final Object[] options = {"Si", "No"};
    private String _server;
    private String _mongoDB;
    private String _Collection;
    private String _path;
    private String _destPath;
    private File _file;
    private DocumentBuilderFactory _dbf;
    private DocumentBuilder _db;
    private Document _doc;
    /**
     * _idc collects the values of all four readers for MongoIt; ReadXmls replaces it at the start
     * of each run, so get_idc returns the latest run's object, possibly still being filled.
     */
    private IDC _idc = new IDC();
    /**
     * MongoIt uses only the parent of this path, when it builds filePath.
     */
    private Path _pathNoRoot;
    private Console console;
    private VentanaPrincipal _mainWindow;

    /**
     * This constructor sets only the console. Server, database, collection and path come from the
     * setters. set_path also sets _pathNoRoot, which filePath uses.
     */
    public XmlReader(Console console){
        this.console = console;
    }
                
    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public String get_mongoDB() {
        return _mongoDB;
    }

    public void set_mongoDB(String _mongoDB) {
        this._mongoDB = _mongoDB;
    }

    public String get_Collection() {
        return _Collection;
    }

    public void set_Collection(String _Collection) {
        this._Collection = _Collection;
    }
    
    public String get_path() {
        return _path;
    }

    public void set_path(String _path) {
        this._path = _path;
        this._pathNoRoot = Paths.get(_path);
    }

    public IDC get_idc() {
        return _idc;
    }
    
    /**
     * Sets every field that setXml and MongoIt read, so a reader built this way can be run at once
     * without the setters.
     */
    public XmlReader(String path, String destPath, String server, String mongoDB, 
                            String collection, Console console, VentanaPrincipal mainWindow){
        this._path = path;
        this._destPath = destPath;
        this._server = server;
        this._mongoDB = mongoDB;
        this._Collection = collection;
        this._pathNoRoot = Paths.get(path);
        this.console = console;
        this._mainWindow = mainWindow;
    }
            
    @Override
    public void run() {
        // A RuntimeException thrown by MongoIt propagates out of run unhandled.
        ReadXmls();
    }

    /**
     * Each call replaces _doc with the named file from _path. Parse or configuration errors are
     * printed and leave _doc null, so no step reads the previous file's document.
     */
    private void setXml(String fileName){
        try{
            // The file name is joined to _path with the platform separator, e.g. _path "in/X1" and
            // "Mapeo.xml" give in/X1/Mapeo.xml on Unix.
            this._file = new File(
                    this._path + File.separator + fileName);
                    // A new factory and builder are made on every call, so the features set below
                    // apply to each file parsed.
                    this._dbf = DocumentBuilderFactory.newInstance();
                    // No resolver entidades externas
                    this._dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    this._dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    this._dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    this._dbf.setExpandEntityReferences(false);
                    this._db = _dbf.newDocumentBuilder();
                    this._doc = _db.parse(_file);            
        }catch (Exception e) {
            e.printStackTrace();
            this._doc = null;
        }
    }
    
    
    public void ReadIDCXml(){
        this.console.setCMessage("Leyendo IDC XML.....");
        this.console.writeInConsole();
        this.setXml("IDC.xml");

        // normalize merges adjacent text nodes, so item(0) of an element's children below holds
        // its whole text rather than a fragment.
        this._doc.getDocumentElement().normalize();
        System.out.println("Root element " + this._doc.
                getDocumentElement().getNodeName());
        NodeList nodeLst = this._doc.getElementsByTagName("XmlIDCs");

        // Each XmlIDCs element writes the same IDC fields, so with several of them only the last
        // one's values remain.
        for (int s = 0; s < nodeLst.getLength(); s++) {
            Node fstNode = nodeLst.item(s);
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                Element fstElmnt = (Element) fstNode;
                // Id and CreationDate are read directly, not through getNodeValue, so these two
                // elements must hold a text child; getNodeValue would have given "" for an empty
                // one.
                NodeList idElmntLst = fstElmnt.getElementsByTagName("Id");
                Element idElmnt = (Element) idElmntLst.item(0);
                NodeList idChildren = idElmnt.getChildNodes();
                this._idc.set_name(idChildren.item(0).getNodeValue());
                
                NodeList dateElmntLst = fstElmnt.
                        getElementsByTagName("CreationDate");
                Element dateElmnt = (Element) dateElmntLst.item(0);
                NodeList dateChildren = dateElmnt.getChildNodes();
                this._idc.set_creationDate(dateChildren.item(0).getNodeValue());
                
                //IMAGEQTY
                this._idc.set_imageQty(getNodeValue("ImageQty", fstElmnt));
                //DELETEDQTY
                this._idc.set_deletedQty(getNodeValue("DeletedQty", fstElmnt));
                //STATUS
                this._idc.set_status(getNodeValue("Status", fstElmnt));
            }
        }
     }
    
    public synchronized void ReadXmls(){
        System.out.println("Leyendo XML's.....\n");
        this.console.setCMessage("Leyendo XML's.....");
        this.console.writeInConsole();    
        // A new IDC per run keeps values read from an earlier folder out of this folder's
        // documents.
        this._idc = new IDC(); 
        // MongoIt must run last: it reads the mapeos, carat, OCR and Carat.xml fields that the
        // four readers leave in _idc.
        ReadIDCXml();
        ReadMapeoXml();
        ReadCaratXml("Carat.xml");
        ReadMetaXml("Meta.xml");          
        MongoIt();
    }

    void ReadMetaXml(String fileName) {
        this.console.setCMessage("Leyendo META.XML.....");
        // A failed console write is swallowed so that reading goes on.
        try{
            this.console.writeInConsole();        
        }catch(Exception e){};
        this.setXml(fileName);
        this._doc.getDocumentElement().normalize();
        NodeList nodeLst = this._doc.getElementsByTagName("XmlMetas");

        // Image elements are gathered from the whole document, not from the current XmlMetas or
        // Meta, so every pass of these two loops builds the same OCR and the last set_ocr keeps
        // it; with no Meta element, set_ocr is never called.
        for (int s = 0; s < nodeLst.getLength(); s++) {
            
            Node fstNode = nodeLst.item(s);
            NodeList metaLst = this._doc.getElementsByTagName("Meta");
            for(int w=0; w<metaLst.getLength();w++){
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            OCR ocr = new OCR();
            NodeList imageLst = this._doc.getElementsByTagName("Image");
            List<CaratMeta> caratMetaList = new ArrayList<>();
            for (int i = 0; i < imageLst.getLength(); i++) {
               CaratMeta caratmeta = new CaratMeta();
               Node imageNode = imageLst.item(i);
            if (imageNode.getNodeType() == Node.ELEMENT_NODE) {
            Element imageElmnt = (Element) imageNode;            
            NodeList campoLst = imageElmnt.getElementsByTagName("Campo");
            List<Field> fields = new ArrayList<>();
            for(int j=0; j<campoLst.getLength();j++){
                NamedNodeMap attributes= campoLst.item(j).getAttributes();
                Field campo = getCampo(attributes);
                //VALORES
                fields.add(campo);
            }
            caratmeta.set_fields(fields);
            }
            // An Image node that is not an element still adds a CaratMeta, one whose fields were
            // never set, so list positions follow imageLst.
            caratMetaList.add(caratmeta);
            }
            ocr.set_caratMeta(caratMetaList);
            this._idc.set_ocr(ocr);
            }
        }
        }
    }

    private void MongoIt(){
        this.console.setCMessage("iNDEXANDO A MONGO.....");
        try{
             this.console.writeInConsole();
         }catch(Exception e){}
        OCR ocr;
        Mongo mongoDB = null;
        try {
            // The connection is opened for each call and closed in finally, whether the insert
            // succeeds or not.
            mongoDB = new Mongo(this._server);
            DB db = mongoDB.getDB(this._mongoDB);
            DBCollection coll = db.getCollection(this._Collection);
            DBObject dbObject;
            BasicDBObject doc;
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            System.out.println(coll.getCount());
            BasicDBObject query = new BasicDBObject();
            query.put("IDC", this._idc.get_name());
            DBCursor cur = coll.find(query);
            // exists is true when any stored document carries this IDC name.
            boolean exists = cur.count() != 0;
            boolean isNewer = true;

            // Only the first document with this IDC is compared. Its stored Date is formatted with
            // the same pattern as the folder's CreationDate. If either date fails to parse or format
            // with the pattern, nothing is inserted for this IDC and the error reaches the caller.
            if (exists) {
                //call via JSON
                dbObject = (DBObject) JSON.parse(cur.next().toString());

                // Formatting the stored Date and parsing it back drops its milliseconds, so both
                // dates are compared at whole-second precision.
                String creationDate = formatter.format(dbObject.get("Creation_date"));

                // Si el IDC es mas nuevo que el cargado, se borra el anterior

                Date fecha = formatter.parse(creationDate);
                Date fechaIdc = formatter.parse(this._idc.get_creationDate());

                

                // An equal or older folder date keeps the stored documents and inserts nothing. A
                // strictly later one removes every stored document with this IDC, not only the
                // first, and reinserts. E.g. stored 10:00:00 and folder 10:00:01 replaces; both at
                // 10:00:00 leaves the collection unchanged.
                if (fechaIdc.compareTo(fecha) <= 0) {
                    isNewer = false;
                } else {
                    coll.remove(query);

                    exists = false;
                }

            }
            cur.close();
            
            // Reached with exists false either because no document had this IDC or because the
            // older ones were just removed.
            if (exists == false && isNewer == true) {

                List<Mapeo> mapeoColl = this._idc.get_mapeos();
                Carat carat = this._idc.get_carat();
                ocr = this._idc.get_ocr();
                List<DBObject> docs = new ArrayList<>();

                for (Mapeo mapeo : mapeoColl) {

                    doc = new BasicDBObject();
                    doc.put("fileName", mapeo.get_fileName());
                    // parseBoolean gives true only for "true" in any letter case; any other text,
                    // "" included, gives false.
                    doc.put("isCarat", Boolean.parseBoolean(mapeo.get_isCarat()));
                    doc.put("visibleCarat", true);
                    doc.put("visiblePapel", true);
                    // IsCarat text "False" or "false" gives isCarat false and visibleImagen true.
                    doc.put("visibleImagen", (mapeo.get_isCarat().equalsIgnoreCase("False")));
                    // E.g. _path "in/batch/X1" and IDC name "X1" give "in/batch|X1". A
                    // single-segment path has no parent, and string concatenation then writes
                    // "null" before the bar.
                    doc.put("filePath", this._pathNoRoot.getParent() + "|" + this._idc.get_name());
                    // IdPapel and Order must be integer text. Otherwise parseInt throws, the outer
                    // catch wraps the error, and no document of this IDC is inserted; a remove
                    // done above is not undone.
                    doc.put("idPapel", Integer.parseInt(mapeo.get_idPapel()));
                    doc.put("order", Integer.parseInt(mapeo.get_order()));
                    doc.put("deleted", Boolean.parseBoolean(mapeo.get_deleted()));
                    doc.put("c1", mapeo.get_c1());
                    doc.put("c2", mapeo.get_c2());
                    doc.put("c3", mapeo.get_c3());
                    doc.put("c4", mapeo.get_c4());
                    doc.put("size", mapeo.get_size());
                    doc.put("face", mapeo.get_face());

                    List<CaratMeta> caratmetaList = carat.get_caratMeta();

                    // A non-empty c2 takes precedence over c1 as the key for the metadata match.
                    putCaratMeta(doc, caratmetaList, mapeo.get_c1(), mapeo.get_c2());

                    List<CaratMeta> ocrList = ocr.get_caratMeta();

                    // OCR fields are matched on this image's file name.
                    putOcr(doc, ocrList, mapeo.get_fileName());

                    doc.put("docType", this._idc.get_docType().toUpperCase());
                    doc.put("caratType", this._idc.get_caratType());
                    // Empty text in Secuencial, ImageQty or DeletedQty makes parseInt throw. The
                    // outer catch then hands the error to the caller before any document of this
                    // IDC is inserted, since they are inserted together after the loop.
                    doc.put("secuencial", Integer.parseInt(this._idc.get_secuencial()));
                    doc.put("docSubtipo", this._idc.get_subtipo());
                    doc.put("clrid", this._idc.get_clrId());
                    doc.put("IDC", this._idc.get_name());
                    try {
                        // A CreationDate the pattern cannot parse is stored as the exception
                        // message, a string, which a later run's date comparison cannot format.
                        Date date = formatter.parse(this._idc.get_creationDate());
                        doc.put("Creation_date", date);
                    } catch (ParseException e) {
                        doc.put("Creation_date", e.getMessage());
                    }
                    doc.put("image_Qty", Integer.parseInt(this._idc.get_imageQty()));
                    doc.put("deleted_Qty", Integer.parseInt(this._idc.get_deletedQty()));
                    doc.put("status", this._idc.get_status().toUpperCase());
                    docs.add(doc);
                }
                // All documents of the IDC go in one insert call, made only after every one of
                // them was built.
                coll.insert(docs);
                System.out.println(coll.getCount());
                System.out.println(coll.findOne(query));
                System.out.println("Terminado!!je!");     
            }
            
    } catch (Exception e) {
            // Any exception, checked ones included, leaves as an unchecked RuntimeException, so
            // run can pass it on.
            throw new RuntimeException(e);
        } finally {
            if (mongoDB != null) {
                mongoDB.close();
            }
        }
    }
    
    /**
     * Regla CMETA_ de MongoIt, que MongoIDC.replaceCarats también aplica a los documentos ya
     * guardados.
     */
    static void putCaratMeta(BasicDBObject doc, List<CaratMeta> caratmetaList, String c1, String c2) {
        // The search goes entry by entry. In the first entry holding a field whose value equals
        // the key, that field and every later field of the same entry become CMETA_ keys, and the
        // outer loop then stops. Fields before the match are not copied. E.g. fields Tipo=x,
        // Numero=123, Nombre=ana with c1 "123" and c2 "" give CMETA_NUMERO=123 and
        // CMETA_NOMBRE=ANA, but no CMETA_TIPO. With no match, doc gets no CMETA_ key.
        boolean caratFinded = false;
        for (CaratMeta caratMeta : caratmetaList) {
            if (caratFinded == true) {
                break;
            }

            List<Field> fields = caratMeta.get_fields();

            for (Field field : fields) {
                if (caratFinded == true) {
                    // si ya consegui, que hago?
                    doc.put("CMETA_" + field.get_name().toUpperCase(), field.get_value().toUpperCase().trim());
                } else {
                    // E.g. c1 "A7" and c2 "" use "A7" as the key; c1 "A7" and c2 "B2" use "B2".
                    String caratId = c2.equals("") ? c1 : c2;
                    caratFinded = caratId.equals(field.get_value());
                    if (caratFinded == true) {
                        doc.put("CMETA_" + field.get_name().toUpperCase(), field.get_value().toUpperCase().trim());
                    }
                }
            }
        }
    }

    /**
     * Regla OCR_ de MongoIt, que MongoIDC.replaceOCRs también aplica a los documentos ya guardados.
     */
    static void putOcr(BasicDBObject doc, List<CaratMeta> ocrList, String fileName) {
        // Works like putCaratMeta, with the image's file name as the key and OCR_ as the prefix:
        // from the field whose value equals fileName to the end of that entry, every field is
        // copied, and the search then stops.
        boolean ocrFinded = false;
        boolean hasOcr = true;
        for (CaratMeta ocrMeta : ocrList) {
            // hasOcr is set true just before the check, so only ocrFinded can end the outer loop
            // here; a false hasOcr only ends the inner loop.
            hasOcr = true;
            if (ocrFinded || !hasOcr) {
                break;
            }

            List<Field> fields = ocrMeta.get_fields();

            for (Field field : fields) {
                if (ocrFinded == true) {
                    // si ya consegui, que hago?
                    doc.put("OCR_" + field.get_name().toUpperCase(), field.get_value().toUpperCase().trim());
                } else {
                    ocrFinded = fileName.equals(field.get_value());
                    // verificamos tambien si tiene el campo Id Imagen
                    if (field.get_name().equals("Id Imagen") && field.get_value().equals("")) {
                        hasOcr = false;
                        break;
                    }

                    if (ocrFinded == true) {
                        doc.put("OCR_" + field.get_name().toUpperCase(), field.get_value().toUpperCase().trim());
                    }
                }
            }
        }
    }

    private void ReadMapeoXml(){
        this.console.setCMessage("Leyendo MAPEO.XML.....");
        try{
            this.console.writeInConsole();
        }catch(Exception e){};
        this.setXml("Mapeo.xml");
         
        this._doc.getDocumentElement().normalize();

        // Each MapeoList element yields one Mapeo. set_mapeos replaces the earlier list, and
        // MongoIt builds one Mongo document per entry.
        NodeList nodeLst = this._doc.getElementsByTagName("MapeoList");
        List<Mapeo> mapeoColl = new ArrayList<>();
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);

            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

                Mapeo mapeo = new Mapeo();
                Element fstElmnt = (Element) fstNode;
                // FileName, IdPapel and Order are read directly, so each needs a text child; the
                // fields read through getNodeValue below accept an empty element as "".
                NodeList fileNameElmntLst = fstElmnt.getElementsByTagName("FileName");
                Element fileNameElmnt = (Element) fileNameElmntLst.item(0);
                NodeList fileNameChildren = fileNameElmnt.getChildNodes();
                mapeo.set_fileName(fileNameChildren.item(0).getNodeValue());
                
                NodeList valueElmntLst = fstElmnt.getElementsByTagName("IdPapel");
                Element valueElmnt = (Element) valueElmntLst.item(0);
                NodeList valueChildren = valueElmnt.getChildNodes();
                mapeo.set_idPapel(valueChildren.item(0).getNodeValue());
                                
                valueElmntLst = fstElmnt.getElementsByTagName("Order");             
                valueElmnt = (Element) valueElmntLst.item(0);
                valueChildren = valueElmnt.getChildNodes();
                mapeo.set_order(valueChildren.item(0).getNodeValue());

                //DELETED
                mapeo.set_deleted(getNodeValue("Deleted", fstElmnt));
                
                //C1
                mapeo.set_c1(getNodeValue("C1", fstElmnt));
                //C2
                mapeo.set_c2(getNodeValue("C2", fstElmnt));
                //C3
                mapeo.set_c3(getNodeValue("C3", fstElmnt));
                //C4
                mapeo.set_c4(getNodeValue("C4", fstElmnt));
                //SIZE
                mapeo.set_size(getNodeValue("Size", fstElmnt));
                //FACE
                mapeo.set_face(getNodeValue("Face", fstElmnt));
                //IsCarat
                mapeo.set_isCarat(getNodeValue("IsCarat", fstElmnt));
                
                mapeoColl.add(mapeo);

            }
        }
        this._idc.set_mapeos(mapeoColl);
    }
    
    void ReadCaratXml(String fileName){
        this.console.setCMessage("Leyendo CARAT.XML.....");
        try{
            this.console.writeInConsole();
        }catch(Exception e){};
        this.setXml(fileName);
        this._doc.getDocumentElement().normalize();
        NodeList nodeLst = this._doc.getElementsByTagName("XmlCarat");

        // DocType, CrtType, Secuencial and SubTypeCode come from the XmlCarat element. Metadato
        // elements are gathered from the whole document, so each pass rebuilds the same carat, and
        // the last set_carat keeps it.
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            NodeList caratulaLst = this._doc.getElementsByTagName("Caratula");
            for(int w=0; w<caratulaLst.getLength();w++){
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                Carat carat = new Carat();
                Element fstElmnt = (Element) fstNode;
                this._idc.set_docType(getNodeValue("DocType", fstElmnt));           
                this._idc.set_caratType(getNodeValue("CrtType", fstElmnt));                
                this._idc.set_secuencial(getNodeValue("Secuencial", fstElmnt));                
                this._idc.set_subtipo(getNodeValue("SubTypeCode", fstElmnt));

                NodeList metadatoLst = this._doc.getElementsByTagName("Metadato");
                List<CaratMeta> caratMetaList = new ArrayList<>();
                for (int i = 0; i < metadatoLst.getLength(); i++) {
                    CaratMeta caratmeta = new CaratMeta();
                    Node metadatoNode = metadatoLst.item(i);
                   if (metadatoNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element metadatoElmnt = (Element) metadatoNode;            
                    NodeList campoLst = metadatoElmnt.getElementsByTagName("Campo");
                     List<Field> fields = new ArrayList<>();
                     for(int j=0; j<campoLst.getLength();j++){
                        NamedNodeMap attributes= campoLst.item(j).getAttributes();
                        Field campo = new Field();
                        // Attributes are read in pairs in the map's order: the first of a pair
                        // gives the name and the next gives the value, and a later pair
                        // overwrites. E.g. two attributes: x=0 sets the name, x becomes 1 and sets
                        // the value, and the loop's x++ ends it at 2.
                        for(int x=0;x<attributes.getLength();x++){
                            //NAME
                            campo.set_name(attributes.item(x).getNodeValue());
                            x++;
                            //VALORES
                            campo.set_value(attributes.item(x).getNodeValue());
                        }
                        fields.add(campo);
                     }
                     caratmeta.set_fields(fields);
                    }
                    caratMetaList.add(caratmeta);
                }
                carat.set_caratMeta(caratMetaList);
                this._idc.set_carat(carat);
                
            }
          }
        }
    }
    
    /**
     * Returns the text of the first descendant element with this tag. An element with no child
     * yields "". A missing element makes nodeElmnt null, and the exception escapes the try.
     */
    private String getNodeValue(String NodeName, Element element){
        String valor;
        NodeList nodeList = element.getElementsByTagName(NodeName);
        Element nodeElmnt = (Element) nodeList
                .item(0);
        NodeList children = nodeElmnt.getChildNodes();
        try{
            valor = children.item(0).getNodeValue();
        }catch(NullPointerException e){
            valor = "";
        }
        return valor;
    }

    private Field getCampo(NamedNodeMap attributes) {
        Field campo = new Field();
        // The Field name and value come from attribute values, not attribute names. Values
        // "Status", "Valid" and "Invalid" are skipped. While get_name() returns "", the next kept
        // value sets the name; after that, each kept value overwrites the value. E.g. values
        // "Numero", "123" and "Valid" give name Numero and value 123. Any exception on an
        // attribute sets the value to "".
        for(int x=0;x<attributes.getLength();x++){            
            try{
                if (!attributes.item(x).getNodeValue().equals("Status")
                        && !attributes.item(x).getNodeValue().equals("Valid")
                        && !attributes.item(x).getNodeValue().equals("Invalid")){
                        //NAME
                        if (campo.get_name().equals("")) {
                        campo.set_name(attributes.item(x).getNodeValue());
                        }else{                        
                        //VALORES
                        campo.set_value(attributes.item(x).getNodeValue());
                        }
                }
            }catch(Exception e){
                //INSERT EMPTY VALUE
                campo.set_value("");
            }
        }
        return campo;
    }

    

}
