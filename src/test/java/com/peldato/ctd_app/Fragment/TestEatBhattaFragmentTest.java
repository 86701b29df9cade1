package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestEatBhattaFragmentTest extends FormTestBase {

    @Test
    public void kilnFormWithPhotosIsStoredLocally() throws Exception {
        openDashboard();
        openFromDrawer(R.id.nav_eat_bhatta);
        waitUntil(() -> shownForm() instanceof TestEatBhattaFragment);
        assertEquals("Eat Bhatta Form", dashboard.getTitle().toString());

        searchAndFillVisit("09AADFS1234M1Z2", "Shiv Brick Kiln");
        pickPhoto(R.id._iv_upload_person_pic, "1");
        pickPhoto(R.id._iv_upload_premises_pic, "2");
        pickPhoto(R.id._iv_upload_docs_pic, "3");
        Fragment form = shownForm();
        dashboard.findViewById(R.id._btn_submit).performClick();
        waitUntil(() -> shownForm() != form);

        DbHelper db = new DbHelper(dashboard);
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "3"));
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", "09AADFS1234M1Z2"));
        assertEquals(0, server.reports().length());
    }
}
