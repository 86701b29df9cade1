/*
 * Tests the construction form opened from the drawer. Setup looks up a GSTIN and checks the radios
 * a submit needs. Online, reports are posted with action saveFormStoneBrick, and the same GSTIN is
 * refused on a later search. Offline or on a failed post, they are kept locally with bygstnstatus
 * "2". Choosing no adverse requires a docs photo, taken through the test camera.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentConstructionTest extends FormTestBase {
    static final String GSTIN = "09AADFS1234M1Z2";

    @Before
    public void openForm() throws Exception {
        openDashboard();
        openFromDrawer(R.id.nav_construction_item);
        waitUntil(() -> shownForm() instanceof TestFragmentConstruction);
        // Looks up the GSTIN and waits for its trade name, so every test starts from a filled
        // form.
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
        assertEquals("No", report.getString("is_aadhar_auth"));
        assertEquals(0, new DbHelper(dashboard).getDataCount(DbHelper.tbl_field_visit_report));

        // Searching the posted GSTIN again gives the "already exits" toast.
        searchGstin(dashboard, GSTIN);
        waitUntil(() -> ("GSTIN( " + GSTIN + ") already exits in our record.").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportWithoutAdverseIsPostedWithItsDocsPhoto() throws Exception {
        // With no adverse chosen, the survey fields and a docs photo are filled before submitting.
        check(R.id._rb_recommend_no_adverse);
        type(R.id.survey_by, "Ravi Kumar");
        type(R.id.survey_diary_number, "D-17");
        takePhoto(R.id._iv_upload_docs_pic, Activity.RESULT_OK);
        submit();
        waitUntil(() -> "data send successfully.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = server.reports().getJSONObject(0);
        assertEquals("saveFormStoneBrick", report.getString("action"));
        assertEquals("docs_pic", report.getJSONArray("images").getJSONObject(0).getString("type"));
    }

    @Test
    public void cancelledPhotoIsNotTaken() {
        check(R.id._rb_recommend_no_adverse);
        type(R.id.survey_by, "Ravi Kumar");
        type(R.id.survey_diary_number, "D-17");
        // A cancelled camera result leaves no docs photo, so submit stops at this alert.
        takePhoto(R.id._iv_upload_docs_pic, Activity.RESULT_CANCELED);
        dashboard.findViewById(R.id._btn_submit).performClick();
        assertEquals("Please take Docs Photo !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineReportIsStoredLocally() throws Exception {
        setOffline();
        submit();
        assertEquals(1, new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "2"));
        assertEquals(0, server.reports().length());
    }

    @Test
    public void reportThatCannotBePostedIsKeptLocally() throws Exception {
        // The post fails, and the report is kept locally with bygstnstatus "2" once the failure
        // comes back.
        Constants.BASE_URL = UNREACHABLE;
        submit();
        waitUntil(() -> new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "2") == 1);
    }
}
