/*
 * Runs SqliteDatabaseAdapter over an in-memory SQLiteDatabase. It creates a table, inserts two
 * rows with one compiled statement inside a committed transaction, and reads back through a
 * SupportQuery that binds its own argument. It then checks that an insert in an uncommitted
 * transaction is rolled back, and closes the database.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import supportdb.SupportDatabase;
import supportdb.SupportProgram;
import supportdb.SupportQuery;
import supportdb.SupportStatement;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseAdapterTest {

    @Test
    public void statementsQueriesAndTransactionsGoThroughTheAdapter() {
        // SQLiteDatabase.create(null) gives an in-memory database, so each run starts with an
        // empty table.
        SupportDatabase db = new SqliteDatabaseAdapter(SQLiteDatabase.create(null));
        db.execSql("CREATE TABLE tone (name TEXT, hz INTEGER)");

        db.beginTransaction();
        SupportStatement insert = db.compileStatement("INSERT INTO tone VALUES (?, ?)");
        insert.bindString(1, "A4");
        insert.bindLong(2, 440);
        // executeInsert returns the new rowid, which counts up from 1 in a fresh table.
        assertEquals(1, insert.executeInsert());
        // The same compiled statement is reused: the new bindings replace the old ones before the
        // second insert.
        insert.bindString(1, "C5");
        insert.bindLong(2, 523);
        assertEquals(2, insert.executeInsert());
        db.setTransactionSuccessful();
        db.endTransaction();
        assertFalse(db.inTransaction());

        SupportQuery above = new SupportQuery() {
            @Override
            public String getSql() {
                return "SELECT name FROM tone WHERE hz > ? ORDER BY hz";
            }

            @Override
            public void bindTo(SupportProgram program) {
                // Only the 523 Hz row passes hz > 450; the 440 Hz row is excluded, so one row is
                // expected.
                program.bindLong(1, 450);
            }
        };
        try (Cursor cursor = db.rawQuery(above)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("C5", cursor.getString(0));
        }

        db.beginTransaction();
        // setTransactionSuccessful is not called before endTransaction here, so this row must not
        // persist.
        db.execSqlWithArgs("INSERT INTO tone VALUES (?, ?)", new Object[] {"E5", 659});
        db.endTransaction();
        try (Cursor cursor = db.rawQueryText("SELECT COUNT(*) FROM tone")) {
            cursor.moveToFirst();
            assertEquals("a transaction not marked successful leaves nothing", 2, cursor.getInt(0));
        }
        db.close();
        assertFalse(db.isOpen());
    }
}
