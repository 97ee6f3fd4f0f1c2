/*
 * Opens each tone screen under Robolectric with the AudioDevice shadow and checks the volume
 * dialog and the save and manage-presets dialogs through the track being played, the views, the
 * "volume_level" shared preferences and PresetDatabase. The static helpers show a dialog by idling
 * the main looper, drag the volume and balance bars, save under a name, and delete every preset
 * row; the tests combine them per screen. A tone is started before the volume dialog is used,
 * since the track checked comes from the running thread. Each test stops what it plays and leaves
 * its screen with onBackPressed. The preset tests set the screen to other values before loading a
 * preset, so that loading it visibly restores the saved ones.
 */
package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;
import com.example.demo.tones.generator.tools.view.TwoLineSeekBar;

import app.presets.PresetDatabase;

import com.example.demo.tones.generator.tools.dialogs.Manage_Presets_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sound.WaveShape;

import static app.tone.ToneEngineTest.assertShape;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The volume dialog and the preset dialogs, used on the screens that open them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class DialogsTest {

    /**
     * DialogFragment shows its dialog through a queued transaction; idling the main looper runs
     * it, and only then does getDialog() return the window.
     */
    static Dialog shown(DialogFragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    /**
     * Opens the volume dialog with the screen's icon, drags volume to 40 and balance to 25, and
     * checks the playing track, the icon, the L/R labels and the saved values.
     */
    static void volumeDialogSetsLevels(Activity screen, DialogFragment dialog, int iconId, AudioTrack track,
                                       String volumeKey, String balanceKey, int leftId, int rightId) {
        // Clicking the screen's volume icon opens the dialog, which is then fetched once the
        // looper has run.
        screen.findViewById(iconId).performClick();
        Dialog window = shown(dialog);
        IndicatorSeekBar volume = window.findViewById(R.id.ll_seekbar);
        // The drag ends 40% of the way along the inner seek bar's track (its width minus both
        // paddings), which sets progress 40. It starts at 90% of the outer bar's width.
        Screens.drag(volume, volume.getWidth() * 0.9f, volume.seekBar.getPaddingLeft()
                + 0.4f * (volume.seekBar.getWidth() - volume.seekBar.getPaddingLeft() - volume.seekBar.getPaddingRight()));
        assertEquals(40, volume.getProgress());
        assertEquals("40", volume.bubble.text);
        TwoLineSeekBar balance = window.findViewById(R.id.ll_audio_balance);
        // The balance bar is dragged from its middle, 50, to 25.
        Screens.drag(balance, balance.xOf(50), balance.xOf(25));

        AudioDevice device = AudioDevice.of(track);
        // Volume 40 with balance 25 must give the track a left level of 0.3 and a right level of
        // 0.1. These equal 0.4 × 0.75 and 0.4 × 0.25.
        assertEquals(0.3f, device.left, 1e-6);
        assertEquals(0.1f, device.right, 1e-6);
        ImageView icon = screen.findViewById(iconId);
        // After the change the icon must show the lower-volume drawable, and the L and R labels
        // must take their blue and dark orange colours.
        assertEquals(R.drawable.iv_volume_less, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getColor(R.color.blue), ((TextView) screen.findViewById(leftId)).getCurrentTextColor());
        assertEquals(screen.getColor(R.color.orange_dark), ((TextView) screen.findViewById(rightId)).getCurrentTextColor());
        SharedPreferences prefs = screen.getSharedPreferences("volume_level", 0);
        // Both values are kept per screen in the "volume_level" preferences. -1 as the default
        // makes a missing key fail the check.
        assertEquals(40, prefs.getInt(volumeKey, -1));
        assertEquals(25, prefs.getInt(balanceKey, -1));
        window.dismiss();
        // Idling after dismiss lets the dialog close before the caller clicks on the screen again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeDialogSetsAndKeepsTheLevelsOfEachScreen() throws Exception {
        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        // Playing first gives the waveform controller a thread whose track the dialog check can
        // inspect.
        single.findViewById(R.id.btn_play_single).performClick();
        volumeDialogSetsLevels(single, single.volumeDialog, R.id.fab_volume, single.waveformController.thread.audioTrack,
                "volume_level_single", "audio_level_single_left_balance", R.id.tv_left_audio, R.id.tv_right_audio);
        // The second click on the same button stops the tone.
        single.findViewById(R.id.btn_play_single).performClick();
        single.onBackPressed();

        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        int[][] channels = {{R.id.play_btn_1, R.id.volume_btn_1, R.id.tv_left_audio_1, R.id.tv_right_audio_1},
                {R.id.play_btn_2, R.id.volume_btn_2, R.id.tv_left_audio_2, R.id.tv_right_audio_2},
                {R.id.play_btn_3, R.id.volume_btn_3, R.id.tv_left_audio_3, R.id.tv_right_audio_3}};
        // All three channels start before their tracks are collected, since each track comes from
        // its generator's running thread.
        for (int[] channel : channels) {
            multiple.findViewById(channel[0]).performClick();
        }
        AudioTrack[] tracks = {multiple.toneGenerator1.thread.audioTrack, multiple.toneGenerator2.thread.audioTrack,
                multiple.toneGenerator3.thread.audioTrack};
        for (int n = 1; n <= 3; n++) {
            int[] channel = channels[n - 1];
            // Channel n uses the keys "volume_level_n" and "volume_level_n_left_balance".
            volumeDialogSetsLevels(multiple, multiple.volumeDialog, channel[1], tracks[n - 1], "volume_level_" + n,
                    "volume_level_" + n + "_left_balance", channel[2], channel[3]);
            // Each channel is stopped once its dialog has been checked.
            multiple.findViewById(channel[0]).performClick();
        }
        multiple.onBackPressed();

        Sweep_Generator_Activity sweep = Screens.<Sweep_Generator_Activity>openFromHome(R.id.home_sweep).get();
        sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
        volumeDialogSetsLevels(sweep, sweep.volumeDialog, R.id.fab_volume_sweep, sweep.controller.thread.audioTrack,
                "volume_level_sweep", "volume_level_sweep_left_balance", R.id.tv_left_audio_sweep, R.id.tv_right_audio_sweep);
        sweep.findViewById(R.id.btn_play_sweep_generator).performClick();
        sweep.onBackPressed();

        Musical_Notes_Activity notes = Screens.<Musical_Notes_Activity>openFromHome(R.id.home_notes).get();
        // The notes list is laid out by idling first, so row 57 exists to be clicked; one click
        // plays it and the second stops it.
        shadowOf(Looper.getMainLooper()).idle();
        ToneScreensTest.noteRow(notes, 57).performClick();
        volumeDialogSetsLevels(notes, notes.volumeDialog, R.id.fab_volume_notes, notes.tonePlayer.thread.audioTrack,
                "volume_level_notes", "volume_level_notes_left_balance", R.id.tv_left_audio_notes, R.id.tv_right_audio_notes);
        ToneScreensTest.noteRow(notes, 57).performClick();
    }

    /** Types a name in an open save dialog and taps done. */
    static void saveAs(Dialog save, String name) {
        ((EditText) save.findViewById(R.id.et_save_freq)).setText(name);
        save.findViewById(R.id.tv_done).performClick();
    }

    /** Saves under {@code name}, after checking that an empty name is refused; the dialog closes. */
    static void saveChecked(Dialog save, String name) {
        // An empty name must be refused with a toast while the dialog stays open, which lets the
        // real name be typed into the same dialog.
        saveAs(save, "");
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        saveAs(save, name);
        // Only a successful save closes the dialog.
        assertFalse(save.isShowing());
    }

    /** The row at {@code position} of the open presets dialog, laid out. */
    static View presetRow(Dialog dialog, int position) {
        return Screens.row(dialog.findViewById(R.id.rv_presets), position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Deletes every row of an open presets dialog, newest first, and checks the empty state and back. */
    static void deleteAllAndGoBack(Dialog dialog, int rows) {
        for (int i = 0; i < rows; i++) {
            // Row 0 is taken each time because the list shrinks and the next newest preset moves
            // up.
            presetRow(dialog, 0).findViewById(R.id.delete_icon).performClick();
        }
        // With no rows left, the empty-state view must be visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_empty_state).getVisibility());
        dialog.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singlePresetsAreSavedListedPlayedStoppedAndDeleted() throws Exception {
        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        SeekBar slider = single.findViewById(R.id.seekBar);
        // The screen is set to 1000 Hz square and saved as "Low".
        slider.setProgress(ToneScreensTest.progressFor(1000));
        single.findViewById(R.id.iv_square).performClick();
        single.findViewById(R.id.lin_savePreset).performClick();
        assertEquals("1000 Hz", text(single.saveDialog.getWindow().getDecorView(), R.id.tv_save_freq));
        saveChecked(single.saveDialog, "Low");
        slider.setProgress(ToneScreensTest.progressFor(3000));
        single.findViewById(R.id.iv_sawtooth).performClick();
        single.findViewById(R.id.lin_savePreset).performClick();
        // A second save under "Low", now at 3000 Hz sawtooth, is refused as a duplicate, and
        // "High" is accepted instead.
        saveAs(single.saveDialog, "Low");
        assertEquals("Name already exists", ShadowToast.getTextOfLatestToast());
        saveAs(single.saveDialog, "High");
        slider.setProgress(ToneScreensTest.progressFor(500));
        // Switching to 500 Hz sine before loading means that a correct load must bring back 1000
        // Hz and square.
        single.findViewById(R.id.iv_sine).performClick();

        single.findViewById(R.id.lin_mngPreset).performClick();
        Dialog presets = shown(single.presetsDialog);
        // The dialog title is the screen's category name followed by " Presets".
        assertEquals(single.getString(R.string.home_screen_cat_1) + " Presets", text(presets.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("High", text(presetRow(presets, 0), R.id.tv_preset_title));
        // Newest first: row 0 is "High", and row 1 is "Low" at 1000 Hz.
        assertEquals("1000 Hz", text(presetRow(presets, 1), R.id.tv_preset_freq));
        // Tapping a row both loads the preset into the screen and starts playing it.
        presetRow(presets, 1).performClick();
        short[] left = ToneScreensTest.playing(single.waveformController.thread.audioTrack);
        assertEquals(1000, AudioDevice.frequency(left), 5);
        assertShape(WaveShape.SQUARE, 12000, left);
        assertEquals("1000", ToneScreensTest.text(single, R.id.frequencyValue));
        // The stop control is visible only while a preset plays; tapping it clears the thread and
        // hides it again.
        View stop = presets.findViewById(R.id.fl_play_condition);
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        assertNull(single.waveformController.thread);
        assertEquals(View.GONE, stop.getVisibility());
        deleteAllAndGoBack(presets, 2);
        // After both deletes the database holds no single presets.
        assertEquals(0, new PresetDatabase(single).getSinglePresets().size());
        single.findViewById(R.id.lin_savePreset).performClick();
        ImageView savedWave = single.saveDialog.findViewById(R.id.iv_save_preset_wave);
        // The save dialog shows the square-wave image, so the wave loaded from "Low" is still the
        // screen's current wave.
        assertEquals(R.drawable.pulse_wave_on, shadowOf(savedWave.getDrawable()).getCreatedFromResId());
        single.saveDialog.dismiss();
        single.onBackPressed();

        // A new instance of the screen must still have square selected, both in the icon's colour
        // filter and in what it plays.
        Single_Oscillation_Activity again = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        assertEquals(new PorterDuffColorFilter(again.getColor(R.color.bg_color_selected_wave), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) again.findViewById(R.id.iv_square)).getColorFilter());
        again.findViewById(R.id.btn_play_single).performClick();
        assertShape(WaveShape.SQUARE, 12000, ToneScreensTest.playing(again.waveformController.thread.audioTrack));
        again.findViewById(R.id.btn_play_single).performClick();
    }

    @Test
    public void multiplePresetsAreSavedAndPlayOnAllThreeChannels() throws Exception {
        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_1)).setProgress(ToneScreensTest.progressFor(300));
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_3)).setProgress(ToneScreensTest.progressFor(1200));
        multiple.findViewById(R.id.iv_triangle_3).performClick();
        multiple.findViewById(R.id.lin_savePreset).performClick();
        View save = multiple.savePresetDialog.getWindow().getDecorView();
        assertEquals("300 Hz", text(save, R.id.tv_save_freq_1));
        assertEquals("440 Hz", text(save, R.id.tv_save_freq_2));
        assertEquals("1200 Hz", text(save, R.id.tv_save_freq_3));
        saveChecked(multiple.savePresetDialog, "Chord");
        multiple.findViewById(R.id.lin_savePreset).performClick();
        // Saving "Chord" a second time is refused as a duplicate.
        saveAs(multiple.savePresetDialog, "Chord");
        assertEquals("Name already exists", ShadowToast.getTextOfLatestToast());
        multiple.savePresetDialog.dismiss();
        ((SeekBar) multiple.findViewById(R.id.frequency_seekbar_1)).setProgress(ToneScreensTest.progressFor(800));

        multiple.findViewById(R.id.lin_mngPreset).performClick();
        Dialog presets = shown(multiple.managePresetsDialog);
        assertEquals("Chord", text(presetRow(presets, 0), R.id.tv_preset_title));
        // One tap restores and plays all three channels.
        presetRow(presets, 0).performClick();
        assertEquals("300", ToneScreensTest.text(multiple, R.id.frequency_value_1));
        assertEquals(300, AudioDevice.frequency(ToneScreensTest.playing(multiple.toneGenerator1.thread.audioTrack)), 3);
        assertEquals(440, AudioDevice.frequency(ToneScreensTest.playing(multiple.toneGenerator2.thread.audioTrack)), 3);
        short[] three = ToneScreensTest.playing(multiple.toneGenerator3.thread.audioTrack);
        // At 1200 Hz the tolerance is widened to 6 Hz.
        assertEquals(1200, AudioDevice.frequency(three), 6);
        assertShape(WaveShape.TRIANGLE, 12000, three);
        // One stop ends every channel; channels 1 and 3 are checked.
        presets.findViewById(R.id.fl_play_condition).performClick();
        assertNull(multiple.toneGenerator1.thread);
        assertNull(multiple.toneGenerator3.thread);
        deleteAllAndGoBack(presets, 1);
        multiple.onBackPressed();
    }

    @Test
    public void sweepPresetsKeepRangeDurationLoopAndWave() throws Exception {
        Sweep_Generator_Activity sweep = Screens.<Sweep_Generator_Activity>openFromHome(R.id.home_sweep).get();
        // The Done button of this screen's own dialog must not be on screen when the screen opens.
        assertFalse("no dead Done button", sweep.findViewById(R.id.tv_done_dialog).isShown());
        // 300 to 900 Hz over 4 s, loop off, triangle is saved as "Climb"; the dialog shows the
        // loop flag as "False".
        ToneScreensTest.enter(sweep, "300", "900", "4");
        ((android.widget.Switch) sweep.findViewById(R.id.switch_loop)).setChecked(false);
        sweep.findViewById(R.id.iv_triangle).performClick();
        sweep.findViewById(R.id.lin_savePreset).performClick();
        View save = sweep.saveDialog.getWindow().getDecorView();
        assertEquals("300 Hz", text(save, R.id.tv_preset_freq_1));
        assertEquals("900 Hz", text(save, R.id.tv_preset_freq_2));
        assertEquals("4 s", text(save, R.id.tv_preset_duration));
        assertEquals("False", text(save, R.id.tv_loop_status));
        saveChecked(sweep.saveDialog, "Climb");
        // The screen is then set to different values (1000 to 100 Hz, 9 s, loop on, sine) so the
        // load can be seen to undo them.
        ToneScreensTest.enter(sweep, "1000", "100", "9");
        ((android.widget.Switch) sweep.findViewById(R.id.switch_loop)).setChecked(true);
        sweep.findViewById(R.id.iv_sine).performClick();

        sweep.findViewById(R.id.lin_mngPreset).performClick();
        Dialog presets = shown(sweep.managePresetsDialog);
        presetRow(presets, 0).performClick();
        assertEquals("300", ToneScreensTest.text(sweep, R.id.tv_freq_sweep));
        assertFalse(((android.widget.Switch) sweep.findViewById(R.id.switch_loop)).isChecked());
        short[] left = ToneScreensTest.playing(sweep.controller.thread.audioTrack);
        assertShape(WaveShape.TRIANGLE, 12000, left);
        // The measured frequency is only required to fall between 280 and 360 Hz.
        assertTrue("starts near 300 Hz: " + AudioDevice.frequency(left), Math.abs(AudioDevice.frequency(left) - 320) < 40);
        // 600 Hz over 4 s in 100 ms steps is 40 steps, so each step is 15 Hz.
        assertEquals("600 Hz over 4 s in 100 ms steps", 15f, sweep.frameStep, 0.01f);
        Thread playing = sweep.controller.thread;
        presetRow(presets, 0).performClick();
        // A tap on the row while the sweep plays must leave the same thread running rather than
        // restart it.
        assertSame("a tap while it plays does nothing", playing, sweep.controller.thread);
        ToneScreensTest.watchSweep(sweep, 900, false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // With loop off, the sweep stops by itself once it reaches 900 Hz and clears its thread.
        assertNull("ends at 900 Hz", sweep.controller.thread);
        // After it ends, a tap starts the sweep again from 300 Hz.
        presetRow(presets, 0).performClick();
        assertEquals("plays again from the start", "300", ToneScreensTest.text(sweep, R.id.tv_freq_sweep));
        assertEquals(320, AudioDevice.frequency(ToneScreensTest.playing(sweep.controller.thread.audioTrack)), 40);
        presets.findViewById(R.id.fl_play_condition).performClick();
        assertNull(sweep.controller.thread);
        // The only saved sweep is deleted, and the test leaves through the empty state and the
        // back button.
        deleteAllAndGoBack(presets, 1);
        sweep.onBackPressed();
    }
}
