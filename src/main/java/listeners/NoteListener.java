package listeners;

/**
 * Told when a note row is played (play true) or stopped (play false).
 */
public interface NoteListener {
    void onPlayNote(String note, double frequency, boolean play);
}
