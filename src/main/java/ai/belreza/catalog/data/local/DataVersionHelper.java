/*
 * Keeps version numbers in the provider's version table, keyed by item type and item id.
 * getVersion reads the version for one type and id, updateVersion inserts a row, and setVersion
 * rewrites the version of every row of a type while also recording it in map.
 */
package ai.belreza.catalog.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

public class DataVersionHelper {

    public interface VERSION {
        String[] SELECTED_COLUMNS = new String[]{
                DbContract.VersionEntry._ID,
                "item_type",
                "item_id",
                "version"
        };
    }

    /**
     * Holds the last version passed to setVersion for each type; it is static, so the whole
     * process shares it.
     */
    public static HashMap<String, Integer> map = new HashMap<>(4);

    /**
     * Returns -1 when no row, or more than one row, matches both id and type.
     */
    public static int getVersion(Context context, String type, int id) {
        String[] columns = new String[]{
                DbContract.VersionEntry._ID,
                "version"
        };
        String selection = "item_id = ? AND item_type = ?";
        String[] args = new String[]{
                Integer.toString(id),
                type
        };
        Cursor cursor = context.getContentResolver().query(
                DbContract.VersionEntry.CONTENT_URI,
                columns,
                selection,
                args,
                null
        );
        int version = -1;
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            version = cursor.getInt(1);
        }
        if (cursor != null) cursor.close();
        return version;
    }

    /**
     * Updates every row with this type and returns how many changed; with no such rows it returns
     * 0 and inserts nothing, though map is still updated first.
     */
    public static int setVersion(Context context, String type, int version) {
        map.put(type, version);
        String selection = "item_type = ?";
        ContentValues values = new ContentValues();
        values.put("version", version);
        return context.getContentResolver().update(
                DbContract.VersionEntry.CONTENT_URI,
                values,
                selection, new String[]{type}
        );
    }


    /**
     * Inserts a new row for type and id and returns the URI the provider gives for it, or null if
     * the insert fails; it issues no update.
     */
    public static Uri updateVersion(Context context, String type, int id, int version) {
        ContentValues values = new ContentValues();
        values.put("item_type", type);
        values.put("item_id", id);
        values.put("version", version);
        return context.getContentResolver().insert(DbContract.VersionEntry.CONTENT_URI, values);
    }
}
