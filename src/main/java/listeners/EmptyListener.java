package listeners;

/**
 * Told by a preset list when its last row has been deleted.
 */
public interface EmptyListener {
    void onEmpty();
}
