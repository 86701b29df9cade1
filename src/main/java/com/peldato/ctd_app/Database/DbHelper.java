/*
 * Keeps field-visit reports and their photos in one SQLite file, in two tables built from the
 * DatabaseFields column lists when the file is first made. Writers take a map of column name to
 * value. Every reader goes through select, which builds a SELECT from a column qualifier, a FROM
 * list and a WHERE tail, and returns each row as a map keyed by the requested names.
 */
package com.peldato.ctd_app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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
    /**
     * Kept for onCreate, which hands it to DatabaseFields for the column lists.
     */
    Context context;

    public DbHelper(Context context) {
        // SQLiteOpenHelper runs onCreate only when "ctd_app.db" does not exist yet, so a changed
        // column list under the same version 1 does not alter tables already on a device.
        super(context, "ctd_app.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(tbl_field_visit_report, DatabaseFields.methodDataField(context)));
        db.execSQL(createTable(tbl_field_visit_report_image, DatabaseFields.methodImageField(context)));
    }

    /**
     * Columns [a, b] for table t give "CREATE TABLE t (a TEXT, b TEXT)": " TEXT, " goes between
     * the names and " TEXT" after the last one.
     */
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
        // Returns the new row id, or -1 when SQLite rejects the row, for example for a map key
        // that is not a column of table.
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

    /**
     * Takes the value first and the table second, unlike countWhere.
     */
    public void deleteData(String value, String table, String column) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{value});
    }

    public int getDataWhereCount(String table, String column, String value) {
        return countWhere(table, column, value);
    }

    public void updateData(HashMap<String, String> map, String whereColumn, String whereValue, String table) {
        ContentValues values = new ContentValues();
        for (String key : map.keySet()) {
            values.put(key, map.get(key));
        }
        // Only the columns named in map change, on every row whose whereColumn equals whereValue.
        getWritableDatabase().update(table, values, whereColumn + " = ?", new String[]{whereValue});
    }

    public void truncateData(String table) {
        // A null WHERE removes all rows, and the table itself stays.
        getWritableDatabase().delete(table, null, null);
    }

    public ArrayList<HashMap<String, String>> getDataWhere(ArrayList<String> columns, String table, String column, String value) {
        return select(columns, "", table, column + " = ?", value);
    }

    /** The second pair is "not equal": image rows whose form_id is no longer "0000" carry the server's RefId. */
    public ArrayList<HashMap<String, String>> getDataWhere(ArrayList<String> columns, String table, String column1, String value1, String column2, String value2) {
        // Rows whose column2 is NULL also drop out, since NULL <> ? is never true in SQL.
        return select(columns, "", table, column1 + " = ? AND " + column2 + " <> ?", value1, value2);
    }

    public ArrayList<HashMap<String, String>> getDataWhereImage(ArrayList<String> columns, String table, String column1, String value1, String column2, String value2, String column3, String value3) {
        return select(columns, "", table, column1 + " = ? AND " + column2 + " <> ? AND " + column3 + " = ?", value1, value2, value3);
    }

    public ArrayList<HashMap<String, String>> getDataWhereEqual(ArrayList<String> columns, String table, String column1, String value1, String column2, String value2) {
        return select(columns, "", table, column1 + " = ? AND " + column2 + " = ?", value1, value2);
    }

    public ArrayList<HashMap<String, String>> getDataWhereAndEqual(ArrayList<String> columns, String table, String column1, String value1, String column2, String value2) {
        return getDataWhereEqual(columns, table, column1, value1, column2, value2);
    }

    public ArrayList<HashMap<String, String>> getDataWhereLimit(ArrayList<String> columns, String table, String column, String value) {
        // The LIMIT sits at the end of the WHERE tail, which works because select appends nothing
        // after it.
        return select(columns, "", table, column + " = ? LIMIT 1", value);
    }

    /**
     * The rows of table1 that have rows in table2 whose column2 equals value, joined on joinColumn1 =
     * joinColumn2, one row per row of table1. The columns are read from table1.
     */
    public ArrayList<HashMap<String, String>> getDataWhereEqualCrossJoin(ArrayList<String> columns, String table1, String table2, String joinColumn1, String column2, String joinColumn2, String value) {
        // Columns [a, b] give "SELECT t1.a, t1.b FROM t1, t2 WHERE t1.j1 = t2.j2 AND t2.c = ?
        // GROUP BY t1.rowid", and the GROUP BY folds several matching t2 rows into one row.
        return select(columns, table1 + ".", table1 + ", " + table2, table1 + "." + joinColumn1 + " = " + table2 + "." + joinColumn2
                + " AND " + table2 + "." + column2 + " = ? GROUP BY " + table1 + ".rowid", value);
    }

    /** One map a row, keyed by the requested column names; an empty list when nothing matches. */
    private ArrayList<HashMap<String, String>> select(ArrayList<String> columns, String qualifier, String from, String where, String... values) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // The qualifier goes before the first column and, through the join separator, before every
        // later one; the values fill the ? marks in order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + qualifier + String.join(", " + qualifier, columns) + " FROM " + from + " WHERE " + where, values);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                // Columns are read by position, so index i is the i-th requested name; with a
                // qualifier the map key is still the bare name.
                row.put(columns.get(i), cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
