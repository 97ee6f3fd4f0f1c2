/*
 * Full-screen dialog listing the saved presets for the generator screen that opened it, chosen
 * from static flags on the other activities. onAttach must run first, because it supplies the
 * context used for the PresetDatabase and the host cast to PresetActionListener. onCreateDialog
 * inflates the views into static fields, fills the presets list through one loader, and attaches
 * the matching adapter with the listener lambdas below. Adapter callbacks show or hide the stop
 * overlay and forward play requests to the host. Tapping the overlay stops playback and clears the
 * shared was-playing flags.
 */
package com.example.demo.tones.generator.tools.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presets.PresetAdapter;
import presets.SinglePresetAdapter;
import presets.SweepPresetAdapter;

import app.presets.PresetDatabase;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import java.util.ArrayList;

import listeners.BinauralPresetListener;
import listeners.EmptyListener;
import listeners.SinglePresetListener;
import listeners.SweepPresetListener;

public class Manage_Presets_Dialog extends DialogFragment{

    public Context context;
    public LinearLayout backButton;
    /**
     * These views are static and every onCreateDialog overwrites them, so they point at the most
     * recently created dialog. The listener lambdas reach the views through these fields.
     */
    public static LinearLayout emptyStateLayout;
    public static LinearLayout notEmptyLayout;
    public static LinearLayout mainLayout;
    public static RecyclerView presetsList;

    public static FrameLayout playConditionLayout;

    public SinglePresetAdapter singleAdapter;
    public PresetAdapter multipleAdapter;
    public SweepPresetAdapter sweepAdapter;
    public PresetDatabase presetStore;
    /**
     * Raw list filled by at most one loader per dialog creation and handed to that loader's
     * adapter.
     */
    public ArrayList presets;
    public PresetActionListener presetActions;
    public TextView titleView;
    public SharedPreferences volumePrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set to the uptime in milliseconds when the back button dismisses the dialog.
     */
    public long lastDismissTime = 0;

    /**
     * The overlay is visible while the adapter reports playing, and all three frequency and
     * waveform strings go to the host unchanged.
     */
    public BinauralPresetListener multipleListener = (frequency1, frequency2, frequency3, waveform1, waveform2, waveform3, isPlaying) -> {
        playConditionLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        presetActions.playBinauralPreset(frequency1, frequency2, frequency3, waveform1, waveform2, waveform3, isPlaying);
    };

    /**
     * Like the other listeners, this one sets overlay visibility from isPlaying before routing the
     * request.
     */
    public SinglePresetListener singleListener = (frequency, waveform, isPlaying) -> {

        playConditionLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);



        // When isVolumeDialogOpen is false, any screen is routed to playMultiplePreset.
        if (Single_Oscillation_Activity.isVolumeDialogOpen){
            presetActions.playSinglePreset(frequency,waveform,isPlaying);
        }else {
            presetActions.playMultiplePreset(frequency,waveform,isPlaying);
        }



    };


    public SweepPresetListener sweepListener = (start, end, duration, loop, wave, isPlaying) -> {
        playConditionLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        presetActions.playSweepPreset(start, end, duration, loop, wave, isPlaying);
    };

    /**
     * Given to every adapter. When called, it switches to the empty-state layout and leaves the
     * RecyclerView contents as they are.
     */
    public EmptyListener emptyListener = () -> {
        emptyStateLayout.setVisibility(View.VISIBLE);
        notEmptyLayout.setVisibility(View.GONE);
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();


        // Inflated without a parent; builder.setView attaches it further down.
        View V = inflater.inflate(R.layout.dialog_presets, null);

        notEmptyLayout = V.findViewById(R.id.ll_not_empty);
        emptyStateLayout = V.findViewById(R.id.ll_empty_state);
        mainLayout = V.findViewById(R.id.ll_main);
        presetsList = V.findViewById(R.id.rv_presets);
        backButton = V.findViewById(R.id.back_btn);
        titleView = V.findViewById(R.id.tv_title);
        playConditionLayout = V.findViewById(R.id.fl_play_condition);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Multiplying by 1.0 keeps the full display size, e.g. a 1080×2340-pixel display gives a
        // 1080×2340 main layout. onStart then widens the window to match.
        double dialogWidth = (1.0f * displayMetrics.widthPixels);
        double dialogheight = (1.0f * displayMetrics.heightPixels);

        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) dialogWidth, (int) dialogheight));

        // context is set in onAttach, so the database needs onAttach to have run before the dialog
        // is created.
        presetStore = new PresetDatabase(context);

        // Closing clears the playing flags of all three generator screens, and the loaders read
        // those flags. The next opening from any of these screens therefore starts with the
        // overlay hidden.
        backButton.setOnClickListener(view -> {
            lastDismissTime = SystemClock.uptimeMillis();
            Single_Oscillation_Activity.wasPlayingBeforePresetDialog = false;
            Multiple_Oscillations_Activity.anyChannelPlaying = false;
            Sweep_Generator_Activity.playingBeforeDialog = false;
            Manage_Presets_Dialog.this.dismiss();
        });

        Log.e("in_Adapter","from_one_main "+Multiple_Oscillations_Activity.channelOneActive);


        try {

            // Flag precedence is isVolumeDialogOpen, then channelOneActive, then dialogOpen. When
            // none is set, the list stays empty and no adapter is attached. Exceptions are swallowed here, which can leave the dialog
            // partly filled.
            presets = new ArrayList<>();

            if (Single_Oscillation_Activity.isVolumeDialogOpen){
                loadSinglePresets();
            }else if (Multiple_Oscillations_Activity.channelOneActive){
                loadMultiplePresets();
            }
            else if (Sweep_Generator_Activity.dialogOpen){
                loadSweepPresets();
            }


        } catch (Exception e) {
        }

        // Stop overlay: asks the host to stop, hides the overlay and marks the active adapter as
        // not playing.
        playConditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("in_Adapter","from_single_oscillation "+Single_Oscillation_Activity.isVolumeDialogOpen);
                Log.e("in_Adapter","from_one "+Multiple_Oscillations_Activity.channelThreeActive);
                Log.e("in_Adapter","from_binaural_beats "+"");
                Log.e("in_Adapter","from_sweep_generator "+Sweep_Generator_Activity.dialogOpen);

                presetActions.stopPlayback();

                playConditionLayout.setVisibility(View.GONE);

                // An adapter field stays null when its loader built none, either because the list
                // was empty or another screen opened the dialog. The resulting exception is caught
                // and only logged, after playback has already been stopped above.
                try {

                    if (Single_Oscillation_Activity.isVolumeDialogOpen){
                        Log.e("in_Adapter","from_single ");
                            singleAdapter.isPlaying = false;
                    }else if (Multiple_Oscillations_Activity.channelThreeActive){
                        Log.e("in_Adapter","from_multiple ");
                        multipleAdapter.isPlaying = false;
                    }
                    else if (Sweep_Generator_Activity.dialogOpen){
                        Log.e("in_Adapter","from_sweep ");
                        sweepAdapter.isPlaying = false;
                    }

                }catch (Exception e){
                    Log.e("in_adapter","Exception "+e);
                }

                // The loaders read these flags to decide overlay visibility, so clearing them
                // means the overlay starts hidden on the next opening.
                Single_Oscillation_Activity.wasPlayingBeforePresetDialog = false;
                Multiple_Oscillations_Activity.anyChannelPlaying = false;
                Sweep_Generator_Activity.playingBeforeDialog = false;


            }
        });


        builder.setView(V);


        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Stretches the window to match its parent and gives it a transparent background, so only the
     * inflated layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {



            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }


    /**
     * Fills the list from the multiple-oscillation store and builds a PresetAdapter. Any exception
     * ends the load silently, possibly after the title or list has already been set.
     */
    public void loadMultiplePresets() {

        try{

                titleView.setText(getResources().getString(R.string.home_screen_cat_2)+" Presets");

            presets.addAll(presetStore.getMultiplePresets());

            // The overlay starts visible when that screen reported a channel playing before the
            // dialog opened.
            if (Multiple_Oscillations_Activity.anyChannelPlaying){
                playConditionLayout.setVisibility(View.VISIBLE);
            }else {
                playConditionLayout.setVisibility(View.GONE);
            }

            // With no presets no adapter is created, so multipleAdapter keeps its previous value,
            // which is null on a fresh fragment.
            if (presets.size() == 0) {

                // Display the empty state layout
                emptyStateLayout.setVisibility(View.VISIBLE);
                notEmptyLayout.setVisibility(View.GONE);

            } else {

                emptyStateLayout.setVisibility(View.GONE);
                notEmptyLayout.setVisibility(View.VISIBLE);

                presetsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                multipleAdapter = new PresetAdapter(context, presets,multipleListener,emptyListener);

                presetsList.setAdapter(multipleAdapter);

            }


        }catch (Exception e){
        }
    }



    /**
     * Same steps as the multiple loader but without its own try, so an exception here reaches the
     * catch in onCreateDialog, which swallows it.
     */
    public void loadSinglePresets(){

        titleView.setText(getResources().getString(R.string.home_screen_cat_1)+" Presets");

        presets.addAll(presetStore.getSinglePresets());

        if (Single_Oscillation_Activity.wasPlayingBeforePresetDialog){
            playConditionLayout.setVisibility(View.VISIBLE);
        }else {
            playConditionLayout.setVisibility(View.GONE);
        }

        if (presets.size() == 0) {
            // Display the empty state layout
            emptyStateLayout.setVisibility(View.VISIBLE);
            notEmptyLayout.setVisibility(View.GONE);

        } else {

            emptyStateLayout.setVisibility(View.GONE);
            notEmptyLayout.setVisibility(View.VISIBLE);

            presetsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            singleAdapter = new SinglePresetAdapter(context, presets, singleListener,emptyListener);

            presetsList.setAdapter(singleAdapter);

        }

    }

    /**
     * Sweep version: the overlay state comes from playingBeforeDialog, an adapter is built only
     * for a non-empty list, and errors are swallowed.
     */
    public void loadSweepPresets(){

        try {

                titleView.setText(getResources().getString(R.string.home_screen_cat_5)+" Presets");

            presets.addAll(presetStore.getSweepPresets());

            if (Sweep_Generator_Activity.playingBeforeDialog){
                playConditionLayout.setVisibility(View.VISIBLE);
            }else {
                playConditionLayout.setVisibility(View.GONE);
            }

            if (presets.size() == 0) {
                // Display the empty state layout
                emptyStateLayout.setVisibility(View.VISIBLE);
                notEmptyLayout.setVisibility(View.GONE);

            } else {

                emptyStateLayout.setVisibility(View.GONE);
                notEmptyLayout.setVisibility(View.VISIBLE);

                presetsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                sweepAdapter = new SweepPresetAdapter(context, presets, sweepListener,emptyListener);

                presetsList.setAdapter(sweepAdapter);
            }

        } catch(Exception e){

        }
    }

    /**
     * The host activity must implement PresetActionListener; otherwise the cast fails and is
     * rethrown as a new ClassCastException with a fixed message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            context = activity;
            presetActions = (PresetActionListener) activity;
            // Opens the same "volume_level" preference file that Volume_Dialog reads and writes.
            volumePrefs = activity.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
            prefsEditor = volumePrefs.edit();
        } catch (ClassCastException e) {
            throw new ClassCastException(" Activity must implement NoticeDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }


    /**
     * Callbacks the host activity provides. Each play method receives the adapter's isPlaying
     * unchanged, and the stop overlay calls stopPlayback.
     */
    public interface PresetActionListener{
        void playSinglePreset(String frequency, int waveform, boolean isPlaying);
        void stopPlayback();
        void playMultiplePreset(String frequency, int waveform, boolean isPlaying);
        void playBinauralPreset(String frequency1, String frequency2, String frequency3, String waveform1, String waveform2, String waveform3, boolean isPlaying);
        void playSweepPreset(String start, String end, String duration, String loop, String wave, boolean isPlaying);
    }


}
