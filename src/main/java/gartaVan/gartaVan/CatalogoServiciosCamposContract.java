/*
 * Names the "ServiciosCampos" table and its six columns as string constants, each value spelled
 * exactly like its constant, such as "etiquesta". Entry implements BaseColumns, so the _ID and
 * _COUNT column names come with it.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.provider.BaseColumns;

public class CatalogoServiciosCamposContract {

    public CatalogoServiciosCamposContract() { }

    public static class Entry implements  BaseColumns{
        public static final String TABLE_NAME = "ServiciosCampos";
        public static final String referencia = "referencia";
        public static final String etiquesta = "etiquesta";
        public static final String datosadicionales = "datosadicionales";
        public static final String intposicion = "intposicion";
        public static final String intservicio = "intservicio";
        public static final String orden = "orden";

    }

}
