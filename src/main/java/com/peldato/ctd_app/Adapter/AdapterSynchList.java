/*
 * Lists saved reports and lets the user send one of them through OneByOneSynch. Each row is a
 * HashMap read by the keys record_id, gstin, visit_person_name, visit_person_mobileno, arn_date,
 * arn and bygstnstatus. A key that is missing yields null for that field. Tapping _tv_synch_data
 * shows a toast with the row's bygstnstatus and passes that value to
 * OneByOneSynch.methodOfflineData. There is no filtering, so the list given to the constructor is
 * the list displayed.
 */
package com.peldato.ctd_app.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SynchData.OneByOneSynch;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterSynchList extends RecyclerView.Adapter<AdapterSynchList.MyViewHolder> {

    Context context;
    ArrayList<HashMap<String, String>> hashMapArrayList;
    /**
     * Each bind overwrites this field, so it holds the status of the most recently bound row, not
     * of any particular row. The click handler therefore reads the map again.
     */
    String bygstnstatus="0";

    public AdapterSynchList(Context cont, ArrayList<HashMap<String, String>> reportList) {
        context=cont;
        hashMapArrayList=reportList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_synch_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Exceptions during binding are caught and dropped, and the row keeps its earlier text.
        try{
            holder._tv_record_id.setText(hashMapArrayList.get(position).get("record_id"));
            holder._tv_gstin.setText(hashMapArrayList.get(position).get("gstin"));
            holder._tv_visit_person_name.setText(hashMapArrayList.get(position).get("visit_person_name"));
            holder._tv_visit_person_mobile.setText(hashMapArrayList.get(position).get("visit_person_mobileno"));
            holder._tv_arn_date.setText(hashMapArrayList.get(position).get("arn_date"));
            holder._tv_arn.setText(hashMapArrayList.get(position).get("arn"));
            bygstnstatus=hashMapArrayList.get(position).get("bygstnstatus");



            holder._tv_synch_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs later, outside the bind try block. A report of the earlier forms has
                    // no bygstnstatus, which is passed on as "null".
                    Toast.makeText(context,""+hashMapArrayList.get(position).get("bygstnstatus"), Toast.LENGTH_SHORT).show();
                    // methodOfflineData receives only the context and the status string. The
                    // record id and GSTIN shown in the row are not passed.
                    OneByOneSynch.methodOfflineData(context,String.valueOf(hashMapArrayList.get(position).get("bygstnstatus")));
                }
            });
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count is always the size of the list passed to the constructor, because nothing here
        // replaces that list.
        return hashMapArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView _tv_record_id,_tv_gstin,_tv_visit_person_name,_tv_visit_person_mobile,_tv_arn_date,_tv_arn,_tv_synch_data;

        public MyViewHolder(View view) {
            super(view);
            _tv_record_id=view.findViewById(R.id._tv_record_id);
            _tv_gstin=view.findViewById(R.id._tv_gstin);
            _tv_visit_person_name=view.findViewById(R.id._tv_visit_person_name);
            _tv_visit_person_mobile=view.findViewById(R.id._tv_visit_person_mobile);
            _tv_arn_date=view.findViewById(R.id._tv_arn_date);
            _tv_arn =view.findViewById(R.id._tv_arn);
            _tv_synch_data =view.findViewById(R.id._tv_synch_data);

        }
    }
}
