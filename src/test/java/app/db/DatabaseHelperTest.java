/*
 * Verifies that DatabaseHelper's singleton opens a database holding exactly the three expected app
 * tables, and that a second getInstance returns the same database.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void legacyDatabaseOpensWithItsTables() {
        // Clearing both static fields forces a fresh open, so a database left by another test in
        // the same process cannot satisfy the check.
        DatabaseHelper.instance = null;
        DatabaseHelper.database = null;

        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();

        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name",
                new String[]{"table"})) {
            while (c.moveToNext()) {
                // Tables that SQLite and Android create for themselves, such as sqlite_sequence
                // and android_metadata, are skipped, so only app tables are compared.
                if (!c.getString(0).startsWith("android_") && !c.getString(0).startsWith("sqlite_")) {
                    tables.add(c.getString(0));
                }
            }
        }
        // The query orders by name, so the expected list must be in alphabetical order.
        assertEquals(List.of("categories", "collections", "myvault"), tables);
        // The second call must return the same database, showing that the open result is cached.
        assertEquals(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase(), db);
    }
}
