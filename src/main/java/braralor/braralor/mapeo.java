/*
 * Stores and reads the app's local SQLite data: payments and their receipt rows, service
 * catalogues and their input fields, packages, banks, international top-ups, games, streaming
 * products, items, products and key/value parameters. Each method that touches the database gets a
 * handle from the shared helper and runs its statements, and most close that handle before
 * returning, so the methods need no call order beyond constructing the object. Catalogue tables
 * are refreshed by a delete method followed by repeated insert calls. Most lookup methods return
 * insertion-ordered maps from a display label to a code, usually headed by a placeholder entry
 * with an empty value.
 */
package braralor.braralor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class mapeo {
    //creamos el objetos de database
    private database helper;
    //creamos el constructor de la clase mapeo
    public mapeo(Context context){
        // The helper is built once per instance, and a database handle is requested from it on
        // each call, so one instance can serve many calls in a row.
        this.helper = new database(context);
    }

    public List<CatalogoFilas> obtenerFilas(int i_IdPagos){
        //abrimos la base de datos que esta en helper
        SQLiteDatabase db = helper.getWritableDatabase();
        //creamos una lista del catalogo de filas para poder almacenar los datos
        List<CatalogoFilas> list = new ArrayList<CatalogoFilas>();
        //creamos un cursor que va a ejecutar una consulta sql y el cursor se asigna a la varible cursor
        String query= "SELECT * FROM Filas WHERE fk_i_IdPagos = " +""+i_IdPagos+ " ORDER BY i_Fila ASC";
        // Rows belong to one payment through fk_i_IdPagos and come back in ascending i_Fila order,
        // so receipt lines keep the position numbers that agregarFilas stored.
        Cursor cursor = db.rawQuery(query,null);
        //el try catch es usado para gestionar errores y excepciones
        try {
            //movemos el cursor a la primera posicion
            cursor.moveToFirst();
            do {
                // Columns are read by position from SELECT *, so the Filas column order must match
                // the CatalogoFilas constructor: ints at 0, 1, 2 and 4, and a string at 3.
                list.add(new CatalogoFilas(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getInt(4)));
            }while (cursor.moveToNext());
            cursor.close();
        }catch (Exception e){
            Log.e("EXception!!!", " "+e.getMessage());
        }
        // This runs whether or not the read failed, because the catch swallows the exception
        // instead of rethrowing it.
        db.close();
        return list;
    }

    public List<CatalogoServicios> obtenerServicios(boolean solosinformacion){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoServicios> list = new ArrayList<CatalogoServicios>();
        // The inner join counts the ServiciosCampos rows of each service, so a service with no
        // fields is left out, and the third column is that count; for example, a service with
        // three field rows yields cantidad 3.
        String query = "SELECT   s.i_IdServicios, s.s_NameServicio, COUNT(1) cantidad" +
                " FROM Servicios s" +
                " JOIN ServiciosCampos c on c.intservicio = s.i_IdServicios" +
                " Group by s.i_IdServicios, s.s_NameServicio ORDER BY s_NameServicio";
        Log.v("*****",query);
        try {
            Cursor cursor = db.rawQuery(query,null);
            // On an empty result the first getInt throws, the catch logs it, and the method
            // returns an empty list.
            cursor.moveToFirst();
            do{
                CatalogoServicios catalogoservicios = new CatalogoServicios(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
                Log.v("*****",""+cursor.getInt(0));
                list.add(catalogoservicios);
            }while (cursor.moveToNext());
            cursor.close();
        }catch (Exception e){
            Log.v("*****",""+e.getMessage());
        }
        db.close();
        return list;
    }

    /**
     * Inserts one payment row and returns the new row id from SQLiteDatabase.insert, or -1 if the
     * insert failed; agregarFilas, actualizarPago and eliminarVoucher all key on a payment id of
     * this kind.
     */
    public long registrarPago(String s_CodigoUnico, String s_CodigoTransaccion, int fk_Servicios,
                              String s_Referencia, String s_Valor,
                              String s_Fecha, int ib_Confirmacion){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("s_CodigoUnico", s_CodigoUnico);
        contentValues.put("s_CodigoTransacion", s_CodigoTransaccion);
        contentValues.put("fk_Servicios", fk_Servicios);
        contentValues.put("s_Referencia", s_Referencia);
        contentValues.put("s_Valor", s_Valor);
        contentValues.put("s_Fecha", s_Fecha);
        contentValues.put("ib_Confirmacion", ib_Confirmacion);
        // insert reports failure by returning -1 instead of throwing, so the result must be
        // checked before it is used as a payment id.
        long res = db.insert("pagos",null,contentValues);
        db.close();
        return res;
    }
    
    
    /**
     * Adds one receipt line for a payment. i_Fila is the line's position, which obtenerFilas sorts
     * by, and i_CantFilas is stored on every line exactly as given.
     */
    public void agregarFilas(long i_IdPagos, int i_CantFilas, int i_Fila, String s_ValorFila){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fk_i_IdPagos", i_IdPagos);
        contentValues.put("i_CantFilas", i_CantFilas);
        contentValues.put("i_Fila", i_Fila);
        contentValues.put("s_ValorFila", s_ValorFila);
        db.insert("Filas",null,contentValues);
        db.close();
    }

    /**
     * Looks up a service name through a bound argument. If no row matches, the failing getString
     * is caught while name is still empty, so "" is returned. If several rows match, the loop
     * keeps the last one.
     */
    public String searchService(long code){
        String name = "";
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT s_NameServicio FROM Servicios WHERE i_IdServicios=?", new String[]{"" + code});
            cursor.moveToFirst();
            do {
                name = cursor.getString(0);
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
        }
        db.close();
        return name;
    }

    /**
     * Wraps the caller's raw SQL condition into a full SELECT on pagos that only returns payments
     * with confirmation state 1 or 2.
     */
    public List<CatalogoPagos> obtenerPagos(String condicion, boolean con_prefijo){

        if (con_prefijo==true){
            // With con_prefijo true, no space goes before AND, so the caller's condition must end
            // with whitespace. With false, "fk_Servicios=3" becomes "SELECT * FROM pagos WHERE
            // fk_Servicios=3 AND (ib_Confirmacion=1 OR ib_Confirmacion=2)".
            condicion="SELECT * FROM pagos WHERE "+ condicion +"AND (ib_Confirmacion=1 OR ib_Confirmacion=2)";}
        else{
            condicion="SELECT * FROM pagos WHERE "+ condicion +" AND (ib_Confirmacion=1 OR ib_Confirmacion=2)";}
        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoPagos> list = new ArrayList<CatalogoPagos>();
        try {
            Cursor cursor = db.rawQuery(condicion, null);
            cursor.moveToFirst();
            do {
                // Columns are read by position: an int id, five strings, then two ints, so the
                // pagos column order must match the CatalogoPagos constructor.
                CatalogoPagos c = new CatalogoPagos(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getInt(6), cursor.getInt(7));
                list.add(c);
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
        }
        db.close();
        return list;
    }

    //**************************** obtiene el id del pago por referencia y servicio ********************************
    public long obtenerIdxRefPagos(String refidpago, long fkidpago){
        // The reference is bound while the service id is concatenated. The method returns the id
        // of the last matching row, or 0 when nothing matches, so 0 means not found. getInt
        // narrows the id to int before it is widened to long.
        SQLiteDatabase db= helper.getWritableDatabase();
        Cursor cursor= db.rawQuery("SELECT i_IdPagos FROM pagos WHERE s_Referencia = ? AND fk_Servicios = "+fkidpago,new String[]{refidpago});
        long idpago = 0;
        if (cursor.moveToFirst()) {
            do {
                idpago = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return idpago;
    }

    //retorna el id de la operadora
    public String obtenerIdOperadora(String provicer, boolean esdirecto){
        // Maps a provider name to an id string from one of two fixed tables, chosen by esdirecto.
        // An unrecognised name leaves "" as the result. provicer must be non-null, because a
        // switch on a null String throws NullPointerException.
        String idprovider = "";
        if (esdirecto == true) {
            switch (provicer) {
                case "CLARO": {
                    idprovider = "1";
                    break;
                }
                case "MOVISTAR": {
                    idprovider = "2";
                    break;
                }
                case "TVCABLE": {
                    idprovider = "32";
                    break;
                }
                case "DIRECTV": {
                    idprovider = "28";
                    break;
                }
                case "CNT": {
                    idprovider = "27";
                    break;
                }
                case "MAXIPLUS": {
                    idprovider = "11716";
                    break;
                }
                case "TUENTI": {
                    idprovider = "29";
                    break;
                }
                case "AKIMOVIL": {
                    idprovider = "11714";
                    break;
                }
            }
        }
        else {
            // The second table uses the same eight names, but only the first of them maps to the
            // same id in both tables; every other name gets a different id when esdirecto is
            // false.
            switch (provicer) {
                case "CLARO": {
                    idprovider = "1";
                    break;
                }
                case "MOVISTAR": {
                    idprovider = "8";
                    break;
                }
                case "TVCABLE": {
                    idprovider = "4";
                    break;
                }
                case "DIRECTV": {
                    idprovider = "3";
                    break;
                }
                case "CNT": {
                    idprovider = "2";
                    break;
                }
                case "MAXIPLUS": {
                    idprovider = "9";
                    break;
                }
                case "TUENTI": {
                    idprovider = "7";
                    break;
                }
                case "AKIMOVIL": {
                    idprovider = "10";
                    break;
                }
            }
        }
        return idprovider;
    }

    public String obtenerServicio(long i_IdServicio){
        // Same lookup as searchService, but the id is concatenated and the column is read by name
        // rather than by position.
        SQLiteDatabase db = helper.getWritableDatabase();
        String query = "SELECT s_NameServicio FROM Servicios WHERE i_IdServicios="+i_IdServicio;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            String s = "";
            // getCount guards the empty case, so a missing service yields "" without relying on a
            // caught exception, unlike the do-while readers.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                s = cursor.getString(cursor.getColumnIndex("s_NameServicio"));
            }
            cursor.close();
            db.close();
            return s;
        }finally {
            cursor.close();
            db.close();
        }
    }

    public void actualizarPago(long i_IdPagos, int ib_Confirmacion){
        // Changes only the confirmation state of one payment. Because obtenerPagos returns only
        // states 1 and 2, any other value hides the payment from that listing.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ib_Confirmacion",ib_Confirmacion);
        db.update("pagos", contentValues, "i_IdPagos="+i_IdPagos,null);
        db.close();
    }

    public void eliminarVoucher(long i_IdPagos){
        // Removes every receipt line of one payment, but leaves the pagos row itself in place.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("Filas","fk_i_IdPagos="+i_IdPagos,null);
        db.close();
    }

    public List<CatalogoRecargas> buscarRecargas(String dateFrom, String dateTo, int confirmado, String descripcion){

        String consulta ="";
        String estado ="";
        List<String> argumentos = new ArrayList<>();
        // "WHERE 1=1" lets each optional filter be appended with a leading AND, whichever filters
        // apply.
        consulta = "SELECT * FROM recargas WHERE 1=1 ";

        // confirmado 2 means no filter on confirmation. Any other value is matched exactly; for
        // example, 0 appends " AND confirmacion =0".
        if (confirmado != 2){
            estado= " AND confirmacion ="+confirmado;
        }

        // Dates arrive as DD/MM/YYYY and are rearranged to YYYY-MM-DD using fixed substrings (6 to
        // end, 3 to 5, 0 to 2), so input must follow that exact layout. The ISO form then compares
        // correctly as text against strftime's output. An empty string skips this bound.
        if (dateFrom.length() >0){
            estado = estado + " AND strftime('%Y-%m-%d',fecha) >= ?" ;
            argumentos.add(dateFrom.substring(6) + "-" + dateFrom.substring(3, 5) + "-" + dateFrom.substring(0, 2));
        }

        if (dateTo.length() >0){
            // Arguments are added in the same order as their ? placeholders, so the from date,
            // when present, comes before the to date in the array.
            estado = estado + " AND strftime('%Y-%m-%d',fecha) <= ?" ;
            argumentos.add(dateTo.substring(6) + "-" + dateTo.substring(3, 5) + "-" + dateTo.substring(0, 2));
        }

        consulta = consulta+estado;
        Log.v("sql",consulta);

        List<CatalogoRecargas> list = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery(consulta, argumentos.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            do {
                // Fields are read by position from SELECT *: a long id, a string, a float, two
                // strings and an int.
                CatalogoRecargas objcat = new CatalogoRecargas(cursor.getLong(0),cursor.getString(1),cursor.getFloat(2),
                        cursor.getString(3),cursor.getString(4),cursor.getInt(5));
                list.add(objcat);
                Log.v("resultado ","id "+cursor.getLong(0)+ " time "+cursor.getString(1)+ " idc "+cursor.getFloat(2)+ " name "+cursor.getString(3) +" valor "+ cursor.getString(4)+ " lu "+cursor.getInt(5));
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return list;
    }
    //eliminar
    public void drop(String tabla){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only "APAQ" (Paquetes) and "AFARMA" (productos) are recognised, and a null where clause
        // removes all rows of that table. Any other name deletes nothing.
        switch (tabla){
            case "APAQ":{
                db.delete("Paquetes",null,null);
                break;
            }
            case "AFARMA":{
                db.delete("productos",null,null);
                break;
            }
        }
    }

    public void updatePaquetes(String nombre, String codigo){
        // Despite its name, this inserts a new package row. vchOperadora stays null, so these rows
        // never match paquetes(operadora), whose equality test is never true for null.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        Log.v("paquete", nombre +" "+codigo);
        contentValues.put("vchNombrePaquete",nombre);
        contentValues.put("vchCodigoPaquete",codigo);
        db.insert("Paquetes",null,contentValues);
        db.close();
    }
    //paquetes
    public Map<String, String> paquetes(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paquetes = new LinkedHashMap<>();
        // The placeholder is put first so it heads the insertion-ordered map.
        paquetes.put("PAQUETE SELECCIONADO", "");
        try{
            // The label is "$ " + value + " " + name; for example, value "5" and name "PLAN" give
            // "$ 5 PLAN", mapped to the package code. In SQLite, || with a null operand yields
            // null. Rows are sorted by the autoincrement key.
            Cursor cursor = db.rawQuery("SELECT '$ ' || vchValorProducto || ' ' || vchNombrePaquete, vchCodigoPaquete FROM Paquetes ORDER BY intCodigoPaquete",null);
            cursor.moveToFirst();
            do{
                // A repeated label overwrites the earlier code but keeps its first position in the
                // map.
                paquetes.put(cursor.getString(0),cursor.getString(1));
            }while (cursor.moveToNext());
        }catch (Exception e){}
        db.close();
        return paquetes;
    }
    //paquetes por operadora
    public Map<String, String> paquetes(String operadora){
        // Filters by operator through a bound argument. The third column is read only for the log.
        String consulta = "SELECT vchNombrePaquete, vchCodigoPaquete, vchOperadora FROM Paquetes WHERE vchOperadora=? ORDER BY intCodigoPaquete";
        Log.v("sal",consulta);
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paquetes = new LinkedHashMap<>();
        // When the operator has no packages, the placeholder is the only entry returned.
        paquetes.put("PAQUETE SELECCIONADO", "");
        try{
            Cursor cursor = db.rawQuery(consulta,new String[]{operadora});
            cursor.moveToFirst();
            do{
                paquetes.put(cursor.getString(0),cursor.getString(1));
                Log.v("sal",cursor.getString(2));
            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return paquetes;
    }
    //existe tabla
    public boolean isTableExists(String tablename) {
        boolean exists = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        // sqlite_master has one row per table, index, trigger or view, and each row carries a
        // tbl_name. DISTINCT collapses them, so any count above zero means some schema object is
        // recorded under that name.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",new String[]{String.valueOf(tablename)});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                exists = true;
            }
            cursor.close();
        }
        db.close();
        return exists;
    }
    //crear tabla
    public void createTablePaquetes(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Plain CREATE TABLE throws if Paquetes already exists, so call this only after
        // isTableExists("Paquetes") returns false. vchValorProducto defaults to '', so inserts
        // that omit it, such as actualizarTarjetas and updatePaquetes, still satisfy NOT NULL.
        db.execSQL("CREATE TABLE Paquetes (intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vchNombrePaquete TEXT NOT NULL, vchCodigoPaquete TEXT NOT NULL, vchOperadora TEXT, vchValorProducto TEXT NOT NULL DEFAULT '', vchEtiqueta TEXT)");
        db.close();
    }
    //actualizar servicios
    public void actualizarServicios(String idservicio, String nameservicio){
        // The logged INSERT is only text for the log. The real write goes through ContentValues,
        // and if the schema rejects the row, insert returns -1 and nothing is reported.
        Log.v("SQLQUERY1","INSERT INTO Servicios(i_IdServicios,s_NameServicio) VALUES ('"+idservicio+"','"+nameservicio+"')");
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("i_IdServicios", idservicio);
            contentValues.put("s_NameServicio", nameservicio);
            db.insert("Servicios", null, contentValues);
            db.close();
        }catch (Exception e){
        }
    }

    public void deleteServicios(){
        // Clears Servicios ahead of a reload through actualizarServicios. Field definitions in
        // ServiciosCampos are cleared separately by deleteServiciosCampos.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("Servicios",null,null);
        db.close();
    }

    //delete de tarjetas
    public void deleteTarjetas(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties Paquetes, the same table that drop("APAQ") clears, ahead of a reload through
        // actualizarTarjetas.
        db.delete("Paquetes",null,null);
        db.close();
    }

    //actualizar tarjetas
    public void actualizarTarjetas(String idtarjeta, String name, String valor, String operadora){
        Log.v("SQLQUERY","INSERT INTO Paquetes(vchCodigoPaquete,vchNombrePaquete,vchOperadora) VALUES ('"+idtarjeta+"','"+valor+" - "+name+"','"+operadora+"')");

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("vchCodigoPaquete", idtarjeta);
        // The display name is built here; for example, valor "10" and name "PLAN" are stored as
        // "$10 - PLAN", while vchValorProducto is left at its column default.
        contentValues.put("vchNombrePaquete", "$"+valor+" - "+name);
        contentValues.put("vchOperadora", operadora);
        db.insert("Paquetes", null, contentValues);
        db.close();
    }

    //eliminar campos servicios
    public void deleteServiciosCampos(){
        Log.v("XXX__XXX","LLEGA");
        try{
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("ServiciosCampos",null,null);
            db.close();
        }catch(Exception e){
            Log.v("XXX__XXX","E "+e.getMessage().toString());
        }
    }
    //actualizar campos servicios
    public void actualizarServiciosCampos(String intservicio, String etiquesta, String intposicion, String orden, String datosadicionales, String referencia){
        Log.v("SQLQUERY2","INSERT INTO ServiciosCampos(intservicio,etiquesta, intposicion, orden, datosadicionales, referencia) VALUES ('"+intservicio+"','"+etiquesta+"','"+intposicion+"','"+orden+"','"+datosadicionales+"','"+referencia+"')");

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // All values arrive as strings and are stored as given; obtenerCampos later reads orden,
        // datosadicionales, referencia and intposicion back as ints.
        contentValues.put("intservicio", intservicio);
        contentValues.put("etiquesta",etiquesta);
        contentValues.put("intposicion", intposicion);
        contentValues.put("orden", orden);
        contentValues.put("datosadicionales", datosadicionales);
        contentValues.put("referencia", referencia);
        db.insert("ServiciosCampos", null, contentValues);
        db.close();
    }
    //eliminar campos adicionales
    public void deleteServiciosCamposAdicionales(){
        try{
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("ServiciosCamposAdicionales",null,null);
            db.close();
        }catch(Exception e){
            Log.v("XXX__XXX",""+e.getMessage().toString());
        }
    }
    //obtener campos adicionales
    public List<CatalogoServiciosCampos> obtenerCamposAdicionales(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoServiciosCampos> list = new ArrayList<CatalogoServiciosCampos>();

        try{
            // Returns fields of all services whose datosadicionales is 1. The explicit column list
            // fixes the order the CatalogoServiciosCampos constructor expects: service, label,
            // orden, flag, reference, position. This differs from the order used on insert.
            String campos = "SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE datosadicionales = 1";
            Cursor cursor = db.rawQuery(campos,null);
            cursor.moveToFirst();
            do{
                CatalogoServiciosCampos catalogopushservicioCampos = new CatalogoServiciosCampos(cursor.getInt(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5));
                list.add(catalogopushservicioCampos);
            }while (cursor.moveToNext());
            cursor.close();
        }catch(Exception e){
        }
        db.close();
        return list;
    }


    //obtener campos
    public List<CatalogoServiciosCampos> obtenerCampos(int servicio){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoServiciosCampos> list = new ArrayList<CatalogoServiciosCampos>();
        try{
            // Same columns as obtenerCamposAdicionales, limited to one service and sorted by
            // orden; the service id is concatenated into the SQL.
            String campos = "SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE intservicio = " +servicio+ " ORDER BY orden";

            Cursor cursor = db.rawQuery(campos,null);
            cursor.moveToFirst();
            do{
                CatalogoServiciosCampos catalogopushservicioCampos = new CatalogoServiciosCampos(cursor.getInt(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5));
                list.add(catalogopushservicioCampos);

            }while (cursor.moveToNext());
            cursor.close();
        }catch(Exception e){
        }
        db.close();
        return list;
    }

    public void actualizarServiciosCamposAdicionales(String servicio, String posicion, String codigo, String detalle){
        Log.v("SQLQUERY","INSERT INTO ServiciosCamposAdicionales(intservicio,intposicion, codigo, detalle ) VALUES ('"+servicio+"','"+posicion+"','"+codigo+"','"+detalle+"')");

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Stores one selectable option for one field of one service; SpinnerCampos reads options
        // back by the same service and position pair.
        contentValues.put("intservicio",servicio);
        contentValues.put("intposicion",posicion);
        contentValues.put("codigo",codigo);
        contentValues.put("detalle",detalle);
        db.insert("ServiciosCamposAdicionales",null,contentValues);
        db.close();
    }
    //llenar spinner
    public Map<String, String> SpinnerCampos(String servicio, String posicion){
        // Maps option text (detalle) to its code for one service field. Unlike the other lookups
        // there is no placeholder entry, so no matching rows gives an empty map.
        String datos = "SELECT detalle, codigo FROM ServiciosCamposAdicionales WHERE intservicio= ? AND intposicion=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> f = new LinkedHashMap<>();
        try{
            Cursor cursor = db.rawQuery(datos,new String[]{servicio, posicion});
            cursor.moveToFirst();
            do{
                f.put(cursor.getString(0),cursor.getString(1));
            }while (cursor.moveToNext());
        }catch (Exception e){

        }
        db.close();
        return f;
    }
    //delete de bancos
    public void deleteBancos(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears bancocuenta ahead of a reload through actualizarBancos.
        db.delete("bancocuenta",null,null);
        db.close();
    }

    //registrar bancos
    public void actualizarBancos(String codigo, String bancocuenta, String respuesta){
        Log.v("SQLQUERY","INSERT INTO bancocuenta(codigo,bancocuenta, respuesta ) VALUES ('"+codigo+"','"+bancocuenta+"','"+respuesta+"')");

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("codigo",codigo);
        contentValues.put("bancocuenta",bancocuenta);
        contentValues.put("respuesta",respuesta);
        db.insert("bancocuenta",null,contentValues);
        db.close();

    }
    //******************** obtener bancos ********************
    public Map<String, String> ObtenerBancos(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> bancos = new LinkedHashMap<>();
        try{
            Cursor cursor = db.rawQuery("SELECT bancocuenta, codigo, respuesta FROM bancocuenta",null);
            cursor.moveToFirst();
            // The placeholder is added after moveToFirst but before the first read, so with an
            // empty table the throwing getString comes later and the map still holds the
            // placeholder alone.
            bancos.put("SELECCIONE EL BANCO","");
            do{
                bancos.put(cursor.getString(0),cursor.getString(1));
            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return bancos;
    }
    //consulta si el servicio tiene un solo campo
    public boolean ServicioSMS(int codigo){

        SQLiteDatabase db = helper.getWritableDatabase();
        boolean existe = false;
        // HAVING count(1) = 1 keeps the group only when the service has exactly one field row.
        // Zero fields produce no joined rows and two or more fail the HAVING, so both cases return
        // false.
        String query = "SELECT 1 " +
                " FROM Servicios s" +
                " JOIN ServiciosCampos c on c.intservicio = s.i_IdServicios" +
                " WHERE i_IdServicios = "+codigo+"" +
                " Group by s.i_IdServicios, s.s_NameServicio" +
                " HAVING count(1)  = 1 ";

        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0){
                existe = true;
            }
            cursor.close();
        } catch (Exception e) {
        }
        db.close();
        return existe;
    }
    //get parametros
    public String getString(String llave, String valor_defecto){
        String query = "SELECT valor from Parametros WHERE llave=?";
        // Starts from valor_defecto. When the key is absent, the first getString throws and is
        // caught before res changes, so the default is returned.
        String res = valor_defecto;
        SQLiteDatabase db = helper.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery(query,new String[]{llave});
            cursor.moveToFirst();
            do{
                res = cursor.getString(0);
            }while (cursor.moveToNext());
            cursor.close();
        }catch (Exception e){
            Log.v("Eee", ""+e.toString());
        }
        db.close();
        return res;
    }
    //guardar parametro
    public void putString(String llave, String valor){
        Log.v("xxxxxx", valor+" : "+llave);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("valor", valor);
        // Updates only an existing row. A key that has no row is not created, so a later getString
        // for it keeps returning its default.
        db.update("Parametros", contentValues,"llave = ?",new String[]{llave});
        db.close();
    }
    //version
    public String getVersion(){
        // Returns "0" when Parametros has no 'version' row, because the failing read is caught.
        String version = "0";
        SQLiteDatabase db = helper.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery("SELECT valor from Parametros WHERE llave='version'",null);
            cursor.moveToFirst();
            do{
                version =cursor.getString(0);
            }while (cursor.moveToNext());
        }catch (Exception e){}
        db.close();
        return version;
    }
    //subir version
    public void actualizarversion(String version){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("valor", version);
        // Like putString, this only updates an existing 'version' row and never inserts one.
        db.update("Parametros",contentValues,"llave = 'version'",null);
        db.close();
    }





    public void InsertRecargasInt(String pais, String operadora, String producto, String valorproducto, String detalle, String codigoproducto){
        Log.v("SQLQUERY","INSERT INTO recargasInternacionales(pais,Operadora,Producto,ValorProducto,Detalle,CodigoProducto) VALUES ('"+pais+"','"+operadora+"','"+producto+"','"+valorproducto+"','"+detalle+"','"+codigoproducto+"')");

        // Each row is one product value. The chain getPaisesRecargas, getOperadorasIntRecargas,
        // getProductosRecInt, getValoresRecInt, getCodigoRecInt narrows these rows one choice at a
        // time.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("pais", pais);
        contentValues.put("Operadora",operadora);
        contentValues.put("Producto", producto);
        contentValues.put("ValorProducto", valorproducto);
        contentValues.put("Detalle", detalle);
        contentValues.put("CodigoProducto", codigoproducto);
        db.insert("recargasInternacionales", null, contentValues);
        db.close();
    }

    public void eliminarRecargasInt(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // SQLiteDatabase.delete adds a WHERE only for a non-empty clause, so "" removes all rows,
        // just like null.
        db.delete("recargasInternacionales","",null);
        db.close();
    }
    //Retorna Paises
    public Map<String, String> getPaisesRecargas(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();
        paises.put("SELECCIONE PAIS", "");
        try{
            // GROUP BY yields one row per country, and both key and value are the country name.
            Cursor cursor = db.rawQuery("SELECT pais FROM recargasInternacionales GROUP BY pais",null);
            cursor.moveToFirst();
            do{
                paises.put(cursor.getString(0),cursor.getString(0));
            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return paises;
    }

    //Obtiene Operadoras
    public Map<String, String> getOperadorasIntRecargas(String pais){
        String query = "SELECT Operadora FROM recargasInternacionales WHERE pais = ? GROUP BY Operadora";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> operadoras = new LinkedHashMap<>();
        operadoras.put("SELECCIONE OPERADORA", "");
        try{
            Cursor cursor = db.rawQuery(query,new String[]{pais});
            cursor.moveToFirst();
            do{
                // Each operator appears once for the chosen country, used as both key and value.
                operadoras.put(cursor.getString(0),cursor.getString(0));
            }while (cursor.moveToNext());
        }catch (Exception e){
            Log.v("LLEGA", "" + e.toString());
        }
        db.close();
        return operadoras;
    }
    //Obtiene Productos de recargas
    public Map<String, String> getProductosRecInt(String pais, String operadora){
        String query = "SELECT Producto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? GROUP BY Producto";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();
        paises.put("SELECCIONE", "");
        try{
            // The argument order, operadora then pais, matches "Operadora = ? AND pais = ?" in the
            // query.
            Cursor cursor = db.rawQuery(query,new String[]{operadora, pais});
            cursor.moveToFirst();
            do{
                paises.put(cursor.getString(0),cursor.getString(0));
            }while (cursor.moveToNext());
        }catch (Exception e){
            Log.v("LLEGA", "" + e.toString());
        }
        db.close();
        return paises;
    }
    //Obtiene valores
    public Map<String, String> getValoresRecInt(String pais, String operadora, String producto){
        // Ordering casts ValorProducto to a number, so a value of 10 comes before 9; a text sort
        // would put 9 first.
        String query = "SELECT Detalle, ValorProducto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? AND Producto = ? GROUP BY ValorProducto, Detalle ORDER BY Cast(ValorProducto as decimal) DESC";
        Log.v("LLEGA", query);
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();
        paises.put("SELECCIONE VALOR", "");
        try{
            Cursor cursor = db.rawQuery(query,new String[]{operadora, pais, producto});
            cursor.moveToFirst();
            do{
                // For example, detail "PIN" and value "5" give the label "PIN 5" and the value
                // "PIN~5", the exact form getCodigoRecInt splits.
                paises.put(cursor.getString(0)+ " "+cursor.getString(1), (cursor.getString(0)+ "~"+cursor.getString(1)));
            }while (cursor.moveToNext());
        }catch (Exception e){
            Log.v("LLEGA", "" + e.toString());
        }
        db.close();
        return paises;
    }
    //Obtiene el codigo del producto; valores viene como "detalle~valor"
    public String getCodigoRecInt(String pais, String operadora, String producto, String valores){
        String query = "";
        String detalle = "";
        String valor = "";
        try {
            // Splitting on "~" recovers the detail and the value, so the detail must not contain
            // "~". Without any "~", index 1 throws, valor stays "" and detalle keeps the whole
            // string, so no row matches and "" is returned.
            detalle = valores.split("~")[0];
            valor = valores.split("~")[1];
        }catch (Exception e){}
        query = "SELECT CodigoProducto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? AND Producto = ? AND ValorProducto = ? AND Detalle = ? GROUP BY CodigoProducto";
        Log.v("LLEGA", query);
        SQLiteDatabase db = helper.getWritableDatabase();
        String codigo = "";
        try{
            // The bound arguments follow the query's placeholder order: operadora, pais, producto,
            // valor, detalle.
            Cursor cursor = db.rawQuery(query,new String[]{operadora, pais, producto, valor, detalle});
            cursor.moveToFirst();
            do{
                codigo = cursor.getString(0);
            }while (cursor.moveToNext());
        }catch (Exception e){
            Log.v("LLEGA", "" + e.toString());
        }
        db.close();
        return codigo;
    }
    //Método para eliminar los juegos
    public void deleteJuegos(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears juegos ahead of a reload through actualizarJuegos.
        db.delete("juegos",null,null);
        db.close();
    }
    //Método para agregar los juegos
    public void actualizarJuegos(String codigo, String nombre, String valor, String operadora){
        Log.v("SQLQUERY","INSERT INTO juegos(s_Codigo,s_Nombre, s_Valor, s_Operadora ) VALUES ('"+codigo+"','"+nombre+"','"+valor+"','"+operadora+"')");
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("s_Codigo",codigo);
        contentValues.put("s_Nombre",nombre);
        contentValues.put("s_Valor",valor);
        contentValues.put("s_Operadora",operadora);
        db.insert("juegos",null,contentValues);
        db.close();
    }

    public Map<String, String> getjuegosnombre(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paquetes = new LinkedHashMap<>();
        paquetes.put("JUEGO SELECCIONADO", "");
        try{
            // One entry per operator, with the operator name as both key and value;
            // getJuegosValores then lists that operator's games.
            Cursor cursor = db.rawQuery("SELECT s_Operadora FROM juegos GROUP BY s_Operadora",null);
            cursor.moveToFirst();
            do{
                paquetes.put(cursor.getString(0),cursor.getString(0));

            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return paquetes;
    }

    //Método para filtrar los juegos
    public Map<String, String> getJuegosValores(String operadora){
        // Maps each game name to its code. A repeated name keeps its first position but takes the
        // last code.
        String query = "SELECT s_Nombre, s_Codigo FROM juegos WHERE s_Operadora = ?";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();
        paises.put("SELECCIONE UNA OPCION", "");
        try{
            Cursor cursor = db.rawQuery(query,new String[]{operadora});
            cursor.moveToFirst();
            do{
                paises.put(cursor.getString(0), (cursor.getString(1)));
            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return paises;
    }

    // Actualiza la tabla items
    public void actualizarItems(JSONArray arreglo){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears items first, so afterwards the table holds only rows from this array. An element
        // missing intCodigoItem or vchNombreItem throws JSONException inside the try, is skipped,
        // and the loop continues with the next element.
        db.delete("items",null,null);
        for (int i = 0;i< arreglo.length(); i++){
            try {
                JSONObject objeto = arreglo.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("i_id",objeto.getString("intCodigoItem"));
                contentValues.put("i_nombre", objeto.getString("vchNombreItem"));
                db.insert("items",null,contentValues);
            }catch (Exception e){
            }
        }
        db.close();
    }

    public List<CatalogoProductos> obtenerProductos(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoProductos> productos = new ArrayList<>();
        try{
            // Reads the first two columns by position from SELECT *, sorted by vchnombre, so the
            // productos column order must match the CatalogoProductos constructor.
            Cursor cursor = db.rawQuery("SELECT * FROM productos ORDER BY vchnombre",null);
            cursor.moveToFirst();
            do{
                CatalogoProductos p = new CatalogoProductos(cursor.getString(0), cursor.getString(1));
                productos.add(p);
            }while (cursor.moveToNext());
            cursor.close();
        }catch (Exception e){}
        db.close();
        return productos;
    }

    public void updateaProductos(String nombre, String codigo){
        // Inserts rather than updates. The table is emptied beforehand through drop("AFARMA").
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("vchnombre", nombre);
        contentValues.put("vchcodigo", codigo);
        db.insert("productos", null, contentValues);
        db.close();
    }

    public void eliminarCatalogoRecargas(){
        // Clears Operadoras ahead of a reload through InsertCatalogoRecargas.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("Operadoras",null,null);
        db.close();
    }


    public void InsertCatalogoRecargas(String codigo, String nombre){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("vchCodigoOperadora", codigo);
        contentValues.put("vchNombreOperadora", nombre);
        db.insert("Operadoras",null,contentValues);
        db.close();
    }
    public Map<String, String> getIdentificacion(){

        // A fixed map that never touches the database: each label maps to a one-letter code, kept
        // in this order.
        Map<String, String> paquetes = new LinkedHashMap<>();
        paquetes.put("CEDULA", "C");
        paquetes.put("RUC", "R");
        paquetes.put("PASAPORTE", "P");
        return paquetes;
    }

    public Map<String, String> getStreamingnombre(){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paquetes = new LinkedHashMap<>();
        paquetes.put("Seleccione...", "");
        try{
            // Groups by operator and label. If an operator has several labels, the later one
            // overwrites the value while the key keeps its first position.
            Cursor cursor = db.rawQuery("SELECT st_operadora, st_etiqueta FROM Streaming GROUP BY st_operadora, st_etiqueta",null);
            cursor.moveToFirst();
            do{
                Log.v("hola", cursor.getString(0));
                paquetes.put(cursor.getString(0),cursor.getString(1));

            }while (cursor.moveToNext());
        }catch (Exception e){
        }
        db.close();
        return paquetes;
    }

    public Map<String, CatalogoStreaming> getStreamingValores(String operadora){
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, CatalogoStreaming> paquetes = new LinkedHashMap<>();
        // The placeholder maps to null rather than to a record, so code reading values must check
        // for null on the first entry.
        paquetes.put("SELECCIONE UNA OPCION", null);
        // Try-with-resources closes the cursor, and the finally closes the database even on
        // failure. The key is "$" + value + " " + name; for example, "9.99" and "PLAN" give "$9.99
        // PLAN". Rows with the same key keep the last record.
        try (Cursor cursor = db.rawQuery("SELECT ('$' || st_valorproducto || ' ' || st_nombreproducto) AS concatenated_value, st_codigoproducto, st_valorproducto, st_operadora, st_subcodigoproducto, st_clienteidentificacion, st_clientetelefonocontacto, st_email, st_etiqueta FROM Streaming WHERE st_operadora = ?", new String[]{operadora})) {
            if (cursor.moveToFirst()) {
                do {
                    String concatenatedValue = cursor.getString(0);
                    // The constructor takes the product code first, then the label, then the
                    // remaining columns in SELECT order.
                    CatalogoStreaming s = new CatalogoStreaming(cursor.getString(1),
                            concatenatedValue, cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8));

                    paquetes.put(concatenatedValue, s);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return paquetes;
    }

}
