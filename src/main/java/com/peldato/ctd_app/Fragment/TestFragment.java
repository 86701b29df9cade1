/*
 * Drives a field-visit report form for one GSTIN. The form first asks the server whether the GSTIN
 * was already submitted and, if not, fills its fields from a second lookup. It then gathers GPS
 * position, checkbox and radio choices and up to three picture slots, and writes the report plus
 * Base64 pictures into local tables marked unsynced. onCreateView inflates once, init binds views
 * and listeners and builds the location request, and setData fills defaults, starts location
 * updates, adds the checkboxes and, for the GO_GSTIN_FORM tag, starts the lookup. The TAG field
 * decides what the shared existence check does next, and whoCall decides which picture list a
 * camera or gallery result joins.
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
 * Single fragment holding all form state in fields, so the view, the picture lists and the radio
 * strings survive only as long as this instance; a successful save opens a fresh TestFragment
 * instead of clearing fields.
 */
public class TestFragment extends Fragment implements View.OnClickListener {
    EditText _et_search_gstin, _et_zone, _et_state, _et_office,
            _et_arn, _et_gstin, _et_wef, _et_legal_name, _et_trade_name,
            _et_desc_business, _et_task_assign_by, _et_additional_places,
            _et_visit_person_name, _et_father_name, _et_address, _et_mobile_no,
            _et_area, _et_ewb, _et_ewb_inward_hsn, _et_ewb_outward_hsn, _et_reg01,
            _et_name_officer, _et_designation_officer, _et_office_officer, _et_mobileno_officer,
            _et_business_main_commodity, _et_non_sensitive, _et_ewb_inward_count, _et_ewb_inward_value,
            _et_ewb_outward_count, _et_ewb_outward_value, _et_remark;
    ImageView _iv_upload_pic;
    TextView _tv_address, _tv_latitude, _tv_longitude,
            _tv_arn_date, _tv_date_of_assignment, _tv_time_of_assignment,
            _tv_date_of_visit, _tv_time_of_visit;
    RadioGroup _rg_business_found, _rg_status_of_business,
            _rg_ewb, _rg_recommend, _rg_business_commodity_type;
    RadioButton _rb_business_found_yes, _rb_business_found_no,
            _rb_status_of_business_found, _rb_status_of_business_notfound,
            _rb_status_of_business_yetcommence, _rb_ewb_inward,
            _rb_ewb_outward, _rb_recommend_no_adverse, _rb_recommend_adverse,
            _rb_business_sensitive, _rb_business_non_sensitive;
    Spinner _spn_designation, _spn_sensitive;
    CheckBox _cb_aadhar_auth;
    LinearLayout _ll_business_nature, _ll_docs_verify;
    /**
     * Hold the values, not the labels, of the checked nature-of-business and document checkboxes;
     * their toString form, such as "[a, b]", is what gets stored in the report row.
     */
    ArrayList<String> arrayListNatureBusiness, arrayListDocumentVerify;
    View view;
    Button _btn_submit;
    /**
     * Hold the label text of the chosen radio buttons, so the stored values follow the button
     * texts in the layout resources; str_GSTIN is the GSTIN used by methodGetGSTINDataUrl.
     */
    String strIsBusinessFound = "", strNatureOfBusiness = "",
            strStatusOfBusiness = "", strEWB = "", strRecommendAdverse = "", str_GSTIN = "";

    /**
     * Routing key read by setData and by the existence-check callback: GO_GSTIN_FORM or
     * SEARCH_BY_GSTIN leads to a data lookup, SubmitClick leads to the local save, and any other
     * value does nothing there.
     */
    String TAG = "";
    /**
     * Slot name ("person_pic", "premises_pic" or "docs_pic") set before a picker opens, so
     * onActivityResult knows which list receives the returned picture; while it is empty, a result
     * lands in no list.
     */
    String whoCall = "";
    ImageView _iv_upload_person_pic, _iv_upload_premises_pic, _iv_upload_docs_pic;
    ImageSwitcher _is_image_person, _is_image_premises, _is_image_docs;
    Button _btn_back_person_pic, _btn_next_person_pic,
            _btn_back_premises_pic, _btn_next_premises_pic,
            _btn_back_docs_pic, _btn_next_docs_pic;
    Utils utilsObj;
    /**
     * One list of picture URIs per slot; validation requires each to be non-empty for a no-adverse
     * report, and the save turns every entry into one image row.
     */
    ArrayList<Uri> mArrayPersonUri;
    ArrayList<Uri> mArrayPremisesUri;
    ArrayList<Uri> mArrayDocsUri;
    ImageSwitcher imageView;
    Button next, previous;

    /**
     * URI of the MediaStore row created before launching the camera; the camera writes the photo
     * there, and onActivityResult reads it back when request code 2 returns.
     */
    private Uri mCapturedImageURI;
    Bitmap thumbnail;

    /**
     * Request code for the gallery chooser; the camera uses the literal 2, so the two results are
     * told apart in onActivityResult.
     */
    int PICK_IMAGE_MULTIPLE = 1;
    String imageEncoded;
    List<String> imagesEncodedList;

    /**
     * Index shown by the older imageView switcher, which browses the person list independently of
     * positionPerson.
     */
    int position = 0;
    /**
     * Current index shown in each slot's ImageSwitcher; back and next buttons move it within 0 to
     * size-1.
     */
    int positionPerson = 0, positionPremises = 0, positionDocs = 0;

    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Static, so the last dialog made by callProgressDialog is shared by all instances of this
     * class.
     */
    private static ProgressDialog progressDoalog;

    public TestFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the form already bound to a GSTIN; a TAG of GO_GSTIN_FORM makes setData fill the
     * search box and start the existence check once the view exists.
     */
    public TestFragment(String TAG, String str_GSTIN) {
        Log.d(">>>TAG???", TAG);
        this.TAG = TAG;
        this.str_GSTIN = str_GSTIN;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent and returned, so init and setData run once
        // per instance and checkboxes and listeners are not added twice when the fragment view is
        // recreated.
        if (view != null) {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_field_visit, container, false);

        // init must run before setData, because setData uses the bound views, the lists created
        // here and the location client built by methodGetLocation.
        init(view);
        setData();
        return view;
    }

    /**
     * Binds every view by id, creates the picture lists and switcher factories, wires click, touch
     * and radio listeners, seeds the default radio strings and prepares, but does not start,
     * location updates.
     */
    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_fieldvisit_form));
        setHasOptionsMenu(true);
        utilsObj = new Utils();
        arrayListDocumentVerify = new ArrayList<>();
        // arrayListDocumentVerify is created here while arrayListNatureBusiness is created further
        // down and cleared again in setData; both start empty before any checkbox can fire.
        arrayListDocumentVerify.clear();
//      EditText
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
        //TextView
        _tv_address = view.findViewById(R.id._tv_address);
        _tv_latitude = view.findViewById(R.id._tv_latitude);
        _tv_longitude = view.findViewById(R.id._tv_longitude);
        //RadioGroup
        _rg_business_found = view.findViewById(R.id._rg_business_found);
        _rg_status_of_business = view.findViewById(R.id._rg_status_of_business);
        _rg_ewb = view.findViewById(R.id._rg_ewb);
        _rg_recommend = view.findViewById(R.id._rg_recommend);
        _rg_business_commodity_type = view.findViewById(R.id._rg_business_commodity_type);
        //RadioButton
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
        //EditText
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
        //Spinner
        _spn_designation = view.findViewById(R.id._spn_designation);
        _spn_sensitive = view.findViewById(R.id._spn_sensitive);
        //CheckBox
        _cb_aadhar_auth = view.findViewById(R.id._cb_aadhar_auth);
        //LinearLayout
        _ll_business_nature = view.findViewById(R.id._ll_business_nature);
        _ll_docs_verify = view.findViewById(R.id._ll_docs_verify);
        //ArrayList
        arrayListNatureBusiness = new ArrayList<>();
        //Button
        _btn_submit = view.findViewById(R.id._btn_submit);
        //ImageView
        _iv_upload_pic = view.findViewById(R.id._iv_upload_pic);
        //ImageSwitcher
        imageView = view.findViewById(R.id.image);
        //new picture
        _iv_upload_person_pic = view.findViewById(R.id._iv_upload_person_pic);
        _iv_upload_premises_pic = view.findViewById(R.id._iv_upload_premises_pic);
        _iv_upload_docs_pic = view.findViewById(R.id._iv_upload_docs_pic);
        _is_image_person = view.findViewById(R.id._is_image_person);
        _is_image_premises = view.findViewById(R.id._is_image_premises);
        _is_image_docs = view.findViewById(R.id._is_image_docs);
//        button
        _btn_back_person_pic = view.findViewById(R.id._btn_back_person_pic);
        _btn_next_person_pic = view.findViewById(R.id._btn_next_person_pic);
        _btn_back_premises_pic = view.findViewById(R.id._btn_back_premises_pic);
        _btn_next_premises_pic = view.findViewById(R.id._btn_next_premises_pic);
        _btn_back_docs_pic = view.findViewById(R.id._btn_back_docs_pic);
        _btn_next_docs_pic = view.findViewById(R.id._btn_next_docs_pic);
//        listener
        _btn_back_person_pic.setOnClickListener(this);
        _btn_next_person_pic.setOnClickListener(this);
        _btn_back_premises_pic.setOnClickListener(this);
        _btn_next_premises_pic.setOnClickListener(this);
        _btn_back_docs_pic.setOnClickListener(this);
        _btn_next_docs_pic.setOnClickListener(this);

        mArrayPersonUri = new ArrayList<>();
        mArrayPremisesUri = new ArrayList<>();
        mArrayDocsUri = new ArrayList<>();

        // An ImageSwitcher needs a factory before setImageURI can be used; each switcher gets
        // plain ImageViews from its factory.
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

        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);

        //Click Event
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

        imageView.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                ImageView myView = new ImageView(getActivity());
                return myView;
            }
        });

        // Turns the right-side icon of the search box into a search button by watching touch
        // releases over that icon.
        _et_search_gstin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable in the array order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as an icon tap when its raw X lies within the icon width of
                    // the box's right edge; with getRight 1000 and an icon 60 wide, any rawX from
                    // 940 up triggers the search.
                    if (event.getRawX() >= (_et_search_gstin.getRight() - _et_search_gstin.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!TextUtils.isEmpty(_et_search_gstin.getText().toString())) {
                            if (Utils.isNetConnected(getActivity())) {
                                Log.d(">>>>WhoCall", "Touch");
                                Log.d(">>>TAG??", TAG);
                                // The GSTIN and the SEARCH_BY_GSTIN tag are stored before the
                                // network call, because methodGetGSTINDataUrl reads str_GSTIN and
                                // the callback routes on TAG.
                                str_GSTIN = _et_search_gstin.getText().toString();
                                TAG = "SEARCH_BY_GSTIN";
                                methodCheckExistGSTNApi(getActivity());
                            } else {
                                Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                            }


                        } else {
                            Utils.showToast("GSTIN is empty", getActivity());
                            _et_search_gstin.setError("!");
                        }
                        // Returning true consumes taps on the icon; other touches return false so
                        // the box still gets focus and text editing.
                        return true;
                    }
                }
                return false;
            }
        });

        // Seeds the found value with the yes label, so the report has a value even if the user
        // never touches this group.
        strIsBusinessFound = _rb_business_found_yes.getText().toString();
        // Each radio listener copies the checked button's label into its string field; an id that
        // matches no case leaves the field unchanged.
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.d(">>>>>_rg_business_found", "LOL!");
                switch (i) {
                    case R.id._rb_business_found_yes:
                        strIsBusinessFound = _rb_business_found_yes.getText().toString();
                        break;
                    case R.id._rb_business_found_no:
                        strIsBusinessFound = _rb_business_found_no.getText().toString();
                        break;
                }
            }
        });

        // Shows the commodity spinner for sensitive business and the free-text box for
        // non-sensitive; validation and the save read whichever matches the checked button.
        _rg_business_commodity_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.d(">>>>>_rg_business_commodity_type", "LOL");
                switch (i) {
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

        // strStatusOfBusiness stays empty until a button here is checked; check_Validation rejects
        // a report with no checked button in this group.
        _rg_status_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.d(">>>>>_rg_status_of_business", "LOL!");
                switch (i) {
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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id._rb_ewb_inward:
                        strEWB = _rb_ewb_inward.getText().toString();
                        break;
                    case R.id._rb_ewb_outward:
                        strEWB = _rb_ewb_outward.getText().toString();
                        break;
                }
            }
        });

        // Seeds the recommendation with the no-adverse label; methodSaveToOfflineData searches
        // this text for "Found adverse" to decide whether pictures are saved, so changing the
        // button labels changes that branch.
        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();
        _rg_recommend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id._rb_recommend_no_adverse:
                        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();
                        break;
                    case R.id._rb_recommend_adverse:
                        strRecommendAdverse = _rb_recommend_adverse.getText().toString();
                        break;
                }
            }
        });

        // Only builds the request and callback; startLocationUpdates in setData registers them
        // once permissions allow.
        methodGetLocation();
    }

    /**
     * Shows a non-cancelable dialog whose content is replaced by custom_progress_view.
     */
    public static void callProgressDialog(Context mActivity) {
        progressDoalog = new ProgressDialog(mActivity, R.style.DialogTheme);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View v = inflater.inflate(R.layout.custom_progress_view, null, false);
        // The content view is set after show because the dialog builds its default layout when
        // first shown, which would replace a view set earlier.
        progressDoalog.setContentView(v);
    }

    private LocationManager locationManager;
    private LocationListener myLocationListener;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    /**
     * Creates the fused location client and a high-accuracy request asking for an update every 12
     * seconds, no faster than every 2 seconds, with no minimum movement; updates are delivered to
     * locationCallback.
     */
    void methodGetLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(12000);  // 12 seconds
        locationRequest.setFastestInterval(2000);  // 2 seconds
        locationRequest.setSmallestDisplacement(0.0f);  // No minimum displacement

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result can carry several locations; each one overwrites the latitude,
                // longitude and address views, so the last location in the batch is what remains
                // on screen and is saved.
                for (Location location : locationResult.getLocations()) {
                    System.out.println("New Location Received");
                    Log.d(">>>>>LATLONG", location.getLatitude() + "," + location.getLongitude());
                    _tv_latitude.setText("" + location.getLatitude());
                    _tv_longitude.setText("" + location.getLongitude());
                    // The address text comes from GetLocation using the same coordinates; it is
                    // saved twice, as location_address and GPSAddress.
                    _tv_address.setText(GetLocation.getCompleteAddressString(getActivity(), "" + location.getLatitude(), "" + location.getLongitude()));
                }
            }
        };

    }

    /**
     * Fills defaults, starts location tracking, builds the checkbox lists from the Constants maps
     * and, when the fragment was opened with GO_GSTIN_FORM, runs the existence check for the given
     * GSTIN.
     */
    void setData() {
        arrayListNatureBusiness.clear();
        _et_search_gstin.requestFocus();
        // ARN date and assignment date and time start as the current values; a successful GSTIN
        // lookup overwrites the assignment date and time with server values.
        _tv_arn_date.setText(CommonMethods.currentDateNewFormat());
        _tv_date_of_assignment.setText(CommonMethods.currentDateNewFormat());
        _tv_time_of_assignment.setText(CommonMethods.currentTime());
        // Officer name and mobile come from the login shared preferences; the save reads these
        // preferences again rather than these boxes.
        _et_name_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        _et_mobileno_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));

        // Runs after methodGetLocation in init, so fusedLocationClient, locationRequest and
        // locationCallback already exist here.
        startLocationUpdates();
        //Add Checkbox
        for (String key : Constants.methodBusinessNature().keySet()) {
            Log.d(">>>KEY", "" + key);
            // One checkbox per map key, labelled with the key; checking it stores the key's mapped
            // value, not the label.
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_business_nature.addView(checkBox);

            // set listener on checkbox
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // A check adds the mapped value and an uncheck removes one equal entry, so
                        // toggling a box on and off leaves the list as before.
                        arrayListNatureBusiness.add(Constants.methodBusinessNature().get(key));
                    } else {
                        arrayListNatureBusiness.remove(Constants.methodBusinessNature().get(key));
                    }
                    Log.d(">>>>arrayListNatureBusiness", "" + arrayListNatureBusiness);
                }
            });
        }
        Log.d(">>>KeySize", "" + Constants.methodBusinessNature().size());

        //Add Checkbox
        for (String key : Constants.methodDocsVerification().keySet()) {
            // Same pattern for document verification: labels are keys of
            // Constants.methodDocsVerification and the list keeps their mapped values.
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_docs_verify.addView(checkBox);

            // set listener on checkbox
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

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

        // Opened with a GSTIN: check it and load its data
        switch (TAG) {
            // Only GO_GSTIN_FORM starts work here; the default empty TAG and any other value leave
            // the form blank for manual search.
            case "GO_GSTIN_FORM":
                Log.d(">>>>WhoCall", "Switch");
                Log.d(">>>TAG?", TAG);
                if (Utils.isNetConnected(getActivity())) {
                    Log.d(">>>TAG??", TAG);
                    // The search box is filled first because methodCheckExistGSTNApi builds its
                    // URL from the search box text, while the later detail lookup uses str_GSTIN
                    // from the constructor.
                    _et_search_gstin.setText(str_GSTIN);
                    Log.d(">>>TAG?", TAG);
                    // TAG must hold GO_GSTIN_FORM when the existence check answers, since its
                    // callback uses TAG to choose the detail lookup.
                    TAG = "GO_GSTIN_FORM";
                    methodCheckExistGSTNApi(getActivity());
                } else {
                    Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                }
                break;
        }
    }

    /**
     * Set after updates are requested and cleared after they are removed.
     */
    private boolean isTracking = false;

    /**
     * Requests updates only when both fine and coarse location are granted; otherwise it asks for
     * both, and onRequestPermissionsResult calls this method again after a grant.
     */
    private void startLocationUpdates() {
        // Request location updates
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Callbacks run on the main looper, so locationCallback can write to the views
            // directly.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            isTracking = true;

        } else {
            // Request permissions if not already granted
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Called from onDestroy so the fused client stops delivering to a callback that writes into
     * this fragment's views.
     */
    private void stopLocationUpdates() {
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
        // Only the first result, the fine-location grant, is tested here; startLocationUpdates
        // checks both permissions again before requesting updates.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    @Override
    public void onClick(View view) {
        // One handler for picture browsing, submit, picture slots, date and time pickers and the
        // older next/previous switcher.
        switch (view.getId()) {
            //new btn
            case R.id._btn_back_docs_pic:
                // Back moves only while the index is above 0; the index is decremented before use,
                // so from index 1 the switcher shows entry 0.
                if (positionDocs > 0) {
                    _is_image_docs.setImageURI(mArrayDocsUri.get(--positionDocs));
                    try {
                        // The bitmap decoded here is only logged; an IOException is printed and
                        // the image already set stays shown.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(positionDocs));
                        Log.d(">>>>>>Uri", "" + mArrayDocsUri);
                        Log.d(">>>>>>bitmap", "" + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id._btn_back_person_pic:
                if (positionPerson > 0) {
                    _is_image_person.setImageURI(mArrayPersonUri.get(--positionPerson));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(positionPerson));
                        Log.d(">>>>>>Uri", "" + mArrayPersonUri);
                        Log.d(">>>>>>bitmap", "" + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id._btn_back_premises_pic:
                if (positionPremises > 0) {
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(--positionPremises));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPremisesUri.get(positionPremises));
                        Log.d(">>>>>>Uri", "" + mArrayPremisesUri);
                        Log.d(">>>>>>bitmap", "" + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id._btn_next_docs_pic:
                // Next moves only while the index is below size-1; with one picture, 0 < 0 fails
                // and the toast appears, and with an empty list 0 < -1 also shows the toast.
                if (positionDocs < mArrayDocsUri.size() - 1) {
                    _is_image_docs.setImageURI(mArrayDocsUri.get(++positionDocs));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id._btn_next_person_pic:
                if (positionPerson < mArrayPersonUri.size() - 1) {
                    _is_image_person.setImageURI(mArrayPersonUri.get(++positionPerson));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id._btn_next_premises_pic:
                if (positionPremises < mArrayPremisesUri.size() - 1) {
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(++positionPremises));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id._btn_submit:
                // The button acts only while its text is "Submit". Once validation passes, the
                // button is disabled, so a second tap cannot start another save; a failed check or
                // save enables it again.
                if (_btn_submit.getText().toString().equals("Submit")) {
                    // check_Validation shows its own dialog on the first failed field; the button
                    // is disabled only after validation passes.
                    if (check_Validation()) {
                        _btn_submit.setEnabled(false);
                        // Online submissions first ask the server whether the GSTIN was already
                        // submitted, and the save runs from that callback; offline submissions
                        // skip the check and save directly.
                        if (Utils.isNetConnected(getActivity())) {
                            // SubmitClick makes the existence-check callback go to
                            // methodSaveToOfflineData instead of a detail lookup.
                            TAG = "SubmitClick";
                            methodCheckExistGSTNApi(getActivity());
                        } else {
                            methodSaveToOfflineData();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                }
                break;
            //picture click person.premises,docs +1
            case R.id._iv_upload_person_pic:
                // A picker opens only while the slot is empty, so each slot is filled through one
                // pick, which can still add several pictures when the gallery returns multiple
                // items.
                if (mArrayPersonUri.size() == 0) {
                    // whoCall is set before selectImage so the asynchronous result reaches this
                    // slot's list.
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

            case R.id._iv_upload_pic:
                // Opens the picker without setting whoCall, so the result joins the slot last
                // chosen, or no list while whoCall is still empty.
                selectImage();
                break;

            case R.id._tv_date_of_visit:
                // Date and time of visit are chosen here for display; the save stores the current
                // date and time instead of these views.
                Utils.setDatePicker(getActivity(), _tv_date_of_visit, "Date of Visit");
                break;

            case R.id._tv_time_of_visit:
                CommonMethods.setTimePicker(getActivity(), _tv_time_of_visit);
                break;

            case R.id.next:
                // The older switcher pages through the person list with its own position index,
                // independent of positionPerson.
                if (position < mArrayPersonUri.size() - 1) {
                    imageView.setImageURI(mArrayPersonUri.get(++position));
                } else {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.previous:
                if (position > 0) {
                    imageView.setImageURI(mArrayPersonUri.get(--position));
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(position));
                        Log.d(">>>>>>Uri", "" + mArrayPersonUri);
                        Log.d(">>>>>>bitmap", "" + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;

        }
    }

    /**
     * Offers camera, gallery or cancel; the camera result returns with request code 2 and the
     * gallery result with PICK_IMAGE_MULTIPLE.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Log.d("===check", "camera");
                    // From Camera
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // The title is "ID_" plus CommonMethods.currentDateUnderscore() and
                        // ".jpg", and it is set on the new MediaStore row.
                        String filepathcamera = "ID_" + CommonMethods.currentDateUnderscore() + ".jpg";
                        Log.d(">>>>filepathcamera", filepathcamera);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filepathcamera);
                        // Inserting an empty row into external images gives a URI the camera can
                        // write to; the URI is kept in a field because the camera result intent
                        // does not carry it.
                        mCapturedImageURI = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        // Runs only when some activity can handle image capture; otherwise no row
                        // URI is passed to a camera and nothing opens.
                        startActivityForResult(intent, 2);
                    }

                } else if (options[item].equals("Choose from Gallery")) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // The chooser asks for image content through ACTION_GET_CONTENT, so the picked
                    // items come back as URIs in the result's data or clip data.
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(">>>>data", "" + intent);

        // Gallery results need RESULT_OK and a non-null intent; cancelling returns without
        // touching any list.
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK && null != intent) {
            // Multiple picks arrive as ClipData; every item is appended to the slot list, the
            // first entry is shown and the slot index goes back to 0.
            if (intent.getClipData() != null) {
                int cout = intent.getClipData().getItemCount();
                Log.d(">>>>imagecout", "" + cout);

                switch (whoCall) {
                    case "person_pic":
                        for (int i = 0; i < cout; i++) {
                            Uri selectedImage = intent.getClipData().getItemAt(i).getUri();
                            mArrayPersonUri.add(selectedImage);
                        }
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));

                        positionPerson = 0;

                        break;
                    case "premises_pic":
                        for (int i = 0; i < cout; i++) {
                            Uri selectedImage = intent.getClipData().getItemAt(i).getUri();
                            mArrayPremisesUri.add(selectedImage);
                        }
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;

                        break;
                    case "docs_pic":
                        for (int i = 0; i < cout; i++) {
                            Uri selectedImage = intent.getClipData().getItemAt(i).getUri();
                            mArrayDocsUri.add(selectedImage);
                        }
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;

                        break;
                    default:
                        break;
                }

            } else {
                // A single pick arrives in getData; it is appended, and entry 0 is shown because
                // the slot was empty when the picker opened.
                switch (whoCall) {
                    case "person_pic":
                        Uri selectedImage = intent.getData();
                        mArrayPersonUri.add(selectedImage);
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                        positionPerson = 0;
                        break;
                    case "premises_pic":
                        Uri selectedImage1 = intent.getData();
                        mArrayPremisesUri.add(selectedImage1);
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;
                        break;
                    case "docs_pic":
                        Uri selectedImage2 = intent.getData();
                        mArrayDocsUri.add(selectedImage2);
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;
                        break;
                    default:
                        break;
                }

            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && mCapturedImageURI != null) {
            Log.d(">>>>camera", "call");

            // Queries the DATA column of the captured row; getColumnIndexOrThrow throws
            // IllegalArgumentException if the provider has no such column.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            Log.d(">>>column_index_data", "" + column_index_data);
            cursor.moveToFirst();

            switch (whoCall) {
                case "person_pic":
                    try {
                        // Decoding the captured URI checks that the camera actually wrote a
                        // readable image before the URI joins the slot list.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap", "" + bitmap + "lol");
                        // The URI is added after a successful decode, so a failed capture never
                        // enters the list.
                        mArrayPersonUri.add(mCapturedImageURI);
                        Log.d(">>>>mArrayPersonUri1", "" + mArrayPersonUri.size());
                        Log.d(">>>>mArrayPersonUri11", "" + mArrayPersonUri);
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a decode failure the slot list is cleared, so validation reports the
                        // missing photo and the slot can be picked again.
                        mArrayPersonUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }
                    break;
                case "premises_pic":
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap", "" + bitmap + "lol");
                        mArrayPremisesUri.add(mCapturedImageURI);
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayPremisesUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }
                    break;

                case "docs_pic":
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap", "" + bitmap + "lol");
                        mArrayDocsUri.add(mCapturedImageURI);
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayDocsUri.clear();
                        Log.d(">>>bitmap", "catch");
                    }
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, marking the field, showing a
     * dialog and returning the value from Utils.showDialog; returning true lets the submit go
     * ahead.
     */
    boolean check_Validation() {
        Log.d("@@@@check_Validation", "check_Validation");
        boolean checkdata = false;
        // A no-adverse recommendation requires visitor details, commodity, area, status, e-way
        // bill figures and one or more pictures in each slot.
        if (_rb_recommend_no_adverse.isChecked()) {
            Log.d(">>_rb_no_adverse", "_rb_recommend_no_adverse");
            if (_et_gstin.getText().toString().equals("")) {
                checkdata = Utils.showDialog("GSTIN is blank!", getActivity());
                _et_gstin.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            }

            if (_et_visit_person_name.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Name is blank!", getActivity());
                _et_visit_person_name.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_et_father_name.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Father's Name is blank!", getActivity());
                _et_father_name.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_et_address.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Addess is blank!", getActivity());
                _et_address.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_et_mobile_no.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Mobile Number is blank!", getActivity());
                _et_mobile_no.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_et_mobile_no.getText().toString().length() != 10) {
                checkdata = Utils.showDialog("Invalid Mobile Number!", getActivity());
                _et_mobile_no.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_spn_designation.getSelectedItemPosition() == 0) {
                checkdata = Utils.showDialog("Please select Designation/Status!", getActivity());
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_rb_business_sensitive.isChecked()) {
                if (_spn_sensitive.getSelectedItemPosition() == 0) {
                    checkdata = Utils.showDialog("Please select Business Main Commodity/Service !", getActivity());
                    Log.d(">>>>bool", "" + checkdata);
                    return checkdata;
                }
            } else if (_rb_business_non_sensitive.isChecked()) {
                // The free-text commodity is required only for non-sensitive business; when
                // neither commodity button is checked, neither commodity check applies.
                if (_et_non_sensitive.getText().toString().equals("")) {
                    checkdata = Utils.showDialog("Please enter Business Main Commodity/Service !", getActivity());
                    _et_non_sensitive.setError("!");
                    Log.d(">>>>bool", "" + checkdata);
                    return checkdata;
                }
            }
            // This chain starts fresh after the commodity checks, so area, status, e-way bill
            // fields and pictures are checked for every no-adverse report.
            if (_et_area.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Area of Business Premises is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_rg_status_of_business.getCheckedRadioButtonId() == -1) {
                checkdata = Utils.showDialog("Status of Business Activity is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_et_ewb_inward_count.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Inward count is blank!", getActivity());
                _et_ewb_inward_count.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (_et_ewb_inward_value.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Inward value is blank!", getActivity());
                _et_ewb_inward_value.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (_et_ewb_inward_hsn.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Inward HSN is blank!", getActivity());
                _et_ewb_inward_hsn.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (_et_ewb_outward_count.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Outward count is blank!", getActivity());
                _et_ewb_outward_count.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (_et_ewb_outward_value.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Outward value is blank!", getActivity());
                _et_ewb_outward_value.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (_et_ewb_outward_hsn.getText().toString().equals("")) {
                checkdata = Utils.showDialog("Outward HSN is blank!", getActivity());
                _et_ewb_outward_hsn.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;

            } else if (mArrayPersonUri.size() == 0) {
                // Each picture slot must hold one or more URIs; the lists only fill through
                // onActivityResult after a successful pick or capture.
                checkdata = Utils.showDialog("Please take Person Photo !", getActivity());
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (mArrayPremisesUri.size() == 0) {
                checkdata = Utils.showDialog("Please take Permises Photo !", getActivity());
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (mArrayDocsUri.size() == 0) {
                checkdata = Utils.showDialog("Please take Docs Photo !", getActivity());
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            }
        } else if (_rb_recommend_adverse.isChecked()) {
            // An adverse recommendation needs only the GSTIN and a business status; pictures and
            // visitor details are not required.
            Log.d(">>_rb_recommend_adverse", "_rb_recommend_adverse");
            if (_et_gstin.getText().toString().equals("")) {
                checkdata = Utils.showDialog("GSTIN is blank!", getActivity());
                _et_gstin.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else if (_rg_status_of_business.getCheckedRadioButtonId() == -1) {
                checkdata = Utils.showDialog("Status of Business Activity is blank!", getActivity());
                _et_area.setError("!");
                Log.d(">>>>bool", "" + checkdata);
                return checkdata;
            } else {
                return true;
            }
        }
        // With neither recommendation button checked the form passes, as it does when every
        // no-adverse check succeeds.
        return true;
    }

    /**
     * The parameter shadows the TAG field, so the response handler uses the tag captured when the
     * lookup started.
     */
    void methodGetDataByGSTIN(String TAG) {
        // The URL carries str_GSTIN, so that field must be set before this call, either by the
        // constructor or by the search-icon tap.
        String url = methodGetGSTINDataUrl();
        Log.d(">>>TAG_METHOD", "" + TAG);
        // Subclasses NewAccessApiTesting inline; its response and error overrides fill the form or
        // show a toast.
        new NewAccessApiTesting(getActivity(), url, "GetGSTINData") {
            @Override
            public void responseJsonArrayApi(JSONArray response) {
                super.responseJsonArrayApi(response);
                try {
                    Log.d(">>>>>>Response??", response.toString());
                    // Only the first object of the response array is read; a ResponseCode of "1"
                    // fills the form and any other code shows the server's Message.
                    if (response.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        Log.d(">>>???###", TAG);
                        // Both lookup tags fill the same fields; any other tag ignores the
                        // response.
                        switch (TAG) {
                            case "GO_GSTIN_FORM":
                            case "SEARCH_BY_GSTIN":
                                _et_zone.setText(response.getJSONObject(0).getString("Zone"));
                                _et_office.setText(response.getJSONObject(0).getString("Sector"));
                                // The GSTIN box is copied from the search box, not from the
                                // response.
                                _et_gstin.setText(_et_search_gstin.getText().toString());
                                _et_trade_name.setText(response.getJSONObject(0).getString("TradeName"));
                                // MobileNo is read with getLong, so a value that cannot be read as
                                // a number throws JSONException and the catch shows its message
                                // instead of filling the remaining fields.
                                _et_mobile_no.setText(String.valueOf(response.getJSONObject(0).getLong("MobileNo")));
                                _et_desc_business.setText(response.getJSONObject(0).getString("address"));
                                _et_arn.setText(response.getJSONObject(0).getString("arn"));
                                _et_wef.setText(response.getJSONObject(0).getString("wef"));
                                _et_legal_name.setText(response.getJSONObject(0).getString("LegalName"));
                                _et_task_assign_by.setText(response.getJSONObject(0).getString("taskassignedby"));
                                _tv_date_of_assignment.setText(response.getJSONObject(0).getString("dateofassign"));
                                _tv_time_of_assignment.setText(response.getJSONObject(0).getString("Timeofassign"));
                                _et_reg01.setText("" + response.getJSONObject(0).getString("NoOfGSTINsOnSame"));
                                // Newlines in the additional places become commas so the list fits
                                // one line; "A\nB" becomes "A,B".
                                String place = response.getJSONObject(0).getString("AdditionalPlace").replaceAll("\n", ",");
                                Log.d(">>>place", place);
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
                        Utils.showToast(response.getJSONObject(0).getString("Message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or wrong type stops filling at that field; fields set before
                    // it keep their new values.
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

    // URL for fetching the details of a GSTIN
    String methodGetGSTINDataUrl() {
        // Param is Base64 of session code, device IMEI and GSTIN joined with "|"; P is the MD5
        // from Utils.getMd5 of Param, today's date and the PIN with whitespace removed, joined
        // with "|" and with newlines removed.
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + str_GSTIN);
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);

        // s names the server action, Base64-encoded; the check URL uses the same layout with a
        // different action.
        String s = Utils.toBase64("getGSTIN");
        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;

        // Only spaces are escaped, each becoming %20; the rest of the query is sent as built.
        return url.replaceAll(" ", "%20");
    }

    /**
     * Asks the server whether the search-box GSTIN was already submitted, then acts according to
     * TAG.
     */
    void methodCheckExistGSTNApi(Context context) {
        Log.d(">>>>gstin", "" + _et_search_gstin.getText().toString());
        // Builds the URL from the search box text, which is why setData copies str_GSTIN into the
        // box before calling here.
        String url = methodCheckExistGSTNUrl(context, _et_search_gstin.getText().toString());
        new NewAccessApiTesting(context, url) {
            @Override
            public void responseJsonArrayApi(JSONArray response) {
                super.responseJsonArrayApi(response);
                try {
                    Log.d(">>>>>>ResponseExistGstn", "" + response.toString());
                    // A ResponseCode of "1" means the GSTIN already exists; the user is told and a
                    // blank TestFragment is opened through Utils.addFragmentFromMenu instead of
                    // continuing.
                    if (response.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        Utils.showToast("GSTIN( " + response.getJSONObject(0).getString("gstin") + ") already exits in our record.", getActivity());
                        Utils.addFragmentFromMenu(getActivity(), new TestFragment());
                    } else {
                        //Tag Switch base on came
                        switch (TAG) {
                            // Not yet submitted: lookup tags go on to fetch the GSTIN's details.
                            case "SEARCH_BY_GSTIN":
                            case "GO_GSTIN_FORM":
                                methodGetDataByGSTIN(TAG);
                                break;
                            // Not yet submitted on submit: the report is saved locally, reusing
                            // the offline path so online and offline submits produce the same
                            // rows.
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
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(), context);
                // A network error ends the submit attempt, so the button is enabled again for
                // another try.
                _btn_submit.setEnabled(true);
            }
        };

    }

    // URL for checking whether a GSTIN was already submitted
    String methodCheckExistGSTNUrl(Context context, String gstin) {
        // Same signing scheme as the detail URL, but the GSTIN comes from the argument and
        // preferences are read through the given context.
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(context) + "|" + gstin);
        String P = Utils.getMd5(context, (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);

        String s = Utils.toBase64("getListSubmitted");
        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;

        return url.replaceAll(" ", "%20");
    }

    //Offline data save
    void methodSaveToOfflineData() {
        // Writes one report row and, for no-adverse reports, one image row per picture, all
        // sharing record_id; both tables mark the rows with isSynch "no".
        Log.d(">>>>check", "Please wait...");
        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();

        // record_id ties the report row to its image rows, so the count check and the rollbacks
        // below can find them.
        String record_id = CommonMethods.getUniqueId();
        // One UTC timestamp is taken once and shared by every image row of this record.
        String ClientTime = CommonMethods.getCurrentUTC();

        // Keys of this map are the column names of the report table passed to DbHelper.insert.
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", "" + record_id);
        map.put("login_id", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
        map.put("login_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        map.put("login_mobile_no", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
        map.put("Zone", _et_zone.getText().toString());
        map.put("State", _et_state.getText().toString());
        map.put("Office", _et_office.getText().toString());
        map.put("arn", _et_arn.getText().toString());
        map.put("arn_date", _tv_arn_date.getText().toString());
        map.put("gstin", _et_gstin.getText().toString());
        map.put("wef", _et_wef.getText().toString());
        map.put("legal_name", _et_legal_name.getText().toString());
        map.put("trade_name", _et_trade_name.getText().toString());
        // The Aadhaar checkbox is stored as "Yes" or "No" text.
        map.put("is_aadhar_auth", _cb_aadhar_auth.isChecked() ? "Yes" : "No");
        map.put("place_of_business", _et_desc_business.getText().toString());
        map.put("task_assign_by", _et_task_assign_by.getText().toString());
        map.put("date_assign_task", _tv_date_of_assignment.getText().toString());
        map.put("time_assign_task", _tv_time_of_assignment.getText().toString());
        // Visit date and time are taken at save time, not from the visit date and time views.
        map.put("date_of_visit", CommonMethods.currentDateNewFormat());
        map.put("time_of_visit", CommonMethods.currentTimeWithMilliseconds());
        map.put("location_address", _tv_address.getText().toString());
        map.put("location_latitude", _tv_latitude.getText().toString());
        map.put("location_longitude", _tv_longitude.getText().toString());
        map.put("is_business_found", strIsBusinessFound);
        map.put("visit_person_name", _et_visit_person_name.getText().toString());
        map.put("visit_person_father_name", _et_father_name.getText().toString());
        map.put("visit_person_residential_address", _et_address.getText().toString());
        map.put("visit_person_mobileno", _et_mobile_no.getText().toString());
        // The designation is the spinner's current item text, whatever position it shows.
        map.put("visit_person_designation", _spn_designation.getSelectedItem().toString());
        // Lists are stored through toString, so two checked values a and b are saved as "[a, b]"
        // and none as "[]".
        map.put("document_verfication", arrayListDocumentVerify.toString());
        map.put("nature_of_business", arrayListNatureBusiness.toString());
        // business_main_commodity is set only when a commodity button is checked; with neither
        // checked the key is absent from the map.
        if (_rb_business_sensitive.isChecked()) {
            map.put("business_main_commodity", _spn_sensitive.getSelectedItem().toString());
        } else if (_rb_business_non_sensitive.isChecked()) {
            map.put("business_main_commodity", _et_non_sensitive.getText().toString());
        }
        map.put("area_of_business", _et_area.getText().toString());
        map.put("status_business_act", strStatusOfBusiness);
        map.put("number_of_existing_gstin", _et_reg01.getText().toString());
        map.put("recommendation", strRecommendAdverse);
        map.put("officer_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        map.put("officer_designation", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_DESIGNATION));
        map.put("officer_office", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_OFFICENAME));
        map.put("officer_mobileno", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
        map.put("inward_count", _et_ewb_inward_count.getText().toString());
        map.put("inward_value", _et_ewb_inward_value.getText().toString());
        map.put("inward_hsn", _et_ewb_inward_hsn.getText().toString());
        map.put("outward_count", _et_ewb_outward_count.getText().toString());
        map.put("outward_value", _et_ewb_outward_value.getText().toString());
        map.put("outward_hsn", _et_ewb_outward_hsn.getText().toString());
        map.put("Remark", _et_remark.getText().toString());
        map.put("GPSAddress", _tv_address.getText().toString());
        // New rows start with bygstnstatus "0" and isSynch "no".
        map.put("bygstnstatus", "0");
        map.put("isSynch", "no");

        // Picture decoding can throw IOException; the catch removes any rows already written for
        // this record_id.
        try {
            // The branch depends on the recommendation label containing "Found adverse"; any other
            // text saves pictures.
            if (!strRecommendAdverse.contains("Found adverse")) {
                Log.d(">>>>Found no adverse", "check");
                for (int i = 0; i < mArrayPersonUri.size(); i++) {

                    // Each image row gets its own id from CommonMethods.getRendomInt.
                    String image_id = "" + CommonMethods.getRendomInt();
                    // Each URI is decoded to a bitmap, turned into bytes by
                    // Utils.getBytesFromBitmap and stored as a single-line Base64 string because
                    // NO_WRAP adds no line breaks.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(i));
                    Log.d(">>>>>>Uri", "" + mArrayPersonUri);
                    Log.d(">>>>>>bitmap", "" + bitmap);
                    String ByteArraystring = Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    Log.d(">>>>>>ByteArraylength", "" + ByteArraystring.length());
                    Log.d(">>>>>>ByteArray", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("record_id", record_id);
                    // Image rows are written with form_id "0000" and linked to the report through
                    // record_id and gstin.
                    map1.put("form_id", "0000");
                    map1.put("image_id", image_id);
                    map1.put("gstin", _et_gstin.getText().toString());
                    map1.put("isSynch", "no");
                    // type records the slot, so the three kinds of picture can be told apart
                    // within one record.
                    map1.put("type", "person_pic");
                    map1.put("ClientTime", ClientTime);
                    map1.put("image", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                    // Image rows are inserted before the report row, so an IOException partway
                    // leaves image rows that the catch deletes by record_id.
                    new DbHelper(getActivity()).insert(map1, DbHelper.tbl_field_visit_report_image);
                }
                for (int i = 0; i < mArrayPremisesUri.size(); i++) {

                    String image_id = "" + CommonMethods.getRendomInt();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPremisesUri.get(i));
                    Log.d(">>>>>>Uri", "" + mArrayPremisesUri);
                    Log.d(">>>>>>bitmap", "" + bitmap);
                    String ByteArraystring = Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    Log.d(">>>>>>ByteArraylength", "" + ByteArraystring.length());
                    Log.d(">>>>>>ByteArray", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("record_id", record_id);
                    map1.put("image_id", image_id);
                    map1.put("form_id", "0000");
                    map1.put("gstin", _et_gstin.getText().toString());
                    map1.put("isSynch", "no");
                    map1.put("ClientTime", ClientTime);
                    map1.put("type", "premises_pic");
                    map1.put("image", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                    new DbHelper(getActivity()).insert(map1, DbHelper.tbl_field_visit_report_image);
                }
                for (int i = 0; i < mArrayDocsUri.size(); i++) {

                    String image_id = "" + CommonMethods.getRendomInt();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(i));
                    Log.d(">>>>>>Uri", "" + mArrayDocsUri);
                    Log.d(">>>>>>bitmap", "" + bitmap);
                    String ByteArraystring = Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    Log.d(">>>>>>ByteArraylength", "" + ByteArraystring.length());
                    Log.d(">>>>>>ByteArray", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("record_id", record_id);
                    map1.put("image_id", image_id);
                    map1.put("form_id", "0000");
                    map1.put("gstin", _et_gstin.getText().toString());
                    map1.put("isSynch", "no");
                    map1.put("ClientTime", ClientTime);
                    map1.put("type", "docs_pic");
                    map1.put("image", "" + Base64.encodeToString(Utils.getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                    new DbHelper(getActivity()).insert(map1, DbHelper.tbl_field_visit_report_image);
                }

                // The FileCount columns store how many pictures each slot held, as decimal text.
                map.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                map.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                map.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));
                // Built for logging the row as JSON; the database insert uses the map itself.
                JSONObject jsonObject = new JSONObject(map);

                Log.d(">>>>>columnname", "" + map);
                Log.d(">>>>>json", "" + jsonObject);
                new DbHelper(getActivity()).insert(map, DbHelper.tbl_field_visit_report);


                // The record is kept only if exactly three image rows carry this record_id; one
                // picture per slot gives 3 and succeeds, while two person pictures plus one of
                // each other kind give 4 and trigger the rollback.
                if (new DbHelper(getActivity()).countWhere(DbHelper.tbl_field_visit_report_image, "record_id", record_id) == 3) {
                    Utils.showToast("Offline data saved successfully.", getActivity());
                    Log.d(">>>>>Table1", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report));
                    Log.d(">>>>>Table2", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image));
                    // After a kept save the form is replaced by a blank TestFragment, which
                    // discards the current field values and lists.
                    Utils.addFragmentFromMenu(getActivity(), new TestFragment());
                } else {
                    // Rollback removes both the report row and its image rows by record_id, then
                    // lets the user submit again.
                    new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report, "record_id");
                    new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report_image, "record_id");
                    Utils.showDialog("Error:Image missing while submit data.!", getActivity());
                    _btn_submit.setEnabled(true);
                }

            } else {
                Log.d(">>>>Found adverse", "check");
                // Adverse reports store no pictures: the lists are emptied so the counts below are
                // 0 and no image rows are written.
                mArrayPersonUri.clear();
                mArrayPremisesUri.clear();
                mArrayDocsUri.clear();
                map.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                map.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                map.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));
                JSONObject jsonObject = new JSONObject(map);

                Log.d(">>>>>columnname", "" + map);
                Log.d(">>>>>json", "" + jsonObject);
                // Only the report row is written here, so no image count check applies to adverse
                // reports.
                new DbHelper(getActivity()).insert(map, DbHelper.tbl_field_visit_report);
                Utils.showToast("Offline data saved successfully.", getActivity());
                Log.d(">>>>>Table1", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report));
                Log.d(">>>>>Table2", "" + new DbHelper(getActivity()).getDataCount(DbHelper.tbl_field_visit_report_image));
                Utils.addFragmentFromMenu(getActivity(), new TestFragment());
            }
        } catch (IOException e) {
            // On a decode failure all rows for this record_id are deleted from both tables, the
            // error is shown and the submit button is enabled again.
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report, "record_id");
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report_image, "record_id");
            Utils.showDialog("Error:" + e, getActivity());
            e.printStackTrace();
            _btn_submit.setEnabled(true);
        }

    }
}
