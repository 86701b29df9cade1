/*
 * Helpers for Robolectric tests that drive the report forms inside MainDashboard. openDashboard
 * logs in through ServerTestBase and builds the activity. It must run first, because every other
 * helper finds its views through the dashboard field. View helpers set text, check radios, read
 * the recycler list and the fragment shown in the frame. The photo helpers answer the form's
 * picker dialog and its activity-for-result request with shadow content, so a form receives image
 * bytes without a real gallery or camera.
 */
package com.peldato.ctd_app.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.peldato.ctd_app.MainDashboard;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Collections;

/** A logged-in officer on the dashboard, with helpers to fill the report forms. */
public abstract class FormTestBase extends ServerTestBase {
    /**
     * Fixed image bytes that every picked or captured photo Uri serves as its content.
     */
    static final byte[] PHOTO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGPQiFpAEmIY1TCqYfhqAAC1BSIQblFyIQAAAABJRU5ErkJggg==");
    protected MainDashboard dashboard;

    protected void openDashboard() throws Exception {
        // Logs in before the activity is built, so the dashboard opens for a logged-in officer.
        logIn("EMP1001");
        dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
    }

    /**
     * Runs the drawer item's action as if it were tapped, without opening the drawer.
     */
    protected void openFromDrawer(int item) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The list's row at position, laid out so that its views are bound. */
    protected View row(int position) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerview);
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null. A row that falls below the 4000-pixel
        // height is not bound either.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int rows() {
        RecyclerView list = dashboard.findViewById(R.id.recyclerview);
        // -1 means no adapter is set yet, which differs from a list set up with no rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected Fragment shownForm() {
        // The fragment currently in the frame container, which the form helpers and waits compare
        // against.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected void type(int id, String text) {
        ((EditText) dashboard.findViewById(id)).setText(text);
    }

    protected void check(int id) {
        ((RadioButton) dashboard.findViewById(id)).setChecked(true);
    }

    protected String text(int id) {
        return ((EditText) dashboard.findViewById(id)).getText().toString();
    }

    /** Looks the GSTIN up in the shown form and fills in the rest of a visit. */
    protected void searchAndFillVisit(String gstin, String tradeName) throws InterruptedException {
        // Clears the trade name first, so the wait below passes only once the lookup has filled it
        // again and not on a leftover value.
        type(R.id._et_trade_name, "");
        searchGstin(dashboard, gstin);
        waitUntil(() -> text(R.id._et_trade_name).equals(tradeName));
        type(R.id._et_visit_person_name, "Mohan Lal");
        type(R.id._et_father_name, "Shyam Lal");
        type(R.id._et_address, "4 Chowk, Lucknow");
        ((Spinner) dashboard.findViewById(R.id._spn_designation)).setSelection(1);
        type(R.id._et_area, "1200 sq ft");
        check(R.id._rb_status_of_business_found);
    }

    /** Taps Submit and waits for the form to be replaced by a blank one. */
    protected void submit() throws InterruptedException {
        // Keeps the current fragment so the wait can tell when another one has replaced it.
        Fragment form = shownForm();
        dashboard.findViewById(R.id._btn_submit).performClick();
        waitUntil(() -> shownForm() != form);
    }

    protected void pickThreePhotos() {
        pickPhoto(R.id._iv_upload_person_pic, "1");
        pickPhoto(R.id._iv_upload_premises_pic, "2");
        pickPhoto(R.id._iv_upload_docs_pic, "3");
    }

    /** Taps a photo tile, picks "Choose from Gallery" and returns one photo from the gallery. */
    protected void pickPhoto(int tile, String name) {
        dashboard.findViewById(tile).performClick();
        // Item 1 of the form's photo dialog is "Choose from Gallery".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The intent the form started for a result; the result below must be answered against it.
        ShadowActivity.IntentForResult chooser = shadowOf(dashboard).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://gallery.test/photo/" + name);
        // Registers the bytes before the result arrives, so the form can read the Uri once it has
        // it.
        shadowOf(dashboard.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PHOTO));
        shadowOf(dashboard).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps a photo tile, picks "Take Photo" and lets a camera put one photo at the Uri the form gave, or cancel. */
    protected void takePhoto(int tile, int resultCode) {
        // Registers a camera activity with an IMAGE_CAPTURE filter in the default category, so a
        // capture intent can resolve to an activity on the shadow package manager.
        ComponentName camera = new ComponentName("camera.test", "camera.test.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(camera, capture);
        dashboard.findViewById(tile).performClick();
        // Item 0 of the same dialog is "Take Photo".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // The output Uri the form put into its capture intent; the cursor and bytes below are tied
        // to it.
        Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A one-row cursor whose DATA column gives a file path, for a form that queries the path
        // of the captured Uri.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        row.setResults(new Object[][] {{"/sdcard/DCIM/photo.png"}});
        shadowOf(dashboard.getContentResolver()).setCursor(uri, row);
        shadowOf(dashboard.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PHOTO));
        // Returns an empty intent with the given code. With RESULT_CANCELED the form should keep
        // no photo.
        shadowOf(dashboard).receiveResult(started.intent, resultCode, new Intent());
    }
}
