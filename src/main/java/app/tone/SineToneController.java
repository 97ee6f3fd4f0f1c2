/*
 * Controls a stereo sine tone. The controller stores frequency, waveform, volume and the booster
 * flag. start() builds a SineToneThread, copies in frequency, waveform and booster, and runs it.
 * Frequency, waveform and volume changes go straight to a running thread. setBoosterEnabled only
 * stores the flag for the next start, and setStereoGain only reaches a running thread. stop() ends
 * playback and clears the reference so start() can build anew.
 */
package app.tone;

import sound.WaveShape;

public class SineToneController {
    public SineToneThread thread;
    public float volume = 1f;
    public WaveShape waveform;
    public boolean boosterEnabled = false;

    public double frequency = 0.0f;

    public SineToneController start() {
        if (thread == null) {
            thread = new SineToneThread(this);
            thread.setFrequency(frequency);
            thread.setWaveform(waveform);
            thread.setBoosterEnabled(boosterEnabled);
            thread.start();
        }
        return this;
    }

    /**
     * Converts a percentage to a gain, so 50 becomes 0.5f, and applies it equally to both
     * channels.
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

    /**
     * The thread's stopPlayback calls this with null to detach itself.
     */
    public void setThread(SineToneThread sineToneThread) {
        this.thread = sineToneThread;
    }

    public void setWaveform(WaveShape waveform) {
        this.waveform = waveform;
        if (thread != null) {
            thread.setWaveform(waveform);
        }
    }

    public void setBoosterEnabled(boolean enabled) {
        this.boosterEnabled = enabled;
    }

    /**
     * Per-channel gains go only to a running thread and are not remembered here.
     */
    public void setStereoGain(float leftGain, float rightGain) {
        if (thread != null) {
            thread.setStereoGain(leftGain, rightGain);
        }
    }

    public void stop() {
        if (thread != null) {
            thread.stopPlayback();
            thread = null;
        }
    }
}
