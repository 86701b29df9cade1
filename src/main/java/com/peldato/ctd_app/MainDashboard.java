/*
 * Hosts the signed-in screens. The activity sets up a toolbar with a drawer toggle, and each
 * drawer item either swaps a fragment into the content frame through Utils.addFragmentFromMenu,
 * opens OptionsActivity, or signs out. The field-visit form is shown first, and its drawer item
 * shows it again. methodSignOut is static and takes any Activity.
 */
package com.peldato.ctd_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peldato.ctd_app.Fragment.AdditionalPlacesListFragment;
import com.peldato.ctd_app.Fragment.GSTINListFragment;
import com.peldato.ctd_app.Fragment.PendingListFragment;
import com.peldato.ctd_app.Fragment.SynchListFragment;
import com.peldato.ctd_app.Fragment.TestEatBhattaFragment;
import com.peldato.ctd_app.Fragment.TestFragment;
import com.peldato.ctd_app.Fragment.TestFragmentConstruction;
import com.peldato.ctd_app.Fragment.ViewReportsFragment;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.Utils;

/**
 * The officer's dashboard: a toolbar, and a drawer whose items show their screen in the content
 * area or sign out.
 */
public class MainDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer_layout;
    NavigationView nav_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu button to drawer_layout; the two strings describe the
        // open and closed states for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        // Without syncState the toolbar icon would not match the drawer's current open or closed
        // state.
        toggle.syncState();
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        // On recreation the fragment manager restores the fragment that was showing, so the form
        // is added only on a fresh start to keep the user's screen.
        if (savedInstanceState == null) {
            Utils.addFragmentFromMenu(this, new TestFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Home leaves the dashboard: finish removes it from the back stack, so Back from
                // OptionsActivity does not return here.
                startActivity(new Intent(this, OptionsActivity.class));
                finish();
                break;
            case R.id.nav_fieldvisit_form:
                Utils.addFragmentFromMenu(this, new TestFragment());
                break;
            case R.id.nav_pending_list:
                Utils.addFragmentFromMenu(this, new GSTINListFragment());
                break;
            case R.id.nav_pending_record:
                Utils.addFragmentFromMenu(this, new PendingListFragment());
                break;
            case R.id.nav_additional_places:
                Utils.addFragmentFromMenu(this, new AdditionalPlacesListFragment());
                break;
            case R.id.nav_construction_item:
                Utils.addFragmentFromMenu(this, new TestFragmentConstruction());
                break;
            case R.id.nav_eat_bhatta:
                Utils.addFragmentFromMenu(this, new TestEatBhattaFragment());
                break;
            case R.id.nav_synch_data:
                Utils.addFragmentFromMenu(this, new SynchListFragment());
                break;
            case R.id.nav_view_report:
                Utils.addFragmentFromMenu(this, new ViewReportsFragment());
                break;
            case R.id.nav_signout:
                methodSignOut(this);
                break;
        }
        // Runs for every item, including home and sign-out, where the activity is already
        // finishing.
        drawer_layout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as the selected one in nav_view.
        return true;
    }

    /**
     * Clears the logged-in flag and goes back to the login screen.
     */
    public static void methodSignOut(Activity activity) {
        // The flag is written before the login screen starts, so it already reads false when that
        // screen opens.
        Constants.setSharedPrefrenceBool(activity, Constants.SP_IS_LOGIN, false);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity to replace the default animation of that switch.
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Finishing removes the signed-out screen from the back stack.
        activity.finish();
    }
}
