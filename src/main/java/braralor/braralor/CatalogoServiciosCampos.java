/*
 * Holds one field row of a service as six values set once by the constructor and read through
 * getters; with no setters, a changed row needs a new instance.
 */
package braralor.braralor;

/**
 * Campo de un servicio (tabla ServiciosCampos), en el orden del SELECT de mapeo y DatabaseHelper.
 */
public class CatalogoServiciosCampos {
    private int intcodigoservicio;
    private String etiqueta;
    private int orden;
    private int datosadicionales;
    private int referencia;
    private int posicion;

    /**
     * Every argument but etiqueta is an int, so passing them out of column order compiles and
     * silently puts values in the wrong fields.
     */
    public CatalogoServiciosCampos(int intcodigoservicio, String etiqueta, int orden, int datosadicionales, int referencia, int posicion) {
        this.intcodigoservicio = intcodigoservicio;
        this.etiqueta = etiqueta;
        this.orden = orden;
        this.datosadicionales = datosadicionales;
        this.referencia = referencia;
        this.posicion = posicion;
    }

    public int getIntcodigoservicio() {
        return intcodigoservicio;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public int getDatosadicionales() {
        return datosadicionales;
    }

    public int getReferencia() {
        return referencia;
    }

    public int getPosicion() {
        return posicion;
    }
}
