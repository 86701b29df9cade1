/*
 * Tests the by-GSTIN survey form, opened in setup with its GSTIN already looked up. Online, a
 * submit posts to the test server and leaves nothing locally. Offline, or when the post fails, the
 * survey is kept in the local report table with bygstnstatus "1".
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentByGstTest extends FormTestBase {
    static final String GSTIN = "09AAACR5055K1Z5";

    @Before
    public void openForm() throws Exception {
        openDashboard();
        // The form is built with a mode string and the GSTIN. Setup waits until the lookup has
        // filled in the trade name.
        Utils.addFragmentFromMenu(dashboard, new TestFragmentByGst("GO_GSTIN_FORM", GSTIN));
        waitUntil(() -> shownForm() instanceof TestFragmentByGst && text(R.id._et_trade_name).equals("Ram Steel Traders"));
    }

    @Test
    public void onlineSurveyIsPostedWithItsDocumentPhoto() throws Exception {
        searchAndFillVisit(GSTIN, "Ram Steel Traders");
        type(R.id._et_arn, "AA0907230001234");
        type(R.id.survey_by, "Inspector Sharma");
        type(R.id.survey_date, "16 December 2026");
        type(R.id.survey_diary_number, "D-17");
        pickPhoto(R.id._iv_upload_docs_pic, "doc");
        submit();
        waitUntil(() -> server.reports().length() == 1);
        JSONObject report = server.reports().getJSONObject(0);
        // Posted with action saveFormCenter. CREATED_BY takes the survey_by text, and the one
        // image has type docs_pic.
        assertEquals("saveFormCenter", report.getString("action"));
        assertEquals("1", report.getString("bygstnstatus"));
        assertEquals("Inspector Sharma", report.getString("CREATED_BY"));
        assertEquals("No", report.getString("is_aadhar_auth"));
        assertEquals("docs_pic", report.getJSONArray("images").getJSONObject(0).getString("type"));
        // After a successful post, no copy is kept locally.
        assertEquals(0, new DbHelper(dashboard).getDataCount(DbHelper.tbl_field_visit_report));
    }

    @Test
    public void offlineSurveyIsStoredLocally() throws Exception {
        // Setup has already filled the form, so only the radios are checked before submitting
        // offline.
        setOffline();
        check(R.id._rb_recommend_adverse);
        check(R.id._rb_status_of_business_notfound);
        submit();
        assertEquals(1, new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "1"));
        assertEquals(0, server.reports().length());
    }

    @Test
    public void surveyThatCannotBePostedIsKeptLocally() throws Exception {
        check(R.id._rb_recommend_adverse);
        check(R.id._rb_status_of_business_notfound);
        // The post fails, and the report is kept locally once the failure comes back, hence the
        // wait.
        Constants.BASE_URL = UNREACHABLE;
        submit();
        waitUntil(() -> new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "1") == 1);
    }
}
