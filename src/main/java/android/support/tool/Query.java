/*
 * Reads columns by name, looking up the index on every call; a name missing from the result makes
 * getColumnIndexOrThrow throw IllegalArgumentException.
 */
package android.support.tool;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor read by column name.
 */
public class Query extends CursorWrapper {

    public Query(Cursor cursor) {
        super(cursor);
    }

    public String getString(String column) {
        return getString(getColumnIndexOrThrow(column));
    }

    public int getInt(String column) {
        return getInt(getColumnIndexOrThrow(column));
    }

    public long getLong(String column) {
        return getLong(getColumnIndexOrThrow(column));
    }
}
