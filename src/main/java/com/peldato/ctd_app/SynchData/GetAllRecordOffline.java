/*
 * Pushes field visit reports stored offline to the server, one report per call, then uploads that
 * report's images and deletes the local rows once the server accepts them. methodOfflineData picks
 * the first unsynched report and posts it through methodRecordApiOfflineDataSynchById. On success
 * that method marks the report synched, stores the server's RefId on its image rows and chains
 * into methodImageSendToServerById and methodApiSaveImageById. When no unsynched report exists,
 * the first synched one either gets its remaining images uploaded or is deleted if none are left.
 * Both requests go to the same "Values" endpoint as Base64 form data with an MD5 check value, and
 * they complete asynchronously through Volley.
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

public class GetAllRecordOffline {

    public static void methodOfflineData(final Context context) {
        // Column projection for the report table; the returned row maps are turned whole into the
        // JSON payload, so these names become the keys the server receives.
        ArrayList<String> fieldName = new ArrayList<>();
        fieldName.add("record_id");
        fieldName.add("login_id");
        fieldName.add("login_name");
        fieldName.add("login_mobile_no");
        fieldName.add("Zone");
        fieldName.add("State");
        fieldName.add("Office");
        fieldName.add("arn");
        fieldName.add("arn_date");
        fieldName.add("gstin");
        fieldName.add("wef");
        fieldName.add("legal_name");
        fieldName.add("trade_name");
        fieldName.add("is_aadhar_auth");
        fieldName.add("place_of_business");
        fieldName.add("task_assign_by");
        fieldName.add("date_assign_task");
        fieldName.add("time_assign_task");
        fieldName.add("date_of_visit");
        fieldName.add("time_of_visit");
        fieldName.add("location_address");
        fieldName.add("location_latitude");
        fieldName.add("location_longitude");
        fieldName.add("is_business_found");
        fieldName.add("visit_person_name");
        fieldName.add("visit_person_father_name");
        fieldName.add("visit_person_residential_address");
        fieldName.add("visit_person_mobileno");
        fieldName.add("visit_person_designation");
        fieldName.add("document_verfication");
        fieldName.add("nature_of_business");
        fieldName.add("business_main_commodity");
        fieldName.add("area_of_business");
        fieldName.add("status_business_act");
        fieldName.add("number_of_existing_gstin");
        fieldName.add("recommendation");
        fieldName.add("officer_name");
        fieldName.add("officer_designation");
        fieldName.add("officer_office");
        fieldName.add("officer_mobileno");
        fieldName.add("inward_count");
        fieldName.add("inward_value");
        fieldName.add("inward_hsn");
        fieldName.add("outward_count");
        fieldName.add("outward_value");
        fieldName.add("outward_hsn");
        fieldName.add("FileCount_person");
        fieldName.add("FileCount_premises");
        fieldName.add("FileCount_docs");
        fieldName.add("Remark");
        fieldName.add("isSynch");
        // Only the first matching row is used below, so each call sends at most one report and
        // more records need further calls.
        ArrayList<HashMap<String, String>> hashMapArrayList = new DbHelper(context).getDataWhereLimit(fieldName, DbHelper.tbl_field_visit_report, "isSynch", "no");
        try {
            if (hashMapArrayList.size() > 0) {
                // JSONObject(Map) copies the column/value pairs; record_id is taken from it to key
                // the local updates after the server replies.
                JSONObject jsonObject = new JSONObject(hashMapArrayList.get(0));
                methodRecordApiOfflineDataSynchById(context, "SYNCH", jsonObject,jsonObject.getString("record_id"));
            } else {
                // Already synched records: send their pending images, or drop them if none remain
                ArrayList<HashMap<String, String>> syncedReportList = new DbHelper(context).getDataWhereLimit(fieldName, DbHelper.tbl_field_visit_report, "isSynch","yes");
                if (syncedReportList.size() > 0) {
                    // Counts image rows still stored for this report; a positive count means an
                    // upload is still owed.
                    int count = new DbHelper(context).getDataWhereCount(DbHelper.tbl_field_visit_report_image, "record_id", syncedReportList.get(0).get("record_id"));
                    if (count > 0) {
                        JSONObject jsonObject = new JSONObject(syncedReportList.get(0));
                        methodImageSendToServerById(context, jsonObject.getString("record_id"));
                    }else
                    {
                        // With no image rows left, nothing more ties the report to the server, so
                        // its local row is removed.
                        new DbHelper(context).deleteData(syncedReportList.get(0).get("record_id"),DbHelper.tbl_field_visit_report,"record_id");
                    }
                }
            }
        } catch (JSONException e) {
            // Reached only if the row map lacks a usable record_id; nothing is sent in that case.
            e.printStackTrace();
        }
    }

    /**
     * Posts one report as the "saveForm" action and, on ResponseCode "1", updates both tables
     * before starting the image upload for the same record.
     */
    static void methodRecordApiOfflineDataSynchById(final Context context, final String type, final JSONObject jsonobject,final String p_recordid) {
        String imeiNo = Utils.getDeviceIMEI(context);
        final String SessionCode = Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE);
        // The payload is "session|imei|" followed by the report's JSON text, then Base64-encoded
        // as a whole.
        String param = SessionCode + "|"+imeiNo+"|"+jsonobject;
        final String Param = Utils.toBase64(param);
        // P is an MD5 over the encoded payload, the current date string and the PIN, so its value
        // differs from one date to the next even for the same payload.
        final String P = Utils.getMd5(context, Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN);
        final String S = Utils.toBase64("saveForm");
        String URL = Constants.BASE_URL + "Values";
        // A new queue is created on every call; the request runs off the caller's thread and
        // results arrive in the listeners.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String responses) {
                Log.d(">>>>>response", responses);
                try {
                    // The reply is expected as a JSON array whose first object carries
                    // ResponseCode and, on success, RefId.
                    JSONArray responsesArray = new JSONArray(responses);
                    JSONObject jsonresponse = responsesArray.getJSONObject(0);
                    String ResponseCode = jsonresponse.getString("ResponseCode");
                    if (ResponseCode.equals("1")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("isSynch", "yes");
                        // Flagging the report "yes" keeps the next methodOfflineData run from
                        // posting it again and sends it to the synched-report branch instead.
                        new DbHelper(context).updateData(hashMap,"record_id",p_recordid,DbHelper.tbl_field_visit_report);
                        HashMap<String,String> hashMap2=new HashMap<>();
                        // The server's RefId is written as form_id on every image row of this
                        // record, so the uploaded images carry the server-side form reference.
                        hashMap2.put("form_id", String.valueOf(responsesArray.getJSONObject(0).getInt("RefId")));
                        new DbHelper(context).updateData(hashMap2,"record_id",p_recordid,DbHelper.tbl_field_visit_report_image);
                        Log.d(">>>>hashMap2",""+hashMap2);
                      Log.d(">>>>Done",""+p_recordid + "<====>" + responsesArray.getJSONObject(0).getString("RefId"));
                        methodImageSendToServerById(context, p_recordid);
                    } else {
                        // On any other code the report stays "no", so a later methodOfflineData
                        // call posts it again; the raw reply is only shown to the user.
                        Toast toast = Toast.makeText(context, responses, Toast.LENGTH_SHORT);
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

                // A network or HTTP failure changes nothing locally and leaves the record for a
                // later retry.
                Toast toast= Toast.makeText(context,error.getMessage(),  Toast.LENGTH_SHORT);
                toast.setGravity( Gravity.TOP,0,0);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields: the encoded payload, its MD5 check value and the encoded
                // action name.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", S);
                Log.d(">>>>>parameters", "" + parameters.keySet());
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

    /**
     * Gathers the pending image rows of one report and sends all of them in a single request; with
     * no matching rows nothing is sent.
     */
    public static void methodImageSendToServerById(final Context context, String record_id) {
        ArrayList<String> arrayListImage = new ArrayList<>();
        arrayListImage.add("gstin");
        arrayListImage.add("record_id");
        arrayListImage.add("form_id");
        arrayListImage.add("isSynch");
        arrayListImage.add("type");
        arrayListImage.add("image");
        // Rows are selected by the isSynch, form_id and record_id conditions passed here, so only
        // images of the given report are picked up.
        ArrayList<HashMap<String, String>> hashMapArrayListImage = new DbHelper(context).getDataWhereImage(arrayListImage, DbHelper.tbl_field_visit_report_image, "isSynch", "no", "form_id","0000","record_id", record_id);
        Log.d(">>hashMapArrayListImage???","" +hashMapArrayListImage.size());
        if (hashMapArrayListImage.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            // Each row map becomes one JSON object, and the array of all of them is the upload
            // payload.
            for (int k = 0; k < hashMapArrayListImage.size(); k++) {
                final JSONObject jsonObject = new JSONObject(hashMapArrayListImage.get(k));
                jsonArray.put(jsonObject);
            }
            Log.v(">>>>jsonArray???",""+jsonArray.length());
            Log.v(">>>>jsonArray???????",""+jsonArray);
            methodApiSaveImageById(context, "SYNCH_IMAGE", jsonArray);
        }
    }

    /**
     * Posts the image array as the "saveFiles" action and, on ResponseCode "1", deletes the report
     * and its images locally.
     */
    public static void methodApiSaveImageById(final Context context, final String type, final JSONArray jsonArray) {
        String imeiNo = Utils.getDeviceIMEI(context);
        final String SessionCode = Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE);
        // Same payload layout as the form upload: session code, IMEI, then the JSON array text.
        String param = SessionCode + "|"+imeiNo+"|";
        param = param + jsonArray;
        final String Param = Utils.toBase64(param);
        final String P = Utils.getMd5(context, Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN);
        final String S = Utils.toBase64("saveFiles");
        String URL = Constants.BASE_URL + "Values";
        Log.d(">>>>URL", URL);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String save_file_response) {
                Log.d(">>>>>responsesaveFiles", save_file_response);
                try {
                    JSONArray jsonArrayFiles = new JSONArray(save_file_response);
                    JSONObject jsonresponse = jsonArrayFiles.getJSONObject(0);
                    String ResponseCode = jsonresponse.getString("ResponseCode");
                    if (ResponseCode.equals("1")) {

                        // The loop runs once per element of the reply but reads record_id from the
                        // sent array at the same index. Because every sent row shares one
                        // record_id, each pass deletes the same report's rows. An index past the
                        // sent array throws a JSONException that is caught for that pass only.
                        for (int i = 0; i < jsonArrayFiles.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("isSynch", "yes");
                            try {
                                // Images are deleted before the report row, so if the second
                                // delete fails, methodOfflineData later finds the report with zero
                                // images and removes it.
                                new DbHelper(context).deleteData(jsonArray.getJSONObject(i).getString("record_id"),DbHelper.tbl_field_visit_report_image,"record_id");
                                new DbHelper(context).deleteData(jsonArray.getJSONObject(i).getString("record_id"),DbHelper.tbl_field_visit_report,"record_id");
                                // The success toast is raised once per loop pass.
                                Toast toast = Toast.makeText(context, "Your data has been synched successfully.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // On failure both tables keep their rows, and the synched-report branch of
                        // methodOfflineData retries the image upload.
                        Toast toast = Toast.makeText(context, save_file_response, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    Log.d(">>>>methodApiSaveImageById_Exp", "" + e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a centered toast; no local state changes, so the upload can be retried on a
                // later run.
                Toast toast = Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Same three form fields as the report request, with the action set to
                // "saveFiles".
                Map<String, String> parameters = new HashMap<>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", S);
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
