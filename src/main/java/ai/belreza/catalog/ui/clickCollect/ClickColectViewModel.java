/*
 * Holds click-and-collect order state shared between screens and works out pickup dates and hours
 * from a store's weekly schedule. setupStorePickupHours must run first. It fills the per-day open
 * flags, opening and closing times and orderReadyIn, a lead time in hours, and every later
 * calculation reads those fields. getDateOffset turns the lead time into days from today,
 * getPickHour turns it into an hour range on selectedDate, and isWorkingDay filters calendar days
 * by the open flags. Hours are whole numbers throughout, and the current time is rounded to the
 * nearest hour.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;

import android.database.Cursor;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.analytics.ecommerce.Product;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ClickColectViewModel extends ViewModel {
    public KingfisherAttributes kingfisherAttributes;
    public float totalComanda=0f;
    public ArrayList<SubmitOrderRequest.OrderProduct> productList;
    public ArrayList<Product> eCommProductList;
    public String storeName;
    public String pickupHour;
    /**
     * This value of 1 hour holds until a store cursor overwrites it.
     */
    public int orderReadyIn =1;

    public boolean mondayEnabled ;
    public boolean tuesdayEnabled;
    public boolean wednesdayEnabled;
    public boolean thursdayEnabled;
    public boolean fridayEnabled;
    public boolean saturdayEnabled;
    public boolean sundayEnabled;


    public DateTime selectedDate;
    public DateTime mondayStartTime;
    public DateTime mondayEndTime;
    public DateTime tuesdayStartTime;
    public DateTime tuesdayEndTime;
    public DateTime wednesdayStartTime;
    public DateTime wednesdayEndTime;
    public DateTime thursdayStartTime;
    public DateTime thursdayEndTime;
    public DateTime fridayStartTime;
    public DateTime fridayEndTime;
    public DateTime saturdayStartTime;
    public DateTime saturdayEndTime;
    public DateTime sundayStartTime;
    public DateTime sundayEndTime;

    public void setupStorePickupHours(Cursor cursor) {

        // Columns are read by fixed position, so the cursor must have these columns at exactly
        // these indexes. A day counts as open only when its flag is exactly 1.
        mondayStartTime = new DateTime(cursor.getString(20));
        mondayEndTime = new DateTime(cursor.getString(21));
        mondayEnabled = cursor.getInt(22) == 1;

        tuesdayStartTime = new DateTime(cursor.getString(23));
        tuesdayEndTime = new DateTime(cursor.getString(24));
        tuesdayEnabled = cursor.getInt(25) == 1;

        wednesdayStartTime = new DateTime(cursor.getString(26));
        wednesdayEndTime = new DateTime(cursor.getString(27));
        wednesdayEnabled = cursor.getInt(28) == 1;

        thursdayStartTime = new DateTime(cursor.getString(29));
        thursdayEndTime = new DateTime(cursor.getString(30));
        thursdayEnabled = cursor.getInt(31) == 1;

        fridayStartTime = new DateTime(cursor.getString(32));
        fridayEndTime = new DateTime(cursor.getString(33));
        fridayEnabled = cursor.getInt(34) == 1;

        saturdayStartTime = new DateTime(cursor.getString(35));
        saturdayEndTime = new DateTime(cursor.getString(36));
        saturdayEnabled = cursor.getInt(37) == 1;

        sundayStartTime = new DateTime(cursor.getString(38));
        sundayEndTime = new DateTime(cursor.getString(39));
        sundayEnabled = cursor.getInt(40) == 1;

        orderReadyIn = cursor.getInt(45);
    }

    public String getPickHour() {

        DateTime today = getToday();

        int dateOffset = getDateOffset();

        int hour;

        // For same-day pickup, the ready time is the rounded current hour plus the lead time:
        // 14:40 with a 2-hour lead gives 17.
        if (dateOffset == 0 && selectedDate.isSameDayAs(today)) {
            hour = (getCurrentHour() + orderReadyIn);
        } else {
            DateTime actualDay = getToday().plusDays(dateOffset);

            // Otherwise the part of the lead time not used up today carries over. With closing at
            // 18, current hour 16 and a 5-hour lead, 2 hours remain, diff is 3, and modulo a
            // 9-hour day diff2 is 3.
            int hoursLeftToday = Math.max(storeEndHour(today) - getCurrentHour(), 0);
            int diff = Math.abs(hoursLeftToday - orderReadyIn);

            int diff2 = diff % getWorkHours();

            // The carried-over remainder is added only on the earliest possible day, giving 9 + 3
            // = 12 in that example; any later selected day starts at opening time.
            if (actualDay.isSameDayAs(selectedDate)) {
                hour = storeStartHour(selectedDate) + diff2;
            } else {
                hour = storeStartHour(selectedDate);
            }

        }

        // Formats a range that ends at the selected day's closing hour, such as "12:00 - 18:00 ",
        // and keeps it in pickupHour.
        pickupHour = String.format(Locale.getDefault(), "%02d:00 - %01d:00 ", hour, storeEndHour(selectedDate));

        return pickupHour;
    }

    public int getWorkHours() {
        // The working day length used for every day comes from Monday's opening and closing hours.
        return mondayEndTime.getHour() - mondayStartTime.getHour();
    }

    public int storeEndHour(DateTime selectedDate) {
        // date4j numbers weekdays from 1 for Sunday to 7 for Saturday, and any other value falls
        // back to Sunday.
        switch (selectedDate.getWeekDay()) {
            case 1:
            default:
                return sundayEndTime.getHour();
            case 2:
                return mondayEndTime.getHour();
            case 3:
                return tuesdayEndTime.getHour();
            case 4:
                return wednesdayEndTime.getHour();
            case 5:
                return thursdayEndTime.getHour();
            case 6:
                return fridayEndTime.getHour();
            case 7:
                return saturdayEndTime.getHour();
        }
    }

    public int storeStartHour(DateTime selectedDate) {
        // Uses the same weekday mapping as storeEndHour but returns opening hours.
        switch (selectedDate.getWeekDay()) {
            case 1:
            default:
                return sundayStartTime.getHour();
            case 2:
                return mondayStartTime.getHour();
            case 3:
                return tuesdayStartTime.getHour();
            case 4:
                return wednesdayStartTime.getHour();
            case 5:
                return thursdayStartTime.getHour();
            case 6:
                return fridayStartTime.getHour();
            case 7:
                return saturdayStartTime.getHour();
        }
    }

    /**
     * Builds a date4j DateTime from the device clock in the default time zone, adding 1 to
     * Calendar's 0-based month and converting milliseconds to nanoseconds.
     */
    public DateTime getToday() {
        DateTime result = null;
        TimeZone tz = TimeZone.getDefault();
        long timeInMilliseconds = System.currentTimeMillis();

        Calendar cal = new GregorianCalendar(tz);
        cal.setTimeInMillis(timeInMilliseconds);
        int year = cal.get(Calendar.YEAR);
        int month = 1 + cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int millis = cal.get(Calendar.MILLISECOND);
        int nanos = millis * 1000 * 1000;
        result = new DateTime(year, month, day, hour, minute, second, nanos);
        return result;
    }

    public int getCurrentHour() {
        DateTime today = getToday();
        int hour;
        int minute = today.getMinute();
        // Rounds to the nearest hour: 14:29 gives 14 and 14:30 gives 15. From 23:30 onward the
        // result is 24.
        if (minute > 29) {
            hour = today.getHour() + 1;
        } else {
            hour = today.getHour();
        }
        return hour;
    }

    public int getDateOffset() {

        DateTime today = getToday();

        int readyHour = (getCurrentHour() + orderReadyIn);
        int closingHour = storeEndHour(today);
        boolean nextDay = readyHour >= closingHour;

        // Counts the whole working days in the lead time, plus one more if the ready hour reaches
        // today's closing hour. Take a 9-hour day closing at 18 and a current hour of 15. A 2-hour
        // lead gives 17, which is below 18, so the result is 0. A 24-hour lead gives 24 / 9 = 2,
        // and 39 ≥ 18 adds 1, so the result is 3.
        return (orderReadyIn / getWorkHours()) + (nextDay ? 1 : 0);
    }


    public final boolean isWorkingDay(Calendar calendar) {
        // Maps Calendar's weekday constants to the open flags, and any unmatched value counts as
        // closed.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return sundayEnabled;
            case Calendar.MONDAY:
                return mondayEnabled;
            case Calendar.TUESDAY:
                return tuesdayEnabled;
            case Calendar.WEDNESDAY:
                return wednesdayEnabled;
            case Calendar.THURSDAY:
                return thursdayEnabled;
            case Calendar.FRIDAY:
                return fridayEnabled;
            case Calendar.SATURDAY:
                return saturdayEnabled;
        }

        return false;
    }

}
