package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentConstructionTest extends FormTestBase {
    static final String GSTIN = "09AADFS1234M1Z2";

    @Before
    public void openForm() throws Exception {
        openDashboard();
        openFromDrawer(R.id.nav_construction_item);
        waitUntil(() -> shownForm() instanceof TestFragmentConstruction);
        searchGstin(dashboard, GSTIN);
        waitUntil(() -> text(R.id._et_trade_name).equals("Shiv Brick Kiln"));
        check(R.id._rb_recommend_adverse);
        check(R.id._rb_status_of_business_found);
    }

    @Test
    public void onlineReportIsPostedAndItsGstinIsThenRefused() throws Exception {
        submit();
        waitUntil(() -> "data send successfully.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = server.reports().getJSONObject(0);
        assertEquals("saveFormStoneBrick", report.getString("action"));
        assertEquals(GSTIN, report.getString("gstin"));
        assertEquals("2", report.getString("bygstnstatus"));
        assertEquals(0, new DbHelper(dashboard).getDataCount(DbHelper.tbl_field_visit_report));

        searchGstin(dashboard, GSTIN);
        waitUntil(() -> ("GSTIN( " + GSTIN + ") already exits in our record.").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineReportIsStoredLocally() throws Exception {
        setOffline();
        submit();
        assertEquals(1, new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "2"));
        assertEquals(0, server.reports().length());
    }
}
