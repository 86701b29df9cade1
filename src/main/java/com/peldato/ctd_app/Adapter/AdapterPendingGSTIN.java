/*
 * Lists pending GSTIN records with a serial number and offers two forms for each row. Rows are
 * built the same way as in the other adapters: inflate adapter_pending_gstin, cache the views in
 * MyViewHolder, then fill them in onBindViewHolder. Tapping _tv_go_field_visit_form opens a
 * TestFragment, and tapping already_by_gst opens a TestFragmentByGst. Both receive "GO_GSTIN_FORM"
 * and the row's GSTIN_ID. filterList swaps the backing list and redraws all rows.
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

import com.peldato.ctd_app.Fragment.TestFragment;
import com.peldato.ctd_app.Fragment.TestFragmentByGst;
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetPendingGSTIN;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;

public class AdapterPendingGSTIN extends RecyclerView.Adapter<AdapterPendingGSTIN.MyViewHolder> {

    Context context;
    ArrayList<SetGetPendingGSTIN> setGetPendingGSTINArrayList;

    String str_Otp="";

    /**
     * The given list replaces the held reference without being copied, and every row is then
     * rebound because the size and order can differ.
     */
    public void filterList(ArrayList<SetGetPendingGSTIN> filterllist) {
        Log.d(">>>>TempSize",""+filterllist.size());
        setGetPendingGSTINArrayList = filterllist;
        notifyDataSetChanged();
    }
    /**
     * This constructor leaves both the list and the context unset, so filterList must supply a
     * list before RecyclerView asks for the count. Click handling would still have no context.
     */
    public AdapterPendingGSTIN() {}

    public AdapterPendingGSTIN(Context cont, ArrayList<SetGetPendingGSTIN> setGetPendingGSTINs) {
        context=cont;
        setGetPendingGSTINArrayList=setGetPendingGSTINs;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pending_gstin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        // An exception during binding is swallowed, and the row keeps whatever it showed last.
        try{
            holder._tv_gstin.setText(setGetPendingGSTINArrayList.get(position).getGSTIN_ID());
            holder._tv_start_date.setText(setGetPendingGSTINArrayList.get(position).getRegStartDate());
            holder._tv_tradename.setText(setGetPendingGSTINArrayList.get(position).getTRADE_NAM());
            holder._tv_mobileno.setText(setGetPendingGSTINArrayList.get(position).getMobNo());
            // The number follows the position in the current list, not in the full data. For
            // example, an item shown as 5 before filtering reads 1 if it is first in the filtered
            // list.
            holder._tv_sno.setText(String.valueOf(position+1));

            // Each listener captures the bound position but looks the item up at tap time, so it
            // reads the list held when tapped.
            holder._tv_go_field_visit_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addFragmentFromMenu(context, new TestFragment("GO_GSTIN_FORM",setGetPendingGSTINArrayList.get(position).getGSTIN_ID()));
                }
            });


            // This uses the same mode string and GSTIN as the other button but opens
            // TestFragmentByGst instead of TestFragment.
            holder.already_by_gst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addFragmentFromMenu(context, new TestFragmentByGst("GO_GSTIN_FORM",setGetPendingGSTINArrayList.get(position).getGSTIN_ID()));
                }
            });


        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // This reads the held list directly, so it depends on a list having been set by the
        // constructor or filterList.
        return setGetPendingGSTINArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView _tv_gstin,_tv_start_date,_tv_tradename,_tv_mobileno,_tv_go_field_visit_form,already_by_gst,_tv_sno;

        public MyViewHolder(View view) {
            super(view);
            _tv_gstin=view.findViewById(R.id._tv_gstin);
            _tv_start_date=view.findViewById(R.id._tv_start_date);
            _tv_tradename=view.findViewById(R.id._tv_tradename);
            _tv_mobileno=view.findViewById(R.id._tv_mobileno);
            _tv_go_field_visit_form =view.findViewById(R.id._tv_go_field_visit_form);
            already_by_gst =view.findViewById(R.id.already_by_gst);
            _tv_sno =view.findViewById(R.id._tv_sno);

        }
    }
}
