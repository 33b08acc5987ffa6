package braralor.braralor;

import android.provider.BaseColumns;

/**
 * Names the Servicios table and seven columns: an id, a name and five others.
 */
public class CatalogoServiciosContract {

    /* Inner class that defines the table contents */
    public static class serviciosEntry implements BaseColumns {
        public static final String TABLE_NAME = "Servicios";
        public static final String i_IdServicios = "i_IdServicios"; //int
        /**
         * The column string is singular, while CatalogoServicios and CatalogoPagosServicios use
         * s_NameServicios.
         */
        public static final String s_NameServicio= "s_NameServicio"; //string

        /**
         * This column and the four after it have no matching fields in CatalogoServicios.
         */
        public static final String Nombres= "Nombres";
        public static final String Referencia= "Referencia";
        public static final String DocumentoIdentificacion= "DocumentoIdentificacion";
        public static final String ComboServicio= "ComboServicio";
        public static final String ComboTipoDocumentoIdentidad= "ComboTipoDocumentoIdentidad";
    }
}
