/*
 * Runs a field-visit inspection form: it collects visit details, fills taxpayer fields from a
 * GSTIN lookup over the network, attaches photos from the camera or gallery, and saves each
 * validated submission into two local database tables flagged as not yet synced. onCreateView
 * inflates the layout once, then init binds the views and listeners and setData fills defaults,
 * reads GPS, builds checkbox lists and can start a lookup. Listeners write their choices into
 * shared fields (the radio strings, the two checkbox code lists, mArrayUri and position), and the
 * submit branch of onClick reads them all back. After a successful save the fragment is replaced
 * by a fresh, empty copy.
 */
package com.peldato.ctd_app.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.GetLocation;
import com.peldato.ctd_app.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for its own date, time, image, navigation and submit views, so
 * onClick tells them apart by view id.
 */
public class FieldVisitFragment extends Fragment implements View.OnClickListener {
    View view;
    Utils utilsObj;
    /**
     * Empty containers that setData fills with one generated CheckBox per entry of the
     * business-nature and document-verification maps.
     */
    LinearLayout _ll_business_nature, _ll_docs_verify;
    EditText _et_search_gstin, _et_zone, _et_state, _et_office, _et_arn, _et_gstin, _et_wef, _et_legal_name, _et_trade_name,
            _et_desc_business, _et_task_assign_by, _et_visit_person_name, _et_father_name, _et_address, _et_mobile_no, _et_area, _et_ewb,
            _et_reg01, _et_name_officer, _et_designation_officer, _et_office_officer, _et_mobileno_officer, _et_business_main_commodity;
    TextView _tv_arn_date, _tv_date_of_assignment, _tv_time_of_assignment, _tv_date_of_visit, _tv_time_of_visit;
    Button _btn_submit;
    Spinner _spn_designation;
    CheckBox _cb_aadhar_auth;
    /**
     * Hold the visible text of the button last checked in each radio group. They stay empty until
     * the user picks one, and submit stores them as they are, empty or not.
     */
    String strIsBusinessFound = "", strNatureOfBusiness = "", strStatusOfBusiness = "", strEWB = "", strRecommendAdverse = "";
    /**
     * Hold the map values (not the labels) of the currently checked generated checkboxes, in the
     * order they were checked. Submit stores their toString form, such as "[a, b]", and an empty
     * list is stored as "[]".
     */
    ArrayList<String> arrayListNatureBusiness, arrayListDocumentVerify;
    RadioGroup _rg_business_found, _rg_status_of_business, _rg_ewb, _rg_recommend;
    RadioButton _rb_business_found_yes, _rb_business_found_no, _rb_status_of_business_found, _rb_status_of_business_notfound,
            _rb_status_of_business_yetcommence, _rb_ewb_inward, _rb_ewb_outward,
            _rb_recommend_no_adverse, _rb_recommend_adverse;

    TextView _tv_latitude, _tv_longitude, _tv_address;
    Bitmap thumbnail;
    String imageEncoded, str_GSTIN = "";
    List<String> imagesEncodedList;
    ImageView _iv_upload_pic;

    /**
     * Points at the MediaStore row created just before the camera is launched; onActivityResult
     * adds it to mArrayUri when request code 2 comes back OK.
     */
    private Uri mCapturedImageURI;
    /**
     * Request code for the gallery picker. The camera uses the literal 2, so the two codes must
     * stay different for onActivityResult to tell the results apart.
     */
    int PICK_IMAGE_MULTIPLE = 1;
    ImageSwitcher imageView;
    /**
     * Every image attached to the form, in the order it was added. The next and previous buttons
     * browse it through position, and submit writes one image row per entry.
     */
    ArrayList<Uri> mArrayUri;
    Button next, previous;
    /**
     * Index into mArrayUri of the image shown in the switcher; it stays between 0 and size minus 1
     * whenever the list is non-empty.
     */
    int position = 0;
    /**
     * Mode chosen by the caller; only "GO_GSTIN_FORM" changes behaviour, making setData prefill
     * the search box and start a lookup.
     */
    String TAG = "";

    /**
     * Leaves TAG empty, so a form created this way never starts a lookup by itself; submit uses it
     * to show a blank form.
     */
    public FieldVisitFragment() {
    }

    /**
     * Takes the mode and the GSTIN that setData uses for an automatic lookup when TAG is
     * "GO_GSTIN_FORM".
     */
    public FieldVisitFragment(String TAG, String str_GSTIN) {
        this.str_GSTIN = str_GSTIN;
        this.TAG = TAG;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because init and setData run only on the first inflation, returning the cached view
        // keeps typed data and avoids adding listeners and generated checkboxes a second time.
        if (view != null) {
            // Do not inflate the layout again.
            // The returned View of onCreateView will be added into the fragment.
            // However it is not allowed to be added twice even if the parent is same.
            // So we must remove fragmentView from the parent first.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_field_visit, container, false);
        init(view);
        setData();
        return view;
    }

    /**
     * Binds every widget to its field and attaches listeners. It must run before setData, which
     * writes into these fields and into the lists created here.
     */
    void init(final View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_fieldvisit_form));
        setHasOptionsMenu(true);
        utilsObj = new Utils();
        arrayListDocumentVerify = new ArrayList<>();
        arrayListDocumentVerify.clear();

        _et_search_gstin = view.findViewById(R.id._et_search_gstin);
        _et_zone = view.findViewById(R.id._et_zone);
        _et_state = view.findViewById(R.id._et_state);
        _et_office = view.findViewById(R.id._et_office);
        _et_arn = view.findViewById(R.id._et_arn);
        _tv_arn_date = view.findViewById(R.id._tv_arn_date);
        _et_gstin = view.findViewById(R.id._et_gstin);
        _et_wef = view.findViewById(R.id._et_wef);
        _et_legal_name = view.findViewById(R.id._et_legal_name);
        _et_trade_name = view.findViewById(R.id._et_trade_name);
        _et_desc_business = view.findViewById(R.id._et_desc_business);
        _et_task_assign_by = view.findViewById(R.id._et_task_assign_by);
        _tv_date_of_assignment = view.findViewById(R.id._tv_date_of_assignment);
        _tv_time_of_assignment = view.findViewById(R.id._tv_time_of_assignment);
        _tv_date_of_visit = view.findViewById(R.id._tv_date_of_visit);
        _tv_time_of_visit = view.findViewById(R.id._tv_time_of_visit);

        _tv_address = view.findViewById(R.id._tv_address);
        _tv_latitude = view.findViewById(R.id._tv_latitude);
        _tv_longitude = view.findViewById(R.id._tv_longitude);

        //radiobutton
        _rg_business_found = view.findViewById(R.id._rg_business_found);
        _rg_status_of_business = view.findViewById(R.id._rg_status_of_business);
        _rg_ewb = view.findViewById(R.id._rg_ewb);
        _rg_recommend = view.findViewById(R.id._rg_recommend);

        _rb_business_found_yes = view.findViewById(R.id._rb_business_found_yes);
        _rb_business_found_no = view.findViewById(R.id._rb_business_found_no);

        _rb_status_of_business_found = view.findViewById(R.id._rb_status_of_business_found);
        _rb_status_of_business_notfound = view.findViewById(R.id._rb_status_of_business_notfound);
        _rb_status_of_business_yetcommence = view.findViewById(R.id._rb_status_of_business_yetcommence);

        _rb_ewb_inward = view.findViewById(R.id._rb_ewb_inward);
        _rb_ewb_outward = view.findViewById(R.id._rb_ewb_outward);

        _rb_recommend_no_adverse = view.findViewById(R.id._rb_recommend_no_adverse);
        _rb_recommend_adverse = view.findViewById(R.id._rb_recommend_adverse);

        //person info
        _et_visit_person_name = view.findViewById(R.id._et_visit_person_name);
        _et_father_name = view.findViewById(R.id._et_father_name);
        _et_address = view.findViewById(R.id._et_address);
        _et_mobile_no = view.findViewById(R.id._et_mobile_no);
        _et_area = view.findViewById(R.id._et_area);
        _et_ewb = view.findViewById(R.id._et_ewb);
        _et_reg01 = view.findViewById(R.id._et_reg01);

        _et_name_officer = view.findViewById(R.id._et_name_officer);
        _et_designation_officer = view.findViewById(R.id._et_designation_officer);
        _et_office_officer = view.findViewById(R.id._et_office_officer);
        _et_mobileno_officer = view.findViewById(R.id._et_mobileno_officer);
        _et_business_main_commodity = view.findViewById(R.id._et_business_main_commodity);

        _spn_designation = view.findViewById(R.id._spn_designation);
        _cb_aadhar_auth = view.findViewById(R.id._cb_aadhar_auth);

        _ll_business_nature = view.findViewById(R.id._ll_business_nature);
        _ll_docs_verify = view.findViewById(R.id._ll_docs_verify);
        arrayListNatureBusiness = new ArrayList<>();

        _btn_submit = view.findViewById(R.id._btn_submit);
        _iv_upload_pic = view.findViewById(R.id._iv_upload_pic);
        imageView = view.findViewById(R.id.image);
        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);
        mArrayUri = new ArrayList<>();

        // The date and time text views are clickable here so onClick can open pickers that write
        // the chosen value back into them.
        _btn_submit.setOnClickListener(this);
        _tv_arn_date.setOnClickListener(this);
        _tv_date_of_visit.setOnClickListener(this);
        _tv_date_of_assignment.setOnClickListener(this);
        _tv_time_of_assignment.setOnClickListener(this);
        _tv_time_of_visit.setOnClickListener(this);

        _iv_upload_pic.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);

        // The ImageSwitcher builds its child views from this factory, and setImageURI needs those
        // children, so the factory has to be set before any image is shown.
        imageView.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                ImageView imageView = new ImageView((getActivity()));
                return imageView;
            }
        });

        // Tapping the right-hand drawable of the search field triggers the GSTIN lookup
        _et_search_gstin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // A tap counts as hitting the search icon when its raw X is at or beyond the
                // field's right edge minus the width of the end drawable (index 2). With a right
                // edge of 1000 and a drawable 64 wide, taps at 936 or more trigger the lookup.
                // Returning true only in that zone lets other touches edit the text normally.
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (_et_search_gstin.getRight() - _et_search_gstin.getCompoundDrawables()[2].getBounds().width())) {
                        if (!TextUtils.isEmpty(_et_search_gstin.getText().toString())) {
                            if (Utils.isNetConnected(getActivity())) {
                                // The field is updated before the lookup because
                                // methodGetGSTINDataUrl reads str_GSTIN rather than the edit text.
                                str_GSTIN = _et_search_gstin.getText().toString();
                                methodGetDataByGSTIN("SEARCH_BY_GSTIN");
                            } else {
                                Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                            }
                        } else {
                            Utils.showToast("GSTIN is empty", getActivity());
                            _et_search_gstin.setError("!");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Each radio-group listener copies the checked button's label into its string field, so
        // the stored value is whatever text the layout gives that button.
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id._rb_business_found_no:
                        strIsBusinessFound = _rb_business_found_no.getText().toString();
                        break;
                    case R.id._rb_business_found_yes:
                        strIsBusinessFound = _rb_business_found_yes.getText().toString();
                        break;
                }
            }
        });
        _rg_status_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(">>>>>typeclicked", "LOL");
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
            @Override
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
            @Override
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
    }

    /**
     * Fills defaults, location and the generated checkboxes, then starts an automatic lookup when
     * TAG asks for one. It expects init to have created the lists and bound the views.
     */
    void setData() {
        arrayListNatureBusiness.clear();
        _et_search_gstin.requestFocus();
        // The ARN date starts as today's date, and the user can change it later through the date
        // picker in onClick.
        _tv_arn_date.setText(CommonMethods.currentDateSimpleFormateWithSlash());
        // The officer name and mobile fields are prefilled from shared preferences for display,
        // but submit reads the officer values from preferences again rather than from these
        // fields.
        _et_name_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        _et_mobileno_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));

        //LatLong
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
        //check whether gps is enabled or disabled
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GetLocation.OnGPS(getActivity());
        } else {
            GetLocation.getLocation(getActivity(), locationManager);
            _tv_latitude.setText(GetLocation.latitude);
            _tv_longitude.setText(GetLocation.longitude);
            _tv_address.setText(GetLocation.address_location);
        }

        //setting dynamic checkboxes for business nature
        for (Map.Entry<String, String> e : Constants.methodBusinessNature().entrySet()) {
            Log.d(">>>KEY", e.getKey());
            final String key = e.getKey();
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_business_nature.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        arrayListNatureBusiness.add(Constants.methodBusinessNature().get(key));
                    } else {
                        arrayListNatureBusiness.remove(Constants.methodBusinessNature().get(key));
                    }
                    Log.d(">>>>arrayListNatureBusiness", "" + arrayListNatureBusiness);
                }
            });

        }
        Log.d(">>>KeySize", "" + Constants.methodBusinessNature().size());

        //setting dynamic checkboxes for Docs Verify
        for (Map.Entry<String, String> e : Constants.methodDocsVerification().entrySet()) {
            final String key = e.getKey();
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_docs_verify.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        arrayListDocumentVerify.add(Constants.methodDocsVerification().get(key));
                    } else {
                        arrayListDocumentVerify.remove(Constants.methodDocsVerification().get(key));
                    }
                    Log.d(">>>>arrayListDocumentVerify", "" + arrayListDocumentVerify);
                }
            });
        }

        Log.d(">>>KeySize", "" + Constants.methodDocsVerification().size());

        // Only "GO_GSTIN_FORM" triggers a lookup here. The search box is filled first so it shows
        // the GSTIN that the lookup uses, which comes from str_GSTIN set in the constructor.
        switch (TAG) {
            case "GO_GSTIN_FORM":
                _et_search_gstin.setText(str_GSTIN);
                methodGetDataByGSTIN(TAG);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Date and time views open pickers that write into
        // the tapped view, and the image, navigation and submit buttons run their own branches.
        switch (view.getId()) {
            case R.id._iv_upload_pic:
                selectImage();
                break;
            case R.id._tv_date_of_assignment:
                Utils.setDatePicker(getActivity(), _tv_date_of_assignment, "Date of Assignment of Task");
                break;
            case R.id._tv_date_of_visit:
                Utils.setDatePicker(getActivity(), _tv_date_of_visit, "Date of Visit");
                break;
            case R.id._tv_arn_date:
                Utils.setDatePicker(getActivity(), _tv_arn_date, "Date");
                break;
            case R.id._tv_time_of_assignment:
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_assignment);
                break;
            case R.id._tv_time_of_visit:
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_visit);
                break;
            case R.id.next:
                // Moves forward only while a later image exists. With 3 images position runs 0 to
                // 2, and at 2 a toast is shown; with none, size minus 1 is -1, so the toast
                // appears and no get is attempted.
                if (position < (mArrayUri.size() - 1)) {
                    position++;
                    imageView.setImageURI(mArrayUri.get(position));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.previous:

                // Moves back only when position is above 0; at the first image nothing happens and
                // no message is shown. The bitmap loaded here is only written to the log.
                if (position > 0) {
                    position--;
                    imageView.setImageURI(mArrayUri.get(position));
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayUri.get(position));
                        Log.d(">>>>>>Uri", "" + mArrayUri);
                        Log.d(">>>>>>bitmap", "" + bm);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id._btn_submit:
                // Nothing is saved unless every check in check_Validation passes.
                if (check_Validation()) {
                    // This id is written to the report row and to every image row, which links
                    // them and lets a failed save delete both by record_id.
                    String str_unique_id = CommonMethods.getUniqueId();
                    HashMap<String, String> mapColumnName = new HashMap<>();
                    mapColumnName.put("record_id", str_unique_id);
                    mapColumnName.put("login_id", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
                    mapColumnName.put("login_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
                    mapColumnName.put("login_mobile_no", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));

                    mapColumnName.put("Zone", _et_zone.getText().toString());
                    mapColumnName.put("State", _et_state.getText().toString());
                    mapColumnName.put("Office", _et_office.getText().toString());
                    mapColumnName.put("arn", _et_arn.getText().toString());
                    mapColumnName.put("arn_date", _tv_arn_date.getText().toString());
                    mapColumnName.put("gstin", _et_gstin.getText().toString());
                    mapColumnName.put("wef", _et_wef.getText().toString());
                    mapColumnName.put("legal_name", _et_legal_name.getText().toString());
                    mapColumnName.put("trade_name", _et_trade_name.getText().toString());
                    mapColumnName.put("is_aadhar_auth", _cb_aadhar_auth.isChecked() ? "Yes" : "No");
                    mapColumnName.put("place_of_business", _et_desc_business.getText().toString());
                    mapColumnName.put("task_assign_by", _et_task_assign_by.getText().toString());

                    mapColumnName.put("date_assign_task", _tv_date_of_assignment.getText().toString());
                    mapColumnName.put("time_assign_task", _tv_time_of_assignment.getText().toString());
                    // The visit date and time come from the clock at submit time, not from the
                    // visit date and time views the user can pick.
                    mapColumnName.put("date_of_visit", CommonMethods.currentDateNewFormat());
                    mapColumnName.put("time_of_visit", CommonMethods.currentTimeWithMilliseconds());

                    //locations
                    mapColumnName.put("location_address", _tv_address.getText().toString());
                    mapColumnName.put("location_latitude", _tv_latitude.getText().toString());
                    mapColumnName.put("location_longitude", _tv_longitude.getText().toString());

                    //radio
                    mapColumnName.put("is_business_found", strIsBusinessFound);

                    //person info
                    mapColumnName.put("visit_person_name", _et_visit_person_name.getText().toString());
                    mapColumnName.put("visit_person_father_name", _et_father_name.getText().toString());
                    mapColumnName.put("visit_person_residential_address", _et_address.getText().toString());
                    mapColumnName.put("visit_person_mobileno", _et_mobile_no.getText().toString());
                    // check_Validation has already rejected spinner position 0, so the stored item
                    // is a real selection.
                    mapColumnName.put("visit_person_designation", _spn_designation.getSelectedItem().toString());
                    //checkbox
                    mapColumnName.put("document_verfication", arrayListDocumentVerify.toString());
                    //checkbox
                    mapColumnName.put("nature_of_business", arrayListNatureBusiness.toString());
                    mapColumnName.put("business_main_commodity", _et_business_main_commodity.getText().toString());
                    mapColumnName.put("area_of_business", _et_area.getText().toString());
                    mapColumnName.put("status_business_act", strStatusOfBusiness);
                    mapColumnName.put("ewb", strEWB);
                    mapColumnName.put("ewb_value", _et_ewb.getText().toString());
                    mapColumnName.put("number_of_existing_gstin", _et_reg01.getText().toString());
                    mapColumnName.put("recommendation", strRecommendAdverse);

                    mapColumnName.put("officer_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
                    mapColumnName.put("officer_designation", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_DESIGNATION));
                    mapColumnName.put("officer_office", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_OFFICENAME));
                    mapColumnName.put("officer_mobileno", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
                    // FileCount equals the number of image rows the loop below tries to insert for
                    // this record.
                    mapColumnName.put("FileCount", String.valueOf(mArrayUri.size()));
                    // "no" marks both the report row and its image rows as not yet uploaded.
                    mapColumnName.put("isSynch", "no");
                    // The JSON object is built only for the log line below and is not stored or
                    // sent.
                    JSONObject jsonObject = new JSONObject(mapColumnName);

                    Log.d(">>>>>columnname", "" + mapColumnName);
                    Log.d(">>>>>json", "" + jsonObject);

                    // The report row goes in first, then the images. If an image then fails, the
                    // catch block below must remove this row too.
                    new DbHelper(getActivity()).insert(mapColumnName, DbHelper.tbl_field_visit_report);
                    //for inserting multiple image
                    try {
                        // Each image is loaded as a bitmap, turned into bytes by
                        // Utils.getBytesFromBitmap and Base64-encoded with NO_WRAP so the text has
                        // no line breaks. Each image becomes its own row under the shared
                        // record_id with form_id "0000".
                        for (int i = 0; i < mArrayUri.size(); i++) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayUri.get(i));
                            HashMap<String, String> mapColumnNameImage = new HashMap<>();
                            mapColumnNameImage.put("record_id", str_unique_id);
                            mapColumnNameImage.put("form_id", "0000");
                            mapColumnNameImage.put("gstin", _et_gstin.getText().toString());
                            mapColumnNameImage.put("isSynch", "no");
                            mapColumnNameImage.put("image", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                            new DbHelper(getActivity()).insert(mapColumnNameImage, DbHelper.tbl_field_visit_report_image);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        new DbHelper(getActivity()).deleteData(str_unique_id, DbHelper.tbl_field_visit_report, "record_id");
                        new DbHelper(getActivity()).deleteData(str_unique_id, DbHelper.tbl_field_visit_report_image, "record_id");
                        Utils.showDialog("Error:" + e, getActivity());
                        break;
                    }

                    Utils.showToast("Offline data saved successfully.", getActivity());
                    Log.d(">>>>>Table1", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report));
                    Log.d(">>>>>Table2", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image));

                    // Showing a new instance made with the no-arg constructor gives an empty form
                    // with no automatic lookup and an empty image list.
                    Utils.addFragmentFromMenu(getActivity(), new FieldVisitFragment());
                }
                break;
        }
    }

    /*---Select Image Option Start---*/
    //select image and save in gallery
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Log.d("===check", "camera");
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle the capture intent, the tap does nothing and no
                    // MediaStore row is created.
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        String timeStamp = "ID_" + CommonMethods.currentDateUnderscore() + ".jpg";
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, timeStamp);
                        // Inserting an empty MediaStore entry first gives the camera a URI to
                        // write the full image to through EXTRA_OUTPUT, so the result intent's
                        // data is not needed later.
                        mCapturedImageURI = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        startActivityForResult(takePictureIntent, 2);
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // With multiple selection allowed, several picks arrive as ClipData and a
                    // single pick arrives through getData, which is why onActivityResult handles
                    // both forms.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results are handled only when the result is OK with a non-null intent; a
        // cancelled pick changes nothing.
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // New URIs are added after any already attached. The switcher then shows index 0
                // of the whole list, so with 2 earlier images and 3 new ones the first earlier
                // image is shown and position goes back to 0.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        mArrayUri.add(uri);
                    }
                    imageView.setImageURI(mArrayUri.get(0));
                    position = 0;

                } else {
                    Uri imageUri = data.getData();
                    mArrayUri.add(imageUri);
                    imageView.setImageURI(mArrayUri.get(0));
                    position = 0;

                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && mCapturedImageURI != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            Cursor cursor = getActivity().managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            mArrayUri.add(mCapturedImageURI);
            imageView.setImageURI(mArrayUri.get(0));
        }
    }
    /*---Select Image Option ends---*/

    boolean check_Validation() {
        // Checks fields in a fixed order and stops at the first failure, showing a dialog, marking
        // the field and returning whatever Utils.showDialog returns. It returns true only when
        // every check passes. Radio groups, checkboxes and images are not checked.
        Log.d("@@@@check_Validation", "check_Validation");
        if (_et_visit_person_name.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Name is blank!", getActivity());
            _et_visit_person_name.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_father_name.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Father's Name is blank!", getActivity());
            _et_father_name.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_address.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Addess is blank!", getActivity());
            _et_address.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_mobile_no.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Mobile Number is blank!", getActivity());
            _et_mobile_no.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_mobile_no.getText().toString().length() != 10) {
            boolean bool = Utils.showDialog("Invalid Mobile Number!", getActivity());
            _et_mobile_no.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_spn_designation.getSelectedItemPosition() == 0) {
            boolean bool = Utils.showDialog("Please select Designation/Status!", getActivity());
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_business_main_commodity.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Business Main Commodity/Service is blank!", getActivity());
            _et_business_main_commodity.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_area.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Area of Business Premises is blank!", getActivity());
            _et_area.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else if (_et_ewb.getText().toString().equals("")) {
            boolean bool = Utils.showDialog("Number of EWB is blank!", getActivity());
            _et_ewb.setError("!");
            Log.d(">>>>bool", "" + bool);
            return bool;
        } else {
            return true;
        }
    }

    /*---Getting GSTIN Data---*/
    void methodGetDataByGSTIN(final String TAG) {
        // Builds the signed URL from str_GSTIN and sends the request through NewAccessApiTesting.
        // Results come back only through the two callbacks overridden here, and TAG decides
        // whether the response fills the form.
        String url = methodGetGSTINDataUrl();
        Log.d(">>>Url", "" + url);
        new NewAccessApiTesting(getActivity(), url, "GetGSTINData") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Response###", jsonArray.toString());
                    // Only the first array element is read. ResponseCode "1" fills the form, and
                    // any other code shows that element's Message. Both known tags fill the same
                    // fields, including the mobile number, which overwrites anything the user
                    // typed.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        switch (TAG) {
                            case "GO_GSTIN_FORM":
                            case "SEARCH_BY_GSTIN":
                                _et_zone.setText(jsonArray.getJSONObject(0).getString("Zone"));
                                _et_office.setText(jsonArray.getJSONObject(0).getString("Sector"));
                                _et_gstin.setText(jsonArray.getJSONObject(0).getString("Gstin"));
                                _et_trade_name.setText(jsonArray.getJSONObject(0).getString("TradeName"));
                                // MobileNo is read as a number and turned back into text, so a
                                // non-numeric value throws JSONException and ends in the catch
                                // below.
                                _et_mobile_no.setText(String.valueOf(jsonArray.getJSONObject(0).getLong("MobileNo")));
                                _et_desc_business.setText(jsonArray.getJSONObject(0).getString("address"));
                                break;
                        }
                    } else {
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(), getActivity());
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(), getActivity());
            }
        };
    }

    /**
     * Param is the Base64 of session code, the value from Utils.getDeviceIMEI and the GSTIN joined
     * by "|". P is the hash from Utils.getMd5 of Param, today's date and Constants.PIN joined by
     * "|". s is the Base64 of the operation name. All three go into the query string of the Values
     * endpoint.
     */
    String methodGetGSTINDataUrl() {
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|"
                + Utils.getDeviceIMEI(getActivity()) + "|"
                + str_GSTIN);
        Log.d(">>>>Param", Param);
        // Whitespace is stripped from the PIN and line breaks from the whole string before
        // hashing, so the hashed text is a single line. Because today's date is part of it, the
        // same GSTIN gives a different P on each day.
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+","")).replaceAll("\n",""));
        Log.d(">>>>P", P);
        String s = Utils.toBase64("getGSTIN");
        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;

        // Only literal spaces are escaped to %20; the rest of the URL is sent as built.
        return url.replaceAll(" ", "%20");
    }
}
