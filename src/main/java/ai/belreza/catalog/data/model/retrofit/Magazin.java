/*
 * Store record that Gson fills from JSON, or that populateFromCursor fills from a database row,
 * with an optional nested click-and-collect block. Getters for the disclaimers, preparation hours
 * and the seven start/end pairs read straight through that block, so they rely on click_collect
 * having been present in the JSON. Availability comes from isEnabled and the per-slot
 * isScheduleNEnabled checks, all computed from the same block.
 */
package ai.belreza.catalog.data.model.retrofit;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class Magazin {

    /**
     * Nested click-and-collect settings: seven slots, each with a start, an end and its own
     * enabled flag, plus disclaimer texts and a preparation count. Times stay as raw strings and
     * nothing here parses them.
     */
    public static class ClickCollectInfo {
        @SerializedName("enabled")
        private boolean enabled;

        /**
         * A null start or end makes the matching isScheduleNEnabled return false, whatever the
         * slot's flag says.
         */
        @SerializedName("schedule_1_start")
        private String schedule_1_start;

        @SerializedName("schedule_1_end")
        private String schedule_1_end;

        @SerializedName("schedule_1_enabled")
        private boolean schedule_1_enabled;

        @SerializedName("schedule_2_start")
        private String schedule_2_start;

        @SerializedName("schedule_2_end")
        private String schedule_2_end;

        @SerializedName("schedule_2_enabled")
        private boolean schedule_2_enabled;

        @SerializedName("schedule_3_start")
        private String schedule_3_start;

        @SerializedName("schedule_3_end")
        private String schedule_3_end;

        @SerializedName("schedule_3_enabled")
        private boolean schedule_3_enabled;

        @SerializedName("schedule_4_start")
        private String schedule_4_start;

        @SerializedName("schedule_4_end")
        private String schedule_4_end;

        @SerializedName("schedule_4_enabled")
        private boolean schedule_4_enabled;

        @SerializedName("schedule_5_start")
        private String schedule_5_start;

        @SerializedName("schedule_5_end")
        private String schedule_5_end;

        @SerializedName("schedule_5_enabled")
        private boolean schedule_5_enabled;

        @SerializedName("schedule_6_start")
        private String schedule_6_start;

        @SerializedName("schedule_6_end")
        private String schedule_6_end;

        @SerializedName("schedule_6_enabled")
        private boolean schedule_6_enabled;

        @SerializedName("schedule_7_start")
        private String schedule_7_start;

        @SerializedName("schedule_7_end")
        private String schedule_7_end;

        @SerializedName("schedule_7_enabled")
        private boolean schedule_7_enabled;

        /**
         * Read from the JSON key plata_op. The annotation, not the field name, sets the key, so
         * the field can be renamed without changing parsing.
         */
        @SerializedName("plata_op")
        private String disclaimer_op;

        /**
         * The initializer runs in the implicit no-arg constructor, so this default survives when
         * the JSON omits disclaimer_off; an explicit JSON null still replaces it.
         */
        @SerializedName("disclaimer_off")
        private String disclaimer_off = "Acest magazin nu participa la Click&Collect";

        @SerializedName("disclaimer_on")
        private String disclaimer_on;

        /**
         * Stays 0 when the key is missing.
         */
        @SerializedName("ore_pregatire_comanda")
        private int ore_pregatire_comanda;
    }

    @SerializedName("Name")
    private String Name;

    @SerializedName("StoreID")
    private int StoreID;

    @SerializedName("Address")
    private String Address;

    /**
     * Coordinates are kept as strings exactly as sent, so any numeric use has to parse them.
     */
    @SerializedName("Location_Lat")// - latitudine
    private String Location_Lat;

    @SerializedName("Location_Lng")// - longitudine
    private String Location_Lng;

    /**
     * schedule_1 to schedule_8 are plain top-level strings, separate from the seven
     * click-and-collect slots in ClickCollectInfo.
     */
    @SerializedName("schedule_1")
    private String Schedule_1;

    @SerializedName("schedule_2")
    private String Schedule_2;

    @SerializedName("schedule_3")
    private String Schedule_3;

    @SerializedName("schedule_4")
    private String Schedule_4;

    @SerializedName("schedule_5")
    private String Schedule_5;

    @SerializedName("schedule_6")
    private String Schedule_6;

    @SerializedName("schedule_7")
    private String Schedule_7;

    @SerializedName("schedule_8")
    private String Schedule_8;

    @SerializedName("Phone")
    private String Phone;

    @SerializedName("Fax")
    private String Fax;

    @SerializedName("Email")
    private String Email;

    @SerializedName("Manager_Name")
    private String Manager_Name;

    @SerializedName("Manager_Image")
    private String Manager_Image;

    @SerializedName("ImagePromo")
    private String ImagePromo;

    @SerializedName("ImageMap")
    private String ImageMap;

    @SerializedName("StoreCode")
    private String StoreCode;

    @SerializedName("Sort")
    private int Sort;

    /**
     * Stays null if the JSON lacks click_collect; populateFromCursor never sets it.
     */
    @SerializedName("click_collect")
    private ClickCollectInfo clickCollect;

    public String getAddress() {
        return Address;
    }

    public String getCode() {
        return StoreCode;
    }

    /**
     * Reads straight through clickCollect, as do the other disclaimer, slot-time and preparation
     * getters.
     */
    public String getDisclaimerOP() {
        return clickCollect.disclaimer_op;
    }

    public String getDisclaimerOff() {
        return clickCollect.disclaimer_off;
    }

    public String getDisclaimerOn() {
        return clickCollect.disclaimer_on;
    }

    public String getEmail() {
        return Email;
    }

    public String getFax() {
        return Fax;
    }

    public int getId() {
        return StoreID;
    }

    public String getImageMap() {
        return ImageMap;
    }

    public String getImagePromo() {
        return ImagePromo;
    }

    public String getLatitude() {
        return Location_Lat;
    }

    public String getLongitude() {
        return Location_Lng;
    }

    public String getManagerImage() {
        return Manager_Image;
    }

    public String getManagerName() {
        return Manager_Name;
    }

    public String getName() {
        return Name;
    }

    public int getOrePregatireComanda() {
        return clickCollect.ore_pregatire_comanda;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Slot getters return the raw strings without checking the slot's flag, so call
     * isScheduleNEnabled to know whether a slot applies.
     */
    public String getSchedule1End() {
        return clickCollect.schedule_1_end;
    }

    public String getSchedule1Start() {
        return clickCollect.schedule_1_start;
    }

    public String getSchedule2End() {
        return clickCollect.schedule_2_end;
    }

    public String getSchedule2Start() {
        return clickCollect.schedule_2_start;
    }

    public String getSchedule3End() {
        return clickCollect.schedule_3_end;
    }

    public String getSchedule3Start() {
        return clickCollect.schedule_3_start;
    }

    public String getSchedule4End() {
        return clickCollect.schedule_4_end;
    }

    public String getSchedule4Start() {
        return clickCollect.schedule_4_start;
    }

    public String getSchedule5End() {
        return clickCollect.schedule_5_end;
    }

    public String getSchedule5Start() {
        return clickCollect.schedule_5_start;
    }

    public String getSchedule6End() {
        return clickCollect.schedule_6_end;
    }

    public String getSchedule6Start() {
        return clickCollect.schedule_6_start;
    }

    public String getSchedule7End() {
        return clickCollect.schedule_7_end;
    }

    public String getSchedule7Start() {
        return clickCollect.schedule_7_start;
    }

    public String getSchedule_1() {
        return Schedule_1;
    }

    public String getSchedule_2() {
        return Schedule_2;
    }

    public String getSchedule_3() {
        return Schedule_3;
    }

    public String getSchedule_4() {
        return Schedule_4;
    }

    public String getSchedule_5() {
        return Schedule_5;
    }

    public String getSchedule_6() {
        return Schedule_6;
    }

    public String getSchedule_7() {
        return Schedule_7;
    }

    public String getSchedule_8() {
        return Schedule_8;
    }

    public int getSort() {
        return Sort;
    }

    /**
     * Example: enabled is true, and only slot 3 has its flag set, but its end time is missing.
     * isSchedule3Enabled then returns false, every slot fails, and the result is false despite the
     * master flag.
     */
    public boolean isEnabled() {
        if (!isSchedule1Enabled() && !isSchedule2Enabled() && !isSchedule3Enabled() && !isSchedule4Enabled() &&
                !isSchedule5Enabled() && !isSchedule6Enabled() && !isSchedule7Enabled()) {
            return false;
        }

        // Reached only when some slot passes, so a store with usable slots but enabled false still
        // returns false.
        return clickCollect.enabled;
    }

    /**
     * A slot counts only when both its start and end are non-null and its own flag is true; an
     * empty string passes the null test.
     */
    public boolean isSchedule1Enabled() {
        if (clickCollect.schedule_1_start == null || clickCollect.schedule_1_end == null)
            return false;

        return clickCollect.schedule_1_enabled;
    }

    public boolean isSchedule2Enabled() {
        if (clickCollect.schedule_2_start == null || clickCollect.schedule_2_end == null)
            return false;

        return clickCollect.schedule_2_enabled;
    }

    public boolean isSchedule3Enabled() {
        if (clickCollect.schedule_3_start == null || clickCollect.schedule_3_end == null)
            return false;

        return clickCollect.schedule_3_enabled;
    }

    public boolean isSchedule4Enabled() {
        if (clickCollect.schedule_4_start == null || clickCollect.schedule_4_end == null)
            return false;

        return clickCollect.schedule_4_enabled;
    }

    public boolean isSchedule5Enabled() {
        if (clickCollect.schedule_5_start == null || clickCollect.schedule_5_end == null)
            return false;

        return clickCollect.schedule_5_enabled;
    }

    public boolean isSchedule6Enabled() {
        if (clickCollect.schedule_6_start == null || clickCollect.schedule_6_end == null)
            return false;

        return clickCollect.schedule_6_enabled;
    }

    public boolean isSchedule7Enabled() {
        if (clickCollect.schedule_7_start == null || clickCollect.schedule_7_end == null)
            return false;
        return clickCollect.schedule_7_enabled;
    }

    /**
     * Copies one row from a fixed column layout: 0 id, 1 name, 2 promo image, 3 address, 4 and 5
     * coordinates, 6 and 7 the first two schedules, 14 to 16 phone, fax and email, 17 manager
     * image, 18 manager name. Columns 8 to 13 are not read, and Schedule_3 to Schedule_8 and
     * clickCollect keep whatever they held before.
     */
    public void populateFromCursor(Cursor item) {
        StoreID = item.getInt(0);
        Name = item.getString(1);
        Address = item.getString(3);
        Location_Lat = item.getString(4);
        Location_Lng = item.getString(5);
        Schedule_1 = item.getString(6);
        Schedule_2 = item.getString(7);
        Phone = item.getString(14);
        Fax = item.getString(15);
        Email = item.getString(16);
        // ImagePromo comes from column 2, out of order with the reads around it; the index, not
        // the statement order, must match the query's columns.
        ImagePromo = item.getString(2);
        Manager_Name = item.getString(18);
        Manager_Image = item.getString(17);

        // These three have no column in the row, so they are reset rather than carried over from
        // any earlier Gson fill of the same object.
        ImageMap = null;
        StoreCode = null;
        Sort = 0;
    }

    /**
     * Returns the store name, so the object can be shown directly wherever toString is used for
     * display.
     */
    @Override
    public String toString() {
        return Name;
    }
}
