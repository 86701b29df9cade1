/*
 * Finds the device position from the last fix any provider holds and turns it into an address with
 * the platform Geocoder. Results live in three static fields that start as "". They keep their
 * previous values when no fix is found or permission is missing, so callers read them after
 * calling getLocation.
 */
package com.peldato.ctd_app.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Locale;

/**
 * The device position: the last known fix as text, and its address.
 */
public class GetLocation {

    public static String latitude = "";
    public static String longitude = "";
    public static String address_location = "";

    /**
     * Asks the user to switch GPS on, through the location settings.
     */
    public static void OnGPS(Activity activity) {
        // Not cancellable, so the dialog closes only through Yes or No; Yes opens the location
        // settings and returns at once without waiting for GPS.
        new AlertDialog.Builder(activity)
                .setMessage("Enable GPS")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Fills latitude, longitude and address_location from the last known fix, or asks for the
     * location permission when it is not granted.
     */
    public static void getLocation(Activity activity, LocationManager locationManager) {
        // Stops here only when both permissions are missing; either one granted is enough to go
        // on.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer goes to the activity's permission callback with request code 200, and
            // getLocation has to be called again after a grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
            return;
        }
        Location location = null;
        // Providers are tried in this order, and once one gives a fix the null check skips the
        // rest: with no GPS fix but a network fix, passive is never asked.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            if (location == null) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            address_location = getCompleteAddressString(activity, latitude, longitude);
        }
    }

    /**
     * @return the address lines at that point, one per line, or "" when none is found
     */
    public static String getCompleteAddressString(Context context, String lat, String lng) {
        StringBuilder address = new StringBuilder();
        try {
            // The lookup runs on the calling thread; any failure, including an unparsable ""
            // coordinate, lands in the catch and returns the text built so far.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                // Each line ends with "\n", so a found address ends in a newline; a max index of
                // -1 means no lines and returns "".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    address.append(returnedAddress.getAddressLine(i)).append("\n");
                }
            }
        } catch (Exception e) {
            Log.d(">>>>getCompleteAddress", e.getMessage() + "");
        }
        return address.toString();
    }
}
