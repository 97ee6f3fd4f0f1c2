package models;

import android.text.SpannableStringBuilder;

/**
 * One row of the notes list: the styled note label and its frequency in Hz.
 */
public class NoteItem {
    private final SpannableStringBuilder text;
    private final double frequency;

    public NoteItem(SpannableStringBuilder text, double frequency) {
        this.text = text;
        this.frequency = frequency;
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public double getFrequency() {
        return frequency;
    }
}
