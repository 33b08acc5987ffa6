/*
 * Defines the app's local SQLite schema through Android's SQLiteOpenHelper. A new database file
 * gets every table in onCreate, plus the Streaming table and the default Parametros rows. An
 * existing file is instead carried forward by onUpgrade, one version step at a time. Several steps
 * first query sqlite_master through isTableExists, so they can run against a database that already
 * has the table they build.
 */
package braralor.braralor;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class database extends SQLiteOpenHelper {

    public database(Context context) {
        // Android compares this version, 14, with the number stored in the file. A new file gets
        // onCreate only, and a lower stored number triggers onUpgrade with both values.
        super(context, Constantes.NAMEDB, null, 14);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Servicios (i_IdServicios INTEGER PRIMARY KEY, s_NameServicio TEXT, ComboTipoDocumentoIdentidad TEXT, DocumentoIdentificacion TEXT, Nombres TEXT, Referencia TEXT, ComboServicio TEXT)");
        db.execSQL("CREATE TABLE ServiciosCampos (intservicio INTEGER, etiquesta TEXT, intposicion INTEGER, orden INTEGER, datosadicionales INTEGER, referencia INTEGER)");
        db.execSQL("CREATE TABLE ServiciosCamposAdicionales (intservicio INTEGER, intposicion INTEGER, codigo TEXT, detalle TEXT)");
        db.execSQL("CREATE TABLE Paquetes (intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vchNombrePaquete TEXT NOT NULL, vchCodigoPaquete TEXT NOT NULL, vchOperadora TEXT, vchValorProducto TEXT NOT NULL DEFAULT '', vchEtiqueta TEXT)");
        db.execSQL("CREATE TABLE bancocuenta (codigo TEXT, bancocuenta TEXT, respuesta TEXT)");
        db.execSQL("CREATE TABLE recargasInternacionales (pais TEXT, Operadora TEXT, Producto TEXT, ValorProducto TEXT, Detalle TEXT, CodigoProducto TEXT)");
        db.execSQL("CREATE TABLE juegos (s_Codigo TEXT, s_Nombre TEXT, s_Valor TEXT, s_Operadora TEXT)");
        db.execSQL("CREATE TABLE pagos (i_IdPagos INTEGER PRIMARY KEY AUTOINCREMENT, s_CodigoUnico TEXT, s_CodigoTransacion TEXT, s_Referencia TEXT, s_Valor TEXT, s_Fecha TEXT, ib_Confirmacion INTEGER, fk_Servicios INTEGER, i_Filas INTEGER)");
        db.execSQL("CREATE TABLE Filas (i_IdFila INTEGER PRIMARY KEY AUTOINCREMENT, i_CantFilas INTEGER, i_Fila INTEGER, s_ValorFila TEXT, fk_i_IdPagos INTEGER)");
        db.execSQL("CREATE TABLE recargas (idRecarga INTEGER PRIMARY KEY AUTOINCREMENT, Numero TEXT, Valor REAL, Operador TEXT, fecha TEXT, confirmacion INTEGER)");
        db.execSQL("CREATE TABLE productos (vchcodigo TEXT, vchnombre TEXT)");
        db.execSQL("CREATE TABLE items (i_id TEXT, i_nombre TEXT)");
        db.execSQL("CREATE TABLE Operadoras (intCodigoOperadora INTEGER PRIMARY KEY AUTOINCREMENT, vchCodigoOperadora TEXT, vchNombreOperadora TEXT)");
        // The Streaming table and the Parametros rows are added after the base tables, so a fresh
        // database matches one upgraded through versions 12 and 14. Both helpers tolerate existing
        // data, so nothing is duplicated here.
        act_12(db);
        seed(db);
    }

    // Version 14: the Parametros rows that AccountData and mapeo read and update
    private void seed(SQLiteDatabase db)
    {
        // Because llave is the primary key, each parameter name can appear at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS Parametros (llave TEXT PRIMARY KEY, valor TEXT)");
        // Every value is stored as text, including flags and counters such as "false" and "0".
        String[][] filas = {{"usuario", ""}, {"clave", ""}, {"WEB", "false"}, {"recordar", "false"},
                {"version", "0"}, {"phone", "0"}, {"sms", ""}, {"fecha", ""}};
        for (String[] fila : filas) {
            ContentValues cv = new ContentValues();
            cv.put("llave", fila[0]);
            cv.put("valor", fila[1]);
            // CONFLICT_IGNORE keeps any row already present. For example, if "usuario" already
            // holds a saved name when version 14 is applied, that value is left untouched rather
            // than reset to empty.
            db.insertWithOnConflict("Parametros", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private void act_12(SQLiteDatabase db)
    {
        // The guard lets this run both from onCreate and from the version 12 upgrade without a
        // "table already exists" error.
        if (!isTableExists(db,"Streaming")) {
            db.execSQL("CREATE TABLE Streaming (st_idstreaming INTEGER PRIMARY KEY AUTOINCREMENT, st_codigoproducto TEXT, st_nombreproducto TEXT, st_valorproducto TEXT, st_operadora TEXT, st_subcodigoproducto TEXT, st_clienteidentificacion TEXT, st_clientetelefonocontacto TEXT, st_email TEXT, st_etiqueta TEXT)");
        }
    }

    /**
     * onUpgrade runs this for version 2. It creates Paquetes with the same columns onCreate uses.
     */
    public void actualizacion12(SQLiteDatabase db){
        db.execSQL("CREATE TABLE Paquetes (intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vchNombrePaquete TEXT NOT NULL, vchCodigoPaquete TEXT NOT NULL, vchOperadora TEXT, vchValorProducto TEXT NOT NULL DEFAULT '', vchEtiqueta TEXT)");
    }

    public void actualizacion2_3(SQLiteDatabase db){
        // The existence check makes this safe to repeat; versions 3, 4 and 5 all call it.
        if(!isTableExists(db,"Paquetes")){
            createTablePaquetes(db);
        }
    }

    /**
     * Returns true when at least one sqlite_master entry has this tbl_name. DISTINCT collapses the
     * duplicate rows that the table's indexes or triggers would add. The cursor is closed on both
     * paths.
     */
    public boolean isTableExists(SQLiteDatabase db,String table){

        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(table)});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public void createTablePaquetes(SQLiteDatabase db){
        db.execSQL("CREATE TABLE Paquetes (intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vchNombrePaquete TEXT NOT NULL, vchCodigoPaquete TEXT NOT NULL, vchOperadora TEXT, vchValorProducto TEXT NOT NULL DEFAULT '', vchEtiqueta TEXT)");
    }

    private void actualizacion3_4(SQLiteDatabase db){
        // Paquetes must exist before the DELETE, because deleting from a missing table throws.
        actualizacion2_3(db);
        // Clears every row but keeps the table and its columns.
        db.execSQL("delete from "+"Paquetes"+"");
        serviciosIni(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each version's migration step in order
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Versions with no case do nothing. For example, an upgrade from 11 to 14 runs act_12
            // for 12, skips 13 and runs seed for 14.
            switch (version) {
                case 2: actualizacion12(db); break;
                case 3: actualizacion2_3(db); break;
                case 4: actualizacion3_4(db); break;
                // Version 5 empties Servicios rather than dropping it, then hands the table to
                // serviciosIni.
                case 5: actualizacion2_3(db);
                        db.execSQL("delete from "+"Servicios"+"");
                        serviciosIni(db);
                        break;
                case 6: actualizacion6(db); break;
                case 7: act_7(db); break;
                case 9: act_9(db); break;
                case 10: act_10(db); break;
                case 11: act_11(db); break;
                case 12: act_12(db); break;
                case 14: seed(db); break;
            }
        }
    }

    private void act_9(SQLiteDatabase db)
    {
        // Creating the table when it is absent lets the DELETE below run on databases that never
        // had productos.
        if (!isTableExists(db,"productos")) {
            db.execSQL("CREATE TABLE productos (vchcodigo TEXT, vchnombre TEXT)");
        }

        // Clearing the table first means productos ends this step holding exactly one row, AF3,
        // however many rows it held before.
        db.execSQL("DELETE FROM productos");

        db.execSQL("INSERT INTO productos (vchnombre, vchcodigo) VALUES ('$0.15 Asistencia Médica','AF3')");
    }

    private void act_8(SQLiteDatabase db)
    {

        // This step does not clear productos first. productos has no key, so each run appends both
        // rows again.
        if (!isTableExists(db,"productos")) {
            db.execSQL("CREATE TABLE productos (vchcodigo TEXT, vchnombre TEXT)");
        }

        db.execSQL("INSERT INTO productos (vchnombre, vchcodigo) VALUES ('$5.99 Servicio de Telemedicina 30 D - VIGENCIA 30 DIAS MEDICINA GENERAL O  GINECOLOGIA    MAS ENTREGA DE MEDICAMENTOS 1 SOLO EVENTO','AF2')");

        db.execSQL("INSERT INTO productos (vchnombre, vchcodigo) VALUES ('$1.99 Servicio de Telemedicina 7D - VIGENCIA 7 DIAS 1 SOLO EVENTO','AF1')");

    }

    private void act_7(SQLiteDatabase db)
    {
        // i_IdServicios is the primary key, so this insert fails with a constraint error if a row
        // with id 334 already exists. The tab characters around the number are plain SQL
        // whitespace.
        db.execSQL("INSERT INTO Servicios(i_IdServicios, s_NameServicio ) VALUES (\t334\t,' PLANES - ALFATV CABLE')");
    }

    private void act_10(SQLiteDatabase db)
    {
    }

    private void serviciosIni(SQLiteDatabase db)
    {
    }

    private void act_11(SQLiteDatabase db)
    {
    }

    private void actualizacion6(SQLiteDatabase db)
    {
    }

}
