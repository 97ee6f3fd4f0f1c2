package listeners;

/**
 * Told when a sweep preset row is played (play true) or stopped (play false). loop is "true" or
 * "false" and wave the stored waveform index.
 */
public interface SweepPresetListener {
    void onPlaySweep(String start, String end, String duration, String loop, String wave, boolean play);
}
