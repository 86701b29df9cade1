/*
 * Gathers the server address, a request pin, the preference keys for the signed-in officer, two
 * label-to-value checkbox maps, and typed helpers over the app's default shared preferences. A
 * missing key reads as "" for strings and false for booleans.
 */
package com.peldato.ctd_app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedHashMap;

/**
 * The server address, the request pin and the keys of the values kept in shared preferences.
 * Every preference helper reads and writes the one default store.
 */
public class Constants {

    /**
     * Not final, so any code may reassign it at run time, and every read sees the current value.
     */
    public static String BASE_URL = "http://localhost:8080/";
    public static String PIN = "Ctd7fV2q9Lk4";

    /**
     * Read with getSharedPrefrenceBool, it is false on a device where it was never set.
     */
    public static String SP_IS_LOGIN = "sp_is_login";
    /**
     * Each SP_ value is the name under which a value is stored on the device, so renaming one
     * leaves values saved under the old name unread.
     */
    public static String SP_LOGIN_EMPID = "sp_login_empid";
    public static String SP_LOGIN_NAME = "sp_login_name";
    public static String SP_LOGIN_MOBILE = "sp_login_mobile";
    public static String SP_LOGIN_EMAILID = "sp_login_emailid";
    public static String SP_LOGIN_IMG = "sp_login_img";
    public static String SP_LOGIN_SESSIONCODE = "sp_login_sessioncode";
    public static String SP_LOGIN_SEX = "sp_login_sex";
    public static String SP_LOGIN_OFFICENAME = "sp_login_officename";
    public static String SP_LOGIN_DOJ = "sp_login_doj";
    public static String SP_LOGIN_DESIGNATION = "sp_login_designation";
    public static String SP_LOGIN_DOB = "sp_login_dob";
    public static String SP_LOGIN_HOME = "sp_login_home";
    public static String SP_LOGIN_CASTE = "sp_login_caste";
    public static String SP_LOGIN_RELIGION = "sp_login_religion";
    public static String SP_LOGIN_QUALIFICATION = "sp_login_qualification";
    public static String SP_LOGIN_FNAME = "sp_login_fname";
    public static String SP_LOGIN_BATCH = "sp_login_batch";
    public static String SP_LOGIN_GPFNO = "sp_login_gpfno";
    public static String SP_LOGIN_PAN = "sp_login_pan";
    public static String SP_LOGIN_ISMOBILESQUAD = "sp_login_ismobilesquad";
    public static String SP_LOGIN_OFFICECODE = "sp_login_officecode";

    /**
     * @return the nature-of-business checkbox labels, in display order, each with the value stored
     */
    public static LinkedHashMap<String, String> methodBusinessNature() {
        // Builds a new map on each call, so a caller may change it freely; LinkedHashMap keeps the
        // put order, so "Manufacturer" comes first and is stored as "manufac".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Manufacturer", "manufac");
        map.put("Trader", "trader");
        map.put("Service Provider", "serviceprovider");
        return map;
    }

    /**
     * @return the verified-document checkbox labels, in display order, each with the value stored
     */
    public static LinkedHashMap<String, String> methodDocsVerification() {
        // Same form as methodBusinessNature: six labels, each paired with the value saved for it.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("PAN Card", "pancard");
        map.put("Aadhaar Card", "aadhar");
        map.put("Rent Deed", "rent_deed");
        map.put("Electricity Bill", "electricity_bill");
        map.put("Inward Tax Invoice", "inward_tax_invoice");
        map.put("Outward Tax Invoice", "outward_tax_invoice");
        return map;
    }

    static SharedPreferences preferences(Context context) {
        // The default store is one preferences file for the whole app, and every key here shares
        // it.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSharedPrefrenceStringContext(Context context, String key) {
        // A missing key gives "", so an absent value and a stored empty string read the same.
        return preferences(context).getString(key, "");
    }

    public static String getSharedPrefrenceString(Context context, String key) {
        return getSharedPrefrenceStringContext(context, key);
    }

    public static void setSharedPrefrenceStringContext(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPrefrenceBool(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setSharedPrefrenceBoolContext(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPrefrenceBool(Context context, String key, boolean value) {
        setSharedPrefrenceBoolContext(context, key, value);
    }
}
