/*
 * Product record with a String code and a name, both set by the constructor. The contract column
 * is vchnombre in lowercase, while the field here is vchNombre.
 */
package braralor.braralor;

public class CatalogoProductos {

    private String vchcodigo;
    private String vchNombre;


    public CatalogoProductos(String vchcodigo, String vchNombre) {
        this.vchcodigo = vchcodigo;
        this.vchNombre = vchNombre;
    }

    public String getVchcodigo() {
        return vchcodigo;
    }

    public void setVchcodigo(String vchcodigo) {
        this.vchcodigo = vchcodigo;
    }

    public String getVchNombre() {
        return vchNombre;
    }

    public void setVchNombre(String vchNombre) {
        this.vchNombre = vchNombre;
    }
}
