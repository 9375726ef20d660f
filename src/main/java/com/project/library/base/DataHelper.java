/*
 * Wraps a SQLCipher-encrypted SQLite file as two string key-value stores: a user table for
 * settings and a cache table for text keyed by url. The constructor loads the native libraries and
 * then opens the single db handle that every getter and setter uses. Setters first query for an
 * existing row and then update or insert, so each key keeps one row.
 */
package com.project.library.base;

import android.content.ContentValues;
import android.content.Context;
import android.support.tool.Bytes;
import android.support.tool.Query;
import android.support.tool.Str;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper
{
    /**
     * Opened once in the constructor with the package name as the passphrase and shared by all
     * methods.
     */
    public SQLiteDatabase db = null;

    public DataHelper(Context c)
    {
        super(c, "data.db", null, 1);
        // The native SQLCipher libraries must be loaded before getWritableDatabase, or opening the
        // file fails.
        SQLiteDatabase.loadLibs(c);
        db = getWritableDatabase(c.getPackageName());
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the file is first created at version 1; each table uses its key column as
        // the primary key.
        db.execSQL("CREATE TABLE cache(url TEXT NOT NULL,data TEXT,PRIMARY KEY(url));");
        db.execSQL("CREATE TABLE user(key TEXT NOT NULL,value TEXT,PRIMARY KEY(key));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public String getString(String key)
    {
        Query q = new Query(db.rawQuery("select * from user where key=?", new String[]{key}));
        // A missing key yields null.
        String result = q.moveToFirst() ? q.getString("value") : null;
        q.close();
        return result;
    }

    public int getInteger(String key)
    {
        Query q = new Query(db.rawQuery("select * from user where key=?", new String[]{key}));
        // A missing key yields 0, so it cannot be told apart from a stored 0.
        int result = q.moveToFirst() ? q.getInt("value") : 0;
        q.close();
        return result;
    }

    public void setString(String key, String value)
    {
        Query q = new Query(db.rawQuery("select * from user where key=?", new String[]{key}));
        // Update when the key already exists, otherwise insert, keeping one row per key.
        if (q.moveToFirst())
        {
            ContentValues cv = new ContentValues();
            cv.put("value", value);
            db.update("user", cv, "key=?", new String[]{key});
        } else
        {
            ContentValues cv = new ContentValues();
            cv.put("key", key);
            cv.put("value", value);
            db.insert("user", null, cv);
        }
        q.close();
    }

    public void setInteger(String key, int value)
    {
        Query q = new Query(db.rawQuery("select * from user where key=?", new String[]{key}));
        if (q.moveToFirst())
        {
            ContentValues cv = new ContentValues();
            // The value column has TEXT affinity, so SQLite stores the int as text, which
            // getInteger reads back as a number.
            cv.put("value", value);
            db.update("user", cv, "key=?", new String[]{key});
        } else
        {
            ContentValues cv = new ContentValues();
            cv.put("key", key);
            cv.put("value", value);
            db.insert("user", null, cv);
        }
        q.close();
    }

    public void delete(String key)
    {
        // Deleting an absent key changes no rows and raises no error.
        db.delete("user", "key=?", new String[]{"" + key});
    }


    // Cache entries are keyed by the MD5 of the url and stored Base64-encoded
    public String readCache(String url)
    {
        // Hashing gives a fixed-length key for a url of any length, and the same url always maps
        // to the same row.
        url = Str.getMd5(url);
        String data = null, result = null;
        Query q = new Query(db.rawQuery("select * from cache where url=?", new String[]{url}));
        if (q.moveToFirst())
            data = q.getString("data");
        q.close();
        // Decoding happens only when a row was found; a miss returns null.
        if (data != null) result = Bytes.stringBase64Decode(data);

        return result;
    }

    public void writeCache(String url, String data)
    {
        url = Str.getMd5(url);
        // This encoding must stay paired with the decoding in readCache, or rows already cached
        // can no longer be read.
        data = Bytes.stringBase64Encode(data);
        Query q = new Query(db.rawQuery("select * from cache where url=?", new String[]{url}));
        if (q.moveToFirst())
        {
            ContentValues cv = new ContentValues();
            cv.put("data", data);
            db.update("cache", cv, "url=?", new String[]{url});
        } else
        {
            ContentValues cv = new ContentValues();
            cv.put("url", url);
            cv.put("data", data);
            db.insert("cache", null, cv);
        }
        q.close();
    }
}
