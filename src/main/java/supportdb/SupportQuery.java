package supportdb;

/**
 * A query's SQL and the arguments it binds onto the compiled program.
 */
public interface SupportQuery {
    String getSql();

    void bindTo(SupportProgram program);
}
