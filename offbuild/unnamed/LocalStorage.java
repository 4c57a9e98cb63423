/*
 * Key/value store on a SQLite table, opened writable through a helper at schema version 1. Table
 * and column names come from the string helper at class initialization. Every public method is
 * synchronized on the instance, so only one thread at a time uses the database handle through this
 * object, and each method closes its cursor in a finally block. Reads come in three forms: a
 * single int, a single value, or a map of matching rows. Writes go through upsert.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class LocalStorage {
    public static final String tableName = StringFog.decrypt("", "");
    public static final String keyColumn = StringFog.decrypt("", "");
    public static final String valueColumn = StringFog.decrypt("", "");
    /**
     * The projection used by lookupValue and queryAll, which read the key and value columns by
     * name from it.
     */
    public static final String[] columns;
    public final SQLiteDatabase database;

    static {
        StringFog.decrypt("", "");
        columns = new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", "")};
    }

    public LocalStorage(Context context, String path) {
        StorageDbHelper dbHelper = new StorageDbHelper(context, path, null, 1);
        this.database = dbHelper.getWritableDatabase();
    }

    public synchronized int queryInt(String key) {
        Cursor cursor = null;
        int result;
        try {
            // Turning '*' into '%', the SQL LIKE wildcard, lets callers pass '*' patterns. For
            // example, "ad*" is bound as "ad%".
            String[] selectionArgs = new String[]{key.replace('*', '%')};
            String countColumn = StringFog.decrypt("", "");
            cursor = this.database.query(tableName, new String[]{countColumn}, StringFog.decrypt("", ""), selectionArgs, (String)null, (String)null, (String)null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first column of the first row is read.
                    result = cursor.getInt(0);
                    return result;
                }
            }

            // A null cursor or an empty result gives 0, so "no rows" and a stored 0 look the same
            // to callers.
            result = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    public synchronized String lookupValue(String key) {
        Cursor cursor = null;
        String result;
        try {
            String selection = StringFog.decrypt("", "");
            // Unlike queryInt and queryAll, the key is bound as given, with no '*' replacement.
            String[] selectionArgs = new String[]{key};
            cursor = this.database.query(tableName, columns, selection, selectionArgs, (String)null, (String)null, (String)null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(valueColumn));
                    return result;
                }
            }

            // A missing key returns null.
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    public synchronized HashMap queryAll(int limit, String pattern) {
        Cursor cursor = null;
        HashMap results = null;

        HashMap found;
        try {
            String[] selectionArgs = new String[]{pattern.replace('*', '%')};
            String selection = StringFog.decrypt("", "");
            String limitStr = (String)null;
            // A limit of 0 or less leaves the limit null, which means no LIMIT clause. For
            // example, limit 5 becomes "5".
            if (limit > 0) {
                limitStr = Integer.toString(limit);
            }

            cursor = this.database.query(tableName, columns, selection, selectionArgs, (String)null, (String)null, (String)null, limitStr);
            results = new HashMap();

            while(cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }

                try {
                    // A row without the expected columns makes getColumnIndexOrThrow throw
                    // IllegalArgumentException. That row is skipped and the loop goes on.
                    int valueIdx = cursor.getColumnIndexOrThrow(valueColumn);
                    int keyIdx = cursor.getColumnIndexOrThrow(keyColumn);
                    String key = cursor.getString(keyIdx);
                    String value = cursor.getString(valueIdx);
                    // If two rows share a key, the later row's value replaces the earlier one in
                    // the map.
                    results.put(key, value);
                } catch (IllegalArgumentException ignored) {
                }
            }

            // With no matching rows the map is empty, not null. If the query itself throws, the
            // exception reaches the caller.
            found = results;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return found;
    }

    public synchronized void upsert(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(valueColumn, value);
        String whereClause = StringFog.decrypt("", "");
        String[] whereArgs = new String[]{key};
        // The update is tried first and matches rows by key. It changes only the value column.
        int updated = this.database.update(tableName, values, whereClause, whereArgs);
        if (updated == 0) {
            // Only when no row matched is the key added, so the replace inserts a new row. For
            // example, on a new key the update returns 0 and the replace then writes both columns.
            values.put(keyColumn, key);
            this.database.replace(tableName, (String)null, values);
        }
    }
}
