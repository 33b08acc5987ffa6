package braralor.braralor;

/**
 * Elemento de lista con id y nombre; los ArrayAdapter muestran su nombre.
 */
public class GeneralSpinner {
    private int id;
    public String nombre;

    public GeneralSpinner(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
