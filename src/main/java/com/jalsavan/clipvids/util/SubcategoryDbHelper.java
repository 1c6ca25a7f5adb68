/*
 * Caches subcategories (id, name, url) in the SQLite table tbl_subcategories inside
 * videostatus.db, at schema version 2. openDatabase must run before any query or insert, because
 * every method goes through the database field, which stays null until then;
 * MyApplication.getDbHelper calls it each time. Insert and read methods synchronize on the string
 * literal "dblock". The language interns that literal, so these methods exclude each other across
 * all helper instances and any other code that locks on it. Errors inside them are printed and
 * turned into empty, null or false results instead of being thrown.
 */
package com.jalsavan.clipvids.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalsavan.clipvids.R;

import app.statussaver.model.SubCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubcategoryDbHelper extends SQLiteOpenHelper {
    Context context;
    SQLiteDatabase database;

    public SubcategoryDbHelper(Context context) {
        // Raising this version number (2) makes existing installs run onUpgrade, which drops and
        // recreates the table.
        super(context, "videostatus.db", null, 2);
        this.context = context;
    }

    /**
     * Adds a row on each call without checking for an existing sc_id, so inserting id 3 twice
     * leaves two rows; SQLite assigns sr_id. Returns "1" whether or not the insert succeeded,
     * because failures are only printed.
     */
    public String insertSubcategory(SubCategory sc) {
        synchronized ("dblock") {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sc_id", Integer.valueOf(sc.getId()));
                contentValues.put("sc_name", sc.getName());
                contentValues.put("sc_url", sc.getUrl());
                this.database.insert("tbl_subcategories", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "1";
    }

    /**
     * Removes every row but keeps the table; this method does not take the "dblock" lock.
     */
    public void clearSubcategories() {
        this.database.execSQL("delete from tbl_subcategories");
    }


    /**
     * Turns each row into a new SubCategory, in the order SQLite returns them. An empty table or a
     * query error gives an empty list, never null.
     */
    public List<SubCategory> getAllSubcategories() {
        List<SubCategory> categories = new ArrayList<>();
        synchronized ("dblock") {
            try {
                Cursor cursor = this.database.rawQuery("SELECT * FROM tbl_subcategories", null);
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            SubCategory category = new SubCategory();
                            category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("sc_id")));
                            category.setName(cursor.getString(cursor.getColumnIndexOrThrow("sc_name")));
                            category.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("sc_url")));
                            categories.add(category);
                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categories;
    }


    /**
     * Returns null when no row has this sc_id or the query fails. When several rows share the id,
     * which repeated inserts allow, each is read in turn and the last one read wins.
     */
    public SubCategory getSubcategory(int id) {
        SubCategory category = null;
        synchronized ("dblock") {
            try {
                // Because id is an int, the concatenation can only produce a number, for example
                // "WHERE sc_id = 42".
                Cursor cursor = this.database.rawQuery("SELECT * FROM tbl_subcategories WHERE sc_id = " + id, null);
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            category = new SubCategory();
                            category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("sc_id")));
                            category.setName(cursor.getString(cursor.getColumnIndexOrThrow("sc_name")));
                            category.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("sc_url")));
                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return category;
    }

    /**
     * True when the table holds at least one row; false for an empty table or on any error.
     */
    public boolean hasSubcategories() {
        synchronized ("dblock") {
            try {
                Cursor cursor = this.database.rawQuery("SELECT * FROM tbl_subcategories", null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return false;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Opens the writable connection once and keeps it for the helper's lifetime; later calls do
     * nothing. The first call may create or upgrade the file, which runs onCreate or onUpgrade.
     */
    public void openDatabase() {
        if (this.database == null) {
            this.database = getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("DATABASE_HANDLER", "On create called....!!!");
        db.setLocale(Locale.ENGLISH);
        // sr_id is the row key; sc_id holds the subcategory id and is not unique.
        db.execSQL("CREATE TABLE tbl_subcategories(sr_id INTEGER PRIMARY KEY AUTOINCREMENT,sc_id INTEGER,sc_name TEXT,sc_url TEXT)");
        Log.e("DATABASE_HANDLER", "created....tbl_subcategories");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL(this.context.getString(R.string.foreign_key_status));
            Cursor cursor = db.rawQuery("PRAGMA foreign_keys", null);
            cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("DATABASE_HANDLER", "On upgrade");
        // Moving from version 1 to 2 drops the table, so cached rows are lost and must be inserted
        // again after onCreate rebuilds it.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS tbl_subcategories");
        }
        onCreate(db);
    }
}
