/*
 * Package record with a numeric code, a name and a String code.
 */
package braralor.braralor;

public class CatalogoPaquetes {

    private int intCodigoPaquete;
    private String vchNombrePaquete;
    private String vchCodigoPaquete;


    /**
     * Only the name and String code are set here, so intCodigoPaquete stays 0 until
     * setIntCodigoPaquete runs. Both arguments are Strings, so swapping them still compiles.
     */
    public CatalogoPaquetes(String vchNombrePaquete, String vchCodigoPaquete) {
        this.vchNombrePaquete = vchNombrePaquete;
        this.vchCodigoPaquete = vchCodigoPaquete;
    }

    public int getIntCodigoPaquete() {
        return intCodigoPaquete;
    }

    public void setIntCodigoPaquete(int intCodigoPaquete) {
        this.intCodigoPaquete = intCodigoPaquete;
    }

    public String getVchNombrePaquete() {
        return vchNombrePaquete;
    }

    public void setVchNombrePaquete(String vchNombrePaquete) {
        this.vchNombrePaquete = vchNombrePaquete;
    }

    public String getVchCodigoPaquete() {
        return vchCodigoPaquete;
    }

    public void setVchCodigoPaquete(String vchCodigoPaquete) {
        this.vchCodigoPaquete = vchCodigoPaquete;
    }
}
