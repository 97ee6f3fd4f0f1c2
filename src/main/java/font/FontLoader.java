package font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font resource (res/font) as a Typeface. Its package is not called "fonts": a fonts/
 * folder at the head of the class path hides the font files Robolectric's native runtime loads.
 */
public class FontLoader {
    public static Typeface getFont(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }
}
