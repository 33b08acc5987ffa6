/*
 * Dumps the named SQLite database as SQL text into seed_script.sql in the app's private files
 * directory. It lists every table in sqlite_master and writes one INSERT statement per row, with
 * each value written as a literal matching its stored type.
 */
package braralor.braralor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DatabaseExporter {
    public static void exportDatabase(Context context, String databaseName) {
        File dir = context.getFilesDir();
        Log.v("dir",dir.getAbsolutePath());
        // createNewFile leaves an existing file alone, but FileWriter then truncates it, so each
        // export replaces the previous script.
        File file = new File(dir, "seed_script.sql");
        try {
            file.createNewFile();
            FileWriter fileWriter = new FileWriter(file);
            // If no database has this name, an empty one is created, and the script comes out
            // empty.
            SQLiteDatabase db = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            while (c.moveToNext()) {
                String tableName = c.getString(0);
                Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
                while (cursor.moveToNext()) {
                    StringBuilder queryBuilder = new StringBuilder();
                    queryBuilder.append("INSERT INTO ").append(tableName).append(" VALUES (");
                    int columnCount = cursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        if (i > 0) {
                            queryBuilder.append(", ");
                        }
                        // Each cell's runtime type picks the literal form. Text has single quotes
                        // doubled, so it's becomes 'it''s'. Integers and reals are written as
                        // numbers, and NULL is written bare.
                        if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                            queryBuilder.append("'").append(cursor.getString(i).replace("'", "''")).append("'");
                        }
                        else if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                            queryBuilder.append(cursor.getLong(i));
                        }
                        else if (cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                            queryBuilder.append(cursor.getDouble(i));
                        }
                        else if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                            // Blobs become SQLite hex literals. Formatting a byte with %02X treats
                            // it as unsigned, so byte -1 is written FF.
                            queryBuilder.append("X'");
                            for (byte b : cursor.getBlob(i)) {
                                queryBuilder.append(String.format("%02X", b));
                            }
                            queryBuilder.append("'");
                        }
                        else if (cursor.getType(i) == Cursor.FIELD_TYPE_NULL) {
                            queryBuilder.append("NULL");
                        }
                    }
                    queryBuilder.append(");");
                    // One statement per line, in the order the cursor returns the rows.
                    fileWriter.write(queryBuilder.toString()+"\n");
                }
                cursor.close();
            }
            c.close();
            fileWriter.close();
            db.close();
            Log.v("fin","archivo");
        } catch (IOException e) {
            // Only IOException is caught here; it is logged along with its stack trace.
            Log.e("error",e.getMessage().toString());
            e.printStackTrace();
        }
    }

}
