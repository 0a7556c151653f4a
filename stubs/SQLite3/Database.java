/*
 * Stand-in for the SQLite3 Java wrapper, which no registry serves. It keeps plain SQLite files
 * through android.database.sqlite and cannot encrypt them.
 */
package SQLite3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class Database {
    /**
     * open() mode bits: 2 read-write (else read-only), 4 create when missing.
     */
    private static final int MODE_READWRITE = 2;
    private static final int MODE_CREATE = 4;
    private SQLiteDatabase db;

    public void open(String filename, int mode) throws Exception {
        int flags = (mode & MODE_READWRITE) != 0 ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY;
        if ((mode & MODE_CREATE) != 0) {
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        }
        try {
            db = SQLiteDatabase.openDatabase(filename, null, flags);
        } catch (SQLiteException e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * This stand-in cannot encrypt: the key is not applied and the file stays plain.
     */
    public void key(String key) {
        Log.w("SQLite3", "plain SQLite stand-in: cannot encrypt, key not applied");
    }

    /**
     * Every row of the query's result, each value as text (null for NULL).
     */
    public TableResult get_table(String sql) throws Exception {
        TableResult result = new TableResult();
        try (Cursor cursor = openDb().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                result.rows.add(row);
            }
        } catch (SQLiteException e) {
            throw new Exception(e.getMessage());
        }
        return result;
    }

    /**
     * Runs a statement that returns no rows; the callback only matters for queries.
     */
    public void exec(String sql, Callback callback) throws Exception {
        try {
            openDb().execSQL(sql);
        } catch (SQLiteException e) {
            throw new Exception(e.getMessage());
        }
    }

    public void close() throws Exception {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private SQLiteDatabase openDb() throws Exception {
        if (db == null) {
            throw new Exception("database not open");
        }
        return db;
    }
}
