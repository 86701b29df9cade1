/*
 * Checks that signing out from the navigation drawer starts LoginActivity, clears the stored login
 * flag and finishes the dashboard.
 */
package com.peldato.ctd_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.navigation.NavigationView;
import com.peldato.ctd_app.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest extends ServerTestBase {

    @Test
    public void signOutGoesBackToLogin() {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        // Set to true first, so that reading false afterwards proves sign-out cleared it.
        Constants.setSharedPrefrenceBool(dashboard, Constants.SP_IS_LOGIN, true);
        NavigationView navView = dashboard.findViewById(R.id.nav_view);
        // Runs the handler of the sign-out menu item as a tap would, without opening the drawer.
        navView.getMenu().performIdentifierAction(R.id.nav_signout, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Constants.getSharedPrefrenceBool(dashboard, Constants.SP_IS_LOGIN));
        assertTrue(dashboard.isFinishing());
    }
}
