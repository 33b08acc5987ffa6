/*
 * International top-up record with six String fields: country, operator, product, product value,
 * detail and product code. The constructor sets all six, and getter and setter pairs give access
 * to each one. The product value stays text, and nothing here checks it.
 */
package braralor.braralor;

public class CatalogoRecargasInternacionales {
    private String pais;
    private String operadora;
    private String producto;
    private String valorProducto;
    private String detalle;
    private String codigoProducto;

    /**
     * Here detalle comes before codigoProducto, while the contract lists CodigoProducto first. All
     * arguments are Strings, so following the contract's order would store each value in the other
     * field without any compile error.
     */
    public CatalogoRecargasInternacionales(String pais, String operadora, String producto, String valorProducto, String detalle, String codigoProducto) {
        this.pais = pais;
        this.operadora = operadora;
        this.producto = producto;
        this.valorProducto = valorProducto;
        this.detalle = detalle;
        this.codigoProducto = codigoProducto;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getValorProducto() {
        return valorProducto;
    }

    public void setValorProducto(String valorProducto) {
        this.valorProducto = valorProducto;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }
}
