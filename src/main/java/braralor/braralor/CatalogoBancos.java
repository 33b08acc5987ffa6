/*
 * Holds one bank entry: an int respuesta and codigoBanco and BancoCuenta strings, all set by the
 * constructor and exposed through plain getters and setters.
 */
package braralor.braralor;

public class CatalogoBancos {
    private int respuesta;
    private String codigoBanco;
    private String BancoCuenta;


    public CatalogoBancos(int respuesta, String codigoBanco, String bancoCuenta) {
        this.respuesta = respuesta;
        this.codigoBanco = codigoBanco;
        // The field name is capitalised, so the parameter does not shadow it and no this. is
        // needed.
        BancoCuenta = bancoCuenta;
    }

    public int getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(int respuesta) {
        this.respuesta = respuesta;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getBancoCuenta() {
        return BancoCuenta;
    }

    public void setBancoCuenta(String bancoCuenta) {
        BancoCuenta = bancoCuenta;
    }
}
