/*
 * Exercises the dashboard's visit form against the server that the inherited setup starts on a
 * free local port. The tests cover a GSTIN lookup that prefills the fields, saving a report into
 * DbHelper's tables with or without photos, the submit button coming back after a failed request,
 * and location tracking that follows the form's lifecycle. Every test begins from openDashboard.
 * Each step that waits on the server goes through waitUntil, which idles the main looper so that
 * answers posted to it reach the views and toasts.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest extends FormTestBase {
    /**
     * Must be one of the seed file's registrations: the lookup test expects the server to find it,
     * and the other tests file their reports under it.
     */
    static final String GSTIN = "09AAACR5055K1Z5";

    @Before
    public void openForm() throws Exception {
        openDashboard();
    }

    @Test
    public void searchPrefillsTheFormFromTheServer() throws Exception {
        searchGstin(dashboard, GSTIN);
        // The lookup answer arrives asynchronously; once the trade name shows, the checks below
        // assume the other fields were filled from the same answer.
        waitUntil(() -> text(R.id._et_trade_name).equals("Ram Steel Traders"));
        assertEquals(GSTIN, text(R.id._et_gstin));
        assertEquals("9415000101", text(R.id._et_mobile_no));
        assertEquals("Ram Steel Private Limited", text(R.id._et_legal_name));
        assertEquals("Godown, 4 Naka Hindola,Shop 7, Chowk", text(R.id._et_additional_places));
        assertEquals("7214", text(R.id._et_ewb_outward_hsn));

        // A GSTIN with no registration gets the server's failure answer, and the form is expected
        // to show that message as a toast.
        searchGstin(dashboard, "09ZZZZZ0000Z1Z1");
        waitUntil(() -> "GSTIN not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formWithThreePhotosIsStoredWithThem() throws Exception {
        searchAndFillVisit(GSTIN, "Ram Steel Traders");
        pickThreePhotos();
        submit();

        DbHelper db = new DbHelper(dashboard);
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "gstin", GSTIN));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "0"));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "is_aadhar_auth", "No"));
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", GSTIN));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report_image, "type", "docs_pic"));
        assertEquals("Offline data saved successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankFieldStopsAtItsDialogAndAdverseReportIsStoredWithoutPhotos() throws Exception {
        // Offline from the start, so the completed second submit cannot reach the server and must
        // still leave a row in the local table.
        setOffline();
        dashboard.findViewById(R.id._btn_submit).performClick();
        assertEquals("GSTIN is blank!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        DbHelper db = new DbHelper(dashboard);
        assertEquals(0, db.getDataCount(DbHelper.tbl_field_visit_report));

        type(R.id._et_gstin, GSTIN);
        check(R.id._rb_recommend_adverse);
        check(R.id._rb_status_of_business_notfound);
        submit();
        // An adverse recommendation for a business not found is accepted without photos: its
        // report row counts zero documents and there are no image rows.
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "FileCount_docs", "0"));
        assertEquals(0, db.getDataCount(DbHelper.tbl_field_visit_report_image));
    }

    @Test
    public void failedOnlineCheckLetsSubmitBeTappedAgain() throws Exception {
        type(R.id._et_gstin, GSTIN);
        check(R.id._rb_recommend_adverse);
        check(R.id._rb_status_of_business_notfound);
        // Overrides the address the inherited setup pointed at the server; it is a static field,
        // so the next test's setup points it back.
        Constants.BASE_URL = UNREACHABLE;
        dashboard.findViewById(R.id._btn_submit).performClick();
        waitUntil(() -> dashboard.findViewById(R.id._btn_submit).isEnabled());
        assertEquals(0, new DbHelper(dashboard).getDataCount(DbHelper.tbl_field_visit_report));
    }

    @Test
    public void locationUpdatesStartOnceGrantedAndStopWithTheForm() throws Exception {
        Fragment form = shownForm();
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // Grants the permissions the form asked for and replays the result callback as an
        // approving user would. The array of two grants assumes the request named exactly two
        // permissions.
        shadowOf(dashboard.getApplication()).grantPermissions(request.requestedPermissions);
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(tracking(form));

        // Leaving for the sync list replaces the form, which must then have stopped asking for
        // updates.
        openFromDrawer(R.id.nav_synch_data);
        waitUntil(() -> shownForm() instanceof SynchListFragment);
        assertFalse(tracking(form));
    }

    /** Whether the form has asked for location updates; the updates themselves need Play services. */
    static boolean tracking(Fragment form) throws Exception {
        // getDeclaredField looks only at the form's own runtime class, so renaming isTracking or
        // moving it to a superclass makes this throw NoSuchFieldException.
        Field field = form.getClass().getDeclaredField("isTracking");
        field.setAccessible(true);
        return field.getBoolean(form);
    }
}
