// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher's native library can't
// load on the JVM, so this hands every call on to android.database.sqlite, without encryption.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class SQLiteDatabase {

    /** SQLCipher's cursor factory type; the stand-in takes only null. */
    public interface CursorFactory {
    }

    /**
     * Every call goes to this platform database; the stub offers only the methods shown, not
     * SQLCipher's rawQuery, transactions or close.
     */
    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; the stand-in has none to load. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /** SQLCipher runs its PRAGMAs (such as rekey) here; plain SQLite ignores the ones it lacks. */
    public void rawExecSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
