package supportdb;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * A SQLite database as its callers use it: statements, queries that bind their own arguments,
 * and transactions.
 */
public interface SupportDatabase extends Closeable {
    SupportStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    Cursor rawQueryText(String sql);

    Cursor rawQuery(SupportQuery query);

    Cursor rawQueryWithSignal(SupportQuery query, CancellationSignal cancellationSignal);

    void execSql(String sql);

    void execSqlWithArgs(String sql, Object[] args);

    boolean isOpen();

    String getPath();

    List getAttachedDbs();

    @Override
    void close();
}
