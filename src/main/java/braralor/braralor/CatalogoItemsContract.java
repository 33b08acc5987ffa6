package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoItemsContract {
    /* Inner class that defines the table contents */
    public static class entry implements BaseColumns {
        public static final String TABLE_NAME = "items";
        /**
         * The column strings differ from the constant names, so build queries from the constants.
         */
        public static final String ID = "i_id";
        public static final String NOMBRE = "i_nombre";
    }
}
