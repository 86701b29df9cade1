package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Collections;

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
    public void reportWithoutAdverseIsPostedWithItsDocsPhoto() throws Exception {
        check(R.id._rb_recommend_no_adverse);
        type(R.id.survey_by, "Ravi Kumar");
        type(R.id.survey_diary_number, "D-17");
        takeDocsPhoto();
        submit();
        waitUntil(() -> "data send successfully.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = server.reports().getJSONObject(0);
        assertEquals("saveFormStoneBrick", report.getString("action"));
        assertEquals("docs_pic", report.getJSONArray("images").getJSONObject(0).getString("type"));
    }

    /** Taps the docs tile, picks "Take Photo" and lets a camera put one photo at the Uri the form gave. */
    void takeDocsPhoto() {
        ComponentName camera = new ComponentName("camera.test", "camera.test.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(camera, capture);
        dashboard.findViewById(R.id._iv_upload_docs_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        row.setResults(new Object[][] {{"/sdcard/DCIM/docs.png"}});
        shadowOf(dashboard.getContentResolver()).setCursor(uri, row);
        shadowOf(dashboard.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PHOTO));
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void offlineReportIsStoredLocally() throws Exception {
        setOffline();
        submit();
        assertEquals(1, new DbHelper(dashboard).countWhere(DbHelper.tbl_field_visit_report, "bygstnstatus", "2"));
        assertEquals(0, server.reports().length());
    }
}
