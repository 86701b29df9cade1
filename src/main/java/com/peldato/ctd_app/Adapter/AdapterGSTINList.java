/*
 * Shows GSTIN records in a RecyclerView, one row per SetGetGSTINList item, and opens a
 * TestFragment form for the GSTIN of a tapped row. The adapter keeps a reference to the list it is
 * given, and filterList swaps that reference for another. onCreateViewHolder inflates
 * adapter_gstinlist, MyViewHolder looks up the row's TextViews once, and onBindViewHolder fills
 * them from the item at the bound position. Taps are handled through Utils.addFragmentFromMenu
 * with the Context passed to the constructor.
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
import com.peldato.ctd_app.R;
import com.peldato.ctd_app.SetGet.SetGetGSTINList;
import com.peldato.ctd_app.Utils.Utils;

import java.util.ArrayList;

public class AdapterGSTINList extends RecyclerView.Adapter<AdapterGSTINList.MyViewHolder> {

    Context context;
    ArrayList<SetGetGSTINList> setGetGSTINListArrayList;

    String str_Otp="";

    /**
     * The caller's list becomes the backing list itself, not a copy, so later changes the caller
     * makes to it appear at the next redraw.
     */
    public void filterList(ArrayList<SetGetGSTINList> filterllist,String str) {
        Log.d(">>>>TempSize",""+filterllist.size());
        setGetGSTINListArrayList = filterllist;
        // A filtered list can differ from the old one in size and order, so every row is rebound
        // instead of reporting individual changes.
        notifyDataSetChanged();
    }
    public AdapterGSTINList(Context cont, ArrayList<SetGetGSTINList> setGetGSTIN) {
        context=cont;
        setGetGSTINListArrayList=setGetGSTIN;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gstinlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Any exception while filling a row, such as an index beyond the end of a shorter list, is
        // caught and ignored, so the row keeps the text from its previous binding.
        try{


            holder._tv_reg_status.setText(setGetGSTINListArrayList.get(position).getRegStatus());
            holder._tv_gstin.setText(setGetGSTINListArrayList.get(position).getGSTIN());
            holder._tv_arn.setText(setGetGSTINListArrayList.get(position).getARN());
            holder._tv_arn_date.setText(setGetGSTINListArrayList.get(position).getARNDate());
            holder._tv_tradename.setText(setGetGSTINListArrayList.get(position).getTradeName());
            holder._tv_officer_name.setText(setGetGSTINListArrayList.get(position).getOfficerName());
            holder._tv_officer_mono.setText(setGetGSTINListArrayList.get(position).getMobNo());
            holder._tv_criteria.setText(setGetGSTINListArrayList.get(position).getFlagCriteria());

            // The position is fixed when the row is bound, but the list field is read only when
            // the row is tapped, so the GSTIN comes from whichever list is current at that moment.
            holder._tv_go_field_visit_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.addFragmentFromMenu(context, new TestFragment("GO_GSTIN_FORM",setGetGSTINListArrayList.get(position).getGSTIN()));

                }
            });

            // A view keeps only one click listener, so this assignment replaces the previous one,
            // and this listener is the one that runs.
            holder._tv_go_field_visit_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addFragmentFromMenu(context, new TestFragment("GO_GSTIN_FORM",setGetGSTINListArrayList.get(position).getGSTIN()));

                }
            });




        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list is held now, so it changes after each filterList
        // call.
        return setGetGSTINListArrayList.size();
    }

    /**
     * Looking up each view once per inflated row means rebinding during scrolling does no
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView _tv_reg_status,_tv_gstin,_tv_arn,_tv_arn_date,_tv_tradename,_tv_officer_name,_tv_officer_mono,_tv_go_field_visit_form,_tv_criteria,already_by_gst;

        public MyViewHolder(View view) {
            super(view);
            _tv_reg_status=view.findViewById(R.id._tv_reg_status);
            _tv_gstin=view.findViewById(R.id._tv_gstin);
            _tv_arn=view.findViewById(R.id._tv_arn);
            _tv_arn_date=view.findViewById(R.id._tv_arn_date);
            _tv_tradename=view.findViewById(R.id._tv_tradename);
            _tv_officer_name=view.findViewById(R.id._tv_officer_name);
            _tv_criteria=view.findViewById(R.id._tv_criteria);
            _tv_officer_mono =view.findViewById(R.id._tv_officer_mono);
            _tv_go_field_visit_form =view.findViewById(R.id._tv_go_field_visit_form);
            already_by_gst =view.findViewById(R.id.already_by_gst);
        }
    }
}
