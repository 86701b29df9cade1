/*
 * Checks the splash screen's version check and its get-started button. The server's reported
 * version comes from a temporary copy of the seed file in which MobileAppVersion is replaced by
 * serverVersion. Changing that field and restarting the server therefore changes what /version
 * answers.
 */
package com.peldato.ctd_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.peldato.ctd_app.Utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ServerTestBase {
    /**
     * Expected to equal the app's own version, since with this value the test asserts that no
     * update dialog shows.
     */
    String serverVersion = "3.7.3";

    @Override
    protected File seedFile() throws Exception {
        // Called by the inherited startServer, so each server start writes a new temporary file
        // holding the field's current value.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(super.seedFile().toPath()), StandardCharsets.UTF_8));
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.put("MobileAppVersion", serverVersion).toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    SplashScreenActivity startAndAwaitVersion() throws InterruptedException {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A log line under this tag is taken as the sign that the version answer was handled;
        // without one, waitUntil fails after ten seconds.
        waitUntil(() -> !ShadowLog.getLogsForTag(">>>>>>VERSION_NAME Api").isEmpty());
        return activity;
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        startAndAwaitVersion();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherVersionShowsUpdateDialog() throws Exception {
        // The first server was started with the old value. Restarting after the change also moves
        // BASE_URL to the new server's port.
        server.stop();
        serverVersion = "3.8.0";
        startServer();
        startAndAwaitVersion();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void getStartedAsksForGpsThenGoesToLoginOrDashboard() throws Exception {
        // With GPS off, the tap shows the Enable GPS alert and starts nothing.
        setGps(false);
        SplashScreenActivity activity = startAndAwaitVersion();
        activity.findViewById(R.id._btn_getstarted).performClick();
        assertEquals("Enable GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        setGps(true);
        activity.findViewById(R.id._btn_getstarted).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The login flag stays in shared preferences, so a new splash screen sends the user to the
        // dashboard instead.
        Constants.setSharedPrefrenceBool(activity, Constants.SP_IS_LOGIN, true);
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        again.findViewById(R.id._btn_getstarted).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainDashboard.class.getName(), next.getComponent().getClassName());
    }
}
