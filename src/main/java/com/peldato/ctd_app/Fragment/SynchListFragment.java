/*
 * Shows visit reports stored in the local database that have not yet been synced, and offers a
 * button to sync them all. init finds the widgets, attaches the sync-all handler and calls
 * methodOfflineData once. methodOfflineData reads unsynced report rows and unsynced image rows
 * through DbHelper and picks one of three layouts: report list with the button, report list
 * without the button, or a no-data message. The sync button resets the shared SynchAll.countData
 * counter before starting SynchAll.methodGetDbData.
 */
package com.peldato.ctd_app.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldato.ctd_app.Adapter.AdapterSynchList;
import com.peldato.ctd_app.Database.DbHelper;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetGSTINList;
import com.peldato.ctd_app.SynchData.SynchAll;

import java.util.ArrayList;
import java.util.HashMap;

public class SynchListFragment extends Fragment {
    /**
     * Cached root view; like the other fields it survives across onCreateView calls.
     */
    View view;
    ArrayList<SetGetGSTINList> setGetGSTINListArrayList;
    RecyclerView recyclerview;
    TextView _tv_nodata, _btn_synch_all;
    LinearLayout _ll_synchall;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view, detaching it from its old parent
        if (view != null) {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }
        // Inflation and init happen only on the first call, so the database is read once per
        // fragment instance, not each time the cached view is returned.
        view = inflater.inflate(R.layout.fragment_synch_list, container, false);
        init(view);

        return view;
    }

    void init(View view) {
        getActivity().setTitle(getActivity().getResources().getString(R.string.nav_synch_data));
        setGetGSTINListArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.recyclerview);

        recyclerview.setHasFixedSize(true);
        // A grid with a span count of 1 gives a single vertical column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        _tv_nodata = view.findViewById(R.id._tv_nodata);
        _btn_synch_all = view.findViewById(R.id._btn_synch_all);
        _ll_synchall = view.findViewById(R.id._ll_synchall);
        _btn_synch_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // countData is static state in SynchAll, so it is reset to zero before each
                // sync-all run; otherwise a count left from an earlier run would carry into this
                // one.
                SynchAll.countData = 0;
                SynchAll.methodGetDbData(getActivity());
            }
        });
        methodOfflineData();

    }

    /**
     * Loads unsynced records from two tables and chooses what to show from their sizes. Report
     * rows win over image rows: the image table is consulted only when no report row is pending.
     */
    void methodOfflineData() {

        // Column names read from tbl_field_visit_report. Each returned HashMap is keyed by these
        // names, so AdapterSynchList sees exactly this set of keys.
        ArrayList<String> getListOfFieldsPerson = new ArrayList<>();
        getListOfFieldsPerson.add("record_id");
        getListOfFieldsPerson.add("login_id");
        getListOfFieldsPerson.add("login_name");
        getListOfFieldsPerson.add("login_mobile_no");
        getListOfFieldsPerson.add("Zone");
        getListOfFieldsPerson.add("State");
        getListOfFieldsPerson.add("Office");
        getListOfFieldsPerson.add("arn");
        getListOfFieldsPerson.add("arn_date");
        getListOfFieldsPerson.add("gstin");
        getListOfFieldsPerson.add("wef");
        getListOfFieldsPerson.add("legal_name");
        getListOfFieldsPerson.add("trade_name");
        getListOfFieldsPerson.add("is_aadhar_auth");
        getListOfFieldsPerson.add("place_of_business");
        getListOfFieldsPerson.add("task_assign_by");
        getListOfFieldsPerson.add("date_assign_task");
        getListOfFieldsPerson.add("time_assign_task");
        getListOfFieldsPerson.add("date_of_visit");
        getListOfFieldsPerson.add("time_of_visit");
        getListOfFieldsPerson.add("location_address");
        getListOfFieldsPerson.add("location_latitude");
        getListOfFieldsPerson.add("location_longitude");
        getListOfFieldsPerson.add("is_business_found");
        getListOfFieldsPerson.add("visit_person_name");
        getListOfFieldsPerson.add("visit_person_father_name");
        getListOfFieldsPerson.add("visit_person_residential_address");
        getListOfFieldsPerson.add("visit_person_mobileno");
        getListOfFieldsPerson.add("visit_person_designation");
        getListOfFieldsPerson.add("document_verfication");
        getListOfFieldsPerson.add("nature_of_business");
        getListOfFieldsPerson.add("business_main_commodity");
        getListOfFieldsPerson.add("area_of_business");
        getListOfFieldsPerson.add("status_business_act");
        getListOfFieldsPerson.add("number_of_existing_gstin");
        getListOfFieldsPerson.add("recommendation");
        getListOfFieldsPerson.add("officer_name");
        getListOfFieldsPerson.add("officer_designation");
        getListOfFieldsPerson.add("officer_office");
        getListOfFieldsPerson.add("officer_mobileno");
        getListOfFieldsPerson.add("inward_count");
        getListOfFieldsPerson.add("inward_value");
        getListOfFieldsPerson.add("inward_hsn");
        getListOfFieldsPerson.add("outward_count");
        getListOfFieldsPerson.add("outward_value");
        getListOfFieldsPerson.add("outward_hsn");
        getListOfFieldsPerson.add("FileCount_person");
        getListOfFieldsPerson.add("FileCount_premises");
        getListOfFieldsPerson.add("FileCount_docs");
        getListOfFieldsPerson.add("CREATED_BY");
        getListOfFieldsPerson.add("survey_date");

        getListOfFieldsPerson.add("bygstnstatus");
        getListOfFieldsPerson.add("isSynch");


        /*code of get data*/

        ArrayList<HashMap<String, String>> hashMapArrayList = new DbHelper(getActivity()).
                getDataWhere(getListOfFieldsPerson, DbHelper.tbl_field_visit_report,
                        "isSynch", "no");


        /*code of get db data*/
        ArrayList<String> getListOfFields = new ArrayList<String>();
        // Image rows are selected where isSynch is "no" and form_id is not "0000".
        getListOfFields.add("gstin");
        // Columns read from the image table; only the size of this result is used below, to decide
        // whether any image uploads are pending.
        getListOfFields.add("record_id");
        getListOfFields.add("form_id");
        getListOfFields.add("isSynch");
        getListOfFields.add("image");

        /*code of get data*/

        ArrayList<HashMap<String, String>> hashMapListImage = new DbHelper(getActivity()).
                getDataWhere(getListOfFields, DbHelper.tbl_field_visit_report_image,
                        "isSynch", "no", "form_id", "0000");


        // Logs how many report rows and image rows are pending.
        Log.d(">>>>hashMapArrayList", "" + hashMapArrayList.size());
        Log.d(">>>>hashMapListImage", "" + hashMapListImage.size());

        // Pending report rows exist, so they are listed and the sync-all bar is shown.
        if (hashMapArrayList.size() > 0) {
            _ll_synchall.setVisibility(View.VISIBLE);
            _tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            AdapterSynchList adapterPerson = new AdapterSynchList(getActivity(), hashMapArrayList);
            recyclerview.setAdapter(adapterPerson);
        } else if (hashMapListImage.size() > 0) {
            _ll_synchall.setVisibility(View.GONE);
            _tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            // The empty report result is discarded and replaced by report rows read through a
            // cross join of the report and image tables, using the same field list, record_id on
            // both sides, and "no" for issynch.
            hashMapArrayList.clear();
            hashMapArrayList = new DbHelper(getActivity()).getDataWhereEqualCrossJoin(getListOfFieldsPerson,
                    DbHelper.tbl_field_visit_report, DbHelper.tbl_field_visit_report_image,
                    "record_id", "issynch", "record_id",
                    "no");

            AdapterSynchList adapterPerson = new AdapterSynchList(getActivity(), hashMapArrayList);
            recyclerview.setAdapter(adapterPerson);
        } else {
            // Neither table has pending rows, so only the no-data message is visible.
            _tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            _ll_synchall.setVisibility(View.GONE);
        }
    }
}
