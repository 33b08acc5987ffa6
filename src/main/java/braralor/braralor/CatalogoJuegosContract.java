/*
 * Names a table called juegos and its four columns, alongside the _ID and _COUNT names that
 * JuegosEntry gets from BaseColumns.
 */
package braralor.braralor;

import android.provider.BaseColumns;

public class CatalogoJuegosContract {
    public CatalogoJuegosContract() {}

    /* Inner class that defines the table contents */
    public static class JuegosEntry implements BaseColumns {
        public static final String TABLE_NAME = "juegos";
        /**
         * The constants are lowercase but the stored strings start with a capital, so s_codigo
         * maps to "s_Codigo".
         */
        public static final String s_codigo = "s_Codigo";
        public static final String s_valor = "s_Valor";
        public static final String s_nombre= "s_Nombre";
        public static final String s_operadora= "s_Operadora";
    }



}
