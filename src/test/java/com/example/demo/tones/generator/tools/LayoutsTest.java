package com.example.demo.tones.generator.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

/** Each layout inflates and holds the ids the code looks up, each of the type the code casts it to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private static final String TOOLBAR = "toolbar androidx.appcompat.widget.Toolbar ";
    private static final String WAVES = "iv_sine ImageView iv_square ImageView iv_triangle ImageView iv_sawtooth ImageView ";
    private static final String PRESETS = "lin_savePreset LinearLayout lin_mngPreset LinearLayout ";

    static Map<Integer, String> layouts() {
        Map<Integer, String> ids = new LinkedHashMap<>();
        ids.put(R.layout.splashactivity, "progressBar ProgressBar");
        ids.put(R.layout.activity_dtmf_tones_activiy, TOOLBAR + "banner RelativeLayout cv_one CardView cv_two CardView "
                + "cv_three CardView cv_four CardView cv_five CardView cv_six CardView cv_seven CardView cv_eight CardView "
                + "cv_nine CardView cv_zero CardView cv_asterick CardView cv_hashtag CardView cv_alphabet_a CardView "
                + "cv_alphabet_b CardView cv_alphabet_c CardView cv_alphabet_d CardView");
        ids.put(R.layout.activity_sfx_generator, TOOLBAR + "lin_coin LinearLayout lin_laser LinearLayout "
                + "lin_explosion LinearLayout lin_jump LinearLayout lin_1up LinearLayout lin_defeat LinearLayout "
                + "lin_replay LinearLayout lin_save LinearLayout");
        ids.put(R.layout.activity_sweep_generator, TOOLBAR + WAVES + PRESETS + "ll_main LinearLayout "
                + "et_start_frequency TextInputEditText et_end_frequency TextInputEditText et_duration TextInputEditText "
                + "tv_input_start TextInputLayout tv_input_end TextInputLayout tv_input_duration TextInputLayout "
                + "switch_loop android.widget.Switch tv_cancel_dialog TextView tv_done_dialog TextView "
                + "fab_volume_sweep ImageView btn_play_sweep_generator ImageView tv_left_audio_sweep TextView "
                + "tv_right_audio_sweep TextView tv_freq_sweep TextView frequencyLabel TextView");
        ids.put(R.layout.activity_musical_notes, TOOLBAR + WAVES + "tv_amplitude TextView iv_dropdown ImageView "
                + "fab_volume_notes ImageView rv_music_list RecyclerView spinner Spinner tv_left_audio_notes TextView "
                + "tv_right_audio_notes TextView");
        ids.put(R.layout.spinner_item_layout, "tv_spinner_item TextView");
        ids.put(R.layout.item_music_notes, "cv_note LinearLayout btn_play_preset ImageView tv_note_id TextView tv_freq TextView");
        ids.put(R.layout.activity_bass_subwoofer_test, TOOLBAR + "banner RelativeLayout cv_loop CardView iv_loop ImageView "
                + "btn_play_bass ImageView ll_view_playing LinearLayout cv_freq_20 CardView cv_freq_30 CardView "
                + "cv_freq_40 CardView cv_freq_50 CardView cv_freq_60 CardView cv_freq_70 CardView iv_freq_20 ImageView "
                + "iv_freq_30 ImageView iv_freq_40 ImageView iv_freq_50 ImageView iv_freq_60 ImageView iv_freq_70 ImageView "
                + "cv_freq_mix_1 CardView cv_freq_mix_2 CardView cv_freq_mix_3 CardView cv_freq_mix_4 CardView "
                + "cv_freq_mix_5 CardView cv_freq_mix_6 CardView iv_freq_mix_1 ImageView iv_freq_mix_2 ImageView "
                + "iv_freq_mix_3 ImageView iv_freq_mix_4 ImageView iv_freq_mix_5 ImageView iv_freq_mix_6 ImageView");
        ids.put(R.layout.dialog_presets, "ll_not_empty LinearLayout ll_empty_state LinearLayout ll_main LinearLayout "
                + "back_btn LinearLayout rv_presets RecyclerView tv_title TextView fl_play_condition FrameLayout");
        ids.put(R.layout.item_single_preset_dialog, "cv_note LinearLayout btn_play_preset ImageView iv_preset_wave_icon ImageView "
                + "delete_icon ImageView tv_preset_title TextView tv_preset_freq TextView");
        ids.put(R.layout.item_multiple_presets_dialog, "cv_note LinearLayout btn_play_preset ImageView delete_icon ImageView "
                + "iv_preset_wave_icon_1 ImageView iv_preset_wave_icon_2 ImageView iv_preset_wave_icon_3 ImageView "
                + "tv_preset_title TextView tv_preset_freq_1 TextView tv_preset_freq_2 TextView tv_preset_freq_3 TextView");
        ids.put(R.layout.save_preset_dialog, "et_save_freq EditText tv_save_freq TextView tv_done TextView tv_cancel TextView "
                + "iv_save_preset_wave ImageView iv_clear_field FrameLayout ll_main LinearLayout ll_binaural LinearLayout "
                + "ll_single LinearLayout");
        ids.put(R.layout.save_preset_dialog_multiple, "et_save_freq EditText iv_clear_field FrameLayout tv_done TextView "
                + "tv_cancel TextView ll_main LinearLayout ll_multiple LinearLayout tv_save_freq_1 TextView "
                + "tv_save_freq_2 TextView tv_save_freq_3 TextView iv_save_preset_wave_1 ImageView "
                + "iv_save_preset_wave_2 ImageView iv_save_preset_wave_3 ImageView ll_sweep LinearLayout "
                + "tv_preset_freq_1 TextView tv_preset_freq_2 TextView tv_preset_duration TextView tv_loop_status TextView "
                + "iv_wave_icon_sweep ImageView");
        ids.put(R.layout.activity_noise_generator, TOOLBAR + "fl_play_btn FrameLayout btn_play_noise ImageView "
                + "cv_white_noise LinearLayout cv_pink_noise LinearLayout cv_brown_noise LinearLayout "
                + "ll_seekbar activities.widget.IndicatorSeekBar ll_audio_balance view.TwoLineSeekBar");
        ids.put(R.layout.volume_dialog, "seekbar_volume SeekBar ll_seekbar activities.widget.IndicatorSeekBar "
                + "ll_audio_balance view.TwoLineSeekBar ll_main LinearLayout");
        ids.put(R.layout.activity_single_oscillation, TOOLBAR + WAVES + PRESETS + "sinusoid Waveform.WaveFormView "
                + "fab_volume ImageView btnPlus ImageView btnMinus ImageView btn_play_single ImageView tv_left_audio TextView "
                + "tv_right_audio TextView frequencyValue TextView seekBar SeekBar");
        StringBuilder multiple = new StringBuilder(TOOLBAR + WAVES + PRESETS);
        for (int n = 1; n <= 3; n++) {
            if (n > 1) {
                multiple.append(WAVES.replace(" ImageView", "_" + n + " ImageView"));
            }
            multiple.append(("tv_left_audio_N TextView tv_right_audio_N TextView frequency_value_N TextView volume_btn_N ImageView "
                    + "play_btn_N ImageView btn_minus_N ImageView btn_plus_N ImageView frequency_seekbar_N SeekBar "
                    + "waveformview_N Waveform.WaveFormView ").replace("N", "" + n));
        }
        ids.put(R.layout.activity_multiple_oscillations, multiple.toString().trim());
        ids.put(R.layout.custom_notification, "");
        return ids;
    }

    static Class<?> type(String name) throws ClassNotFoundException {
        for (String prefix : new String[] {"", "android.widget.", "androidx.cardview.widget.", "androidx.recyclerview.widget.",
                "com.google.android.material.textfield.", "com.example.demo.tones.generator.tools."}) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Test
    public void everyLayoutHoldsItsIdsWithTheirTypes() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Map.Entry<Integer, String> layout : layouts().entrySet()) {
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout.getKey());
            View root = inflater.inflate(layout.getKey(), new FrameLayout(inflater.getContext()), false);
            String[] parts = layout.getValue().isEmpty() ? new String[0] : layout.getValue().split(" ");
            for (int i = 0; i < parts.length; i += 2) {
                int id = R.id.class.getField(parts[i]).getInt(null);
                View view = root.findViewById(id);
                assertNotNull(name + " lacks " + parts[i], view);
                Class<?> type = type(parts[i + 1]);
                assertTrue(name + ": " + parts[i] + " is " + view.getClass().getName(), type.isInstance(view));
                if (parts[i].equals("ll_main") && name.contains("dialog") && view.getParent() != null) {
                    // The dialogs give ll_main LinearLayout.LayoutParams.
                    assertTrue(name + ": ll_main sits in " + view.getParent(), view.getParent() instanceof LinearLayout);
                }
            }
        }
    }

    /** Cancel and Done of a shown save dialog lie inside its window, each as tall as its text needs. */
    static void buttonsFit(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();
        for (int id : new int[] {R.id.tv_cancel, R.id.tv_done}) {
            TextView button = window.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getText() + " ends inside the window", at[1] + button.getHeight() <= window.getHeight());
            assertTrue(button.getText() + " is not cut", button.getHeight()
                    >= button.getPaddingTop() + button.getLineHeight() + button.getPaddingBottom());
        }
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
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        TextView tuning = (TextView) ((Spinner) notes.findViewById(R.id.spinner)).getSelectedView();
        int[] at = new int[2];
        tuning.getLocationInWindow(at);
        int ink = tuning.getCurrentTextColor();
        int text = 0;
        int contrasting = 0;
        for (int y = at[1]; y < at[1] + tuning.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + tuning.getWidth(); x++) {
                int pixel = screen.getPixel(x, y);
                int distance = Math.abs(Color.red(pixel) - Color.red(ink)) + Math.abs(Color.green(pixel) - Color.green(ink))
                        + Math.abs(Color.blue(pixel) - Color.blue(ink));
                if (distance < 100) {
                    text++;
                } else {
                    contrasting++;
                }
            }
        }
        assertTrue("the tuning's text stands on a contrasting colour: " + text + " text, " + contrasting + " other pixels",
                text > 0 && contrasting > 0);
    }
}
