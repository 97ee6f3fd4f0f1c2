/*
 * Wraps a compiled SQLiteStatement so it can be bound through the inherited forwarding methods and
 * then run as an insert or an update/delete.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import supportdb.SupportStatement;

public class SqliteStatementAdapter extends SqliteProgramBinder implements SupportStatement {
    /**
     * Same object passed to super, kept here with its concrete type for the execute calls.
     */
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
