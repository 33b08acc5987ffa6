/*
 * Top-up record with a long id, a number, a value, an operator, a date String and an int
 * confirmation flag. Each value is set by the constructor and can be replaced through its setter.
 */
package braralor.braralor;

public class CatalogoRecargas {
    private long idRecarga;
    private String Numero;
    /**
     * The value is a boxed Float, so it can be null, and unboxing a null from getValor into a
     * float throws NullPointerException.
     */
    private Float Valor;
    private String Operador;
    private String fecha;
    private int confirmacion;

    public CatalogoRecargas(long idRecarga, String numero, Float valor, String operador, String fecha,int confirmacion) {
        this.idRecarga = idRecarga;
        // The capitalized fields differ in name from the lowercase parameters, so no this. prefix
        // is needed here.
        Numero = numero;
        Valor = valor;
        Operador = operador;
        this.fecha = fecha;
        this.confirmacion =confirmacion;
    }

    public long getIdRecarga() {
        return idRecarga;
    }

    public void setIdRecarga(long idRecarga) {
        this.idRecarga = idRecarga;
    }

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public Float getValor() {
        return Valor;
    }

    public void setValor(Float valor) {
        Valor = valor;
    }

    public String getOperador() {
        return Operador;
    }

    public void setOperador(String operador) {
        Operador = operador;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getConfirmacion() {
        return confirmacion;
    }

    public void setConfirmacion(int confirmacion) {
        this.confirmacion = confirmacion;
    }
}
