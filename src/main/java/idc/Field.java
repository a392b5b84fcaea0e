package idc;

/**
 * Un Campo de Carat.xml o Meta.xml: nombre y valor.
 */
public class Field {

    private String _name = "";
    private String _value = "";

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }
}
