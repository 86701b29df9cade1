/*
 * Uploads every locally stored field visit report that is not yet synchronised, then the photos of
 * each report, and finally empties both local tables. Control runs as a chain of callbacks:
 * methodGetDbData loads the pending reports and calls methodExecuteApi, which posts one report at
 * a time through methodApiOfflineDataSynch, and each successful response advances countData and
 * calls methodExecuteApi again. Once the reports run out, the synchronised reports are reloaded
 * and methodImageRender walks them, sending each report's images through methodImageSendToServer
 * and methodApiSaveImage. The static hashMapArrayList and countData are the shared cursor for both
 * phases, so calling methodGetDbData during a pass resets that cursor.
 */
package com.peldato.ctd_app.SynchData;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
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

public class SynchAll {
    /**
     * Delay in milliseconds before each report is posted; the delay starts when methodExecuteApi
     * runs, so the second report goes out 5000 ms after the first one's success response arrives.
     */
    static int SYNCH_DELAY = 5000;
    /**
     * Rows being walked: the pending reports in the first phase and the synchronised reports in
     * the image phase. Each map is keyed by column name and holds string values.
     */
    public static ArrayList<HashMap<String, String>> hashMapArrayList;
    /**
     * Index into hashMapArrayList of the row being processed. It is advanced only in success
     * paths, so a failed request leaves it on the failed row and the chain stops there.
     */
    public static int countData = 0;
    /**
     * Holds the RefId from the latest successful report upload; it is not read within this class.
     */
    public static String str_formid = "";
    /**
     * Dialog most recently shown by callProgressDialog; the response and error callbacks dismiss
     * whatever this field refers to when they run.
     */
    private static ProgressDialog progressDoalog;

    /**
     * Shows a non-cancelable dialog with the custom progress layout, so the user cannot leave it
     * until a request callback dismisses it; setContentView after show() replaces the dialog's
     * default content.
     */
    public static void callProgressDialog(Context context) {
        progressDoalog = new ProgressDialog(context, R.style.DialogTheme);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_progress_view, null, false);
        progressDoalog.setContentView(dialogView);
    }

    public static void methodGetDbData(final Context context){
        // Resetting the cursor and the list here is what starts a fresh pass, and methodExecuteApi
        // reads both.
        countData = 0;
        hashMapArrayList = new ArrayList<>();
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
        // Only reports whose isSynch is "no" are loaded. Each success flips that flag to "yes",
        // which is how the image phase finds them again.
        hashMapArrayList = new DbHelper(context).getDataWhere(columnNames,DbHelper.tbl_field_visit_report,
                "isSynch", "no");
        Log.d(">>>hashMapArrayList?",""+hashMapArrayList.size());
        Log.d(">>>hashMapArrayListaj",""+hashMapArrayList);
        // With no pending reports, countData 0 is not below size 0, so this call goes straight to
        // the image phase.
        methodExecuteApi(context);
    }

    /**
     * Posts the report at countData after SYNCH_DELAY or, once every pending report has been
     * handled, switches to the image phase. The success callback of methodApiOfflineDataSynch
     * calls this method again, so the loop sends one request at a time instead of looping in
     * place.
     */
    public static void methodExecuteApi(final Context context){
        Log.d(">>>>countData", countData +"="+hashMapArrayList.size());
        if(countData<hashMapArrayList.size()){
            // The row map becomes the JSON payload, so its keys are exactly the column names
            // listed in methodGetDbData.
            final JSONObject jsonObject = new JSONObject(hashMapArrayList.get(countData));
            Log.d(">>>columnname?", jsonObject+"");
            // The no-argument Handler is bound to the calling thread's Looper, and run() executes
            // on that thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // record_id is passed on its own so that the callback can mark this exact
                        // row and its images.
                        methodApiOfflineDataSynch(context, "SYNCH", jsonObject, jsonObject.getString("record_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, SYNCH_DELAY);
        }else {
            // Image phase: the reports are reloaded with the same column list but with isSynch
            // "yes". That includes the reports just uploaded as well as any uploaded by earlier
            // runs.
            hashMapArrayList = new ArrayList<>();
            ArrayList<String> columnNamesImage = new ArrayList<>();
            columnNamesImage.add("record_id");
            columnNamesImage.add("login_id");
            columnNamesImage.add("login_name");
            columnNamesImage.add("login_mobile_no");
            columnNamesImage.add("Zone");
            columnNamesImage.add("State");
            columnNamesImage.add("Office");
            columnNamesImage.add("arn");
            columnNamesImage.add("arn_date");
            columnNamesImage.add("gstin");
            columnNamesImage.add("wef");
            columnNamesImage.add("legal_name");
            columnNamesImage.add("trade_name");
            columnNamesImage.add("is_aadhar_auth");
            columnNamesImage.add("place_of_business");
            columnNamesImage.add("task_assign_by");
            columnNamesImage.add("date_assign_task");
            columnNamesImage.add("time_assign_task");
            columnNamesImage.add("date_of_visit");
            columnNamesImage.add("time_of_visit");
            columnNamesImage.add("location_address");
            columnNamesImage.add("location_latitude");
            columnNamesImage.add("location_longitude");
            columnNamesImage.add("is_business_found");
            columnNamesImage.add("visit_person_name");
            columnNamesImage.add("visit_person_father_name");
            columnNamesImage.add("visit_person_residential_address");
            columnNamesImage.add("visit_person_mobileno");
            columnNamesImage.add("visit_person_designation");
            columnNamesImage.add("document_verfication");
            columnNamesImage.add("nature_of_business");
            columnNamesImage.add("business_main_commodity");
            columnNamesImage.add("area_of_business");
            columnNamesImage.add("status_business_act");
            columnNamesImage.add("number_of_existing_gstin");
            columnNamesImage.add("recommendation");
            columnNamesImage.add("officer_name");
            columnNamesImage.add("officer_designation");
            columnNamesImage.add("officer_office");
            columnNamesImage.add("officer_mobileno");
            columnNamesImage.add("inward_count");
            columnNamesImage.add("inward_value");
            columnNamesImage.add("inward_hsn");
            columnNamesImage.add("outward_count");
            columnNamesImage.add("outward_value");
            columnNamesImage.add("outward_hsn");
            columnNamesImage.add("FileCount_person");
            columnNamesImage.add("FileCount_premises");
            columnNamesImage.add("FileCount_docs");
            columnNamesImage.add("Remark");
            columnNamesImage.add("isSynch");
            hashMapArrayList = new DbHelper(context).getDataWhere(columnNamesImage,DbHelper.tbl_field_visit_report,
                    "isSynch","yes");
            // The cursor is reused for the new list, so it must be reset before methodImageRender
            // reads it.
            countData = 0;
            methodImageRender(context);
        }
    }

    /**
     * One step of the image phase: it sends the current report's images or, once countData has
     * passed the last report, truncates the report and image tables, confirms with a toast and
     * opens the sync list. The truncation happens only after every loaded report has had its
     * images handled.
     */
    static void methodImageRender(final Context context){
        if (countData<hashMapArrayList.size()){
            methodImageSendToServer(context);
        }else{
            new DbHelper(context).truncateData(DbHelper.tbl_field_visit_report);
            new DbHelper(context).truncateData(DbHelper.tbl_field_visit_report_image);
            Utils.showToast("SYNCH ALL DONE",context);
            Utils.addFragmentFromMenu(context, new SynchListFragment());
        }
    }

    /**
     * Uploads one report with the saveForm action. On ResponseCode "1" it marks the report row as
     * synchronised, stores the server's RefId as form_id on the image rows with the same
     * record_id, advances countData and continues the chain. Any other code, a parse error or a
     * network error shows a toast and ends the pass without advancing.
     */
    public static void methodApiOfflineDataSynch(final Context context, String jsonTag, JSONObject jsonObjectParam, final String wherevalue) {
        callProgressDialog(context);
        // Param is the Base64 of the session code, the device IMEI and the report JSON joined by
        // "|". P is the digest from Utils.getMd5 over Param, the current date string and
        // Constants.PIN, also joined by "|".
        final String Param = Utils.toBase64(
                Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE) + "|"
                        + Utils.getDeviceIMEI(context) + "|" + jsonObjectParam);
        String strHashKey = Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN;
        final String P = Utils.getMd5(context, strHashKey);
        final String S = Utils.toBase64("saveForm");
        // Both actions share the Values endpoint, and the s parameter carries the Base64 action
        // name.
        String url = Constants.BASE_URL + "Values";
        // A new request queue is created for every upload.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d(">>>>>response", response);
                    progressDoalog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first element of the response array is checked. getString
                        // coerces a numeric 1 to "1", so either form passes.
                        if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("isSynch", "yes");
                            // The report row is updated before RefId is read, so a response
                            // without RefId leaves the row marked "yes" while its images keep
                            // their old form_id, and the pass stops at the JSONException below.
                            new DbHelper(context).updateData(hashMap, "record_id",wherevalue, DbHelper.tbl_field_visit_report);

                            HashMap<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("form_id",String.valueOf(jsonArray.getJSONObject(0).getInt("RefId")));
                            new DbHelper(context).updateData(hashMap2,"record_id",wherevalue, DbHelper.tbl_field_visit_report_image);
                            Log.d(">>>>hashMap2", hashMap2+"");
                            Log.d(">>>>Done", wherevalue+"<====>"+jsonArray.getJSONObject(0).getString("RefId")+"");
                            str_formid = String.valueOf(jsonArray.getJSONObject(0).getInt("RefId"));

                            // Advancing here, inside the success path, is what makes the next
                            // methodExecuteApi call pick the following row.
                            countData = countData+1;
                            methodExecuteApi(context);
                        } else {
                            Utils.showToast(response, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(e.getMessage(), context);
                    }
                },
                error -> {
                    progressDoalog.dismiss();
                    Utils.showToast(error.toString(), context);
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
                return parameters;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Collects the unsent image rows of the report at countData into one JSON array and sends them
     * in a single saveFiles request.
     */
    public static void methodImageSendToServer(final Context context){
        ArrayList<String> columnNamesImage = new ArrayList<>();
        columnNamesImage.add("gstin");
        columnNamesImage.add("record_id");
        columnNamesImage.add("form_id");
        columnNamesImage.add("isSynch");
        columnNamesImage.add("type");
        columnNamesImage.add("image");
        // Rows are filtered by isSynch "no" and the current report's record_id, so images already
        // sent in an earlier run are left out.
        ArrayList<HashMap<String, String>> hashMapArrayListImage = new DbHelper(context).getDataWhereAndEqual(columnNamesImage,DbHelper.tbl_field_visit_report_image,
                "isSynch","no","record_id",
                hashMapArrayList.get(countData).get("record_id"));
        Log.d(">>hashMapArrayListImage",""+hashMapArrayListImage.size());
        if (hashMapArrayListImage.size()>0){
            JSONArray jsonArray = new JSONArray();
            for(int i =0;i<hashMapArrayListImage.size();i++){
                JSONObject jsonObject = new JSONObject(hashMapArrayListImage.get(i));
                jsonArray.put(jsonObject);
            }
            Log.v(">>>>jsonArray",""+jsonArray.length());
            methodApiSaveImage(context,"SYNCH_IMAGE",jsonArray);
        } else {
            // A report without photos (every "Found adverse" report) has nothing to send, so the
            // next report follows.
            countData = countData+1;
            methodImageRender(context);
        }
    }

    /**
     * Uses the same signing and request shape as methodApiOfflineDataSynch, but with the saveFiles
     * action and the image array as payload. On success it marks the current report's image rows
     * as sent and moves methodImageRender on to the next report. On failure a toast appears and
     * the pass stops before the tables are truncated.
     */
    public static void methodApiSaveImage(final Context context, String jsonTag, JSONArray jsonArrayParam) {
        callProgressDialog(context);
        final String Param = Utils.toBase64(
                Constants.getSharedPrefrenceStringContext(context, Constants.SP_LOGIN_SESSIONCODE) + "|"
                        + Utils.getDeviceIMEI(context) + "|" + jsonArrayParam);
        String strHashKey = Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN;
        final String P = Utils.getMd5(context, strHashKey);
        final String S = Utils.toBase64("saveFiles");
        String url = Constants.BASE_URL + "Values";
        Log.d(">>>>URL", url);
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d(">>>>>responsesaveFiles", response);
                    progressDoalog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                            // The loop runs once per element of the response array, and each pass
                            // issues the same update for the current report's record_id.
                            for(int i=0;i<jsonArray.length();i++){
                                HashMap<String, String> hashMapUpdate = new HashMap<>();
                                hashMapUpdate.put("isSynch", "yes");
                                new DbHelper(context).updateData(hashMapUpdate,"record_id",
                                        hashMapArrayList.get(countData).get( "record_id"), DbHelper.tbl_field_visit_report_image);
                            }
                            countData = countData+1;
                            methodImageRender(context);
                        } else {
                            Utils.showToast(response, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(e.getMessage(), context);
                    }
                },
                error -> {
                    progressDoalog.dismiss();
                    Utils.showToast(error.toString(), context);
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
