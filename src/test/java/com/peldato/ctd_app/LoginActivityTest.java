/*
 * Drives the login screen against the test server. An employee id and a tap on login ask the
 * server for an OTP, and the answer opens a dialog with an OTP box. Typing the OTP the server
 * recorded then finishes the activity and starts MainDashboard. Answers arrive asynchronously, so
 * each step that needs one waits through waitUntil. The session code the activity keeps in shared
 * preferences shows which login round is current.
 */
package com.peldato.ctd_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.peldato.ctd_app.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {
    /**
     * Built when JUnit creates the test instance, which comes before the inherited setup starts
     * the server and sets BASE_URL.
     */
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    void logInWith(String empid) {
        ((EditText) activity.findViewById(R.id._et_empid)).setText(empid);
        activity.findViewById(R.id._btn_login).performClick();
    }

    Dialog awaitOtpDialog() throws InterruptedException {
        // The latest dialog can be an earlier one, so this waits until the latest one holds the
        // OTP box.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id._et_otp) != null);
        return ShadowDialog.getLatestDialog();
    }

    String session() {
        return Constants.getSharedPrefrenceStringContext(activity, Constants.SP_LOGIN_SESSIONCODE);
    }

    @Test
    public void blankOrUnknownIdIsRefused() throws Exception {
        logInWith("");
        assertEquals("Employee Id is blank!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        logInWith("EMP9999");
        waitUntil(() -> "Invalid Employee Id".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown id opens no OTP dialog and stores no session code, which reads back as an
        // empty string.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id._et_otp));
        assertEquals("", session());

        // The offline check happens on the tap itself, so the toast is read without waiting.
        setOffline();
        logInWith("EMP1001");
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seededIdAndPrintedOtpOpenTheDashboard() throws Exception {
        logInWith("EMP1001");
        Dialog dialog = awaitOtpDialog();
        assertEquals("Ravi Kumar", Constants.getSharedPrefrenceStringContext(activity, Constants.SP_LOGIN_NAME));

        ((EditText) dialog.findViewById(R.id._et_otp)).setText(server.otp("EMP1001"));
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(Constants.getSharedPrefrenceBool(activity, Constants.SP_IS_LOGIN));
        assertEquals("Deputy Commissioner", Constants.getSharedPrefrenceStringContext(activity, Constants.SP_LOGIN_DESIGNATION));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOtpShowsTheServerMessage() throws Exception {
        logInWith("EMP1001");
        Dialog dialog = awaitOtpDialog();
        // Picks an OTP sure to differ from the one sent: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        String wrong = server.otp("EMP1001").equals("000000") ? "111111" : "000000";
        ((EditText) dialog.findViewById(R.id._et_otp)).setText(wrong);
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constants.getSharedPrefrenceBool(activity, Constants.SP_IS_LOGIN));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void resendOtpStartsANewSession() throws Exception {
        logInWith("EMP1001");
        Dialog dialog = awaitOtpDialog();
        String firstSession = session();
        // Resend logs in again, so the server opens a fresh session under a new random code and
        // replaces the employee's last OTP. That is why the OTP read after the session changes is
        // the one accepted.
        dialog.findViewById(R.id._btn_resend).performClick();
        waitUntil(() -> !session().equals(firstSession));
        assertNotEquals("", session());

        ((EditText) dialog.findViewById(R.id._et_otp)).setText(server.otp("EMP1001"));
        waitUntil(() -> activity.isFinishing());
        assertTrue(Constants.getSharedPrefrenceBool(activity, Constants.SP_IS_LOGIN));
    }
}
