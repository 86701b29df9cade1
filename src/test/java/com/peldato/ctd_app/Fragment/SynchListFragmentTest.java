/*
 * Tests the Synch Data screen, which sends reports stored locally to the test server. Before each
 * test, two pending reports, R1 with two photos and R2 with none, go straight into DbHelper and
 * the list is opened. Tests tap one row's button, Synch All, or call the sync classes directly.
 * They then check what the server received and which local rows were deleted or marked as synched.
 * Several tests point Constants.BASE_URL at an unreachable host to make requests fail.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SynchData.SynchByRId;
import com.peldato.ctd_app.SynchData.SynchDataByService;
import com.peldato.ctd_app.Utils.Constants;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SynchListFragmentTest extends FormTestBase {
    /**
     * Opened on the dashboard in setup and shared by store and the assertions.
     */
    DbHelper db;

    /** Two reports as the forms store them: R1 with two photos, R2 "Found adverse" without any. */
    @Before
    public void storeReportsAndOpenTheList() throws Exception {
        openDashboard();
        db = new DbHelper(dashboard);
        store("R1", "09AAACR5055K1Z5", "Found no adverse", "person_pic", "docs_pic");
        store("R2", "09AADFS1234M1Z2", "Found adverse");
        openFromDrawer(R.id.nav_synch_data);
        waitUntil(() -> shownForm() instanceof SynchListFragment);
    }

    /**
     * Stores one report row with isSynch "no" and bygstnstatus "0", plus one image row per photo
     * type with form_id "0000". The "|" in the person's name checks that the name reaches the
     * server unchanged.
     */
    void store(String recordId, String gstin, String recommendation, String... photos) {
        HashMap<String, String> report = new HashMap<>();
        report.put("record_id", recordId);
        report.put("gstin", gstin);
        report.put("visit_person_name", "Mohan | Lal");
        report.put("recommendation", recommendation);
        report.put("bygstnstatus", "0");
        report.put("isSynch", "no");
        db.insert(report, DbHelper.tbl_field_visit_report);
        for (String type : photos) {
            HashMap<String, String> image = new HashMap<>();
            image.put("record_id", recordId);
            image.put("gstin", gstin);
            image.put("form_id", "0000");
            image.put("isSynch", "no");
            image.put("type", type);
            image.put("image", "iVBORw0KGgo=");
            db.insert(image, DbHelper.tbl_field_visit_report_image);
        }
    }

    @Test
    public void storedReportsAreListedWithSynchAll() {
        assertEquals("Synch Data", dashboard.getTitle().toString());
        assertEquals(2, rows());
        assertEquals("09AAACR5055K1Z5", ((TextView) row(0).findViewById(R.id._tv_gstin)).getText().toString());
        assertEquals("R2", ((TextView) row(1).findViewById(R.id._tv_record_id)).getText().toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id._btn_synch_all).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id._ll_synchall).getVisibility());
    }

    @Test
    public void rowButtonSendsTheFirstReportWithItsPhotos() throws Exception {
        // Any row's button sends the first pending report, here R1 from R2's row.
        row(1).findViewById(R.id._tv_synch_data).performClick();
        waitUntil(() -> "Your data has been synched successfully.".equals(ShadowToast.getTextOfLatestToast()));

        JSONArray reports = server.reports();
        assertEquals(1, reports.length());
        assertEquals("Mohan | Lal", reports.getJSONObject(0).getString("visit_person_name"));
        // R1's two stored photos travel inside the report as its images array.
        assertEquals(2, reports.getJSONObject(0).getJSONArray("images").length());
        // The sent report and its photos are removed locally, while R2 stays pending.
        assertEquals(0, db.countWhere(DbHelper.tbl_field_visit_report, "record_id", "R1"));
        assertEquals(0, db.countWhere(DbHelper.tbl_field_visit_report_image, "record_id", "R1"));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "record_id", "R2"));
    }

    @Test
    public void synchAllSendsEveryReportThenEmptiesTheTables() throws Exception {
        dashboard.findViewById(R.id._btn_synch_all).performClick();
        waitUntil(() -> {
            // Moves the main looper's clock 6 seconds on each poll, so posts delayed on the main
            // thread between reports get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return "SYNCH ALL DONE".equals(ShadowToast.getTextOfLatestToast());
        });

        JSONArray reports = server.reports();
        assertEquals(2, reports.length());
        // Reports arrive in stored order: R1 with its two photos first, then R2.
        assertEquals(2, reports.getJSONObject(0).getJSONArray("images").length());
        assertEquals("Found adverse", reports.getJSONObject(1).getString("recommendation"));
        assertEquals(0, db.getDataCount(DbHelper.tbl_field_visit_report));
        assertEquals(0, db.getDataCount(DbHelper.tbl_field_visit_report_image));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id._tv_nodata).getVisibility());
    }

    @Test
    public void synchAllStoppedByAFailureStartsAfreshOnTheNextTap() throws Exception {
        // Kept so the real server address can be restored for the second tap.
        String serverUrl = Constants.BASE_URL;
        dashboard.findViewById(R.id._btn_synch_all).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Waits until the first report is on the server, then makes the next request fail.
        waitUntil(() -> server.reports().length() == 1);
        Constants.BASE_URL = UNREACHABLE;
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // The run has stopped once the error toast names NoConnectionError and the progress
            // dialog is down.
            return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError") && !ShadowDialog.getLatestDialog().isShowing();
        });

        Constants.BASE_URL = serverUrl;
        dashboard.findViewById(R.id._btn_synch_all).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return "SYNCH ALL DONE".equals(ShadowToast.getTextOfLatestToast());
        });
        // Two reports in all on the server after both runs, so the second run sends only what is
        // still stored.
        assertEquals(2, server.reports().length());
    }

    @Test
    public void failedRowSyncTakesItsProgressDialogDown() throws Exception {
        Constants.BASE_URL = UNREACHABLE;
        // The progress dialog shows straight away and must be dismissed after the request fails.
        SynchByRId.methodGetDbDataById(dashboard, "R1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photosOfSeveralSentReportsAreAllClearedByOneUpload() throws Exception {
        store("R3", "09AAGCK7788Q1Z9", "Found adverse");
        // Sends R2 and R3 without photos; they are marked isSynch yes rather than deleted.
        SynchDataByService.methodGetDbDataById(dashboard, "R2");
        SynchDataByService.methodGetDbDataById(dashboard, "R3");
        waitUntil(() -> db.countWhere(DbHelper.tbl_field_visit_report, "isSynch", "yes") == 2);
        // Each sent report gets a photo carrying its RefId, as saveForm leaves them.
        JSONArray reports = server.reports();
        for (int i = 0; i < reports.length(); i++) {
            HashMap<String, String> image = new HashMap<>();
            image.put("record_id", reports.getJSONObject(i).getString("record_id"));
            // The image's form_id comes from the RefId in the server's copy of the report.
            image.put("form_id", String.valueOf(reports.getJSONObject(i).getInt("RefId")));
            image.put("isSynch", "no");
            image.put("image", "iVBORw0KGgo=");
            db.insert(image, DbHelper.tbl_field_visit_report_image);
        }
        // One upload call clears the reports it covers, R2 and R3, leaving only R1. The two new
        // photos go too, leaving R1's two.
        SynchDataByService.methodImageSendToServerById(dashboard);
        waitUntil(() -> db.getDataCount(DbHelper.tbl_field_visit_report) == 1);
        assertEquals(2, db.getDataCount(DbHelper.tbl_field_visit_report_image));
    }
}
