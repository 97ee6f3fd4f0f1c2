/*
 * Lays out screens on a 360×640 dp xxhdpi phone with native graphics and checks what a user would
 * actually see. Geometry checks confirm that the save-preset dialogs of the single, multiple and
 * sweep screens keep Cancel and Done inside the window at full text height. Pixel checks on the
 * notes screen confirm that the tuning spinner's selected text is drawn over pixels of a different
 * colour.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The layouts as a phone shows them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Cancel and Done of a shown save dialog lie inside its window, each as tall as its text needs. */
    static void buttonsFit(Dialog dialog) {
        // Idles the main looper so the dialog is laid out before its sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();
        for (int id : new int[] {R.id.tv_cancel, R.id.tv_done}) {
            TextView button = window.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // The button's top in the window plus its height must not pass the decor's height, or
            // its bottom would be clipped.
            assertTrue(button.getText() + " ends inside the window", at[1] + button.getHeight() <= window.getHeight());
            // The height must fit the top padding, one text line and the bottom padding.
            assertTrue(button.getText() + " is not cut", button.getHeight()
                    >= button.getPaddingTop() + button.getLineHeight() + button.getPaddingBottom());
        }
        // Dismissed so each following dialog is checked on its own.
        dialog.dismiss();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheSaveDialogsShowTheirButtonsAndTheTuningCanBeRead() throws Exception {
        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        single.findViewById(R.id.lin_savePreset).performClick();
        buttonsFit(single.saveDialog);
        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        multiple.findViewById(R.id.lin_savePreset).performClick();
        buttonsFit(multiple.savePresetDialog);
        Sweep_Generator_Activity sweep = Screens.<Sweep_Generator_Activity>openFromHome(R.id.home_sweep).get();
        sweep.findViewById(R.id.lin_savePreset).performClick();
        buttonsFit(sweep.saveDialog);

        Musical_Notes_Activity notes = Screens.<Musical_Notes_Activity>openFromHome(R.id.home_notes).get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = notes.getWindow().getDecorView();
        // Draws the whole decor into a bitmap so the pixels under the spinner's selected view can
        // be read.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        TextView tuning = (TextView) ((Spinner) notes.findViewById(R.id.spinner)).getSelectedView();
        int[] at = new int[2];
        tuning.getLocationInWindow(at);
        int ink = tuning.getCurrentTextColor();
        int text = 0;
        int contrasting = 0;
        // Scans every pixel inside the selected view's rectangle in the window.
        for (int y = at[1]; y < at[1] + tuning.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + tuning.getWidth(); x++) {
                int pixel = screen.getPixel(x, y);
                // Sum of the RGB channel differences from the text colour. Under 100 counts as ink
                // and anything else as other: white against black ink is 765 away.
                int distance = Math.abs(Color.red(pixel) - Color.red(ink)) + Math.abs(Color.green(pixel) - Color.green(ink))
                        + Math.abs(Color.blue(pixel) - Color.blue(ink));
                if (distance < 100) {
                    text++;
                } else {
                    contrasting++;
                }
            }
        }
        // Both counts must be nonzero. Text drawn in the same colour as everything around it would
        // give no other pixels, and missing text would give no ink.
        assertTrue("the tuning's text stands on a contrasting colour: " + text + " text, " + contrasting + " other pixels",
                text > 0 && contrasting > 0);
    }
}
