/*
 * Wraps one writable SQLite connection, opened in the constructor from the application context,
 * behind methods that empty whole tables, update or read the Parametros key/value table, read the
 * additional-data rows of ServiciosCampos and run raw SQL text. Every method apart from the
 * constructor and DatabaseHelperClose runs its statement inside synchronized(lock), so calls
 * through one instance never overlap. The constructor must run before any other call, since every
 * method uses the db handle it opens once.
 */
package braralor.braralor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    private static DatabaseHelper instance;
    private WeakReference<Context> contextRef;
    private database helper;
    private SQLiteDatabase db;
    private final Object lock = new Object();

    public DatabaseHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to the Activity or
        // Service that created it.
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        helper = new database(contextRef.get());
        // The single connection used by every method below; it stays open until
        // DatabaseHelperClose.
        db = helper.getWritableDatabase();
    }



    /**
     * Closes the connection, then the helper that opened it.
     */
    public void DatabaseHelperClose() {
        db.close();
        helper.close();
    }

    public void deleteServicios() {
        synchronized (lock) {
            db.delete("Servicios", null, null);
        }
    }

    public void deleteTarjetas() {
        synchronized (lock) {
            try {
                db.delete("Paquetes", null, null);
            }catch (Exception ex){
                Log.v("RESPUESTAXXX", ex.getMessage().toString());
            }
        }
    }

    public void deleteServiciosCampos() {
        synchronized (lock) {
            db.delete("ServiciosCampos", null, null);
        }
    }

    public void deleteServiciosCamposAdicionales() {
        synchronized (lock) {
            db.delete("ServiciosCamposAdicionales", null, null);
        }
    }

    public void eliminarRecargasInt() {
        synchronized (lock) {
            db.delete("recargasInternacionales", "", null);
        }
    }

    public void deleteJuegos() {
        synchronized (lock) {
            try {
                db.delete("juegos", null, null);
            } catch (Exception ex) {
                Log.v("RESULTADOXXXXXXXXX", ""+ex.getMessage().toString());
            }
        }
    }

    public void deleteBancos() {
        synchronized (lock) {
            db.delete("bancocuenta", null, null);
        }
    }

    /**
     * Changes the valor of an existing Parametros row; when no row has that llave, update matches
     * nothing and no row is created.
     */
    public void putString(String key, String val){
        synchronized (lock) {
            ContentValues cv = new ContentValues();
            cv.put("valor", val);
            db.update("Parametros", cv, "llave = ?", new String[]{key});
        }
    }

    public String getVersion(){
        // Starts at "0", which is what comes back when no row matches: moveToFirst fails,
        // getString throws and the empty catch keeps the default. With several matching rows the
        // loop keeps the last one's value.
        String listItem ="0";
        synchronized (lock) {
            try {
                Cursor cursorEmp = db.rawQuery("SELECT valor from Parametros WHERE llave='version'", null);

                cursorEmp.moveToFirst();
                do {
                    listItem = cursorEmp.getString(0);
                } while (cursorEmp.moveToNext());
                cursorEmp.close();
            } catch (Exception ex) {
            }
        }
            return listItem;
    }

    public List<CatalogoServiciosCampos> obtenerCamposAdicionales() {
        synchronized (lock) {
            List<CatalogoServiciosCampos> SelectList = new ArrayList<CatalogoServiciosCampos>();

            try {
                // Columns are read by position, so their order in the SELECT must match the
                // CatalogoServiciosCampos constructor arguments; with no matching row the first
                // getInt throws and the catch returns an empty list.
                Cursor cursorEmp = db.rawQuery("SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE datosadicionales = 1", null);

                cursorEmp.moveToFirst();
                do {
                    SelectList.add(new CatalogoServiciosCampos(
                            cursorEmp.getInt(0),
                            cursorEmp.getString(1),
                            cursorEmp.getInt(2),
                            cursorEmp.getInt(3),
                            cursorEmp.getInt(4),
                            cursorEmp.getInt(5)
                    ));
                } while (cursorEmp.moveToNext());
                cursorEmp.close();
            } catch (Exception ex) {
            }
            return SelectList;
        }
    }

    /**
     * Runs the builder's text as one statement through execSQL; a failure is logged together with
     * the statement and is not passed to the caller.
     */
    public void insertSQLRAW(StringBuilder stringBuilder) {
        Log.v("datoxxxx1www", stringBuilder.toString());
        synchronized (lock) {
            try {
                db.execSQL(stringBuilder.toString());
            } catch (Exception ex) {
                Log.v("datoxxxx1err", "" + ex.getMessage().toString());
                Log.v("datoxxxx1", stringBuilder.toString());
            }
        }
    }

    public void deleteStreaming() {
        synchronized (lock) {
            try {
                db.delete("Streaming", null, null);
            } catch (Exception ex) {
            }

        }
    }
}
