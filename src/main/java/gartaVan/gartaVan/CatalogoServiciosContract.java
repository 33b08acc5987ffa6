/*
 * Names the "Servicios" table and its seven columns as string constants, each value spelled the
 * same as its constant name. serviciosEntry implements BaseColumns, so it also carries the _ID and
 * _COUNT names. The outer class has only an empty public constructor; all data is in the nested
 * class.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.provider.BaseColumns;

public class CatalogoServiciosContract {

    public CatalogoServiciosContract() { }

    public static class serviciosEntry implements  BaseColumns{
        public static final String TABLE_NAME = "Servicios";
        public static final String i_IdServicios = "i_IdServicios";
        public static final String s_NameServicio = "s_NameServicio";
        public static final String ComboTipoDocumentoIdentidad = "ComboTipoDocumentoIdentidad";
        public static final String DocumentoIdentificacion = "DocumentoIdentificacion";
        public static final String Nombres = "Nombres";
        public static final String Referencia = "Referencia";
        public static final String ComboServicio = "ComboServicio";

    }
}
