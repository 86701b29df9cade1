/*
 * Checks CommonMethods' date and time helpers, which read the JVM-wide default time zone. The
 * second test changes that zone and restores it in finally so that later tests are unaffected.
 */
package com.peldato.ctd_app.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void dayFirstFormatLeavesTheBuiltDateAsItIs() {
        Calendar today = Calendar.getInstance();
        // Year first and without zero padding, so month 3 stays 3. The dd-MM-yyyy pattern is
        // expected to return exactly this, while yyyy-MM-dd gives the padded ISO form.
        String built = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(built, CommonMethods.currentDateFormat("dd-MM-yyyy"));
        assertEquals(String.format("%tF", today), CommonMethods.currentDateFormat("yyyy-MM-dd"));
    }

    @Test
    public void timePickerOpensAtTheHourOfTheDayAndDayCountsSurviveClockChanges() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is now 15 o'clock, which the 12-hour field would give as 3.
            int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
            CommonMethods.setTimePicker(RuntimeEnvironment.getApplication(), new TextView(RuntimeEnvironment.getApplication()));
            assertEquals(15, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());

            // London's clocks go forward on 28 March 2100, so those five days are an hour short.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
            assertEquals(5, CommonMethods.getCountOfDays("25/03/2100", "30/03/2100"));
            // Text that does not parse as a date gives 0 instead of an exception.
            assertEquals(0, CommonMethods.getCountOfDays("soon", "30/03/2100"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
