/*
 * Implements the SupportDatabase interface on top of one Android SQLiteDatabase, passing
 * transactions, SQL execution, state queries and close straight through to it. Queries go through
 * rawQueryWithFactory with no selection arguments; the cursor factory instead lets the
 * SupportQuery bind its own arguments to the compiled SQLiteQuery through SqliteProgramBinder.
 * Compiled statements come back wrapped in SqliteStatementAdapter, so callers only ever see the
 * support interfaces.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;

import java.util.List;

import supportdb.SimpleQuery;
import supportdb.SupportDatabase;
import supportdb.SupportQuery;
import supportdb.SupportStatement;

public class SqliteDatabaseAdapter implements SupportDatabase {
    /**
     * Entries line up with SQLiteDatabase's conflict constants CONFLICT_NONE (0) through
     * CONFLICT_REPLACE (5), so an algorithm code indexes its clause text, e.g. 4 gives " OR IGNORE
     * ".
     */
    public static final String[] CONFLICT_CLAUSES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ",
            " OR IGNORE ", " OR REPLACE "};
    public final SQLiteDatabase database;
    /**
     * Empty argument array for rawQueryWithFactory, since values are bound inside the cursor
     * factory instead.
     */
    public static final String[] NO_ARGS = new String[0];

    public SqliteDatabaseAdapter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] args) {
        this.database.execSQL(sql, args);
    }

    @Override
    public Cursor rawQueryWithSignal(final SupportQuery supportQuery, CancellationSignal cancellationSignal) {
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Binding runs as the cursor is created, before any row is read, so parameter
                // values come from the SupportQuery rather than a string array.
                supportQuery.bindTo(new SqliteProgramBinder(query));
                return new SQLiteCursor(driver, editTable, query);
            }
        }, supportQuery.getSql(), NO_ARGS, null, cancellationSignal);
    }

    @Override
    public Cursor rawQuery(final SupportQuery supportQuery) {
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                supportQuery.bindTo(new SqliteProgramBinder(query));
                return new SQLiteCursor(driver, editTable, query);
            }
        }, supportQuery.getSql(), NO_ARGS, null);
    }

    @Override
    public Cursor rawQueryText(String sql) {
        // Plain SQL is wrapped in SimpleQuery so it takes the same factory path as any other
        // query.
        return this.rawQuery(new SimpleQuery(sql));
    }

    /**
     * Identity check: true only for the exact SQLiteDatabase object given to the constructor.
     */
    public boolean isWrapping(SQLiteDatabase db) {
        return this.database == db;
    }

    @Override
    public void close() {
        this.database.close();
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public List getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public void execSql(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public SupportStatement compileStatement(String sql) {
        return new SqliteStatementAdapter(this.database.compileStatement(sql));
    }

    @Override
    public String getPath() {
        return this.database.getPath();
    }

    @Override
    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }
}
