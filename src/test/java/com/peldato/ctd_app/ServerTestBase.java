package com.peldato.ctd_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.peldato.ctd_app.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.DepartmentServer;

/** Starts the stand-in server for each test, points the app at it and switches GPS on. */
public abstract class ServerTestBase {
    /** An address where no server answers, so that every request to it fails. */
    protected static final String UNREACHABLE = "http://127.0.0.1:1/";
    protected DepartmentServer server;

    @Before
    public void startServer() throws Exception {
        server = new DepartmentServer(0, seedFile());
        Constants.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        setGps(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected File seedFile() throws Exception {
        return new File("stubs/seed.json");
    }

    protected static void setGps(boolean enabled) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    protected static void setOffline() {
        for (NetworkInfo info : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Logs in through the login screen with the OTP the server sent. */
    protected void logIn(String empid) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id._et_empid)).setText(empid);
        login.findViewById(R.id._btn_login).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id._et_otp) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id._et_otp)).setText(server.otp(empid));
        waitUntil(login::isFinishing);
    }

    /** Types a GSTIN in a form's search box and taps the search icon at its right end. */
    protected static void searchGstin(Activity activity, String gstin) {
        EditText search = activity.findViewById(R.id._et_search_gstin);
        search.setText(gstin);
        float x = search.getRight() - 1;
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Runs the main looper until the condition holds, while answers arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(10);
        }
    }
}
