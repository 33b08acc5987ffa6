/*
 * Names the ServiciosCamposAdicionales table and its four columns: a code, a service number, a
 * detail and a position, with _ID from BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoServiciosAdicionalesContract {
    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "ServiciosCamposAdicionales";
        public static final String codigo = "codigo";
        public static final String intservicio = "intservicio";
        public static final String detalle = "detalle";
        public static final String intposicion = "intposicion";
    }
}
