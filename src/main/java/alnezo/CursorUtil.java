/*
 * Closes a cursor, ignoring null and any exception from close().
 */
package alnezo;

import android.database.Cursor;

public class CursorUtil {

    public static void closeCursor(Cursor cursor) {
        closeQuietly(cursor);
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
