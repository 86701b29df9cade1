/*
 * Fetches the signed-in user's pending GSTIN list from the server and shows it in a single-column
 * RecyclerView with a running total and a search box. When the view is first created, init wires
 * up the widgets and calls methodGetDataGSTINListPending. That method builds a signed URL with
 * methodGetGSTINListPendingUrl and handles the JSON array in its callbacks. The response fills
 * setGetPendingGSTINArrayList, which is the master list that filter later reads on every text
 * change and narrows into copies for the adapter.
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
import com.peldato.ctd_app.Adapter.AdapterPendingGSTIN;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetPendingGSTIN;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingListFragment extends Fragment {
    /**
     * Cached root view; it is kept across onCreateView calls, so every field below also survives
     * view recreation.
     */
    View view;
    /**
     * Master list of rows from the last successful response; filter always searches this list,
     * never the adapter's current contents.
     */
    ArrayList<SetGetPendingGSTIN> setGetPendingGSTINArrayList;
    RecyclerView recyclerview;
    AdapterPendingGSTIN adapter;
    TextView _tv_nodata, _tv_total_pending;
    EditText _et_search;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view, detaching it from its old parent
        if (view != null) {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        // Inflation and init happen only on the first call, so the server request is made once per
        // fragment instance, not each time the cached view is returned.
        view = inflater.inflate(R.layout.fragment_pending_list, container, false);
        init(view);

        return view;
    }

    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_pending_records));
        setGetPendingGSTINArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerview);

        recyclerview.setHasFixedSize(true);
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        _tv_nodata = view.findViewById(R.id._tv_nodata);
        _tv_total_pending = view.findViewById(R.id._tv_total_pending);
        _et_search = view.findViewById(R.id._et_search);
        // An empty adapter gives filter a non-null object to call if the user types before the
        // response arrives; it is not attached to the RecyclerView until the response replaces it.
        adapter = new AdapterPendingGSTIN();
        methodGetDataGSTINListPending();

        _et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from the master list in mode 1, which matches on GSTIN_ID.
                filter(s.toString(), 1);
            }
        });
    }

    /**
     * Builds the request URL from three query values: Param carries the session identity, P is a
     * hash that ties Param to today's date and the app PIN, and s names the server operation.
     */
    String methodGetGSTINListPendingUrl() {
        // Param is the Base64 of "sessionCode|deviceIMEI|empId", all read from shared preferences
        // except the IMEI.
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));

        // The PIN has all whitespace removed, and newlines are stripped from the whole joined
        // string before hashing, so the digest covers exactly "Param|date|PIN".
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));


        String s = Utils.toBase64("getGSTINAsListPending");


        String url = Constants.BASE_URL + "Values?Param=" + Param + "&P=" + P + "&s=" + s;
        // Only spaces are percent-encoded here; the other characters in the three values go into
        // the URL unchanged.
        url = url.replaceAll(" ", "%20");

        return url;
    }

    void methodGetDataGSTINListPending() {
        String url = methodGetGSTINListPendingUrl();

        // Only the construction of this subclass happens here; the result comes back through the
        // two overridden callbacks below.
        new NewAccessApiTesting(getActivity(), url, "getGSTINAsListPending") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Response", "" + jsonArray.toString());
                    // Element 0 carries the ResponseCode and Message status fields, but the loop
                    // below also starts at index 0, so that element is read as a data row too. An
                    // empty array makes getJSONObject(0) throw, which ends up in the catch block.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        // Clearing first keeps repeated successful responses from adding duplicate
                        // rows.
                        setGetPendingGSTINArrayList.clear();
                        _tv_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            SetGetPendingGSTIN inquiry = new SetGetPendingGSTIN();
                            // Any row missing one of these four keys throws JSONException. Rows
                            // added before it stay in the master list, but the adapter is not
                            // replaced.
                            inquiry.setGSTIN_ID(jsonArray.getJSONObject(i).getString("GSTIN_ID"));
                            inquiry.setTRADE_NAM(jsonArray.getJSONObject(i).getString("TRADE_NAM"));
                            inquiry.setMobNo(jsonArray.getJSONObject(i).getString("MobNo"));
                            inquiry.setRegStartDate(jsonArray.getJSONObject(i).getString("RegStartDate"));

                            setGetPendingGSTINArrayList.add(inquiry);
                        }
                        // The total counts every element of the array, including element 0.
                        _tv_total_pending.setText(String.valueOf(setGetPendingGSTINArrayList.size()));
                        // A fresh adapter over the master list replaces the placeholder, so later
                        // filterList calls go to the adapter that is on screen.
                        adapter = new AdapterPendingGSTIN(getActivity(), setGetPendingGSTINArrayList);
                        recyclerview.setAdapter(adapter);
                    } else {
                        // Any ResponseCode other than "1" hides the list and shows the server's
                        // Message.
                        _tv_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are reported to the user with the exception message.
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
     * Returns "N/A" when the key is absent or holds JSON null, the value as a string otherwise,
     * and "" if getString throws.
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
     * mode selects which field is searched; only mode 1 (GSTIN_ID) is handled, and for any other
     * mode searchText keeps its previous value.
     */
    private void filter(String text, int mode) {
        Log.d(">>>>searchText", "" + text);
        ArrayList<SetGetPendingGSTIN> filteredList = new ArrayList<>();
        String searchText = "";
        if (text.isEmpty()) {
            // Empty text hands the adapter the master list object itself, not a copy, so every row
            // shows again.
            filteredList = setGetPendingGSTINArrayList;
        } else {
            for (int i1 = 0; i1 < setGetPendingGSTINArrayList.size(); i1++) {
                if (mode == 1) {
                    searchText = setGetPendingGSTINArrayList.get(i1).getGSTIN_ID();
                    Log.d(">>>>searchText1", "" + searchText.toLowerCase() + "==" + text.toLowerCase());
                }
                // Case-insensitive substring match. For example, typing "abc" matches GSTIN_ID
                // "27ABC12" because "27abc12" contains "abc".
                if (searchText.toLowerCase().contains(text.toLowerCase())) {
                    // Matches are copied field by field into new objects, so the adapter's
                    // filtered list shares no row objects with the master list.
                    SetGetPendingGSTIN inquiry = new SetGetPendingGSTIN();
                    inquiry.setGSTIN_ID(setGetPendingGSTINArrayList.get(i1).getGSTIN_ID());
                    inquiry.setTRADE_NAM(setGetPendingGSTINArrayList.get(i1).getTRADE_NAM());
                    inquiry.setMobNo(setGetPendingGSTINArrayList.get(i1).getMobNo());
                    inquiry.setRegStartDate(setGetPendingGSTINArrayList.get(i1).getRegStartDate());
                    filteredList.add(inquiry);
                }
            }
        }
        adapter.filterList(filteredList);
    }
}
