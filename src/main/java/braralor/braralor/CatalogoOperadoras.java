/*
 * Mutable holder for one operator record, with an int code, a String code and a name.
 */
package braralor.braralor;

/**
 * There is no explicit constructor, so new objects start with intCodigoOperadora at 0 and both
 * Strings null until their setters run.
 */
public class CatalogoOperadoras {

    private int intCodigoOperadora;
    private String vchCodigoOperadora;
    private String vchNombreOperadora;

    public int getIntCodigoOperadora() {
        return intCodigoOperadora;
    }

    public void setIntCodigoOperadora(int intCodigoOperadora) {
        this.intCodigoOperadora = intCodigoOperadora;
    }

    public String getVchNombreOperadora() {
        return vchNombreOperadora;
    }

    public void setVchNombreOperadora(String vchNombreOperadora) {
        this.vchNombreOperadora = vchNombreOperadora;
    }

    public String getVchCodigoOperadora() {
        return vchCodigoOperadora;
    }

    public void setVchCodigoOperadora(String vchCodigoOperadora) {
        this.vchCodigoOperadora = vchCodigoOperadora;
    }
}
