package sound;

/**
 * The four waveforms a tone can have. Their order is fixed: the tone threads and WaveFormView
 * index tables by ordinal.
 */
public enum WaveShape {
    SINE,
    SQUARE,
    SAWTOOTH,
    TRIANGLE
}
