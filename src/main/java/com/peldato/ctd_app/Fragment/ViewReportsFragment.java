/*
 * Downloads the list of reports the signed-in user has submitted and shows it in a single-column
 * RecyclerView with a total count and a prefix search. On first view creation, init wires the
 * widgets and calls methodGetDataGSTINListViewReport. That method signs a URL via
 * methodGetGSTINListViewReportUrl for the "getListSubmitted" operation and parses the JSON array
 * in its callbacks. The parsed rows form setGetViewReportArrayList, the master list that filter
 * rescans on every keystroke before it hands matching copies to the adapter.
 */
package com.peldato.ctd_app.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Adapter.AdapterViewReport;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetViewReport;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewReportsFragment extends Fragment {
    /**
     * Cached root view; it and the fields below persist across onCreateView calls.
     */
    View view;
    /**
     * Master list from the last successful response; filter reads only this list.
     */
    ArrayList<SetGetViewReport> setGetViewReportArrayList;
    RecyclerView recyclerview;
    AdapterViewReport adapter;
    TextView _tv_nodata, _tv_total_report;
    EditText _et_search;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view, detaching it from its old parent
        if (view != null) {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        // Inflation and init run only on the first call, so the request is made once per fragment
        // instance.
        view = inflater.inflate(R.layout.fragment_view_reports, container, false);
        init(view);

        return view;
    }

    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_view_report));
        setGetViewReportArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerview);

        recyclerview.setHasFixedSize(true);
        // A span count of 1 gives a single column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        _tv_nodata = view.findViewById(R.id._tv_nodata);
        _tv_total_report = view.findViewById(R.id._tv_total_report);
        _et_search = view.findViewById(R.id._et_search);
        // An empty adapter lets filter call filterList safely if the user types before the
        // response arrives; it is not set on the RecyclerView.
        adapter = new AdapterViewReport();
        methodGetDataGSTINListViewReport();

        _et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change refilters the full master list in mode 1.
                filter(s.toString(), 1);
            }
        });
    }

    /**
     * Builds the signed request URL: Param carries session code, device IMEI and employee id; P
     * hashes Param with today's date and the whitespace-free PIN; s is the Base64 operation name.
     */
    String methodGetGSTINListViewReportUrl() {
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));

        // Newlines are removed from the joined string before hashing, so the digest is taken over
        // "Param|date|PIN" only.
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));


        String s = Utils.toBase64("getListSubmitted");


        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;
        // Only spaces are percent-encoded here.
        url = url.replaceAll(" ", "%20");

        return url;
    }

    void methodGetDataGSTINListViewReport() {
        String url = methodGetGSTINListViewReportUrl();

        // Only the construction of this subclass happens here; results arrive through the
        // overridden callbacks.
        new NewAccessApiTesting(getActivity(), url, "getListSubmitted") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>ResponseReport", "" + jsonArray.toString());
                    // Status fields are read from element 0, and the loop below starts at index 0,
                    // so element 0 is also turned into a report row. An empty array throws here
                    // and is handled by the catch block.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        // Clearing first stops repeated successful responses from duplicating
                        // rows.
                        setGetViewReportArrayList.clear();
                        _tv_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            SetGetViewReport inquiry = new SetGetViewReport();

                            // A row missing any of these six keys throws JSONException. Rows
                            // parsed before it remain in the master list, but the adapter is not
                            // replaced.
                            inquiry.setGstin(jsonArray.getJSONObject(i).getString("gstin"));
                            inquiry.setLegal_name(jsonArray.getJSONObject(i).getString("legal_name"));
                            inquiry.setTrade_name(jsonArray.getJSONObject(i).getString("trade_name"));
                            inquiry.setTask_assign_by(jsonArray.getJSONObject(i).getString("task_assign_by"));
                            inquiry.setUploadDate(jsonArray.getJSONObject(i).getString("UploadDate"));
                            // Each row keeps its own ResponseCode value as well.
                            inquiry.setResponseCode(jsonArray.getJSONObject(i).getString("ResponseCode"));

                            setGetViewReportArrayList.add(inquiry);
                        }
                        // The total is the number of parsed rows, element 0 included.
                        _tv_total_report.setText(String.valueOf(setGetViewReportArrayList.size()));
                        // Replacing the placeholder adapter points later filterList calls at the
                        // adapter that is on screen.
                        adapter = new AdapterViewReport(getActivity(), setGetViewReportArrayList);
                        recyclerview.setAdapter(adapter);
                    } else {
                        // A ResponseCode other than "1" hides the list and shows the server's
                        // Message as a toast.
                        _tv_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are reported with the exception's message.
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
     * Gives "N/A" for a missing key or JSON null, the string value otherwise, and "" if getString
     * throws.
     */
    String methodCheckNull(JSONObject object, String name) {
        if (object.isNull(name)) {
            return "N/A";
        } else {
            try {
                return object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Case-insensitive prefix search. In mode 1 it tests the GSTIN first and the legal name
     * second, and a row is added at most once.
     */
    private void filter(String text, int mode) {
        Log.d(">>>>searchText", "" + text);
        ArrayList<SetGetViewReport> filteredList = new ArrayList<>();
        String searchText = "";
        if (text.isEmpty()) {
            // Empty text passes the master list object itself, so all rows show again.
            filteredList = setGetViewReportArrayList;
        } else {
            for (int i1 = 0; i1 < setGetViewReportArrayList.size(); i1++) {
                // For a mode other than 1, searchText keeps its previous value (initially "")
                // until the else branch sets it to the legal name.
                if (mode == 1) {
                    searchText = setGetViewReportArrayList.get(i1).getGstin();
                    Log.d(">>>>searchText1", "" + searchText.toLowerCase() + "==" + text.toLowerCase());
                }
                // match on GSTIN first, then fall back to the legal name
                if (searchText.toLowerCase().startsWith(text.toLowerCase())) {
                    // Matches are copied into new objects, so the filtered list shares no row
                    // objects with the master list.
                    SetGetViewReport inquiry = new SetGetViewReport();

                    inquiry.setGstin(setGetViewReportArrayList.get(i1).getGstin());
                    inquiry.setLegal_name(setGetViewReportArrayList.get(i1).getLegal_name());
                    inquiry.setTrade_name(setGetViewReportArrayList.get(i1).getTrade_name());
                    inquiry.setTask_assign_by(setGetViewReportArrayList.get(i1).getTask_assign_by());
                    inquiry.setUploadDate(setGetViewReportArrayList.get(i1).getUploadDate());
                    inquiry.setResponseCode(setGetViewReportArrayList.get(i1).getResponseCode());

                    filteredList.add(inquiry);
                } else {
                    // searchText now holds the legal name. In mode 1 the next row's GSTIN
                    // overwrites it before use.
                    searchText = setGetViewReportArrayList.get(i1).getLegal_name();
                    if (searchText.toLowerCase().startsWith(text.toLowerCase())) {
                        SetGetViewReport inquiry = new SetGetViewReport();

                        inquiry.setGstin(setGetViewReportArrayList.get(i1).getGstin());
                        inquiry.setLegal_name(setGetViewReportArrayList.get(i1).getLegal_name());
                        inquiry.setTrade_name(setGetViewReportArrayList.get(i1).getTrade_name());
                        inquiry.setTask_assign_by(setGetViewReportArrayList.get(i1).getTask_assign_by());
                        inquiry.setUploadDate(setGetViewReportArrayList.get(i1).getUploadDate());
                        inquiry.setResponseCode(setGetViewReportArrayList.get(i1).getResponseCode());

                        filteredList.add(inquiry);
                    }
                }
            }
        }
        // The adapter receives either the master list (empty text) or a new list of copies.
        adapter.filterList(filteredList);
    }
}
