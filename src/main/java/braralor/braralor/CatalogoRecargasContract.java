/*
 * Names the recargas table and its six columns. The column strings equal the CatalogoRecargas
 * field names.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoRecargasContract {
    /* Inner class that defines the table contents */
    public static class recargasEntry implements BaseColumns {
        public static final String TABLE_NAME = "recargas";
        /**
         * Declared as its own column, separate from the _ID name inherited from BaseColumns.
         */
        public static final String idRecarga = "idRecarga";
        public static final String Numero = "Numero";
        public static final String Valor = "Valor";
        public static final String Operador = "Operador";
        public static final String fecha = "fecha";
        public static final String confirmacion = "confirmacion";
    }
}
