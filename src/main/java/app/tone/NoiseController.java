/*
 * Controls the noise generator. start() creates a NoiseThread, passes it the stored frequency,
 * waveform and booster flag, and runs it. stop() halts the thread and forgets it.
 * setBoosterEnabled only stores the flag for the next start(). setStereoGain only reaches a thread
 * that is already running, and its values are not kept here.
 */
package app.tone;

import sound.WaveShape;

public class NoiseController {
    public NoiseThread thread;
    public float volume = 1f;
    public float leftGain = 1.0f;
    public float rightGain = 1.0f;

    public WaveShape waveform;
    public boolean boosterEnabled = false;

    public double frequency = 0.0f;

    public NoiseController start() {
        if (thread == null) {
            thread = new NoiseThread(this);
            thread.setFrequency(frequency);
            thread.setWaveform(waveform);
            thread.setBoosterEnabled(boosterEnabled);
            thread.start();
        }
        return this;
    }

    /**
     * NoiseThread.stopPlayback calls this with null, so the controller drops a thread that is
     * shutting down.
     */
    public void setThread(NoiseThread noiseThread) {
        this.thread = noiseThread;
    }

    public void setBoosterEnabled(boolean enabled) {
        this.boosterEnabled = enabled;
    }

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
