package supportdb;

/**
 * A query with no arguments to bind.
 */
public class SimpleQuery implements SupportQuery {
    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportProgram program) {
    }
}
