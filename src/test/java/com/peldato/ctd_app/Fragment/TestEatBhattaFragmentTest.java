/*
 * Tests the brick kiln form opened from the drawer. A full visit with three gallery photos is
 * stored locally rather than posted. A submit with one photo too many is refused without storing
 * anything and leaves the Submit button enabled.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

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
        // This form marks its report with bygstnstatus "3".
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "3"));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "is_aadhar_auth", "No"));
        // All three photos are stored under the visit's GSTIN, and nothing reaches the server.
        assertEquals(3, db.countWhere(DbHelper.tbl_field_visit_report_image, "gstin", "09AADFS1234M1Z2"));
        assertEquals(0, server.reports().length());
    }

    @Test
    public void refusedSaveLetsSubmitBeTappedAgain() throws Exception {
        openDashboard();
        openFromDrawer(R.id.nav_eat_bhatta);
        waitUntil(() -> shownForm() instanceof TestEatBhattaFragment);
        searchAndFillVisit("09AADFS1234M1Z2", "Shiv Brick Kiln");
        // Two person photos picked at once make four photos where the form keeps three.
        dashboard.findViewById(R.id._iv_upload_person_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(dashboard).getNextStartedActivityForResult();
        // Builds one result holding two Uris: the first creates the ClipData and the second is
        // added as an item.
        Intent twoPhotos = new Intent();
        for (String name : new String[] {"1", "2"}) {
            Uri uri = Uri.parse("content://gallery.test/photo/" + name);
            shadowOf(dashboard.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PHOTO));
            if (twoPhotos.getClipData() == null) {
                twoPhotos.setClipData(ClipData.newRawUri("", uri));
            } else {
                twoPhotos.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(dashboard).receiveResult(chooser.intent, Activity.RESULT_OK, twoPhotos);
        pickPhoto(R.id._iv_upload_premises_pic, "3");
        pickPhoto(R.id._iv_upload_docs_pic, "4");

        dashboard.findViewById(R.id._btn_submit).performClick();
        // The form refuses to save with this alert. Submit stays enabled for another try, and the
        // report table stays empty.
        assertEquals("Error:Image missing while submit data.!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dashboard.findViewById(R.id._btn_submit).isEnabled());
        assertEquals(0, new DbHelper(dashboard).getDataCount(DbHelper.tbl_field_visit_report));
    }
}
