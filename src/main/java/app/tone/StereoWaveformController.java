/*
 * Controls the four-shape stereo generator. start() creates a StereoWaveformThread, copies in
 * frequency, waveform and booster, and runs it. Frequency, waveform and volume changes are
 * forwarded while a thread exists. The booster flag is only stored for the next start, and
 * setStereoGain reaches only a live thread. stop() halts playback and clears the reference so a
 * fresh thread can be built.
 */
package app.tone;

import sound.WaveShape;

public class StereoWaveformController {
    public StereoWaveformThread thread;
    public float volume = 1f;
    public WaveShape waveform;
    public boolean boosterEnabled = false;

    public double frequency = 0.0f;

    public StereoWaveformController start() {
        if (thread == null) {
            thread = new StereoWaveformThread(this);
            thread.setFrequency(frequency);
            thread.setWaveform(waveform);
            thread.setBoosterEnabled(boosterEnabled);
            thread.start();
        }
        return this;
    }

    /**
     * Converts a percentage to a gain, so 80 becomes 0.8f. The thread applies it to every channel
     * alike.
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
     * The thread's stopPlayback passes null here to detach itself.
     */
    public void setThread(StereoWaveformThread waveformToneThread) {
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
     * Forwarded only to a running thread; the gains are not stored.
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
