/*
 * Collects one field-visit report on a single form screen and stores it as a single row through
 * DbHelper. onCreate inflates the layout, and init binds every widget and attaches listeners. The
 * radio groups and checkboxes copy the user's current choices into fields as the user works, and
 * the date and time text views open pickers. On submit, check_Validation is consulted first. Then
 * every EditText and TextView is read, together with those cached fields, into a string map keyed
 * by column name, and the map is handed to DbHelper.insert for the field visit report table.
 * Cached answers start as empty strings, so an unanswered question is stored as an empty string.
 */
package com.peldato.ctd_app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener, so one onClick method serves the submit button and the five date
 * and time text views, telling them apart by view id.
 */
public class FieldVisitReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Free-text inputs that hold no state of their own in this class; onClick reads each one's
     * current text only at submit time.
     */
    EditText _et_zone, _et_state, _et_office, _et_arn, _et_gstin, _et_wef, _et_legal_name, _et_trade_name,
            _et_desc_business, _et_task_assign_by, _et_visit_person_name, _et_father_name,
            _et_address, _et_mobile_no, _et_business_main_commodity, _et_area, _et_ewb, _et_reg01,
            _et_name_officer, _et_designation_officer, _et_office_officer, _et_mobileno_officer;
    /**
     * Display-only values: the date and time views are filled through pickers opened from onClick,
     * and whatever text they show when submit is pressed is what gets stored.
     */
    TextView _tv_arn_date, _tv_address, _tv_latitude, _tv_longitude, _tv_date_of_assignment,
            _tv_time_of_assignment, _tv_date_of_visit, _tv_time_of_visit;
    /**
     * Each group has a listener in init that mirrors its selected button into one of the string
     * fields below, so onClick never queries the groups directly.
     */
    RadioGroup _rg_business_found, _rg_status_of_business, _rg_ewb, _rg_recommend, _rg_nature_of_business;
    RadioButton _rb_business_found_yes, _rb_business_found_no, _rb_status_of_business_found,
            _rb_status_of_business_notfound, _rb_status_of_business_yetcommence, _rb_ewb_inward,
            _rb_ewb_outward, _rb_recommend_no_adverse, _rb_recommend_adverse,
            _rb_nature_of_business_manufac, _rb_nature_of_business_trader, _rb_nature_of_business_serviceprovider;
    /**
     * Cached radio answers hold the visible label of the chosen button, not its id, and start as
     * empty strings so they can go straight into the map even if nothing was ever picked.
     */
    String strIsAadharAuth = "", strIsBusinessFound = "", strNatureOfBusiness = "", strStatusOfBusiness = "", strEWB = "", strRecommendAdverse = "";
    CheckBox _cb_pancard, _cb_aadhar, _cb_rent_deed, _cb_electricity_bill, _cb_inward_tax_invoice, _cb_outward_tax_invoice;
    Spinner _spn_designation;
    ImageView _iv_upload_pic;
    Button _btn_submit;
    /**
     * Labels of the currently ticked document checkboxes, in the order they were ticked; the
     * checkbox listeners add and remove entries, and the list is flattened with toString when the
     * report is saved.
     */
    ArrayList<String> arrayListDocumentVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because init's findViewById calls search this
        // content view and would return null otherwise, making the listener registrations below
        // fail.
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * Binds every view field from the layout, then wires the click and change listeners; it must
     * run once per onCreate, before any user interaction, since the listeners are what fill the
     * cached answer fields.
     */
    void init() {
        // Activity title
        setTitle("FORM GST REG-30");

        // Created fresh for each activity instance, so ticked documents are not carried over from
        // a previous screen.
        arrayListDocumentVerify = new ArrayList<>();
        arrayListDocumentVerify.clear();

        // EditText Zone, State, Office, ARN, TV ARN Date, GSTIN, WEF, Legal Name, Trade Name, _et_desc_business, Task assign name
        _et_zone = findViewById(R.id._et_zone);
        _et_state = findViewById(R.id._et_state);
        _et_office = findViewById(R.id._et_office);
        _et_arn = findViewById(R.id._et_arn);
        _tv_arn_date = findViewById(R.id._tv_arn_date);
        _et_gstin = findViewById(R.id._et_gstin);
        _et_wef = findViewById(R.id._et_wef);
        _et_legal_name = findViewById(R.id._et_legal_name);
        _et_trade_name = findViewById(R.id._et_trade_name);
        _et_desc_business = findViewById(R.id._et_desc_business);
        _et_task_assign_by = findViewById(R.id._et_task_assign_by);

        // TextView Date Task Assign, Time Task Assign, Date Visit, Time Visit, Address, Latitude, Longitude
        _tv_date_of_assignment = findViewById(R.id._tv_date_of_assignment);
        _tv_time_of_assignment = findViewById(R.id._tv_time_of_assignment);
        _tv_date_of_visit = findViewById(R.id._tv_date_of_visit);
        _tv_time_of_visit = findViewById(R.id._tv_time_of_visit);
        _tv_address = findViewById(R.id._tv_address);
        _tv_latitude = findViewById(R.id._tv_latitude);
        _tv_longitude = findViewById(R.id._tv_longitude);

        // RadioGroup Business found, Status of Business, EWB, Recommendation, Nature of Business
        _rg_business_found = findViewById(R.id._rg_business_found);
        _rg_status_of_business = findViewById(R.id._rg_status_of_business);
        _rg_ewb = findViewById(R.id._rg_ewb);
        _rg_recommend = findViewById(R.id._rg_recommend);
        _rg_nature_of_business = findViewById(R.id._rg_nature_of_business);

        // RadioButton Business Found YES NO, Status of Business Found, Not Found, Yet to Commence
        // EWB Inward, Outward, Recommended No Adverse, Adverse, Nature of Business
        _rb_business_found_yes = findViewById(R.id._rb_business_found_yes);
        _rb_business_found_no = findViewById(R.id._rb_business_found_no);
        _rb_status_of_business_found = findViewById(R.id._rb_status_of_business_found);
        _rb_status_of_business_notfound = findViewById(R.id._rb_status_of_business_notfound);
        _rb_status_of_business_yetcommence = findViewById(R.id._rb_status_of_business_yetcommence);
        _rb_ewb_inward = findViewById(R.id._rb_ewb_inward);
        _rb_ewb_outward = findViewById(R.id._rb_ewb_outward);
        _rb_recommend_no_adverse = findViewById(R.id._rb_recommend_no_adverse);
        _rb_recommend_adverse = findViewById(R.id._rb_recommend_adverse);
        _rb_nature_of_business_manufac = findViewById(R.id._rb_nature_of_business_manufac);
        _rb_nature_of_business_trader = findViewById(R.id._rb_nature_of_business_trader);
        _rb_nature_of_business_serviceprovider = findViewById(R.id._rb_nature_of_business_serviceprovider);

        // EditText visit person Name, Father Name, Address, Mobile No, Area, EWB, REG-01,
        // officer Name, Designation, Office, Mobile No, Business commodity
        _et_visit_person_name = findViewById(R.id._et_visit_person_name);
        _et_father_name = findViewById(R.id._et_father_name);
        _et_address = findViewById(R.id._et_address);
        _et_mobile_no = findViewById(R.id._et_mobile_no);
        _et_area = findViewById(R.id._et_area);
        _et_ewb = findViewById(R.id._et_ewb);
        _et_reg01 = findViewById(R.id._et_reg01);
        _et_name_officer = findViewById(R.id._et_name_officer);
        _et_designation_officer = findViewById(R.id._et_designation_officer);
        _et_office_officer = findViewById(R.id._et_office_officer);
        _et_mobileno_officer = findViewById(R.id._et_mobileno_officer);
        _et_business_main_commodity = findViewById(R.id._et_business_main_commodity);

        //Designation Spinner
        _spn_designation = findViewById(R.id._spn_designation);

        // CheckBox PAN card, Aadhaar, Rent deed, Electricity bill, Inward and Outward tax invoice
        _cb_pancard = findViewById(R.id._cb_pancard);
        _cb_aadhar = findViewById(R.id._cb_aadhar);
        _cb_rent_deed = findViewById(R.id._cb_rent_deed);
        _cb_electricity_bill = findViewById(R.id._cb_electricity_bill);
        _cb_inward_tax_invoice = findViewById(R.id._cb_inward_tax_invoice);
        _cb_outward_tax_invoice = findViewById(R.id._cb_outward_tax_invoice);

        // ImageView UploadFile
        _iv_upload_pic = findViewById(R.id._iv_upload_pic);

        // Button Submit
        _btn_submit = findViewById(R.id._btn_submit);

        // Button Clickable
        _btn_submit.setOnClickListener(this);

        // TextView Click Event
        _tv_arn_date.setOnClickListener(this);
        // The visit and assignment date and time views share the same onClick, where the case for
        // each view picks a date or a time picker.
        _tv_date_of_visit.setOnClickListener(this);
        _tv_date_of_assignment.setOnClickListener(this);
        _tv_time_of_assignment.setOnClickListener(this);
        _tv_time_of_visit.setOnClickListener(this);

        // Radio Button Event Listener
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The text of the checked button is stored rather than its id, so the saved value
            // matches the label shown on screen. An id with no case, such as -1 when a group is
            // cleared, leaves the previous answer in place.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_business_found_yes:
                        strIsBusinessFound = _rb_business_found_yes.getText().toString();
                        break;
                    case R.id._rb_business_found_no:
                        strIsBusinessFound = _rb_business_found_no.getText().toString();
                        break;
                }
            }
        });


        _rg_status_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Three-way choice; whichever of found, not found or yet to commence was last checked
            // decides the value stored as status_business_act.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_status_of_business_found:
                        strStatusOfBusiness = _rb_status_of_business_found.getText().toString();
                        break;
                    case R.id._rb_status_of_business_notfound:
                        strStatusOfBusiness = _rb_status_of_business_notfound.getText().toString();
                        break;
                    case R.id._rb_status_of_business_yetcommence:
                        strStatusOfBusiness = _rb_status_of_business_yetcommence.getText().toString();
                        break;

                }
            }
        });


        _rg_ewb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Only the direction label is captured here; the accompanying amount comes separately
            // from _et_ewb at submit.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_ewb_inward:
                        strEWB = _rb_ewb_inward.getText().toString();
                        break;
                    case R.id._rb_ewb_outward:
                        strEWB = _rb_ewb_outward.getText().toString();
                        break;
                }
            }
        });


        _rg_recommend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Case order differs from the other groups, but the switch matches on id, so the order
            // has no effect.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_recommend_adverse:
                        strRecommendAdverse = _rb_recommend_adverse.getText().toString();
                        break;
                    case R.id._rb_recommend_no_adverse:
                        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();
                        break;
                }
            }
        });

        _rg_nature_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Mirrors the chosen nature of business into strNatureOfBusiness, which is saved under
            // the nature_of_business key.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_nature_of_business_manufac:
                        strNatureOfBusiness = _rb_nature_of_business_manufac.getText().toString();
                        break;
                    case R.id._rb_nature_of_business_trader:
                        strNatureOfBusiness = _rb_nature_of_business_trader.getText().toString();
                        break;
                    case R.id._rb_nature_of_business_serviceprovider:
                        strNatureOfBusiness = _rb_nature_of_business_serviceprovider.getText().toString();
                        break;
                }
            }
        });

        // CheckBox Event: keep the list of verified documents in sync


        _cb_pancard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The same add-on-check and remove-on-uncheck pattern is repeated for all six document
            // checkboxes below.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking appends the checkbox label and unticking removes the first equal string.
                // For example, ticking rent deed and then PAN card yields a list with the rent
                // deed label first; unticking rent deed later leaves only the PAN label.
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_pancard.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_pancard.getText().toString());
            }
        });

        _cb_aadhar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_aadhar.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_aadhar.getText().toString());
            }
        });

        _cb_rent_deed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_rent_deed.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_rent_deed.getText().toString());
            }
        });

        _cb_electricity_bill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_electricity_bill.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_electricity_bill.getText().toString());
            }
        });

        _cb_inward_tax_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_inward_tax_invoice.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_inward_tax_invoice.getText().toString());
            }
        });

        // Last of the six; since all of them write to the same list, its final order reflects the
        // sequence of ticks across every box, not the order of the boxes on screen.
        _cb_outward_tax_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    arrayListDocumentVerify.add(_cb_outward_tax_invoice.getText().toString());
                else
                    arrayListDocumentVerify.remove(_cb_outward_tax_invoice.getText().toString());
            }
        });


    }

    /**
     * Handles every click registered in init; the view id chooses between saving the report and
     * opening a picker for one of the date or time fields.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._btn_submit:
                // A report is built and inserted only when check_Validation returns true;
                // otherwise the click does nothing more.
                if (check_Validation()) {
                    HashMap<String, String> map = new HashMap<>();
                    // Each submit gets its own record_id from CommonMethods.getUniqueId, so
                    // pressing submit twice produces two separate rows.
                    map.put("record_id", CommonMethods.getUniqueId());
                    map.put("login_id", "001");
                    map.put("login_name", "Sample User");
                    map.put("login_mobile_no", "5550100000");//Login
                    map.put("Zone", _et_zone.getText().toString());
                    map.put("State", _et_state.getText().toString());
                    map.put("Office", _et_office.getText().toString());
                    map.put("arn", _et_arn.getText().toString());
                    map.put("arn_date", _tv_arn_date.getText().toString());
                    map.put("gstin", _et_gstin.getText().toString());
                    map.put("wef", _et_wef.getText().toString());
                    map.put("legal_name", _et_legal_name.getText().toString());
                    map.put("trade_name", _et_trade_name.getText().toString());
                    // strIsAadharAuth is only read here; no listener in this class changes it, so
                    // the stored value is whatever the field holds at submit.
                    map.put("is_aadhar_auth", strIsAadharAuth);
                    map.put("place_of_business", _et_desc_business.getText().toString());
                    map.put("task_assign_by", _et_task_assign_by.getText().toString());
                    map.put("date_assign_task", _tv_date_of_assignment.getText().toString());
                    map.put("time_assign_task", _tv_time_of_assignment.getText().toString());
                    map.put("date_of_visit", _tv_date_of_visit.getText().toString());
                    map.put("time_of_visit", _tv_time_of_visit.getText().toString());
                    map.put("location_address", _tv_address.getText().toString());
                    map.put("location_latitude", _tv_latitude.getText().toString());
                    map.put("location_longitude", _tv_longitude.getText().toString());
                    map.put("is_business_found", strIsBusinessFound);
                    map.put("visit_person_name", _et_visit_person_name.getText().toString());
                    map.put("visit_person_father_name", _et_father_name.getText().toString());
                    map.put("visit_person_residential_address", _et_address.getText().toString());
                    map.put("visit_person_mobileno", _et_mobile_no.getText().toString());
                    // Uses the spinner's selected item converted with toString, so the saved value
                    // is the item's display text.
                    map.put("visit_person_designation", _spn_designation.getSelectedItem().toString());
                    // Stored as the list's toString form, for example "[A, B]" for two ticked
                    // labels, or "[]" when no document was ticked.
                    map.put("document_verfication", arrayListDocumentVerify.toString());
                    map.put("nature_of_business", strNatureOfBusiness);
                    map.put("business_main_commodity", _et_business_main_commodity.getText().toString());
                    map.put("area_of_business", _et_area.getText().toString());
                    map.put("status_business_act", strStatusOfBusiness);
                    map.put("ewb", strEWB);
                    map.put("ewb_value", _et_ewb.getText().toString());
                    map.put("number_of_existing_gstin", _et_reg01.getText().toString());
                    map.put("recommendation", strRecommendAdverse);
                    map.put("officer_name", _et_name_officer.getText().toString());
                    map.put("officer_designation", _et_designation_officer.getText().toString());
                    map.put("officer_office", _et_office_officer.getText().toString());
                    map.put("officer_mobileno", _et_mobileno_officer.getText().toString());

                    // The map keys act as the column names for the insert, so renaming a key here
                    // must be matched by DbHelper's table definition.
                    new DbHelper(FieldVisitReportActivity.this).insert(map, DbHelper.tbl_field_visit_report);
                    // A second DbHelper instance is created just to log the row count after the
                    // insert, which gives a quick check that the row was added.
                    Log.d(">>>>>Db size", "" + new DbHelper(FieldVisitReportActivity.this).numberOfRows(DbHelper.tbl_field_visit_report));


                }
                break;
            case R.id._tv_arn_date:
                // The last argument is the picker's title, and the TextView passed in is the one
                // that receives the chosen date.
                Utils.setDatePicker(FieldVisitReportActivity.this, _tv_arn_date,"Date");
                break;
            case R.id._tv_date_of_assignment:
                Utils.setDatePicker(FieldVisitReportActivity.this, _tv_date_of_assignment,"Date of Assignment of Task");
                break;
            case R.id._tv_date_of_visit:
                Utils.setDatePicker(FieldVisitReportActivity.this, _tv_date_of_visit,"Date of Visit");
                break;
            case R.id._tv_time_of_assignment:
                // Time fields use CommonMethods rather than Utils; the TextView passed in is where
                // the chosen time appears before submit reads it.
                CommonMethods.setTimePicker(FieldVisitReportActivity.this, _tv_time_of_assignment);
                break;
            case R.id._tv_time_of_visit:
                CommonMethods.setTimePicker(FieldVisitReportActivity.this, _tv_time_of_visit);
                break;
        }

    }

    /**
     * Gate for the submit branch in onClick; it logs a tag on each call, and its boolean result
     * decides whether the report is built and stored.
     */
    boolean check_Validation() {
        Log.d("@@@@check_Validation", "check_Validation");
        return true;
    }
}
