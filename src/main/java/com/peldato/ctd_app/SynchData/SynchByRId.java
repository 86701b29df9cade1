/*
 * Uploads a single field visit report and its photos on demand, then deletes them from the local
 * tables. methodGetDbDataById posts the unsynchronised report row for the given record_id through
 * methodApiOfflineDataSynchById. Its success callback stores the server's RefId on the images and
 * calls methodImageSendToServerById, which gathers pending image rows and sends them through
 * methodApiSaveImageById. If the report row is already marked as synchronised, the image step is
 * called directly. There is no delay and no row cursor here; the only static state is the progress
 * dialog field.
 */
package com.peldato.ctd_app.SynchData;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.Fragment.SynchListFragment;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchByRId {

    /**
     * Latest dialog from callProgressDialog; each callback dismisses whatever this field holds
     * when it runs.
     */
    private static ProgressDialog progressDoalog;

    /**
     * Non-cancelable dialog with the custom progress layout, kept on screen until a request
     * callback dismisses it.
     */
    public static void callProgressDialog(Context context) {
        progressDoalog = new ProgressDialog(context, R.style.DialogTheme);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_progress_view, null, false);
        progressDoalog.setContentView(dialogView);
    }

    /**
     * Loads the report row matching record_id only while its isSynch is "no". Each row found is
     * posted. With none, for example when the report went up earlier but its images did not, the
     * flow skips to the image upload.
     */
    public static void methodGetDbDataById(final Context context, String record_id){
        Log.d(">>>>record_id?",record_id);
        ArrayList<String> columnNames = new ArrayList<>();
        columnNames.add("record_id");
        columnNames.add("login_id");
        columnNames.add("login_name");
        columnNames.add("login_mobile_no");
        columnNames.add("Zone");
        columnNames.add("State");
        columnNames.add("Office");
        columnNames.add("arn");
        columnNames.add("arn_date");
        columnNames.add("gstin");
        columnNames.add("wef");
        columnNames.add("legal_name");
        columnNames.add("trade_name");
        columnNames.add("is_aadhar_auth");
        columnNames.add("place_of_business");
        columnNames.add("task_assign_by");
        columnNames.add("date_assign_task");
        columnNames.add("time_assign_task");
        columnNames.add("date_of_visit");
        columnNames.add("time_of_visit");
        columnNames.add("location_address");
        columnNames.add("location_latitude");
        columnNames.add("location_longitude");
        columnNames.add("is_business_found");
        columnNames.add("visit_person_name");
        columnNames.add("visit_person_father_name");
        columnNames.add("visit_person_residential_address");
        columnNames.add("visit_person_mobileno");
        columnNames.add("visit_person_designation");
        columnNames.add("document_verfication");
        columnNames.add("nature_of_business");
        columnNames.add("business_main_commodity");
        columnNames.add("area_of_business");
        columnNames.add("status_business_act");
        columnNames.add("number_of_existing_gstin");
        columnNames.add("recommendation");
        columnNames.add("officer_name");
        columnNames.add("officer_designation");
        columnNames.add("officer_office");
        columnNames.add("officer_mobileno");
        columnNames.add("inward_count");
        columnNames.add("inward_value");
        columnNames.add("inward_hsn");
        columnNames.add("outward_count");
        columnNames.add("outward_value");
        columnNames.add("outward_hsn");
        columnNames.add("FileCount_person");
        columnNames.add("FileCount_premises");
        columnNames.add("FileCount_docs");
        columnNames.add("Remark");
        columnNames.add("isSynch");
        // Uses the same column list as SynchAll.methodGetDbData, so the server receives the same
        // JSON shape from both sync paths.
        ArrayList<HashMap<String, String>> hashMapArrayListById = new DbHelper(context).getDataWhereEqual(columnNames,DbHelper.tbl_field_visit_report,
                "isSynch", "no","record_id",record_id);
        Log.d(">>>hashMapArrayListById?",""+hashMapArrayListById.size());
        if (hashMapArrayListById.size()>0){
            for(int i=0;i<hashMapArrayListById.size();i++){
                final JSONObject jsonObject = new JSONObject(hashMapArrayListById.get(i));
                Log.d(">>>columnname?", jsonObject+"");
                try {
                    // Requests are queued without waiting for each other, and each success starts
                    // its own image step.
                    methodApiOfflineDataSynchById(context, "SYNCH", jsonObject, jsonObject.getString( "record_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            methodImageSendToServerById(context);
        }
    }

    /**
     * Builds one JSON array from the pending image rows and sends it with saveFiles. When no rows
     * match, nothing is sent and no toast or navigation follows, so the screen stays as it is.
     */
    public static void methodImageSendToServerById(final Context context){
        ArrayList<String> columnNamesImage = new ArrayList<>();
        columnNamesImage.add("gstin");
        columnNamesImage.add("record_id");
        columnNamesImage.add("form_id");
        columnNamesImage.add("isSynch");
        columnNamesImage.add("type");
        columnNamesImage.add("image");
        // Rows are chosen by the pairs isSynch "no" and form_id "0000", not by a record_id, so the
        // selection is not tied to the report that led to this call.
        ArrayList<HashMap<String, String>> hashMapArrayListImage = new DbHelper(context).getDataWhere(columnNamesImage,DbHelper.tbl_field_visit_report_image,
                "isSynch","no","form_id","0000");
        Log.d(">>hashMapArrayListImage???",""+hashMapArrayListImage.size());
        if (hashMapArrayListImage.size()>0){
            JSONArray jsonArray = new JSONArray();
            for(int i =0;i<hashMapArrayListImage.size();i++){
                JSONObject jsonObject = new JSONObject(hashMapArrayListImage.get(i));
                jsonArray.put(jsonObject);
            }
            Log.v(">>>>jsonArray???",""+jsonArray.length());
            methodApiSaveImageById(context,"SYNCH_IMAGE",jsonArray);
        }
    }

    /**
     * Uploads one report with the saveForm action. On ResponseCode "1" it marks the report as
     * synchronised, writes the returned RefId into form_id of that record's image rows and
     * continues with methodImageSendToServerById. Otherwise a toast shows the response or the
     * error and the flow ends.
     */
    public static void methodApiOfflineDataSynchById(final Context context, String jsonTag, JSONObject jsonObjectParam, final String wherevalue) {
        callProgressDialog(context);
        // Param is the Base64 of the session code, the device IMEI and the report JSON joined by
        // "|". P is the digest from Utils.getMd5 over Param, the current date string and
        // Constants.PIN.
        final String Param = Utils.toBase64(
                Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE) + "|"
                        + Utils.getDeviceIMEI(context) + "|" + jsonObjectParam);
        String strHashKey = Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN;
        final String P = Utils.getMd5(context, strHashKey);
        final String S = Utils.toBase64("saveForm");
        String url = Constants.BASE_URL + "Values";
        // A new request queue is created for every upload.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d(">>>>>response", response);
                    progressDoalog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("isSynch", "yes");
                            // The flag is set before RefId is read, so a response without RefId
                            // leaves the report marked "yes" while its images keep their old
                            // form_id. A later call then finds no pending report row and goes
                            // straight to the image step.
                            new DbHelper(context).updateData(hashMap, "record_id",wherevalue, DbHelper.tbl_field_visit_report);

                            HashMap<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("form_id",String.valueOf(jsonArray.getJSONObject(0).getInt("RefId")));
                            new DbHelper(context).updateData(hashMap2,"record_id",wherevalue, DbHelper.tbl_field_visit_report_image);
                            Log.d(">>>>hashMap2", hashMap2+"");
                            Log.d(">>>>Done", wherevalue+"<====>"+jsonArray.getJSONObject(0).getString("RefId")+"");
                            methodImageSendToServerById(context);
                        } else{
                            Utils.showToast(response, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(e.getMessage(), context);
                    }
                },
                error -> {
                    progressDoalog.dismiss();
                    Utils.showToast(error.getMessage(), context);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these three fields into the POST body.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", S);
                // Only the keys are logged; the values carry the session code
                Log.d(">>>>>parameters", parameters.keySet()+"");
                return parameters;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Sends the image array with the saveFiles action. On ResponseCode "1" it walks the array that
     * was sent, not the response, so the local cleanup follows exactly what was uploaded.
     */
    public static void methodApiSaveImageById(final Context context, String jsonTag, final JSONArray jsonArrayParam) {
        callProgressDialog(context);
        final String Param = Utils.toBase64(
                Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE) + "|"
                        + Utils.getDeviceIMEI(context) + "|" + jsonArrayParam);
        String strHashKey = Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN;
        final String P = Utils.getMd5(context, strHashKey);
        final String S = Utils.toBase64("saveFiles");
        String url = Constants.BASE_URL + "Values";
        Log.d(">>>>URL", url);
        // A new request queue is created for every upload.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d(">>>>>responsesaveFiles", response);
                    progressDoalog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                            // For each sent image, the image rows with its record_id are marked,
                            // then those image rows and the report row are deleted, and then the
                            // toast and the list screen are shown. With two images of one report,
                            // all these steps run twice for the same record_id.
                            for(int i=0;i<jsonArrayParam.length();i++){
                                HashMap<String, String> hashMapUpdate = new HashMap<>();
                                hashMapUpdate.put("isSynch", "yes");
                                try {
                                    new DbHelper(context).updateData(hashMapUpdate, "record_id",
                                            jsonArrayParam.getJSONObject(i).getString( "record_id"), DbHelper.tbl_field_visit_report_image);
                                    new DbHelper(context).deleteData(jsonArrayParam.getJSONObject(i).getString( "record_id"),
                                            DbHelper.tbl_field_visit_report_image, "record_id");
                                    new DbHelper(context).deleteData(jsonArrayParam.getJSONObject(i).getString( "record_id"),
                                            DbHelper.tbl_field_visit_report, "record_id");
                                    Utils.showToast("Your data has been synched successfully.",context);
                                    Utils.addFragmentFromMenu(context, new SynchListFragment());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else{
                            Utils.showToast(response, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(e.getMessage(), context);
                        Log.d(">>>>methodApiSaveImageById_Exp", e+"");
                    }
                },
                error -> {
                    // The dialog is dismissed here as well, so a network error does not leave the
                    // non-cancelable dialog on screen.
                    progressDoalog.dismiss();
                    Utils.showToast(error.getMessage(), context);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Param", Param);
                parameters.put("P", P);
                parameters.put("s", S);
                // Only the keys are logged; the values carry the session code
                Log.d(">>>>>parameters???", parameters.keySet()+"");
                return parameters;
            }
        };
        requestQueue.add(postRequest);
    }

}
