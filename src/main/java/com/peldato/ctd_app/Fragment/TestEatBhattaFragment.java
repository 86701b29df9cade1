/*
 * Runs a single field-visit form screen. The officer searches a GSTIN, the form is filled from a
 * server lookup, and location, photos and checkbox choices are collected. The visit is then
 * written to the local database as one report row, plus one row per image when the recommendation
 * is not adverse. onCreateView inflates the layout once; init wires views and listeners and builds
 * the location request, then setData fills defaults, adds checkboxes and starts location updates,
 * so init must run first. Shared fields carry state between callbacks: TAG picks the network or
 * save path, whoCall tells onActivityResult which photo list a result belongs to, and the str*
 * fields hold the current radio choices read at save time. Submit runs check_Validation and then
 * methodSaveToOfflineData, which on success replaces this fragment with a fresh instance.
 */
package com.peldato.ctd_app.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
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

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.GetLocation;
import com.peldato.ctd_app.Utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles every view registered with setOnClickListener(this) and dispatches on
 * the view id, so any new clickable view needs a case there.
 */
public class TestEatBhattaFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; each callProgressDialog call overwrites the
     * reference, and only the latest dialog can be reached through it.
     */
    private static ProgressDialog progressDoalog;
    RadioGroup _rg_business_found, _rg_status_of_business, _rg_ewb, _rg_recommend, _rg_business_commodity_type;
    Spinner _spn_designation, _spn_sensitive;
    RadioButton _rb_business_found_yes, _rb_business_found_no, _rb_business_sensitive, _rb_business_non_sensitive,
            _rb_status_of_business_yetcommence, _rb_status_of_business_found, _rb_status_of_business_notfound,
            _rb_ewb_inward, _rb_ewb_outward, _rb_recommend_no_adverse, _rb_recommend_adverse;
    CheckBox _cb_aadhar_auth;
    /**
     * Each holds the label text of the chosen radio button, because methodSaveToOfflineData stores
     * label text rather than ids. strIsBusinessFound and strRecommendAdverse get defaults in init,
     * strStatusOfBusiness stays empty until a status button is tapped, and str_GSTIN holds the
     * searched text that methodGetGSTINDataUrl puts into the request.
     */
    String strIsBusinessFound = "", strNatureOfBusiness = "", strStatusOfBusiness = "",
            strEWB = "", strRecommendAdverse = "", str_GSTIN = "";
    EditText _et_search_gstin, _et_remark, _et_zone, _et_state, _et_office, _et_arn, _et_gstin, _et_wef,
            _et_legal_name, _et_trade_name, _et_task_assign_by, _et_additional_places, _et_desc_business, _et_visit_person_name,
            _et_father_name, _et_address, _et_mobile_no, _et_area, _et_reg01, _et_ewb,
            _et_name_officer, _et_designation_officer, _et_office_officer, _et_mobileno_officer,
            _et_business_main_commodity, _et_non_sensitive, _et_ewb_inward_count, _et_ewb_inward_value,
            _et_ewb_inward_hsn, _et_ewb_outward_count, _et_ewb_outward_value, _et_ewb_outward_hsn;
    TextView _tv_date_of_assignment, _tv_time_of_assignment, _tv_date_of_visit, _tv_time_of_visit, _tv_arn_date,
            _tv_latitude, _tv_longitude, _tv_address;
    LinearLayout _ll_business_nature,_ll_docs_verify;
    /**
     * Filled by the dynamically built checkboxes in setData with the mapped values, not the
     * visible labels, in the order they were ticked; saved through toString(), e.g. "[a, b]".
     */
    ArrayList<String> arrayListNatureBusiness,arrayListDocumentVerify;
    Button _btn_submit;
    ImageView _iv_upload_pic, _iv_upload_person_pic, _iv_upload_premises_pic, _iv_upload_docs_pic;
    ImageSwitcher _is_image_person, _is_image_premises, _is_image_docs;
    Button _btn_back_person_pic, _btn_next_person_pic, _btn_back_premises_pic, _btn_next_premises_pic, _btn_back_docs_pic, _btn_next_docs_pic;
    /**
     * One list per photo category. onClick opens the picker only while a list is empty, but a
     * multi-select gallery result can add several URIs in one go, and the save step writes one
     * image row per entry.
     */
    ArrayList<Uri> mArrayPersonUri, mArrayPremisesUri, mArrayDocsUri;
    Utils utilsObj;
    ProgressDialog progressDialog1;
    /**
     * PICK_IMAGE_MULTIPLE is the request code for the gallery chooser, and the camera uses the
     * literal 2, so the two must stay distinct. position indexes mArrayPersonUri for the `image`
     * switcher; positionPerson, positionPremises and positionDocs index the image currently shown
     * in each category's switcher.
     */
    int PICK_IMAGE_MULTIPLE = 1, position = 0, positionPerson = 0, positionPremises = 0, positionDocs = 0;

    Bitmap thumbnail;
    ImageSwitcher imageView;
    Button next, previous;

    /**
     * TAG selects the branch in the search, lookup and existence-check switches; whoCall is set
     * just before selectImage so onActivityResult knows which list to append to.
     */
    String TAG = "", whoCall = "";
    /**
     * Kept after the first inflate so onCreateView can hand back the same view, with its filled
     * fields and listeners, when the fragment's view is requested again.
     */
    View view;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private LocationListener myLocationListener;
    /**
     * Set true only once updates have actually been requested and false when they are removed.
     */
    private boolean isTracking = false;
    /**
     * Points to the MediaStore row created before launching the camera; the camera writes the
     * photo there, and onActivityResult reads it back for request code 2.
     */
    private Uri mCapturedImageURI;
    String imageEncoded;
    List<String> imagesEncodedList;

    public TestEatBhattaFragment() {
    }

    /**
     * The caller's tag becomes the initial TAG, which setData's switch reads; the no-argument
     * constructor leaves TAG as "".
     */
    public TestEatBhattaFragment(String strCallBy) {
        Log.d(">>>TAG???", strCallBy);
        TAG = strCallBy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned; otherwise adding it to the new container throws
        // IllegalStateException. init and setData are skipped on this path, so form state
        // survives.
        if (view != null) {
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
     * Binds every view, registers click, touch and check listeners, gives each ImageSwitcher a
     * factory, sets the default radio-derived strings and builds the location callback. It expects
     * the inflated fragment_field_visit layout and must run before setData, which uses the lists
     * created here.
     */
    void init(View view) {

        getActivity().setTitle(getActivity().getResources().getString(R.string.Eat_bhatta_form));
        // Lets the fragment take part in the options menu of its host activity.
        setHasOptionsMenu(true);
        utilsObj = new Utils();

        arrayListDocumentVerify = new ArrayList<>();
        arrayListDocumentVerify.clear();

        /* Form EditText/TextView/Buttons etc. */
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
        _et_additional_places = view.findViewById(R.id._et_additional_places);
        _tv_date_of_assignment = view.findViewById(R.id._tv_date_of_assignment);
        _tv_time_of_assignment = view.findViewById(R.id._tv_time_of_assignment);
        _tv_date_of_visit = view.findViewById(R.id._tv_date_of_visit);
        _tv_time_of_visit = view.findViewById(R.id._tv_time_of_visit);

        _tv_address = view.findViewById(R.id._tv_address);
        _tv_latitude = view.findViewById(R.id._tv_latitude);
        _tv_longitude = view.findViewById(R.id._tv_longitude);

        _rg_business_found = view.findViewById(R.id._rg_business_found);
        _rg_status_of_business = view.findViewById(R.id._rg_status_of_business);
        _rg_ewb = view.findViewById(R.id._rg_ewb);
        _rg_recommend = view.findViewById(R.id._rg_recommend);
        _rg_business_commodity_type = view.findViewById(R.id._rg_business_commodity_type);

        _rb_business_found_yes = view.findViewById(R.id._rb_business_found_yes);
        _rb_business_found_no = view.findViewById(R.id._rb_business_found_no);

        _rb_business_sensitive = view.findViewById(R.id._rb_business_sensitive);
        _rb_business_non_sensitive = view.findViewById(R.id._rb_business_non_sensitive);

        _rb_status_of_business_found = view.findViewById(R.id._rb_status_of_business_found);
        _rb_status_of_business_notfound = view.findViewById(R.id._rb_status_of_business_notfound);
        _rb_status_of_business_yetcommence = view.findViewById(R.id._rb_status_of_business_yetcommence);

        _rb_ewb_inward = view.findViewById(R.id._rb_ewb_inward);
        _rb_ewb_outward = view.findViewById(R.id._rb_ewb_outward);

        _rb_recommend_no_adverse = view.findViewById(R.id._rb_recommend_no_adverse);
        _rb_recommend_adverse = view.findViewById(R.id._rb_recommend_adverse);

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
        _et_non_sensitive = view.findViewById(R.id._et_non_sensitive);
        _et_remark = view.findViewById(R.id._et_remark);

        _et_ewb_inward_count = view.findViewById(R.id._et_ewb_inward_count);
        _et_ewb_inward_value = view.findViewById(R.id._et_ewb_inward_value);
        _et_ewb_inward_hsn = view.findViewById(R.id._et_ewb_inward_hsn);

        _et_ewb_outward_count = view.findViewById(R.id._et_ewb_outward_count);
        _et_ewb_outward_value = view.findViewById(R.id._et_ewb_outward_value);
        _et_ewb_outward_hsn = view.findViewById(R.id._et_ewb_outward_hsn);

        _spn_designation = view.findViewById(R.id._spn_designation);
        _spn_sensitive = view.findViewById(R.id._spn_sensitive);
        _cb_aadhar_auth = view.findViewById(R.id._cb_aadhar_auth);

        //parent LinearLayout
        _ll_business_nature = view.findViewById(R.id._ll_business_nature);
        _ll_docs_verify = view.findViewById(R.id._ll_docs_verify);

        // Created here so that setData's clear() and the checkbox listeners have a list to work
        // on.
        arrayListNatureBusiness = new ArrayList<>();

        // button
        _btn_submit = view.findViewById(R.id._btn_submit);

        // camera
        _iv_upload_pic = view.findViewById(R.id._iv_upload_pic);

        imageView = view.findViewById(R.id.image);

        _iv_upload_person_pic = view.findViewById(R.id._iv_upload_person_pic);
        _iv_upload_premises_pic = view.findViewById(R.id._iv_upload_premises_pic);
        _iv_upload_docs_pic = view.findViewById(R.id._iv_upload_docs_pic);

        _is_image_person = view.findViewById(R.id._is_image_person);
        _is_image_premises = view.findViewById(R.id._is_image_premises);
        _is_image_docs = view.findViewById(R.id._is_image_docs);

        _btn_back_person_pic = view.findViewById(R.id._btn_back_person_pic);
        _btn_next_person_pic = view.findViewById(R.id._btn_next_person_pic);

        _btn_back_premises_pic = view.findViewById(R.id._btn_back_premises_pic);
        _btn_next_premises_pic = view.findViewById(R.id._btn_next_premises_pic);

        _btn_back_docs_pic = view.findViewById(R.id._btn_back_docs_pic);
        _btn_next_docs_pic = view.findViewById(R.id._btn_next_docs_pic);

        // The three back/next pairs page through the person, premises and docs URI lists; each
        // pair has its own index field.
        _btn_back_person_pic.setOnClickListener(this);
        _btn_next_person_pic.setOnClickListener(this);

        _btn_back_premises_pic.setOnClickListener(this);
        _btn_next_premises_pic.setOnClickListener(this);

        _btn_back_docs_pic.setOnClickListener(this);
        _btn_next_docs_pic.setOnClickListener(this);

        // Start empty, so every upload button is usable once and check_Validation fails until each
        // category has a photo.
        mArrayPersonUri = new ArrayList<>();
        mArrayPremisesUri = new ArrayList<>();
        mArrayDocsUri = new ArrayList<>();

        // An ImageSwitcher needs a factory before setImageURI is called; ViewSwitcher uses it to
        // create the two child ImageViews it swaps between.
        _is_image_person.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                ImageView myView = new ImageView(getActivity());
                return myView;
            }
        });
        _is_image_premises.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                ImageView myView = new ImageView(getActivity());
                return myView;
            }
        });
        _is_image_docs.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                ImageView myView = new ImageView(getActivity());
                return myView;
            }
        });

        // The previous/next pair drives the separate `image` switcher using the shared position
        // index over mArrayPersonUri.
        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);

        /*************Set On Click Listner******************************/
        _btn_submit.setOnClickListener(this);
        _tv_arn_date.setOnClickListener(this);
        _tv_date_of_visit.setOnClickListener(this);
        _tv_date_of_assignment.setOnClickListener(this);
        _tv_time_of_assignment.setOnClickListener(this);
        _tv_time_of_visit.setOnClickListener(this);
        _iv_upload_pic.setOnClickListener(this);
        _iv_upload_person_pic.setOnClickListener(this);
        _iv_upload_premises_pic.setOnClickListener(this);
        _iv_upload_docs_pic.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        //imageview

        imageView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                ImageView myView = new ImageView(getActivity());
                return myView;
            }
        });

        // Turns the right-hand compound drawable of the search box into a search button, since
        // EditText has no click target for its drawables.
        _et_search_gstin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
                // drawable; it must be set in the layout or this lookup yields null.
                final int DRAWABLE_RIGHT = 2;

                // Only the finger-up action is handled, so one tap triggers one search instead of
                // one per move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touch on the right (search) drawable
                    if (event.getRawX() >= (_et_search_gstin.getRight() - _et_search_gstin.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // An empty box shows a toast and an error marker instead of sending a
                        // request.
                        if (!TextUtils.isEmpty(_et_search_gstin.getText().toString())) {
                            if (Utils.isNetConnected(getActivity())) {

                                Log.d(">>>>WhoCall", "Touch");
                                Log.d(">>>TAG??", TAG);
                                // The text is copied into str_GSTIN before the request, since
                                // methodGetGSTINDataUrl builds the URL from this field and not
                                // from the EditText.
                                str_GSTIN = _et_search_gstin.getText().toString();
                                TAG = "SEARCH_BY_GSTIN";

                                // progressDialog1 must exist before methodGetDataByGSTIN runs,
                                // because its success callback dismisses it without a null check.
                                progressDialog1 = new ProgressDialog(getContext());
                                progressDialog1.setMessage("searching...");
                                progressDialog1.setCancelable(false);
                                progressDialog1.show();
                                // TAG was just set to SEARCH_BY_GSTIN, so from here the search
                                // always goes to methodGetDataByGSTIN.
                                switch (TAG) {
                                    case "SEARCH_BY_GSTIN":
                                    case "GO_GSTIN_FORM":
                                        methodGetDataByGSTIN(TAG);
                                        break;

                                    case "SubmitClick":
                                        methodSaveToOfflineData();
                                        break;
                                }
                            } else {
                                Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                            }
                        } else {
                            Utils.showToast("GSTIN is empty", getActivity());
                            _et_search_gstin.setError("!");
                        }

                        // Returning true consumes the tap on the icon so the EditText doesn't also
                        // handle it; taps elsewhere fall through to the normal handling.
                        return true;
                    }
                }
                return false;
            }

        });

        // Seeds the value with the "yes" label so a save without touching this group stores yes.
        strIsBusinessFound = _rb_business_found_yes.getText().toString();

        // Keeps strIsBusinessFound equal to the checked button's label; the default branch is
        // absent, so any other id leaves the value unchanged.
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d(">>>>>_rg_business_found", "LOL!");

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

        // Only toggles which commodity input is shown; the choice itself is read later through
        // isChecked in check_Validation and methodSaveToOfflineData.
        _rg_business_commodity_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d(">>>>>_rg_business_commodity_type", "LOL");
                switch (checkedId) {

                    case R.id._rb_business_sensitive:
                        _spn_sensitive.setVisibility(View.VISIBLE);
                        _et_non_sensitive.setVisibility(View.GONE);
                        break;

                    case R.id._rb_business_non_sensitive:
                        _spn_sensitive.setVisibility(View.GONE);
                        _et_non_sensitive.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Unlike the other groups, no default is set, so strStatusOfBusiness is "" until a button
        // is chosen; check_Validation uses the group's checked id to catch that case.
        _rg_status_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d(">>>>>_rg_status_of_business", "LOL!");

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

        // Stores the inward or outward label in strEWB.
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

        // Defaults the recommendation to the "no adverse" label, so methodSaveToOfflineData takes
        // the image-saving path unless adverse is chosen.
        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();

        // methodSaveToOfflineData decides its branch by searching this label text for "Found
        // adverse", so the button labels and that check must stay in step.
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

        // Builds the client, request and callback that startLocationUpdates (called from setData)
        // needs; calling setData first would pass null to requestLocationUpdates.
        methodGetLocation();

    }

    // Custom progress dialog
    public static void callProgressDialog(Context context) {
        // The dialog can't be dismissed by back or outside taps; setContentView after show() puts
        // custom_progress_view in place of the standard progress layout.
        progressDoalog = new ProgressDialog(context, R.style.DialogTheme);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_progress_view, null, false);
        progressDoalog.setContentView(dialogView);
    }

    /**
     * Only prepares the location client, request and callback; nothing is requested until
     * startLocationUpdates runs.
     */
    void methodGetLocation() {

        //get current location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

// create location request
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for an update about every 12 s but accepts them as often as every 2 s; a
        // displacement of 0 m means updates arrive even when the device hasn't moved.
        locationRequest.setInterval(12000); // 12 seconds
        locationRequest.setFastestInterval(2000); // 2 seconds
        locationRequest.setSmallestDisplacement(0);

// create location callback
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result can carry several locations; each overwrites the fields in turn, so the
                // last one in the batch is what stays on screen.
                for (Location location : locationResult.getLocations()) {
                    // update UI with new location
                    System.out.println("New Location Received");
                    Log.d(">>>>>LATLONG", location.getLatitude() + "," + location.getLongitude());
                    _tv_latitude.setText("" + location.getLatitude());
                    _tv_longitude.setText("" + location.getLongitude());

                    // The address text comes from GetLocation for the same coordinates and is
                    // saved twice, as location_address and GPSAddress.
                    _tv_address.setText(GetLocation.getCompleteAddressString(getActivity(),
                            "" + location.getLatitude(), "" + location.getLongitude()));
                }
            }
        };

    }

    /**
     * Fills defaults and dynamic controls after init; it relies on arrayListNatureBusiness, the
     * location objects and the views that init created.
     */
    void setData() {

        // Clears any nature-of-business values left in the list before the checkboxes are rebuilt.
        arrayListNatureBusiness.clear();

        _et_search_gstin.requestFocus();
        // Assignment date and time start at the current clock; a successful GSTIN lookup later
        // overwrites them with the server's values.
        _tv_arn_date.setText(CommonMethods.currentDateNewFormat());

        _tv_date_of_assignment.setText(CommonMethods.currentDateNewFormat());
        _tv_time_of_assignment.setText(CommonMethods.currentTime());

        // Officer name and mobile come from the login values in shared preferences; at save time
        // the officer fields are read from preferences again, not from these boxes.
        _et_name_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        _et_mobileno_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
        // Either starts updates at once or asks for permission; in the second case
        // onRequestPermissionsResult starts them after the user grants.
        startLocationUpdates();

        // Business nature check boxes
        for (String key : Constants.methodBusinessNature().keySet()) {
            Log.d(">>>KEY", key);
            CheckBox cb = new CheckBox(getActivity());
            cb.setText(key);
            _ll_business_nature.addView(cb);

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Ticking adds the mapped value and unticking removes its first
                        // occurrence, so the list tracks the ticked boxes.
                        arrayListNatureBusiness.add(Constants.methodBusinessNature().get(key));
                    } else {
                        arrayListNatureBusiness.remove(Constants.methodBusinessNature().get(key));
                    }
                    Log.d(">>>>arrayListNatureBusiness", "" + arrayListNatureBusiness);
                }
            });
        }
        Log.d(">>>KeySize", "" + Constants.methodBusinessNature().size());

        // Valiate Docs Array
        for (String key : Constants.methodDocsVerification().keySet()) {

            CheckBox cb = new CheckBox(getActivity());
            cb.setText(key);
            _ll_docs_verify.addView(cb);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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

        // With TAG GO_GSTIN_FORM and a network connection, TAG is left as GO_GSTIN_FORM; without a
        // connection only a no-internet toast is shown. Any other TAG does nothing here.
        switch (TAG) {

            case "GO_GSTIN_FORM":
                Log.d(">>>>WhoCall", "Switch");
                Log.d(">>>TAG?", TAG);
                if (Utils.isNetConnected(getActivity())) {
                    Log.d(">>>TAG??", TAG);
                    Log.d(">>>TAG?", TAG);
                    TAG = "GO_GSTIN_FORM";

                } else {
                    Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                }
                break;
        }

    }

    /**
     * Starts listening to GPS coordinates
     */
    private void startLocationUpdates() {

        // Check if we have permission to access location
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Start listening for location updates
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            // Updates are delivered on the main looper, so the callback may update TextViews
            // directly.
            isTracking = true;
        } else {
            // Request missing permissions
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Stops listening to GPS coordinates
     */
    private void stopLocationUpdates() {
        // Uses the same callback object that was registered; a different instance would leave the
        // original updates running.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        isTracking = false;
    }

    /**
     * The updates that startLocationUpdates could not start without permission start once the user
     * grants it in the prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked; startLocationUpdates checks both
        // permissions again and asks once more if coarse is still missing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed in onDestroy, not onDestroyView, matching the view being kept across
        // recreations.
        stopLocationUpdates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This generic upload button doesn't set whoCall, so the result lands in whichever
            // list whoCall last named; while whoCall is "", no case in onActivityResult matches
            // and the image isn't stored.
            case R.id._iv_upload_pic:

                selectImage();

                break;

            case R.id._iv_upload_person_pic:

                // The picker opens only while the list is empty; once a photo exists, a toast is
                // shown instead.
                if (mArrayPersonUri.size() == 0) {
                    // whoCall must be set before selectImage, because onActivityResult uses it to
                    // route the returned URI.
                    whoCall = "person_pic";
                    selectImage();
                } else {
                    Utils.showToast("Already taken one person pic", getActivity());
                }

                break;

            case R.id._iv_upload_premises_pic:

                if (mArrayPremisesUri.size() == 0) {
                    whoCall = "premises_pic";
                    selectImage();
                } else {
                    Utils.showToast("Already taken one premises pic", getActivity());
                }

                break;

            case R.id._iv_upload_docs_pic:

                if (mArrayDocsUri.size() == 0) {
                    whoCall = "docs_pic";
                    selectImage();
                } else {
                    Utils.showToast("Already taken one docs pic", getActivity());
                }

                break;

            case R.id._btn_submit:

                // Submit acts only while the button label is exactly "Submit". Once validation
                // passes the button is disabled, so further taps are ignored until a new fragment
                // replaces this one or a failed save enables it again.
                if (_btn_submit.getText().toString().equals("Submit")) {
                    // check_Validation shows its own dialog on the first failure; the button is
                    // disabled only once it returns true.
                    if (check_Validation()) {
                        _btn_submit.setEnabled(false);
                        // after check validation
                        if (Utils.isNetConnected(getActivity())) {
                            // Both branches save to the local database; with a network connection
                            // TAG is first set to SubmitClick, the value the existence-check
                            // switch maps to a save.
                            TAG = "SubmitClick";
                            methodSaveToOfflineData();
                        } else {
                            methodSaveToOfflineData();  // save offline data
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.next:

                // Advances while position is below size minus one; with an empty list that bound
                // is -1, so nothing moves and the toast appears.
                if (position < (mArrayPersonUri.size() - 1)) {
                    position = position + 1;
                    imageView.setImageURI(mArrayPersonUri.get(position));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.previous:

                // Stops at index 0 without a message; the bitmap is decoded only to be logged, and
                // an IOException is printed while the already-shown URI stays.
                if (position > 0) {
                    position = position - 1;
                    imageView.setImageURI(mArrayPersonUri.get(position));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(position));
                        Log.d(">>>>>>Uri", mArrayPersonUri + "");
                        Log.d(">>>>>>bitmap", bitmap + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id._btn_back_person_pic: // show previous image

                // Same rule for the person switcher using positionPerson; the decoded bitmap is
                // only logged.
                if (positionPerson > 0) {
                    positionPerson = positionPerson - 1;
                    _is_image_person.setImageURI(mArrayPersonUri.get(positionPerson));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(positionPerson));
                        Log.d(">>>>>>Uri", mArrayPersonUri + "");
                        Log.d(">>>>>>bitmap", bitmap + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id._btn_next_person_pic: // show next image

                // Moves forward only while a later entry exists; at the end, or with an empty
                // list, the toast shows.
                if (positionPerson < (mArrayPersonUri.size() - 1)) {
                    positionPerson = positionPerson + 1;
                    _is_image_person.setImageURI(mArrayPersonUri.get(positionPerson));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id._btn_back_premises_pic: // show previous image

                // Premises paging uses positionPremises and mArrayPremisesUri with the same bounds
                // as the person pair.
                if (positionPremises > 0) {
                    positionPremises = positionPremises - 1;
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(positionPremises));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPremisesUri.get(positionPremises));
                        Log.d(">>>>>>Uri", mArrayPremisesUri + "");
                        Log.d(">>>>>>bitmap", bitmap + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id._btn_next_premises_pic: // show next image

                if (positionPremises < (mArrayPremisesUri.size() - 1)) {
                    positionPremises = positionPremises + 1;
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(positionPremises));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id._btn_back_docs_pic: // show previous image

                // Docs paging uses positionDocs and mArrayDocsUri with the same bounds.
                if (positionDocs > 0) {
                    positionDocs = positionDocs - 1;
                    _is_image_docs.setImageURI(mArrayDocsUri.get(positionDocs));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(positionDocs));
                        Log.d(">>>>>>Uri", mArrayDocsUri + "");
                        Log.d(">>>>>>bitmap", bitmap + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id._btn_next_docs_pic: // show next image

                if (positionDocs < (mArrayDocsUri.size() - 1)) {
                    positionDocs = positionDocs + 1;
                    _is_image_docs.setImageURI(mArrayDocsUri.get(positionDocs));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id._tv_date_of_visit:

                // Opens a date picker that writes into the visit-date text; at save time
                // date_of_visit is taken from the clock instead.
                Utils.setDatePicker(getActivity(), _tv_date_of_visit, "Date of Visit");
                break;

            case R.id._tv_time_of_visit:

                // The picked time goes into the visit-time view; at save time time_of_visit is
                // also taken from the clock.
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_visit);
                break;
        }
    }

    /**
     * Offers camera, gallery or cancel; the two launches use request codes 2 and
     * PICK_IMAGE_MULTIPLE, which onActivityResult tells apart.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by label text, so these strings must equal the entries in
                // options.
                if (options[item].equals("Take Photo")) {

                    Log.d("===check", "camera");
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

                    // capture pic using camera
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // If no app can handle the capture intent, nothing is launched and the dialog
                    // simply closes.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

                        // The title is built from the current date plus ".jpg" and set on the new
                        // MediaStore row.
                        String filepathcamera = "ID_" + CommonMethods.currentDateUnderscore() + ".jpg";
                        Log.d(">>>>filepathcamera", filepathcamera);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filepathcamera);
                        // Inserting an empty row first gives a content URI for the camera to write
                        // the full image into; the URI is kept in mCapturedImageURI for
                        // onActivityResult.
                        mCapturedImageURI = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        // Request code 2 is what onActivityResult checks for camera results.
                        startActivityForResult(intent, 2);

                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // The chooser is opened for any image type; a result with ClipData is handled
                    // as several images and one without as a single image.
                    intent.putExtra(Intent.EXTRA_AUTO_LAUNCH_SINGLE_CHOICE, true);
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that are neither a successful gallery pick with data nor a successful camera
        // shot with a stored URI are ignored, so cancelling leaves the lists as they were.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(">>>>data", "" + data);

        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK
                && null != data) {

            // ClipData is present when several items are returned; otherwise the single URI comes
            // from getData.
            if (data.getClipData() != null) { // multiple select image
                data.getClipData();
                // Each clip item's URI is appended to the list named by whoCall; the switcher then
                // shows index 0 and that category's position is reset to match.
                int imageCout = data.getClipData().getItemCount();
                Log.d(">>>>imagecout", "" + imageCout);

                switch (whoCall) {
                    case "person_pic":
                        for (int i = 0; i < imageCout; i++) {
                            Uri personUri = data.getClipData().getItemAt(i).getUri();
                            mArrayPersonUri.add(personUri);
                        }
                        // Shows the first entry rather than the newest, keeping the display and
                        // positionPerson both at 0.
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                        positionPerson = 0;
                        break;

                    case "premises_pic":
                        for (int i = 0; i < imageCout; i++) {
                            Uri premisesUri = data.getClipData().getItemAt(i).getUri();
                            mArrayPremisesUri.add(premisesUri);
                        }

                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;
                        break;

                    case "docs_pic":
                        for (int i = 0; i < imageCout; i++) {
                            Uri docsUri = data.getClipData().getItemAt(i).getUri();
                            mArrayDocsUri.add(docsUri);
                        }
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;
                        break;
                }

            } else {    // single image
                // A single pick appends one URI; an unmatched whoCall, such as "", stores nothing.
                switch (whoCall) {
                    case "person_pic":
                        Uri personUri = data.getData();
                        mArrayPersonUri.add(personUri);
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                        positionPerson = 0;
                        break;

                    case "premises_pic":
                        Uri premisesUri = data.getData();
                        mArrayPremisesUri.add(premisesUri);
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;
                        break;

                    case "docs_pic":
                        Uri docsUri = data.getData();
                        mArrayDocsUri.add(docsUri);
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;
                        break;
                }
            }

        }

        // capture image from camera
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK && mCapturedImageURI != null) { // if results from camera intent
            // Queries the data column of the new MediaStore row; getColumnIndexOrThrow throws
            // IllegalArgumentException if the column isn't in the cursor.
            String[] projection = { MediaStore.Images.Media.DATA };

            Log.d(">>>>camera", "call");
            Cursor myCursor =  getActivity().managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = myCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            Log.d(">>>column_index_data", column_index_data +"");
            // Moves to the row the camera wrote; the column index is only logged.
            myCursor.moveToFirst();

            switch (whoCall) {

                case "person_pic":  // person photo

                    try {
                        // Decoding the bitmap checks that the captured file can be read; the URI
                        // is added only if no IOException is thrown.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),mCapturedImageURI);

                        Log.d(">>>bitmap",bitmap +"lol");

                        mArrayPersonUri.add(mCapturedImageURI);
                        Log.d(">>>>mArrayPersonUri1", mArrayPersonUri.size() +"");
                        Log.d(">>>>mArrayPersonUri11", mArrayPersonUri +"");
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed read the whole person list is cleared, not just the new
                        // entry, so the upload button works again.
                        mArrayPersonUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }

                    break;
                case "premises_pic": // premies photo

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),mCapturedImageURI);

                        Log.d(">>>bitmap",bitmap +"lol");

                        // Premises photos follow the same read-then-add rule, with the list
                        // cleared on failure.
                        mArrayPremisesUri.add(mCapturedImageURI);
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayPremisesUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }

                    break;

                case "docs_pic": // doc photo

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),mCapturedImageURI);

                        Log.d(">>>bitmap",bitmap +"lol");

                        // Docs photos follow the same rule.
                        mArrayDocsUri.add(mCapturedImageURI);
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayDocsUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }

                    break;
            }

        }
    }

    /**
     * Returns true when the form may be saved. For a failed check it marks the field, shows a
     * dialog and returns whatever Utils.showDialog returns. The checks run in a fixed order and
     * stop at the first failure, and the set of checks depends on which recommendation button is
     * checked; with neither checked it returns true at once.
     */
    boolean check_Validation() {

        Log.d("@@@@check_Validation","check_Validation");
        // The no-adverse path requires the full form: contact details, designation, commodity,
        // area, status, all six inward and outward fields, and at least one photo in each
        // category.
        if (_rb_recommend_no_adverse.isChecked()) {

            Log.d(">>_rb_no_adverse", "_rb_recommend_no_adverse");

            if (_et_gstin.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("GSTIN is blank!", getActivity());
                _et_gstin.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_visit_person_name.getText().toString().equals("")) {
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

            }

            // The commodity check depends on the type: the sensitive spinner must be off position
            // 0, the non-sensitive text must be non-empty, and with neither type checked this step
            // is skipped.
            if (_rb_business_sensitive.isChecked()) {
                if (_spn_sensitive.getSelectedItemPosition() == 0) {
                    boolean bool = Utils.showDialog("Please select Business Main Commodity/Service !", getActivity());
                    Log.d(">>>>bool", "" + bool);
                    return bool;
                }
            } else if (_rb_business_non_sensitive.isChecked()) {
                if (_et_non_sensitive.getText().toString().equals("")) {
                    boolean bool = Utils.showDialog("Please enter Business Main Commodity/Service !", getActivity());
                    _et_non_sensitive.setError("!");
                    Log.d(">>>>bool", "" + bool);
                    return bool;
                }
            }

            if (_et_area.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Area of Business Premises is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_rg_status_of_business.getCheckedRadioButtonId() == -1) {
                boolean bool = Utils.showDialog("Status of Business Activity is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_inward_count.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Inward count is blank!", getActivity());
                _et_ewb_inward_count.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_inward_value.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Inward value is blank!", getActivity());
                _et_ewb_inward_value.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_inward_hsn.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Inward HSN is blank!", getActivity());
                _et_ewb_inward_hsn.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_outward_count.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Outward count is blank!", getActivity());
                _et_ewb_outward_count.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_outward_value.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Outward value is blank!", getActivity());
                _et_ewb_outward_value.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_et_ewb_outward_hsn.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("Outward HSN is blank!", getActivity());
                _et_ewb_outward_hsn.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else {

                // Each photo category needs at least one URI; these checks run only after all text
                // checks pass.
                if (mArrayPersonUri.size() == 0) {
                    boolean bool = Utils.showDialog("Please take Person Photo !", getActivity());
                    Log.d(">>>>bool", "" + bool);
                    return bool;
                }else if (mArrayPremisesUri.size() == 0) {
                    boolean bool = Utils.showDialog("Please take Permises Photo !", getActivity());
                    Log.d(">>>>bool", "" + bool);
                    return bool;
                }else if (mArrayDocsUri.size() == 0) {
                    boolean bool = Utils.showDialog("Please take Docs Photo !", getActivity());
                    Log.d(">>>>bool", "" + bool);
                    return bool;
                }
            }

        } else if (_rb_recommend_adverse.isChecked()) {

            // The adverse path requires only the GSTIN and a chosen status; the photo lists are
            // cleared at save time in this case.
            Log.d(">>_rb_recommend_adverse", "_rb_recommend_adverse");
            if (_et_gstin.getText().toString().equals("")) {
                boolean bool = Utils.showDialog("GSTIN is blank!", getActivity());
                _et_gstin.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            } else if (_rg_status_of_business.getCheckedRadioButtonId() == -1) {
                boolean bool = Utils.showDialog("Status of Business Activity is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + bool);
                return bool;
            }
        }
        return true;
    }

    /**
     * The parameter TAG shadows the field, so the callbacks switch on the value passed in. The
     * request is sent through a NewAccessApiTesting instance whose response and error callbacks
     * are overridden here; both rely on progressDialog1 having been shown by the caller.
     */
    void methodGetDataByGSTIN(String TAG) {
        // Built from str_GSTIN, so the search text must be copied into that field before this
        // call.
        final String gstn_Url = methodGetGSTINDataUrl();

        Log.d(">>>Url", "" + gstn_Url);
        Log.d(">>>TAG_METHOD", "" + TAG);
        new NewAccessApiTesting(getActivity(), gstn_Url, "GetGSTINData") {

            @Override
            public void responseJsonArrayApi(JSONArray response) {
                super.responseJsonArrayApi(response);

                try {
                    Log.d(">>>>>>Response??", response.toString());

                    // Only the first element of the response array is read; a ResponseCode of "1"
                    // means success, and any other code shows the server's Message.
                    if (response.getJSONObject(0).getString("ResponseCode").equals("1")) { // success

                        // The dialog is closed before the fields are filled, so if a key is
                        // missing, the fields set before it stay filled and the catch block shows
                        // the error.
                        progressDialog1.dismiss();
                        Log.d(">>>???###", TAG);

                        switch (TAG) {

                            case "GO_GSTIN_FORM":
                            case "SEARCH_BY_GSTIN":

                                _et_zone.setText(response.getJSONObject(0).getString("Zone"));
                                _et_office.setText(response.getJSONObject(0).getString("Sector"));

                                // The GSTIN field is copied from the search box, not from the
                                // response.
                                _et_gstin.setText(_et_search_gstin.getText().toString());

                                _et_trade_name.setText(response.getJSONObject(0).getString("TradeName"));
                                // getLong throws JSONException if MobileNo isn't numeric, which
                                // sends control to the catch block.
                                _et_mobile_no.setText(String.valueOf(response.getJSONObject(0).getLong("MobileNo")));
                                _et_desc_business.setText(response.getJSONObject(0).getString("address"));
                                _et_arn.setText(response.getJSONObject(0).getString("arn"));
                                _et_wef.setText(response.getJSONObject(0).getString("wef"));
                                _et_legal_name.setText(response.getJSONObject(0).getString("LegalName"));
                                _et_task_assign_by.setText(response.getJSONObject(0).getString("taskassignedby"));
                                _tv_date_of_assignment.setText(response.getJSONObject(0).getString("dateofassign"));
                                _tv_time_of_assignment.setText(response.getJSONObject(0).getString("Timeofassign"));
                                _et_reg01.setText(response.getJSONObject(0).getString("NoOfGSTINsOnSame") + "");

                                // Newlines in the server's additional-places text become commas so
                                // it fits one line, e.g. "A\nB" becomes "A,B".
                                String place = response.getJSONObject(0).getString("AdditionalPlace").replaceAll("\n",",");
                                Log.d(">>>place",place);

                                _et_additional_places.setText(place);

                                Log.d(">>>ResEwbCount", "" + response.getJSONObject(0).getString("EwbInCount"));

                                _et_ewb_inward_count.setText("" + response.getJSONObject(0).getString("EwbInCount"));
                                _et_ewb_inward_value.setText("" + response.getJSONObject(0).getString("EwbInAmount"));
                                _et_ewb_inward_hsn.setText("" + response.getJSONObject(0).getString("EwbInHSN"));

                                _et_ewb_outward_count.setText("" + response.getJSONObject(0).getString("EwbOutCount"));
                                _et_ewb_outward_value.setText("" + response.getJSONObject(0).getString("EwbOutAmount"));
                                _et_ewb_outward_hsn.setText("" + response.getJSONObject(0).getString("EwbOutHSN"));

                                break;
                        }

                    } else {

                        // The null check guards callers that reach this path without having shown
                        // progressDialog1.
                        if (progressDialog1 != null) progressDialog1.dismiss();
                        Utils.showToast(response.getJSONObject(0).getString("Message"), getActivity());
                    }

                } catch (JSONException e) {
                    // A missing key or a malformed array ends here: the dialog closes and the
                    // exception message is toasted.
                    e.printStackTrace();
                    if (progressDialog1 != null) progressDialog1.dismiss();
                    Utils.showToast(e.getMessage(), getActivity());
                }

            }

            @Override
            public void errorApi(VolleyError volleyError) {
                super.errorApi(volleyError);
                // Network or server errors from Volley close the dialog and toast the error
                // message.
                if (progressDialog1 != null) progressDialog1.dismiss();
                Utils.showToast(volleyError.getMessage(), getActivity());
            }
        };
    }

    /**
     * Builds the lookup URL from three query values: Param, P and s. P is computed over Param, the
     * current date and the PIN, so a URL built on one day doesn't match one built on another.
     */
    String methodGetGSTINDataUrl() {

        String session_code = Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE);
        // Param is the Base64 of session code, device id and GSTIN joined by "|".
        String Param = Utils.toBase64(session_code + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + str_GSTIN);

        // Whitespace is removed from the PIN, and newlines from the whole string, before hashing,
        // so line breaks in the Base64 output don't change P.
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);

        // s carries the action name, Base64-encoded like Param.
        String s = Utils.toBase64("getGSTIN");

        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;
        // Spaces left in the URL are percent-encoded as %20; other characters are passed as they
        // are.
        return url.replaceAll(" ", "%20");

    }

    /**
     * Asks the server whether the GSTIN in the search box was already submitted, then routes by
     * the TAG field: a lookup for the search tags or a local save for SubmitClick. Toasts in the
     * parse and error paths use the passed context.
     */
    void methodCheckExistGSTNApi(final Context context) {

        Log.d(">>>>gstin", _et_search_gstin.getText().toString());

        // The GSTIN here comes straight from the search box, not from str_GSTIN.
        final String gstn_Url = methodCheckExistGSTNUrl(context, _et_search_gstin.getText().toString());

        Log.d(">>>UrlExistGstn", "" + gstn_Url);

        new NewAccessApiTesting(context, gstn_Url) {
            @Override
            public void responseJsonArrayApi(JSONArray response) {
                super.responseJsonArrayApi(response);

                try {
                    Log.d(">>>>>>ResponseExistGstn", response.toString());

                    // ResponseCode "1" means the GSTIN already exists: a toast is shown and a
                    // fresh fragment replaces this one, discarding the form.
                    if (response.getJSONObject(0).getString("ResponseCode").equals("1")) { // already exists

                        Utils.showToast("GSTIN( " + response.getJSONObject(0).getString("gstin") + ") already exits in our record.", getActivity());
                        // The new fragment is built with the no-argument constructor, so its TAG
                        // starts as "".
                        Utils.addFragmentFromMenu(getActivity(), new TestEatBhattaFragment());

                    } else {

                        // Any other TAG value does nothing after a "not found" reply.
                        switch (TAG) {

                            case "GO_GSTIN_FORM":
                            case "SEARCH_BY_GSTIN":

                                methodGetDataByGSTIN(TAG);

                                break;

                            case "SubmitClick":

                                methodSaveToOfflineData();
                                break;

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(), context);
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                super.errorApi(volleyError);
                Utils.showToast(volleyError.getMessage(), context);
            }
        };
    }

    /**
     * Same construction as methodGetGSTINDataUrl, with the GSTIN and context passed in and the
     * action name "getListSubmitted".
     */
    String methodCheckExistGSTNUrl(Context context, String _GSTIN) {

        String session_code = Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE);
        String Param = Utils.toBase64(session_code + "|" + Utils.getDeviceIMEI(context) + "|" + _GSTIN);

        String P = Utils.getMd5(context, (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));

        Log.d(">>>>P", P);

        String s = Utils.toBase64("getListSubmitted");

        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;

        return url.replaceAll(" ", "%20");

    }

    /**
     * Writes the visit to the local database under one record_id. The report row holds form
     * fields, login values from preferences and the current radio strings; in the non-adverse case
     * one image row per photo URI is written first. On success a fresh fragment replaces this one;
     * on a missing image or read error all rows for the record_id are deleted and Submit is
     * enabled again.
     */
    void methodSaveToOfflineData() {
        Log.d(">>>>check", "Please wait...");

        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();

        // record_id links the report row to its image rows and is the key used for counting and
        // deleting them.
        String record_id = CommonMethods.getUniqueId();
        // The same UTC time is stored as ClientTime on every image row of this record.
        String date = CommonMethods.getCurrentUTC();
        HashMap<String, String> columnname = new HashMap<>();
        columnname.put("record_id", record_id);
        columnname.put("login_id", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
        columnname.put("login_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        columnname.put("login_mobile_no", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
        columnname.put("Zone", _et_zone.getText().toString());
        columnname.put("State", _et_state.getText().toString());
        columnname.put("Office", _et_office.getText().toString());
        columnname.put("arn", _et_arn.getText().toString());
        columnname.put("arn_date", _tv_arn_date.getText().toString());
        columnname.put("gstin", _et_gstin.getText().toString());
        columnname.put("wef", _et_wef.getText().toString());
        columnname.put("legal_name", _et_legal_name.getText().toString());
        columnname.put("trade_name", _et_trade_name.getText().toString());
        columnname.put("is_aadhar_auth", _cb_aadhar_auth.isChecked() ? "Yes" : "No");
        columnname.put("place_of_business", _et_desc_business.getText().toString());
        columnname.put("task_assign_by", _et_task_assign_by.getText().toString());
        columnname.put("date_assign_task", _tv_date_of_assignment.getText().toString());
        columnname.put("time_assign_task", _tv_time_of_assignment.getText().toString());
        // Visit date and time come from the clock at save time, not from the visit date and time
        // views.
        columnname.put("date_of_visit", CommonMethods.currentDateNewFormat());
        columnname.put("time_of_visit", CommonMethods.currentTimeWithMilliseconds());
        columnname.put("location_address", _tv_address.getText().toString());
        columnname.put("location_latitude", _tv_latitude.getText().toString());
        columnname.put("location_longitude", _tv_longitude.getText().toString());
        columnname.put("is_business_found", strIsBusinessFound);
        columnname.put("visit_person_name", _et_visit_person_name.getText().toString());
        columnname.put("visit_person_father_name", _et_father_name.getText().toString());
        columnname.put("visit_person_residential_address", _et_address.getText().toString());
        columnname.put("visit_person_mobileno", _et_mobile_no.getText().toString());
        // The adverse path doesn't validate the spinner, so whatever item is selected there,
        // position 0 included, is saved.
        columnname.put("visit_person_designation", _spn_designation.getSelectedItem().toString());
        // Both checklists are stored as ArrayList.toString() text, e.g. "[x, y]", or "[]" when
        // nothing is ticked.
        columnname.put("document_verfication", arrayListDocumentVerify.toString());
        columnname.put("nature_of_business", arrayListNatureBusiness.toString());

        // With neither commodity type checked, the business_main_commodity key is left out of the
        // row.
        if (_rb_business_sensitive.isChecked()) {
            columnname.put("business_main_commodity", _spn_sensitive.getSelectedItem().toString());
        } else if (_rb_business_non_sensitive.isChecked()) {
            columnname.put("business_main_commodity", _et_non_sensitive.getText().toString());
        }

        columnname.put("area_of_business", _et_area.getText().toString());
        columnname.put("status_business_act", strStatusOfBusiness);
        columnname.put("number_of_existing_gstin", _et_reg01.getText().toString());
        columnname.put("recommendation", strRecommendAdverse);
        // Officer fields are read from preferences again rather than from the officer text boxes.
        columnname.put("officer_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        columnname.put("officer_designation", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_DESIGNATION));
        columnname.put("officer_office", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_OFFICENAME));
        columnname.put("officer_mobileno", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
        columnname.put("inward_count", _et_ewb_inward_count.getText().toString());
        columnname.put("inward_value", _et_ewb_inward_value.getText().toString());
        columnname.put("inward_hsn", _et_ewb_inward_hsn.getText().toString());
        columnname.put("outward_count", _et_ewb_outward_count.getText().toString());
        columnname.put("outward_value", _et_ewb_outward_value.getText().toString());
        columnname.put("outward_hsn", _et_ewb_outward_hsn.getText().toString());

        columnname.put("Remark", _et_remark.getText().toString());
        columnname.put("GPSAddress", _tv_address.getText().toString());

        // Both values are constants on every new report row; isSynch is also "no" on each image
        // row.
        columnname.put("bygstnstatus", "3");
        columnname.put("isSynch", "no");

        try {
            // The branch depends on the label text stored in strRecommendAdverse; any label not
            // containing "Found adverse" takes the image-saving path.
            if (!strRecommendAdverse.contains("Found adverse")) {

                Log.d(">>>>Found no adverse","check");

                //save offline Field visit person image to DB

                for (int i =0; i < mArrayPersonUri.size(); i++){

                    Integer image_id= CommonMethods.getRendomInt();
                    // Each URI is decoded into a bitmap; an IOException jumps to the catch block,
                    // which deletes whatever rows were already inserted for this record.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(i));
                    Log.d(">>>>>>Uri", mArrayPersonUri + "");
                    Log.d(">>>>>>bitmap", bitmap + "");
                    // The bitmap is converted to bytes and Base64-encoded here only for logging;
                    // the stored value is encoded again below.
                    Log.d(">>>>>>ByteArraylength", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP).length() + "");
                    Log.d(">>>>>>ByteArray", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");

                    HashMap<String, String> columnnameImage = new HashMap<>();
                    columnnameImage.put("record_id", record_id);
                    columnnameImage.put("form_id", "0000");
                    columnnameImage.put("image_id", image_id + "");
                    columnnameImage.put("gstin", _et_gstin.getText().toString());
                    columnnameImage.put("isSynch", "no");
                    columnnameImage.put("type", "person_pic");
                    columnnameImage.put("ClientTime", date);
                    // NO_WRAP keeps the Base64 text on one line, so the stored string contains no
                    // newlines.
                    columnnameImage.put("image", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");
                    // Image rows are inserted before the report row, so a failure in this loop
                    // leaves no report row behind.
                    new DbHelper(getActivity()).insert(columnnameImage, DbHelper.tbl_field_visit_report_image);

                }

                //save offline Field visit Premises image to DB

                for (int i =0; i < mArrayPremisesUri.size(); i++){

                    Integer image_id= CommonMethods.getRendomInt();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPremisesUri.get(i));
                    Log.d(">>>>>>Uri", mArrayPremisesUri + "");
                    Log.d(">>>>>>bitmap", bitmap + "");
                    Log.d(">>>>>>ByteArraylength", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP).length() + "");
                    Log.d(">>>>>>ByteArray", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");

                    HashMap<String, String> columnnameImage = new HashMap<>();
                    columnnameImage.put("record_id", record_id);
                    columnnameImage.put("image_id", image_id + "");
                    columnnameImage.put("form_id", "0000");
                    columnnameImage.put("gstin", _et_gstin.getText().toString());
                    columnnameImage.put("isSynch", "no");
                    columnnameImage.put("ClientTime", date);
                    columnnameImage.put("type", "premises_pic");
                    columnnameImage.put("image", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");
                    new DbHelper(getActivity()).insert(columnnameImage, DbHelper.tbl_field_visit_report_image);

                }

                //save offline Field visit Docs image to DB

                for (int i =0; i < mArrayDocsUri.size(); i++){

                    Integer image_id= CommonMethods.getRendomInt();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(i));
                    Log.d(">>>>>>Uri", mArrayDocsUri + "");
                    Log.d(">>>>>>bitmap", bitmap + "");
                    Log.d(">>>>>>ByteArraylength", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP).length() + "");
                    Log.d(">>>>>>ByteArray", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");


                    HashMap<String, String> columnnameImage = new HashMap<>();
                    columnnameImage.put("record_id", record_id);
                    columnnameImage.put("image_id", image_id + "");
                    columnnameImage.put("form_id", "0000");
                    columnnameImage.put("gstin", _et_gstin.getText().toString());
                    columnnameImage.put("isSynch", "no");
                    columnnameImage.put("ClientTime", date);
                    columnnameImage.put("type", "docs_pic");
                    columnnameImage.put("image", Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP) + "");
                    new DbHelper(getActivity()).insert(columnnameImage, DbHelper.tbl_field_visit_report_image);

                }

                // File counts equal the list sizes, matching the number of image rows just written
                // for each type.
                columnname.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                columnname.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                columnname.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));

                // The JSONObject is built only to log the row.
                JSONObject object = new JSONObject(columnname);
                Log.d(">>>>>columnname", columnname + "");
                Log.d(">>>>>json", object + "");

                // The report row is inserted only after every image row succeeded.
                new DbHelper(getActivity()).insert(columnname, DbHelper.tbl_field_visit_report);

                // Success requires exactly three image rows for this record, one per category. One
                // person, one premises and one docs photo give 3; two docs photos from a
                // multi-select give 4, and the record is rolled back.
                if (new DbHelper(getActivity()).countWhere(DbHelper.tbl_field_visit_report_image, "record_id", record_id) == 3) {
                    Utils.showToast("Offline data saved successfully.", getActivity());
                    Log.d(">>>>>Table1", new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report) + "");
                    Log.d(">>>>>Table2", new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image) + "");
                    Utils.addFragmentFromMenu(getActivity(), new TestEatBhattaFragment());
                } else {
                    // delete the entries whose record_id is matching
                    new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report, "record_id");
                    // Removes the image rows too, so no orphans remain under this record_id.
                    new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report_image, "record_id");
                    Utils.showDialog("Error:Image missing while submit data.!", getActivity());
                    // Re-enables Submit, which onClick disabled, so the user can correct the
                    // photos and try again.
                    _btn_submit.setEnabled(true);
                }

            } else {
                Log.d(">>>>Found adverse","check");
                //empty the arrays when adverse is found

                mArrayPersonUri.clear();
                // In the adverse case the photo lists are emptied before saving, so the counts
                // below are 0 and no image rows are written.
                mArrayPremisesUri.clear();
                mArrayDocsUri.clear();

                columnname.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                columnname.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                columnname.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));

                JSONObject object = new JSONObject(columnname);
                Log.d(">>>>>columnname", columnname + "");
                Log.d(">>>>>json", object + "");

                // Only the report row is inserted, and the fragment is replaced without a count
                // check.
                new DbHelper(getActivity()).insert(columnname, DbHelper.tbl_field_visit_report);
                Utils.showToast("Offline data saved successfully.", getActivity());
                Log.d(">>>>>Table1", new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report) + "");
                Log.d(">>>>>Table2", new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image) + "");
                Utils.addFragmentFromMenu(getActivity(), new TestEatBhattaFragment());
            }

        } catch (IOException e) {
            // delete the entries whose record_id is matching
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report, "record_id");
            // The report row may not exist yet at this point; deleting both tables by record_id
            // clears whatever part of the record was written.
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report_image, "record_id");
            Utils.showDialog("Error:" + e, getActivity());
            e.printStackTrace();
            // Submit is re-enabled after the error dialog so the save can be retried.
            _btn_submit.setEnabled(true);
        }
    }

}
