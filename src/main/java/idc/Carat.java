/*
 * Holds the CaratMeta entries that MongoIDC.readXml takes from an IDC after ReadCaratXml, one per
 * Metadato.
 */
package idc;

import java.util.List;

/**
 * Los Metadato de Carat.xml.
 */
public class Carat {

    private List<CaratMeta> _caratMeta;

    public List<CaratMeta> get_caratMeta() {
        return _caratMeta;
    }

    public void set_caratMeta(List<CaratMeta> _caratMeta) {
        this._caratMeta = _caratMeta;
    }
}
