/*
 * Static and instance helpers for an Android app that turn the current clock into text, open date
 * and time picker dialogs, compare and count dates, set a bundled font, show toasts, check
 * connectivity, store preference strings and append lines to a log file. Each date picker opens at
 * today's date, and on selection the listener rebuilds the picked day as text, pads it by a
 * parse-and-format round trip, and writes it into the given view. Some pickers read their minimum
 * date from the view they later overwrite, so a view's old date bounds its next pick. Instance
 * state is small: the preferences store, exists only for objects made with a Context, and the
 * sync-time string, stays null until setSynchTime is called on that same object.
 */
package com.peldato.ctd_app.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class CommonMethods {

    public JSONObject jsonObject;
    private Typeface type;
    private String str_setgetSynchTime;
    private ArrayList<String> arrayListReverseOrder;

    /**
     * Preference key strings whose values equal their own field names; they are public and not
     * final, so any caller can reassign them.
     */
    public static String sp_moduleId="sp_moduleId";
    public static String sp_projectId="sp_projectId";

    /**
     * Assigned only by the Context constructor; instances made with the no-argument constructor
     * leave it null.
     */
    SharedPreferences sharedPreferences;

    /**
     * Loads the app's default shared preferences, which showPreferenceValues writes to.
     */
    public CommonMethods(Context con) {
       sharedPreferences= PreferenceManager.getDefaultSharedPreferences(con);

    }
    public CommonMethods() {

    }

    /**
     * @return current time as hour:minute:second:millisecond (24-hour clock)
     */
    public static String currentTimeWithMilliseconds() {
        String formattedDate = "";
        Calendar calendar = Calendar.getInstance();
        int curr_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int curr_min = calendar.get(Calendar.MINUTE);
        int curr_sec = calendar.get(Calendar.SECOND);
        int curr_secmili = calendar.get(Calendar.MILLISECOND);

        String m_day = "";
        // Fields are joined without padding, so 2 pm, 3 minutes, 9 seconds and 42 ms give
        // "14:3:9:42".
        m_day = curr_hour + ":" + curr_min + ":" + curr_sec + ":" + curr_secmili;
        formattedDate = m_day;
        return formattedDate;
    }

    public static String currentTime() {
        String formattedDate = "";
        Calendar calendar = Calendar.getInstance();
        int curr_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int curr_min = calendar.get(Calendar.MINUTE);
        int curr_sec = calendar.get(Calendar.SECOND);
        String m_day = "";
        // Hour and minute are joined by a colon but seconds follow a space, without padding, so
        // 9:05:07 becomes "9:5 7".
        m_day = String.valueOf(curr_hour) + ":" + String.valueOf(curr_min) + " " + String.valueOf(curr_sec);
        formattedDate = m_day;
        return formattedDate;
    }

//get current date
    public static String currentDate() {
        Calendar newCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Month is zero-based in Calendar, hence the +1; the text is unpadded here, e.g. day 5 of
        // month 3 gives "5-3-" plus the year.
        String m_day = newCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (newCalendar.get(Calendar.MONTH) + 1) + "-" + newCalendar.get(Calendar.YEAR);
        Log.d(">>curdate", m_day);
        try {
            // Parsing and formatting again with the same pattern pads day and month to two digits,
            // so "5-3-..." comes back as "05-03-..."; if parsing fails the unpadded text is
            // returned.
            Date date = sdf.parse(m_day);
            m_day = sdf.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return m_day;
    }


    public static String currentDateNewFormat() {
        Calendar newCalendar = Calendar.getInstance();

        String monthName="";
        switch (newCalendar.get(Calendar.MONTH) + 1){
            case 1:
                monthName="January";
                break;
            case 2:
                monthName="February";
                break;
            case 3:
                monthName="March";
                break;
            case 4:
                monthName="April";
                break;
            case 5:
                monthName="May";
                break;
            case 6:
                monthName="June";
                break;
            case 7:
                monthName="July";
                break;
            case 8:
                monthName="August";
                break;
            case 9:
                monthName="September";
                break;
            case 10:
                monthName="October";
                break;
            case 11:
                monthName="November";
                break;
            case 12:
                monthName="December";
                break;
            default:
                monthName="";
        }

        // Day is not padded and the month is an English name, so the fifth of March gives "5
        // March" followed by the four-digit year.
        String m_day = newCalendar.get(Calendar.DAY_OF_MONTH) + " " + monthName + " " + newCalendar.get(Calendar.YEAR);

        return m_day;
    }

    /**
     * Opens a date picker at today and, on selection, writes "day MonthName year" into survey_date
     * and shows it in a toast; the return value is always null, so the result only reaches callers
     * through the EditText.
     */
    public static String currentDateNewFormatAjeet(Context con, EditText survey_date) {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH); // Note: January is 0
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(con, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker hands back a zero-based month, which matches the array index used by
                // getMonthName.
                String date=dayOfMonth+" "+getMonthName(month)+" "+year;
                Toast.makeText(view.getContext(), "Selected Date: " +date, Toast.LENGTH_SHORT).show();
                survey_date.setText(date);
                // year: the selected year, month: the selected month (0-11), day: the selected day of month
            }
        }, year, month, dayOfMonth);

        datePickerDialog.show();
        return null;
    }

    // Helper method to get the month name from the month index (0-11)
    static  String getMonthName(int month) {
        String[] monthNames = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        return monthNames[month];
    }


//get current date
    public static String currentDateSimpleFormate() {
        Calendar newCalendar = Calendar.getInstance();
        String m_day = "";
        String mcurDay = currentDay();
        String mcurMonth = currentMonth();
        String mcurYear = currentYear();
        // Builds ddMMyy with no separators: each part is padded below 10, and the year is the
        // two-digit string from currentYear, so day 5 of month 3 gives "0503" followed by those
        // two digits.
        m_day = (Integer.parseInt(mcurDay) < 10 ? "0" + Integer.parseInt(mcurDay) : String.valueOf(Integer.parseInt(mcurDay))) + ""
                + (Integer.parseInt(mcurMonth) < 10 ? "0" + Integer.parseInt(mcurMonth) : String.valueOf(Integer.parseInt(mcurMonth))) + ""
                + mcurYear;
        Log.d(">>curdate", m_day);

        return m_day;
    }
    public static String currentDateSimpleFormateWithSlash() {
        Calendar newCalendar = Calendar.getInstance();
        String m_day = "";
        String mcurDay = currentDay();
        String mcurMonth = currentMonth();
        String mcurYear = currentYear();
        // Same padding as currentDateSimpleFormate but joined with slashes, e.g. "05/03/" plus the
        // two-digit year.
        m_day = (Integer.parseInt(mcurDay) < 10 ? "0" + Integer.parseInt(mcurDay) : String.valueOf(Integer.parseInt(mcurDay))) + "/"
                + (Integer.parseInt(mcurMonth) < 10 ? "0" + Integer.parseInt(mcurMonth) : String.valueOf(Integer.parseInt(mcurMonth))) + "/"
                + mcurYear;
        Log.d(">>curdate", m_day);

        return m_day;
    }

    /**
     * Returns today in the caller's pattern by parsing a year-month-day string with that pattern;
     * the pattern must read that field order, such as "yyyy-MM-dd", or the parse fails.
     */
    public static String currentDateFormat(String format) {
        Calendar newCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Non-lenient parsing rejects out-of-range fields instead of rolling them over, so a
        // pattern with a different field order fails rather than producing a shifted date.
        sdf.setLenient(false);
        String m_day = newCalendar.get(Calendar.YEAR) + "-" + (newCalendar.get(Calendar.MONTH) + 1) + "-" + newCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d(">>curdate", m_day);
        try {
            // On success the round trip pads month and day per the pattern; on ParseException the
            // unpadded "year-month-day" string is returned instead.
            Date date = sdf.parse(m_day);
            m_day = sdf.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return m_day;
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone, so the result is local midnight of that day in
     * epoch milliseconds; a string that cannot be parsed yields 0.
     */
    public static long milliseconds(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = formatter.parse(date);
            long millis = d.getTime();
            System.out.println("Date in milli :: " + millis);
            return millis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows a date picker dialog limited to today or earlier.
     */
    public static void setDatePickerDialog(Context mcontext, final EditText mdatefromvalue) {
        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("@@@@YEAR", "" + mYear);
        Log.d("@@@@mMonth", "" + mMonth);
        Log.d("@@@@mDay", "" + mDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so it is shifted by one before
                        // formatting, and the round trip pads day and month, e.g. day 5 of month
                        // index 2 becomes "05-03-" plus the year.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.d("@@@@datePickerDialog", m_day);

                        try {
                            Date date = sdf.parse(m_day);
                            Log.d("@@@@newDate", date + "");
                            m_day = sdf.format(date);

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);

        // Caps the picker at the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Shows a date picker dialog and writes the chosen date to the text view.
     */
    public static void setDatePickerTextViewDialog(Context mcontext, final TextView mtxtdatefromvalue) {
        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("@@@@YEAR", "" + mYear);
        Log.d("@@@@mMonth", "" + mMonth);
        Log.d("@@@@mDay", "" + mDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Same round trip as the dash-separated pickers but with slashes, giving
                        // "dd/MM/yyyy".
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        Log.d("@@@@datePickerDialog", m_day);

                        try {
                            Date date = sdf.parse(m_day);
                            Log.d("@@@@newDate", date + "");
                            m_day = sdf.format(date);

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mtxtdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Date picker for a start and end date: the text view's current date is the minimum, endMaxDate the maximum.
     * @param from_date
     * @param endMaxDate
     */
    public static void setDatePickerTextViewDialogStartEnd(Context mcontext, final TextView from_date, String endMaxDate) {
        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("@@@@YEAR", "" + mYear);
        Log.d("@@@@mMonth", "" + mMonth);
        Log.d("@@@@mDay", "" + mDay);
        Log.d("@@@@futureDate", "" + endMaxDate);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        Log.d("@@@@datePickerDialog", m_day);

                        try {
                            Date date = sdf.parse(m_day);
                            Log.d("@@@@newDate", date + "");
                            m_day = sdf.format(date);

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        from_date.setText(m_day);
                    }
                }, mYear, mMonth, mDay);

        // The minimum comes from the view's text at the moment the dialog opens, before any
        // selection, so the view must already hold a date that Utils.methodConvertDateIntoMili
        // accepts.
        datePickerDialog.getDatePicker().setMinDate(Utils.methodConvertDateIntoMili(from_date.getText().toString()));
        // endMaxDate is converted by the same Utils method, so it must use the same text form as
        // the view's date.
        datePickerDialog.getDatePicker().setMaxDate(Utils.methodConvertDateIntoMili(endMaxDate));
        datePickerDialog.show();
    }

    /**
     * Picker bounded by two caller-supplied date strings, both converted by
     * Utils.methodConvertDateIntoMili, writing the choice as "dd/MM/yyyy" into from_date.
     */
    public static void setDatePickerTextViewDialogRangeDate(Context mcontext, final TextView from_date, String startMinDate, String endMaxDate) {
        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("@@@@YEAR", "" + mYear);
        Log.d("@@@@mMonth", "" + mMonth);
        Log.d("@@@@mDay", "" + mDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        Log.d("@@@@datePickerDialog", m_day);

                        try {
                            Date date = sdf.parse(m_day);
                            Log.d("@@@@newDate", date + "");
                            m_day = sdf.format(date);

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        from_date.setText(m_day);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(Utils.methodConvertDateIntoMili(startMinDate));
        datePickerDialog.getDatePicker().setMaxDate(Utils.methodConvertDateIntoMili(endMaxDate));
        datePickerDialog.show();
    }

    /**
     * Picks a date no earlier than the one already in from_date, writes it back as "dd/MM/yyyy",
     * and logs the day count from futureDate to the new selection.
     */
    public static void setDatePickerFutureTextViewDialog(Context mcontext, final TextView from_date, TextView to_date, Double lowtime, String futureDate, Double hightime) {
        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("@@@@YEAR", "" + mYear);
        Log.d("@@@@mMonth", "" + mMonth);
        Log.d("@@@@mDay", "" + mDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        Log.d("@@@@datePickerDialog", m_day);

                        try {
                            Date date = sdf.parse(m_day);
                            Log.d("@@@@newDate", date + "");
                            m_day = sdf.format(date);

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        from_date.setText(m_day);
                        // Reads the date back from the view just written, so the count uses the
                        // padded text; getCountOfDays returns 0 if either string fails to parse.
                        Log.d(">>>>>DaysCounr",CommonMethods.getCountOfDays(futureDate,from_date.getText().toString())+"");
                    }
                }, mYear, mMonth, mDay);

        // As in the start-end picker, the lower bound is taken from from_date's text before the
        // dialog opens.
        datePickerDialog.getDatePicker().setMinDate(Utils.methodConvertDateIntoMili(from_date.getText().toString()));
        datePickerDialog.show();
    }

    // Days from the later of createdDateString and today until expireDateString; 0 when a date cannot be read
    public static int getCountOfDays(String createdDateString, String expireDateString) {
        // Both arguments must be "dd/MM/yyyy" strings in the default locale; a ParseException on
        // either returns 0 at once.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());

        Date d1 = null;
        Date expireDate = null;
        Date newDate = null;
        try {
            d1 = sdf.parse(createdDateString);
            expireDate = sdf.parse(expireDateString);
            // Formatting now and parsing it back drops the time of day, so today compares with the
            // parsed dates at midnight.
            newDate=sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        int d;
        int m;
        int y;
        // A start in the future is used as is; a start today or earlier is replaced by today, so
        // past creation dates never lengthen the count.
        if (d1.after(newDate)) {
            Date date = d1;
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            y = cal.get(Calendar.YEAR);
            m = cal.get(Calendar.MONTH);
            d = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            Date date = newDate;
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            y = cal.get(Calendar.YEAR);
            m = cal.get(Calendar.MONTH);
            d = cal.get(Calendar.DAY_OF_MONTH);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(expireDate);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar mDate = Calendar.getInstance();
        Calendar tDate = Calendar.getInstance();
        // clear() wipes time fields and milliseconds left by getInstance, so both calendars sit at
        // midnight and their difference is whole days give or take a daylight saving hour.
        mDate.clear();
        mDate.set(y,m, d);
        tDate.clear();
        tDate.set(year1,month1, day1);

        // An expiry earlier than the chosen start gives a negative difference and so a negative
        // day count.
        long diff = tDate.getTimeInMillis() - mDate.getTimeInMillis();

        // The float division is rounded, so a day made shorter or longer by a daylight saving change
        // still counts as one. For example, a start on the 10th and an expiry on the 15th of the
        // same month give 5.
        float dayCount = diff / (24 * 60 * 60 * 1000f);
        return Math.round(dayCount);

    }

//get current date
    public static String currentDateUnderscore() {
        Calendar newCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault());
        // The formatter above is not applied; the result is year_month_day without padding, e.g.
        // month 3 day 5 ends in "_3_5".
        String m_day = newCalendar.get(Calendar.YEAR) + "_" + (newCalendar.get(Calendar.MONTH) + 1) + "_" + newCalendar.get(Calendar.DAY_OF_MONTH);
        return m_day;
    }

    public static String currentDay() {
        Calendar newCalendar = Calendar.getInstance();
        return String.valueOf(newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String currentMonth() {
        Calendar newCalendar = Calendar.getInstance();
        // Calendar months start at 0, so one is added to report 1 to 12.
        return String.valueOf(newCalendar.get(Calendar.MONTH) + 1);
    }

    public static String currentYear() {
        Calendar newCalendar = Calendar.getInstance();
        // Keeps characters 2 and 3 of the year string, i.e. the last two digits of a four-digit
        // year.
        return String.valueOf(newCalendar.get(Calendar.YEAR)).substring(2, 4);
    }

    /**
     * Adds day (negative subtracts) to a "dd-MM-yyyy" date and returns the result in the same
     * form; Calendar.add carries across months, so day 30 of month 1 plus 5 gives day 4 of month
     * 2.
     */
    public String dateAfterNumberOfDays(String date, int day) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current time, so the result is today shifted
            // by day.
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String nextDate = simpleDateFormat1.format(new Date(calendar.getTimeInMillis()));
        return nextDate;
    }

    public void setToastShow(String message, Context con) {
        Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
    }

    public void setSynchTime() {
        // Seconds since the epoch, truncated; getSynchTime returns this value only after this call
        // on the same instance.
        long unixTime = System.currentTimeMillis() / 1000L;
        str_setgetSynchTime = Long.valueOf(unixTime).toString();
    }

    public static String getSynchTimeNew() {
        long unixTime = System.currentTimeMillis() / 1000L;
        String timeFormat = Long.valueOf(unixTime).toString();

        return timeFormat;
    }

    /**
     * Takes seconds since the epoch, not milliseconds, and multiplies by 1000 before formatting as
     * "dd-MM-yyyy" in the default time zone; 86400 lands one day after 0.
     */
    public static String getLongDate(long getsyctime) {
        Log(">>>>>longDate", "" + getsyctime);
        Date date = new Date(getsyctime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String str_time = sdf.format(date);
        return str_time;
    }

    /**
     * Null until setSynchTime has run on this instance.
     */
    public String getSynchTime() {
        return str_setgetSynchTime;
    }

    /**
     * Same conversion as getLongDate: seconds in, "dd-MM-yyyy" out, without logging.
     */
    public String getDate(long getsyctime) {
        Date date = new Date(getsyctime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String str_time = sdf.format(date);
        return str_time;
    }

    /**
     * Each font setter loads fonts/open_regular.ttf from the app assets anew on every call and
     * stores it in type, replacing the previous Typeface, then applies it to the view.
     */
    public void setFont(Activity con, TextView set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);

    }

    public void setBottonFont(Activity con, Button set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);

    }

    public void setEditTextFont(Activity con, TextView set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);
    }

    public void setAutoCompleteFont(Activity con, TextView set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);
    }

    public void setButtonFont(Activity con, TextView set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);
    }

    public void setSpinnerFont(Activity con, TextView set_font) {
        type = Typeface.createFromAsset(con.getAssets(), "fonts/open_regular.ttf");
        set_font.setTypeface(type);
    }


    /**
     * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager, a null
     * array or no connected entry all give false.
     */
    public boolean getIsInternetConnectionContext(Context context) {
        Log.d("==getIsInternetConnectionContext", "getIsInternetConnectionContext");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Date picker with no bounds that writes a padded "dd-MM-yyyy" string into the view.
     */
    public static void setDatePicker(Context mcontext, final TextView mdatefromvalue) {
        final Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        try {
                            Date date = sdf.parse(m_day);
                            m_day = sdf.format(date);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Opens a 12-hour time picker at the current time and writes "hour : minute : second" into
     * txt; the return value is always null.
     */
    public static String setTimePicker(Context mcontext, final TextView txt) {
        Calendar currentTime = Calendar.getInstance();
        // The dialog takes the hour of the day (0 to 23), and shows it in 12-hour mode.
        int hours = currentTime.get(Calendar.HOUR_OF_DAY);
        int min = currentTime.get(Calendar.MINUTE);
        // Seconds are captured when the dialog opens, so the text pairs the picked hour and minute
        // with that earlier second.
        int sec = currentTime.get(Calendar.SECOND);
        TimePickerDialog tp = new TimePickerDialog(mcontext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i2) {

                Log.e("Time", i + " : " + i2 + " : " + sec);
                // The listener receives a 0 to 23 hour and the minute, unpadded, so 9:05 with 30
                // seconds captured gives "9 : 5 : 30".
                txt.setText(i + " : " + i2 + " : " + sec);

            }
        }, hours, min, false);
        tp.show();
        return null;
    }

    /**
     * Sends every message at error level, whatever its content.
     */
    public static void Log(String key, String value) {
        android.util.Log.e(key, value);

    }

    public static void setToastShow_Short(String message, Activity con) {
        Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
    }

    public static void setToastShow_Long(String message, Activity con) {
        Toast.makeText(con, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes synchronously with commit(); it needs an instance made with the Context constructor,
     * otherwise sharedPreferences is null and the call throws NullPointerException.
     */
    public void showPreferenceValues(String key,String value){
        sharedPreferences.edit().putString(key,value).commit();
    }

    /**
     * Like setDatePicker with a flag, but writes "yyyy-MM-dd"; the month is shifted from
     * zero-based and the round trip pads month and day.
     */
    public void setDatePickerpurchase(Context mcontext, final TextView mdatefromvalue, String flag) {

        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String m_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        try {
                            Date date = sdf.parse(m_day);
                            m_day = sdf.format(date);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);


        // flag must be non-null: "1" allows only today or earlier, "3" allows only today or later,
        // and any other value leaves the picker unbounded.
        if (flag.equals("1")) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else if (flag.equals("3")) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    public void setDatePicker(Context mcontext, final TextView mdatefromvalue, String flag) {

        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String m_day = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        try {
                            Date date = sdf.parse(m_day);
                            m_day = sdf.format(date);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);


        // Same flag rules as setDatePickerpurchase: "1" caps at now, "3" starts at now, anything
        // else sets no bound.
        if (flag.equals("1")) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else if (flag.equals("3")) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Picker bounded between startdate (epoch milliseconds) and now, writing "yyyy-MM-dd".
     */
    public void setDatePicker(Context mcontext, final TextView mdatefromvalue, long startdate) {

        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String m_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        try {
                            Date date = sdf.parse(m_day);
                            m_day = sdf.format(date);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                        mdatefromvalue.setText(m_day);
                    }
                }, mYear, mMonth, mDay);


        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setMinDate(startdate);
        datePickerDialog.show();
    }


    public static boolean compareAfterDate(String Date, String enddate) {


        Log.d(">>>>compareAfterDate1", Date+">"+enddate);
        // Parses with the default locale; returns true only when the first date is strictly later,
        // and false when either string fails to parse.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            if (format.parse(Date).after(format.parse(enddate))) {
                Log.d(">>>>datecompare2", "true");
                return true;
            }
            Log.d(">>>>datecompare3", "false");

            return false;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d(">>>>datecomparefinal4", "false");
            return false;
        }
    }

    public static boolean compareBeforeDate(String Date, String enddate) {

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date1 = format.parse(Date);
            Date date2 = format.parse(enddate);

            // Equal dates count as before, so this is the inclusive counterpart of
            // compareAfterDate; parse failures also return false.
            if (date1.before(date2) || date1.equals(date2)) {


                return true;

            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Builds a 10-character string by drawing each character independently from 36 digits and
     * capitals, giving 36^10 possible values; no check against earlier ids is made.
     */
    public static String getUniqueId() {

        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        String result = "";
        Random r = new Random();

        for (int i = 0; i < 10; i++) {
            char s = alphabet.charAt(r.nextInt(alphabet.length()));
            result = result + s;
        }
        return String.valueOf(result);

    }

    public static Integer getRendomInt(){
        // nextInt gives 0 to 999,999,999; padding to nine digits and parsing back restores the
        // same number, so 42 becomes "000000042" and then 42 again.
        String strId=String.format("%09d",new Random().nextInt(1000000000));
        return Integer.parseInt(strId);


    }

    public static String getCurrentUTC(){
        String timestamp = "";
        // No time zone is set on the formatter, so the text uses the device's default zone; the
        // pattern ends with a space, which appears in the result.
        SimpleDateFormat utcFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss ", Locale.getDefault());
        java.util.Date date = new Date();
        timestamp = utcFormat.format(date);

        return timestamp;
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every running service and returns true on
        // the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public static void appendLog(String text, String logFileName)
    {
        // The log file sits at the root of external storage, named by logFileName.
        String path=Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("########FilePath",path+"/"+logFileName);


        File logFile = new File(path+"/"+logFileName);
        Log.d(">>>>logFile",logFile+"");
        if (!logFile.exists())
        {
            try
            {
                // A failed creation is only printed; the writer below then attempts to open the
                // file anyway.
                logFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            //BufferedWriter for performance, true to set append to file flag
            try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
                buf.append(text);
                buf.newLine();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
