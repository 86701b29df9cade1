/*
 * Shows a field-visit form that can be prefilled from a server lookup by GSTIN, collects free
 * text, radio and checkbox choices plus photos, and stores the result in local tables through
 * DbHelper. onCreateView inflates the layout once, then init binds views and listeners and setData
 * fills defaults, location and the generated checkboxes. A lookup starts either from setData, when
 * the fragment was built with the "GO_GSTIN_FORM" tag, or from a tap on the search field's icon;
 * methodGetGSTINDataUrl signs the request and the response callback copies fields into the form.
 * On submit, check_Validation gates the save, and one report row plus one image row per entry of
 * mArrayUri are written under a shared record id. The radio label strings, the two checkbox value
 * lists, mArrayUri with position, and str_GSTIN are the state these methods share.
 */
package com.peldato.ctd_app.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every view registered in init, branching on the view id, so a newly wired
 * view needs its own case there.
 */
public class FieldVisitFragmentByGstn extends Fragment implements View.OnClickListener {

    /**
     * The inflated root is cached here so that onCreateView can hand back the same view, with its
     * entered text and picked images, instead of inflating a fresh one.
     */
    View view;
    EditText _et_search_gstin, _et_zone, _et_office, _et_state, _et_arn, _et_gstin, _et_wef, _et_legal_name,
            _et_trade_name, _et_desc_business, _et_task_assign_by, _et_visit_person_name, _et_father_name,
            _et_address, _et_mobile_no, _et_area, _et_ewb, _et_reg01, _et_name_officer, _et_designation_officer,
            _et_office_officer, _et_mobileno_officer, _et_business_main_commodity;

    RadioButton _rb_business_found_yes, _rb_business_found_no, _rb_status_of_business_found,
            _rb_status_of_business_notfound, _rb_status_of_business_yetcommence,
            _rb_ewb_inward, _rb_ewb_outward, _rb_recommend_no_adverse, _rb_recommend_adverse;

    CheckBox _cb_aadhar_auth;

    TextView _tv_arn_date, _tv_date_of_assignment, _tv_time_of_assignment, _tv_date_of_visit, _tv_time_of_visit,
            _tv_address, _tv_latitude, _tv_longitude;

    ImageView _iv_upload_pic;
    LinearLayout _ll_business_nature, _ll_docs_verify;

    Button _btn_submit;
    Spinner _spn_designation;

    Utils utilsObj;
    /**
     * These lists hold the mapped values of the ticked checkboxes, not their labels; on submit
     * each is saved in its toString form, such as "[A, B]", or "[]" when nothing is ticked.
     */
    ArrayList<String> arrayListNatureBusiness, arrayListDocumentVerify;

    RadioGroup _rg_business_found, _rg_status_of_business, _rg_ewb, _rg_recommend;

    Button next, previous;
    ImageSwitcher imageView;
    String imageEncoded;
    List<String> imagesEncodedList;

    /**
     * These are the URIs of every picked or captured image, in the order they were added; on
     * submit the size becomes FileCount and each entry becomes one image row.
     */
    ArrayList<Uri> mArrayUri;
    /**
     * This is the index into mArrayUri of the image shown in the switcher; next and previous keep
     * it between 0 and size - 1.
     */
    int position = 0;
    Bitmap thumbnail;
    /**
     * The URI is created in MediaStore before the camera is launched, so the camera writes its
     * photo there; it is read back in onActivityResult for request code 2.
     */
    private Uri mCapturedImageURI;
    /**
     * This is the request code for the gallery pick; the camera uses the literal 2, so the two
     * results can be told apart in onActivityResult.
     */
    int PICK_IMAGE_MULTIPLE = 1;

    /**
     * These hold the visible text of the checked radio button in each group; a group the user
     * never touches stays "", and that empty string is what gets saved.
     */
    String strIsBusinessFound = "", strNatureOfBusiness = "",
            strStatusOfBusiness = "", strEWB = "", strRecommendAdverse = "";
    /**
     * The GSTIN used by the lookup: it is set by the two-argument constructor or by the search
     * field, and methodGetGSTINDataUrl reads this field rather than any view when building the
     * payload.
     */
    String str_GSTIN = "";
    /**
     * This is the mode tag: "GO_GSTIN_FORM" makes setData run the lookup at once, and any other
     * value leaves the form unfilled until the user searches.
     */
    String TAG = "";

    /**
     * This constructor leaves str_GSTIN and TAG empty, so setData starts no automatic lookup;
     * submit opens a new blank form through it.
     */
    public FieldVisitFragmentByGstn() {
    }

    /**
     * Both values are kept only in fields, not in the arguments Bundle, so a fragment rebuilt by
     * the framework through the no-argument constructor starts with them empty.
     */
    public FieldVisitFragmentByGstn(String tag, String gstin) {
        this.str_GSTIN = gstin;
        this.TAG = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view != null) {
            // A cached view may still hang on its old container, and a view can have only one
            // parent, so it is detached first; returning it while still attached would make adding
            // it again throw.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_field_visit_by_gstn, container, false);

        // init must run before setData, since setData uses the views and arrayListNatureBusiness
        // that init creates.
        init(view);
        setData();

        return view;
    }

    void init(View v) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_fieldvisit_form));
        setHasOptionsMenu(true);

        utilsObj = new Utils();

        arrayListDocumentVerify = new ArrayList<>();
        arrayListDocumentVerify.clear();

        _et_search_gstin = v.findViewById(R.id._et_search_gstin);
        _et_zone = v.findViewById(R.id._et_zone);
        _et_state = v.findViewById(R.id._et_state);
        _et_office = v.findViewById(R.id._et_office);
        _et_arn = v.findViewById(R.id._et_arn);
        _tv_arn_date = v.findViewById(R.id._tv_arn_date);
        _et_gstin = v.findViewById(R.id._et_gstin);
        _et_wef = v.findViewById(R.id._et_wef);
        _et_legal_name = v.findViewById(R.id._et_legal_name);
        _et_trade_name = v.findViewById(R.id._et_trade_name);
        _et_desc_business = v.findViewById(R.id._et_desc_business);
        _et_task_assign_by = v.findViewById(R.id._et_task_assign_by);
        _tv_date_of_assignment = v.findViewById(R.id._tv_date_of_assignment);
        _tv_time_of_assignment = v.findViewById(R.id._tv_time_of_assignment);
        _tv_date_of_visit = v.findViewById(R.id._tv_date_of_visit);
        _tv_time_of_visit = v.findViewById(R.id._tv_time_of_visit);
        _tv_address = v.findViewById(R.id._tv_address);
        _tv_latitude = v.findViewById(R.id._tv_latitude);
        _tv_longitude = v.findViewById(R.id._tv_longitude);

        _rg_business_found = v.findViewById(R.id._rg_business_found);
        _rg_status_of_business = v.findViewById(R.id._rg_status_of_business);
        _rg_ewb = v.findViewById(R.id._rg_ewb);
        _rg_recommend = v.findViewById(R.id._rg_recommend);

        _rb_business_found_yes = v.findViewById(R.id._rb_business_found_yes);
        _rb_business_found_no = v.findViewById(R.id._rb_business_found_no);
        _rb_status_of_business_found = v.findViewById(R.id._rb_status_of_business_found);
        _rb_status_of_business_notfound = v.findViewById(R.id._rb_status_of_business_notfound);
        _rb_status_of_business_yetcommence = v.findViewById(R.id._rb_status_of_business_yetcommence);
        _rb_ewb_inward = v.findViewById(R.id._rb_ewb_inward);
        _rb_ewb_outward = v.findViewById(R.id._rb_ewb_outward);
        _rb_recommend_no_adverse = v.findViewById(R.id._rb_recommend_no_adverse);
        _rb_recommend_adverse = v.findViewById(R.id._rb_recommend_adverse);

        _et_visit_person_name = v.findViewById(R.id._et_visit_person_name);
        _et_father_name = v.findViewById(R.id._et_father_name);
        _et_address = v.findViewById(R.id._et_address);
        _et_mobile_no = v.findViewById(R.id._et_mobile_no);
        _et_area = v.findViewById(R.id._et_area);
        _et_ewb = v.findViewById(R.id._et_ewb);
        _et_reg01 = v.findViewById(R.id._et_reg01);
        _et_name_officer = v.findViewById(R.id._et_name_officer);
        _et_designation_officer = v.findViewById(R.id._et_designation_officer);
        _et_office_officer = v.findViewById(R.id._et_office_officer);
        _et_mobileno_officer = v.findViewById(R.id._et_mobileno_officer);
        _et_business_main_commodity = v.findViewById(R.id._et_business_main_commodity);

        _spn_designation = v.findViewById(R.id._spn_designation);

        _cb_aadhar_auth = v.findViewById(R.id._cb_aadhar_auth);

        _ll_business_nature = v.findViewById(R.id._ll_business_nature);
        _ll_docs_verify = v.findViewById(R.id._ll_docs_verify);
        // This list is created here and emptied again in setData before the nature-of-business
        // checkboxes are built.
        arrayListNatureBusiness = new ArrayList<>();

        _btn_submit = v.findViewById(R.id._btn_submit);
        _iv_upload_pic = v.findViewById(R.id._iv_upload_pic);
        imageView = v.findViewById(R.id.image);
        previous = v.findViewById(R.id.previous);
        next = v.findViewById(R.id.next);

        // A new list is made only when the view is first inflated, so images picked earlier stay
        // with the cached view when the fragment is shown again.
        mArrayUri = new ArrayList<>();

        _btn_submit.setOnClickListener(this);
        _tv_arn_date.setOnClickListener(this);
        _tv_date_of_visit.setOnClickListener(this);
        _tv_date_of_assignment.setOnClickListener(this);
        _tv_time_of_assignment.setOnClickListener(this);
        _tv_time_of_visit.setOnClickListener(this);
        _iv_upload_pic.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);

        // An ImageSwitcher needs a factory for its two child views before setImageURI is first
        // called; each child here is a plain ImageView.
        imageView.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {

                ImageView view = new ImageView(getActivity());

                return view;

            }
        });

        _et_search_gstin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event counts, so one tap fires one search; the tap must land
                // within the icon's width of the field's right edge, for example with right = 1000
                // and icon width 60, a raw x of 940 or more.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch on the right-hand drawable triggers the GSTIN search
                    if (event.getRawX() >= (_et_search_gstin.getRight() - _et_search_gstin.getCompoundDrawables()[2].getBounds().width())) {
                        // With empty text the field gets an error marker and no request is made;
                        // without a connection only a toast is shown.
                        if (!TextUtils.isEmpty(_et_search_gstin.getText().toString())) {
                            if (Utils.isNetConnected(getActivity())) {
                                // The field is updated before the lookup because the URL builder
                                // reads str_GSTIN, not the search box.
                                str_GSTIN = _et_search_gstin.getText().toString();
                                methodGetDataByGSTIN("SEARCH_BY_GSTIN");
                            } else{
                                Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet),
                                        getActivity());
                            }
                        } else {
                            Utils.showToast("GSTIN is empty", getActivity());
                            _et_search_gstin.setError("!");
                        }
                        // Returning true consumes the icon tap so the edit text does not also act
                        // on it; any other touch returns false and is handled as usual.
                        return true;
                    }
                }
                return false;
            }
        });

        // Each radio listener stores the label text of the chosen button, so whatever the layout
        // shows on that button is the value that gets saved.
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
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
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                Log.d(">>>>>typeclicked","LOL");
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
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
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
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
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

    void setData(){
        arrayListNatureBusiness.clear();
        _et_search_gstin.requestFocus();

        // The ARN date defaults to today, and the officer name and mobile come from the saved
        // login preferences.
        _tv_arn_date.setText(CommonMethods.currentDateSimpleFormateWithSlash());
        _et_name_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        _et_mobileno_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));

        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Latitude, longitude and address are set only when GPS is on; otherwise GetLocation.OnGPS
        // is called and these fields stay blank for this view.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GetLocation.OnGPS(getActivity());
        }else{
            // The static GetLocation fields are read right after getLocation returns, so the form
            // shows whatever those fields hold at that moment.
            GetLocation.getLocation(getActivity(), manager);
            _tv_latitude.setText(GetLocation.latitude);
            _tv_longitude.setText(GetLocation.longitude);
            _tv_address.setText(GetLocation.address_location);
        }


        // One checkbox is made per key, with the key as its label; ticking it adds the key's
        // mapped value to the list and unticking it removes one equal entry.
        for (final String key : Constants.methodBusinessNature().keySet()) {
            Log.d(">>>KEY", key);
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_business_nature.addView(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        arrayListNatureBusiness.add(Constants.methodBusinessNature().get(key));
                    } else {
                        // remove(Object) drops only the first equal element, so if two keys mapped
                        // to the same value, unticking one would leave the other's copy in the
                        // list.
                        arrayListNatureBusiness.remove(Constants.methodBusinessNature().get(key));
                    }
                    Log.d(">>>>arrayListNatureBusiness", "" + arrayListNatureBusiness);
                }
            });
        }
        Log.d(">>>KeySize", "" + Constants.methodBusinessNature().size());

        // The document-verification checkboxes are built the same way and feed
        // arrayListDocumentVerify.
        for (final String key : Constants.methodDocsVerification().keySet()) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_docs_verify.addView(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        arrayListDocumentVerify.add(Constants.methodDocsVerification().get(key));
                    } else {
                        arrayListDocumentVerify.remove(Constants.methodDocsVerification().get(key));
                    }
                    Log.d(">>>>arrayListDocumentVerify", "" + arrayListDocumentVerify);
                }
            });
        }
        Log.d(">>>KeySize", "" + Constants.methodDocsVerification().size());

        // The automatic lookup runs only for "GO_GSTIN_FORM", after the GSTIN is placed in the
        // search box so the user can see what was searched.
        switch (TAG) {
            case "GO_GSTIN_FORM":
                _et_search_gstin.setText(str_GSTIN);
                methodGetDataByGSTIN(TAG);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id._tv_arn_date:
                Utils.setDatePicker(getActivity(), _tv_arn_date, "Date");
                break;

            case R.id._tv_date_of_assignment:
                Utils.setDatePicker(getActivity(), _tv_date_of_assignment, "Date of Assignment of Task");
                break;

            case R.id._tv_date_of_visit:
                Utils.setDatePicker(getActivity(), _tv_date_of_visit, "Date of Visit");
                break;

            case R.id._tv_time_of_assignment:
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_assignment);
                break;

            case R.id._tv_time_of_visit:
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_visit);
                break;

            case R.id._iv_upload_pic:
                selectImage();
                break;

            case R.id._btn_submit:
                Toast.makeText(getContext(),"Main Fragment",Toast.LENGTH_SHORT).show();
                // Nothing is saved unless check_Validation returns true; on the first failing
                // field it shows a dialog and returns that dialog call's result.
                if (check_Validation()) {

                    // This one id links the report row to all of its image rows, and it is also
                    // the key for deleting both if an image fails to load.
                    String idRecord = CommonMethods.getUniqueId();

                    HashMap<String, String> columnName = new HashMap<>();

                    columnName.put("record_id", idRecord);
                    columnName.put("login_id", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
                    columnName.put("login_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
                    columnName.put("login_mobile_no", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
                    columnName.put("Zone", _et_zone.getText().toString());
                    columnName.put("State", _et_state.getText().toString());
                    columnName.put("Office", _et_office.getText().toString());
                    columnName.put("arn", _et_arn.getText().toString());
                    columnName.put("arn_date", _tv_arn_date.getText().toString());
                    columnName.put("gstin", _et_gstin.getText().toString());
                    columnName.put("wef", _et_wef.getText().toString());
                    columnName.put("legal_name", _et_legal_name.getText().toString());
                    columnName.put("trade_name", _et_trade_name.getText().toString());
                    // The Aadhaar checkbox is saved as "Yes" or "No", not as a boolean.
                    columnName.put("is_aadhar_auth", _cb_aadhar_auth.isChecked() ? "Yes" : "No");
                    columnName.put("place_of_business", _et_desc_business.getText().toString());
                    columnName.put("task_assign_by", _et_task_assign_by.getText().toString());
                    columnName.put("date_assign_task", _tv_date_of_assignment.getText().toString());
                    columnName.put("time_assign_task", _tv_time_of_assignment.getText().toString());
                    // The visit date and time come from the clock at the moment of submit, not
                    // from the visit date and time picker fields.
                    columnName.put("date_of_visit", CommonMethods.currentDateNewFormat());
                    columnName.put("time_of_visit", CommonMethods.currentTimeWithMilliseconds());
                    columnName.put("location_address", _tv_address.getText().toString());
                    columnName.put("location_latitude", _tv_latitude.getText().toString());
                    columnName.put("location_longitude", _tv_longitude.getText().toString());
                    columnName.put("is_business_found", strIsBusinessFound);
                    columnName.put("visit_person_name", _et_visit_person_name.getText().toString());
                    columnName.put("visit_person_father_name", _et_father_name.getText().toString());
                    columnName.put("visit_person_residential_address", _et_address.getText().toString());
                    columnName.put("visit_person_mobileno", _et_mobile_no.getText().toString());
                    // Validation has already rejected position 0, so the saved designation is
                    // never the first spinner item.
                    columnName.put("visit_person_designation", _spn_designation.getSelectedItem().toString());
                    columnName.put("document_verfication", "" + arrayListDocumentVerify.toString());
                    columnName.put("nature_of_business", "" + arrayListNatureBusiness.toString());
                    columnName.put("business_main_commodity", _et_business_main_commodity.getText().toString());
                    columnName.put("area_of_business", _et_area.getText().toString());
                    columnName.put("status_business_act", strStatusOfBusiness);
                    columnName.put("ewb", strEWB);
                    columnName.put("ewb_value", _et_ewb.getText().toString());
                    columnName.put("number_of_existing_gstin", _et_reg01.getText().toString());
                    columnName.put("recommendation", strRecommendAdverse);
                    columnName.put("officer_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
                    columnName.put("officer_designation", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_DESIGNATION));
                    columnName.put("officer_office", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_OFFICENAME));
                    columnName.put("officer_mobileno", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
                    // FileCount is the number of attached URIs; for example, three gallery picks
                    // give "3".
                    columnName.put("FileCount", String.valueOf(mArrayUri.size()));
                    // New rows are marked isSynch "no", so they count as not yet uploaded.
                    columnName.put("isSynch", "no");

                    // The JSON object is built only for the log lines below; the database insert
                    // uses the map.
                    JSONObject jsonObject = new JSONObject(columnName);
                    Log.d(">>>>>columnname", "" + columnName);
                    Log.d(">>>>>json", "" + jsonObject);
                    // The report row is written before any image, which is why the IOException
                    // branch below must delete rows from both tables by record_id.
                    new DbHelper(getActivity()).insert(columnName, DbHelper.tbl_field_visit_report);

                    // Image Database

                    try {
                        for (int i = 0; i < mArrayUri.size(); i++) {

                            // Each image is decoded to a full bitmap, turned into bytes by
                            // Utils.getBytesFromBitmap, and stored as Base64 with NO_WRAP, so the
                            // text has no line breaks.
                            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayUri.get(i));

                            HashMap<String, String> imageCol = new HashMap<>();

                            imageCol.put("record_id", idRecord);
                            imageCol.put("form_id", "0000");
                            imageCol.put("gstin", _et_gstin.getText().toString());
                            imageCol.put("isSynch", "no");
                            imageCol.put("image", "" + Base64.encodeToString(Utils.getBytesFromBitmap(myBitmap), Base64.NO_WRAP));

                            new DbHelper(getActivity()).insert(imageCol, DbHelper.tbl_field_visit_report_image);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If any image fails to load, every row saved so far for this record is
                        // removed from both tables; break then leaves the switch, so the success
                        // toast and form reset do not happen.
                        new DbHelper(getActivity()).deleteData(idRecord, DbHelper.tbl_field_visit_report, "record_id");
                        new DbHelper(getActivity()).deleteData(idRecord, DbHelper.tbl_field_visit_report_image, "record_id");
                        Utils.showDialog("Error:" + e, getActivity());
                        break;
                    }

                    Utils.showToast("Offline data saved successfully.", getActivity());

                    int reportCount = new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report);
                    Log.d(">>>>>Table1", "" + reportCount);

                    int imageCount = new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image);
                    Log.d(">>>>>Table2", "" + imageCount);

                    // A new blank instance is opened with no tag, so no lookup runs, and the new
                    // instance starts with an empty image list.
                    Utils.addFragmentFromMenu(getActivity(), new FieldVisitFragmentByGstn());
                }
                break;


            //----------------------------------------------------------------------------
            // For multi image;

            case R.id.next:
                // Paging stops at the last image; for example, with 3 images and position 2 it
                // only shows a toast.
                if (position < mArrayUri.size() - 1) {
                    position++;
                    imageView.setImageURI(mArrayUri.get(position));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.previous:
                // At position 0 the tap does nothing and shows no toast; the bitmap loaded after
                // stepping back is used only for logging.
                if (position > 0) {

                    position--;
                    imageView.setImageURI(mArrayUri.get(position));

                    try {
                        Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayUri.get(position));

                        Log.d(">>>>>>Uri", "" + mArrayUri);
                        Log.d(">>>>>>bitmap", "" + myBitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    //--------------------------------------------------------------------------------------------------
    //    For Muliple Image

    private void selectImage() {
        // The click handler compares against these exact labels, so renaming an option means
        // changing its equals check too.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    Log.d("===check", "camera");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can take the picture, resolveActivity returns null and the tap
                    // does nothing.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // An empty MediaStore entry is inserted first and passed as EXTRA_OUTPUT,
                        // so the camera saves a full-size photo to that URI instead of returning a
                        // thumbnail.
                        String fileName = "ID_" + CommonMethods.currentDateUnderscore() + ".jpg";
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, fileName);
                        mCapturedImageURI = getActivity().getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        startActivityForResult(intent, 2);
                    }

                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // EXTRA_ALLOW_MULTIPLE lets the picker return several images through ClipData,
                    // which onActivityResult reads.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an Image is picked
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK
                && null != data) {

            // A multiple selection arrives in ClipData and a single one in getData, so both paths
            // add to the same list.
            if (data.getClipData() != null) {
                int cout = data.getClipData().getItemCount();
                for (int i = 0; i < cout; i++) {
                    // adding imageuri in array
                    Uri imageurl = data.getClipData().getItemAt(i).getUri();
                    mArrayUri.add(imageurl);
                }

                // After adding, the switcher shows the first image of the whole list, not the
                // newly added one, and position is reset to match; for example, with 2 images
                // already held and 3 more picked, list[0] is shown and position is 0.
                imageView.setImageURI(mArrayUri.get(0));
                position = 0;

            } else {

                // Get the Image from data
                Uri selectedImage = data.getData();
                mArrayUri.add(selectedImage);
                imageView.setImageURI(mArrayUri.get(0));
                position = 0;
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && mCapturedImageURI != null) {

            // The query only makes sure the DATA column exists, throwing if it does not, and moves
            // to the first row; the cursor's values are not read, and the URI itself is what gets
            // stored.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(mCapturedImageURI, projection, null, null, null);
            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            mArrayUri.add(mCapturedImageURI);
            // The camera path shows list[0] but does not reset position, so paging continues from
            // wherever it was.
            imageView.setImageURI(mArrayUri.get(0));

        }

    }

    /**
     * Fields are checked in a fixed order: name, father's name, address, mobile, designation,
     * commodity, area and EWB count. The first failure marks its field and returns, and only a
     * form that passes every check gets true.
     */
    boolean check_Validation() {

        Log.d("@@@@check_Validation", "check_Validation");
        if (_et_visit_person_name.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Name is blank!", getActivity());
            _et_visit_person_name.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        if (_et_father_name.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Father's Name is blank!", getActivity());
            _et_father_name.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        if (_et_address.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Addess is blank!", getActivity());
            _et_address.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        if (_et_mobile_no.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Mobile Number is blank!", getActivity());
            _et_mobile_no.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        // The mobile number must be exactly 10 characters long; for example, "98765" fails. The
        // characters themselves are not checked.
        if (_et_mobile_no.getText().toString().length() != 10) {
            boolean b = Utils.showDialog("Invalid Mobile Number!", getActivity());
            _et_mobile_no.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        // Spinner position 0 counts as "nothing chosen".
        if (_spn_designation.getSelectedItemPosition() == 0) {
            boolean b = Utils.showDialog("Please select Designation/Status!", getActivity());
            Log.d(">>>>bool", "" + b);
            return b;
        }

        if (_et_business_main_commodity.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Business Main Commodity/Service is blank!", getActivity());
            _et_business_main_commodity.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }


        if (_et_area.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Area of Business Premises is blank!", getActivity());
            _et_area.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }


        if (_et_ewb.getText().toString().equals("")) {
            boolean b = Utils.showDialog("Number of EWB is blank!", getActivity());
            _et_ewb.setError("!");
            Log.d(">>>>bool", "" + b);
            return b;
        }

        return true;
    }

    /**
     * The TAG parameter hides the field of the same name, so the response switch below uses the
     * caller's value.
     */
    void methodGetDataByGSTIN(final String TAG) {
        String url = methodGetGSTINDataUrl();

        // Creating this anonymous subclass is the whole call; the result comes back only through
        // the two overridden callbacks, and the instance is not kept.
        new NewAccessApiTesting(getActivity(), url, "GetGSTINData"){
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);

                try {
                    Log.d(">>>>>>Response###", jsonArray.toString());

                    // Only the first array element is read; ResponseCode "1" fills the form, and
                    // any other code shows that element's Message.
                    switch (jsonArray.getJSONObject(0).getString("ResponseCode")) {
                        case "1":
                            // Both tags fill the same fields, so the automatic lookup and a manual
                            // search behave alike.
                            switch (TAG) {
                                case "GO_GSTIN_FORM":
                                case "SEARCH_BY_GSTIN" :

                                    _et_zone.setText(jsonArray.getJSONObject(0).getString("Zone"));
                                    _et_office.setText(jsonArray.getJSONObject(0).getString("Sector"));
                                    _et_gstin.setText(jsonArray.getJSONObject(0).getString("Gstin"));
                                    _et_trade_name.setText(jsonArray.getJSONObject(0).getString("TradeName"));
                                    // getLong accepts a JSON number or a numeric string; anything
                                    // else throws JSONException, and fields set before that point
                                    // keep their new values.
                                    _et_mobile_no.setText(String.valueOf(jsonArray.getJSONObject(0).getLong("MobileNo")));
                                    _et_desc_business.setText(jsonArray.getJSONObject(0).getString("address"));
                                    break;
                            }

                            break;

                        default:
                            Utils.showToast(jsonArray.getJSONObject(0).getString("Message"), getActivity());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(), getActivity());
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                // Network and server errors are reported only through a toast of the Volley error
                // message.
                Utils.showToast(error.getMessage(), getActivity());
            }
        };
    }

    String methodGetGSTINDataUrl() {
        String url = "";

        // The payload is session code, device IMEI and GSTIN joined by "|"; its Base64 form is
        // sent as Param and is also the first part of the signature input.
        String payload = Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) +
                "|" + // Session code;
                Utils.getDeviceIMEI(getActivity()) +
                "|" + // deviceImei
                str_GSTIN; // GSTIN

        // The signature input is Base64(payload)|current date|PIN with all whitespace removed, so
        // the hash depends on the day it is computed.
        String signatureInput = Utils.toBase64(payload)
                + "|"
                + CommonMethods.currentDateSimpleFormate()
                + "|"
                + Constants.PIN.replaceAll("\\s+", ""); // PIN

        // Newlines are stripped before hashing, so the MD5 is always taken over a single line, and
        // the server must compute P from the same three parts.
        String P = Utils.getMd5(getActivity(), signatureInput.replaceAll("\n", ""));
        Log.d(">>>>P", P);

        // The service name is sent Base64-encoded as the s parameter.
        String S = Utils.toBase64("getGSTIN"); // Service name

        url = Constants.BASE_URL
                + "Values?Param="
                + Utils.toBase64(payload)
                + "&P="
                + P
                + "&s="
                + S;

        // Only spaces are escaped as %20; every other character of the built URL is sent as it is.
        url = url.replaceAll(" ", "%20");

        return url;
    }

}
