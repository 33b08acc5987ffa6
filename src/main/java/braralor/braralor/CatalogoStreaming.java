/*
 * Streaming product order record with nine String fields covering the product, operator, sub-code
 * and customer contact data. The constructor sets all nine, and getter and setter pairs give
 * access to each one. Its fields follow the columns of CatalogoStreamingContract.entry in the same
 * order, except st_idstreaming, which has no field here. No field is parsed or checked.
 */
package braralor.braralor;

public class CatalogoStreaming {
    private String codigoProducto;
    private String nombreProducto;
    /**
     * Kept as text, so any formatting of the amount passes through unchanged.
     */
    private String valorProducto;
    private String operadora;
    private String subCodigoProducto;
    private String cliente_identificacion;
    private String cliente_telefonoContacto;
    /**
     * Stored as given, since nothing here checks the address format.
     */
    private String email;
    private String etiqueta;

    /**
     * The argument order matches the contract's column order after the id column. All nine
     * arguments are Strings, so a value in the wrong position still compiles and is stored in the
     * wrong field.
     */
    public CatalogoStreaming(String codigoProducto, String nombreProducto, String valorProducto, String operadora, String subCodigoProducto, String cliente_identificacion, String cliente_telefonoContacto, String email, String etiqueta) {
        this.codigoProducto = codigoProducto;
        this.nombreProducto = nombreProducto;
        this.valorProducto = valorProducto;
        this.operadora = operadora;
        this.subCodigoProducto = subCodigoProducto;
        this.cliente_identificacion = cliente_identificacion;
        this.cliente_telefonoContacto = cliente_telefonoContacto;
        this.email = email;
        this.etiqueta = etiqueta;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getValorProducto() {
        return valorProducto;
    }

    public void setValorProducto(String valorProducto) {
        this.valorProducto = valorProducto;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getSubCodigoProducto() {
        return subCodigoProducto;
    }

    public void setSubCodigoProducto(String subCodigoProducto) {
        this.subCodigoProducto = subCodigoProducto;
    }

    public String getCliente_identificacion() {
        return cliente_identificacion;
    }

    public void setCliente_identificacion(String cliente_identificacion) {
        this.cliente_identificacion = cliente_identificacion;
    }

    /**
     * The phone is a String, so leading zeros and a plus sign are kept as entered.
     */
    public String getCliente_telefonoContacto() {
        return cliente_telefonoContacto;
    }

    public void setCliente_telefonoContacto(String cliente_telefonoContacto) {
        this.cliente_telefonoContacto = cliente_telefonoContacto;
    }
}
