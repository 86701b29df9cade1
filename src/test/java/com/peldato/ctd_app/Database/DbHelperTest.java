/*
 * Checks that DbHelper stores rows given as column-to-value maps and reads them back through its
 * count, filter, join, update, delete and truncate calls. Each test inserts its own rows into the
 * report or image table and then asserts on counts or on the values that come back. The assertions
 * pin down how each query variant treats its column/value pairs, which are not all tested for
 * equality.
 */
package com.peldato.ctd_app.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    /**
     * Built on the Robolectric application context, so each test's rows go to that context's
     * database.
     */
    DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

    /**
     * Every row gets the same gstin with an apostrophe in it, so a query on gstin also shows that
     * a quote inside a value still matches.
     */
    static HashMap<String, String> image(String recordId, String type) {
        HashMap<String, String> row = new HashMap<>();
        row.put("record_id", recordId);
        row.put("gstin", "09AB'C");
        row.put("form_id", "0000");
        row.put("isSynch", "no");
        row.put("type", type);
        return row;
    }

    @Test
    public void countsAndDeletesOnlyTheMatchingRows() {
        db.insert(image("R1", "person_pic"), DbHelper.tbl_field_visit_report_image);
        db.insert(image("R1", "docs_pic"), DbHelper.tbl_field_visit_report_image);
        db.insert(image("R2", "docs_pic"), DbHelper.tbl_field_visit_report_image);
        assertEquals(3, db.getDataCount(DbHelper.tbl_field_visit_report_image));
        assertEquals(2, db.countWhere(DbHelper.tbl_field_visit_report_image, "record_id", "R1"));
        // All three rows match the quoted gstin, so the quote neither breaks the query nor stops
        // it matching.
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", "09AB'C"));

        // deleteData takes value, table and then column, an order unlike countWhere's table,
        // column, value.
        db.deleteData("R1", DbHelper.tbl_field_visit_report_image, "record_id");
        assertEquals(1, db.getDataCount(DbHelper.tbl_field_visit_report_image));
        assertEquals(0, db.countWhere(DbHelper.tbl_field_visit_report_image, "record_id", "R1"));
    }

    /**
     * Columns read back by the tests that select from either table.
     */
    static final ArrayList<String> COLUMNS = new ArrayList<>(Arrays.asList("record_id", "gstin", "isSynch"));

    /**
     * A null formId leaves form_id out of the row, as the report-table rows below need.
     */
    void insert(String table, String recordId, String gstin, String isSynch, String formId) {
        HashMap<String, String> row = new HashMap<>();
        row.put("record_id", recordId);
        row.put("gstin", gstin);
        row.put("isSynch", isSynch);
        if (formId != null) {
            row.put("form_id", formId);
        }
        db.insert(row, table);
    }

    @Test
    public void sixStringWhereTakesItsSecondPairAsNotEqualAndTheEqualVariantsAsEqual() {
        insert(DbHelper.tbl_field_visit_report_image, "R1", "G1", "no", "0000");
        insert(DbHelper.tbl_field_visit_report_image, "R1", "G1", "no", "1001");
        insert(DbHelper.tbl_field_visit_report_image, "R2", "G2", "no", "1002");
        insert(DbHelper.tbl_field_visit_report_image, "R2", "G2", "yes", "1002");
        String t = DbHelper.tbl_field_visit_report_image;
        ArrayList<String> columns = new ArrayList<>(Arrays.asList("record_id", "form_id"));

        // The first pair is matched as equal and the second as not equal: isSynch = no and form_id
        // != 0000 leaves the 1001 and 1002 rows, so 2.
        assertEquals(2, db.getDataWhere(columns, t, "isSynch", "no", "form_id", "0000").size());
        // The third pair is matched as equal: of the two rows left above, only R1 with 1001 also
        // has record_id R1.
        ArrayList<HashMap<String, String>> rows = db.getDataWhereImage(columns, t, "isSynch", "no", "form_id", "0000", "record_id", "R1");
        assertEquals(1, rows.size());
        // Each returned map holds only the requested columns, here record_id and form_id.
        assertEquals(columns.size(), rows.get(0).size());
        assertEquals("1001", rows.get(0).get("form_id"));
        // Here both pairs are matched as equal, so isSynch = no and form_id = 0000 finds only the
        // first row.
        assertEquals("0000", db.getDataWhereEqual(columns, t, "isSynch", "no", "form_id", "0000").get(0).get("form_id"));
        // isSynch = no and record_id = R1 match the 0000 and 1001 rows.
        assertEquals(2, db.getDataWhereAndEqual(columns, t, "isSynch", "no", "record_id", "R1").size());
        // No match gives an empty list, not null.
        assertTrue(db.getDataWhereEqual(columns, t, "isSynch", "no", "record_id", "R9").isEmpty());
    }

    @Test
    public void crossJoinGivesEachReportWithPendingPhotosOnceWithItsOwnValues() {
        insert(DbHelper.tbl_field_visit_report, "R1", "REPORT'S", "yes", null);
        insert(DbHelper.tbl_field_visit_report, "R2", "G2", "yes", null);
        insert(DbHelper.tbl_field_visit_report_image, "R1", "PHOTO'S", "no", "1001");
        insert(DbHelper.tbl_field_visit_report_image, "R1", "PHOTO'S", "no", "1001");
        insert(DbHelper.tbl_field_visit_report_image, "R2", "G2", "yes", "1002");

        // Joins reports to images on record_id and keeps reports whose images have isSynch no. The
        // lowercase "issynch" still matches, since SQLite column names ignore case. R1 has two
        // pending photos but comes back once, R2's only photo is synched, and the values come from
        // the report row.
        ArrayList<HashMap<String, String>> rows = db.getDataWhereEqualCrossJoin(COLUMNS, DbHelper.tbl_field_visit_report,
                DbHelper.tbl_field_visit_report_image, "record_id", "issynch", "record_id", "no");
        assertEquals(1, rows.size());
        assertEquals("R1", rows.get(0).get("record_id"));
        assertEquals("REPORT'S", rows.get(0).get("gstin"));
        assertEquals("yes", rows.get(0).get("isSynch"));
    }

    @Test
    public void updateChangesEveryMatchingRowAndTruncateEmptiesTheTable() {
        String t = DbHelper.tbl_field_visit_report_image;
        insert(t, "R1", "G1", "no", "0000");
        insert(t, "R1", "G1", "no", "0000");
        insert(t, "R2", "G2", "no", "0000");
        HashMap<String, String> set = new HashMap<>();
        set.put("isSynch", "yes");
        // Every R1 row is set to isSynch yes, so the yes filter below finds both.
        db.updateData(set, "record_id", "R1", t);
        assertEquals(2, db.getDataWhere(COLUMNS, t, "isSynch", "yes").size());
        // The only row still at no is R2's.
        assertEquals("R2", db.getDataWhereLimit(COLUMNS, t, "isSynch", "no").get(0).get("record_id"));
        // Two rows are at yes, but the Limit variant returns one.
        assertEquals(1, db.getDataWhereLimit(COLUMNS, t, "isSynch", "yes").size());

        // After truncate, counts by column and for the whole table are both zero.
        db.truncateData(t);
        assertEquals(0, db.getDataWhereCount(t, "record_id", "R2"));
        assertEquals(0, db.getDataCount(t));
    }
}
