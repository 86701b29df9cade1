package com.peldato.ctd_app.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void dayFirstFormatLeavesTheBuiltDateAsItIs() {
        Calendar today = Calendar.getInstance();
        String built = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(built, CommonMethods.currentDateFormat("dd-MM-yyyy"));
        assertEquals(String.format("%tF", today), CommonMethods.currentDateFormat("yyyy-MM-dd"));
    }
}
