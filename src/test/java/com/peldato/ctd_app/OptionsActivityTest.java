/*
 * Logs in through the base class, then follows the home item from the dashboard drawer to
 * OptionsActivity. There it checks the signed-in employee's name, designation and photo, the
 * long-press choice for a non-registered dealer, the registered-dealer card, and log-out. After
 * log-out, the splash screen's button leads to login again.
 */
package com.peldato.ctd_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.peldato.ctd_app.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest extends ServerTestBase {

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so calling this after each tap
        // checks that tap's activity and not an earlier one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeChoosesDealerOrLogsOut() throws Exception {
        logIn("EMP1001");
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), home.getComponent().getClassName());
        // Built from the captured intent, so the screen receives whatever extras the dashboard put
        // in it.
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, home).setup().get();
        assertEquals("Ravi Kumar", ((TextView) options.findViewById(R.id._tv_dash_username)).getText().toString());
        assertEquals("Deputy Commissioner", ((TextView) options.findViewById(R.id._tv_dash_designation)).getText().toString());
        assertNotNull(((ImageView) options.findViewById(R.id._iv_dash_profile)).getDrawable());

        options.findViewById(R.id._cv_dash_nonregis_dealer).performLongClick();
        // The long press opens a list dialog; its first item is expected to start the
        // non-registered dealer form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Non_Register_Dealer_Form.class.getName(), started(options));

        options.findViewById(R.id._cv_dash_regis_dealer).performClick();
        assertEquals(MainDashboard.class.getName(), started(options));

        options.findViewById(R.id.logOutB).performClick();
        assertEquals(LoginActivity.class.getName(), started(options));
        assertFalse(Constants.getSharedPrefrenceBool(options, Constants.SP_IS_LOGIN));
        // With the login flag cleared and GPS switched on by the base setup, the splash button
        // goes straight to login.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id._btn_getstarted).performClick();
        assertEquals(LoginActivity.class.getName(), started(splash));
    }
}
