package supportdb;

/**
 * A compiled statement that writes: it returns the new row id or the number of rows changed.
 */
public interface SupportStatement extends SupportProgram {
    long executeInsert();

    int executeUpdateDelete();
}
