/*
 * A SQLiteOpenHelper base that always passes a null cursor factory to the superclass.
 */
package android.support.tool;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class SqliteHelper extends SQLiteOpenHelper {
    public SqliteHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
