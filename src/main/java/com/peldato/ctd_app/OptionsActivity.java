/*
 * Options screen that shows the logged-in user's name, designation and profile image, read from
 * the shared preferences that LoginActivity filled. Tapping the registered-dealer card opens
 * MainDashboard and finishes this screen, and the log-out button calls
 * MainDashboard.methodSignOut. The non-registered card works through a context menu opened by
 * long-press. Its "Un-Registered Dealer" entry opens Non_Register_Dealer_Form and keeps this
 * screen on the back stack.
 */
package com.peldato.ctd_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

public class OptionsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton logOutB;
    TextView _tv_dash_username,_tv_dash_designation;
    ImageView _iv_dash_profile;
    CardView _cv_dash_regis_dealer, _cv_dash_nonregis_dealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        init();
    }

    void init(){
        _tv_dash_username=findViewById(R.id._tv_dash_username);
        _tv_dash_designation=findViewById(R.id._tv_dash_designation);
        _iv_dash_profile=findViewById(R.id._iv_dash_profile);
        _cv_dash_regis_dealer=findViewById(R.id._cv_dash_regis_dealer);
        _cv_dash_nonregis_dealer=findViewById(R.id._cv_dash_nonregis_dealer);
        logOutB = findViewById(R.id.logOutB);

        // Long-pressing this card opens the menu built in onCreateContextMenu. A plain tap reaches
        // onClick, which has no branch for this card, so it does nothing.
        registerForContextMenu(_cv_dash_nonregis_dealer);

        setData();
        methodClick();
    }
    void setData(){
        _tv_dash_username.setText(Constants.getSharedPrefrenceString(OptionsActivity.this,Constants.SP_LOGIN_NAME));
        _tv_dash_designation.setText(Constants.getSharedPrefrenceString(OptionsActivity.this,Constants.SP_LOGIN_DESIGNATION));
        // The stored image string is turned into the profile picture by the Utils helper.
        Utils.methodByteArrayStringIntoImage(OptionsActivity.this,Constants.getSharedPrefrenceString(OptionsActivity.this,Constants.SP_LOGIN_IMG),_iv_dash_profile);
    }

    void methodClick(){
        logOutB.setOnClickListener(this);
        _cv_dash_regis_dealer.setOnClickListener(this);
        _cv_dash_nonregis_dealer.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; only the registered-dealer card and the log-out button have branches.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id._cv_dash_regis_dealer){
            Intent intent = new Intent(OptionsActivity.this, MainDashboard.class);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            finish();
        } else if (view.getId()==R.id.logOutB){
            MainDashboard.methodSignOut(OptionsActivity.this);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Please Choose Option");
        // Both items share the card's id as their item id, so the selection handler tells them
        // apart by title.
        menu.add(0, v.getId(), 0, "Un-Registered Dealer");
        menu.add(0, v.getId(), 0, "Add New Un-Registered Dealer");

    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the first item opens a screen; "Add New Un-Registered Dealer" falls through and is
        // consumed by returning true.
        if (item.getTitle()=="Un-Registered Dealer"){
            Intent intent = new Intent(OptionsActivity.this, Non_Register_Dealer_Form.class);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return true;
    }
}
