/*
 * Names the ServiciosCampos table and its six columns, with _ID inherited from BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoServiciosCamposContract {
    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "ServiciosCampos";
        public static final String intposicion = "intposicion";
        /**
         * The stored string is "etiquesta", spelled the same as the constant, so queries must use
         * that exact form.
         */
        public static final String etiquesta = "etiquesta";
        public static final String intservicio = "intservicio";
        public static final String referencia = "referencia";
        public static final String orden = "orden";
        public static final String datosadicionales = "datosadicionales";
    }
}
