/*
 * Names the Operadoras table and its columns in a nested class, which also gets _ID and _COUNT
 * from BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoOperadorasContract {

    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "Operadoras";
        public static final String vchCodigoOperadora = "vchCodigoOperadora";
        public static final String vchNombreOperadora = "vchNombreOperadora";
        /**
         * The three strings equal the field names of CatalogoOperadoras, so a row maps onto that
         * class by matching names.
         */
        public static final String intCodigoOperadora = "intCodigoOperadora";
    }
}
