/*
 * Controls the four-shape waveform tone. start() builds a WaveformToneThread, copies in frequency,
 * waveform and booster, and starts it. Later frequency, waveform and volume changes are forwarded
 * while the thread exists. The booster flag is only kept for the next start, and setStereoGain
 * reaches only a live thread. stop() halts playback and clears the reference so start() can build
 * a new thread.
 */
package app.tone;

import sound.WaveShape;

public class WaveformToneController {
    public WaveformToneThread thread;
    public float volume = 1f;
    public WaveShape waveform;
    public boolean boosterEnabled = false;

    public double frequency = 0.0f;

    public WaveformToneController start() {
        if (thread == null) {
            thread = new WaveformToneThread(this);
            thread.setFrequency(frequency);
            thread.setWaveform(waveform);
            thread.setBoosterEnabled(boosterEnabled);
            thread.start();
        }
        return this;
    }

    /**
     * Converts a percentage to a gain, so 25 becomes 0.25f, and sets both channels to it on a live
     * track.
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
    public void setThread(WaveformToneThread waveformToneThread) {
        this.thread = waveformToneThread;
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
     * Reaches only a running thread, and the values are not stored here.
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
