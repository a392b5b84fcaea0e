/*
 * Plain bean that an XmlReader fills while reading one IDC folder and that MongoIDC reads its
 * carat and OCR lists from; every scalar is kept as a String, with no parsing or checks here.
 */
package idc;

import java.util.List;

/**
 * Un IDC leído de IDC.xml, Mapeo.xml, Carat.xml y Meta.xml.
 */
public class IDC {

    private String _name;
    /**
     * Kept as text as read, such as 2014-01-01 10:00:00 in the test data.
     */
    private String _creationDate;
    /**
     * The image and deleted counts stay as text; nothing in this class turns them into numbers.
     */
    private String _imageQty;
    private String _deletedQty;
    private String _status;
    /**
     * One Mapeo per MapeoList entry, and each entry becomes one stored document.
     */
    private List<Mapeo> _mapeos;
    private Carat _carat;
    /**
     * Filled by ReadMetaXml; its CaratMeta entries are what replaceOCRs matches against stored
     * documents.
     */
    private OCR _ocr;
    private String _docType;
    private String _caratType;
    private String _secuencial;
    private String _subtipo;
    // Ningún xml lo informa: el campo clrid se guarda nulo.
    private String _clrId;

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_creationDate() {
        return _creationDate;
    }

    public void set_creationDate(String _creationDate) {
        this._creationDate = _creationDate;
    }

    public String get_imageQty() {
        return _imageQty;
    }

    public void set_imageQty(String _imageQty) {
        this._imageQty = _imageQty;
    }

    public String get_deletedQty() {
        return _deletedQty;
    }

    public void set_deletedQty(String _deletedQty) {
        this._deletedQty = _deletedQty;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public List<Mapeo> get_mapeos() {
        return _mapeos;
    }

    public void set_mapeos(List<Mapeo> _mapeos) {
        this._mapeos = _mapeos;
    }

    public Carat get_carat() {
        return _carat;
    }

    public void set_carat(Carat _carat) {
        this._carat = _carat;
    }

    public OCR get_ocr() {
        return _ocr;
    }

    public void set_ocr(OCR _ocr) {
        this._ocr = _ocr;
    }

    public String get_docType() {
        return _docType;
    }

    public void set_docType(String _docType) {
        this._docType = _docType;
    }

    public String get_caratType() {
        return _caratType;
    }

    public void set_caratType(String _caratType) {
        this._caratType = _caratType;
    }

    public String get_secuencial() {
        return _secuencial;
    }

    public void set_secuencial(String _secuencial) {
        this._secuencial = _secuencial;
    }

    public String get_subtipo() {
        return _subtipo;
    }

    public void set_subtipo(String _subtipo) {
        this._subtipo = _subtipo;
    }

    public String get_clrId() {
        return _clrId;
    }
}
