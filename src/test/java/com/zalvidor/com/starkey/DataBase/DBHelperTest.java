/*
 * Exercises the database helper against its bundled "Starkey" database file. Rows go in through
 * insertDataInTables, are looked up with checkIfRecordExists, changed with updateData and read
 * back through getQuestionSet and its listData field. The photo-block change is then checked by
 * opening the file directly, so that assertion does not depend on the helper's own read path.
 */
package com.zalvidor.com.starkey.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Builds one pod-screen row in which only the id, pod code and screen name vary, so two rows
     * differ in exactly those columns.
     */
    private static ContentValues screen(String id, String code, String screenName) {
        ContentValues values = new ContentValues();
        values.put("PodScreenID", id);
        values.put("PodCode", code);
        values.put("PodName", "Tooling");
        values.put("ScreenName", screenName);
        values.put("BlockType", "IMAGE");
        return values;
    }

    @Test
    public void bundledDatabaseStoresFindsUpdatesAndReadsPodScreens() {
        // Clearing the static dbHelper field lets getDBHelper below build its helper for this
        // run's application context instead of keeping one from an earlier test.
        ReflectionHelpers.setStaticField(DBHelper.class, "dbHelper", null);
        Context context = RuntimeEnvironment.getApplication();
        DBHelper db = DBHelper.getDBHelper(context);
        assertTrue(context.getDatabasePath("Starkey").exists());

        db.insertDataInTables("STARKEY_PODSCREENS", screen("S1", "P06", "Moulds"));
        db.insertDataInTables("STARKEY_PODSCREENS", screen("S2", "P07", "Shells"));
        // For STARKEY_PODSCREENS the lookup key is the pod code: P06 was inserted and P01 never
        // was.
        assertTrue(db.checkIfRecordExists("STARKEY_PODSCREENS", "P06"));
        assertFalse(db.checkIfRecordExists("STARKEY_PODSCREENS", "P01"));

        // The update is matched on pod code P06, so only S1's screen name changes, from Moulds to
        // Tools.
        db.updateData("STARKEY_PODSCREENS", screen("S1", "P06", "Tools"), "P06");
        assertEquals("Tools", db.getQuestionSet().getScreenname());
        db.getQuestionSet();
        // After a second call, listData still holds one row, the updated S1, although S2 was also
        // inserted.
        assertEquals(1, db.listData.size());
        Question row = db.listData.get(0);
        assertEquals("S1", row.getPodscreenid());
        assertEquals("P06", row.getPodcode());
        assertEquals("Tooling", row.getPodname());
        assertEquals("Tools", row.getScreenname());
        assertEquals("IMAGE", row.getBlocktype());

        ContentValues photo = screen("B9", "P06", "Moulds");
        photo.put("PhotoURL", "p06ci009.jpg");
        db.insertDataInTables("STARKEY_PHOTOBLOCK", photo);
        // In STARKEY_PHOTOBLOCK the key is PodScreenID instead: B9 matches and B1 does not, even
        // though B9 shares pod code P06 with S1.
        assertTrue(db.checkIfRecordExists("STARKEY_PHOTOBLOCK", "B9"));
        assertFalse(db.checkIfRecordExists("STARKEY_PHOTOBLOCK", "B1"));
        photo.put("PhotoURL", "p06ci010.jpg");
        db.updateData("STARKEY_PHOTOBLOCK", photo, "B9");
        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("Starkey").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor stored = file.rawQuery("SELECT PhotoURL FROM STARKEY_PHOTOBLOCK WHERE PodScreenID = ?", new String[]{"B9"});
        assertTrue(stored.moveToFirst());
        assertEquals("p06ci010.jpg", stored.getString(0));
        stored.close();
        file.close();
    }
}
