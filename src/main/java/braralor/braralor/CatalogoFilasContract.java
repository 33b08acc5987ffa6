package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoFilasContract {

    public CatalogoFilasContract() {}

    /* Inner class that defines the table contents */
    public static class FilasEntry implements BaseColumns {
        /**
         * These strings are the SQL column names, so renaming one changes the schema. BaseColumns
         * also adds _ID and _COUNT.
         */
        public static final String TABLE_NAME = "Filas";
        public static final String i_IdFila = "i_IdFila"; //int
        public static final String i_CantFilas = "i_CantFilas";//int
        public static final String i_Fila = "i_Fila";//int
        public static final String s_ValorFila= "s_ValorFila"; //string
        public static final String fk_i_IdPagos= "fk_i_IdPagos"; //int
    }

}
