/*
 * Names the productos table and its code and name columns, with _ID inherited from BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoProductosContract {
    /* Inner class that defines the table contents */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "productos";
        public static final String vchcodigo = "vchcodigo";
        public static final String vchnombre = "vchnombre";
    }
}
