/*
 * Holds the CaratMeta entries that MongoIDC.readXml takes from an IDC after ReadMetaXml, one per
 * Image.
 */
package idc;

import java.util.List;

/**
 * Las Image de Meta.xml.
 */
public class OCR {

    private List<CaratMeta> _caratMeta;

    public List<CaratMeta> get_caratMeta() {
        return _caratMeta;
    }

    public void set_caratMeta(List<CaratMeta> _caratMeta) {
        this._caratMeta = _caratMeta;
    }
}
