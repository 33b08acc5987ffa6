/*
 * Names the bancocuenta table and its columns; Entry also inherits the _ID and _COUNT names from
 * BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoBancosContract {
    public CatalogoBancosContract() {}
    public static class Entry implements BaseColumns{

        public static final String TABLE_NAME="bancocuenta";
        public static final String RESPUESTA="respuesta";
        public static final String CODIGO="codigo";
        public static final String BANCOCUENTA="bancocuenta";

    }

}
