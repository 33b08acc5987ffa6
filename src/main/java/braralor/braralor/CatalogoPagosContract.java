package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoPagosContract {

    public CatalogoPagosContract() {}

    /* Inner class that defines the table contents */
    public static class PagosEntry implements BaseColumns {
        public static final String TABLE_NAME = "pagos";
        public static final String i_IdPagos = "i_IdPagos"; //int
        public static final String s_CodigoUnico = "s_CodigoUnico";//string
        public static final String s_CodigoTransacion = "s_CodigoTransacion"; //string
        /**
         * i_Filas has no matching field in CatalogoPagos, so that class never fills it.
         */
        public static final String i_Filas = "i_Filas";
        public static final String fk_Servicios= "fk_Servicios"; //int (llave foranea a tabla de servicios)
        public static final String s_Referencia= "s_Referencia"; //string
        public static final String s_Valor= "s_Valor"; //string
        public static final String s_Fecha= "s_Fecha"; //string
        /**
         * The column is spelled ib_Confirmacion while the model field is ib_confirmacion, so read
         * the cursor through this constant.
         */
        public static final String ib_Confirmacion= "ib_Confirmacion"; //int
    }
}
