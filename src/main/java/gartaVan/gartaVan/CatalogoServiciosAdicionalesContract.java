/*
 * Holds the table name "ServiciosCamposAdicionales" and its four column names as string constants;
 * Entry implements BaseColumns, so it also inherits the standard _ID and _COUNT column names.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.provider.BaseColumns;

public class CatalogoServiciosAdicionalesContract {

    public CatalogoServiciosAdicionalesContract() { }

    public static class Entry implements  BaseColumns{
        public static final String TABLE_NAME = "ServiciosCamposAdicionales";
        public static final String codigo = "codigo";
        public static final String detalle = "detalle";
        public static final String intservicio = "intservicio";
        public static final String intposicion = "intposicion";
    }


}
