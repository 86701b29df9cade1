package com.peldato.ctd_app;

import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.peldato.ctd_app.Utils.Constants;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.DepartmentServer;

/** Starts the stand-in server for each test, points the app at it and switches GPS on. */
public abstract class ServerTestBase {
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
