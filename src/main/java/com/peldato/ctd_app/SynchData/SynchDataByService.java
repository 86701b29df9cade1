/*
 * Uploads offline field-visit reports and their images from the local database to the server in
 * two stages. A report row still flagged isSynch "no" is sent as a "saveForm" request. When the
 * server answers ResponseCode "1", the row is flagged "yes", its image rows receive the server's
 * RefId as form_id, and an image pass starts. The image pass sends the pending image rows together
 * as one "saveFiles" request; on success it deletes the image rows and the report rows for each
 * record_id in that batch. Both requests use the same Param/P/s scheme, and failures are reported
 * only through toasts.
 */
package com.peldato.ctd_app.SynchData;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchDataByService {

    /**
     * Entry point for one record: it reads the record's unsynched report rows and uploads each
     * one. When no such row is found, it goes straight to the image pass, which covers images
     * whose report was already uploaded.
     */
    public static void methodGetDbDataById(final  Context context, String record_id) {


        String whereClm = "isSynch";
        String whereValClm = "no";
        Log.d(">>>>record_id?",record_id);

        // These names are passed to DbHelper as the columns to read, and the returned maps become
        // the JSON body. record_id must stay in the list because its value is read back before
        // each upload.
        ArrayList<String> colmnName = new ArrayList<String>();
        colmnName.add("record_id");
        colmnName.add("login_id");
        colmnName.add("login_name");
        colmnName.add("login_mobile_no");
        colmnName.add("Zone");
        colmnName.add("State");
        colmnName.add("Office");
        colmnName.add("arn");
        colmnName.add("arn_date");
        colmnName.add("gstin");
        colmnName.add("wef");
        colmnName.add("legal_name");
        colmnName.add("trade_name");
        colmnName.add("is_aadhar_auth");
        colmnName.add("place_of_business");
        colmnName.add("task_assign_by");
        colmnName.add("date_assign_task");
        colmnName.add("time_assign_task");
        colmnName.add("date_of_visit");
        colmnName.add("time_of_visit");
        colmnName.add("location_address");
        colmnName.add("location_latitude");
        colmnName.add("location_longitude");
        colmnName.add("is_business_found");
        colmnName.add("visit_person_name");
        colmnName.add("visit_person_father_name");
        colmnName.add("visit_person_residential_address");
        colmnName.add("visit_person_mobileno");
        colmnName.add("visit_person_designation");
        colmnName.add("document_verfication");


        colmnName.add("nature_of_business");
        colmnName.add("business_main_commodity");
        colmnName.add("area_of_business");
        colmnName.add("status_business_act");
        colmnName.add("number_of_existing_gstin");

        colmnName.add("recommendation");
        colmnName.add("officer_name");
        colmnName.add("officer_designation");
        colmnName.add("officer_office");
        colmnName.add("officer_mobileno");

        colmnName.add("inward_count");
        colmnName.add("inward_value");
        colmnName.add("inward_hsn");
        colmnName.add("outward_count");
        colmnName.add("outward_value");
        colmnName.add("outward_hsn");

        colmnName.add("FileCount_person");
        colmnName.add("FileCount_premises");
        colmnName.add("FileCount_docs");

        colmnName.add("Remark");

        colmnName.add("isSynch");
        // Filters rows by isSynch "no" and by the given record_id, so a record already flagged
        // "yes" returns nothing and falls through to the image pass.
        ArrayList<HashMap<String, String>> hashMapArrayListById = new DbHelper(context).getDataWhereEqual(colmnName, DbHelper.tbl_field_visit_report,whereClm,whereValClm,"record_id",record_id);
        Log.d(">>>hashMapArrayListById?",""+hashMapArrayListById.size());
       if (hashMapArrayListById.size() > 0)

        {
            for (int i = 0; i < hashMapArrayListById.size(); i++) {
                // Each row map becomes the JSON object sent as the form payload.
                JSONObject jParam = new JSONObject(hashMapArrayListById.get(i));

                Log.d(">>>columnname?",""+jParam);

                try {
                    // record_id is passed separately as the key for the local updates made after
                    // the server accepts the row. If the row lacks it, getString throws and that
                    // row is skipped with only a stack trace.
                    methodApiOfflineDataSynchById(context, "SYNCH", jParam,jParam.getString("record_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
           methodImageSendToServerById(context);

        }
    }

    /**
     * Queries the image table with the filter values isSynch "no" and form_id "0000", then sends
     * the matching rows in a single request. Nothing is sent when the query returns no rows.
     */
    public static void methodImageSendToServerById(final Context context) {

        ArrayList<String> colmnName = new ArrayList<String>();
        colmnName.add("gstin");
        colmnName.add("record_id");
        colmnName.add("form_id");
        colmnName.add("isSynch");
        colmnName.add("type");
        colmnName.add("image");
        ArrayList<HashMap<String, String>> hashMapArrayListImage = new DbHelper(context).getDataWhere(colmnName,DbHelper.tbl_field_visit_report_image, "isSynch", "no","form_id","0000");
        Log.d(">>hashMapArrayListImage???",""+hashMapArrayListImage.size());

        if ( hashMapArrayListImage.size()> 0)

        {
            // All matching images go into one array, so one server response decides the outcome
            // for the whole batch.
            JSONArray jsonArray;
            jsonArray = new JSONArray();
            for (int i = 0; i < hashMapArrayListImage.size(); i++) {

                JSONObject jParam = new JSONObject(hashMapArrayListImage.get(i));

                jsonArray.put(jParam);
            }
            Log.v(">>>>jsonArray???", "" + jsonArray.length());

            methodApiSaveImageById(context, "SYNCH_IMAGE", jsonArray);
        }

    }
    /**
     * Sends one report row as a "saveForm" request; wherevalue is the local record_id used
     * afterwards to update the report and image tables. The call only queues the request, and the
     * outcome arrives later in the listeners.
     */
    public static void methodApiOfflineDataSynchById(final Context context, final String type, JSONObject jsonObjectParam, final String wherevalue) {

        String SESSION = Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE);
        // Param is the Base64 form of session, IMEI and JSON joined by "|". For example, session
        // "S1", IMEI "123" and {"a":"b"} encode the text S1|123|{"a":"b"}.
        final String Param = Utils.toBase64(SESSION + "|" + Utils.getDeviceIMEI(context) + "|" + jsonObjectParam);
        // P is an MD5 digest of Param, the value from CommonMethods.currentDateSimpleFormate() and
        // Constants.PIN, joined by "|".
        final String P = Utils.getMd5(context, Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN);
        // s names the server operation in Base64; the image upload posts "saveFiles" to the same
        // URL.
        final String s = Utils.toBase64("saveForm");

        String url = Constants.BASE_URL + "Values";
        // A new Volley queue is created for every call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(">>>>>response", response);

                try {
                    // The response must be a JSON array whose first object carries ResponseCode.
                    // An empty array or non-JSON text throws JSONException and lands in the catch
                    // below.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {

                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("isSynch", "yes");

                        // Because the report is flagged "yes" before the images are handled, a
                        // later methodGetDbDataById call for this record skips the form upload
                        // even if the image pass fails.
                        new DbHelper(context).updateData(hashMap, "record_id", wherevalue, DbHelper.tbl_field_visit_report);

                        // Link the record's pending images to the form id returned by the server
                        HashMap<String, String> hashMap2 = new HashMap<String, String>();
                        // RefId is read with getInt, so it must be numeric. For example, record_id
                        // "7" with RefId 42 sets form_id "42" on every image row of record 7. A
                        // non-numeric RefId throws into the catch after the report row was already
                        // flagged.
                        hashMap2.put("form_id", String.valueOf(jsonArray.getJSONObject(0).getInt("RefId")));
                        new DbHelper(context).updateData(hashMap2, "record_id", wherevalue, DbHelper.tbl_field_visit_report_image);
                        Log.d(">>>>hashMap2",""+hashMap2);
                        Log.d(">>>>Done",wherevalue+"<====>"+jsonArray.getJSONObject(0).getString("RefId"));
                            // Each accepted report starts a fresh image pass over every pending
                            // image row, not only this record's rows.
                            methodImageSendToServerById(context);

                    } else {
                        // Any ResponseCode other than "1" shows the raw server response to the
                        // user and leaves the local rows untouched.
                        Toast toast = Toast.makeText(context, response, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast toast = Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        }) {
            // Volley sends these three values as the form-encoded body of the POST.
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", s);

                Log.d(">>>>>parameters", "" + parameters.keySet());
                return parameters;
            }

            // No extra headers are added; the request carries only Volley's defaults.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }
    /**
     * Sends the batched image rows as a "saveFiles" request. On success it removes local data for
     * each record_id taken from the sent array, not from the server's reply.
     */
    public static void methodApiSaveImageById(final Context context, final String type, final JSONArray jsonArrayParam) {

        String SESSION = Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE);
        final String Param = Utils.toBase64(SESSION + "|" + Utils.getDeviceIMEI(context) + "|" + jsonArrayParam);
        final String P = Utils.getMd5(context, Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN);
        final String s = Utils.toBase64("saveFiles");

        String url = Constants.BASE_URL + "Values";
        Log.d(">>>>URL", url);
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(">>>>>responsesaveFiles", response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        // The loop runs over the images sent, so the rows of every record among them
                        // are marked and removed.
                        for (int i = 0; i < jsonArrayParam.length(); i++) {

                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("isSynch", "yes");
                            try {
                                // Rows are flagged and then deleted by record_id, so all image
                                // rows of that record are removed along with its report row.
                                new DbHelper(context).updateData(hashMap, "record_id", jsonArrayParam.getJSONObject(i).getString("record_id"), DbHelper.tbl_field_visit_report_image);
                                new DbHelper(context).deleteData(jsonArrayParam.getJSONObject(i).getString("record_id"), DbHelper.tbl_field_visit_report_image, "record_id");
                                    new DbHelper(context).deleteData(jsonArrayParam.getJSONObject(i).getString("record_id"),DbHelper.tbl_field_visit_report, "record_id");
                                // The success toast is shown once per image entry in the batch.
                                Toast toast = Toast.makeText(context, "Your data has been synched successfully.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // On rejection the rows stay unchanged and remain eligible for the next
                        // image pass.
                        Toast toast = Toast.makeText(context, response, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    Log.d(">>>>methodApiSaveImageById_Exp",""+e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors leave all rows in place; this toast is centred, unlike
                // the others.
                Toast toast = Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", s);

                Log.d(">>>>>parameters???", "" + parameters.keySet());
                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }
}
