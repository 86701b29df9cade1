package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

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
        pickThreePhotos();
        submit();

        DbHelper db = new DbHelper(dashboard);
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "3"));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "is_aadhar_auth", "No"));
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", "09AADFS1234M1Z2"));
        assertEquals(0, server.reports().length());
    }
}
