/*
 * Checks that the older report screens still save their input to the local report table.
 * FieldVisitReportActivity is built and submitted directly. The two visit fragments are each added
 * to the dashboard, filled and submitted one after the other. Both then read back through
 * DbHelper.
 */
package com.peldato.ctd_app.Fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.FieldVisitReportActivity;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The earlier report screens, which nothing opens any more, still store what is entered in them. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFormsTest extends FormTestBase {

    @Test
    public void reportScreenStoresItsNatureOfBusinessAndDocuments() {
        // Built directly with Robolectric, because no menu opens this screen.
        FieldVisitReportActivity form = Robolectric.buildActivity(FieldVisitReportActivity.class).setup().get();
        ((RadioButton) form.findViewById(R.id._rb_nature_of_business_trader)).setChecked(true);
        ((CheckBox) form.findViewById(R.id._cb_pancard)).setChecked(true);
        form.findViewById(R.id._btn_submit).performClick();
        DbHelper db = new DbHelper(form);
        // The trader radio is stored as "Trader" and the checked PAN card box as the list string
        // "[PAN Card]".
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "nature_of_business", "Trader"));
        assertEquals(1, db.countWhere(DbHelper.tbl_field_visit_report, "document_verfication", "[PAN Card]"));
    }

    @Test
    public void visitFormsStoreTheAadhaarBoxAndNoCancelledPhoto() throws Exception {
        openDashboard();
        // Runs the same steps on both fragments, so each one adds one row.
        for (Fragment form : new Fragment[] {new FieldVisitFragment(), new FieldVisitFragmentByGstn()}) {
            Utils.addFragmentFromMenu(dashboard, form);
            waitUntil(() -> shownForm() == form);
            // Cancels the camera, so the form should store no photo.
            takePhoto(R.id._iv_upload_pic, Activity.RESULT_CANCELED);
            type(R.id._et_visit_person_name, "Mohan Lal");
            type(R.id._et_father_name, "Shyam Lal");
            type(R.id._et_address, "4 Chowk, Lucknow");
            type(R.id._et_mobile_no, "9415000101");
            ((Spinner) dashboard.findViewById(R.id._spn_designation)).setSelection(1);
            type(R.id._et_business_main_commodity, "Steel");
            type(R.id._et_area, "1200 sq ft");
            type(R.id._et_ewb, "4");
            dashboard.findViewById(R.id._btn_submit).performClick();
        }
        DbHelper db = new DbHelper(dashboard);
        // Both rows store is_aadhar_auth "No", and both store FileCount "0" because of the
        // cancelled photo.
        assertEquals(2, db.countWhere(DbHelper.tbl_field_visit_report, "is_aadhar_auth", "No"));
        assertEquals(2, db.countWhere(DbHelper.tbl_field_visit_report, "FileCount", "0"));
    }
}
