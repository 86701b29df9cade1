/*
 * Displays uploaded reports as read-only rows, with no click handling, using the same inflate,
 * hold and bind steps as the other adapters. Each row shows the GSTIN, upload date, legal name,
 * trade name, who assigned the task, and a serial number. filterList replaces the backing list and
 * rebinds every row.
 */
package com.peldato.ctd_app.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetViewReport;

import java.util.ArrayList;

public class AdapterViewReport extends RecyclerView.Adapter<AdapterViewReport.MyViewHolder> {

    Context context;
    ArrayList<SetGetViewReport> setGetViewReportArrayList;

    /**
     * With this constructor the list stays unset until filterList runs, and getItemCount reads
     * that list directly.
     */
    public AdapterViewReport() {}

    /**
     * The filtered list is kept by reference, and a full rebind follows because the rows may
     * change in number and order.
     */
    public void filterList(ArrayList<SetGetViewReport> filterllist) {
        Log.d(">>>>TempSize",""+filterllist.size());
        setGetViewReportArrayList = filterllist;
        notifyDataSetChanged();
    }
    public AdapterViewReport(Context cont, ArrayList<SetGetViewReport> setGetViewReport) {
        context=cont;
        setGetViewReportArrayList=setGetViewReport;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_view_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Any failure while setting the texts is swallowed, leaving the recycled row with its old
        // values.
        try{

            holder._tv_gstin.setText(setGetViewReportArrayList.get(position).getGstin());
            holder._tv_upload_date.setText(setGetViewReportArrayList.get(position).getUploadDate());
            holder._tv_legalname.setText(setGetViewReportArrayList.get(position).getLegal_name());
            holder._tv_tradename.setText(setGetViewReportArrayList.get(position).getTrade_name());
            holder._tv_task_assignby.setText(setGetViewReportArrayList.get(position).getTask_assign_by());
            // Numbering starts at 1 and follows the position in the current list, so filtering
            // renumbers the rows.
            holder._tv_sno.setText(String.valueOf(position + 1));
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count is taken from whichever list is held now, so it changes after each filterList
        // call.
        return setGetViewReportArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView _tv_gstin,_tv_upload_date,_tv_legalname,_tv_tradename,_tv_task_assignby,_tv_sno;

        public MyViewHolder(View view) {
            super(view);
            _tv_gstin=view.findViewById(R.id._tv_gstin);
            _tv_upload_date=view.findViewById(R.id._tv_upload_date);
            _tv_legalname=view.findViewById(R.id._tv_legalname);
            _tv_tradename=view.findViewById(R.id._tv_tradename);
            _tv_task_assignby =view.findViewById(R.id._tv_task_assignby);
            _tv_sno =view.findViewById(R.id._tv_sno);

        }
    }
}
