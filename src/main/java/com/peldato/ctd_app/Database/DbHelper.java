package com.peldato.ctd_app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local store of reports kept for sync: one row a report in tbl_field_visit_report and one row
 * a photo in tbl_field_visit_report_image, their columns those of DatabaseFields, all text.
 * Values are always bound, never written into the SQL.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String tbl_field_visit_report = "tbl_field_visit_report";
    public static final String tbl_field_visit_report_image = "tbl_field_visit_report_image";
    Context context;

    public DbHelper(Context context) {
        super(context, "ctd_app.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(tbl_field_visit_report, DatabaseFields.methodDataField(context)));
        db.execSQL(createTable(tbl_field_visit_report_image, DatabaseFields.methodImageField(context)));
    }

    static String createTable(String table, ArrayList<String> columns) {
        return "CREATE TABLE " + table + " (" + String.join(" TEXT, ", columns) + " TEXT)";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(HashMap<String, String> map, String table) {
        ContentValues values = new ContentValues();
        for (String key : map.keySet()) {
            values.put(key, map.get(key));
        }
        return getWritableDatabase().insert(table, null, values);
    }

    public int getDataCount(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    public int numberOfRows(String table) {
        return getDataCount(table);
    }

    public int countWhere(String table, String column, String value) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, column + " = ?", new String[]{value});
    }

    public void deleteData(String value, String table, String column) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{value});
    }
}
