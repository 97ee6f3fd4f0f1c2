package settings;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;

/**
 * Volume and balance values the screens and the volume dialog share while the app runs, the log
 * wrapper, and the note labels of the musical notes list.
 */
public class VolumeSettings {
    public static int volume;
    public static int balance;
    public static float inverseBalance;
    public static int leftGain;
    public static int volume1;
    public static int volume2;
    public static int volume3;
    public static int leftBalance1;
    public static int leftBalance2;
    public static int leftBalance3;
    public static int rightGain1;
    public static int rightGain2;
    public static int rightGain3;
    public static int volumeLevel;
    public static int leftBalance;
    public static int rightBalance;

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    /** A note with a one-digit octave, such as "C4": the octave is written small, below the line. */
    public static SpannableStringBuilder naturalNote(String label) {
        return noteLabel(label, 1, false);
    }

    /** A sharp and its flat twin, such as "C4#/D4b": octaves below the line, # and b above it. */
    public static SpannableStringBuilder sharpNote(String label) {
        return noteLabel(label, 1, true);
    }

    /** naturalNote for a two-digit octave, such as "C10". */
    public static SpannableStringBuilder naturalNoteWide(String label) {
        return noteLabel(label, 2, false);
    }

    /** sharpNote for a two-digit octave, such as "C10#/D10b". */
    public static SpannableStringBuilder sharpNoteWide(String label) {
        return noteLabel(label, 2, true);
    }

    private static SpannableStringBuilder noteLabel(String label, int octaveDigits, boolean sharp) {
        SpannableStringBuilder text = new SpannableStringBuilder(label);
        small(text, 1, 1 + octaveDigits, new SubscriptSpan());
        if (sharp) {
            // Letter, octave, '#', '/', letter, octave, 'b'.
            int second = 3 + octaveDigits;
            small(text, 1 + octaveDigits, 2 + octaveDigits, new SuperscriptSpan());
            small(text, second + 1, second + 1 + octaveDigits, new SubscriptSpan());
            small(text, second + 1 + octaveDigits, second + 2 + octaveDigits, new SuperscriptSpan());
        }
        return text;
    }

    private static void small(SpannableStringBuilder text, int start, int end, Object position) {
        text.setSpan(position, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
