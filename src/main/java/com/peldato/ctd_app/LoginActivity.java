/*
 * Runs a two-step login for an employee id. First it validates the id and checks network and GPS,
 * then sends a login request whose URL carries a Base64 parameter and an MD5 check value. On
 * success it stores the returned profile fields in shared preferences and opens an OTP dialog.
 * Typing a six-character OTP sends a verify request that uses the session code saved by the first
 * step, so verification only works after a successful login response. A verified response sets the
 * login flag, stores more fields and replaces this screen with MainDashboard.
 */
package com.peldato.ctd_app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.peldato.ctd_app.AccessApi.NewAccessApiTesting;
import com.peldato.ctd_app.Utils.CommonMethods;
import com.peldato.ctd_app.Utils.Constants;
import com.peldato.ctd_app.Utils.GetLocation;
import com.peldato.ctd_app.Utils.Permissions;
import com.peldato.ctd_app.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Login screen whose state between the login and OTP steps is kept in shared preferences, not in
 * fields, apart from the id text box.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Employee id input; it is read during validation, when building the login URL, and again when
     * a successful login response arrives.
     */
    EditText _et_empid;
    Button _btn_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        Permissions.setPermission(LoginActivity.this);

    }
    /**
     * Wires the login button. A click goes through validation, then a network check, then a GPS
     * check. When GPS is off, only the GPS prompt runs and no request is sent, so the user must
     * click again afterwards.
     */
    void init(){
        _et_empid=findViewById(R.id._et_empid);
        _btn_login=findViewById(R.id._btn_login);
        _btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_Validation()){
                    if (Utils.isNetConnected(getApplicationContext())){
                        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
                        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
                        {
                            GetLocation.OnGPS(LoginActivity.this);
                        }else {
                            GetLocation.getLocation(LoginActivity.this,locationManager);
                            // The type "Login" makes a successful response open the OTP dialog;
                            // any other type only refreshes the stored fields.
                            methodLoginApi("Login");
                        }
                    }else {
                        Utils.showToast(getResources().getString(R.string.str_no_internet),LoginActivity.this);
                    }
                }
            }
        });
    }
    /**
     * Returns true unless the id is exactly empty, in which case the result is whatever
     * Utils.showDialog returns. An id of only spaces passes, since only the empty string is
     * tested.
     */
    boolean check_Validation(){
        Log.d("@@@@check_Validation","check_Validation");
        boolean ret=true;
        if (_et_empid.getText().toString().equals(""))
        {
            ret=Utils.showDialog("Employee Id is blank!",LoginActivity.this);
            Log.d(">>>>bool",ret+"");
        }
        return ret;
    }

    /**
     * Sends the login request by constructing an anonymous NewAccessApiTesting and handling its
     * response and error callbacks. Only the first object of the returned array is read, and a
     * ResponseCode of "1" counts as success.
     */
    void methodLoginApi(String type){
        String url=methodSetLoginUrl();
        Log.d(">>>Url",url+"");
        new NewAccessApiTesting(LoginActivity.this,url,"LOGIN"){
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>SalesLoginApiRes", jsonArray.toString());
                    if (jsonArray.getJSONObject(0).getString("ResponseCode").equals("1")){
                        // The id is read from the text box when the response arrives, not from the
                        // value sent in the URL.
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_EMPID,_et_empid.getText().toString());
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_NAME,jsonArray.getJSONObject(0).getString("NAME"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_MOBILE,jsonArray.getJSONObject(0).getString("mobno"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_EMAILID,jsonArray.getJSONObject(0).getString("emailid"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_IMG,jsonArray.getJSONObject(0).getString("img"));
                        // This session code is what methodSetOtpVerifyUrl later reads, so OTP
                        // verification depends on this write.
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_SESSIONCODE,jsonArray.getJSONObject(0).getString("SessionCode"));
                        // Only "Login" has a case. A "Resend" call from the OTP dialog stores the
                        // new fields but opens no second dialog.
                        switch (type){
                            case "Login":
                                showOtpDialog(type);
                                break;
                        }
                    }else {
                        // Any other response code shows the server's Message text.
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"),LoginActivity.this);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(),LoginActivity.this);
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(),LoginActivity.this);
            }
        };
    }


    /**
     * Sends the OTP check. Success is recognised by the presence of an EMPID key rather than by a
     * response code, and the passed dialog is closed only on success.
     */
    void methodOtpVerifyApi(String otp, Dialog dialogmain){
        String url=methodSetOtpVerifyUrl(otp);
        Log.d(">>>Url",url+"");
        new NewAccessApiTesting(LoginActivity.this,url,"OTP_VERIFY"){
            @Override
            public void responseJsonArrayApi(JSONArray jsonArray) {
                super.responseJsonArrayApi(jsonArray);
                try {
                    Log.d(">>>>>>OTP_VERIFY", jsonArray.toString());
                    if (jsonArray.getJSONObject(0).has("EMPID")){
                        // This is the flag SplashScreenActivity reads to skip the login screen on
                        // later launches.
                        Constants.setSharedPrefrenceBool(LoginActivity.this,Constants.SP_IS_LOGIN,true);
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_SEX,jsonArray.getJSONObject(0).getString("SEX"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_OFFICENAME,jsonArray.getJSONObject(0).getString("OfficeName"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_DOJ,jsonArray.getJSONObject(0).getString("Date Of Join"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_DESIGNATION,jsonArray.getJSONObject(0).getString("Designation"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_DOB,jsonArray.getJSONObject(0).getString("DOB"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_HOME,jsonArray.getJSONObject(0).getString("HOME"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_CASTE,jsonArray.getJSONObject(0).getString("CAST"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_RELIGION,jsonArray.getJSONObject(0).getString("Religion"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_QUALIFICATION,jsonArray.getJSONObject(0).getString("Qualification"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_FNAME,jsonArray.getJSONObject(0).getString("F_NAME"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_BATCH,jsonArray.getJSONObject(0).getString("BATCH"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_GPFNO,jsonArray.getJSONObject(0).getString("GPF No"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_PAN,jsonArray.getJSONObject(0).getString("PAN"));
                        // Stored as a boolean, so the response must hold a JSON boolean or a value
                        // org.json can convert to one.
                        Constants.setSharedPrefrenceBoolContext(LoginActivity.this,Constants.SP_LOGIN_ISMOBILESQUAD,jsonArray.getJSONObject(0).getBoolean("IsMobileSquad"));
                        Constants.setSharedPrefrenceStringContext(LoginActivity.this,Constants.SP_LOGIN_OFFICECODE,jsonArray.getJSONObject(0).getString("OfficeCode"));
                        CommonMethods.setToastShow_Short(getResources().getString(R.string.str_login_success),LoginActivity.this);
                        // The dialog is dismissed before navigation, and finish() removes the
                        // login screen so Back does not return to it.
                        dialogmain.dismiss();
                            Intent intent=new Intent(LoginActivity.this,MainDashboard.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            finish();
                    }else {
                        Utils.showToast(jsonArray.getJSONObject(0).getString("Message"),LoginActivity.this);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Utils.showToast(e.getMessage(),LoginActivity.this);
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
                Utils.showToast(error.getMessage(),LoginActivity.this);
            }
        };
    }


    /**
     * Builds the login URL. Param is the Base64 of "id|IMEI|latitude|longitude", using
     * GetLocation's static coordinates as they stand at call time. P is an MD5 over Param, the
     * current date and the PIN, so the check value changes from day to day.
     */
    String methodSetLoginUrl(){
        Log.d(">>>>String1",_et_empid.getText().toString()+"|"+ Utils.getDeviceIMEI(this)+"|"+GetLocation.latitude+"|"+GetLocation.longitude);
        String Param = Utils.toBase64(_et_empid.getText().toString()+"|"+ Utils.getDeviceIMEI(LoginActivity.this)+"|"+GetLocation.latitude+"|"+GetLocation.longitude);
        Log.d(">>>>Param", Param);
        // Whitespace is stripped from the PIN and newlines from the whole string before hashing,
        // so a line-wrapped Base64 value hashes the same as an unwrapped one.
        String P = Utils.getMd5(LoginActivity.this, (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        String url;
        Log.d(">>>>P",P);
        // The check value goes under the lowercase key "p" here, while the OTP URL uses "P".
        url = Constants.BASE_URL + "Values?Param=" + Param +"&p=" + P;
        Log.d(">>>>url_verify_otp",url);
        // Only spaces are percent-encoded; characters such as '+', '/' and '=' from Base64 are
        // left as they are.
        url=url.replaceAll(" ","%20");
        return url;
    }

    /**
     * Builds the OTP URL from the Base64 of "sessionCode|IMEI|otp", the same daily MD5 scheme, and
     * s, the Base64 of "SubmitOTP", which names the operation.
     */
    String methodSetOtpVerifyUrl(String otp){
        String Param = Utils.toBase64(Constants.getSharedPrefrenceStringContext(this,Constants.SP_LOGIN_SESSIONCODE)+"|"+ Utils.getDeviceIMEI(LoginActivity.this) +"|"+otp);
        Log.d(">>>>Param", Param);
        String P = Utils.getMd5(this, (Param + "|" + CommonMethods.currentDateSimpleFormate() + "|" + Constants.PIN.replaceAll("\\s+", "")).replaceAll("\n", ""));
        String s = Utils.toBase64("SubmitOTP");
        String url;
        Log.d(">>>>P",P);
        url = (Constants.BASE_URL + "Values?Param=" + Param +"&P=" + P +"&s=" + s).replaceAll(" ","%20");
        Log.d("url_verify_otp_akm",url);
        return url;
    }

    /**
     * Shows the OTP dialog. Cancel only closes it, typing drives verification, and the resend
     * button repeats the login request.
     */
    void showOtpDialog(String types){
        Dialog dialogmain=new Dialog(LoginActivity.this);
        dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmain.setContentView(R.layout.dialog_otp);
        dialogmain.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button _btn_cancel=dialogmain.findViewById(R.id._btn_cancel);
        Button _btn_resend=dialogmain.findViewById(R.id._btn_resend);
        TextView _tv_message=dialogmain.findViewById(R.id._tv_message);
        EditText _et_otp=dialogmain.findViewById(R.id._et_otp);


        // With both flags off, neither Back nor a touch outside closes the dialog; only Cancel or
        // a successful verification does.
        dialogmain.setCancelable(false);
        dialogmain.setCanceledOnTouchOutside(false);

        _btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogmain.dismiss();
            }
        });

        // Fires on every edit. When the text length becomes exactly 6 (for example, on the sixth
        // digit), verification is sent; deleting a digit and retyping it sends it again.
        _et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(">>>>TextWatch",s+"");
                Log.d(">>>>TextWatchLen",s.length()+"");
                if (s.length()==6){
                    methodOtpVerifyApi(_et_otp.getText().toString(),dialogmain);
                }else {
                    // The resend handler acts only when the label equals "Resend OTP", and this
                    // line is the only place the code sets that label.
                    _btn_resend.setText("Resend OTP");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is chosen by the button's current label; a label other than "Resend
                // OTP" makes the click do nothing.
                String btnType=_btn_resend.getText().toString();
                switch (btnType){
                    case "Resend OTP":
                        if (Utils.isNetConnected(LoginActivity.this)){
                            // Repeats the login request, which stores a fresh session code for the
                            // next OTP check.
                            methodLoginApi("Resend");
                        }else {
                            Utils.showToast(getResources().getString(R.string.str_no_internet),LoginActivity.this);
                        }
                        break;
                }
            }
        });
        // Shown only after all listeners are attached.
        dialogmain.show();
    }

}
