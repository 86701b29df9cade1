/*
 * Drives the app inside a Robolectric test run, and main exits with 0 only if that test passes.
 * run starts the server on the port given by the system property port (8080 if unset) and points
 * Constants.BASE_URL at it. It then registers a camera activity for the capture intent and opens
 * the splash screen. After that it loops, acting on one input line, settling, printing the screen
 * and reading the next line, until it reads quit or input ends. The activity field holds the
 * screen in front, and opened holds every controller created, so restart can tear all of them
 * down.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.peldato.ctd_app.SplashScreenActivity;
import com.peldato.ctd_app.Utils.Constants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone: runs the app's launcher activity in Robolectric, with GPS on, against
 * the stand-in server, prints what the screen shows and takes the user's taps from standard input:
 * "type ID TEXT", "click ID", "longclick ID", "tapend ID" (a tap on the icon at a field's right
 * end), "select ID N" (item N of a spinner), "nav ID" (a drawer item), "choose TEXT" (an item of the
 * dialog's list), "network on|off", "gps on|off", "restart" (opens the app again from its icon),
 * "quit"; an empty line lets time pass. ID is a view id name such as _btn_login, or a dialog button:
 * button1 is its positive button. Its gallery answers every pick, and its camera every photo taken,
 * with stubs/photo.png.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHost {
    Activity activity;
    CharSequence lastToast;
    final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    int photos;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(DeviceHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        int port = Integer.getInteger("port", 8080);
        DepartmentServer server = new DepartmentServer(port, new File("stubs/seed.json"));
        Constants.BASE_URL = "http://localhost:" + port + "/";
        gps(true);
        // The phone's camera app, which answers the capture intent in answerPick.
        ComponentName camera = new ComponentName("standin.camera", "standin.camera.Camera");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        open(SplashScreenActivity.class, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        while (line != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split(" ", 3);
            try {
                if (!words[0].isEmpty()) {
                    act(words);
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            print();
            line = in.readLine();
        }
        server.stop();
    }

    void act(String[] words) {
        if (words[0].equals("restart")) {
            for (ActivityController<? extends Activity> controller : opened) {
                controller.pause().stop().destroy();
            }
            opened.clear();
            open(SplashScreenActivity.class, null);
            return;
        }
        if (words[0].equals("gps")) {
            gps(words[1].equals("on"));
            return;
        }
        if (words[0].equals("network")) {
            for (NetworkInfo info : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
                shadowOf(info).setConnectionStatus(words[1].equals("on") ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            }
            return;
        }
        if (words[0].equals("nav")) {
            ((NavigationView) activity.findViewById(id("nav_view"))).getMenu().performIdentifierAction(id(words[1]), 0);
            return;
        }
        if (words[0].equals("choose")) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String text = String.join(" ", words).substring(7);
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                if (String.valueOf(dialog.getListView().getItemAtPosition(i)).equals(text)) {
                    shadowOf(dialog).clickOnItem(i);
                }
            }
            return;
        }
        View view = find(words[1]);
        if (words[0].equals("type")) {
            ((EditText) view).setText(words.length > 2 ? words[2] : "");
        } else if (words[0].equals("click")) {
            view.performClick();
        } else if (words[0].equals("select")) {
            ((Spinner) view).setSelection(Integer.parseInt(words[2]));
        } else if (words[0].equals("longclick")) {
            view.performLongClick();
        } else if (words[0].equals("tapend")) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getRight() - 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getRight() - 1, 1, 0));
        }
    }

    void gps(boolean on) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    void open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        activity = controller.get();
    }

    /**
     * Answers a gallery pick, or a chooser for one, with the placeholder photo under a new content Uri;
     * a photo taken with the camera is the placeholder photo at the Uri the app gave, whose row holds
     * the photo's file path.
     */
    void answerPick() throws IOException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        String action = started == null ? null : started.intent.getAction();
        Uri uri;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            RoboCursor row = new RoboCursor() {
                @Override
                public void deactivate() {
                    // Stopping the screen deactivates the app's managed query; the row stays.
                }
            };
            row.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
            row.setResults(new Object[][] {{new File("stubs/photo.png").getAbsolutePath()}});
            shadowOf(activity.getContentResolver()).setCursor(uri, row);
        } else if (Intent.ACTION_CHOOSER.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            uri = Uri.parse("content://standin.gallery/photo/" + ++photos);
        } else {
            return;
        }
        byte[] photo = Files.readAllBytes(Paths.get("stubs/photo.png"));
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    int id(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id(name)) : null;
        view = view != null ? view : activity.findViewById(id(name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return view;
    }

    /** Lets the server answer and the app's clock run on, and follows the app to the activity it starts. */
    void settle() throws Exception {
        // Unlike a real phone, where time runs on its own, the app's main looper advances only
        // here. Each input line moves it 100 steps of 100 ms, which is 10 seconds of app time.
        // Meanwhile at least 2 seconds of wall time pass through the 20 ms sleeps, which gives the
        // server thread time to answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Dialog left = ShadowDialog.getLatestDialog();
                if (left != null) {
                    left.dismiss();
                }
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            Thread.sleep(20);
        }
    }

    void print() {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printViews(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog");
            printViews(dialog.getWindow().getDecorView(), "");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("--- toast: " + toast);
        }
        lastToast = toast;
        System.out.print("> ");
        System.out.flush();
    }

    void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String hint = text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println(indent + name + (view instanceof EditText ? " [" : " ") + text.getText() + hint + (view instanceof EditText ? "]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
