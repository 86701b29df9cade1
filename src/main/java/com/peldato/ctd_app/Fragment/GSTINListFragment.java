/*
 * Loads the officer's GSTIN list from the web API once per fragment instance and shows it in a
 * one-column RecyclerView, or shows a no-data label when the server reports failure. The request
 * is signed the same way as the other list fragments: a Base64-encoded parameter string plus an
 * MD5 over it, the current date and the PIN. Here the parameter string carries the stored employee
 * ID. Each successful response refills a shared list and binds a new adapter to it.
 */
package com.peldato.ctd_app.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Adapter.AdapterGSTINList;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetGSTINList;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GSTINListFragment extends Fragment {
    TextView _tv_nodata;
    RecyclerView recyclerview;
    ArrayList<SetGetGSTINList> setGetGSTINListArrayList;
    /**
     * Cached after the first inflate so that recreating the fragment's view reuses it instead of
     * reloading.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is detached from its previous parent before being returned, because a View
        // cannot be added to two parents.
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_gstin_list, container, false);
            init(view);
        }
        return view;
    }

    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_pending_list));
        setGetGSTINListArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        _tv_nodata = view.findViewById(R.id._tv_nodata);
        methodGetDataGSTINList();
    }

    void methodGetDataGSTINList() {
        String url = methodGetGSTINListUrl();
        Log.d(">>>Url", "" + url);
        // The object is not stored; its overridden callbacks below handle the parsed array or the
        // Volley error.
        new NewAccessApiTesting(getActivity(), url, "getGSTINAsList") {
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Response", jsonArray.toString());

                    // Element 0 carries the response code and is also parsed as the first data
                    // row. An empty array throws at getJSONObject(0) and ends in the catch block's
                    // toast.
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")) {
                        // Cleared before refilling so a later successful load does not append
                        // duplicate rows.
                        setGetGSTINListArrayList.clear();
                        _tv_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SetGetGSTINList setGetGSTINList = new SetGetGSTINList();
                            // "id" must be numeric; it is read with getInt and stored as text, so
                            // a value of 42 becomes "42".
                            setGetGSTINList.setId(String.valueOf(jsonArray.getJSONObject(i).getInt("id")));
                            // ARN, ARNDate and GSTIN are read directly, so a missing key throws
                            // and aborts the whole load. The fields below go through
                            // methodCheckNull instead.
                            setGetGSTINList.setARN(jsonArray.getJSONObject(i).getString("ARN"));
                            setGetGSTINList.setARNDate(jsonArray.getJSONObject(i).getString("ARNDate"));
                            setGetGSTINList.setGSTIN(jsonArray.getJSONObject(i).getString("GSTIN"));
                            setGetGSTINList.setTradeName(methodCheckNull(jsonArray.getJSONObject(i), "TradeName"));
                            setGetGSTINList.setFieldVisitStatus(methodCheckNull(jsonArray.getJSONObject(i), "FieldVisitStatus"));
                            setGetGSTINList.setFlagCriteria(methodCheckNull(jsonArray.getJSONObject(i), "FlagCriteria"));
                            setGetGSTINList.setZoneCode(methodCheckNull(jsonArray.getJSONObject(i), "ZoneCode"));
                            setGetGSTINList.setRangeCode(methodCheckNull(jsonArray.getJSONObject(i), "RangeCode"));
                            setGetGSTINList.setOfficeCode(methodCheckNull(jsonArray.getJSONObject(i), "OfficeCode"));
                            setGetGSTINList.setOfficerName(methodCheckNull(jsonArray.getJSONObject(i), "OfficerName"));
                            setGetGSTINList.setMobNo(methodCheckNull(jsonArray.getJSONObject(i), "MobNo"));
                            setGetGSTINList.setEnterOfficeCode(methodCheckNull(jsonArray.getJSONObject(i), "EnterOfficeCode"));
                            setGetGSTINList.setEnterBy(methodCheckNull(jsonArray.getJSONObject(i), "EnterBy"));
                            setGetGSTINList.setEnterOn(methodCheckNull(jsonArray.getJSONObject(i), "EnterOn"));
                            setGetGSTINList.setRegStatus(methodCheckNull(jsonArray.getJSONObject(i), "RegStatus"));
                            setGetGSTINList.setStatusDate(methodCheckNull(jsonArray.getJSONObject(i), "StatusDate"));
                            setGetGSTINList.setUpdatedOn(methodCheckNull(jsonArray.getJSONObject(i), "UpdatedOn"));
                            setGetGSTINList.setUpdatedBy(methodCheckNull(jsonArray.getJSONObject(i), "UpdatedBy"));
                            setGetGSTINList.setUpdatedOfficeCode(methodCheckNull(jsonArray.getJSONObject(i), "UpdatedOfficeCode"));
                            setGetGSTINList.setFieldVerificationStatus(methodCheckNull(jsonArray.getJSONObject(i), "FieldVerificationStatus"));
                            setGetGSTINListArrayList.add(setGetGSTINList);
                        }
                        // A fresh adapter is bound on every success, wrapping the shared list.
                        recyclerview.setAdapter(new AdapterGSTINList(getActivity(), setGetGSTINListArrayList));
                    } else {
                        _tv_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        // On any response code other than "1", the list is hidden and the server's
                        // Message from element 0 is shown.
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

    /**
     * Returns "N/A" when the key is missing or holds JSON null. Otherwise it returns getString's
     * text form of the value, so a number like 7 comes back as "7". If getString throws, the empty
     * string from the start is returned.
     */
    String methodCheckNull(JSONObject object, String fieldValue) {
        String ss = "";
        if (!object.isNull(fieldValue)) {
            try {
                ss = object.getString(fieldValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ss = "N/A";
        }
        return ss;
    }

    String methodGetGSTINListUrl() {
        // Pipe-joins the stored session code, the device IMEI and the stored employee ID, then
        // Base64-encodes the result.
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_SESSIONCODE) + "|" + Utils.getDeviceIMEI(getActivity()) + "|" + Constants.getSharedPrefrenceStringContext(getActivity(), Constants.SP_LOGIN_EMPID));
        Log.d(">>>>Param", Param);
        // Signature input: encoded param, current date and the shared PIN
        String P = Utils.getMd5(getActivity(), (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        Log.d(">>>>P", P);
        // The API method name is sent Base64-encoded in the "s" query parameter.
        String methodName = Utils.toBase64("getGSTINAsList");
        String url = Constants.BASE_URL + "Values?"
                + "Param=" + Param + "&P=" + P + "&s=" + methodName;

        // Only spaces are percent-encoded; for example, "a b" becomes "a%20b".
        return url.replaceAll(" ", "%20");
    }
}
