package com.peldato.ctd_app.Database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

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
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", "09AB'C"));

        db.deleteData("R1", DbHelper.tbl_field_visit_report_image, "record_id");
        assertEquals(1, db.getDataCount(DbHelper.tbl_field_visit_report_image));
        assertEquals(0, db.countWhere(DbHelper.tbl_field_visit_report_image, "record_id", "R1"));
    }
}
