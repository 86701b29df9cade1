/*
 * Opens each list screen from the drawer against the data the test server serves after
 * openDashboard. Each test waits for the adapter's row count, then checks row contents, the search
 * box filter, and which form a row's button opens. Typing in the search box filters at once, so
 * row counts are asserted without waiting.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.peldato.ctd_app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends FormTestBase {

    @Before
    public void openLists() throws Exception {
        openDashboard();
    }

    String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    void awaitFormFor(Class<?> form, String tradeName) throws InterruptedException {
        // Waits for both the right form type and the trade name filled in by its GSTIN lookup.
        waitUntil(() -> form.isInstance(shownForm()) && text(R.id._et_trade_name).equals(tradeName));
    }

    @Test
    public void gstinListShowsTheAssignedRegistrationsAndOpensTheForm() throws Exception {
        openFromDrawer(R.id.nav_pending_list);
        waitUntil(() -> rows() == 2);
        assertEquals("GSTIN List", dashboard.getTitle().toString());
        assertEquals("09AADFS1234M1Z2", rowText(1, R.id._tv_gstin));
        assertEquals("Ravi Kumar", rowText(1, R.id._tv_officer_name));
        row(1).findViewById(R.id._tv_go_field_visit_form).performClick();
        awaitFormFor(TestFragment.class, "Shiv Brick Kiln");
    }

    @Test
    public void pendingRecordsCountAndSearchAndOpenTheByGstForm() throws Exception {
        openFromDrawer(R.id.nav_pending_record);
        waitUntil(() -> rows() == 2);
        assertEquals("2", ((TextView) dashboard.findViewById(R.id._tv_total_pending)).getText().toString());
        // "fs12" is part of the GSTIN 09AADFS1234M1Z2, so only that row stays.
        type(R.id._et_search, "fs12");
        assertEquals(1, rows());
        assertEquals("Shiv Brick Kiln", rowText(0, R.id._tv_tradename));
        row(0).findViewById(R.id.already_by_gst).performClick();
        awaitFormFor(TestFragmentByGst.class, "Shiv Brick Kiln");
    }

    @Test
    public void additionalPlacesListOnlyThoseWithPlacesAndNoReport() throws Exception {
        openFromDrawer(R.id.nav_additional_places);
        waitUntil(() -> rows() == 1);
        assertEquals("09AAACR5055K1Z5", rowText(0, R.id._tv_gstin));
        // No listed GSTIN starts with 09AAD, so no rows remain. Clearing the box brings the row
        // back before it is tapped.
        type(R.id._et_search, "09AAD");
        assertEquals(0, rows());
        type(R.id._et_search, "");
        row(0).findViewById(R.id._tv_go_field_visit_form).performClick();
        awaitFormFor(TestFragment.class, "Ram Steel Traders");
    }

    @Test
    public void viewReportsListsWhatTheServerHoldsAndFilters() throws Exception {
        openFromDrawer(R.id.nav_view_report);
        // With no reports on the server, the screen shows a toast and makes the no-data view
        // visible.
        waitUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id._tv_nodata).getVisibility());

        for (String[] report : new String[][]{{"09AAACR5055K1Z5", "Ram Steel Private Limited"}, {"09AADFS1234M1Z2", "Shiv Shakti Bricks"}}) {
            JSONObject json = new JSONObject().put("record_id", report[0]).put("gstin", report[0]).put("legal_name", report[1])
                    .put("trade_name", "T").put("task_assign_by", "JC");
            // Posts two reports through the construction form's sync call. The list is reopened
            // only once the server holds both.
            TestFragmentConstruction.methodRecordApiOfflineDataSynchById(dashboard, "SYNCH", json, "");
        }
        waitUntil(() -> server.reports().length() == 2);
        openFromDrawer(R.id.nav_view_report);
        waitUntil(() -> rows() == 2);
        assertEquals("2", ((TextView) dashboard.findViewById(R.id._tv_total_report)).getText().toString());
        // The lowercase "09aad" still matches, so the filter ignores case.
        type(R.id._et_search, "09aad");
        assertEquals(1, rows());
        type(R.id._et_search, "ram");
        assertEquals(1, rows());
        assertEquals("09AAACR5055K1Z5", rowText(0, R.id._tv_gstin));
        // "shakti" appears in the second report's posted legal name, yet matches no row, so the
        // filter does not search that posted field.
        type(R.id._et_search, "shakti");
        assertEquals(0, rows());
    }
}
