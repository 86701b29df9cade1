/*
 * Splash screen that checks the app version and routes the user onward. On creation it requests
 * the server's MobileAppVersion, and if it differs from this build's VERSION_NAME it shows a
 * non-cancelable dialog that opens an update web page. Independently, the get-started button
 * checks GPS, then opens MainDashboard if the stored login flag is set or LoginActivity if not,
 * finishing the splash screen. The button can be pressed before the version response arrives.
 */
package com.peldato.ctd_app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.GetLocation;
import com.peldato.ctd_app.Utils.InAppUpdate;
import com.peldato.ctd_app.Utils.Utils;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashScreenActivity extends AppCompatActivity {
    Button _btn_getstarted;

    private static final int REQUEST_CODE_UPDATE = 9001;
    private static final String UPDATE_URL = "https://update.example/GSThome/en/important-links.html";
    String url_mobile_app_version;

    private InAppUpdate inAppUpdate;
    private AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Sent before the button is wired; the response is handled asynchronously through the
        // callbacks below.
        methodMobileAppVersionApi();
        Utils.transparentWindow(SplashScreenActivity.this);
        _btn_getstarted=findViewById(R.id._btn_getstarted);
        _btn_getstarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
                // With GPS off, only the GPS prompt runs and the user stays on this screen.
                if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
                {
                    GetLocation.OnGPS(SplashScreenActivity.this);
                }else {
                    //check login status
                    Log.d(">>>SP_IS_LOGIN",Constants.getSharedPrefrenceBool(SplashScreenActivity.this,Constants.SP_IS_LOGIN)+"");
                    // LoginActivity sets this flag true after OTP verification succeeds.
                    if (Constants.getSharedPrefrenceBool(SplashScreenActivity.this,Constants.SP_IS_LOGIN)){
                        Intent intent=new Intent(SplashScreenActivity.this,MainDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        finish();
                    }else {
                        Intent intent=new Intent(SplashScreenActivity.this,LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Reports whether a running service's class name equals the given class's fully qualified
     * name, scanning every entry the system returns.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a dialog that cannot be cancelled, so its single button, which opens the update page
     * through ACTION_VIEW, is the only way out of it.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Update Available")
                .setMessage("A new version  of the application is available. Please update the application from Taxdesk website")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UPDATE_URL));
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }

    void methodMobileAppVersionApi(){
        String url=methodMobileAppVersion();
        Log.d(">>>Url",url+"");
        new NewAccessApiTesting(SplashScreenActivity.this,url,"MobileAppVersion"){
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>Mobile_App", jsonArray.toString());
                    // When the key is absent, nothing happens and no message is shown.
                    if (jsonArray.getJSONObject(0).has("MobileAppVersion")){
                        String VERSION_NAME_API= jsonArray.getJSONObject(0).getString("MobileAppVersion");
                        String VERSION_NAME_APP=BuildConfig.VERSION_NAME;
                        Log.d(">>>>>>VERSION_NAME App",VERSION_NAME_APP);
                        Log.d(">>>>>>VERSION_NAME Api",VERSION_NAME_API);
                        // Any difference counts, not only a newer server version. A server value
                        // of "1.2" against an app value of "1.3" also shows the dialog, and only
                        // the server value is trimmed.
                        if (!VERSION_NAME_API.trim().equals(VERSION_NAME_APP)){
                            showUpdateDialog();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(),SplashScreenActivity.this);
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(),SplashScreenActivity.this);
            }
        };
    }

    /**
     * Compares strings character by character, not numerically. For example, "1.10" against "1.9"
     * matches up to index 2, where '1' is less than '9', so the result is negative and the method
     * returns true.
     */
    private boolean isVersionOutdated(String Api_app_version, String app_pos) {
        return Api_app_version.compareTo(app_pos) < 0;
    }

    /**
     * The endpoint name is sent Base64-encoded as v. The URL is also kept in
     * url_mobile_app_version as well as being returned.
     */
    String methodMobileAppVersion(){
        String v = Utils.toBase64("MobileAppVersion");
        url_mobile_app_version = Constants.BASE_URL + "version?v=" + v;
        url_mobile_app_version=url_mobile_app_version.replaceAll(" ","%20");
        Log.d("url_verify_otp_akm",url_mobile_app_version);
        return url_mobile_app_version;
    }

}
