package listeners;

/**
 * Told when a single-tone preset row is played (play true) or stopped (play false).
 */
public interface SinglePresetListener {
    void onPlaySingle(String frequency, int waveform, boolean play);
}
