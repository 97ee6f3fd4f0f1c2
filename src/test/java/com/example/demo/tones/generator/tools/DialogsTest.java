package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;
import com.example.demo.tones.generator.tools.view.TwoLineSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The volume dialog and the preset dialogs, used on the screens that open them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class DialogsTest {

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
        screen.findViewById(iconId).performClick();
        Dialog window = shown(dialog);
        IndicatorSeekBar volume = window.findViewById(R.id.ll_seekbar);
        Screens.drag(volume, volume.getWidth() * 0.9f, volume.seekBar.getPaddingLeft()
                + 0.4f * (volume.seekBar.getWidth() - volume.seekBar.getPaddingLeft() - volume.seekBar.getPaddingRight()));
        assertEquals(40, volume.getProgress());
        TwoLineSeekBar balance = window.findViewById(R.id.ll_audio_balance);
        Screens.drag(balance, balance.xOf(50), balance.xOf(25));

        AudioDevice device = AudioDevice.of(track);
        assertEquals(0.3f, device.left, 1e-6);
        assertEquals(0.1f, device.right, 1e-6);
        ImageView icon = screen.findViewById(iconId);
        assertEquals(R.drawable.iv_volume_less, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getColor(R.color.blue), ((TextView) screen.findViewById(leftId)).getCurrentTextColor());
        assertEquals(screen.getColor(R.color.orange_dark), ((TextView) screen.findViewById(rightId)).getCurrentTextColor());
        SharedPreferences prefs = screen.getSharedPreferences("volume_level", 0);
        assertEquals(40, prefs.getInt(volumeKey, -1));
        assertEquals(25, prefs.getInt(balanceKey, -1));
        window.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeDialogSetsAndKeepsTheLevelsOfEachScreen() throws Exception {
        Single_Oscillation_Activity single = Screens.<Single_Oscillation_Activity>openFromHome(R.id.home_single).get();
        single.findViewById(R.id.btn_play_single).performClick();
        volumeDialogSetsLevels(single, single.volumeDialog, R.id.fab_volume, single.waveformController.thread.audioTrack,
                "volume_level_single", "audio_level_single_left_balance", R.id.tv_left_audio, R.id.tv_right_audio);
        single.findViewById(R.id.btn_play_single).performClick();
        single.onBackPressed();

        Multiple_Oscillations_Activity multiple = Screens.<Multiple_Oscillations_Activity>openFromHome(R.id.home_multiple).get();
        int[][] channels = {{R.id.play_btn_1, R.id.volume_btn_1, R.id.tv_left_audio_1, R.id.tv_right_audio_1},
                {R.id.play_btn_2, R.id.volume_btn_2, R.id.tv_left_audio_2, R.id.tv_right_audio_2},
                {R.id.play_btn_3, R.id.volume_btn_3, R.id.tv_left_audio_3, R.id.tv_right_audio_3}};
        for (int[] channel : channels) {
            multiple.findViewById(channel[0]).performClick();
        }
        AudioTrack[] tracks = {multiple.toneGenerator1.thread.audioTrack, multiple.toneGenerator2.thread.audioTrack,
                multiple.toneGenerator3.thread.audioTrack};
        for (int n = 1; n <= 3; n++) {
            int[] channel = channels[n - 1];
            volumeDialogSetsLevels(multiple, multiple.volumeDialog, channel[1], tracks[n - 1], "volume_level_" + n,
                    "volume_level_" + n + "_left_balance", channel[2], channel[3]);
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
        shadowOf(Looper.getMainLooper()).idle();
        ToneScreensTest.noteRow(notes, 57).performClick();
        volumeDialogSetsLevels(notes, notes.volumeDialog, R.id.fab_volume_notes, notes.tonePlayer.thread.audioTrack,
                "volume_level_notes", "volume_level_notes_left_balance", R.id.tv_left_audio_notes, R.id.tv_right_audio_notes);
        ToneScreensTest.noteRow(notes, 57).performClick();
    }
}
