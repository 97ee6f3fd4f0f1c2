/*
 * Plays a two-channel tone on a streaming 16-bit stereo AudioTrack at 44100 Hz. The left channel
 * sits at frequency minus offsetHz and the right at frequency plus offsetHz, so the two differ by
 * twice the offset. The setters run on other threads, and the loop rereads frequency and offset at
 * the top of each chunk, so changes land within one chunk. After stopPlayback the loop ends and
 * releases the track, and the object cannot play again.
 */
package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import sound.WaveShape;

public class BeatToneThread extends Thread {
    public BeatToneController controller;
    /**
     * Used both to configure the track and to turn frequencies into per-sample phase steps.
     */
    public int sampleRate = 44100;
    public int bufferSize;
    public AudioTrack audioTrack;
    public float gain = 1.0f;

    public double frequency = 440.0f;
    public WaveShape waveform = WaveShape.SINE;
    public double offsetHz = 4;

    /**
     * Volatile so that the loop sees the false written by stopPlayback from another thread.
     */
    public volatile boolean running = true;

    public BeatToneThread(BeatToneController controller) {
        this.controller = controller;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    public void setOffset(double offsetHz) {
        this.offsetHz = offsetHz;
    }

    public void setGain(float g) {
        this.gain = g;
        // Applies the same gain to both channels, leaving the left/right detuning as the only
        // difference between them.
        audioTrack.setStereoVolume(this.gain, this.gain);
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public void setWaveform(WaveShape waveform) {
        this.waveform = waveform;
    }

    public void stopPlayback() {
        this.running = false;
        // The loop exits on its running check after the current chunk's write returns.
        interrupt();
    }

    @Override
    public void run() {
        super.run();

        // fixed chunk of interleaved left/right samples
        short[] samples = new short[820];

        double phase = 0.0f;
        double phaseLeft = 0.0f;

        audioTrack.play();
        while (running) {
            // left and right channels are detuned by the offset in opposite directions
            double deltaLeft = (float) (frequency - offsetHz) / sampleRate;
            // Phase is counted in cycles. With 440 Hz and a 4 Hz offset, the left phase advances
            // 436/44100 ≈ 0.00989 per sample and the right 444/44100 ≈ 0.01007.
            double deltaRight = (float) (frequency + offsetHz) / sampleRate;
            // 820 shorts hold 410 stereo frames, about 9.3 ms at 44100 Hz, with even indices left
            // and odd indices right.
            for (int i = 0; i < 820; i += 2) {

                // The mapping turns the enum ordinal into a case number. Only SINE maps to 1, so
                // any other shape writes nothing and the slot keeps whatever it held before.
                switch(BeatToneThread.BeatWaveformMapping.waveformIndexMap[waveform.ordinal()]) {
                    case 1: {
                        try {
                            // A peak of 12000 stays well inside the ±32767 range of a short.
                            samples[i] = (short) (12000 * Math.sin(2 * Math.PI * phaseLeft));
                            samples[i + 1] = (short) (12000 * Math.sin(2 * Math.PI * phase));
                        }
                        catch (Exception e){
                            break;
                        }

                        break;
                    }
                }

                // Both phases advance once per frame, even when no sample was written, so they
                // keep growing without wrapping; sine's periodicity makes that inaudible.
                phaseLeft += deltaLeft;
                phase += deltaRight;
            }
            // In MODE_STREAM this write blocks until the data is queued, which paces the loop at
            // the playback rate.
            audioTrack.write(samples, 0, 820);
        }

        // Stop and release run only on this thread after the loop exits, so the track is freed
        // once.
        audioTrack.stop();
        audioTrack.release();
    }

    /**
     * Built once when the class loads. Unmapped shapes stay 0, and the NoSuchFieldError catch lets
     * loading succeed if SINE is absent at run time.
     */
    public abstract static class BeatWaveformMapping {
        public static final int waveformIndexMap[] = new int[WaveShape.values().length];
        static {
            try {
                waveformIndexMap[WaveShape.SINE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
        }
    }
}
