package listeners;

/**
 * Told when a three-channel preset row is played (play true) or stopped (play false). Waveforms
 * are the indexes 0..3 as stored.
 */
public interface BinauralPresetListener {
    void onPlayPreset(String frequency1, String frequency2, String frequency3, String waveform1, String waveform2,
                      String waveform3, boolean play);
}
