package idc;

import java.util.List;

/**
 * Un Metadato de Carat.xml o una Image de Meta.xml, con sus campos.
 */
public class CaratMeta {

    private List<Field> _fields;

    public List<Field> get_fields() {
        return _fields;
    }

    public void set_fields(List<Field> _fields) {
        this._fields = _fields;
    }
}
