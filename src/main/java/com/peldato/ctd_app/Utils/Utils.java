package com.peldato.ctd_app.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldato.ctd_app.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers shared by the screens: request encoding and signing, the device id, network
 * state, toasts, message dialogs and fragment switching.
 */
public class Utils {

    public static String toBase64(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return the MD5 digest of input as 32 lower-case hex digits
     */
    public static String getMd5(Context context, String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.d(">>>>getMd5", e.getMessage() + "");
            return "";
        }
    }

    /**
     * The phone's id where the app may read it, else the ANDROID_ID of the device.
     */
    public static String getDeviceIMEI(Context context) {
        String deviceId = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            Log.d(">>>>getDeviceIMEI", e.getMessage() + "");
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    public static boolean isNetConnected(Context context) {
        return new CommonMethods().getIsInternetConnectionContext(context);
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message in a dialog and returns false, which callers hand on as a failed check.
     */
    public static boolean showDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
        return false;
    }

    public static void transparentWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * A JPEG of the photo, scaled down to 1024 pixels on its longer side so that its Base64 text
     * fits in one database row.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true) : bitmap;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * Shows the Base64 image stored at login (SP_LOGIN_IMG) in imageView; an empty or undecodable
     * value leaves the view as it is.
     */
    public static void methodByteArrayStringIntoImage(Context context, String encoded, ImageView imageView) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            Log.d(">>>>methodByteArrayStringIntoImage", e.getMessage() + "");
        }
    }

    /**
     * A date picker titled title that writes the chosen date into textView as "d MonthName yyyy".
     */
    public static void setDatePicker(Context context, TextView textView, String title) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                textView.setText(dayOfMonth + " " + CommonMethods.getMonthName(month) + " " + year),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
    }

    /**
     * @param date a dd/MM/yyyy date
     * @return its epoch milliseconds, or 0 when it does not parse
     */
    public static long methodConvertDateIntoMili(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Replaces the fragment shown in the dashboard's content area.
     */
    public static void addFragmentFromMenu(Context context, Fragment fragment) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commitAllowingStateLoss();
    }
}
