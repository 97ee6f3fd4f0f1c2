/*
 * Opens each tone screen from Home and works its sliders, buttons, fields and lists as a user
 * would. Each result is checked both in the shown text and in the samples that the screen's audio
 * track writes. The AudioDevice shadow records what each AudioTrack plays: playing reads the left
 * channel, AudioDevice.frequency judges the pitch and assertShape judges the wave shape. A
 * screen's controller exposes a thread field that is null once its tone has stopped, and the tests
 * check stops through that field. Timers and held-button steps run only when the main looper is
 * idled, so the tests alternate short real sleeps with idle calls.
 */
package com.example.demo.tones.generator.tools;

import static app.tone.ToneEngineTest.FRAMES;
import static app.tone.ToneEngineTest.assertShape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sound.WaveShape;

/** The tone screens, used from Home as a person would, checked by the samples they play. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class ToneScreensTest {

    /** The slider position the screens show as {@code hz}: their scale rounds down. */
    static int progressFor(int hz) {
        // Inverts the screens' logarithmic scale and takes the ceiling rather than the floor, so a
        // screen that rounds its shown value down lands on hz instead of hz minus one.
        double scale = Single_Oscillation_Activity.logFrequencyScale;
        return (int) Math.ceil(Math.log(hz / (Single_Oscillation_Activity.inverseFrequencyScale * 220000.0)) / scale);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // An id that is missing or not a TextView fails here, with a null pointer or a cast error.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The left channel of what a track plays from now on. */
    static short[] playing(AudioTrack track) throws InterruptedException {
        AudioDevice device = AudioDevice.of(track);
        // Starting 820 frames past the device's current count skips what was already queued, so
        // the samples reflect a setting just changed; FRAMES frames of channel 0 are returned.
        return device.channel(0, device.frames() + 820, FRAMES);
    }

    @Test
    public void singleOscillationPlaysTheChosenFrequencyAndShapeAndKeepsThem() throws Exception {
        // The controller is kept rather than just the activity, so the screen can be paused,
        // stopped and destroyed before it is reopened.
        ActivityController<Single_Oscillation_Activity> controller = Screens.openFromHome(R.id.home_single);
        Single_Oscillation_Activity single = controller.get();
        ((SeekBar) single.findViewById(R.id.seekBar)).setProgress(progressFor(1000));
        assertEquals("1000", text(single, R.id.frequencyValue));
        // The first click starts playback; plus and minus then retune the running tone one hertz
        // at a time, and each step is measured to within half a hertz.
        single.findViewById(R.id.btn_play_single).performClick();
        single.findViewById(R.id.btnPlus).performClick();
        assertEquals("1001", text(single, R.id.frequencyValue));
        assertEquals(1001, AudioDevice.frequency(playing(single.waveformController.thread.audioTrack)), 0.5);
        single.findViewById(R.id.btnMinus).performClick();
        assertEquals("1000", text(single, R.id.frequencyValue));
        assertEquals(1000, AudioDevice.frequency(playing(single.waveformController.thread.audioTrack)), 0.5);
        // Stops the tone so that each pass of the shape loop can start and stop it with a pair of
        // clicks.
        single.findViewById(R.id.btn_play_single).performClick();

        int[] icons = {R.id.iv_sine, R.id.iv_square, R.id.iv_triangle, R.id.iv_sawtooth};
        WaveShape[] shapes = {WaveShape.SINE, WaveShape.SQUARE, WaveShape.TRIANGLE, WaveShape.SAWTOOTH};
        for (int i = 0; i < icons.length; i++) {
            single.findViewById(icons[i]).performClick();
            single.findViewById(R.id.btn_play_single).performClick();
            short[] left = playing(single.waveformController.thread.audioTrack);
            // Each shape is picked while stopped, then played and measured; the 5 Hz tolerance is
            // wider than for the single-step checks above.
            assertEquals(shapes[i] + " frequency", 1000, AudioDevice.frequency(left), 5);
            assertShape(shapes[i], 12000, left);
            single.findViewById(R.id.btn_play_single).performClick();
            // Stopping must release the thread, not just silence it.
            assertNull(single.waveformController.thread);
        }
        // Fully destroys the screen, so the reopened one must get its frequency and shape from
        // saved state.
        controller.pause().stop().destroy();

        // The explicit type argument is needed because Java cannot infer it through the chained
        // get() call.
        Single_Oscillation_Activity again = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        assertEquals("1000", text(again, R.id.frequencyValue));
        again.findViewById(R.id.btn_play_single).performClick();
        short[] left = playing(again.waveformController.thread.audioTrack);
        assertEquals(1000, AudioDevice.frequency(left), 5);
        // Sawtooth is expected because it was the last icon clicked in the loop.
        assertShape(WaveShape.SAWTOOTH, 12000, left);
        again.findViewById(R.id.btn_play_single).performClick();
    }

    @Test
    public void multipleOscillationsPlaysEachChannelAtItsOwnSlider() throws Exception {
        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_1)).setProgress(progressFor(300));
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_2)).setProgress(progressFor(700));
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_3)).setProgress(progressFor(1200));
        assertEquals("300", text(multiple, R.id.frequency_value_1));
        assertEquals("700", text(multiple, R.id.frequency_value_2));
        assertEquals("1200", text(multiple, R.id.frequency_value_3));
        // Shapes are chosen before play: square on channels 1 and 2, triangle on channel 3.
        multiple.findViewById(R.id.iv_square).performClick();
        multiple.findViewById(R.id.iv_square_2).performClick();
        multiple.findViewById(R.id.iv_triangle_3).performClick();

        // All three channels play at once, each on its own generator thread and track.
        multiple.findViewById(R.id.play_btn_1).performClick();
        multiple.findViewById(R.id.play_btn_2).performClick();
        multiple.findViewById(R.id.play_btn_3).performClick();
        short[] one = playing(multiple.toneGenerator1.thread.audioTrack);
        // Slider-set tones get a tolerance of a few hertz that grows with frequency (3, 4, 6),
        // while the button steps below are held to half a hertz.
        assertEquals(300, AudioDevice.frequency(one), 3);
        assertShape(WaveShape.SQUARE, 12000, one);
        short[] two = playing(multiple.toneGenerator2.thread.audioTrack);
        assertEquals(700, AudioDevice.frequency(two), 4);
        assertShape(WaveShape.SQUARE, 12000, two);
        short[] three = playing(multiple.toneGenerator3.thread.audioTrack);
        assertEquals(1200, AudioDevice.frequency(three), 6);
        assertShape(WaveShape.TRIANGLE, 12000, three);
        // A shape picked while channel 2 plays takes effect on the running track without a
        // restart.
        multiple.findViewById(R.id.iv_sawtooth_2).performClick();
        assertShape(WaveShape.SAWTOOTH, 12000, playing(multiple.toneGenerator2.thread.audioTrack));

        // Plus on channels 1 and 3 and minus on 2 give 301, 699 and 1201.
        multiple.findViewById(R.id.btn_plus_1).performClick();
        multiple.findViewById(R.id.btn_minus_2).performClick();
        multiple.findViewById(R.id.btn_plus_3).performClick();
        assertEquals("301", text(multiple, R.id.frequency_value_1));
        assertEquals(301, AudioDevice.frequency(playing(multiple.toneGenerator1.thread.audioTrack)), 0.5);
        assertEquals(699, AudioDevice.frequency(playing(multiple.toneGenerator2.thread.audioTrack)), 0.5);
        assertEquals(1201, AudioDevice.frequency(playing(multiple.toneGenerator3.thread.audioTrack)), 0.5);

        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_1)).setProgress(progressFor(500));
        // Moving a slider while its channel plays retunes the tone too.
        assertEquals("500", text(multiple, R.id.frequency_value_1));
        assertEquals(500, AudioDevice.frequency(playing(multiple.toneGenerator1.thread.audioTrack)), 4);
        // Near 1500 Hz a step of 1 Hz can leave the slider where it was; the tone still follows the text.
        SeekBar bar = multiple.findViewById(R.id.frequency_seekbar_1);
        bar.setProgress(progressFor(1502));
        // Records the position so that it can be checked as unmoved after the next 1 Hz step.
        int unmoved = bar.getProgress();
        multiple.findViewById(R.id.btn_plus_1).performClick();
        assertEquals(unmoved, bar.getProgress());
        assertEquals("1503", text(multiple, R.id.frequency_value_1));
        assertEquals(1503, AudioDevice.frequency(playing(multiple.toneGenerator1.thread.audioTrack)), 0.5);
        // Holding plus down: setPressed(true) plus a long click start the repeat, and 40 ticks of
        // 20 ms with looper idles let the repeating steps run for about 0.8 s.
        View plus = multiple.findViewById(R.id.btn_plus_3);
        plus.setPressed(true);
        plus.performLongClick();
        for (int tick = 0; tick < 40; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Releases the button, then waits and idles once more so the stepping settles before the
        // value is read.
        plus.setPressed(false);
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
        int held = Integer.parseInt(text(multiple, R.id.frequency_value_3));
        // More than 1202 means the hold gave more than one step beyond the 1201 reached by the
        // earlier click.
        assertTrue(held > 1202);
        assertEquals(held, AudioDevice.frequency(playing(multiple.toneGenerator3.thread.audioTrack)), 0.5);
        // Each play button toggles its own channel off again.
        for (int play : new int[] {R.id.play_btn_1, R.id.play_btn_2, R.id.play_btn_3}) {
            multiple.findViewById(play).performClick();
        }
        assertNull(multiple.toneGenerator1.thread);
        assertNull(multiple.toneGenerator3.thread);
    }

    /** Lets the sweep's timer run, collecting each frequency it shows, until {@code done} shows or time is up. */
    static List<Integer> watchSweep(Sweep_Generator_Activity sweep, int until, boolean downAgain) throws InterruptedException {
        List<Integer> shown = new ArrayList<>();
        // The 8-second cap keeps a sweep that never reaches the target from hanging the test; the
        // caller's asserts then fail.
        long deadline = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs the timer's posted updates, which change the shown text.
            shadowOf(Looper.getMainLooper()).idle();
            int hz = Integer.parseInt(sweep.freqSweepView.getText().toString());
            // Records a value only when it differs from the last one recorded, and each new value
            // must equal the controller's frequency exactly.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != hz) {
                shown.add(hz);
                assertEquals(hz, sweep.controller.frequency, 0);
            }
            // Stops once the target has been shown; with downAgain it also waits for the text to
            // drop more than 100 below it, e.g. under 700 for a target of 800.
            if (shown.contains(until) && (!downAgain || hz < until - 100)) {
                break;
            }
            Thread.sleep(20);
        }
        return shown;
    }

    static void enter(Activity screen, String start, String end, String duration) {
        ((EditText) screen.findViewById(R.id.et_start_frequency)).setText(start);
        ((EditText) screen.findViewById(R.id.et_end_frequency)).setText(end);
        ((EditText) screen.findViewById(R.id.et_duration)).setText(duration);
    }

    @Test
    public void sweepRisesFromStartToEndAndLoopsBack() throws Exception {
        Sweep_Generator_Activity sweep = Screens.<Sweep_Generator_Activity>openFromHome(R.id.home_sweep).get();
        ((Switch) sweep.findViewById(R.id.switch_loop)).setChecked(false);
        // 200 to 800 Hz over 2 s with loop off.
        enter(sweep, "200", "800", "2");
        sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
        // The start frequency shows at once on the click, before the timer has run.
        assertEquals("200", sweep.freqSweepView.getText().toString());
        List<Integer> shown = watchSweep(sweep, 800, false);
        assertEquals(800, (int) shown.get(shown.size() - 1));
        // Values must rise strictly, which means no repeats and no turning back while the loop is
        // off.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), shown.get(i) > shown.get(i - 1));
        }
        // Stepping 600 Hz at about 30 Hz gives about 20 values; the lower bound of 8 leaves room
        // for values the 20 ms polling misses.
        assertTrue("steps of about 30 Hz: " + shown, shown.size() >= 8);
        // Gives the finished sweep time to stop its tone before the thread is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("without loop the tone ends at the end frequency", sweep.controller.thread);

        ((Switch) sweep.findViewById(R.id.switch_loop)).setChecked(true);
        sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
        // With loop on, the freshly started tone must sit near the 200 Hz start.
        assertEquals(200, AudioDevice.frequency(playing(sweep.controller.thread.audioTrack)), 15);
        shown = watchSweep(sweep, 800, true);
        // The last value shown is under 700, so the loop came back down after reaching 800.
        assertTrue("comes back down: " + shown, shown.get(shown.size() - 1) < 700);
        sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
        assertNull(sweep.controller.thread);
    }

    @Test
    public void sweepRefusesEmptyAndOutOfRangeFields() throws Exception {
        Sweep_Generator_Activity sweep = Screens.<Sweep_Generator_Activity>openFromHome(R.id.home_sweep).get();
        // Each row holds the start, end and duration inputs, then the expected error on each of
        // those fields, with null meaning no error. The last row breaks both bounds at once, and
        // each field gets its own message.
        String[][] cases = {{"", "800", "2", "Starting frequency cannot be null", null, null},
                {"200", "", "2", null, "Ending frequency cannot be null", null},
                {"200", "800", "", null, null, "Duration cannot be null"},
                {"22001", "0", "2", "Frequency cannot be greater than 22000 Hz", "Frequency cannot be less than 1 Hz", null}};
        int[] fields = {R.id.et_start_frequency, R.id.et_end_frequency, R.id.et_duration};
        for (String[] c : cases) {
            enter(sweep, c[0], c[1], c[2]);
            for (int field : fields) {
                ((EditText) sweep.findViewById(field)).setError(null);
            }
            sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
            for (int f = 0; f < 3; f++) {
                CharSequence error = ((EditText) sweep.findViewById(fields[f])).getError();
                // getError returns a CharSequence, so it is turned into a String for comparison,
                // with null kept as null.
                assertEquals(c[3 + f], error == null ? null : error.toString());
            }
            // No refused case may start a tone.
            assertNull(sweep.controller.thread);
        }
    }

    /** The note row at {@code position}, scrolled into view. */
    static View noteRow(Activity screen, int position) {
        return Screens.row(screen.findViewById(R.id.rv_music_list), position);
    }

    /** A note label with each styled part marked: _ below the line, ^ above it. */
    static String marked(View row) {
        // Each character is prefixed with _ when a subscript span covers it, or ^ for a
        // superscript span. Subscript is checked first, so a character under both gets _, e.g.
        // "C_0^#/D_0^b" shows the 0s lowered and # and b raised.
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tv_note_id)).getText();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            out.append(text.getSpans(i, i + 1, SubscriptSpan.class).length > 0 ? "_"
                    : text.getSpans(i, i + 1, SuperscriptSpan.class).length > 0 ? "^" : "").append(text.charAt(i));
        }
        return out.toString();
    }

    @Test
    public void musicalNotesPlayTheTappedNoteInTheChosenTuning() throws Exception {
        // Rows count twelve semitones per octave from C0, so A4 is 4*12+9 = 57 and B4 is 59.
        final int a4 = 57;
        final int b4 = 59;
        Musical_Notes_Activity notes = Screens.<Musical_Notes_Activity>openFromHome(R.id.home_notes).get();
        // Idles so the list lays out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = notes.findViewById(R.id.rv_music_list);
        // C0 through E10 is ten full octaves (120 notes) plus C10 to E10 (5 more), which makes 125
        // rows.
        assertEquals(125, list.getAdapter().getItemCount());
        assertEquals("C0", text(noteRow(notes, 0), R.id.tv_note_id));
        assertEquals("E10", text(noteRow(notes, 124), R.id.tv_note_id));
        assertEquals("A_4", marked(noteRow(notes, a4)));
        assertEquals("C_0^#/D_0^b", marked(noteRow(notes, 1)));
        // Row 123 is D#10/Eb10, with both digits of the octave lowered.
        assertEquals("D_1_0^#/E_1_0^b", marked(noteRow(notes, 123)));
        assertEquals("440.0 Hz", text(noteRow(notes, a4), R.id.tv_freq));

        // Tapping the playing row stops it; tapping another row while one plays switches to that
        // note, B4 at about 493 Hz.
        noteRow(notes, a4).performClick();
        short[] left = playing(notes.tonePlayer.thread.audioTrack);
        assertEquals(440, AudioDevice.frequency(left), 3);
        assertShape(WaveShape.SINE, 12000, left);
        noteRow(notes, a4).performClick();
        assertNull(notes.tonePlayer.thread);
        noteRow(notes, a4).performClick();
        noteRow(notes, b4).performClick();
        assertEquals(493, AudioDevice.frequency(playing(notes.tonePlayer.thread.audioTrack)), 3);
        // A shape chosen while a note plays changes the running note.
        notes.findViewById(R.id.iv_square).performClick();
        assertShape(WaveShape.SQUARE, 12000, playing(notes.tonePlayer.thread.audioTrack));

        ((Spinner) notes.findViewById(R.id.spinner)).setSelection(0);
        // Selection 0 is the 432 Hz tuning; idling lets the spinner's selection callback run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a new tuning stops the note", notes.tonePlayer.thread);
        assertEquals("432 Hz", text(notes, R.id.tv_amplitude));
        // The rows are recomputed for the new tuning, putting A4 at 432.
        assertEquals("432.0 Hz", text(noteRow(notes, a4), R.id.tv_freq));
        noteRow(notes, a4).performClick();
        assertEquals(432, AudioDevice.frequency(playing(notes.tonePlayer.thread.audioTrack)), 3);
        noteRow(notes, a4).performClick();
    }

    /** Destroys a screen left playing in the background and checks that its tone ends. */
    static void endsWithItsScreen(ActivityController<?> screen, Thread playing) throws InterruptedException {
        // Takes the screen through its full teardown, then waits up to 2 s for the thread. join
        // returns quietly when time runs out, so isAlive decides the result.
        screen.pause().stop().destroy();
        playing.join(2000);
        assertFalse(screen.get().getClass().getSimpleName() + " still plays", playing.isAlive());
    }

    /** Lets the sweep's timer run a while and checks that it no longer steps. */
    static void sweepStands(Sweep_Generator_Activity sweep) throws InterruptedException {
        // Idles first so pending updates land before the shown text is sampled, then samples again
        // after 300 ms.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = sweep.freqSweepView.getText().toString();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the sweep stands", shown, sweep.freqSweepView.getText().toString());
    }

    @Test
    public void screensLeftPlayingStopTheirTonesWhenDestroyedOrPausedWithoutBackgroundPlay() throws Exception {
        ActivityController<Single_Oscillation_Activity> single = Screens.openFromHome(R.id.home_single);
        single.get().findViewById(R.id.btn_play_single).performClick();
        // The thread argument is read before the screen is destroyed, so it can still be joined
        // after the screen lets go of it.
        endsWithItsScreen(single, single.get().waveformController.thread);
        ActivityController<Multiple_Oscillations_Activity> multiple = Screens.openFromHome(R.id.home_multiple);
        multiple.get().findViewById(R.id.play_btn_3).performClick();
        endsWithItsScreen(multiple, multiple.get().toneGenerator3.thread);
        ActivityController<Musical_Notes_Activity> notes = Screens.openFromHome(R.id.home_notes);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 57 is A4.
        noteRow(notes.get(), 57).performClick();
        endsWithItsScreen(notes, notes.get().tonePlayer.thread);

        // With background play on, destroying the screen must end the sweep's tone. With it off,
        // pausing alone must stop stepping, and in both runs the timer must stand still.
        for (boolean background : new boolean[] {true, false}) {
            // commit writes synchronously, so the sweep screen opened next reads the new value.
            RuntimeEnvironment.getApplication().getSharedPreferences("volume_level", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_bg_play_enabled", background).commit();
            ActivityController<Sweep_Generator_Activity> sweep = Screens.openFromHome(R.id.home_sweep);
            ((Switch) sweep.get().findViewById(R.id.switch_loop)).setChecked(true);
            enter(sweep.get(), "200", "800", "2");
            sweep.get().findViewById(R.id.btn_play_sweep_generator).performClick();
            if (background) {
                endsWithItsScreen(sweep, sweep.get().controller.thread);
            } else {
                sweep.pause();
            }
            sweepStands(sweep.get());
        }
    }
}
