package settings;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeSettingsTest {

    /** The label with each styled part in brackets: _ below the line, ^ above it. */
    static String marked(SpannableStringBuilder text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String mark = text.getSpans(i, i + 1, SubscriptSpan.class).length > 0 ? "_"
                    : text.getSpans(i, i + 1, SuperscriptSpan.class).length > 0 ? "^" : "";
            out.append(mark.isEmpty() ? String.valueOf(text.charAt(i)) : mark + text.charAt(i));
        }
        return out.toString();
    }

    @Test
    public void noteLabelsKeepTheirTextAndStyleOctavesAndAccidentals() {
        assertEquals("C_4", marked(VolumeSettings.naturalNote("C4")));
        assertEquals("C_4^#/D_4^b", marked(VolumeSettings.sharpNote("C4#/D4b")));
        assertEquals("C_1_0", marked(VolumeSettings.naturalNoteWide("C10")));
        assertEquals("C_1_0^#/D_1_0^b", marked(VolumeSettings.sharpNoteWide("C10#/D10b")));
        assertEquals("C10#/D10b", VolumeSettings.sharpNoteWide("C10#/D10b").toString());
    }
}
