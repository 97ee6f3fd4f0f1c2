/*
 * Builds a volume slider and a balance slider for whichever generator screen is active and
 * restores their saved positions. Drags are reported to the host as they happen, and the final
 * value is saved when the finger lifts. onAttach must run before onCreateDialog, since it sets
 * both the host listener and the preferences. The restore on opening and the save on release pick
 * the preference key through the same flag chain, so a value saved for one screen is restored for
 * that screen.
 */
package com.example.demo.tones.generator.tools.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Noise_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;
import com.example.demo.tones.generator.tools.view.TwoLineSeekBar;

import seekbar.IndicatorSeekListener;
import seekbar.SeekParams;

/**
 * Dialog with a volume slider and a left/right balance slider. Values are stored in the
 * "volume_level" preferences under one key per generator screen. The screen is picked from static
 * flags in the fixed order channelOneActive, channelTwoActive, channelThreeActive, isVolumeDialogOpen,
 * volumeDialogOpen, dialogOpen, noisePlaying.
 */
public class Volume_Dialog extends DialogFragment {


    /**
     * Live callbacks to the host. Volume receives the indicator slider's progress, and balance
     * receives the balance slider's left value truncated to an int.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int progress);

        void onBalanceChanged(int progress);
    }


    public VolumeChangeListener volumeListener;
    public TwoLineSeekBar balanceSeekBar;
    public LinearLayout mainLayout;
    public SeekBar volumeSeekBar;
    public IndicatorSeekBar indicatorSeekBar;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;


    /**
     * Both overloads do the same setup, so the listener and preferences exist before the dialog is
     * built whichever one the platform calls. A host that does not implement VolumeChangeListener
     * fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            volumeListener = (VolumeChangeListener) activity;
            prefs = activity.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        } catch (ClassCastException e) {
            throw new ClassCastException(" Activity must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {

            volumeListener = (VolumeChangeListener) context;
            prefs = context.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        } catch (ClassCastException e) {
            throw new ClassCastException(" Activity must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();


        // Inflated without a parent; builder.setView attaches it further down.
        View V = inflater.inflate(R.layout.volume_dialog, null);

        volumeSeekBar = V.findViewById(R.id.seekbar_volume);
        indicatorSeekBar = V.findViewById(R.id.ll_seekbar);
        balanceSeekBar = V.findViewById(R.id.ll_audio_balance);
        mainLayout = V.findViewById(R.id.ll_main);


        // This sets the host activity's window background to fully transparent white, not the
        // dialog's background.
        getActivity().getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        Color.argb(0, 255, 255, 255)));


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Styling and range for the balance slider. The restore below replaces its default with
        // the saved value.
        balanceSeekBar.setThumbColor("#E35947");
        balanceSeekBar.setSeekLength(0, 100, 50, 1f);
        balanceSeekBar.setDefaultValue(0f);
        balanceSeekBar.setMinimumHeight(55);
        balanceSeekBar.setLineColor("#E35947");
        balanceSeekBar.setBaseLineColor("#4C3C66");

        // Restores volume for the active screen, defaulting to 100 when nothing was saved. With no
        // flag set, the slider keeps the value from its layout.
        if (Multiple_Oscillations_Activity.channelOneActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_1",100));
        }else if (Multiple_Oscillations_Activity.channelTwoActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_2",100));
        }else if (Multiple_Oscillations_Activity.channelThreeActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_3",100));
        }else if (Single_Oscillation_Activity.isVolumeDialogOpen) {
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_single",100));
        }else if (Musical_Notes_Activity.volumeDialogOpen){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_notes",100));
        }
        else if (Sweep_Generator_Activity.dialogOpen){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_sweep" ,100));
        }
        else if (Noise_Generator_Activity.noisePlaying){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_noise" ,100));
        }


        if (Multiple_Oscillations_Activity.channelOneActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_1",100));
        }else if (Multiple_Oscillations_Activity.channelTwoActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_2",100));
        }else if (Multiple_Oscillations_Activity.channelThreeActive){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_3",100));
        }else if (Single_Oscillation_Activity.isVolumeDialogOpen) {
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_single",100));
        }else if (Musical_Notes_Activity.volumeDialogOpen){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_notes",100));
        }
        else if (Sweep_Generator_Activity.dialogOpen){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_sweep" ,100));
        }
        else if (Noise_Generator_Activity.noisePlaying){
            indicatorSeekBar.setProgress(prefs.getInt("volume_level_noise" ,100));
        }


        // The balance restore defaults to 50. The single-oscillation key starts with audio_level
        // rather than volume_level and must stay identical to the key written in onSeekStopped.
        if (Multiple_Oscillations_Activity.channelOneActive){
            balanceSeekBar.setValue(prefs.getInt("volume_level_1_left_balance",50));

        }else if (Multiple_Oscillations_Activity.channelTwoActive){
            balanceSeekBar.setValue(prefs.getInt("volume_level_2_left_balance",50));

        }else if (Multiple_Oscillations_Activity.channelThreeActive){
            balanceSeekBar.setValue(prefs.getInt("volume_level_3_left_balance",50));

        }else if (Single_Oscillation_Activity.isVolumeDialogOpen){

            balanceSeekBar.setValue(prefs.getInt("audio_level_single_left_balance",50));
        }else if (Musical_Notes_Activity.volumeDialogOpen){
            balanceSeekBar.setValue(prefs.getInt("volume_level_notes_left_balance",50));
        }
        else if (Sweep_Generator_Activity.dialogOpen){
            balanceSeekBar.setValue(prefs.getInt("volume_level_sweep_left_balance",50));
        }
        else if (Noise_Generator_Activity.noisePlaying){
        balanceSeekBar.setValue(prefs.getInt("volume_level_noise_left_balance",50));
        }


        // Every drag step goes straight to the host; nothing is saved until the finger lifts.
        indicatorSeekBar.setOnSeekChangeListener(new IndicatorSeekListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                Log.e("volume_dialog","progress "+progress);
                volumeListener.onVolumeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                // Reads the final progress from the slider itself rather than from the last seek
                // event.
                int progress = indicatorSeekBar.getProgress();


                // The key is chosen in the same flag order as the restore. For example, channel
                // two released at 40 stores volume_level_2 = 40, which the next opening restores.
                if (Multiple_Oscillations_Activity.channelOneActive){
                    prefsEditor.putInt("volume_level_1",progress);
                }else if (Multiple_Oscillations_Activity.channelTwoActive){
                    prefsEditor.putInt("volume_level_2",progress);
                }else if (Multiple_Oscillations_Activity.channelThreeActive){
                    prefsEditor.putInt("volume_level_3",progress);
                }else if (Single_Oscillation_Activity.isVolumeDialogOpen) {
                    prefsEditor.putInt("volume_level_single", progress);
                }else if (Musical_Notes_Activity.volumeDialogOpen){
                    prefsEditor.putInt("volume_level_notes",progress);
                }
                else if (Sweep_Generator_Activity.dialogOpen){
                    prefsEditor.putInt("volume_level_sweep" ,progress);
                }
                else if (Noise_Generator_Activity.noisePlaying){
                    prefsEditor.putInt("volume_level_noise" ,progress);
                }
                else {
                    // No screen flag is set, so there is nothing to save and commit is skipped.
                    return;
                }

                // commit writes synchronously on the UI thread before returning.
                prefsEditor.commit();

            }
        });

        // Only the left value is used; the right value the slider passes is ignored both here and
        // in onSeekChanged.
        balanceSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.BalanceChangeListener() {
            @Override
            public void onSeekStopped(float leftProgress, float rightProgress) {


                if (Multiple_Oscillations_Activity.channelOneActive){
                    // The cast truncates, e.g. 37.8 is stored as 37.
                    prefsEditor.putInt("volume_level_1_left_balance", (int) leftProgress);

                }else if (Multiple_Oscillations_Activity.channelTwoActive){
                    prefsEditor.putInt("volume_level_2_left_balance", (int) leftProgress);

                }else if (Multiple_Oscillations_Activity.channelThreeActive){
                    prefsEditor.putInt("volume_level_3_left_balance", (int) leftProgress);

                }else if (Single_Oscillation_Activity.isVolumeDialogOpen){
                    prefsEditor.putInt("audio_level_single_left_balance", (int) leftProgress);

                }else if (Musical_Notes_Activity.volumeDialogOpen){
                    prefsEditor.putInt("volume_level_notes_left_balance", (int) leftProgress);

                }else if (Sweep_Generator_Activity.dialogOpen){
                    prefsEditor.putInt("volume_level_sweep_left_balance", (int) leftProgress);

                }else if (Noise_Generator_Activity.noisePlaying){
                    prefsEditor.putInt("volume_level_noise_left_balance", (int) leftProgress);

                }else {
                    // Same early return as the volume save when no screen flag is set.
                    return;
                }

                prefsEditor.commit();

            }

            @Override
            public void onSeekChanged(float leftProgress, float rightProgress) {

                // Live balance goes to the host as the truncated left value, without being saved.
                volumeListener.onBalanceChanged((int) leftProgress);

            }


        });

        builder.setView(V);

        AlertDialog dialog = builder.create();


        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {


            // Wrap-content window with a transparent background, so the dialog takes the size and
            // look of its layout.
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
