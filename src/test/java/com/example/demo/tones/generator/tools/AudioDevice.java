package com.example.demo.tones.generator.tools;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Test shadow of AudioTrack standing in for the audio device: it keeps the 16-bit stereo samples
 * written to it, blocks each write for the time the device would take to play it, and keeps the
 * channel levels last set.
 */
@Implements(AudioTrack.class)
public class AudioDevice extends ShadowAudioTrack {
    static {
        // The tone threads log every frame; those logs are not kept.
        ShadowLog.setCaptureLogsEnabled(false);
    }

    private short[] samples = new short[44100];
    private int written;
    public volatile float left = 1f;
    public volatile float right = 1f;

    public static AudioDevice of(AudioTrack track) {
        return Shadow.extract(track);
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        try {
            synchronized (this) {
                if (written + size > samples.length) {
                    samples = Arrays.copyOf(samples, Math.max(2 * samples.length, written + size));
                }
                System.arraycopy(data, offset, samples, written, size);
                written += size;
            }
            Thread.sleep(size * 1000L / 2 / 44100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    @Implementation
    protected void native_setVolume(float left, float right) {
        this.left = left;
        this.right = right;
    }

    /** Frames written so far. */
    public synchronized int frames() {
        return written / 2;
    }

    private synchronized int written() {
        return written;
    }

    /** One channel (0 left, 1 right) of the frames from {@code from} on, waiting until {@code count} are there. */
    public short[] channel(int channel, int from, int count) throws InterruptedException {
        return read(2 * from + channel, 2, count);
    }

    /** Samples as written (for a mono track, one a frame), waiting until {@code count} from {@code from} are there. */
    public short[] samples(int from, int count) throws InterruptedException {
        return read(from, 1, count);
    }

    /** {@code count} samples, every {@code step}-th from index {@code first}, waiting until they are written. */
    private short[] read(int first, int step, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (written() <= first + step * (count - 1)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the tone stopped after " + frames() + " frames");
            }
            Thread.sleep(20);
        }
        short[] out = new short[count];
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                out[i] = samples[first + step * i];
            }
        }
        return out;
    }

    /** Frequency in Hz from the rising crossings of a channel's middle level. */
    public static double frequency(short[] channel) {
        int middle = (max(channel) + min(channel)) / 2;
        int first = -1;
        int last = -1;
        int cycles = -1;
        for (int i = 1; i < channel.length; i++) {
            if (channel[i - 1] < middle && channel[i] >= middle) {
                if (first < 0) {
                    first = i;
                }
                last = i;
                cycles++;
            }
        }
        return cycles <= 0 ? 0 : cycles * 44100.0 / (last - first);
    }

    public static int max(short[] channel) {
        int max = Short.MIN_VALUE;
        for (short s : channel) {
            max = Math.max(max, s);
        }
        return max;
    }

    public static int min(short[] channel) {
        int min = Short.MAX_VALUE;
        for (short s : channel) {
            min = Math.min(min, s);
        }
        return min;
    }
}
