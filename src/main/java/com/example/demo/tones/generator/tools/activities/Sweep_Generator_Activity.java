/*
 * Plays a frequency sweep: the user enters a start frequency, an end frequency and a duration, and
 * startSweep turns them into a step per tick. A Timer then moves the shown frequency every 100 ms
 * and passes each value to the StereoWaveformController, turning back at the end when looping is
 * on. The shared preferences file "volume_level" holds the last sweep values, the waveform index,
 * the loop flag, the volume and the balance. loadSettings and applyVolumeSettings read them, and
 * the select methods, startSweep and playSweepPreset write them. The volume and preset dialogs
 * call back through the listener methods, and on pause playback is handed to Sound_Player_Service
 * when background play is on; that service also runs the sleep timer.
 */
package com.example.demo.tones.generator.tools.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.presets.PresetDatabase;
import app.tone.StereoWaveformController;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.dialogs.Manage_Presets_Dialog;
import com.example.demo.tones.generator.tools.dialogs.Volume_Dialog;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import settings.VolumeSettings;
import sound.WaveShape;
import helper.ActivityHelper;

/**
 * Screen for the sweep generator. It acts as the callback target for both the volume dialog and
 * the manage-presets dialog, so those dialogs change gain, load presets or stop playback through
 * the overridden listener methods below.
 */
public class Sweep_Generator_Activity extends AppCompatActivity
        implements Volume_Dialog.VolumeChangeListener, Manage_Presets_Dialog.PresetActionListener {

    public ImageView sineButton, squareButton, triangleButton, sawtoothButton;
    public LinearLayout savePresetButton, managePresetsButton;
    public TextInputLayout startLayout, endLayout, durationLayout;
    public TextInputEditText startInput, endInput, durationInput;
    public PresetDatabase presetDatabase;
    public Switch loopSwitch;
    /**
     * Values restored by loadSettings from preferences. selectedWave is an index where 0 is sine,
     * 1 square, 2 triangle and 3 sawtooth, the same mapping the select methods persist.
     */
    public int savedStart, savedEnd, savedDuration, selectedWave;
    public boolean loopEnabled;
    public Dialog presetDialog;
    public LinearLayout mainLayout;
    /**
     * Static, so the values are shared by every instance of this screen. The volume and preset
     * buttons set them when their dialogs open, and onBackPressed clears them.
     */
    public static boolean dialogOpen, playingBeforeDialog;
    public Dialog saveDialog;
    public TextView cancelDialogButton, doneDialogButton, leftAudioView, rightAudioView, freqSweepView, frequencyLabel;
    /**
     * currentFrequency is a float accumulator, so fractional steps add up across ticks even though
     * only the integer part is shown. frameStep is the Hz moved per 100 ms tick, frequencyRange is
     * the absolute start-to-end span, and frameCount is the number of ticks in one pass.
     */
    public float currentFrequency = 0f, frameStep, frequencyRange, frameCount;
    public Animation fadeIn, fadeOut;
    public int startFrequency,endFrequency;
    public int streamVolume;
    public String deviceVolumeMessage;
    /**
     * sweepTimer drives the frequency steps and countdownTimer polls the service while a sleep
     * timer runs. A cancelled Timer cannot be scheduled again, so each start builds a new one.
     */
    public Timer sweepTimer,countdownTimer;
    public ImageView playButton,volumeIcon;
    /**
     * Sent to Sound_Player_Service as the "from_activity" extra with every start request from this
     * screen.
     */
    public int fromActivity = 3;
    /**
     * backgroundPlay comes from the "is_bg_play_enabled" preference. resumeOnResume is set in
     * onPause when the service was started, so that onResume stops it again.
     */
    public boolean backgroundPlay, resumeOnResume = false;
    public boolean boosterEnabled;
    public boolean reverseSweep = false, isPlaying = false;
    public Manage_Presets_Dialog managePresetsDialog;
    public Volume_Dialog volumeDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AudioManager audioManager;
    public long lastPressTime = 0;
    public Toolbar toolbar;
    public StereoWaveformController controller;
    public int timerMinutes;
    public Double logStep = Math.log(22000) / 21999;
    public Double logScale = 1 / (Math.exp(logStep * 22000));

    /**
     * Callers check the frequency range before calling. One pass takes repeatRate × duration
     * ticks; for example, 440 to 2440 Hz over 5 s gives a range of 2000, 50 frames and a step of
     * 40 Hz every 100 ms. The values are saved, any running tone is stopped, and the tone restarts
     * at the start frequency before the stepping timer is scheduled.
     */
    public void startSweep(int start, int end, float noOfDuration) {

        // Ten ticks per second matches the 100 ms period of the timer scheduled below, so a pass
        // lasts about noOfDuration seconds.
        int repeatRate = 10;
        // The span is kept positive; the direction is chosen in the timer task by comparing
        // startFrequency with endFrequency.
        if (start >= end) {
            frequencyRange = (start - end);
        } else {
            frequencyRange = (end - start);
        }
        startFrequency = start;
        endFrequency = end;
        // A duration of 0 makes this float division give an infinite step, so the first tick
        // clamps the frequency straight to the end value.
        float noOfFrames = (repeatRate * noOfDuration);
        frameStep = (frequencyRange / noOfFrames);
        frameCount = noOfFrames;
        // Saved so loadSettings restores these values the next time the screen opens.
        prefsEditor.putInt("start_frequency", start);
        prefsEditor.putInt("end_frequency", end);
        // Truncated for storage; a preset duration of 2.5 is stored as 2, although this sweep
        // still uses 2.5.
        prefsEditor.putInt("no_of_duration", (int)noOfDuration);
        prefsEditor.commit();

        VolumeSettings.log("in_main_activty", "start_frequency " + startFrequency);
        VolumeSettings.log("in_main_activty", "end_frequency " + endFrequency);
        VolumeSettings.log("in_main_activty", "diff_in_fq " + frequencyRange);
        VolumeSettings.log("in_main_activty", "no_of_duration " + frameCount);
        VolumeSettings.log("in_main_activty", "no_of_frames " + frameStep);
        // Puts the play state back to stopped before the tone is started again below. This also
        // makes the !isPlaying check in checkVolumeWarning hold on every start.
        if (isPlaying) {
            playButton.setImageResource(R.drawable.play_arrow);
            isPlaying = false;
            controller.setVolume(0);
            controller.stop();
        }
        checkVolumeWarning();
        freqSweepView.setVisibility(View.VISIBLE);
        frequencyLabel.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.pause);
        isPlaying = true;

        // The text of this view is the working state of the sweep: the controller's frequency and
        // the end and turn-around checks in the timer task are all read back from it.
        freqSweepView.setText(String.valueOf(startFrequency));
        // logarithmic position of the start frequency (not used further)
        double oscFreq = Math.min(22000, Integer.parseInt(freqSweepView.getText().toString()));
        double scaledLogF = Math.log(oscFreq / (logScale * 220000));
        double position = scaledLogF / logStep;
        if (freqSweepView.getText().toString().equals("")) {
            controller.setFrequency(1);
        } else {
            controller.setFrequency(Integer.parseInt(freqSweepView.getText().toString()));
        }
        // The tone starts first and the gain is then reapplied from the stored volume and balance.
        // If that step fails, the failure is only logged and the tone keeps playing.
        controller.start();
        try {
            applyVolumeSettings();
        } catch (Exception e) {
            VolumeSettings.log("in_main_activity","Exception  "+e);
        }

        // The inputs are locked and greyed while a sweep runs. resetPlayUi and the non-looping end
        // branch below unlock them.
        startInput.setEnabled(false);
        endInput.setEnabled(false);
        durationInput.setEnabled(false);
        startInput.setTextColor(getResources().getColor(R.color.bg_cancel_save_preset));
        endInput.setTextColor(getResources().getColor(R.color.bg_cancel_save_preset));
        durationInput.setTextColor(getResources().getColor(R.color.bg_cancel_save_preset));
        // The sleep timer request is sent only while the service reports it is not playing.
        if (!Sound_Player_Service.isPlaying) {
            startSleepTimer();
        }
        // Stops any earlier stepping task; without this, two tasks would move the same frequency
        // at once.
        if (sweepTimer != null) {
            sweepTimer.cancel();
        }
        currentFrequency = Float.parseFloat(freqSweepView.getText().toString());

        // Every sweep begins with a forward pass from the start value toward the end value.
        reverseSweep = false;

        // steps the displayed frequency every 100 ms, reversing at the end when looping
        sweepTimer = new Timer();
        // Runs on the Timer's own thread with no initial delay and a 100 ms period. View and
        // controller changes are sent to the main thread through updateFrequencyText or
        // runOnUiThread. Because those posts run later, a tick can read text that does not yet
        // show the previous step.
        sweepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Read again on every tick, so turning the loop switch during a sweep takes
                    // effect the next time the end is reached.
                    loopEnabled = prefs.getBoolean("play_in_loop", true);
                    VolumeSettings.log("in_main_activity", "outside_tv_freq_sweep  " + freqSweepView.getText().toString());
                    // The end is found by comparing the shown integer text with endFrequency. The
                    // min/max clamping below makes the accumulator land exactly on the end value;
                    // for example, after 50 steps of 40 Hz from 440 the text reads "2440".
                    if (!freqSweepView.getText().toString().equals(String.valueOf(endFrequency))) {
                        // Forward pass. Rising sweeps add the step and are capped at the end value
                        // with min; falling sweeps subtract it and are floored at the end value
                        // with max.
                        if (!reverseSweep) {
                            try {
                                if (startFrequency <= endFrequency) {
                                    currentFrequency = Math.min(endFrequency, currentFrequency + frameStep);
                                    updateFrequencyText(currentFrequency, freqSweepView);

                                } else {
                                    currentFrequency = Math.max(endFrequency, currentFrequency - frameStep);
                                    updateFrequencyText(currentFrequency, freqSweepView);
                                }
                            } catch (Exception e) {
                                VolumeSettings.log("in_main_activty", "exception " + e);
                            }
                        } else if (reverseSweep) {
                            if (startFrequency <= endFrequency) {
                                if (Integer.parseInt(freqSweepView.getText().toString()) > startFrequency) {
                                    currentFrequency = Math.min(endFrequency, currentFrequency - frameStep);
                                    updateFrequencyText(currentFrequency, freqSweepView);
                                } else {
                                    reverseSweep = false;
                                    currentFrequency = Math.min(endFrequency, currentFrequency + frameStep);
                                    updateFrequencyText(currentFrequency, freqSweepView);
                                }
                            } else if (freqSweepView.getText().toString().equals(String.valueOf(startFrequency))) {
                                reverseSweep = false;
                                currentFrequency = Math.min(startFrequency, currentFrequency - frameStep);
                                updateFrequencyText(currentFrequency, freqSweepView);
                            } else {
                                currentFrequency = Math.min(startFrequency, currentFrequency + frameStep);
                                updateFrequencyText(currentFrequency, freqSweepView);
                            }
                        }

                    } else if (freqSweepView.getText().toString().equals(String.valueOf(endFrequency))) {
                        // At the end with looping on, the direction flips and the first step back
                        // is taken on this same tick.
                        if (loopEnabled) {
                            reverseSweep = true;
                            if (startFrequency <= endFrequency) {
                                currentFrequency = Math.min(endFrequency, currentFrequency - frameStep);
                                updateFrequencyText(currentFrequency, freqSweepView);
                            } else {
                                currentFrequency = Math.max(endFrequency, currentFrequency + frameStep);
                                updateFrequencyText(currentFrequency, freqSweepView);
                            }
                        } else {
                            // Without looping the task cancels its own timer, silences the tone
                            // and clears the sleep timer. The view changes are then posted to the
                            // main thread because this code runs on the timer thread.
                            sweepTimer.cancel();
                            controller.setVolume(0);
                            controller.stop();
                            isPlaying = false;
                            resetTimerAndService();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startInput.setEnabled(true);
                                    endInput.setEnabled(true);
                                    durationInput.setEnabled(true);
                                    startInput.setTextColor(getResources().getColor(R.color.white));
                                    endInput.setTextColor(getResources().getColor(R.color.white));
                                    durationInput.setTextColor(getResources().getColor(R.color.white));
                                    freqSweepView.setVisibility(View.GONE);
                                    frequencyLabel.setVisibility(View.GONE);
                                    playButton.setImageResource(R.drawable.play_arrow);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    VolumeSettings.log("in_main_activity", "exception_main " + e);
                }
            }
        }, 0, 100);
    }

    /**
     * Posts to the main looper because the sweep task calls this from a background thread. The
     * controller gets the value parsed back from the shown text, so what is heard is the truncated
     * integer that is displayed; for example, 463.7 Hz plays and shows as 463.
     */
    public void updateFrequencyText(float currentFrequency, TextView textView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                textView.setText(String.valueOf((int) currentFrequency));
                controller.setFrequency(Integer.parseInt(textView.getText().toString()));
            }
        });
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network counts as offline. The rate and share menu items check this first.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Binds the views, then creates the preferences, the controller and the dialogs, and only then
     * calls applyVolumeSettings and loadSettings. Both of those calls use the controller, the
     * preference editor and the bound views, so they must come last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_generator);
        ActivityHelper helper = new ActivityHelper(this);
        helper.init(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.start_color2));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.setOverflowIcon(getDrawable(R.drawable.more));
        mainLayout = findViewById(R.id.ll_main);
        startInput = findViewById(R.id.et_start_frequency);
        startLayout = findViewById(R.id.tv_input_start);
        endLayout = findViewById(R.id.tv_input_end);
        durationLayout = findViewById(R.id.tv_input_duration);
        endInput = findViewById(R.id.et_end_frequency);
        durationInput = findViewById(R.id.et_duration);
        loopSwitch = findViewById(R.id.switch_loop);
        cancelDialogButton = findViewById(R.id.tv_cancel_dialog);
        doneDialogButton = findViewById(R.id.tv_done_dialog);
        sineButton = findViewById(R.id.iv_sine);
        squareButton = findViewById(R.id.iv_square);
        triangleButton = findViewById(R.id.iv_triangle);
        sawtoothButton = findViewById(R.id.iv_sawtooth);
        volumeIcon = findViewById(R.id.fab_volume_sweep);
        leftAudioView = findViewById(R.id.tv_left_audio_sweep);
        rightAudioView = findViewById(R.id.tv_right_audio_sweep);
        freqSweepView = findViewById(R.id.tv_freq_sweep);
        frequencyLabel = findViewById(R.id.frequencyLabel);
        playButton = findViewById(R.id.btn_play_sweep_generator);
        savePresetButton = findViewById(R.id.lin_savePreset);
        managePresetsButton = findViewById(R.id.lin_mngPreset);
        // Every setting on this screen, including sweep values, waveform, loop, volume, balance
        // and timer, lives in this one preferences file.
        prefs = getSharedPreferences("volume_level", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Created up front so the cancel calls made before the first sweep have a timer to act on.
        sweepTimer = new Timer();
        presetDatabase = new PresetDatabase(this);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setDuration(200);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setDuration(200);
        controller = new StereoWaveformController();
        saveDialog = new Dialog(this);
        presetDialog = new Dialog(this);
        volumeDialog = new Volume_Dialog();
        managePresetsDialog = new Manage_Presets_Dialog();
        Log.e("in_start", "tv_duration" + durationLayout.getBoxStrokeColor());
        Log.e("in_start", "tv_end" + endLayout.getBoxStrokeColor());
        Log.e("in_start", "tv_start" + startLayout.getBoxStrokeColor());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        deviceVolumeMessage = getResources().getString(R.string.device_volume_message);
        applyVolumeSettings();

        startLayout.setBoxStrokeColor(getResources().getColor(R.color.bg_color_selected_wave));
        endLayout.setBoxStrokeColor(getResources().getColor(R.color.bg_color_selected_wave));
        durationLayout.setBoxStrokeColor(getResources().getColor(R.color.bg_color_selected_wave));
        loadSettings();

    }

    /**
     * Volume picks the icon: 0 shows mute, 1 to 50 the low icon, and 51 to 100 the speaker; any
     * other value leaves the icon as it is. Balance is the right channel's share. 0 shows only the
     * left label and 100 only the right; in between, the louder side is coloured blue, and both
     * are blue at exactly 50.
     */
    public void updateVolumeIcons(int volume, float balance) {
        if (volume == 0) {
            volumeIcon.setImageResource(R.drawable.iv_volume_mute);
        } else if (volume > 0 && volume <= 50) {
            volumeIcon.setImageResource(R.drawable.iv_volume_less);
        } else if (volume > 50 && volume <= 100) {
            volumeIcon.setImageResource(R.drawable.speaker);
        }

        // highlight the left/right channel labels according to the balance
        if (balance == 0) {
            leftAudioView.setTextColor(getResources().getColor(R.color.blue));
            rightAudioView.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioView.setVisibility(View.VISIBLE);
            rightAudioView.setVisibility(View.GONE);
        } else if (balance > 0 && balance < 50) {
            leftAudioView.setTextColor(getResources().getColor(R.color.blue));
            rightAudioView.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioView.setVisibility(View.VISIBLE);
            rightAudioView.setVisibility(View.VISIBLE);
        } else if (balance == 50) {
            leftAudioView.setTextColor(getResources().getColor(R.color.blue));
            rightAudioView.setTextColor(getResources().getColor(R.color.blue));
            leftAudioView.setVisibility(View.VISIBLE);
            rightAudioView.setVisibility(View.VISIBLE);
        } else if (balance > 50 && balance < 100) {
            rightAudioView.setTextColor(getResources().getColor(R.color.blue));
            leftAudioView.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioView.setVisibility(View.VISIBLE);
            rightAudioView.setVisibility(View.VISIBLE);
        } else if (balance == 100) {
            rightAudioView.setTextColor(getResources().getColor(R.color.blue));
            leftAudioView.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioView.setVisibility(View.GONE);
            rightAudioView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the sweep timer and the tone and resets the play controls.
     */
    public void resetPlayUi() {
        // Called from the pause, destroy, preset, stop and play-button paths whether or not a
        // sweep is running. Calling cancel on a Timer that is already cancelled has no effect.
        if (sweepTimer != null) {
            sweepTimer.cancel();
        }
        playButton.setImageResource(R.drawable.play_arrow);
        isPlaying = false;
        controller.setVolume(0);
        controller.stop();
        freqSweepView.setVisibility(View.GONE);
        frequencyLabel.setVisibility(View.GONE);
        startInput.setEnabled(true);
        endInput.setEnabled(true);
        durationInput.setEnabled(true);
        startInput.setTextColor(getResources().getColor(R.color.white));
        endInput.setTextColor(getResources().getColor(R.color.white));
        durationInput.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Clears the sleep timer on both sides, the service's remaining seconds and the local
     * countdown poller. It does not touch the tone; callers pair it with resetPlayUi when playback
     * must stop.
     */
    public void resetTimerAndService() {
        Sound_Player_Service.remainingSeconds = 0;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Sound_Player_Service.stopSleepTimer();
    }

    /**
     * Each select method calls this before tinting its own icon, so only the chosen waveform keeps
     * the selected colour.
     */
    public void clearWaveColors() {
        // clear waveform icons
        sineButton.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        squareButton.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        triangleButton.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothButton.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow goes through onBackPressed, so the tone and the timer are
            // stopped before the screen closes.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.privacy:
                Intent intent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing privacy screen in the back stack instead of
                // stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            case R.id.rate:
                // Opening the store page needs a connection. When offline, a centred toast is
                // shown instead and the item still counts as handled.
                if (isNetworkAvailable()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
                            getApplicationContext().getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task, apart from this app's
                    // back stack.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                // Shares a text link to this package's store page through the system chooser. Like
                // rating, it is blocked with a toast when offline.
                if (isNetworkAvailable()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Frequency Sound Generator Application. Check it out:" +
                            "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // Dismisses open dialogs and, if onPause handed playback to the service, stops the
        // service. Failures are ignored so super.onResume always runs.
        try {
            dismissDialogs();
            if (resumeOnResume) {
                stopSoundService();
            }
        } catch (Exception ignored) {

        }
        super.onResume();
    }

    public void dismissDialogs() {
        try {
            // The volume dialog is a fragment, so it is checked with getUserVisibleHint; the save
            // dialog is a plain Dialog and uses isShowing.
            if (volumeDialog != null && volumeDialog.getUserVisibleHint()) {
                volumeDialog.dismiss();
            }

            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Defaults apply when nothing is stored: 440 to 2440 Hz over 5 s, sine, loop on, background
     * play on, booster off and no sleep timer. The rest of the method wires every input, button
     * and switch on the screen.
     */
    public void loadSettings() {
        backgroundPlay = prefs.getBoolean("is_bg_play_enabled", true);
        loopEnabled = prefs.getBoolean("play_in_loop", true);
        timerMinutes = prefs.getInt("timer_value", 0);
        boosterEnabled = prefs.getBoolean("booster_enabled", false);
        controller.setBoosterEnabled(boosterEnabled);
        // The switch is set before its listener is attached below, so restoring the state here
        // does not write the preference back.
        if (loopEnabled) {
            loopSwitch.setChecked(true);
        } else {
            loopSwitch.setChecked(false);
        }

        savedStart = prefs.getInt("start_frequency", 440); // default  values
        savedEnd = prefs.getInt("end_frequency", 2440);
        savedDuration = prefs.getInt("no_of_duration", 5);
        selectedWave = prefs.getInt("selected_waveform", 0);
        startInput.setText(String.valueOf(savedStart));
        endInput.setText(String.valueOf(savedEnd));
        durationInput.setText(String.valueOf(savedDuration));

        // Applies the stored waveform to both the icons and the controller; each select method
        // also writes the same index back to preferences.
        applySelectedWave();


        startInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInput.setCursorVisible(true);
                startInput.requestFocus();
            }
        });

        startInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's Next action moves focus from start to end to duration and puts
                // the cursor after the existing text.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    endInput.requestFocus();
                    endInput.setSelection(endInput.getText().length());
                    return true;
                }
                return false;
            }
        });

        endInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endInput.requestFocus();
                endInput.setCursorVisible(true);
            }
        });


        endInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    durationInput.requestFocus();
                    durationInput.setSelection(durationInput.getText().length());
                    return true;
                }
                return false;
            }
        });

        durationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationInput.requestFocus();
                durationInput.setCursorVisible(true);
            }
        });

        durationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus is cleared on any editor action. The keyboard is hidden only when the
                // action id equals IME_ACTION_DONE or IME_FLAG_NO_ENTER_ACTION.
                durationInput.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        loopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once; a running sweep picks up the new value on its next tick.
                prefsEditor.putBoolean("play_in_loop", isChecked);
                prefsEditor.commit();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stepping timer is cancelled on both branches, so a new sweep never runs next
                // to an old one.
                if (sweepTimer != null) {
                    sweepTimer.cancel();
                }
                if (isPlaying) {
                    // Stopping: stopCountdown acts only when a sleep timer is set and resets the
                    // UI on the main thread, and resetPlayUi then stops the tone at once in every
                    // case.
                    stopCountdown();
                    resetPlayUi();

                } else {
                    try {
                        // All three fields must be non-empty. Both frequencies must be within 1 to
                        // 22000 Hz, and equal values are allowed. The duration has no range check.
                        // Each out-of-range field gets its own error message, and text that is not
                        // a number throws and is only logged.
                        if (!startInput.getText().toString().equals("") && !endInput.getText().toString().equals("")
                                && !durationInput.getText().toString().equals("")) {
                            int start = Integer.parseInt(startInput.getText().toString());
                            int end = Integer.parseInt(endInput.getText().toString());
                            int sec = Integer.parseInt(durationInput.getText().toString());
                            if (start <= 22000 && end <= 22000 && start >= 1 && end >= 1) {

                                startSweep(start, end, sec);
                            }
                            if (start > 22000) {
                                startInput.setError("Frequency cannot be greater than 22000 Hz");
                            }
                            if (start < 1) {
                                startInput.setError("Frequency cannot be less than 1 Hz");
                            }
                            if (end > 22000) {
                                endInput.setError("Frequency cannot be greater than 22000 Hz");
                            }
                            if (end < 1) {
                                endInput.setError("Frequency cannot be less than 1 Hz");
                            }
                            VolumeSettings.log("in_main_activty", "value cannot be less or greater ");

                        }
                        // These empty-field errors are set separately from the range checks, so
                        // every blank field is marked at once.
                        if (startInput.getText().toString().equals("")) {
                            startInput.setError("Starting frequency cannot be null");

                        }
                        if (endInput.getText().toString().equals("")) {
                            endInput.setError("Ending frequency cannot be null");

                        }
                        if (durationInput.getText().toString().equals("")) {
                            durationInput.setError("Duration cannot be null");
                        }
                    } catch (Exception e) {
                        VolumeSettings.log("in_main_activty", "Exception " + e);
                    }
                }

                // The keyboard is hidden after either branch so the play controls stay visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        });
        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpen = true;
                // Uses the framework fragment manager, matching the fragment type these dialogs
                // are shown with.
                volumeDialog.show(getFragmentManager(), "");
            }
        });
        sineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSineClick();
            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSquareClick();
            }
        });
        triangleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriangleClick();
            }
        });
        sawtoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSawtoothClick();
            }
        });
        savePresetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSavePresetDialog();
            }
        });

        managePresetsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                lastPressTime = now;


                // Records in the static flag whether a sweep was running when the preset dialog
                // opened.
                if (isPlaying) {
                    playingBeforeDialog = true;

                } else {
                    playingBeforeDialog = false;
                }
                dialogOpen = true;
                managePresetsDialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Wave index order is 0 sine, 1 square, 2 triangle, 3 sawtooth, matching the select methods;
     * any other value keeps the current waveform. The loop flag is compared with "true" ignoring
     * case, which matches the "True" or "False" stored by showSavePresetDialog. With play set
     * the preset plays at once; otherwise it only becomes the saved default
     * and playback stops. A parse failure is swallowed, possibly after the waveform and loop have
     * already changed.
     */
    @Override
    public void playSweepPreset(String start, String end, String duration, String loop, String wave, boolean play) {
        try {
            int waveIndex = Integer.parseInt(wave);
            if (waveIndex == 0) {
                selectSine();
            } else if (waveIndex == 1) {
                selectSquare();
            } else if (waveIndex == 2) {
                selectTriangle();
            } else if (waveIndex == 3) {
                selectSawtooth();
            }
            if (loop.equalsIgnoreCase("true")) {
                prefsEditor.putBoolean("play_in_loop", true);
                prefsEditor.commit();
                loopSwitch.setChecked(true);
            } else {
                loopSwitch.setChecked(false);
                prefsEditor.putBoolean("play_in_loop", false);
                prefsEditor.commit();
            }
            if (play) {
                startSweep(Integer.parseInt(start), Integer.parseInt(end), Float.parseFloat(duration));
            } else {
                // Unlike the play path, which parses the duration with Float.parseFloat, this path
                // needs an integer string. A value such as "2.5" throws here before the commit,
                // resetPlayUi or the timer reset run.
                prefsEditor.putInt("start_frequency", Integer.parseInt(start));
                prefsEditor.putInt("end_frequency", Integer.parseInt(end));
                prefsEditor.putInt("no_of_duration", Integer.parseInt(duration));
                prefsEditor.commit();
                resetPlayUi();
                resetTimerAndService();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Empty on this screen; of the preset types, only sweep presets are acted on here.
     */
    @Override
    public void playMultiplePreset(String frequency, int waveform, boolean isPlaying) {
    }

    @Override
    public void playSinglePreset(String frequency, int waveform, boolean isPlaying) {
    }

    @Override
    public void playBinauralPreset(String frequency1, String frequency2, String frequency3, String waveform1, String waveform2, String waveform3, boolean isPlaying) {
    }

    /**
     * Volume and balance are percentages, and balance is the right channel's share. Each gain is
     * volume × channel share / 10000, in the range 0 to 1. For example, volume 80 and balance 25
     * give a left gain of 80×75/10000 = 0.6 and a right gain of 80×25/10000 = 0.2. The values are
     * also kept in the static VolumeSettings fields.
     */
    public void applyVolumeSettings() {
        VolumeSettings.volume = prefs.getInt("volume_level_sweep", 100);
        VolumeSettings.balance = prefs.getInt("volume_level_sweep_left_balance", 50);
        VolumeSettings.leftGain = 100 - VolumeSettings.balance;
        updateVolumeIcons(VolumeSettings.volume, VolumeSettings.balance);



        // Apply volume and balance to controller
        controller.setStereoGain(
                VolumeSettings.volume * VolumeSettings.leftGain / 10000f,
                VolumeSettings.volume * VolumeSettings.balance / 10000f
        );
    }

    @Override
    public void onVolumeChanged(int progress) {
        VolumeSettings.volume = progress;
        VolumeSettings.balance = (prefs.getInt("volume_level_sweep_left_balance", 50));
        VolumeSettings.leftGain = 100 - VolumeSettings.balance;
        updateVolumeIcons(VolumeSettings.volume, VolumeSettings.balance);
        controller.setStereoGain(VolumeSettings.leftGain * progress / 10000f, progress * VolumeSettings.balance / 10000f);

    }

    @Override
    public void onBalanceChanged(int progress) {
        VolumeSettings.volume = (prefs.getInt("volume_level_sweep", 100));
        VolumeSettings.balance = progress;
        VolumeSettings.leftGain = 100 - VolumeSettings.balance;
        updateVolumeIcons(VolumeSettings.volume, VolumeSettings.balance);
        controller.setStereoGain(VolumeSettings.volume * VolumeSettings.leftGain / 10000f, VolumeSettings.volume * VolumeSettings.balance / 10000f);
    }

    /**
     * When playing with background play on, the service is started with the foreground action and
     * the sweep goes on. resumeOnResume makes onResume stop that service. In every other case
     * playback and timers are reset.
     */
    @Override
    public void onPause() {

        if (isPlaying && backgroundPlay ) {
            resumeOnResume = true;
            Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
            // The action string selects the foreground mode in the service, and fromActivity tells
            // the service which screen started it.
            serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            serviceIntent.putExtra("from_activity", fromActivity);
            startService(serviceIntent);
        } else {
            resetPlayUi();
            resetTimerAndService();
        }
        super.onPause();
    }

    /**
     * Index 0 to 3 maps to sine, square, triangle and sawtooth; any other stored value leaves the
     * waveform unchanged.
     */
    public void applySelectedWave() {
        if (selectedWave == 0) {
            selectSine();
        } else if (selectedWave == 1) {
            selectSquare();
        } else if (selectedWave == 2) {
            selectTriangle();
        } else if (selectedWave == 3) {
            selectSawtooth();
        }
    }

    /**
     * Builds the save dialog at 85% of the screen width and 40% of its height, shows the sweep
     * section and hides the multiple-tone section. It fills the summary from the current input
     * text and the stored waveform and loop values. The name field starts as "Preset_" plus the
     * current epoch milliseconds.
     */
    public void showSavePresetDialog() {

        int width;
        int height;
        saveDialog.setCancelable(true);
        saveDialog.setContentView(R.layout.save_preset_dialog_multiple);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = (int) (displayMetrics.widthPixels * 0.85);
        height = (int) (displayMetrics.heightPixels * 0.4);
        final EditText presetNameInput = saveDialog.findViewById(R.id.et_save_freq);
        final FrameLayout clearTextButton = saveDialog.findViewById(R.id.iv_clear_field);
        final TextView loopStatusDisplay = saveDialog.findViewById(R.id.tv_loop_status);
        final ImageView waveIconDisplay = saveDialog.findViewById(R.id.iv_wave_icon_sweep);
        final TextView doneButtonMain = saveDialog.findViewById(R.id.tv_done);
        final TextView cancelButtonMain = saveDialog.findViewById(R.id.tv_cancel);
        LinearLayout container = saveDialog.findViewById(R.id.ll_main);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        container.setLayoutParams(params);

        LinearLayout multipleContent = saveDialog.findViewById(R.id.ll_multiple);
        multipleContent.setVisibility(View.GONE);
        LinearLayout sweepContent = saveDialog.findViewById(R.id.ll_sweep);
        sweepContent.setVisibility(View.VISIBLE);

        TextView freqValue1 = saveDialog.findViewById(R.id.tv_preset_freq_1);
        TextView freqValue2 = saveDialog.findViewById(R.id.tv_preset_freq_2);
        TextView durationValue = saveDialog.findViewById(R.id.tv_preset_duration);
        freqValue1.setText(startInput.getText().toString() + " Hz");
        freqValue2.setText(endInput.getText().toString() + " Hz");
        durationValue.setText(durationInput.getText().toString() + " s");

        // Read again from preferences so the summary matches what the select methods and the loop
        // switch last saved.
        selectedWave = prefs.getInt("selected_waveform", 0);
        loopEnabled = prefs.getBoolean("play_in_loop", true);
        // The loop flag is stored in the preset as this shown text, "True" or "False".
        // playSweepPreset reads it back by comparing with "true" while ignoring case.
        loopStatusDisplay.setText(loopEnabled ? "True" : "False");
        if (selectedWave == 0) {
            waveIconDisplay.setImageResource(R.drawable.sine_wave_on);
        } else if (selectedWave == 1) {
            waveIconDisplay.setImageResource(R.drawable.pulse_wave_on);
        } else if (selectedWave == 2) {
            waveIconDisplay.setImageResource(R.drawable.triangle_wave_on);
        } else if (selectedWave == 3) {
            waveIconDisplay.setImageResource(R.drawable.sawtooth_wave_on);
        }

        final String defaultName = "Preset_" + System.currentTimeMillis();
        presetNameInput.requestFocus();
        // Set before the TextWatcher is added, so the default name does not trigger the empty-name
        // handling.
        presetNameInput.setText(defaultName);
        presetNameInput.setSelection(presetNameInput.getText().length());

        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presetNameInput.getText().toString().equals("")) {
                    presetNameInput.setText("");
                }
            }
        });


        presetNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforetext", "ok");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name greys out Done, makes it unclickable and hides the clear button.
                // The Done handler still checks for an empty name itself.
                if (s.toString().equals("")) {

                    doneButtonMain.setClickable(false);
                    clearTextButton.setVisibility(View.GONE);
                    doneButtonMain.setTextColor(getResources().getColor(R.color.bg_wave_save_preset));


                } else {
                    doneButtonMain.setClickable(true);
                    clearTextButton.setVisibility(View.VISIBLE);
                    doneButtonMain.setTextColor(getResources().getColor(R.color.white));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("aftertext", "ok");
            }
        });

        presetNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key saves exactly as the Done button does: empty names are
                // refused, and a name already found by findSweepByName gives a toast while the
                // dialog stays open.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                    if (presetNameInput.getText().toString().equals("")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (presetDatabase.findSweepByName(presetNameInput.getText().toString()) == null) {
                            // The start, end and duration are stored as the raw text in the
                            // inputs, without the range checks the play button applies.
                            presetDatabase.insertSweep(
                                    presetNameInput.getText().toString(),
                                    startInput.getText().toString(),
                                    endInput.getText().toString(),
                                    durationInput.getText().toString(),
                                    String.valueOf(selectedWave),
                                    loopStatusDisplay.getText().toString()
                            );
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isAcceptingText()) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                            saveDialog.dismiss();
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        doneButtonMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presetNameInput.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (presetDatabase.findSweepByName(presetNameInput.getText().toString()) == null) {
                        presetDatabase.insertSweep(
                                presetNameInput.getText().toString(),
                                startInput.getText().toString(),
                                endInput.getText().toString(),
                                durationInput.getText().toString(),
                                String.valueOf(selectedWave),
                                loopStatusDisplay.getText().toString()
                        );
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        saveDialog.dismiss();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
        cancelButtonMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                saveDialog.dismiss();
            }
        });
        // A transparent window background, so only the shaped dialog layout is seen.
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        // Opens the keyboard with the dialog so the preselected name can be typed over at once.
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        );
        saveDialog.show();
    }

    /**
     * Each select method clears all tints, saves its index (0 to 3), tints its own icon and sets
     * the controller's waveform. The change applies at once, even during a sweep.
     */
    public void selectSine() {
        clearWaveColors();
        prefsEditor.putInt("selected_waveform", 0);
        prefsEditor.commit();
        sineButton.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        controller.setWaveform(WaveShape.SINE);
    }

    public void selectSquare() {
        clearWaveColors();
        prefsEditor.putInt("selected_waveform", 1);
        prefsEditor.commit();
        squareButton.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        controller.setWaveform(WaveShape.SQUARE);
    }

    public void selectTriangle() {
        clearWaveColors();
        prefsEditor.putInt("selected_waveform", 2);
        prefsEditor.commit();
        triangleButton.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        controller.setWaveform(WaveShape.TRIANGLE);
    }

    public void selectSawtooth() {
        clearWaveColors();
        prefsEditor.putInt("selected_waveform", 3);
        prefsEditor.commit();
        sawtoothButton.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        controller.setWaveform(WaveShape.SAWTOOTH);
    }

    @Override
    public void onDestroy() {

        // Stops the background service, the sweep and every timer before the activity goes away.
        stopSoundService();
        resetPlayUi();
        resetTimerAndService();
        super.onDestroy();
    }

    /**
     * An open preset dialog is only dismissed and playback goes on. Otherwise the stepping timer
     * and the tone stop, the static dialog flags are cleared and the screen closes.
     */
    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        lastPressTime = now;
        Log.e("in_single_oscillation", "preset_dialog_is_shown " + presetDialog.isShowing());
        if (presetDialog.isShowing()) {
            Log.e("in_single_oscillation", "preset_dialog_is_shown");
            presetDialog.dismiss();
            return;
        }

        if (sweepTimer != null) {
            sweepTimer.cancel();
        }
        dialogOpen = false;
        playingBeforeDialog = false;
        controller.setVolume(0);
        controller.stop();
        isPlaying = false;
        super.onBackPressed();
        finish();
    }

    /**
     * Click wrappers that only call the matching select method.
     */
    public void onSineClick() {
        selectSine();
    }

    public void onSquareClick() {
        selectSquare();
    }

    public void onTriangleClick() {
        selectTriangle();
    }

    public void onSawtoothClick() {
        selectSawtooth();
    }

    @Override
    public void stopPlayback() {
        try {
            resetPlayUi();
            resetTimerAndService();

        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the device-volume toast only when the music stream is at 0 and nothing is playing yet.
     * startSweep clears isPlaying first, so the warning can appear on each start.
     */
    public void checkVolumeWarning() {
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0 && !isPlaying) {
            Toast toast = Toast.makeText(getApplicationContext(), "" + deviceVolumeMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    public void stopSoundService() {
        Intent intent = new Intent(this, Sound_Player_Service.class);
        stopService(intent);
    }

    /**
     * Does nothing without a sleep timer. Otherwise it polls every second, after 100 ms, and once
     * the service reports it is no longer playing, it stops this screen's sweep through
     * stopCountdown.
     */
    public void startCountdown() {
        if (timerMinutes != 0) {
            try {
                countdownTimer = new Timer();
                countdownTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        VolumeSettings.log("timer_update_single", "countdownServiceRunning " + Sound_Player_Service.isPlaying);
                        if (!Sound_Player_Service.isPlaying) {
                            stopCountdown();
                        } else {
                            VolumeSettings.log("timer_update_single", "remainingSeconds_preview " + Sound_Player_Service.remainingSeconds);
                        }
                    }
                }, 100, 1000);
            } catch (Exception e) {
                VolumeSettings.log("timer_update_single", "catch_start_timer " + e);
            }
        }
    }

    public void stopCountdown() {
        if (timerMinutes != 0) {
            // Posted to the main thread because it is called from the countdown timer thread and
            // resetPlayUi changes views. When timerMinutes is 0 nothing happens, so callers that
            // must stop playback also call resetPlayUi.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VolumeSettings.log("timer_update_single", "stopUpdateTimer ");
                        Sound_Player_Service.remainingSeconds = 0;
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        resetPlayUi();
                        Sound_Player_Service.stopSleepTimer();
                    } catch (Exception e) {
                        VolumeSettings.log("timer_update_single", "catch_stop_timer " + e);
                    }
                }
            });
        }
    }

    /**
     * Zero means no sleep timer. A positive value restarts the countdown and sends the service an
     * absolute end time in epoch milliseconds; a negative value only stops a running countdown.
     */
    public void startSleepTimer() {
        if (timerMinutes == 0) {
            return;
        }
        if (timerMinutes > 0) {
            try {
                VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning " + Sound_Player_Service.isPlaying);
                if (Sound_Player_Service.isPlaying) {
                    stopCountdown();
                }
                // For example, 15 minutes adds 15×60×1000 = 900000 ms to the current time. The
                // product uses int arithmetic, so it stays exact up to 35791 minutes.
                long timerDurationMillis = new Date().getTime() + (timerMinutes * 1 * 60 * 1000);
                VolumeSettings.log("in_sleep_timer", "timer_duration  " + timerMinutes * 1 * 60 * 1000);
                Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
                serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.sleeptimer");
                serviceIntent.putExtra("from_activity", fromActivity);
                serviceIntent.putExtra("timer_duration", timerDurationMillis);
                startService(serviceIntent);
                // Polling starts after the service request so the countdown watches the timer that
                // was just started.
                startCountdown();
            } catch (Exception ignored) {
            }
        } else {
            VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning_else " + Sound_Player_Service.isPlaying);
            if (Sound_Player_Service.isPlaying) {
                stopCountdown();
            }
        }
    }
}
