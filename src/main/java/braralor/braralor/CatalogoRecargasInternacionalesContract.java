/*
 * Names the recargasInternacionales table and its six columns, with _ID inherited from
 * BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoRecargasInternacionalesContract {
    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "recargasInternacionales";
        /**
         * This is the only column string here that starts lowercase, so it is "pais", not "Pais".
         */
        public static final String Pais = "pais";
        public static final String Operadora = "Operadora";
        public static final String Producto = "Producto";
        public static final String ValorProducto = "ValorProducto";
        public static final String CodigoProducto = "CodigoProducto";
        public static final String Detalle = "Detalle";
    }
}
