/*
 * Names the Streaming table and its ten columns. Each column string is prefixed with st_ and is
 * fully lowercase.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoStreamingContract {
    /* Inner class that defines the table contents */
    public static class entry implements BaseColumns {
        public static final String TABLE_NAME = "Streaming";
        /**
         * No field in CatalogoStreaming matches this id column.
         */
        public static final String st_IdStreaming = "st_idstreaming";
        /**
         * Each string is the CatalogoStreaming field name lowercased, with underscores removed and
         * st_ added in front, so cliente_telefonoContacto becomes st_clientetelefonocontacto.
         */
        public static final String codigoProducto = "st_codigoproducto";
        public static final String nombreProducto = "st_nombreproducto";
        public static final String valorProducto = "st_valorproducto";
        public static final String operadora = "st_operadora";
        public static final String subCodigoProducto = "st_subcodigoproducto";
        public static final String cliente_identificacion = "st_clienteidentificacion";
        public static final String cliente_telefonoContacto = "st_clientetelefonocontacto";
        public static final String email = "st_email";
        public static final String etiqueta = "st_etiqueta";
    }
}
