/*
 * Fetches a list of pending registrations for additional places of business from the web API and
 * shows it in a one-column RecyclerView with a live GSTIN search box. The view is inflated and
 * initialised once per fragment instance, which starts a single request. On success, the response
 * rows are copied into a shared master list, which then backs a new adapter. Each keystroke in the
 * search box builds a filtered list from that master list and hands it to the current adapter. The
 * request URL carries a Base64-encoded parameter string and an MD5 signature that depends on the
 * current date.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AdditionalPlacesListFragment extends Fragment {
    /**
     * Starts as an empty placeholder instance and is replaced once the server data arrives, so
     * filter() always has a non-null adapter to call.
     */
    AdapterPendingGSTIN adapter;
    TextView _tv_nodata;
    RecyclerView recyclerview;
    EditText _et_search;
    /**
     * Holds the full, unfiltered result of the last successful load; filter() only reads it.
     */
    ArrayList<SetGetPendingGSTIN> setGetPendingGSTINArrayList;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view built earlier is returned as-is so init() and the network call do not run again.
        // It must be detached from its old parent first, because a View can have only one parent.
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_additional_places, container, false);
            init(view);
        }
        return view;
    }

    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_additional_places));
        setGetPendingGSTINArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        _tv_nodata = view.findViewById(R.id._tv_nodata);
        _et_search = view.findViewById(R.id._et_search);
        // This placeholder is not attached to the RecyclerView, so typing before the response
        // arrives filters nothing visible.
        adapter = new AdapterPendingGSTIN();

        methodGetDataGSTINListPending();

        _et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
              // Mode 1 matches the text against each row's GSTIN_ID.
              filter(editable.toString(),1);
            }
        });
    }

    void methodGetDataGSTINListPending() {
        String url = methodGetGSTINListPendingUrl();
        Log.d(">>>Url", "" + url);
        // The object is not stored; its overridden callbacks below handle the parsed array or the
        // Volley error.
        new NewAccessApiTesting(getActivity(), url, "getGSTINAsListPendingAdditionalPlaces") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Response", jsonArray.toString());

                    // Success is read from element 0, and every element, including element 0, is
                    // then parsed as a data row. An empty array makes getJSONObject(0) throw,
                    // which is caught below and shown as a toast.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        // Clearing before refilling keeps a repeated load from duplicating rows.
                        setGetPendingGSTINArrayList.clear();
                        _tv_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SetGetPendingGSTIN setGetPendingGSTIN = new SetGetPendingGSTIN();
                            setGetPendingGSTIN.setGSTIN_ID(jsonArray.getJSONObject(i).getString("GSTIN_ID"));
                            setGetPendingGSTIN.setTRADE_NAM(jsonArray.getJSONObject(i).getString("TRADE_NAM"));
                            setGetPendingGSTIN.setMobNo(jsonArray.getJSONObject(i).getString("MobNo"));
                            setGetPendingGSTIN.setRegStartDate(jsonArray.getJSONObject(i).getString("RegStartDate"));
                            setGetPendingGSTINArrayList.add(setGetPendingGSTIN);
                        }
                        // The new adapter wraps the same master list, so an empty search hands
                        // that very list back to it.
                        adapter = new AdapterPendingGSTIN(getActivity(), setGetPendingGSTINArrayList);
                        recyclerview.setAdapter(adapter);
                    } else {
                        _tv_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        // The server's Message field from element 0 is shown when the response
                        // code is anything other than "1".
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"), getActivity());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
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

    String methodGetGSTINListPendingUrl() {
        // Pipe-joins the stored session code, the device IMEI and a fixed string, then
        // Base64-encodes the result.
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|00AAAAA0000A0Z0");
        Log.d(">>>>Param", Param);
        // Signature input: encoded param, current date and the shared PIN
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);
        String methodName = Utils.toBase64("getGSTINAsListPendingAdditionalPlaces");
        String url = Constants.BASE_URL + "Values?"
                + "Param=" + Param + "&P=" + P + "&s=" + methodName;

        // Only spaces are escaped; for example, "a b" becomes "a%20b", and other characters pass
        // through unchanged.
        return url.replaceAll(" ", "%20");
    }

    /**
     * Case-insensitive substring search: with text "ab", a row whose GSTIN_ID is "XABY" matches.
     * Each match is copied field by field into a new object rather than shared.
     */
    private void filter(String text, int mode) {
        Log.d(">>>>searchText",""+text);
        ArrayList<SetGetPendingGSTIN> setGetPendingGSTINArrayListFilter = new ArrayList<>();

        if (text.isEmpty()) {
            // Empty text passes the master list itself, not a copy, so every row is shown again.
            setGetPendingGSTINArrayListFilter = setGetPendingGSTINArrayList;
        } else {
            String searchText = "";
            for (int j = 0; j < setGetPendingGSTINArrayList.size(); j++) {
                // For any other mode, searchText stays empty and cannot contain non-empty text, so
                // no row matches.
                if (mode == 1) {
                    searchText = setGetPendingGSTINArrayList.get(j).getGSTIN_ID();
                    Log.d(">>>>searchText1",searchText.toLowerCase()+"=="+text.toLowerCase());
                }
                if (searchText.toLowerCase().contains(text.toLowerCase())) {
                    SetGetPendingGSTIN   setGetPendingGSTIN = new SetGetPendingGSTIN();
                    setGetPendingGSTIN.setGSTIN_ID(setGetPendingGSTINArrayList.get(j).getGSTIN_ID());
                    setGetPendingGSTIN.setTRADE_NAM(setGetPendingGSTINArrayList.get(j).getTRADE_NAM());
                    setGetPendingGSTIN.setMobNo(setGetPendingGSTINArrayList.get(j).getMobNo());
                    setGetPendingGSTIN.setRegStartDate(setGetPendingGSTINArrayList.get(j).getRegStartDate());
                    setGetPendingGSTINArrayListFilter.add(setGetPendingGSTIN);
                }
            }
        }
        adapter.filterList(setGetPendingGSTINArrayListFilter);
    }
}
