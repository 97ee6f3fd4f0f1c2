/*
 * Controls a two-channel detuned tone. The controller stores offset, frequency, waveform and
 * volume, and forwards each change to a BeatToneThread while one is running. start() builds the
 * thread and copies every stored value into it before starting it, so settings made earlier take
 * effect at launch. stop() ends playback and drops the reference, so the next start() builds a
 * fresh thread.
 */
package app.tone;

import sound.WaveShape;

public class BeatToneController {
    public BeatToneThread thread;
    /**
     * Linear gain derived from a percentage by setVolume.
     */
    public float volume = 1.0f;

    public double frequency = 0.0f;
    public WaveShape waveform = WaveShape.SINE;
    public double offsetHz;

    public BeatToneController start() {
        if (thread == null) {
            thread = new BeatToneThread(this);
            thread.setOffset(offsetHz);
            thread.setFrequency(frequency);
            thread.setWaveform(waveform);
            thread.setGain(volume);
            thread.start();
        }
        return this;
    }

    public void setOffset(double offsetHz) {
        this.offsetHz = offsetHz;
        if (thread != null) {
            thread.setOffset(offsetHz);
        }
    }

    /**
     * Converts a percentage to a gain, so 75 becomes 0.75f, and applies it to a live track at
     * once.
     */
    public void setVolume(int volume) {
        this.volume = volume / 100f;
        if (thread != null) {
            thread.setGain(this.volume);
        }
    }

    public void setFrequency(double volume) {
        this.frequency = volume;
        if (thread != null) {
            thread.setFrequency(volume);
        }
    }

    public void setWaveform(WaveShape waveform) {
        this.waveform = waveform;
        if (thread != null) {
            thread.setWaveform(waveform);
        }
    }

    /**
     * Clearing the field lets start() create a new thread, because a Thread that has finished
     * cannot be started again.
     */
    public void stop() {
        if (thread != null) {
            thread.stopPlayback();
            thread = null;
        }
    }
}
