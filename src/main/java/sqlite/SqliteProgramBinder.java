/*
 * Lets SupportQuery and statement code bind values through the SupportProgram interface by
 * forwarding each call to one SQLiteProgram, which may be a query or a compiled statement.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import supportdb.SupportProgram;

public class SqliteProgramBinder implements SupportProgram {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Indexes are 1-based, following SQLite parameter numbering.
     */
    @Override
    public void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public void close() {
        this.program.close();
    }

    @Override
    public void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }
}
