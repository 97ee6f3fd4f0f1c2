/*
 * Drives a single-tone generator screen where a logarithmic slider, plus/minus buttons and loaded
 * presets all set one frequency on a StereoWaveformController, four icons pick the wave shape, and
 * a WaveFormView mirrors shape, frequency and volume. Frequency and shape changes are committed to
 * the "volume_level" preferences file, and onCreate reads that file back to restore the last tone,
 * volume, balance and options. Play and pause start or stop the controller. A positive sleep timer
 * hands an absolute deadline to Sound_Player_Service and starts a once-a-second poll that silences
 * the tone when the service stops playing. onPause passes a playing tone to that service when
 * background play is on, and onResume stops the service again.
 */
package com.example.demo.tones.generator.tools.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.Waveform.WaveFormView;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.dialogs.Manage_Presets_Dialog;
import com.example.demo.tones.generator.tools.dialogs.Volume_Dialog;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import app.presets.PresetDatabase;
import app.tone.StereoWaveformController;
import settings.VolumeSettings;
import sound.WaveShape;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Single_Oscillation_Activity extends AppCompatActivity implements Volume_Dialog.VolumeChangeListener, Manage_Presets_Dialog.PresetActionListener {

    /**
     * Plain dialog checked by onBackPressed: while it is showing, Back only dismisses it instead
     * of leaving the screen.
     */
    public Dialog presetDialog;
    /**
     * Static, so every instance of this activity shares it and it outlives this instance.
     */
    public static boolean wasPlayingBeforePresetDialog;
    /**
     * Every setting of this screen is read from and written to the "volume_level" preferences
     * file: volume, balance, options, the last frequency, slider position and wave shape.
     */
    public SharedPreferences prefs;
    /**
     * One shared editor is reused by every write path, and each path ends with commit(), which
     * writes synchronously on the calling thread.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Drives the repeat stepping of a long press on plus or minus. A cancelled Timer accepts no
     * new tasks, so each long press replaces it with a new Timer, while a tap, a drag start, Play
     * or a preset load cancels it.
     */
    public Timer longPressTimer;
    /**
     * Runs the once-a-second sleep-timer poll. It is replaced by a new Timer in each
     * startUpdateTimer because cancel() is final.
     */
    public Timer updateTimer;
    /**
     * Set to false before each programmatic setProgress from the step buttons and the long-press
     * repeat.
     */
    public boolean seekBarChangeEnabled = true;
    /**
     * Produces the audible tone: frequency, wave shape, stereo gain, booster and start/stop all go
     * through it.
     */
    public StereoWaveformController waveformController;
    public PresetDatabase presetDatabase;
    public Toolbar toolbar;
    public SeekBar frequencySeekBar;
    public ImageView sineIcon;
    public ImageView squareIcon;
    public ImageView triangleIcon;
    public ImageView sawtoothIcon;
    public ImageView volumeIcon;
    public TextView frequencyValue;
    public TextView leftAudioLabel, rightAudioLabel;
    public LinearLayout savePresetLayout;
    public LinearLayout managePresetsLayout;
    public Animation fadeIn;
    public Animation fadeOut;
    public AudioManager audioManager;
    public Volume_Dialog volumeDialog;
    public Manage_Presets_Dialog presetsDialog;
    public Dialog infoDialog;
    public Dialog saveDialog;
    public int streamVolume;
    public String deviceVolumeMessage;
    /**
     * Sent as the "from_activity" extra with every start of Sound_Player_Service from this screen.
     */
    public int sourceActivity = 0;
    /**
     * Set in onPause when the tone is handed to the background service, so that onResume stops
     * that service when the screen comes back.
     */
    public boolean shouldStopServiceOnResume = false;

    public boolean isWaveAnimationEnabled;
    public boolean isBoosterEnabled;
    public boolean isBgPlayEnabled;
    public ImageView plusButton;
    public ImageView minusButton;
    public ImageView playButton;
    /**
     * Hz added or removed per plus/minus step, parsed from the string preference "selected_id"
     * (default "1").
     */
    public int frequencyStep;
    /**
     * Sleep timer length in minutes, since startSleepTimer multiplies it by 60 000 ms. A value of
     * 0 turns both the countdown and its polling off.
     */
    public int timerValue;
    public Context context;
    /**
     * Static flag, set true when the volume or presets dialog opens and false when Back leaves the
     * screen.
     */
    public static boolean isVolumeDialogOpen;
    /**
     * s = ln(22000)/21999, about 4.545e-4. It is the growth rate of the log scale that maps slider
     * progress to Hz.
     */
    public static final Double logFrequencyScale = Math.log(22000.0) / 21999.0;
    /**
     * 1/e^(22000·s), about 4.543e-5. Multiplied by 220000 it gives about 9.9955, so every
     * conversion here is f = 9.9955·e^(s·p) and p = ln(f/9.9955)/s, which is the same as f =
     * 10·e^(s·(p−1)).
     */
    public static final Double inverseFrequencyScale = 1.0 / Math.exp(Single_Oscillation_Activity.logFrequencyScale * 22000.0);
    public WaveFormView waveFormView;

    // Long press repeat timing
    private static final long LONG_PRESS_INITIAL_DELAY = 10; // milliseconds
    private static final long LONG_PRESS_REPEAT_INTERVAL = 100; // milliseconds between steps

    public long lastDialogOpenTime = 0L; // Store the time when the dialog was last opened

    /**
     * Whether the tone is meant to be audible. It drives the play/pause toggle and decides whether
     * onPause hands the tone off to the service.
     */
    public boolean isPlaying = false;
    /**
     * Latest slider position seen by onProgressChanged, committed as "single_seek_progress" only
     * when the finger lifts. The 8321 start value matches the default that onCreate restores.
     */
    public int lastSeekProgress = 8321;

    /**
     * Restored state read in onCreate: slider position (default 8321), frequency in Hz (default
     * 440) and wave type, where 0 is sine, 1 square, 2 triangle and 3 sawtooth.
     */
    public int savedSeekProgress;
    public int savedFrequency;
    /**
     * Reread from preferences in showSavePresetDialog, so a saved preset always gets the last
     * committed shape.
     */
    public int waveformType;

    /**
     * Builds the screen, restores the last tone from preferences and wires every control.
     * Listeners are attached only after the saved state is applied, so restoring the slider
     * position doesn't run the progress listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_oscillation);
        // Add status bar color change
        Window window = getWindow();
        // The window must draw the system bar background and drop status-bar translucency for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.start_color2));



        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow gets a custom icon, and pressing it is routed to onBackPressed through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);


        // customizing overflow menu icon
        Drawable drawable = this.getDrawable(R.drawable.more);
        toolbar.setOverflowIcon(drawable);

        context = this;
        waveFormView = findViewById(R.id.sinusoid);
        sineIcon = findViewById(R.id.iv_sine);
        squareIcon = findViewById(R.id.iv_square);
        triangleIcon = findViewById(R.id.iv_triangle);
        sawtoothIcon = findViewById(R.id.iv_sawtooth);
        volumeIcon = findViewById(R.id.fab_volume);
        leftAudioLabel = findViewById(R.id.tv_left_audio);
        rightAudioLabel = findViewById(R.id.tv_right_audio);
        frequencyValue = findViewById(R.id.frequencyValue);
        savePresetLayout = findViewById(R.id.lin_savePreset);
        managePresetsLayout = findViewById(R.id.lin_mngPreset);
        frequencySeekBar = findViewById(R.id.seekBar);
        plusButton = findViewById(R.id.btnPlus);
        minusButton = findViewById(R.id.btnMinus);
        playButton = findViewById(R.id.btn_play_single);

        //initialization
        infoDialog = new Dialog(this);
        presetDialog = new Dialog(this);
        saveDialog = new Dialog(this);
        // Created here so the first cancel() in the play, step or drag handlers has a timer to act
        // on.
        longPressTimer = new Timer();
        updateTimer = new Timer();
        volumeDialog = new Volume_Dialog();
        presetsDialog = new Manage_Presets_Dialog();
        prefs = getSharedPreferences("volume_level", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        presetDatabase = new PresetDatabase(this);
        waveformController = new StereoWaveformController();

        //animations
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setDuration(200);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setDuration(200);

        isWaveAnimationEnabled = prefs.getBoolean("is_wave_animation_enabled", true);
        isBgPlayEnabled = prefs.getBoolean("is_bg_play_enabled", true);
        // The step is stored as a string, so a non-numeric value makes Integer.parseInt throw and
        // onCreate fail.
        frequencyStep = Integer.parseInt(prefs.getString("selected_id", "1"));
        timerValue = prefs.getInt("timer_value", 0);
        isBoosterEnabled = prefs.getBoolean("booster_enabled", false);
        // The booster state is applied before any playback, so the first start already uses it.
        waveformController.setBoosterEnabled(isBoosterEnabled);


        savedSeekProgress = prefs.getInt("single_seek_progress", 8321);
        savedFrequency = prefs.getInt("single_freq", 440);
        waveformType = prefs.getInt("wave_form_selected", 0);

        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        deviceVolumeMessage = getResources().getString(R.string.device_volume_message);


        // Applies the stored volume and balance to the controller and the indicators before
        // playback, so the first Play has the right gains.
        applyVolumeSettings();
        // Any exception while restoring is swallowed, so a bad stored value leaves the screen
        // partly restored instead of crashing it.
        try {

            // The seek listener isn't attached yet, so this setProgress doesn't recompute the
            // frequency. The text is set straight from the saved Hz instead.
            frequencySeekBar.setProgress(savedSeekProgress);
            frequencyValue.setText(savedFrequency + "");
            // Wave types 0 to 3 select sine, square, triangle or sawtooth. Any other value applies
            // no shape and highlights no icon.
            if (waveformType == 0) {
                applySineWave();
            } else if (waveformType == 1) {
                applySquareWave();

            } else if (waveformType == 2) {
                applyTriangleWave();

            } else if (waveformType == 3) {
                applySawtoothWave();
            }
        } catch (Exception ex) {

        }


        // Each drag step recomputes the Hz from the log scale, updates the text, the controller
        // and the animation, and defers saving until the finger lifts.
        frequencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commit the last progress once finger is lifted
                prefsEditor.putInt("single_seek_progress", lastSeekProgress);
                prefsEditor.putInt("single_freq", Integer.parseInt(frequencyValue.getText().toString()));
                // Saves progress/1000 as a coarse view position, e.g. 8321 becomes 8. This is the
                // same whole number the waveform view receives when playback starts.
                prefsEditor.putInt("single_waveformview", seekBar.getProgress() / 1000);
                prefsEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag takes over from any running long-press repeat. The cancelled Timer is
                // replaced on the next long press.
                longPressTimer.cancel();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Track latest progress but defer saving to prefs until touch ends
                lastSeekProgress = progress;
                if (!frequencyValue.getText().toString().equals("")) {
                    int previousFrequency = Integer.parseInt(frequencyValue.getText().toString());
                }
                // Example: progress 8321 gives 9.995 * exp(4.545e-4 * 8321), about 439 Hz,
                // truncated by the int cast.
                double newFrequency = inverseFrequencyScale * Math.exp(logFrequencyScale * progress) * 220000.0;
                int value = (int) newFrequency;
                // Progress 0 gives about 9.9955, truncated to 9. Anything under 10 is forced to 1,
                // so the lowest slider position plays 1 Hz.
                if (value < 10) {
                    value = 1;
                }
                waveformController.setFrequency(value);

                String frequencyString = String.valueOf(value);
                frequencyValue.setText(frequencyString);
                // view1 is the slider position of 11 Hz, about 210.7, and serves as a floor for
                // the animation. view2 is the position of the shown frequency; e.g. 440 Hz gives
                // about 8327.
                double view1 = Math.log(11.0 / (inverseFrequencyScale * 220000.0)) / logFrequencyScale;
                double view2 = Math.log(Integer.parseInt(frequencyValue.getText().toString()) / (inverseFrequencyScale * 220000.0)) / logFrequencyScale;

                // view2 is negative only for a frequency under about 10 Hz, which here means the
                // forced 1 Hz, because ln(1/9.9955) is negative. In that case the animation uses
                // the 11 Hz floor, about 0.21.
                if (view2 < 0.0) {
                    waveFormView.setFrequencyAndAnimate((float) view1 / 1000, true);
                } else {
                    // Both values are scaled by 1/1000, so 440 Hz animates at about 8.33 and no
                    // frequency animates below the 11 Hz floor.
                    double maxView = Math.max(view1 / 1000, view2 / 1000);
                    waveFormView.setFrequencyAndAnimate((float) maxView, true);
                }
            }
        });
        // Toggles between pausePlayback and startPlayback based on isPlaying, after stopping any
        // long-press repeat so it can't change the tone under the new state.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel any repeat timers
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }
                VolumeSettings.log("in_activity_main", "play_btn");
                if (isPlaying) {
                    // Immediately mute and update UI for instant feedback
                    pausePlayback();
                } else {
                    // Only shows a centred toast when the music stream is at zero. Playback still
                    // starts.
                    checkDeviceVolume();
                    // Start playback
                    startPlayback();

                }
            }
        });

        // The shape icons apply the shape at once and commit its number, without stopping or
        // restarting the tone.
        sineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSineWave();
            }
        });
        squareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSquareWave();
            }
        });
        triangleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTriangleWave();
            }
        });
        sawtoothIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSawtoothWave();
            }
        });
        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is raised before the dialog is shown. Volume_Dialog reports changes
                // back through onVolumeChanged and onBalanceChanged.
                isVolumeDialogOpen = true;
                volumeDialog.show(getFragmentManager(), "");
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                int currentVal = Integer.parseInt(frequencyValue.getText().toString());
                // The step is capped at 22000 Hz, e.g. 440 with a step of 1 gives 441, and 21995
                // with a step of 10 gives 22000.
                int newVal = Math.min(22000, currentVal + frequencyStep);
                // Inverse of the slider mapping: 441 Hz gives about 8331.8, truncated to 8331, and
                // 22000 Hz gives about 16934.
                double newProgress = Math.log(newVal / (inverseFrequencyScale * 220000.0)) / logFrequencyScale;

                int progressInt = (int) newProgress;

                seekBarChangeEnabled = false;
                frequencySeekBar.setProgress(progressInt);
                // Setting the text and the controller after setProgress replaces the
                // slider-derived value with the exact stepped frequency.
                frequencyValue.setText(String.valueOf(newVal));
                waveformController.setFrequency(newVal);
                // Progress, frequency and coarse view position are committed right away, unlike a
                // drag, which waits for the finger to lift.
                prefsEditor.putInt("single_seek_progress", frequencySeekBar.getProgress());
                prefsEditor.putInt("single_freq", Integer.parseInt(frequencyValue.getText().toString()));
                prefsEditor.putInt("single_waveformview", frequencySeekBar.getProgress() / 1000);
                prefsEditor.commit();
            }
        });

        plusButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Any earlier repeat is cancelled and a fresh Timer is made, since a cancelled
                // Timer can't take new tasks.
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                longPressTimer = new Timer();
                // Runs on the Timer's own thread. It only computes the next value and hands the
                // view and sound work to the main thread through setFrequencyFromLongPress.
                longPressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Releasing plus or pressing minus cancels this repeat, so holding both
                        // buttons stops the stepping.
                        if (!plusButton.isPressed() || minusButton.isPressed()) {
                            longPressTimer.cancel();
                        } else {
                            int currentVal = Integer.parseInt(frequencyValue.getText().toString());
                            // Each tick adds one step, capped at 22000. With the 100 ms period, a
                            // step of 1 climbs about 10 Hz per second.
                            float newVal = Math.min(22000, currentVal + frequencyStep);
                            setFrequencyFromLongPress(newVal, frequencySeekBar, frequencyValue);
                        }
                    }
                }, LONG_PRESS_INITIAL_DELAY, LONG_PRESS_REPEAT_INTERVAL);

                return true;
            }
        });
        // Mirror of the plus tap, stepping down and committing at once.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                int currentVal = Integer.parseInt(frequencyValue.getText().toString());
                // The result never goes below 1 Hz, e.g. 5 minus a step of 10 gives 1.
                int newVal = Math.max(1, currentVal - frequencyStep);
                // For 1 Hz the log gives about −5065, below the bar's range. ProgressBar clamps
                // setProgress into its range, so the slider rests at its lowest position while the
                // text and the tone keep 1 Hz.
                double newProgress = Math.log(newVal / (inverseFrequencyScale * 220000.0)) / logFrequencyScale;

                int progressInt = (int) newProgress;

                seekBarChangeEnabled = false;
                frequencySeekBar.setProgress(progressInt);
                frequencyValue.setText(String.valueOf(newVal));
                waveformController.setFrequency(newVal);
                prefsEditor.putInt("single_seek_progress", frequencySeekBar.getProgress());
                prefsEditor.putInt("single_freq", Integer.parseInt(frequencyValue.getText().toString()));
                prefsEditor.putInt("single_waveformview", frequencySeekBar.getProgress() / 1000);
                prefsEditor.commit();
            }
        });

        // Mirror of the plus long press. Its repeat ends when minus is released or plus is
        // pressed.
        minusButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                longPressTimer = new Timer();
                longPressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!minusButton.isPressed() || plusButton.isPressed()) {
                            longPressTimer.cancel();
                        } else {
                            int currentVal = Integer.parseInt(frequencyValue.getText().toString());
                            // Each tick subtracts one step, and the value never goes below 1 Hz.
                            float newVal = Math.max(1, currentVal - frequencyStep);
                            setFrequencyFromLongPress(newVal, frequencySeekBar, frequencyValue);
                        }
                    }
                }, LONG_PRESS_INITIAL_DELAY, LONG_PRESS_REPEAT_INTERVAL);

                return true;
            }
        });

        // Opens the save dialog for the shown frequency and the last committed shape.
        savePresetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSavePresetDialog();
            }
        });

        managePresetsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records when the presets dialog opened and raises the dialog flag before it is
                // shown.
                lastDialogOpenTime = SystemClock.uptimeMillis();
                isVolumeDialogOpen = true;

                //Here I'm storing the state of play/pause
                wasPlayingBeforePresetDialog = isPlaying;

                // Preset choices come back through the listener methods this activity implements,
                // such as playSinglePreset.
                presetsDialog.show(Single_Oscillation_Activity.this.getFragmentManager(), "");
            }
        });
    }

    /**
     * Starts the tone at the shown frequency, reapplies the stored volume and balance, and shows
     * or hides the waveform according to the animation option. It then starts the sleep timer when
     * one is set. An empty frequency text falls back to 1 Hz.
     */
    public void startPlayback() {

        playButton.setImageResource(R.drawable.pause);
        isPlaying = true;
        if (frequencyValue.getText().toString().equals("")) {
            waveformController.setFrequency(1.0);
            waveFormView.setFrequencyAndAnimate(0, true);
        } else {
            waveformController.setFrequency(Integer.parseInt(frequencyValue.getText().toString()));
            // progress/1000 is integer division, so the view gets whole steps, e.g. 8321 gives 8.
            waveFormView.setFrequencyAndAnimate(frequencySeekBar.getProgress() / 1000, true);
        }
        waveformController.start();
        try {
            // Gains are applied after start(). A failure is only logged, and playback continues.
            applyVolumeSettings();
        } catch (Exception ex) {
            VolumeSettings.log("in_main_activity", "Exception  " + ex);
        }
        if (isWaveAnimationEnabled == true) {
            waveFormView.setVisibility(View.VISIBLE);
        } else {
            waveFormView.setVisibility(View.GONE);
        }


        startSleepTimer();
    }

    /**
     * Stops Sound_Player_Service. It runs when the screen resumes after a background hand-off and
     * on destroy.
     */
    public void stopPlaybackService() {
        Intent stopIntent = new Intent(this, Sound_Player_Service.class);
        stopService(stopIntent);
    }

    /**
     * Silences the controller before stopping it, flips the button to play and hides the waveform.
     * stopUpdateTimer then ends a running sleep timer when one is configured.
     */
    public void pausePlayback() {
        playButton.setImageResource(R.drawable.play_arrow);
        isPlaying = false;
        waveFormView.setVisibility(View.GONE);
        waveformController.setVolume(0);
        waveformController.stop();
        stopUpdateTimer();
    }

    /**
     * Loads a preset: stops the current tone, applies the shape, moves the slider and text to the
     * preset's Hz, then either plays or stays stopped, and finally commits everything as the
     * current state. frequency must be a decimal integer string, otherwise Integer.parseInt
     * throws.
     */
    @Override
    public void playSinglePreset(String frequency, int waveformType, boolean isPlaying) {
        if (longPressTimer != null) {
            longPressTimer.cancel();
        }

        waveformController.setVolume(0);
        waveformController.stop();
        if (waveformType == 0) {
            applySineWave();
        } else if (waveformType == 1) {
            applySquareWave();

        } else if (waveformType == 2) {
            applyTriangleWave();

        } else if (waveformType == 3) {
            applySawtoothWave();
        }

        double frequencyDouble = Integer.parseInt(frequency);
        // Capped at 22000 before conversion, so the slider position stays at or below about 16934.
        frequencyDouble = Math.min(frequencyDouble, 22000);

        frequencyDouble /= (220000.0 * inverseFrequencyScale);
        // Example: "440" gives 440/9.9955 ≈ 44.02, ln ≈ 3.785, divided by s ≈ 8326.9, then
        // truncated to 8326.
        frequencyDouble = Math.log(frequencyDouble) / logFrequencyScale;
        int frequencyProgress = (int) frequencyDouble;

        // setting frequency progress
        frequencySeekBar.setProgress(frequencyProgress);

        // setting frequency value
        frequencyValue.setText(frequency + "");
        // setProgress above already ran onProgressChanged, which set the controller to the
        // slider-derived Hz, e.g. 439 for progress 8326. Setting it again from the restored text
        // gives back the preset's exact 440.
        waveformController.setFrequency(Integer.parseInt(frequencyValue.getText().toString()));
        waveFormView.setFrequencyAndAnimate(frequencySeekBar.getProgress() / 1000, true);

        if(isPlaying)
        {
            checkDeviceVolume();
            waveformController.start();
            this.isPlaying = true;
            playButton.setImageResource(R.drawable.pause);
            try
            {
                applyVolumeSettings();
            }
            catch(Exception ex)
            {
                VolumeSettings.log("in_main_activity", "Exception  " + ex);

            }

            if(isWaveAnimationEnabled)
                waveFormView.setVisibility(View.VISIBLE);
            else
                waveFormView.setVisibility(View.GONE);


            // A new sleep timer starts only when Sound_Player_Service.isPlaying is false, so a
            // preset loaded while the service plays leaves its countdown alone.
            if (!Sound_Player_Service.isPlaying) {
                startSleepTimer();
            }
        }
        else
        {
            waveformController.setVolume(0);
            waveformController.stop();
            this.isPlaying = false;
            playButton.setImageResource(R.drawable.play_arrow);
            waveFormView.setVisibility(View.GONE);

            // A preset with isPlaying == false is only selected, so any playback stops
            stopTimerService();
        }

        // Here we are saving the frequency and waveform type in shared prefs
        prefsEditor.putInt("single_seek_progress", frequencySeekBar.getProgress());
        prefsEditor.putInt("wave_form_selected", waveformType);
        prefsEditor.putInt("single_freq", Integer.parseInt(frequencyValue.getText().toString()));
        prefsEditor.putInt("single_waveformview", frequencySeekBar.getProgress() / 1000);
        prefsEditor.commit();

    }

    /**
     * Applies sine and commits 0, the number that onCreate and the save dialog read back.
     */
    public void selectSineWave() {
        applySineWave();
        prefsEditor.putInt("wave_form_selected", 0);
        prefsEditor.commit();
    }

    /**
     * Applies square and commits 1 as the stored shape.
     */
    public void selectSquareWave() {
        applySquareWave();
        prefsEditor.putInt("wave_form_selected", 1);
        prefsEditor.commit();
    }

    /**
     * Hands Sound_Player_Service an absolute end time and starts the once-a-second poll. A value
     * of 0 means no timer, and a negative value only ends a running poll.
     */
    public void startSleepTimer() {
        // Only start the countdown if a sleep timer is set
        if (timerValue == 0)
            return;
        else if (timerValue > 0) {
            // Any failure while starting the service is swallowed, which leaves the tone playing
            // without a countdown.
            try
            {
                // If a sleep timer is running, stop it first
                VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning " + Sound_Player_Service.isPlaying);
                if (Sound_Player_Service.isPlaying) {
                    stopUpdateTimer();
                }
                // Absolute deadline in epoch ms; e.g. 15 minutes adds 15·60·1000 = 900 000 ms to
                // now. timerValue·60·1000 is int arithmetic and overflows above about 35 791
                // minutes.
                final long timerDuration = new Date().getTime() + timerValue * 60 * 1000;
                VolumeSettings.log("in_sleep_timer", "timer_duration  " + timerValue * 1 * 60 * 1000);
                // We start the sleep timer at this point and wait until the timer runs down
                Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
                // The service receives this action together with "from_activity" and the deadline
                // in "timer_duration".
                serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.sleeptimer");
                serviceIntent.putExtra("from_activity", sourceActivity);
                serviceIntent.putExtra("timer_duration", timerDuration);
                startService(serviceIntent);
                startUpdateTimer();

            }
            catch (Exception ex)
            {
            }
        } else {
            // Negative timer values reach here. A running service only causes the poll to be
            // stopped.
            VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning_else " + Sound_Player_Service.isPlaying);
            if (Sound_Player_Service.isPlaying) {
                stopUpdateTimer();
            }
        }
    }

    /**
     * Polls Sound_Player_Service once a second, first after 100 ms, and calls stopUpdateTimer as
     * soon as its isPlaying turns false, so the tone here stops together with the service. It does
     * nothing when no timer is set.
     */
    public void startUpdateTimer() {
        if (timerValue != 0) {
            try {
                // The old Timer is cancelled and replaced, because a cancelled Timer can't be
                // rescheduled and two polls must not run side by side.
                updateTimer.cancel();
                updateTimer = new Timer();
                updateTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        VolumeSettings.log("timer_update_single", "countdownServiceRunning "+Sound_Player_Service.isPlaying);
                        if (!Sound_Player_Service.isPlaying) {
                            stopUpdateTimer();
                        } else {
                            // remainingSeconds is only logged here.
                            int remainingSeconds = Sound_Player_Service.remainingSeconds;
                            VolumeSettings.log("timer_update_single", "remainingSeconds_preview " + remainingSeconds);

                        }
                    }
                }, 100, 1000);
            } catch (Exception ex) {
                VolumeSettings.log("timer_update_single", "catch_start_timer " + ex);
            }
        }
    }

    /**
     * Listener callback that silences and stops the tone, resets the button and waveform, and ends
     * any sleep timer. Exceptions are swallowed, so a failure leaves the screen as far as it got.
     */
    @Override
    public void stopPlayback() {
        try{
            waveformController.setVolume(0);
            waveformController.stop();
            isPlaying = false;
            playButton.setImageResource(R.drawable.play_arrow);
            waveFormView.setVisibility(View.GONE);
            stopTimerService();
        }

        catch (Exception ex)
        {}
    }

    /**
     * Does its work on the UI thread because the poll task calls it from a Timer thread and it
     * touches views. With a timer configured it clears remainingSeconds, cancels the poll, pauses
     * the tone and asks the service to stop its sleep timer. With timerValue 0 it does nothing at
     * all.
     */
    public void stopUpdateTimer() {
        if (timerValue != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        VolumeSettings.log("timer_update_single", "stopUpdateTimer ");
                        Sound_Player_Service.remainingSeconds = 0;
                        if (updateTimer != null) {
                            updateTimer.cancel();
                        }

                        playButton.setImageResource(R.drawable.play_arrow);
                        isPlaying = false;
                        waveFormView.setVisibility(View.GONE);
                        waveformController.setVolume(0);
                        waveformController.stop();
                        Sound_Player_Service.stopSleepTimer();
                    }
                    catch (Exception ex)
                    {
                        VolumeSettings.log("timer_update_single", "catch_stop_timer "+ex);
                    }



                }
            });

        }
    }

    /**
     * Same timer cleanup as stopUpdateTimer, but it leaves the tone and the button alone, runs on
     * the calling thread and doesn't depend on timerValue.
     */
    public void stopTimerService() {
        Sound_Player_Service.remainingSeconds = 0;
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        Sound_Player_Service.stopSleepTimer();
    }

    public void selectTriangleWave() {
        applyTriangleWave();
        prefsEditor.putInt("wave_form_selected", 2);
        prefsEditor.commit();
    }

    /**
     * Posted to the main looper because the long-press Timer calls it from a background thread. It
     * moves the slider to the log position of newVal, replaces the slider-derived text with the
     * whole Hz, animates, reapplies volume, sets the controller and commits the same three values
     * as a tap.
     */
    public void setFrequencyFromLongPress(final float newVal, final SeekBar seekBar, final TextView frequencyValue) {
        Handler handler = new Handler(Looper.getMainLooper()); // declare handler object
        handler.post(new Runnable() {
            @Override
            public void run() {
                seekBarChangeEnabled = false;
                seekBar.setProgress((int) (Math.log(newVal / (inverseFrequencyScale * 220000.0)) / logFrequencyScale));
                String frequencyString = Float.toString(newVal);
                // The cast drops the fraction the float carries, e.g. 441.0 becomes "441", so
                // Integer.parseInt below can read the text.
                frequencyValue.setText(String.valueOf((int) newVal));
                waveFormView.setFrequencyAndAnimate(seekBar.getProgress() / 1000, true);
                applyVolumeSettings();
                waveformController.setFrequency(Integer.parseInt(frequencyValue.getText().toString()));

                prefsEditor.putInt("single_seek_progress", seekBar.getProgress());
                prefsEditor.putInt("single_freq", Integer.parseInt(frequencyValue.getText().toString()));
                prefsEditor.putInt("single_waveformview", seekBar.getProgress() / 1000);
                prefsEditor.commit();

            }
        });
    }

    /**
     * Takes a balance from 0 (all gain left) to 100 (all gain right), and reads the volume from
     * preferences. Gains are volume·(100−balance)/10000 on the left and volume·balance/10000 on
     * the right; e.g. volume 80 and balance 25 give 0.6 and 0.2.
     */
    @Override
    public void onBalanceChanged(int balance) {
        VolumeSettings.volume=prefs.getInt("volume_level_single",100);
        VolumeSettings.balance= balance;
        VolumeSettings.inverseBalance = 100 - VolumeSettings.balance;
        updateVolumeIndicators(VolumeSettings.volume, VolumeSettings.balance);
        waveformController.setStereoGain(
                (VolumeSettings.volume * VolumeSettings.inverseBalance) / 10000f,
                (VolumeSettings.volume * VolumeSettings.balance) / 10000f);

    }


    /**
     * Multi-tone presets are not played on this screen, and this body is empty.
     */
    @Override
    public void playMultiplePreset(String frequency, int waveform, boolean isPlaying) {

    }

    /**
     * Binaural presets are not played on this screen, and this body is empty.
     */
    @Override
    public void playBinauralPreset(String frequency1, String frequency2, String frequency3, String waveform1,
                                   String waveform2, String waveform3, boolean isPlaying) {

    }

    /**
     * Sweep presets are not played on this screen, and this body is empty.
     */
    @Override
    public void playSweepPreset(String start, String end, String duration,
                                   String loop, String wave, boolean isPlaying) {

    }

    /**
     * Mirror of onBalanceChanged: the volume (0–100) comes from the dialog and the balance from
     * preferences. It also scales the drawn wave, e.g. volume 50 gives amplitude 0.5.
     */
    @Override
    public void onVolumeChanged(int volume) {
        VolumeSettings.volume = volume;
        VolumeSettings.balance = prefs.getInt("audio_level_single_left_balance", 50);
        VolumeSettings.inverseBalance = 100 - VolumeSettings.balance;
        waveformController.setStereoGain(
                (volume * VolumeSettings.inverseBalance) / 10000f,
                (volume * VolumeSettings.balance) / 10000f);
        // Sync visual amplitude with the actual output volume
        waveFormView.setAmplitude(VolumeSettings.volume / 100f);
        updateVolumeIndicators(VolumeSettings.volume, VolumeSettings.balance);
    }


    /**
     * Only warns with a centred toast. Callers still start playback when the music stream volume
     * is 0.
     */
    public void checkDeviceVolume() {
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "" + deviceVolumeMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //Close all open dialogs
    public void dismissDialogs() {
        try {
            // The volume dialog is a fragment, so its visibility is judged by getUserVisibleHint,
            // while the save dialog uses isShowing. Exceptions from dismissing are ignored.
            if (volumeDialog != null && volumeDialog.getUserVisibleHint()) {
                volumeDialog.dismiss();
            }
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * A connected or connecting network counts as available. With no active network the result is
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Tints all four shape icons with the unselected colour. Each apply method then tints its own
     * icon, so one icon ends up highlighted.
     */
    public void resetWaveColors() {
        sineIcon.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        squareIcon.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        triangleIcon.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothIcon.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
    }

    /**
     * Rebuilds the save dialog on each call: setContentView re-inflates the layout, so every
     * listener below attaches to fresh views. The preset stores the name, the shown frequency text
     * and the last committed shape number.
     */
    public void showSavePresetDialog() {

        saveDialog.setCancelable(true);
        saveDialog.setContentView(R.layout.save_preset_dialog);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        final EditText nameEditText = saveDialog.findViewById(R.id.et_save_freq);
        TextView frequencyTextView = saveDialog.findViewById(R.id.tv_save_freq);
        ImageView waveformImageView = saveDialog.findViewById(R.id.iv_save_preset_wave);
        final FrameLayout clearFieldButton = saveDialog.findViewById(R.id.iv_clear_field);
        final TextView doneTextView = saveDialog.findViewById(R.id.tv_done);
        TextView cancelTextView = saveDialog.findViewById(R.id.tv_cancel);
        LinearLayout mainLayout = saveDialog.findViewById(R.id.ll_main);
        // The dialog takes 80% of the screen width and 30% of its height, e.g. 1080×2400 gives
        // 864×720.
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (displaymetrics.widthPixels * 0.8), (int) (screenHeight * 0.30)));

        LinearLayout binauralLayout = saveDialog.findViewById(R.id.ll_binaural);
        LinearLayout singlePresetLayout = saveDialog.findViewById(R.id.ll_single);
        binauralLayout.setVisibility(View.GONE);
        singlePresetLayout.setVisibility(View.VISIBLE);

        // Read from preferences rather than the field, so the preview icon and the saved shape
        // match the last committed selection.
        waveformType = prefs.getInt("wave_form_selected", 0);
        if (waveformType == 0) {
            waveformImageView.setImageResource(R.drawable.sine_wave_on);
        } else if (waveformType == 1) {
            waveformImageView.setImageResource(R.drawable.pulse_wave_on);
        } else if (waveformType == 2) {
            waveformImageView.setImageResource(R.drawable.triangle_wave_on);
        } else if (waveformType == 3) {
            waveformImageView.setImageResource(R.drawable.sawtooth_wave_on);
        }
        frequencyTextView.setText(frequencyValue.getText().toString() + " Hz");
        nameEditText.requestFocus();
       // The default name is "Preset_" followed by the current epoch milliseconds, and the cursor
       // is placed at its end.
       nameEditText.setText("Preset_" +System.currentTimeMillis());
        nameEditText.setSelection(nameEditText.getText().length());

        // Acts only on a non-empty name. The watcher below also hides the button whenever the text
        // becomes empty.
        clearFieldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!nameEditText.getText().toString().equals("")) {
                    nameEditText.setText("");
                    clearFieldButton.setVisibility(View.GONE);
                }
            }
        });

        // The watcher is attached after the default name is set, so that first setText doesn't run
        // it. After that, an empty name greys the Done text and makes it unclickable.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforetext", "ok");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    doneTextView.setClickable(false);
                    clearFieldButton.setVisibility(View.GONE);
                    doneTextView.setTextColor(getResources().getColor(R.color.bg_wave_save_preset));
                } else {
                    doneTextView.setClickable(true);
                    clearFieldButton.setVisibility(View.VISIBLE);
                    doneTextView.setTextColor(getResources().getColor(R.color.white));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("aftertext", "ok");
            }
        });

        // Keyboard submit runs the same checks as Done. Only the two listed action ids are
        // handled; any other action returns false and is left to the system.
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 6 || actionId == 1073741824) {
                    if (nameEditText.getText().toString().equals("")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return true;
                    } else if (presetDatabase.findSingleByName(nameEditText.getText().toString()) != null) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return true;
                    } else {

                        // The frequency is stored as its shown text and the shape as a decimal
                        // string, e.g. "440" and "0".
                        long id = presetDatabase.insertSingle(nameEditText.getText().toString(),frequencyValue.getText().toString(), String.valueOf(waveformType));

                        Log.e("in)_main_Actvvity ","id "+id);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        saveDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                saveDialog.dismiss();
            }
        });

        // Done checks the same rules as the keyboard path: empty and duplicate names show a toast
        // and keep the dialog open, and a valid name is inserted before the keyboard hides and the
        // dialog closes.
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameEditText.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else if (presetDatabase.findSingleByName(nameEditText.getText().toString()) != null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    long id = presetDatabase.insertSingle(nameEditText.getText().toString(),frequencyValue.getText().toString(), String.valueOf(waveformType));

                    Log.e("in)_main_Actvvity ","id "+id);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    saveDialog.dismiss();
                }

            }
        });
        // A fully transparent window background leaves only the layout's own shape visible, and
        // the keyboard opens together with the dialog.
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        saveDialog.show();
    }

    /**
     * Applies sawtooth and commits 3 as the stored shape.
     */
    public void selectSawtoothWave() {
        applySawtoothWave();
        prefsEditor.putInt("wave_form_selected", 3);
        prefsEditor.commit();
    }

    /**
     * Reads the volume (default 100) and balance (default 50) into the VolumeSettings statics and
     * applies gains volume·(100−balance)/10000 and volume·balance/10000. The defaults give 0.5 on
     * each side. It also sets the drawn amplitude and the indicators.
     */
    public void applyVolumeSettings() {
        VolumeSettings.volume = prefs.getInt("volume_level_single", 100);
        VolumeSettings.balance = prefs.getInt("audio_level_single_left_balance", 50);
        VolumeSettings.inverseBalance = 100 - VolumeSettings.balance;
        waveformController.setStereoGain(
                (VolumeSettings.volume * VolumeSettings.inverseBalance) / 10000f,
                (VolumeSettings.volume * VolumeSettings.balance) / 10000f);
        // Sync visual amplitude with the actual output volume
        waveFormView.setAmplitude(VolumeSettings.volume / 100f);
        updateVolumeIndicators(VolumeSettings.volume, VolumeSettings.balance);
    }

    // update audio level indicator
    public void updateVolumeIndicators(int level, float balanceRatio) {
        // Levels 0, 1–50 and 51–100 pick the mute, low and full icons. Any other value leaves the
        // icon unchanged.
        if (level == 0)
            volumeIcon.setImageResource(R.drawable.iv_volume_mute);
        else if ((level > 0) && (level <= 50))
            volumeIcon.setImageResource(R.drawable.iv_volume_less);
        else if ((level > 50) && (level <= 100))
            volumeIcon.setImageResource(R.drawable.speaker);

        // making the label "R"/"L" to visible/gone depending on Left and Right audio levels
        if (balanceRatio == 0) {
            // Balance 0 shows only L and returns before the shared last step that makes R visible.
            leftAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            rightAudioLabel.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioLabel.setVisibility(View.VISIBLE);
            rightAudioLabel.setVisibility(View.GONE);
            return;
        }
        // Below 50 both labels show with L in blue and R in orange; at exactly 50 both are blue;
        // between 50 and 100 R is blue and L is orange; at 100 only R shows. Values above 100
        // return without touching R's visibility.
        if (!(balanceRatio >= 50)) {
            leftAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            rightAudioLabel.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioLabel.setVisibility(View.VISIBLE);
        } else if (balanceRatio == 50) {
            leftAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            rightAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            leftAudioLabel.setVisibility(View.VISIBLE);
        } else if (balanceRatio < 100) {
            rightAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            leftAudioLabel.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioLabel.setVisibility(View.VISIBLE);
        } else if (balanceRatio == 100) {
            rightAudioLabel.setTextColor(getResources().getColor(R.color.blue));
            leftAudioLabel.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioLabel.setVisibility(View.GONE);
        } else {
            return;
        }
        rightAudioLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Each apply method resets all icon tints, tints its own icon and sets the same shape on both
     * the controller and the view, so sound and picture match. None of them writes preferences.
     */
    public void applySawtoothWave() {
        resetWaveColors();
        sawtoothIcon.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        waveformController.setWaveform(WaveShape.SAWTOOTH);
        waveFormView.setShape(WaveShape.SAWTOOTH);
    }

    public void applySquareWave() {
        resetWaveColors();
        squareIcon.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        waveformController.setWaveform(WaveShape.SQUARE);
        waveFormView.setShape(WaveShape.SQUARE);
    }

    public void applySineWave() {

        resetWaveColors();
        sineIcon.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        waveformController.setWaveform(WaveShape.SINE);
        waveFormView.setShape(WaveShape.SINE);
    }

    public void applyTriangleWave() {
        resetWaveColors();
        triangleIcon.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        waveformController.setWaveform(WaveShape.TRIANGLE);
        waveFormView.setShape(WaveShape.TRIANGLE);
    }

    @Override
    public void onPause() {
        // A playing tone survives leaving the screen only with background play on: the service is
        // started with the foreground action, and the flag makes onResume stop it. Otherwise the
        // tone pauses and any sleep timer is cancelled.
        if(isPlaying && isBgPlayEnabled)
        {
            // Service should be started only if background play is enabled
            shouldStopServiceOnResume = true;
            Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
            serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            serviceIntent.putExtra("from_activity", sourceActivity);
            startService(serviceIntent);
        }
        else
        {
            pausePlayback();
            stopTimerService();
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        // Closes the volume and save dialogs and, if the tone was handed to the service in
        // onPause, stops that service. Errors here are ignored.
        try {
            dismissDialogs();

            if (shouldStopServiceOnResume == true) {
                stopPlaybackService();
            }
        } catch (Exception ex) {
            // do nothing
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops any background service, sleep timer and tone started from this screen.
        stopPlaybackService();
        // The controller is stopped last, after the service and the sleep timer are told to stop.
        stopTimerService();
        waveformController.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Rate and share need a network, checked with isNetworkAvailable, and show a toast
        // otherwise. Privacy opens its own screen, and the up arrow behaves like Back.
        switch (item.getItemId()) {
            case R.id.rate: {
                // Rate the application
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store page address is built from this app's package name.
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return true;
            }
            case R.id.share: {
                // Share the application
                if (isNetworkAvailable()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text joins a fixed message with the same store page address.
                    String shareSub = "Hi! I'm using a Frequency Sound Generator Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }
            case R.id.privacy: {
                // Show privacy policy page
                Intent home = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                return true;
            }
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back first closes presetDialog if it is showing. Otherwise it clears both static dialog
     * flags, silences and stops a playing tone, and then leaves the screen.
     */
    @Override
    public void onBackPressed() {

        // Stamped on every Back, including one that only dismisses the dialog.
        lastDialogOpenTime = SystemClock.uptimeMillis();
        Log.e("in_single_oscillation", "preset_dialog_is_shown " + presetDialog.isShowing());
        if (presetDialog.isShowing()) {
            Log.e("in_single_oscillation", "preset_dialog_is_shown");
            presetDialog.dismiss();
            return;
        } else {
            isVolumeDialogOpen = false;
            wasPlayingBeforePresetDialog = false;

            // If the back is pressed we should pause the playback then
            if (this.isPlaying) {
                playButton.setImageResource(R.drawable.play_arrow);
                this.isPlaying = false;
                waveFormView.setVisibility(View.GONE);
                waveformController.setVolume(0);
                waveformController.stop();
            }
            super.onBackPressed();
            finish();
        }
    }
}
