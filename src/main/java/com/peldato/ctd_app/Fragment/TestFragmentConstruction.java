/*
 * Shows a field-visit form, looks up a GSTIN on the server to fill it, takes photos, and stores or
 * uploads the finished report. onCreateView inflates the layout once and runs init, which binds
 * views and listeners, and then setData, which fills defaults, builds checkbox lists from
 * Constants maps, starts location updates and, for the "GO_GSTIN_FORM" tag, starts a lookup. A
 * lookup first asks methodCheckExistGSTNApi whether the GSTIN was already submitted and only then
 * calls methodGetDataByGSTIN, which copies the first JSON object of the reply into the fields.
 * Camera results land in one of three Uri lists chosen by whoCall, and radio listeners keep the
 * chosen texts in string fields that the save step reads. Submit runs check_Validation, then
 * methodSaveToOfflineData builds one map of values, writes docs images to a local table, and
 * either posts the record through methodRecordApiOfflineDataSynchById or inserts it locally; a
 * failed post is also inserted locally.
 */
package com.peldato.ctd_app.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own View.OnClickListener, so the single onClick switch serves every button, upload
 * image and date field that init registers with "this".
 */
public class TestFragmentConstruction extends Fragment implements View.OnClickListener {

    /**
     * Cached root view; onCreateView hands the same instance back on later calls instead of
     * inflating again.
     */
    View view;
    ImageView _iv_upload_pic,_iv_upload_person_pic,_iv_upload_premises_pic,_iv_upload_docs_pic;

    /**
     * imageView is the switcher bound to R.id.image and driven by the previous/next buttons; the
     * other three each show one photo category.
     */
    ImageSwitcher imageView,_is_image_person,_is_image_premises,_is_image_docs; //switch

    /**
     * One Uri list per photo category, filled by onActivityResult; the upload handlers open the
     * camera only while the matching list is empty.
     */
    ArrayList<Uri> mArrayPersonUri,mArrayPremisesUri,mArrayDocsUri;
    Button _btn_back_person_pic,_btn_next_person_pic,_btn_back_premises_pic,_btn_next_premises_pic,_btn_back_docs_pic,_btn_next_docs_pic,_btn_submit;
    /**
     * PICK_IMAGE_MULTIPLE is the request code onActivityResult tests for gallery-style results;
     * position indexes mArrayPersonUri for the generic switcher, and each positionX indexes its
     * own list, kept within 0..size-1 by the next/back handlers.
     */
    int PICK_IMAGE_MULTIPLE = 1,position=0,positionPerson=0, positionPremises=0,positionDocs=0;
    Button previous,next;//switch
    Bitmap thumbnail;
    String imageEncoded;
    List<String> imagesEncodedList;
    /**
     * Set by selectImage to the MediaStore row the camera writes into, and read by
     * onActivityResult under request code 2.
     */
    private Uri mCapturedImageURI;

    //TextView
    TextView _tv_address,_tv_arn_date,_tv_date_of_assignment,_tv_time_of_assignment,_tv_date_of_visit,_tv_time_of_visit,_tv_latitude,_tv_longitude;
    //EditText
    EditText survey_by,survey_date,survey_diary_number,_et_search_gstin,_et_zone,_et_state,_et_office,_et_arn,_et_gstin,_et_wef,_et_legal_name,_et_trade_name,_et_desc_business,_et_task_assign_by,_et_additional_places;

    //RadioGroup
     RadioGroup _rg_business_found,_rg_status_of_business,_rg_ewb,_rg_recommend,_rg_business_commodity_type;

     //RadioButton
     RadioButton  _rb_business_found_yes,_rb_business_found_no,_rb_business_found_currently_nonoperational,_rb_business_sensitive,_rb_business_non_sensitive ,_rb_status_of_business_found,_rb_status_of_business_notfound,_rb_status_of_business_yetcommence , _rb_ewb_inward ,_rb_ewb_outward, _rb_recommend_no_adverse, _rb_recommend_adverse ;

    //EditText
    EditText _et_visit_person_name,_et_father_name,_et_address,_et_mobile_no,_et_area,_et_ewb,_et_reg01,_et_name_officer,_et_designation_officer,_et_office_officer,_et_mobileno_officer,_et_business_main_commodity,_et_non_sensitive,_et_remark;
    EditText _et_ewb_inward_count,_et_ewb_inward_value,_et_ewb_inward_hsn,_et_ewb_outward_count,_et_ewb_outward_value,_et_ewb_outward_hsn;

    Spinner _spn_designation,_spn_sensitive;

    //CheckBox
    CheckBox _cb_aadhar_auth;


    /**
     * Hold the visible text of the selected radio button in each group; the save step stores these
     * texts, so they change whenever the layout's labels change.
     */
    String strIsBusinessFound = "",strNatureOfBusiness = "",strStatusOfBusiness = "",strEWB = "",strRecommendAdverse = "";

    /**
     * str_GSTIN comes from the constructor or the search field and feeds methodGetGSTINDataUrl;
     * whoCall names the photo category ("person_pic", "premises_pic", "docs_pic") that the next
     * camera result belongs to.
     */
    String str_GSTIN = "",whoCall="";
    /**
     * layout_closure_date is shown only for the "no" and "currently non-operational" answers; the
     * two other layouts receive checkboxes built in setData.
     */
    LinearLayout _ll_business_nature,_ll_docs_verify,layout_closure_date;
    TextView opration_close_date_testview;
    /**
     * Selects the flow: "GO_GSTIN_FORM" makes setData start a lookup at once, the search icon sets
     * "SEARCH_BY_GSTIN", and the response switch in methodCheckExistGSTNApi also accepts
     * "SubmitClick".
     */
    String TAG = "";
    /**
     * Hold the map values (not the labels) of the checked checkboxes; the save step stores each
     * list's toString, for example "[a, b]" or "[]".
     */
    ArrayList<String> arrayListNatureBusiness,arrayListDocumentVerify;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private LocationManager locationManager;
    private LocationListener myLocationListener;
    /**
     * The fused client, request and callback are created together in methodGetLocation and must
     * exist before startLocationUpdates or stopLocationUpdates runs.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private boolean isTracking = false;
    /**
     * Rebuilt on every save; its keys become both the JSON field names sent to the server and the
     * keys handed to DbHelper.insert.
     */
    HashMap<String,String > columnname;
    Utils utilsObj;
    Calendar calendar;

    /**
     * Used when a caller already knows the GSTIN; passing "GO_GSTIN_FORM" as TAG makes setData
     * fetch the record as soon as the view is built.
     */
    public TestFragmentConstruction(String TAG,String str_GSTIN) {
        Log.d(">>>TAG???",TAG);
        this.TAG = TAG;
        this.str_GSTIN = str_GSTIN;
    }

    /**
     * Gives an empty form: TAG stays "" so setData starts no lookup. The save and duplicate-check
     * paths open a fresh form with this constructor, and a fragment recreated by the system also
     * comes through it.
     */
    public TestFragmentConstruction() {
    }


    /**
     * Returns the cached view if there is one, so init and setData run only for the first view and
     * typed values and listeners survive a return to this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            // A view can belong to one parent at a time, so the cached view is detached from its
            // old container before it is handed back.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_field_visit_by_construction, container, false);
        init(view);
        setData();

        return view;
    }

     /**
      * Binds every view, sets the click, touch and radio listeners, seeds the radio-backed strings
      * and prepares the location objects; it must run before setData, which uses these fields.
      */
     void init(View view) {
         // Sets the host activity's title to the field-visit form string; getActivity() must be
         // non-null here, which holds while onCreateView runs.
         getActivity().setTitle(getActivity().getResources().getString(R.string.nav_fieldvisit_form));
         setHasOptionsMenu(true);
         utilsObj = new Utils();
         arrayListDocumentVerify = new ArrayList<>();
         arrayListDocumentVerify.clear();

         opration_close_date_testview = view.findViewById(R.id.opration_close_date_testview);

        _et_search_gstin = view.findViewById(R.id._et_search_gstin);
        _et_zone = view.findViewById(R.id._et_zone);
         _et_state = view.findViewById(R.id._et_state);
         _et_office = view.findViewById(R.id._et_office);
         _et_arn = view.findViewById(R.id._et_arn);
         // The ARN field is left editable with the normal edit background; the lookup clears it
         // and the user types the value.
         _et_arn.setEnabled(true);
         _et_arn.setBackgroundResource(R.drawable.edit_style);
         survey_by = view.findViewById(R.id.survey_by);
         survey_date = view.findViewById(R.id.survey_date);
         survey_diary_number = view.findViewById(R.id.survey_diary_number);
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
        _rb_business_found_currently_nonoperational = view.findViewById(R.id._rb_business_found_currently_nonoperational);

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

        //EWB Count
       _et_ewb_inward_count = view.findViewById(R.id._et_ewb_inward_count);
       _et_ewb_inward_value = view.findViewById(R.id._et_ewb_inward_value);
       _et_ewb_inward_hsn = view.findViewById(R.id._et_ewb_inward_hsn);
       _et_ewb_outward_count = view.findViewById(R.id._et_ewb_outward_count);
       _et_ewb_outward_value = view.findViewById(R.id._et_ewb_outward_value);
       _et_ewb_outward_hsn = view.findViewById(R.id._et_ewb_outward_hsn);


        _spn_designation =  view.findViewById(R.id._spn_designation);
       _spn_sensitive = view.findViewById(R.id._spn_sensitive);

       _cb_aadhar_auth = view.findViewById(R.id._cb_aadhar_auth);

        _ll_business_nature = view.findViewById(R.id._ll_business_nature);
         layout_closure_date = view.findViewById(R.id.layout_closure_date);
        _ll_docs_verify = view.findViewById(R.id._ll_docs_verify);
         arrayListNatureBusiness = new ArrayList<>();

        _btn_submit = view.findViewById(R.id._btn_submit);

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
        _btn_back_person_pic.setOnClickListener(this);
        _btn_next_person_pic.setOnClickListener(this);
        _btn_back_premises_pic.setOnClickListener(this);
        _btn_next_premises_pic.setOnClickListener(this);
        _btn_back_docs_pic.setOnClickListener(this);
        _btn_next_docs_pic.setOnClickListener(this);

        // Tapping the survey date field opens the date picker in CommonMethods, which writes into
        // that field.
        survey_date.setOnClickListener(this);

        mArrayPersonUri = new ArrayList<Uri>();
        mArrayPremisesUri = new ArrayList<Uri>();
        mArrayDocsUri = new ArrayList<Uri>();

        // An ImageSwitcher needs a factory before setImageURI is called; each factory supplies a
        // plain ImageView for the switcher to alternate between.
        _is_image_person.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView imageView = new ImageView(getActivity());

                return imageView;
            }
        });

        _is_image_premises.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView imageView = new ImageView(getActivity());

                return imageView;
            }
        });

        _is_image_docs.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView imageView = new ImageView(getActivity());

                return imageView;
            }
        });


        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);

          _btn_submit.setOnClickListener(this );
          _tv_arn_date.setOnClickListener(this );
          _tv_date_of_visit.setOnClickListener(this );
          _tv_date_of_assignment.setOnClickListener(this );
          _tv_time_of_assignment.setOnClickListener(this );
          _tv_time_of_visit.setOnClickListener(this );
          _iv_upload_pic.setOnClickListener(this );
        _iv_upload_person_pic.setOnClickListener(this );
        _iv_upload_premises_pic.setOnClickListener(this );
        _iv_upload_docs_pic.setOnClickListener(this );
          previous.setOnClickListener(this );
          next.setOnClickListener(this );

        imageView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getActivity());

                return imageView;
            }
        });


        // Tapping the right-hand drawable of the search field looks up the GSTIN
        _et_search_gstin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables()[2] is the right-hand drawable; a release counts as a
                    // search tap when the raw X lies within that drawable's width of the field's
                    // right edge, e.g. right 1000 and width 60 accepts X from 940.
                    if (event.getRawX() >= (_et_search_gstin.getRight() - _et_search_gstin.getCompoundDrawables()[2].getBounds().width()))
                    {
                        // An empty field gets a toast and an error mark, and the touch is consumed
                        // without any request.
                        if (TextUtils.isEmpty(_et_search_gstin.getText().toString())) {

                            Utils.showToast("GSTIN is empty",getActivity());

                            _et_search_gstin.setError("!");
                            return true;
                        }else if (Utils.isNetConnected(getActivity())) {
                            Log.d(">>>>WhoCall", "Touch");
                            Log.d(">>>TAG??", TAG);
                            // str_GSTIN and TAG are set before the call because
                            // methodGetGSTINDataUrl reads str_GSTIN and the response handler
                            // switches on TAG.
                            str_GSTIN = _et_search_gstin.getText().toString();
                            TAG = "SEARCH_BY_GSTIN";
                            methodCheckExistGSTNApi(getActivity());
                        } else {
                            Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                        }

                        // Consuming the release keeps the EditText from treating the icon tap as
                        // ordinary text input.
                        return true;
                    }
                }
                // Touches elsewhere, and down/move events, return false so the field keeps its
                // normal editing behaviour.
                return false;
            }
        });



        // Seeded from the "yes" button because the listener fires only on a change; a submit
        // without touching the group still records the "yes" text.
        strIsBusinessFound = _rb_business_found_yes.getText().toString();
        _rg_business_found.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d(">>>>>_rg_business_found","LOL!");
                switch (checkedId) {

                    case R.id._rb_business_found_yes:
                        strIsBusinessFound = _rb_business_found_yes.getText().toString();
                        layout_closure_date.setVisibility(View.GONE);
                        // "No" and "currently non-operational" both show the closure-date layout
                        // but relabel it, so the same survey_date field serves as the closure or
                        // non-operational-since date.
                        break;
                    case R.id._rb_business_found_no:
                        opration_close_date_testview.setText("closure date");
                        strIsBusinessFound = _rb_business_found_no.getText().toString();
                        layout_closure_date.setVisibility(View.VISIBLE);
                        break;
                    case R.id._rb_business_found_currently_nonoperational:
                        opration_close_date_testview.setText("Non Operational since");
                        strIsBusinessFound = _rb_business_found_currently_nonoperational.getText().toString();
                        layout_closure_date.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });

        // Switches between the sensitive-commodity spinner and the free-text field;
        // methodSaveToOfflineData reads whichever matches the checked button.
        _rg_business_commodity_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(">>>>>_rg_business_commodity_type","LOL");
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


        // strStatusOfBusiness stays "" until a choice is made; check_Validation requires a choice
        // only in the adverse case.
        _rg_status_of_business.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(">>>>>_rg_status_of_business","LOL!");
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

        // Seeded from the "no adverse" button for the same reason as strIsBusinessFound: the
        // listener runs only when the choice changes.
        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();
        _rg_recommend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id._rb_recommend_no_adverse:
                        strRecommendAdverse = _rb_recommend_no_adverse.getText().toString();
                        break;
                    case R.id._rb_recommend_adverse:
                        strRecommendAdverse = _rb_recommend_adverse.getText().toString();
                        break;

                }
            }
        });




        // Builds the location client, request and callback here so that startLocationUpdates,
        // called from setData right after init, finds them ready.
        methodGetLocation();

    }
    /**
     * Static, so one dialog slot is shared by every instance of this fragment; each call to
     * callProgressDialog replaces the reference.
     */
    private  static ProgressDialog progressDoalog;
    /**
     * Shows a non-cancelable progress dialog and then swaps its content for the custom progress
     * layout; setContentView comes after show so the custom view replaces the default content.
     */
    public static void callProgressDialog(Context activity){
            progressDoalog = new ProgressDialog(activity, R.style.DialogTheme);
            progressDoalog.setCancelable(false);
            progressDoalog.show();

            LayoutInflater inflater = LayoutInflater.from(activity);
            View alertLayout = inflater.inflate(R.layout.custom_progress_view, null, false);
            progressDoalog.setContentView(alertLayout);

    }

    /**
     * Only builds the request and callback; updates start in startLocationUpdates. High accuracy,
     * a 12000 ms interval, a 2000 ms fastest interval and 0 m displacement mean a fix is delivered
     * even when the device has not moved.
     */
    void methodGetLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(12000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setSmallestDisplacement(0);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result may batch several fixes; each one overwrites the labels, so the last
                // location in the batch is what remains shown and later saved.
                for (Location location : locationResult.getLocations()) {
                    System.out.println("New Location Received");
                    Log.d(">>>>>LATLONG",location.getLatitude()+","+location.getLongitude());
                    _tv_latitude.setText("" + location.getLatitude());
                    _tv_longitude.setText("" + location.getLongitude());
                    // The address text is looked up from the same latitude and longitude; it is
                    // saved twice, as location_address and GPSAddress.
                    _tv_address.setText(GetLocation.getCompleteAddressString(getActivity(), "" + location.getLatitude(), "" + location.getLongitude()));

                }
            }
        };
    }

    /**
     * Fills defaults that depend on init having bound the views: current date and time, the
     * logged-in officer from shared preferences, the checkbox lists, and the optional automatic
     * GSTIN lookup.
     */
    void setData() {

        arrayListNatureBusiness.clear();

        _et_search_gstin.requestFocus();
        // The ARN date and the assignment date/time default to now; a successful lookup later
        // overwrites the assignment date and time with server values.
        _tv_arn_date.setText(CommonMethods.currentDateNewFormat());
        _tv_date_of_assignment.setText(CommonMethods.currentDateNewFormat());
        _tv_time_of_assignment.setText(CommonMethods.currentTime());
        _et_name_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(),Constants.SP_LOGIN_NAME));
        _et_mobileno_officer.setText(Constants.getSharedPrefrenceStringContext(getActivity(),Constants.SP_LOGIN_MOBILE));
        startLocationUpdates();

        // One checkbox per key of the business-nature map, labelled with the key; checking adds
        // the key's mapped value to arrayListNatureBusiness and unchecking removes it.
        for (String key : Constants.methodBusinessNature().keySet()) {
            Log.d(">>>KEY",key);
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_business_nature.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
                {
                    if(isChecked)
                    {
                        arrayListNatureBusiness.add(Constants.methodBusinessNature().get(key));
                    }
                    else
                    {
                        // ArrayList.remove(Object) drops only the first equal entry, so if two
                        // keys map to the same value, unchecking one leaves the other's copy in
                        // the list.
                        arrayListNatureBusiness.remove(Constants.methodBusinessNature().get(key));
                    }

                    Log.d(">>>>arrayListNatureBusiness",""+arrayListNatureBusiness);
                }
            });
        }
        Log.d(">>>KeySize",""+Constants.methodBusinessNature().size());



        // Same pattern for the documents-verified map, feeding arrayListDocumentVerify.
        for (String key : Constants.methodDocsVerification().keySet()) {

            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(key);
            _ll_docs_verify.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
                {


                    if(isChecked){
                        arrayListDocumentVerify.add(Constants.methodDocsVerification().get(key));

                    }else {

                        arrayListDocumentVerify.remove(Constants.methodDocsVerification().get(key));
                    }
                    Log.d(">>>>arrayListDocumentVerify",""+arrayListDocumentVerify);


                }
            });
        }

        Log.d(">>>KeySize",""+Constants.methodDocsVerification().size());

        // Only "GO_GSTIN_FORM" triggers work here; any other TAG, including "", leaves the form
        // empty.
        switch (TAG){
            case "GO_GSTIN_FORM":
                Log.d(">>>>WhoCall","Switch");
                Log.d(">>>TAG?",TAG);
                if (Utils.isNetConnected(getActivity())) {
                    Log.d(">>>TAG??",TAG);
                    // The search field is filled first because methodCheckExistGSTNUrl reads it
                    // and methodGetDataByGSTIN copies it into _et_gstin.
                    _et_search_gstin.setText(str_GSTIN);
                    Log.d(">>>TAG?",TAG);
                    TAG = "GO_GSTIN_FORM";
                    methodCheckExistGSTNApi(getActivity());
                } else {
                    Utils.showToast(getActivity().getResources().getString(R.string.str_no_internet), getActivity());
                }
                break;
        }
    }
    /**
     * Updates start only when both fine and coarse location are granted; otherwise both are
     * requested and onRequestPermissionsResult calls back here on success.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        } else {
            // The main looper delivers callbacks on the UI thread, which lets onLocationResult
            // write to the TextViews directly.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            isTracking = true;
        }
    }

    /**
     * Called from onDestroy; removing the same callback object passed to requestLocationUpdates
     * ends delivery.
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
        // Only grantResults[0], the fine-location result, is checked; if it was denied, nothing
        // further happens and the location labels stay as they are.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Location updates stop in onDestroy, not when the view is detached, so they keep arriving
     * while the cached view is off screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    /**
     * This method is called when the specified view has been clicked
     */


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id for every view registered with "this" in init.
        switch (v.getId()) {
            case R.id._btn_submit:
                // The save path runs only while the button reads "Submit"; any other text shows
                // the wait toast instead.
                if (_btn_submit.getText().toString().equals("Submit")) {
                    if (check_Validation()) {
                        // The button is disabled before saving so a second tap cannot save twice;
                        // only the IOException path in methodSaveToOfflineData enables it again.
                        _btn_submit.setEnabled(false);

                        if (Utils.isNetConnected(getActivity())) {
                            methodSaveToOfflineData();
                        }else {
                            methodSaveToOfflineData();
                        }

                    }


                }
                else
                {
                    Toast.makeText(getActivity(),"Please wait...1",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id._tv_date_of_visit:

                // Utils.setDatePicker writes the picked date into the visit-date label; the save
                // step uses the current date instead.
                Utils.setDatePicker(getActivity(),_tv_date_of_visit,"Date of Visit");
                break;
            case R.id._tv_time_of_visit:

                CommonMethods.setTimePicker(getActivity(),_tv_time_of_visit);

                break;

            case R.id._iv_upload_pic:
                selectImage();
                break;

            // Moves forward while a later photo exists; with an empty list size()-1 is -1, so the
            // toast shows, and with 3 photos at position 2 the toast shows as well.
            case R.id.next:
                if(position<mArrayPersonUri.size()-1)
                { position++;
                    imageView.setImageURI(mArrayPersonUri.get(position));
                }
                else
                { Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show(); }
                break;
            case R.id.previous:
                // Moves back only while position is above 0, so the index never drops below the
                // first photo.
                if(position>0)
                {   position--;
                    imageView.setImageURI(mArrayPersonUri.get(position));

                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(position));
                        Log.d(">>>>>>Uri",""+mArrayPersonUri);
                        Log.d(">>>>>>bitmap",""+bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.survey_date:

                // Opens the picker that fills survey_date, the closure or non-operational date
                // required by validation for a "No" answer.
                CommonMethods.currentDateNewFormatAjeet(getActivity(),survey_date);

                break;



            case R.id._iv_upload_person_pic:
                // Allows one capture per category: the camera opens only while the list is empty,
                // and whoCall tells onActivityResult which list gets the result.
                if(mArrayPersonUri.size()==0) {
                    whoCall = "person_pic";
                    selectImage();
                }else {
                    Utils.showToast("Already taken one person pic",getActivity());
                }
                break;



            case R.id._btn_next_person_pic:
                // Same bounds as the generic next button, applied to the person list and its own
                // index.
                if(positionPerson<mArrayPersonUri.size()-1)
                {
                    positionPerson++;
                    _is_image_person.setImageURI(mArrayPersonUri.get(positionPerson));
                }
                else
                {
                Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show(); }
                break;
            case R.id._btn_back_person_pic:
                // Decrements positionPerson only above 0 and then shows and decodes that photo.
                if(positionPerson>0)
                {   positionPerson--;
                    _is_image_person.setImageURI(mArrayPersonUri.get(positionPerson));

                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPersonUri.get(positionPerson));
                        Log.d(">>>>>>Uri",""+mArrayPersonUri);
                        Log.d(">>>>>>bitmap",""+bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id._iv_upload_premises_pic:
                // Same one-photo guard as the person upload, for the premises list.
                if(mArrayPremisesUri.size()==0) {
                    whoCall = "premises_pic";
                    selectImage();
                }else {
                    Utils.showToast("Already taken one premises pic",getActivity());
                }
                break;
            case R.id._btn_next_premises_pic:
                // Forward step through the premises list, bounded by its last index.
                if(positionPremises<mArrayPremisesUri.size()-1)
                {
                    positionPremises++;
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(positionPremises));
                }
                else
                {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show(); }
                break;
            case R.id._btn_back_premises_pic:
                if(positionPremises>0)
                {   positionPremises--;
                    _is_image_premises.setImageURI(mArrayPremisesUri.get(positionPremises));

                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayPremisesUri.get(positionPremises));
                        Log.d(">>>>>>Uri",""+mArrayPremisesUri);
                        Log.d(">>>>>>bitmap",""+bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;


            case R.id._iv_upload_docs_pic:
                // Same one-photo guard for the docs list; validation in the "no adverse" case
                // requires this list to be non-empty.
                if(mArrayDocsUri.size()==0) {
                    whoCall = "docs_pic";
                    selectImage();
                }else {
                    Utils.showToast("Already taken one docs pic",getActivity());
                }
                break;
            case R.id._btn_next_docs_pic:
                // Forward step through the docs list, bounded by its last index.
                if(positionDocs<mArrayDocsUri.size()-1)
                {
                    positionDocs++;
                    _is_image_docs.setImageURI(mArrayDocsUri.get(positionDocs));
                }
                else
                {
                    Toast.makeText(getActivity(), "Last Image Already Shown", Toast.LENGTH_SHORT).show(); }
                break;
            case R.id._btn_back_docs_pic:
                if(positionDocs>0)
                {   positionDocs--;
                    _is_image_docs.setImageURI(mArrayDocsUri.get(positionDocs));

                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(positionDocs));
                        Log.d(">>>>>>Uri",""+mArrayDocsUri);
                        Log.d(">>>>>>bitmap",""+bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;


        }

    }

    /**
     * Offers "Take Photo" or "Cancel". Taking a photo inserts an empty MediaStore image row titled
     * "ID_" plus a timestamp and ".jpg", passes its Uri as EXTRA_OUTPUT so the camera writes the
     * full image there, and starts the camera with request code 2.
     */
    private void selectImage()
    {
        final CharSequence[] options = { "Take Photo", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {


                if (options[item].equals("Take Photo"))
                {
                    Log.d("===check","camera");
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app handles ACTION_IMAGE_CAPTURE, no row is inserted and nothing is
                    // launched.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        String filePathCamera = "ID_" + CommonMethods.currentDateUnderscore() + ".jpg";
                        Log.d(">>>>filepathcamera",filePathCamera);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.TITLE, filePathCamera);
                        mCapturedImageURI = getActivity().getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        startActivityForResult(intent, 2);
                    }
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Two result paths: request code PICK_IMAGE_MULTIPLE reads Uris from the returned Intent, and
     * request code 2 uses mCapturedImageURI because the camera wrote into that row. In both,
     * whoCall picks the list, and an unknown or empty whoCall adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(">>>>data", "" + data);
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK
                && null != data) {
            // ClipData is present when several items come back; every item is appended, and the
            // switcher then shows index 0 with its position reset to 0.
            if (data.getClipData() != null) {

                int countClipData = data.getClipData().getItemCount();
                Log.d(">>>>imagecout", "" + countClipData);

                switch (whoCall) {
                    case "person_pic":
                        for (int i = 0; i < countClipData; i++) {
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();

                            mArrayPersonUri.add(imageUri);

                        }
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                        positionPerson = 0;
                        break;
                    case "premises_pic":
                        for (int i = 0; i < countClipData; i++) {
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();

                            mArrayPremisesUri.add(imageUri);

                        }
                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;
                        break;
                    case "docs_pic":
                        for (int i = 0; i < countClipData; i++) {
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();

                            mArrayDocsUri.add(imageUri);

                        }
                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;
                        break;
                }



            } else {

                // Without ClipData the single Uri from getData() is appended; index 0 is shown,
                // which is that Uri whenever the list was empty before.
                switch (whoCall){
                    case "person_pic":
                        Uri person_pic = data.getData();
                        mArrayPersonUri.add(person_pic);

                        _is_image_person.setImageURI(mArrayPersonUri.get(0));
                        positionPerson = 0;
                        break;
                    case "premises_pic":
                        Uri premises_pic = data.getData();
                        mArrayPremisesUri.add(premises_pic);

                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));
                        positionPremises = 0;
                        break;
                    case "docs_pic":
                        Uri docs_pic = data.getData();
                        mArrayDocsUri.add(docs_pic);

                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));
                        positionDocs = 0;
                        break;
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && mCapturedImageURI != null) {
            Log.d(">>>>camera", "call");
            String[] IMAGE_PROJECTION = {MediaStore.Images.ImageColumns.DATA};
            // Queries the DATA column of the captured row and moves to its first row; managedQuery
            // ties the cursor to the activity's lifecycle.
            Cursor imagecursor = getActivity().managedQuery(mCapturedImageURI, IMAGE_PROJECTION, null, null, null);
            Log.d(">>>column_index_data", "" + imagecursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            imagecursor.moveToFirst();
            final Bitmap bitmap;
            switch (whoCall){
                case "person_pic":
                    try {
                        // Decoding the bitmap checks that the camera wrote a readable image before
                        // the Uri is kept; on IOException the whole category list is cleared,
                        // which lets the upload button accept a new capture.
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap",""+bitmap+"lol");
                        mArrayPersonUri.add(mCapturedImageURI);
                        Log.d(">>>>mArrayPersonUri1",""+mArrayPersonUri.size());
                        Log.d(">>>>mArrayPersonUri11",""+mArrayPersonUri);
                        _is_image_person.setImageURI(mArrayPersonUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();

                        mArrayPersonUri.clear();
                        Log.d(">>>bitmap","catch");
                    }

                    break;
                case "premises_pic":
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap",""+bitmap+"lol");

                        mArrayPremisesUri.add(mCapturedImageURI);

                        _is_image_premises.setImageURI(mArrayPremisesUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayPremisesUri.clear();
                        Log.d(">>>bitmap","catch");
                    }

                    break;
                case "docs_pic":
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mCapturedImageURI);
                        Log.d(">>>bitmap",""+bitmap+"lol");

                        mArrayDocsUri.add(mCapturedImageURI);

                        _is_image_docs.setImageURI(mArrayDocsUri.get(0));

                    } catch (IOException e) {
                        e.printStackTrace();
                        mArrayDocsUri.clear();
                        Log.d(">>>bitmap","catch");
                    }

                    break;
            }
        }
    }

    /**
     * Rules depend on the recommendation radio: for "no adverse", GSTIN, mobile, survey-by and
     * diary number must be filled, a closure date is needed when strIsBusinessFound contains "No",
     * the mobile must be 10 characters, and a docs photo is required; for "adverse", only GSTIN
     * and a business status are needed.
     */
    boolean check_Validation() {


        Log.d("@@@@check_Validation", "check_Validation");

         if(_rb_recommend_no_adverse.isChecked()){
             Log.d(">>_rb_no_adverse","_rb_recommend_no_adverse");

             // On the first failed rule a dialog is shown, the field is marked, and the result of
             // Utils.showDialog is returned as the validation outcome.
             if (_et_gstin.getText().toString().equals("")) {

                 boolean boolValue = Utils.showDialog("GSTIN is blank!",getActivity());
                 _et_gstin.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

             if (_et_mobile_no.getText().toString().equals("")) {

                 boolean boolValue = Utils.showDialog("Mobile Number is blank!",getActivity());
                 _et_mobile_no.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

             // A substring test on the radio text: the closure date is required only when the
             // selected label contains "No" (case-sensitive).
             if (survey_date.getText().toString().equals("") && strIsBusinessFound .contains("No")) {

                 boolean boolValue = Utils.showDialog("Select Closure Date!",getActivity());
                 survey_date.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }


             if (survey_by.getText().toString().equals("")) {

                 boolean boolValue = Utils.showDialog("Enter Survey By!",getActivity());
                 survey_by.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

             if (survey_diary_number.getText().toString().equals("")) {

                 boolean boolValue = Utils.showDialog("Enter Survey Diary Number!",getActivity());
                 survey_diary_number.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

             // Counts characters only: a 9- or 11-character entry fails, and any 10-character
             // entry passes this rule.
             if (_et_mobile_no.getText().toString().length() != 10) {
                 boolean boolValue = Utils.showDialog("Invalid Mobile Number!",getActivity());
                 _et_mobile_no.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

             if (mArrayDocsUri.size() == 0) {
                 boolean boolValue = Utils.showDialog("Please take Docs Photo !",getActivity());
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }
         }else if(_rb_recommend_adverse.isChecked())
         {
             Log.d(">>_rb_recommend_adverse","_rb_recommend_adverse");
             if (_et_gstin.getText().toString().equals("")) {

                 boolean boolValue = Utils.showDialog("GSTIN is blank!",getActivity());
                 _et_gstin.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }

            // -1 means no button in the status group is checked.
            if (_rg_status_of_business.getCheckedRadioButtonId() == -1) {
                 boolean boolValue = Utils.showDialog("Status of Business Activity is blank!",getActivity());
                 _et_area.setError("!");
                 Log.d(">>>>bool",""+boolValue);
                 return boolValue;
             }
         }

        // All good!

        return true;
    }

    /**
     * Fetches the registration data for the GSTIN and fills the form with it.
     */

    void methodGetDataByGSTIN(final String TAG) {
        // Builds the lookup URL from str_GSTIN and hands it to NewAccessApiTesting with the
        // "GetGSTINData" label; the overridden callbacks receive the parsed JSON array or the
        // Volley error.
        String url = methodGetGSTINDataUrl();
        Log.d(">>>TAG_METHOD", "" + TAG);

        new NewAccessApiTesting(getActivity(), url,"GetGSTINData") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Response??", jsonArray.toString());
                    // Only the first object of the array is read; its ResponseCode "1" means data
                    // was found, and anything else shows its Message in a toast.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        Log.d(">>>???###",TAG);
                        switch (TAG){
                            case "GO_GSTIN_FORM":
                            case "SEARCH_BY_GSTIN":
                                 _et_zone.setText(jsonArray.getJSONObject(0).getString("Zone"));
                                 _et_office.setText(jsonArray.getJSONObject(0).getString("Sector"));
                                 // The GSTIN is copied from the search field, not from the
                                 // response, so the two fields always match after a lookup.
                                 _et_gstin.setText(_et_search_gstin.getText().toString());
                                 _et_trade_name.setText(jsonArray.getJSONObject(0).getString("TradeName"));
                                 // MobileNo is read as a long; a non-numeric value throws
                                 // JSONException, which the catch below turns into a toast after
                                 // the earlier fields were already set.
                                 _et_mobile_no.setText(String.valueOf(jsonArray.getJSONObject(0).getLong("MobileNo")));
                                 _et_desc_business.setText(jsonArray.getJSONObject(0).getString("address"));
                                if (jsonArray.getJSONObject(0).getString("arn") != null ){
                                    _et_arn.setText("");
                                }else {
                                    _et_arn.setText("");
                                }
                                     // wef and LegalName come straight from the response; any
                                     // missing key raises JSONException and stops filling at that
                                     // point.
                                     _et_wef.setText(jsonArray.getJSONObject(0).getString("wef"));
                                _et_legal_name.setText(jsonArray.getJSONObject(0).getString("LegalName"));

                                 _et_task_assign_by.setText(jsonArray.getJSONObject(0).getString("taskassignedby"));
                                 _tv_date_of_assignment.setText(jsonArray.getJSONObject(0).getString("dateofassign"));
                                 _tv_time_of_assignment.setText(jsonArray.getJSONObject(0).getString("Timeofassign"));
                                 _et_reg01.setText(jsonArray.getJSONObject(0).getString("NoOfGSTINsOnSame")+"");
                                // Line breaks in AdditionalPlace become commas so the list fits
                                // one line, e.g. "A\nB" becomes "A,B".
                                String replacedPlace = jsonArray.getJSONObject(0).getString("AdditionalPlace").replaceAll("\n",",");
                                Log.d(">>>place",replacedPlace);
                                 _et_additional_places.setText(replacedPlace);

                                Log.d(">>>ResEwbCount",""+jsonArray.getJSONObject(0).getString("EwbInCount"));
                                // The six e-way-bill fields are filled from the inward and outward
                                // count, amount and HSN keys and are sent back unchanged on save.
                                _et_ewb_inward_count.setText(""+jsonArray.getJSONObject(0).getString("EwbInCount"));
                                _et_ewb_inward_value.setText(""+jsonArray.getJSONObject(0).getString("EwbInAmount"));
                                _et_ewb_inward_hsn.setText(""+jsonArray.getJSONObject(0).getString("EwbInHSN"));
                                _et_ewb_outward_count.setText(""+jsonArray.getJSONObject(0).getString("EwbOutCount"));
                                _et_ewb_outward_value.setText(""+jsonArray.getJSONObject(0).getString("EwbOutAmount"));
                                _et_ewb_outward_hsn.setText(""+jsonArray.getJSONObject(0).getString("EwbOutHSN"));
                                break;
                        }
                    } else {

                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message")
                        ,getActivity());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(),getActivity());

                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(),getActivity());
            }
        };
    }


    private void showDatePickerDialog() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                // DatePickerDialog uses the same 0-based month numbering as Calendar.MONTH, so the
                // selected month is stored without adjustment.
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                // "dd MMMM yyyy" gives the day, the full month name in the default locale and the
                // four-digit year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                String selectedDate = dateFormat.format(calendar.getTime());
            }
        }, year, month, day);
        datePickerDialog.show();
    }




    /**
     * Builds the GET URL for the "getGSTIN" call: Param is the Base64 helper's output for session
     * code, device IMEI and str_GSTIN joined by "|", P is the Utils.getMd5 result over Param,
     * today's date and the PIN, and s carries the encoded method name.
     */
    String methodGetGSTINDataUrl() {
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(),Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + str_GSTIN);

        // All whitespace is stripped from the PIN and every newline from the whole string before
        // hashing, so P depends only on the visible characters of Param, the date and the PIN.
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);

        //base64    method
        String s = Utils.toBase64("getGSTIN");

        // The three values are appended as query parameters without URL encoding.
        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;



        // Only spaces are escaped, as %20; other characters in Param, P or s stay as they are.
        return url.replaceAll(" ", "%20");

    }

    /**
     * Asks the server whether the GSTIN in the search field was already submitted, and only when
     * it was not continues with the step that TAG names.
     */
    void methodCheckExistGSTNApi(Context context) {

        Log.d(">>>>gstin", "" + _et_search_gstin.getText().toString());
        String url = methodCheckExistGSTNUrl(context,_et_search_gstin.getText().toString());

        new NewAccessApiTesting(context, url) {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>ResponseExistGstn", "" + jsonArray.toString());



                  // ResponseCode "1" here means the GSTIN already has a report: the user is told,
                  // and the form is replaced by a fresh empty instance, whose empty TAG starts no
                  // new lookup.
                  if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")){

                      Utils.showToast("GSTIN( "+jsonArray.getJSONObject(0).getString("gstin") + ") already exits in our record.",getActivity());
                      Utils.addFragmentFromMenu(getActivity(),new TestFragmentConstruction());

                  }else {

                      // "GO_GSTIN_FORM" and "SEARCH_BY_GSTIN" go on to fetch the registration
                      // data; "SubmitClick" saves the form; any other TAG does nothing.
                      switch (TAG){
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
                    Utils.showToast(e.getMessage(),context);

                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(),context);

            }
        };
    }

    /**
     * Same Param/P/s scheme as methodGetGSTINDataUrl, but the GSTIN comes from the argument and
     * the method name is "getListSubmitted"; the context argument lets it run against whatever
     * context the caller passes.
     */
    String methodCheckExistGSTNUrl(Context context,String GSTN) {
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(context,Constants.SP_LOGIN_SESSIONCODE)+ "|" + Utils.getDeviceIMEI(context) + "|" + GSTN);

        String P = Utils.getMd5(context,(Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);

        //base64    method
        String s = Utils.toBase64("getListSubmitted");

        String url = Constants.BASE_URL +"Values?Param="+Param+"&P="+P+"&s="+s;
        return url.replaceAll(" ", "%20");

    }


    /**
     * Collects the form into columnname, handles photos according to the recommendation, then
     * posts the record when online or inserts it locally when offline, and finally opens a fresh
     * form; an IOException while reading photos undoes the local rows for this record.
     */
    void methodSaveToOfflineData(){
         Log.d(">>>>check", "Please wait...");
         Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_LONG).show();
        // record_id links the main row to its image rows, and both tables are cleaned up by it on
        // failure; ClientTime is shared by every image row of this save.
        final String record_id = CommonMethods.getUniqueId();
        final String  ClientTime = CommonMethods.getCurrentUTC();

         columnname = new HashMap<>();
        columnname.put("record_id", record_id);
        // The login id, name and mobile come from shared preferences, not from the form's officer
        // fields.
        columnname.put("login_id", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
        columnname.put("login_name", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
        columnname.put("login_mobile_no", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
         columnname.put("Zone", _et_zone.getText().toString());
         columnname.put("State", _et_state.getText().toString());
         columnname.put("Office", _et_office.getText().toString());
         columnname.put("arn", _et_arn.getText().toString());
         columnname.put("arn_date", _tv_arn_date.getText().toString());
        columnname.put("gstin", _et_gstin.getText().toString());
         columnname.put("wef",_et_wef.getText().toString());
        columnname.put("legal_name",_et_legal_name.getText().toString());
         columnname.put("trade_name", _et_trade_name.getText().toString());
         columnname.put("is_aadhar_auth", _cb_aadhar_auth.isChecked() ? "Yes" : "No");
         columnname.put("place_of_business", _et_desc_business.getText().toString());
         columnname.put("task_assign_by",_et_task_assign_by.getText().toString());
         columnname.put("date_assign_task", _tv_date_of_assignment.getText().toString());
         columnname.put("time_assign_task",_tv_time_of_assignment.getText().toString());
         // Date and time of visit are taken at save time, not from the visit-date and visit-time
         // labels.
         columnname.put("date_of_visit", CommonMethods.currentDateNewFormat());
         columnname.put("time_of_visit",CommonMethods.currentTimeWithMilliseconds());
        columnname.put("location_address", _tv_address.getText().toString());
        columnname.put("location_latitude", _tv_latitude.getText().toString());
        columnname.put("location_longitude", _tv_longitude.getText().toString());
         columnname.put("is_business_found",strIsBusinessFound);
         columnname.put("visit_person_name", _et_visit_person_name.getText().toString());
         columnname.put("visit_person_father_name",_et_father_name.getText().toString());
         columnname.put("visit_person_residential_address", _et_address.getText().toString());
         columnname.put("visit_person_mobileno",_et_mobile_no.getText().toString());
         columnname.put("visit_person_designation",_spn_designation.getSelectedItem().toString());
         // Stored as the list's toString, e.g. "[x, y]", or "[]" when nothing is checked.
         columnname.put("document_verfication",""+arrayListDocumentVerify);
         columnname.put("nature_of_business",""+arrayListNatureBusiness);
         // When neither commodity button is checked, the business_main_commodity key is left out
         // of the map altogether.
         if(_rb_business_sensitive.isChecked()){
             columnname.put("business_main_commodity", _spn_sensitive.getSelectedItem().toString());
         }else if(_rb_business_non_sensitive.isChecked()){
             columnname.put("business_main_commodity", _et_non_sensitive.getText().toString());
         }
         columnname.put("area_of_business", _et_area.getText().toString());
         columnname.put("status_business_act", strStatusOfBusiness);
         columnname.put("number_of_existing_gstin",_et_reg01.getText().toString());
         columnname.put("recommendation", strRecommendAdverse);

         // Officer details are read from shared preferences, so edits to the officer fields on
         // screen are not saved.
         columnname.put("officer_name",Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_NAME));
         columnname.put("officer_designation", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_DESIGNATION));
         columnname.put("officer_office", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_OFFICENAME));
         columnname.put("officer_mobileno", Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_MOBILE));
         columnname.put("inward_count",_et_ewb_inward_count.getText().toString());
         columnname.put("inward_value", _et_ewb_inward_value.getText().toString());
         columnname.put("inward_hsn", _et_ewb_inward_hsn.getText().toString());
         columnname.put("outward_count", _et_ewb_outward_count.getText().toString());
         columnname.put("outward_value", _et_ewb_outward_value.getText().toString());
         columnname.put("outward_hsn", _et_ewb_outward_hsn.getText().toString());

         columnname.put("Remark", _et_remark.getText().toString());
         columnname.put("GPSAddress", _tv_address.getText().toString());
         columnname.put("CREATED_BY", survey_by.getText().toString());
         columnname.put("survey_diary_number", survey_diary_number.getText().toString());
         columnname.put("survey_date", survey_date.getText().toString());
         // Fixed values: bygstnstatus is "2" and isSynch starts as "no" for every row this form
         // creates.
         columnname.put("bygstnstatus", "2");
         columnname.put("isSynch", "no");

        try {
            // The adverse branch is chosen by a substring test on the recommendation text; it
            // clears all three photo lists, so every FileCount is "0" and no image is saved or
            // sent.
            if(strRecommendAdverse.contains("Found adverse")) {
                Log.d(">>>>Found adverse", "check");
                mArrayPersonUri.clear();
                mArrayPremisesUri.clear();
                mArrayDocsUri.clear();
                columnname.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                columnname.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                columnname.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));
                JSONObject jsonObject = new JSONObject(columnname);
                Log.d(">>>>>columnname", "" + columnname);
                Log.d(">>>>>json", "" + jsonObject);

                if (Utils.isNetConnected(getActivity())) {

                    // Online, the record is posted with an empty image string; if that post fails,
                    // its error listener stores the record locally.
                    methodRecordApiOfflineDataSynchById(getActivity(), "SYNCH", jsonObject, "");
                } else {
                    // DB
                    new DbHelper(getActivity()).insert(columnname, DbHelper.tbl_field_visit_report);
                    Utils.showToast("data saved successfully in db", getActivity());
                }

                // The fresh form opens right away, without waiting for the post to finish.
                Utils.addFragmentFromMenu(getActivity(), new TestFragmentConstruction());
            } else {
                // In the other branch person and premises photos are dropped; only the docs photos
                // are stored and counted.
                mArrayPersonUri.clear();
                mArrayPremisesUri.clear();

                // One map is reused across the loop: each pass overwrites the same keys and
                // inserts a row, so with 2 docs photos two rows are written, and the map then
                // holds only the second photo's values.
                HashMap<String, String> columnnameImage = new HashMap<>();


                for (int i=0;i<mArrayDocsUri.size();i++){
                    Integer image_id = CommonMethods.getRendomInt();
                    Bitmap bitmap = null;
                    // Decoding can throw IOException, which jumps to the catch that deletes this
                    // record's rows.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mArrayDocsUri.get(i));
                    Log.d(">>>>>>Uri",""+mArrayDocsUri);

                    Log.d(">>>>>>bitmap",""+bitmap);
                    Log.d(">>>>>>ByteArraylength",""+Base64.encodeToString(Utils.getBytesFromBitmap(bitmap),Base64.NO_WRAP).length());
                    Log.d(">>>>>>ByteArray",""+Base64.encodeToString(Utils.getBytesFromBitmap(bitmap),Base64.NO_WRAP));

                    columnnameImage.put("record_id", record_id);
                    columnnameImage.put("image_id", String.valueOf(image_id));
                    columnnameImage.put("form_id", "0000");
                    columnnameImage.put("gstin", _et_gstin.getText().toString());
                    columnnameImage.put("isSynch", "no");

                    columnnameImage.put("ClientTime", ClientTime);

                    columnnameImage.put("type", "docs_pic");
                    // Base64 with NO_WRAP produces one line with no breaks for the image column.
                    columnnameImage.put("image", ""+Base64.encodeToString(Utils.getBytesFromBitmap(bitmap),Base64.NO_WRAP));

                    // Image rows are written locally before the network check, so they exist
                    // whether the record is posted or stored offline.
                    new DbHelper(getActivity()).insert(columnnameImage, DbHelper.tbl_field_visit_report_image);

                }

                // Counts are taken after the clears: person and premises are "0", and docs equals
                // the number of docs photos, e.g. "1".
                columnname.put("FileCount_person", String.valueOf(mArrayPersonUri.size()));
                columnname.put("FileCount_premises", String.valueOf(mArrayPremisesUri.size()));
                columnname.put("FileCount_docs", String.valueOf(mArrayDocsUri.size()));

                Log.d(">>>>Found no adverse", "check");
                JSONObject jsonObject = new JSONObject(columnname);
                JSONObject jsonObjectImage = new JSONObject(columnnameImage);
                Log.d(">>>>>columnname", "" + columnname);
                Log.d(">>>>>json", "" + jsonObject);
                Log.d(">>>>>columnname1", "" + columnnameImage);
                Log.d(">>>>>jsonImage", "" + jsonObjectImage);

                // Online, the image map is wrapped in a one-element JSON array and its string form
                // is sent with the record.
                if (Utils.isNetConnected(getActivity())) {
                    JSONArray jsonElementsPage = new JSONArray();
                    jsonElementsPage.put(jsonObjectImage);
                    Log.d(">>>>>jsonElementsPage", "" + jsonElementsPage);
                    methodRecordApiOfflineDataSynchById(getActivity(), "SYNCH", jsonObject, String.valueOf(jsonElementsPage));
                } else {
                    // Offline, only the main row is inserted here; its image rows were already
                    // written in the loop.
                    new DbHelper(getActivity()).insert(columnname, DbHelper.tbl_field_visit_report);

                    Utils.showToast("data saved successfully2.", getActivity());

                }

                // As in the adverse branch, the form is replaced immediately with an empty
                // instance.
                Utils.addFragmentFromMenu(getActivity(), new TestFragmentConstruction());
            }
        } catch (IOException e) {
            // Removes any rows already written under this record_id in both tables so a failed
            // save leaves no partial record, then reports the error and re-enables Submit for a
            // retry.
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report, "record_id");
            new DbHelper(getActivity()).deleteData(record_id, DbHelper.tbl_field_visit_report_image, "record_id");
            Utils.showDialog("Error:" + e, getActivity());

            e.printStackTrace();
            _btn_submit.setEnabled(true);

        }
    }

    /**
     * Posts one record. Param is the Base64 helper's output for session code, IMEI, the record
     * JSON with every "|" removed, and the image array string, joined by "|"; removing "|" from
     * the record keeps the separators unambiguous, e.g. a remark "a|b" is sent as "ab".
     */
    static void methodRecordApiOfflineDataSynchById(final Context context, final String action, JSONObject jsonElements, final String jsonElementsPage) {
        final String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(context,Constants.SP_LOGIN_SESSIONCODE)+ "|" + Utils.getDeviceIMEI(context) + "|" + String.valueOf(jsonElements).replace("|", "")
                + "|" + jsonElementsPage);
        // Unlike the URL builders, this P hashes the PIN as it stands, without stripping
        // whitespace or newlines.
        final String P =Utils.getMd5(context,Param +  "|" + CommonMethods.currentDateSimpleFormate() + "|"+ Constants.PIN);
        //base64    method
        final String s = Utils.toBase64("saveFormStoneBrick");


        // Posts to BASE_URL plus "Values" through a request queue created for this call alone.
        String url = Constants.BASE_URL+"Values";
        //Creating a new String Request
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(">>>>>responseAjeetkm", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The body is parsed as a JSON array; ResponseCode "1" in its first
                            // object means the server accepted the record, and otherwise its
                            // Message and the raw response are shown at the top of the screen.
                            if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                                Utils.showToast("data send successfully.",context);


                            } else {
                                Utils.showToast(jsonArray.getJSONObject(0).getString("Message"),context);

                                Toast toast = Toast.makeText(context, response, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();

                            }

                        } catch (JSONException e) {
                            // A body that is not a JSON array only produces a toast; the record is
                            // not stored locally on this path.
                            e.printStackTrace();
                            Toast toast = Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast toast = Toast.makeText(context, volleyError.toString(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        // The report could not be sent, so it is kept for the sync list like an offline one.
                        HashMap<String, String> row = new HashMap<String, String>();
                        // Copies every key of the record into a string map; optString gives the
                        // string form of each value and "" for a missing one.
                        for (Iterator<String> keys = jsonElements.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            row.put(key, jsonElements.optString(key));
                        }
                        // Only the main record is inserted here; its image rows, when present,
                        // were already written by methodSaveToOfflineData.
                        new DbHelper(context).insert(row, DbHelper.tbl_field_visit_report);
                    }
                }) {
            // Volley sends these three values as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("Param", Param);
                params.put("P", P);
                params.put("s", s);
                //returning parameters
                return params;
            }

            // An empty map, so no extra headers are added to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();


                return params;
            }
        };
        //Adding request to the queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy set just above gives each attempt a 10000 ms timeout with Volley's
        // default retry count and backoff multiplier, and must be in place before the request is
        // queued.
        requestQueue.add(stringRequest);

    }


}
