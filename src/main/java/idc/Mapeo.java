/*
 * Bean for one MapeoList entry, with every value held as text exactly as set; nothing here
 * converts or validates it.
 */
package idc;

/**
 * Una entrada MapeoList de Mapeo.xml: un documento en MongoDB.
 */
public class Mapeo {

    /**
     * replaceOCRs looks up a stored document's fileName to pick the matching Meta.xml Image.
     */
    private String _fileName;
    /**
     * Text here, but XmlReaderTest expects it stored as a number, and a non-numeric value such as
     * x makes indexing fail.
     */
    private String _idPapel;
    private String _order;
    private String _deleted;
    /**
     * c1 and c2 are the values replaceCarats reads back from each stored document to pick a carat
     * metadato; the test data leaves c2 to c4 empty.
     */
    private String _c1;
    private String _c2;
    private String _c3;
    private String _c4;
    private String _size;
    private String _face;
    private String _isCarat;

    public String get_fileName() {
        return _fileName;
    }

    public void set_fileName(String _fileName) {
        this._fileName = _fileName;
    }

    public String get_idPapel() {
        return _idPapel;
    }

    public void set_idPapel(String _idPapel) {
        this._idPapel = _idPapel;
    }

    public String get_order() {
        return _order;
    }

    public void set_order(String _order) {
        this._order = _order;
    }

    public String get_deleted() {
        return _deleted;
    }

    public void set_deleted(String _deleted) {
        this._deleted = _deleted;
    }

    public String get_c1() {
        return _c1;
    }

    public void set_c1(String _c1) {
        this._c1 = _c1;
    }

    public String get_c2() {
        return _c2;
    }

    public void set_c2(String _c2) {
        this._c2 = _c2;
    }

    public String get_c3() {
        return _c3;
    }

    public void set_c3(String _c3) {
        this._c3 = _c3;
    }

    public String get_c4() {
        return _c4;
    }

    public void set_c4(String _c4) {
        this._c4 = _c4;
    }

    public String get_size() {
        return _size;
    }

    public void set_size(String _size) {
        this._size = _size;
    }

    public String get_face() {
        return _face;
    }

    public void set_face(String _face) {
        this._face = _face;
    }

    public String get_isCarat() {
        return _isCarat;
    }

    public void set_isCarat(String _isCarat) {
        this._isCarat = _isCarat;
    }
}
