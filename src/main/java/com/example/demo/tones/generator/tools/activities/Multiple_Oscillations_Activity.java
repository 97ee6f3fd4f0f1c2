/*
 * Runs three independent tone channels on one screen. Each channel has a log-scaled frequency
 * slider, plus and minus step buttons, four waveform buttons, a play toggle, a volume and balance
 * dialog, and an animated waveform view. Frequency, slider position and waveform for each channel
 * are read from the "volume_level" preferences in onCreate and written back after each change.
 * Presets of all three channels are saved to PresetDatabase and applied again through the preset
 * callbacks. The waveform, volume and balance handlers are shared by all channels, so every caller
 * first sets the static channel flags, and the first true flag (one, then two, then three) picks
 * the target. Leaving the screen either hands playback to Sound_Player_Service or stops every
 * channel, and an optional sleep timer runs in that service and is polled here once a second.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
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

import app.presets.PresetDatabase;
import settings.VolumeSettings;
import sound.WaveShape;
import app.tone.StereoWaveformController;
import app.tone.WaveformToneController;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.Waveform.WaveFormView;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.dialogs.Manage_Presets_Dialog;
import com.example.demo.tones.generator.tools.dialogs.Volume_Dialog;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for triple oscillator mode with waveform selection and playback controls
 * Features: 3-channel independent sound generation, channel volume control, frequency sliders
 */
public class Multiple_Oscillations_Activity extends AppCompatActivity implements Volume_Dialog.VolumeChangeListener, Manage_Presets_Dialog.PresetActionListener {

    // Three channel state tracking
    static public boolean channelOneActive = false;
    /**
     * Together with channelOneActive, these static flags choose the channel that the shared
     * selectXxxWave methods, onVolumeChanged, onBalanceChanged and stopCountdown act on. When
     * several flags are true, the checks favor channel one, then two, then three. When all are
     * false, those methods do nothing, except stopCountdown, which then stops all three channels.
     */
    static public boolean channelTwoActive = false;
    static public boolean channelThreeActive = false;
    /**
     * Written when the manage-presets dialog opens (true if any channel is playing) and cleared on
     * back navigation; this class only writes it and never reads it.
     */
    static public boolean anyChannelPlaying = false;

    // Frequency conversion constants
    public Double scaleConstant = 1 / Math.exp(22000 * (Math.log(22000.0) / (22000 - 1)));
    /**
     * With L = logFrequencyScale ≈ 0.00045451 and scaleConstant = exp(−22000·L), a slider progress
     * p maps to frequency 220000·exp((p − 22000)·L), and a frequency f maps back to p = 22000 +
     * ln(f / 220000) / L. For example, p = 0 gives about 9.995, which the int casts truncate to 9
     * Hz, and f = 440 gives p ≈ 8326.8, truncated to 8326. Each progress step raises the frequency
     * by about 0.045 percent.
     */
    public Double logFrequencyScale = Math.log(22000.0) / (22000 - 1);

    /**
     * Speaker icons, one per channel. updateVolumeDisplay sets them to mute, low or full, and a
     * tap opens the shared volume dialog for that channel.
     */
    public ImageView volumeButton1, volumeButton2, volumeButton3;
    /**
     * L and R balance labels for each channel; the updateVolumeDisplay methods recolor them and
     * hide or show them according to the channel's balance.
     */
    public TextView leftAudioText1, rightAudioText1;
    public TextView leftAudioText2, rightAudioText2;
    public TextView leftAudioText3, rightAudioText3;

    // Save preset and manage presets buttons
    public LinearLayout savePresetLayout, managePresetsLayout;

    /**
     * Log-scaled frequency sliders. Their listeners rewrite the matching frequency text from
     * progress unless the matching progressListenerEnabled flag was cleared for that one callback.
     */
    public SeekBar frequencySeekBar1, frequencySeekBar2, frequencySeekBar3;
    /**
     * Waveform buttons for each channel. The selected button gets the bg_color_selected_wave tint
     * after resetWaveColors1, 2 or 3 has reset all four buttons of that channel to the unselected
     * tint.
     */
    public ImageView sineButton1, squareButton1, triangleButton1, sawtoothButton1;
    public ImageView sineButton2, squareButton2, triangleButton2, sawtoothButton2;
    public ImageView sineButton3, squareButton3, triangleButton3, sawtoothButton3;
    public ImageView btnMinus1, btnMinus2, btnMinus3;
    public ImageView btnPlus1, btnPlus2, btnPlus3;
    public ImageView playButton1, playButton2, playButton3;
    /**
     * The current frequency of each channel in whole Hz. This text, not the slider, is what gets
     * parsed and sent to the generator on play, on preset save and on persist. The button handlers
     * treat empty text as 1 Hz.
     */
    public TextView frequencyValue1, frequencyValue2, frequencyValue3;
    /**
     * Channel one uses a StereoWaveformController and channels two and three use
     * WaveformToneController. All three are driven here through the same setFrequency,
     * setWaveform, setStereoGain, setVolume, setBoosterEnabled, start and stop calls.
     */
    public StereoWaveformController toneGenerator1;
    public WaveformToneController toneGenerator2;
    public WaveformToneController toneGenerator3;
    /**
     * One repeat timer shared by all six plus and minus long presses. Each long press cancels the
     * previous timer before it schedules a new one, so only the last pressed button keeps
     * stepping.
     */
    public Timer frequencyRepeatTimer;
    public Manage_Presets_Dialog managePresetsDialog;
    public Volume_Dialog volumeDialog;
    /**
     * The save-preset dialog. showSavePresetDialog rebuilds its content each time it opens, and
     * dismissDialogs closes it on resume.
     */
    public Dialog savePresetDialog;
    public PresetDatabase presetStore;
    /**
     * The editor for the preferences above. Each change path calls commit, which writes the values
     * to disk on the calling thread before it returns.
     */
    public SharedPreferences.Editor prefsEditor;
    public Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Only the showing state of this dialog is checked here: onBackPressed dismisses it instead of
     * leaving the screen when it is visible.
     */
    public Dialog presetDialog;
    /**
     * Play state of each channel. playChannelN and applyPresetChannelN set it, and the stop paths
     * clear it. onPause reads it to choose between handing playback to the service and stopping
     * everything.
     */
    public boolean isPlaying1 = false, isPlaying2 = false, isPlaying3 = false;
    /**
     * Uptime in milliseconds of the last back press or manage-presets tap; it is written here and
     * read nowhere in this class.
     */
    public long lastTouchTime = 0;
    /**
     * frequencyStep is the number of Hz added or removed by one plus or minus press, parsed from
     * the stored string "selected_id_multiple". currentStreamVolume caches the music stream level
     * that warnIfSilent reads.
     */
    public int frequencyStep, currentStreamVolume;
    public AudioManager audioManager;
    public String deviceVolumeMessage;
    public WaveFormView waveFormView1, waveFormView2, waveFormView3;
    public Toolbar toolbar;
    public SharedPreferences preferences;
    /**
     * Read once in onCreate. The wave-animation flag decides whether idle waveform views are
     * INVISIBLE or GONE. The background-play flag decides what onPause does. The booster flag goes
     * to all three generators.
     */
    public boolean waveAnimationEnabled, backgroundPlayEnabled, boosterEnabled;
    /**
     * Set to true when onPause starts the service, so that onResume knows it must stop the service
     * again.
     */
    public boolean serviceStartedInBackground = false;
    /**
     * Loaded from preferences in onCreate. The waveform codes are read again in
     * showSavePresetDialog, and those values are what a saved preset stores.
     */
    public int savedSeekProgress1, savedFrequency1, savedWaveform1;
    public int savedSeekProgress2, savedFrequency2, savedWaveform2;
    public int savedSeekProgress3, savedFrequency3, savedWaveform3;
    /**
     * Sleep timer length in minutes. A value of 0 makes startSleepTimer, startCountdown and
     * stopCountdown return at once.
     */
    public int timerMinutes;
    public int activityId = 1; // Sent to Sound_Player_Service as "from_activity"
    /**
     * Local poller of the service's timer state. startCountdown creates it, and stopCountdown and
     * stopSleepTimer cancel it.
     */
    public Timer sleepTimer;
    /**
     * One-shot switches. Code that calls setProgress clears the flag so the next onProgressChanged
     * keeps the frequency text instead of recomputing it from progress. The listener sets the flag
     * back to true on every call.
     */
    public boolean progressListenerEnabled1 = true;
    public boolean progressListenerEnabled2 = true;
    public boolean progressListenerEnabled3 = true;
    /**
     * The last progress each slider listener has seen, saved as seek_progress_N when a drag ends.
     * The starting value 8321 matches the default saved progress.
     */
    public int lastSeekProgress1 = 8321;
    public int lastSeekProgress2 = 8321;
    public int lastSeekProgress3 = 8321;

    /**
     * Initializes activity and sets up UI components
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_oscillations);

        // Lets the window draw its own status bar background, which must be enabled and the
        // translucent flag cleared for the start_color2 color set next to show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.start_color2));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows an up arrow using the back_arrow drawable. Its clicks arrive as android.R.id.home
        // in onOptionsItemSelected, which routes them through onBackPressed so the channels get
        // stopped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        toolbar.setOverflowIcon(getDrawable(R.drawable.more));

        // Initialize channel 1 UI components
        leftAudioText1 = findViewById(R.id.tv_left_audio_1);
        rightAudioText1 = findViewById(R.id.tv_right_audio_1);
        frequencyValue1 = findViewById(R.id.frequency_value_1);
        volumeButton1 = findViewById(R.id.volume_btn_1);
        sineButton1 = findViewById(R.id.iv_sine);
        squareButton1 = findViewById(R.id.iv_square);
        triangleButton1 = findViewById(R.id.iv_triangle);
        sawtoothButton1 = findViewById(R.id.iv_sawtooth);
        playButton1 = findViewById(R.id.play_btn_1);
        frequencySeekBar1 = findViewById(R.id.frequency_seekbar_1);
        btnMinus1 = findViewById(R.id.btn_minus_1);
        btnPlus1 = findViewById(R.id.btn_plus_1);
        waveFormView1 = findViewById(R.id.waveformview_1);

        // Initialize channel 2 UI components
        leftAudioText2 = findViewById(R.id.tv_left_audio_2);
        rightAudioText2 = findViewById(R.id.tv_right_audio_2);
        frequencyValue2 = findViewById(R.id.frequency_value_2);
        volumeButton2 = findViewById(R.id.volume_btn_2);
        sineButton2 = findViewById(R.id.iv_sine_2);
        squareButton2 = findViewById(R.id.iv_square_2);
        triangleButton2 = findViewById(R.id.iv_triangle_2);
        sawtoothButton2 = findViewById(R.id.iv_sawtooth_2);
        playButton2 = findViewById(R.id.play_btn_2);
        frequencySeekBar2 = findViewById(R.id.frequency_seekbar_2);
        btnMinus2 = findViewById(R.id.btn_minus_2);
        btnPlus2 = findViewById(R.id.btn_plus_2);
        waveFormView2 = findViewById(R.id.waveformview_2);

        // Initialize channel 3 UI components
        leftAudioText3 = findViewById(R.id.tv_left_audio_3);
        rightAudioText3 = findViewById(R.id.tv_right_audio_3);
        frequencyValue3 = findViewById(R.id.frequency_value_3);
        volumeButton3 = findViewById(R.id.volume_btn_3);
        sineButton3 = findViewById(R.id.iv_sine_3);
        squareButton3 = findViewById(R.id.iv_square_3);
        triangleButton3 = findViewById(R.id.iv_triangle_3);
        sawtoothButton3 = findViewById(R.id.iv_sawtooth_3);
        playButton3 = findViewById(R.id.play_btn_3);
        frequencySeekBar3 = findViewById(R.id.frequency_seekbar_3);
        btnMinus3 = findViewById(R.id.btn_minus_3);
        btnPlus3 = findViewById(R.id.btn_plus_3);
        waveFormView3 = findViewById(R.id.waveformview_3);

        savePresetLayout = findViewById(R.id.lin_savePreset);
        managePresetsLayout = findViewById(R.id.lin_mngPreset);
        // The preset store and both dialogs are created once and reused. This activity implements
        // their listener interfaces (onVolumeChanged, onBalanceChanged and the preset callbacks
        // further down).
        presetStore = new PresetDatabase(this);
        volumeDialog = new Volume_Dialog();
        managePresetsDialog = new Manage_Presets_Dialog();

        // Every setting of this screen, not only volume, is kept in the "volume_level" preferences
        // file, and the single shared editor writes to it.
        preferences = getSharedPreferences("volume_level", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();

        savePresetDialog = new Dialog(this);
        presetDialog = new Dialog(this);
        toneGenerator1 = new StereoWaveformController();
        toneGenerator2 = new WaveformToneController();
        toneGenerator3 = new WaveformToneController();

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setDuration(200);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutAnimation.setDuration(200);

        new Handler();
        waveAnimationEnabled = preferences.getBoolean("is_wave_animation_enabled", true);
        Log.e("activity", "is_wave_animation_enabled " + waveAnimationEnabled);
        backgroundPlayEnabled = preferences.getBoolean("is_bg_play_enabled", true);

        // The step is stored as a string and parsed here, so a stored non-numeric value would
        // throw NumberFormatException during creation. The default is a 1 Hz step.
        frequencyStep = Integer.parseInt(preferences.getString("selected_id_multiple", "1"));
        timerMinutes = preferences.getInt("timer_value", 0);

        // Load saved channel 1 preferences
        savedSeekProgress1 = preferences.getInt("seek_progress_1", 8321);
        // Defaults are progress 8321 and 440 Hz for each channel. By the mapping at
        // logFrequencyScale, progress 8321 corresponds to about 438 Hz, but playback always uses
        // the 440 from the text.
        savedFrequency1 = preferences.getInt("freq_1", 440);
        savedWaveform1 = preferences.getInt("wave_form_selected_1", 0);

        // Load saved channel 2 preferences
        savedSeekProgress2 = preferences.getInt("seek_progress_2", 8321);
        savedFrequency2 = preferences.getInt("freq_2", 440);
        // Default waveforms differ by channel: sine (0) for channel one, square (1) for channel
        // two and triangle (2) for channel three. These are the same codes the selectXxxWave
        // methods store.
        savedWaveform2 = preferences.getInt("wave_form_selected_2", 1);

        // Load saved channel 3 preferences
        savedSeekProgress3 = preferences.getInt("seek_progress_3", 8321);
        savedFrequency3 = preferences.getInt("freq_3", 440);
        savedWaveform3 = preferences.getInt("wave_form_selected_3", 2);

        // Initialize channel 1
        channelOneActive = true;
        // Only one flag is set at a time while restoring, so each selectXxxWave call below styles
        // and stores the waveform of that one channel. This order matters because those methods
        // read the flags instead of taking a channel argument.
        channelTwoActive = false;
        channelThreeActive = false;

        // The slider listener is attached further down, so this setProgress triggers no callback,
        // and the saved frequency text set on the next line stays exactly as stored.
        frequencySeekBar1.setProgress(savedSeekProgress1);
        frequencyValue1.setText(String.valueOf(savedFrequency1));

        // Codes 0 to 3 select sine, square, triangle and sawtooth. Any other stored value leaves
        // the buttons untinted and sets no waveform on the generator here.
        if (savedWaveform1 == 0) {
            selectSineWave();
        } else if (savedWaveform1 == 1) {
            selectSquareWave();
        } else if (savedWaveform1 == 2) {
            selectTriangleWave();
        } else if (savedWaveform1 == 3) {
            selectSawtoothWave();
        }

        // Initialize channel 2
        channelOneActive = false;
        // Channel two is restored the same way, with only its own flag set during its
        // selectXxxWave call.
        channelTwoActive = true;
        channelThreeActive = false;

        frequencySeekBar2.setProgress(savedSeekProgress2);
        frequencyValue2.setText(String.valueOf(savedFrequency2));

        if (savedWaveform2 == 0) {
            selectSineWave();
        } else if (savedWaveform2 == 1) {
            selectSquareWave();
        } else if (savedWaveform2 == 2) {
            selectTriangleWave();
        } else if (savedWaveform2 == 3) {
            selectSawtoothWave();
        }

        // Initialize channel 3
        channelOneActive = false;
        // After this block channelThreeActive stays true and the other two stay false until a
        // channel button sets them again.
        channelTwoActive = false;
        channelThreeActive = true;

        frequencySeekBar3.setProgress(savedSeekProgress3);
        frequencyValue3.setText(String.valueOf(savedFrequency3));

        if (savedWaveform3 == 0) {
            selectSineWave();
        } else if (savedWaveform3 == 1) {
            selectSquareWave();
        } else if (savedWaveform3 == 2) {
            selectTriangleWave();
        } else if (savedWaveform3 == 3) {
            selectSawtoothWave();
        }

        // Restore volume levels for all channels
        restoreChannelVolume1();
        // Each restore reads volume and balance from preferences, applies the stereo gain to its
        // generator, sets the wave amplitude, and refreshes the icon and the L and R labels. This
        // makes the UI correct before anything plays.
        restoreChannelVolume2();
        restoreChannelVolume3();

        // Apply booster settings
        boosterEnabled = preferences.getBoolean("booster_enabled", false);
        // The booster setting is passed to all three generators here; nothing else in this class
        // changes it later.
        toneGenerator1.setBoosterEnabled(boosterEnabled);
        toneGenerator2.setBoosterEnabled(boosterEnabled);
        toneGenerator3.setBoosterEnabled(boosterEnabled);

        // Both values are cached for warnIfSilent, which checks the music stream each time a
        // channel starts.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        deviceVolumeMessage = getResources().getString(R.string.device_volume_message);

        // With animation on, idle waveform views are INVISIBLE, so they keep their layout space
        // and appear in place when playback starts. With animation off they are GONE and take no
        // space.
        if (waveAnimationEnabled) {
            waveFormView1.setVisibility(View.INVISIBLE);
            waveFormView2.setVisibility(View.INVISIBLE);
            waveFormView3.setVisibility(View.INVISIBLE);
        } else {
            waveFormView1.setVisibility(View.GONE);
            waveFormView2.setVisibility(View.GONE);
            waveFormView3.setVisibility(View.GONE);
        }

        // Channel 1 frequency seek bar listener
        frequencySeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored so that onStopTrackingTouch can persist the position together with the
                // text frequency.
                lastSeekProgress1 = progress;
                int intFrequency;
                // The text field gives the frequency after a programmatic setProgress; a slider
                // move below replaces it with the progress value. An empty field counts as 1 Hz.
                if (frequencyValue1.getText().toString().equals("")) {
                    intFrequency = 1;
                } else {
                    intFrequency = Integer.parseInt(frequencyValue1.getText().toString());
                }
                // On a slider move the frequency is recomputed from progress and truncated. For
                // example, progress 8321 computes to about 438.8, which becomes 438 Hz. When a
                // button cleared the flag, the text that button set is kept instead.
                if (progressListenerEnabled1) {
                    intFrequency = (int) (scaleConstant * Math.exp(progress * logFrequencyScale) * 220000.0);
                    frequencyValue1.setText(String.valueOf(intFrequency));
                }
                // The flag is set back to true on every callback, so clearing it suppresses
                // exactly one recompute.
                progressListenerEnabled1 = true;
                // While the channel plays, the new value is sent right away. The text-based call
                // below then sends the text frequency to the generator whether or not it is
                // playing.
                if (isPlaying1) {
                    toneGenerator1.setFrequency(intFrequency);
                }
                // The waveform view is never shown below 11 Hz. MINIMUM_VALUE is the slider
                // position of 11 Hz, 22000 + ln(11 / 220000) / L ≈ 210.7, so the view never
                // receives less than about 0.21.
                double frequencyMax = 11;
                final double MINIMUM_VALUE = Math.log(frequencyMax / (220000 * scaleConstant)) / logFrequencyScale;
                double frequencyCal;
                float progressValue;
                if (!frequencyValue1.getText().toString().equals("")) {
                    frequencyCal = (Integer.parseInt(frequencyValue1.getText().toString()));
                    toneGenerator1.setFrequency(frequencyCal);
                    // The text frequency is turned back into a slider-scale position and divided
                    // by 1000 for the view. For example, 440 Hz gives about 8326.8, so the view
                    // receives about 8.33.
                    frequencyCal = Math.log(frequencyCal / (220000 * scaleConstant)) / logFrequencyScale;
                    // Negative positions come from frequencies below about 9.995 Hz, the frequency
                    // at progress 0. These, and anything under 11 Hz through the max on the other
                    // branch, get the floor value.
                    if (frequencyCal < 0.0) {
                        progressValue = (float) MINIMUM_VALUE / 1000;
                        waveFormView1.setFrequencyAndAnimate(progressValue, true);
                    } else {
                        progressValue = (float) Math.max(MINIMUM_VALUE / 1000, frequencyCal / 1000);
                        waveFormView1.setFrequencyAndAnimate(progressValue, true);
                    }
                } else {
                    // With empty text the generator is set to 0 Hz and the view receives the floor
                    // value.
                    toneGenerator1.setFrequency(0);
                    progressValue = (float) MINIMUM_VALUE / 1000;
                    waveFormView1.setFrequencyAndAnimate(progressValue, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The position and the text frequency are persisted only when a drag ends, so
                // intermediate positions are never written.
                prefsEditor.putInt("seek_progress_1", lastSeekProgress1);
                prefsEditor.putInt("freq_1", Integer.parseInt(frequencyValue1.getText().toString()));
                prefsEditor.commit();
            }
        });

        volumeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets channel one before the shared volume dialog opens, so the volume and
                // balance callbacks from that dialog update this channel.
                channelOneActive = true;
                channelTwoActive = false;
                channelThreeActive = false;
                volumeDialog.show(getFragmentManager(), "");
            }
        });

        playButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    channelOneActive = true;
                    channelTwoActive = false;
                    channelThreeActive = false;
                    // Stopping runs stopChannel1 and then stopCountdown. Starting runs
                    // stopCountdown first, which with a timer set stops the flagged channel and
                    // the service timer, and then plays and starts a new sleep timer.
                    // stopCountdown returns at once when timerMinutes is 0, and any exception is
                    // only logged.
                    if (isPlaying1) {
                        stopChannel1();
                        stopCountdown();
                    } else {
                        stopCountdown();
                        playChannel1();
                        startSleepTimer();
                    }
                } catch (Exception exception) {
                    VolumeSettings.log("in_activity_main", "Exception_1 " + exception);
                }
            }
        });

        sineButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each waveform button first points the flags at its own channel, because the
                // shared selectXxxWave methods pick their target from those flags.
                channelOneActive = true;
                channelTwoActive = false;
                channelThreeActive = false;
                onSineClick();
            }
        });
        squareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = true;
                channelTwoActive = false;
                channelThreeActive = false;
                onSquareClick();
            }
        });
        triangleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = true;
                channelTwoActive = false;
                channelThreeActive = false;
                onTriangleClick();
            }
        });
        sawtoothButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = true;
                channelTwoActive = false;
                channelThreeActive = false;
                onSawtoothClick();
            }
        });

        btnPlus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                // Adds frequencyStep to the text value, capped at 22000. For example, 440 with a
                // step of 10 gives 450. An empty field restarts at 1 Hz.
                if (frequencyValue1.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    newFrequency = Math.min(22000, (Integer.parseInt(frequencyValue1.getText().toString())) + frequencyStep);
                }
                // Converts the new frequency back to a slider position with p = 22000 + ln(f /
                // 220000) / L, truncated. For 22000 Hz this gives about 16933.
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                // The text is set and the flag cleared before setProgress, so the listener keeps
                // the text and sets the tone from it. The tone is also set here, because SeekBar
                // makes no callback when the position does not move.
                progressListenerEnabled1 = false;
                frequencyValue1.setText(String.valueOf(newFrequency));
                frequencySeekBar1.setProgress(intBtnFreq);
                toneGenerator1.setFrequency(newFrequency);
                // Stores the slider's actual position after setProgress, which SeekBar clamps to
                // its own range, together with the text frequency.
                prefsEditor.putInt("seek_progress_1", frequencySeekBar1.getProgress());
                prefsEditor.putInt("freq_1", Integer.parseInt(frequencyValue1.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnPlus1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press replaces any running repeat timer with one that steps after 10 ms
                // and then every 100 ms.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Keeps stepping while plus is held and minus is not. As soon as either
                        // condition fails, the task cancels its own timer.
                        if (btnPlus1.isPressed() && !btnMinus1.isPressed()) {
                            int frequency;
                            if (frequencyValue1.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.min(22000, (Integer.parseInt(frequencyValue1.getText().toString())) + frequencyStep);
                            }
                            // This runs on the Timer thread, so the view, generator and preference
                            // updates are handed to setFrequencyOne, which posts them to the main
                            // thread.
                            setFrequencyOne(frequency, frequencySeekBar1, frequencyValue1);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                // Returning true consumes the long press, so no click fires when the finger lifts,
                // and the single-step handler does not add another step.
                return true;
            }
        });

        btnMinus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                if (frequencyValue1.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    // Subtracts the step with a floor of 1 Hz. For example, 5 with a step of 10
                    // gives 1, and empty text also gives 1.
                    newFrequency = Math.max(1, Integer.parseInt(frequencyValue1.getText().toString()) - frequencyStep);
                }
                // Frequencies below about 9.995 Hz give negative positions. For example, 1 Hz
                // gives about −5065, which setProgress clamps to the slider's minimum.
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                progressListenerEnabled1 = false;
                frequencyValue1.setText(String.valueOf(newFrequency));
                frequencySeekBar1.setProgress(intBtnFreq);
                toneGenerator1.setFrequency(newFrequency);
                prefsEditor.putInt("seek_progress_1", frequencySeekBar1.getProgress());
                prefsEditor.putInt("freq_1", Integer.parseInt(frequencyValue1.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnMinus1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The minus long press mirrors the plus one: it steps down every 100 ms while
                // minus alone is held, with the same 1 Hz floor.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (btnMinus1.isPressed() && !btnPlus1.isPressed()) {
                            int frequency;
                            if (frequencyValue1.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.max(1, Integer.parseInt(frequencyValue1.getText().toString()) - frequencyStep);
                            }
                            setFrequencyOne(frequency, frequencySeekBar1, frequencyValue1);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                return true;
            }
        });

        // Channel 2 frequency seek bar listener
        frequencySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Channel two uses the same mapping, the same one-shot suppression and the same
                // view floor as channel one, applied to its own text, flag, generator and waveform
                // view.
                lastSeekProgress2 = progress;
                int intFrequency;
                if (frequencyValue2.getText().toString().equals("")) {
                    intFrequency = 1;
                } else {
                    intFrequency = Integer.parseInt(frequencyValue2.getText().toString());
                }
                // When enabled, the listener recomputes the frequency from progress and writes it
                // to the text. After a button step or setFrequencyTwo, it keeps the text those
                // set.
                if (progressListenerEnabled2) {
                    intFrequency = (int) (scaleConstant * Math.exp(progress * logFrequencyScale) * 220000.0);

                    frequencyValue2.setText(String.valueOf(intFrequency));
                }
                progressListenerEnabled2 = true;
                if (isPlaying2) {
                    toneGenerator2.setFrequency(intFrequency);
                }
                double frequencyMax = 11;
                final double MINIMUM_VALUE = Math.log(frequencyMax / (220000 * scaleConstant)) / logFrequencyScale;
                double frequencyCal;
                float progressValue;
                if (!frequencyValue2.getText().toString().equals("")) {
                    frequencyCal = (Integer.parseInt(frequencyValue2.getText().toString()));
                    toneGenerator2.setFrequency(frequencyCal);
                    frequencyCal = Math.log(frequencyCal / (220000 * scaleConstant)) / logFrequencyScale;
                    if (frequencyCal < 0.0) {
                        progressValue = (float) MINIMUM_VALUE / 1000;
                        waveFormView2.setFrequencyAndAnimate(progressValue, true);
                    } else {
                        progressValue = (float) Math.max(MINIMUM_VALUE / 1000, frequencyCal / 1000);
                        waveFormView2.setFrequencyAndAnimate(progressValue, true);
                    }
                } else {
                    toneGenerator2.setFrequency(0);
                    progressValue = (float) MINIMUM_VALUE / 1000;
                    waveFormView2.setFrequencyAndAnimate(progressValue, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persists under the channel-two keys seek_progress_2 and freq_2, and only when a
                // drag on this slider ends.
                prefsEditor.putInt("seek_progress_2", lastSeekProgress2);
                prefsEditor.putInt("freq_2", Integer.parseInt(frequencyValue2.getText().toString()));
                prefsEditor.commit();
            }
        });

        volumeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the flags at channel two so the shared volume dialog's callbacks update
                // its generator, icon and labels.
                channelOneActive = false;
                channelTwoActive = true;
                channelThreeActive = false;
                volumeDialog.show(getFragmentManager(), "");
            }
        });

        playButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    channelOneActive = false;
                    channelTwoActive = true;
                    channelThreeActive = false;
                    // The toggle works like channel one's, with the same stopCountdown ordering
                    // around play and stop. A failure here is logged with Log.e instead of
                    // VolumeSettings.log.
                    if (isPlaying2) {
                        stopChannel2();
                        stopCountdown();
                    } else {
                        stopCountdown();
                        playChannel2();
                        startSleepTimer();
                    }
                } catch (Exception exception) {
                    Log.e("in_activity_main", "Exception_2 " + exception);
                }
            }
        });

        sineButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waveform buttons set channel two's flag before the shared select call, so
                // the tint, generator shape and the stored wave_form_selected_2 all change for
                // this channel only.
                channelOneActive = false;
                channelTwoActive = true;
                channelThreeActive = false;
                onSineClick();
            }
        });
        squareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = true;
                channelThreeActive = false;
                onSquareClick();
            }
        });
        triangleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = true;
                channelThreeActive = false;
                onTriangleClick();
            }
        });
        sawtoothButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = true;
                channelThreeActive = false;
                onSawtoothClick();
            }
        });

        btnPlus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                // The plus button for channel two adds frequencyStep capped at 22000, clears the
                // flag before setProgress so the listener keeps the text, sets the generator, and
                // then persists.
                if (frequencyValue2.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    newFrequency = Math.min(22000, (Integer.parseInt(frequencyValue2.getText().toString())) + frequencyStep);
                }
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                progressListenerEnabled2 = false;
                frequencyValue2.setText(String.valueOf(newFrequency));
                frequencySeekBar2.setProgress(intBtnFreq);
                toneGenerator2.setFrequency(newFrequency);
                prefsEditor.putInt("seek_progress_2", frequencySeekBar2.getProgress());
                prefsEditor.putInt("freq_2", Integer.parseInt(frequencyValue2.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnPlus2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The repeat timer is shared with the other channels' buttons, so a long press
                // here cancels any stepping that is still running on another channel.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (btnPlus2.isPressed() && !btnMinus2.isPressed()) {
                            int frequency;
                            if (frequencyValue2.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.min(22000, (Integer.parseInt(frequencyValue2.getText().toString())) + frequencyStep);
                            }
                            setFrequencyTwo(frequency, frequencySeekBar2, frequencyValue2);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                return true;
            }
        });

        btnMinus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                // The minus button for channel two subtracts frequencyStep with a floor of 1 Hz,
                // then syncs the slider, generator and preferences in the same order as plus.
                if (frequencyValue2.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    newFrequency = Math.max(1, Integer.parseInt(frequencyValue2.getText().toString()) - frequencyStep);
                }
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                progressListenerEnabled2 = false;
                frequencyValue2.setText(String.valueOf(newFrequency));
                frequencySeekBar2.setProgress(intBtnFreq);
                toneGenerator2.setFrequency(newFrequency);
                prefsEditor.putInt("seek_progress_2", frequencySeekBar2.getProgress());
                prefsEditor.putInt("freq_2", Integer.parseInt(frequencyValue2.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnMinus2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Steps channel two down every 100 ms through setFrequencyTwo while minus alone
                // stays pressed.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (btnMinus2.isPressed() && !btnPlus2.isPressed()) {
                            int frequency;
                            if (frequencyValue2.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.max(1, Integer.parseInt(frequencyValue2.getText().toString()) - frequencyStep);
                            }
                            setFrequencyTwo(frequency, frequencySeekBar2, frequencyValue2);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                return true;
            }
        });

        // Channel 3 frequency seek bar listener
        frequencySeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Channel three repeats the channel-one listener logic with its own text field,
                // flag, generator and waveform view.
                lastSeekProgress3 = progress;
                int intFrequency;
                if (frequencyValue3.getText().toString().equals("")) {
                    intFrequency = 1;
                } else {
                    intFrequency = Integer.parseInt(frequencyValue3.getText().toString());
                }
                // When enabled, the listener writes the progress-derived frequency into the text.
                // After a programmatic step it leaves the text untouched for this one callback.
                if (progressListenerEnabled3) {
                    intFrequency = (int) (scaleConstant * Math.exp(progress * logFrequencyScale) * 220000.0);

                    frequencyValue3.setText(String.valueOf(intFrequency));
                }
                progressListenerEnabled3 = true;
                if (isPlaying3) {
                    toneGenerator3.setFrequency(intFrequency);
                }
                double frequencyMax = 11;
                final double MINIMUM_VALUE = Math.log(frequencyMax / (220000 * scaleConstant)) / logFrequencyScale;
                double frequencyCal;
                float progressValue;
                if (!frequencyValue3.getText().toString().equals("")) {
                    frequencyCal = (Integer.parseInt(frequencyValue3.getText().toString()));
                    toneGenerator3.setFrequency(frequencyCal);
                    frequencyCal = Math.log(frequencyCal / (220000 * scaleConstant)) / logFrequencyScale;
                    if (frequencyCal < 0.0) {
                        progressValue = (float) MINIMUM_VALUE / 1000;
                        waveFormView3.setFrequencyAndAnimate(progressValue, true);
                    } else {
                        progressValue = (float) Math.max(MINIMUM_VALUE / 1000, frequencyCal / 1000);
                        waveFormView3.setFrequencyAndAnimate(progressValue, true);
                    }
                } else {
                    toneGenerator3.setFrequency(0);
                    progressValue = (float) MINIMUM_VALUE / 1000;
                    waveFormView3.setFrequencyAndAnimate(progressValue, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persists under the channel-three keys when a drag on this slider ends.
                prefsEditor.putInt("seek_progress_3", lastSeekProgress3);
                prefsEditor.putInt("freq_3", Integer.parseInt(frequencyValue3.getText().toString()));
                prefsEditor.commit();
            }
        });

        volumeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the flags at channel three so the shared volume dialog's callbacks reach
                // its generator and labels.
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = true;
                volumeDialog.show(getFragmentManager(), "");
            }
        });

        playButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    channelOneActive = false;
                    channelTwoActive = false;
                    channelThreeActive = true;
                    // The toggle works like channel one's. Exceptions are logged with Log.e and
                    // otherwise ignored.
                    if (isPlaying3) {
                        stopChannel3();
                        stopCountdown();
                    } else {
                        stopCountdown();
                        playChannel3();
                        startSleepTimer();
                    }
                } catch (Exception exception) {
                    Log.e("in_activity_main", "Exception_3 " + exception);
                }
            }
        });

        sineButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waveform buttons set channel three's flag before calling the shared select
                // method, which stores the code under wave_form_selected_3.
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = true;
                onSineClick();
            }
        });
        squareButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = true;
                onSquareClick();
            }
        });
        triangleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = true;
                onTriangleClick();
            }
        });
        sawtoothButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = true;
                onSawtoothClick();
            }
        });

        btnPlus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                // The plus button for channel three adds frequencyStep capped at 22000, then syncs
                // the text, slider, generator and preferences.
                if (frequencyValue3.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    newFrequency = Math.min(22000, (Integer.parseInt(frequencyValue3.getText().toString())) + frequencyStep);
                }
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                progressListenerEnabled3 = false;
                frequencyValue3.setText(String.valueOf(newFrequency));
                frequencySeekBar3.setProgress(intBtnFreq);
                toneGenerator3.setFrequency(newFrequency);
                prefsEditor.putInt("seek_progress_3", frequencySeekBar3.getProgress());
                prefsEditor.putInt("freq_3", Integer.parseInt(frequencyValue3.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnPlus3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press cancels any running repeat timer and steps channel three every
                // 100 ms through setFrequencyThree while plus alone is held.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (btnPlus3.isPressed() && !btnMinus3.isPressed()) {
                            int frequency;
                            if (frequencyValue3.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.min(22000, (Integer.parseInt(frequencyValue3.getText().toString())) + frequencyStep);
                            }
                            setFrequencyThree(frequency, frequencySeekBar3, frequencyValue3);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                return true;
            }
        });

        btnMinus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intBtnFreq;
                int newFrequency;
                // The minus button for channel three subtracts frequencyStep with a floor of 1 Hz.
                if (frequencyValue3.getText().toString().equals("")) {
                    newFrequency = 1;
                } else {
                    newFrequency = Math.max(1, Integer.parseInt(frequencyValue3.getText().toString()) - frequencyStep);
                }
                intBtnFreq = (int) (Math.log(newFrequency / (220000 * scaleConstant)) / logFrequencyScale);
                progressListenerEnabled3 = false;
                frequencyValue3.setText(String.valueOf(newFrequency));
                frequencySeekBar3.setProgress(intBtnFreq);
                toneGenerator3.setFrequency(newFrequency);
                prefsEditor.putInt("seek_progress_3", frequencySeekBar3.getProgress());
                prefsEditor.putInt("freq_3", Integer.parseInt(frequencyValue3.getText().toString()));
                prefsEditor.commit();
            }
        });

        btnMinus3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Steps channel three down every 100 ms while minus alone stays pressed; the task
                // cancels the timer once that stops being true.
                if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
                frequencyRepeatTimer = new Timer();
                frequencyRepeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (btnMinus3.isPressed() && !btnPlus3.isPressed()) {
                            int frequency;
                            if (frequencyValue3.getText().toString().equals("")) {
                                frequency = 1;
                            } else {
                                frequency = Math.max(1, Integer.parseInt(frequencyValue3.getText().toString()) - frequencyStep);
                            }
                            setFrequencyThree(frequency, frequencySeekBar3, frequencyValue3);
                        } else {
                            frequencyRepeatTimer.cancel();
                        }
                    }
                }, 10, 100);
                return true;
            }
        });

        savePresetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save dialog, which takes a snapshot of all three channels' text
                // frequencies and stored waveform codes.
                showSavePresetDialog();
            }
        });

        managePresetsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three flags are set before the preset dialog opens, so a shared method
                // called while it is up would act on channel one, since the checks favor it.
                // applyPresetChannelN sets the flags for its own channel before it does anything.
                lastTouchTime = SystemClock.uptimeMillis();
                channelOneActive = true;
                channelTwoActive = true;
                channelThreeActive = true;
                anyChannelPlaying = isPlaying1 || isPlaying2 || isPlaying3;
                managePresetsDialog.show(getFragmentManager(), "");
            }
        });
    }

    @Override
    public void onPause() {
        // If anything plays and background play is allowed, the service is started with the
        // foreground action and this activity's id, so playback continues. Otherwise all channels
        // and the sleep timer stop before the activity leaves the foreground.
        if ((isPlaying1 || isPlaying2 || isPlaying3) && backgroundPlayEnabled) {
            serviceStartedInBackground = true;
            Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
            serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            serviceIntent.putExtra("from_activity", activityId);
            startService(serviceIntent);
        } else {
            stopChannel1();
            stopChannel2();
            stopChannel3();
            stopSleepTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Any open volume or save dialog is closed first. The service is stopped only if onPause
        // started it.
        dismissDialogs();
        if (serviceStartedInBackground) stopPlaybackService();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The service is stopped unconditionally, even if onPause never started it, and so are
        // the channels.
        stopPlaybackService();
        stopSleepTimer();
        // The generators are stopped directly instead of through stopChannelN, so the play flags,
        // icons and waveform views are left as they are.
        toneGenerator1.stop();
        toneGenerator2.stop();
        toneGenerator3.stop();
        super.onDestroy();
    }

    /**
     * Starts channel one. warnIfSilent runs before isPlaying1 is set, so the silent-stream warning
     * can fire for the first channel that starts. Then the icon switches to pause, the frequency
     * comes from the text, the generator starts, the stored volume and balance are applied again,
     * and the waveform view is shown if animation is on.
     */
    public void playChannel1() {
        warnIfSilent();
        playButton1.setImageResource(R.drawable.pause);
        isPlaying1 = true;
        if (frequencyValue1.getText().toString().equals("")) {
            toneGenerator1.setFrequency(1);
            waveFormView1.setFrequencyAndAnimate(0, true);
        } else {
            toneGenerator1.setFrequency(Integer.parseInt(frequencyValue1.getText().toString()));
            // getProgress()/1000 is integer division, so the view receives whole numbers here. For
            // example, progress 8326 gives 8, while the slider listener passes the fractional
            // 8.33.
            waveFormView1.setFrequencyAndAnimate(frequencySeekBar1.getProgress() / 1000, true);
        }
        toneGenerator1.start();
        try {
            // Volume is applied after start, and a failure there is only logged, so the channel
            // still counts as playing.
            restoreChannelVolume1();
        } catch (Exception exception) {
            VolumeSettings.log("in_main_activity", "Exception  " + exception);
        }
        if (waveAnimationEnabled) waveFormView1.setVisibility(View.VISIBLE);
        else waveFormView1.setVisibility(View.GONE);
    }

    /**
     * Same sequence as playChannel1, applied to channel three's views, generator and stored
     * volume.
     */
    public void playChannel3() {
        warnIfSilent();
        playButton3.setImageResource(R.drawable.pause);
        isPlaying3 = true;
        if (frequencyValue3.getText().toString().equals("")) {
            toneGenerator3.setFrequency(1);
            waveFormView3.setFrequencyAndAnimate(0, true);
        } else {
            toneGenerator3.setFrequency(Integer.parseInt(frequencyValue3.getText().toString()));
            waveFormView3.setFrequencyAndAnimate(frequencySeekBar3.getProgress() / 1000, true);
        }
        toneGenerator3.start();
        try {
            restoreChannelVolume3();
        } catch (Exception exception) {
            VolumeSettings.log("in_main_activity", "Exception  " + exception);
        }
        if (waveAnimationEnabled) waveFormView3.setVisibility(View.VISIBLE);
        else waveFormView3.setVisibility(View.GONE);
    }

    /**
     * Same sequence as playChannel1, applied to channel two.
     */
    public void playChannel2() {
        warnIfSilent();
        playButton2.setImageResource(R.drawable.pause);
        isPlaying2 = true;
        if (frequencyValue2.getText().toString().equals("")) {
            toneGenerator2.setFrequency(1);
            waveFormView2.setFrequencyAndAnimate(0, true);
        } else {
            toneGenerator2.setFrequency(Integer.parseInt(frequencyValue2.getText().toString()));
            waveFormView2.setFrequencyAndAnimate(frequencySeekBar2.getProgress() / 1000, true);
        }
        toneGenerator2.start();
        try {
            restoreChannelVolume2();
        } catch (Exception exception) {
            VolumeSettings.log("in_main_activity", "Exception  " + exception);
        }
        if (waveAnimationEnabled) waveFormView2.setVisibility(View.VISIBLE);
        else waveFormView2.setVisibility(View.GONE);
    }

    /**
     * Resets the icon and the play flag, hides the waveform view according to the animation
     * setting, and sets the volume to zero before stopping the generator.
     */
    public void stopChannel1() {
        playButton1.setImageResource(R.drawable.play_arrow);
        isPlaying1 = false;
        if (waveAnimationEnabled) waveFormView1.setVisibility(View.INVISIBLE);
        else waveFormView1.setVisibility(View.GONE);
        toneGenerator1.setVolume(0);
        toneGenerator1.stop();
        new Random().nextInt(100);
    }

    /**
     * Same steps as stopChannel1, for channel three.
     */
    public void stopChannel3() {
        playButton3.setImageResource(R.drawable.play_arrow);
        isPlaying3 = false;
        if (waveAnimationEnabled) waveFormView3.setVisibility(View.INVISIBLE);
        else waveFormView3.setVisibility(View.GONE);
        toneGenerator3.setVolume(0);
        toneGenerator3.stop();
        new Random().nextInt(100);
    }

    /**
     * Same steps as stopChannel1, for channel two.
     */
    public void stopChannel2() {
        playButton2.setImageResource(R.drawable.play_arrow);
        isPlaying2 = false;
        if (waveAnimationEnabled) waveFormView2.setVisibility(View.INVISIBLE);
        else waveFormView2.setVisibility(View.GONE);
        toneGenerator2.setVolume(0);
        toneGenerator2.stop();
        new Random().nextInt(100);
    }

    /**
     * Starts a sleep timer of timerMinutes in Sound_Player_Service and then the local poller. With
     * 0 minutes nothing happens. A negative value only stops the countdown if the service is
     * playing, and any exception is swallowed.
     */
    public void startSleepTimer() {
        try {
            if (timerMinutes == 0) return;
            if (timerMinutes <= 0) {
                VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning_else " + Sound_Player_Service.isPlaying);
                if (Sound_Player_Service.isPlaying) stopCountdown();
                return;
            }
            VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning " + Sound_Player_Service.isPlaying);
            // When the service already reports playing, all flags are cleared first, so the
            // stopCountdown that follows falls into its stop-all branch and stops all three
            // channels before the new timer is sent.
            if (Sound_Player_Service.isPlaying) {
                channelOneActive = false;
                channelTwoActive = false;
                channelThreeActive = false;
                stopCountdown();
            }
            // The end time is wall-clock milliseconds. For example, 5 minutes adds 5·60·1000 =
            // 300000 to the current time, and the service receives that absolute time as
            // timer_duration.
            long endTime = new Date().getTime() + timerMinutes * 1 * 60 * 1000;
            VolumeSettings.log("in_sleep_timer", "timer_duration  " + timerMinutes * 1 * 60 * 1000);
            Intent timerIntent = new Intent(this, Sound_Player_Service.class);
            timerIntent.setAction("frequency.sound.effects.tones.generator.tools.action.sleeptimer");
            timerIntent.putExtra("from_activity", activityId);
            timerIntent.putExtra("timer_duration", endTime);
            startService(timerIntent);
            startCountdown();
        } catch (Exception exception) {
        }
    }

    /**
     * Polls the service every second, after a 100 ms delay, on a Timer thread. Once
     * Sound_Player_Service.isPlaying reads false, the poller clears all flags and calls
     * stopCountdown, which posts to the UI thread and, with no flag set, stops all three channels.
     * Otherwise it only logs the remaining seconds.
     */
    public final void startCountdown() {
        try {
            if (timerMinutes == 0) return;
            sleepTimer = new Timer();
            sleepTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    VolumeSettings.log("timer_update_single", "countdownServiceRunning " + Sound_Player_Service.isPlaying);
                    if (!Sound_Player_Service.isPlaying) {
                        channelOneActive = false;
                        channelTwoActive = false;
                        channelThreeActive = false;
                        stopCountdown();
                        return;
                    }
                    VolumeSettings.log("timer_update_single", "remainingSeconds_preview " + Sound_Player_Service.remainingSeconds);
                }
            }, 100, 1000);
        } catch (Exception exception) {
            VolumeSettings.log("timer_update_single", "catch_start_timer " + exception);
        }
    }

    /**
     * Does nothing when timerMinutes is 0. Otherwise, on the UI thread, it zeroes the service's
     * remaining seconds, cancels the local poller and the service timer, then stops the flagged
     * channel, or all three when no flag is set. runOnUiThread runs the task at once when called
     * from the UI thread, which the play toggles rely on; a call from the poller is queued.
     */
    public void stopCountdown() {
        if (timerMinutes == 0) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    VolumeSettings.log("timer_update_single", "stopUpdateTimer ");
                    Sound_Player_Service.remainingSeconds = 0;
                    if (sleepTimer != null) sleepTimer.cancel();
                    Sound_Player_Service.stopSleepTimer();
                    if (channelOneActive) stopChannel1();
                    else if (channelTwoActive) stopChannel2();
                    else if (channelThreeActive) stopChannel3();
                    else {
                        stopChannel1();
                        stopChannel2();
                        stopChannel3();
                    }
                } catch (Exception exception) {
                    VolumeSettings.log("timer_update_single", "catch_stop_timer " + exception);
                }
            }
        });
    }

    /**
     * Ends the background service. onResume uses it after a background hand-off, and onDestroy
     * uses it every time.
     */
    public void stopPlaybackService() {
        stopService(new Intent(this, Sound_Player_Service.class));
    }

    /**
     * Applies one long-press step for channel one from the Timer thread. The slider position is
     * computed on the calling thread, with the divisor taken from Single_Oscillation_Activity's
     * static logFrequencyScale. The text, slider, generator and preferences are then updated in a
     * task posted to the main looper.
     */
    public void setFrequencyOne(int frequency, SeekBar frequencySeekBar, TextView frequencyTextView) {
        int intBtnFreq;
        intBtnFreq = (int) (Math.log(frequency / (220000 * scaleConstant)) / Single_Oscillation_Activity.logFrequencyScale);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the same order as the click handlers: the flag is cleared and the text set
                // before setProgress, so the listener keeps this frequency.
                progressListenerEnabled1 = false;
                frequencyValue1.setText(String.valueOf(frequency));
                frequencySeekBar1.setProgress(intBtnFreq);
                toneGenerator1.setFrequency(frequency);
                prefsEditor.putInt("seek_progress_1", frequencySeekBar1.getProgress());
                prefsEditor.putInt("freq_1", Integer.parseInt(frequencyValue1.getText().toString()));
                prefsEditor.commit();
            }
        });
    }

    /**
     * Same as setFrequencyOne, for channel three's fields and preference keys.
     */
    public void setFrequencyThree(int frequency, SeekBar frequencySeekBar, TextView frequencyTextView) {
        int intBtnFreq;
        intBtnFreq = (int) (Math.log(frequency / (220000 * scaleConstant)) / Single_Oscillation_Activity.logFrequencyScale);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressListenerEnabled3 = false;
                frequencyValue3.setText(String.valueOf(frequency));
                frequencySeekBar3.setProgress(intBtnFreq);
                toneGenerator3.setFrequency(frequency);
                prefsEditor.putInt("seek_progress_3", frequencySeekBar3.getProgress());
                prefsEditor.putInt("freq_3", Integer.parseInt(frequencyValue3.getText().toString()));
                prefsEditor.commit();
            }
        });
    }

    /**
     * Same as setFrequencyOne, for channel two's fields and preference keys.
     */
    public void setFrequencyTwo(int frequency, SeekBar frequencySeekBar, TextView frequencyTextView) {
        int intBtnFreq;
        intBtnFreq = (int) (Math.log(frequency / (220000 * scaleConstant)) / Single_Oscillation_Activity.logFrequencyScale);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressListenerEnabled2 = false;
                frequencyValue2.setText(String.valueOf(frequency));
                frequencySeekBar2.setProgress(intBtnFreq);
                toneGenerator2.setFrequency(frequency);
                prefsEditor.putInt("seek_progress_2", frequencySeekBar2.getProgress());
                prefsEditor.putInt("freq_2", Integer.parseInt(frequencyValue2.getText().toString()));
                prefsEditor.commit();
            }
        });
    }

    /**
     * Takes a new volume for the flagged channel and reads the balance from preferences. The right
     * share is 100 − balance, and the generator receives (rightShare·volume/10000,
     * balance·volume/10000). For example, volume 80 at balance 50 gives 0.4 and 0.4, and volume
     * 100 at balance 20 gives 0.8 and 0.2. The view amplitude becomes volume/100, then the icon
     * and labels refresh.
     */
    @Override
    public void onVolumeChanged(int volume) {
        Log.e("in_multi_oscillator ", "from_one " + channelOneActive);
        Log.e("in_multi_oscillator ", "from_two " + channelTwoActive);
        Log.e("in_multi_oscillator ", "from_three " + channelThreeActive);
        if (channelOneActive) {
            VolumeSettings.volume1 = volume;
            VolumeSettings.leftBalance1 = preferences.getInt("volume_level_1_left_balance", 50);
            VolumeSettings.rightGain1 = 100 - VolumeSettings.leftBalance1;
            toneGenerator1.setStereoGain(VolumeSettings.rightGain1 * VolumeSettings.volume1 / 10000f, VolumeSettings.leftBalance1 * VolumeSettings.volume1 / 10000f);
            waveFormView1.setAmplitude((float) VolumeSettings.volume1 / 100);
            updateVolumeDisplay1(VolumeSettings.volume1, VolumeSettings.leftBalance1);
        } else if (channelTwoActive) {
            VolumeSettings.volume2 = volume;
            VolumeSettings.leftBalance2 = preferences.getInt("volume_level_2_left_balance", 50);
            VolumeSettings.rightGain2 = 100 - VolumeSettings.leftBalance2;
            toneGenerator2.setStereoGain(VolumeSettings.rightGain2 * VolumeSettings.volume2 / 10000f, VolumeSettings.leftBalance2 * VolumeSettings.volume2 / 10000f);
            waveFormView2.setAmplitude((float) VolumeSettings.volume2 / 100);
            updateVolumeDisplay2(VolumeSettings.volume2, VolumeSettings.leftBalance2);
        } else if (channelThreeActive) {
            VolumeSettings.volume3 = volume;
            VolumeSettings.leftBalance3 = preferences.getInt("volume_level_3_left_balance", 50);
            VolumeSettings.rightGain3 = 100 - VolumeSettings.leftBalance3;
            toneGenerator3.setStereoGain(VolumeSettings.rightGain3 * VolumeSettings.volume3 / 10000f, VolumeSettings.leftBalance3 * VolumeSettings.volume3 / 10000f);
            waveFormView3.setAmplitude((float) VolumeSettings.volume3 / 100);
            updateVolumeDisplay3(VolumeSettings.volume3, VolumeSettings.leftBalance3);
        }
    }

    /**
     * Mirror of onVolumeChanged for a new balance. The volume is read from volume_level_N (default
     * 100), the same gain formula is applied, and the icon and labels refresh. The waveform
     * amplitude is left as it was.
     */
    @Override
    public void onBalanceChanged(int balance) {
        Log.e("in_multi_oscillator ", "from_one " + channelOneActive);
        Log.e("in_multi_oscillator ", "from_two " + channelTwoActive);
        Log.e("in_multi_oscillator ", "from_three " + channelThreeActive);
        if (channelOneActive) {
            VolumeSettings.volume1 = preferences.getInt("volume_level_1", 100);
            VolumeSettings.leftBalance1 = balance;
            VolumeSettings.rightGain1 = 100 - VolumeSettings.leftBalance1;
            updateVolumeDisplay1(VolumeSettings.volume1, VolumeSettings.leftBalance1);
            toneGenerator1.setStereoGain(VolumeSettings.rightGain1 * VolumeSettings.volume1 / 10000f, VolumeSettings.leftBalance1 * VolumeSettings.volume1 / 10000f);
        } else if (channelTwoActive) {
            VolumeSettings.volume2 = preferences.getInt("volume_level_2", 100);
            VolumeSettings.leftBalance2 = balance;
            VolumeSettings.rightGain2 = 100 - VolumeSettings.leftBalance2;
            toneGenerator2.setStereoGain(VolumeSettings.rightGain2 * VolumeSettings.volume2 / 10000f, VolumeSettings.leftBalance2 * VolumeSettings.volume2 / 10000f);
            updateVolumeDisplay2(VolumeSettings.volume2, VolumeSettings.leftBalance2);
        } else if (channelThreeActive) {
            VolumeSettings.volume3 = preferences.getInt("volume_level_3", 100);
            VolumeSettings.leftBalance3 = balance;
            VolumeSettings.rightGain3 = 100 - VolumeSettings.leftBalance3;
            toneGenerator3.setStereoGain(VolumeSettings.rightGain3 * VolumeSettings.volume3 / 10000f, VolumeSettings.leftBalance3 * VolumeSettings.volume3 / 10000f);
            updateVolumeDisplay3(VolumeSettings.volume3, VolumeSettings.leftBalance3);
        }
    }

    /**
     * Shows a centered toast only when the music stream is at 0 and no channel is playing yet.
     * Channels started on top of one already playing get no second warning.
     */
    public void warnIfSilent() {
        currentStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentStreamVolume == 0) {
            if (!isPlaying1 && !isPlaying2 && !isPlaying3) {
                Toast toast = Toast.makeText(getApplicationContext(), "" + deviceVolumeMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Closes the volume dialog if its user-visible hint is set and the save dialog if it is
     * showing. Any exception from either dismissal is ignored.
     */
    public void dismissDialogs() {
        try {
            if (volumeDialog != null && volumeDialog.getUserVisibleHint()) volumeDialog.dismiss();
            if (savePresetDialog != null && savePresetDialog.isShowing()) savePresetDialog.dismiss();
        } catch (Exception exception) {
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. The rate
     * and share menu items require it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) return true;
        return false;
    }

    /**
     * Picks the speaker icon by volume: 0 is mute, 1 to 50 is low, 51 to 100 is full, and any
     * other value leaves the icon unchanged. It then styles the labels by balance. At 0 only the
     * left label shows. Below 50, both show with the left one blue. At exactly 50 both are blue.
     * From 51 to 99, both show with the right one blue. At 100 only the right label shows.
     */
    public void updateVolumeDisplay1(int volume, float balance) {
        int volumeValue = volume;
        if (volumeValue == 0) {
            volumeButton1.setImageResource(R.drawable.iv_volume_mute);
        } else if ((volumeValue > 0) && (volumeValue <= 50)) {
            volumeButton1.setImageResource(R.drawable.iv_volume_less);
        } else if ((volumeValue > 50) && (volumeValue <= 100)) {
            volumeButton1.setImageResource(R.drawable.speaker);
        }
        float balanceValue = balance;
        if (balanceValue == 0) {
            leftAudioText1.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText1.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText1.setVisibility(View.VISIBLE);
            rightAudioText1.setVisibility(View.GONE);
        } else {
            if (!(balanceValue >= 50)) {
                leftAudioText1.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText1.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText1.setVisibility(View.VISIBLE);
            } else if (balanceValue == 50) {
                leftAudioText1.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText1.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText1.setVisibility(View.VISIBLE);
            } else if (balanceValue < 100) {
                rightAudioText1.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText1.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText1.setVisibility(View.VISIBLE);
            } else {
                // Balances above 100 leave the labels unchanged
                if (balanceValue != 100) return;
                rightAudioText1.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText1.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText1.setVisibility(View.GONE);
            }
            rightAudioText1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same icon and label rules as updateVolumeDisplay1, applied to channel two's views.
     */
    public void updateVolumeDisplay2(int volume, float balance) {
        int volumeValue = volume;
        if (volumeValue == 0) {
            volumeButton2.setImageResource(R.drawable.iv_volume_mute);
        } else if ((volumeValue > 0) && (volumeValue <= 50)) {
            volumeButton2.setImageResource(R.drawable.iv_volume_less);
        } else if ((volumeValue > 50) && (volumeValue <= 100)) {
            volumeButton2.setImageResource(R.drawable.speaker);
        }
        float balanceValue = balance;
        if (balanceValue == 0) {
            leftAudioText2.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText2.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText2.setVisibility(View.VISIBLE);
            rightAudioText2.setVisibility(View.GONE);
        } else {
            if (!(balanceValue >= 50)) {
                leftAudioText2.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText2.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText2.setVisibility(View.VISIBLE);
            } else if (balanceValue == 50) {
                leftAudioText2.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText2.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText2.setVisibility(View.VISIBLE);
            } else if (balanceValue < 100) {
                rightAudioText2.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText2.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText2.setVisibility(View.VISIBLE);
            } else {
                // Balances above 100 leave the labels unchanged
                if (balanceValue != 100) return;
                rightAudioText2.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText2.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText2.setVisibility(View.GONE);
            }
            rightAudioText2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same icon and label rules as updateVolumeDisplay1, applied to channel three's views.
     */
    public void updateVolumeDisplay3(int volume, float balance) {
        int volumeValue = volume;
        if (volumeValue == 0) {
            volumeButton3.setImageResource(R.drawable.iv_volume_mute);
        } else if ((volumeValue > 0) && (volumeValue <= 50)) {
            volumeButton3.setImageResource(R.drawable.iv_volume_less);
        } else if ((volumeValue > 50) && (volumeValue <= 100)) {
            volumeButton3.setImageResource(R.drawable.speaker);
        }
        float balanceValue = balance;
        if (balanceValue == 0) {
            leftAudioText3.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText3.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText3.setVisibility(View.VISIBLE);
            rightAudioText3.setVisibility(View.GONE);
        } else {
            if (!(balanceValue >= 50)) {
                leftAudioText3.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText3.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText3.setVisibility(View.VISIBLE);
            } else if (balanceValue == 50) {
                leftAudioText3.setTextColor(getResources().getColor(R.color.blue));
                rightAudioText3.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText3.setVisibility(View.VISIBLE);
            } else if (balanceValue < 100) {
                rightAudioText3.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText3.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText3.setVisibility(View.VISIBLE);
            } else {
                // Balances above 100 leave the labels unchanged
                if (balanceValue != 100) return;
                rightAudioText3.setTextColor(getResources().getColor(R.color.blue));
                leftAudioText3.setTextColor(getResources().getColor(R.color.orange_dark));
                leftAudioText3.setVisibility(View.GONE);
            }
            rightAudioText3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main; onOptionsItemSelected handles its privacy, rate and share items.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so the channels stop. Privacy opens the policy screen.
        // Rate and share need a network and otherwise show a centered toast. Other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.rate:
                if (isNetworkAvailable()) {
                    // Opens this app's store page, built from the package name, in a new task.
                    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateAppIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isNetworkAvailable()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Frequency Sound Generator Application. Check it out:"
                            + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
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

    /**
     * Left empty; on this screen only playBinauralPreset acts among the preset callbacks.
     */
    @Override
    public void playSinglePreset(String frequency, int waveform, boolean isPlaying) {
    }

    /**
     * Applies a three-channel preset. It cancels any repeat stepping, silences and stops all
     * generators, then sets each channel's frequency and waveform code and starts it or leaves it
     * stopped according to isPlaying. All three frequencies and positions are then saved. A
     * non-numeric string makes parseInt throw, and the catch ends the method silently, leaving the
     * channels applied so far in place.
     */
    @Override
    public void playBinauralPreset(String frequency1, String frequency2, String frequency3, String waveform1, String waveform2, String waveform3, boolean isPlaying) {
        try {
            if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
            toneGenerator1.setVolume(0);
            toneGenerator2.setVolume(0);
            toneGenerator3.setVolume(0);
            toneGenerator1.stop();
            toneGenerator2.stop();
            toneGenerator3.stop();

            applyPresetChannel1(Integer.parseInt(frequency1), Integer.parseInt(waveform1), isPlaying);
            applyPresetChannel2(Integer.parseInt(frequency2), Integer.parseInt(waveform2), isPlaying);
            applyPresetChannel3(Integer.parseInt(frequency3), Integer.parseInt(waveform3), isPlaying);

            prefsEditor.putInt("seek_progress_1", frequencySeekBar1.getProgress());
            prefsEditor.putInt("freq_1", Integer.parseInt(frequencyValue1.getText().toString()));
            prefsEditor.putInt("seek_progress_2", frequencySeekBar2.getProgress());
            prefsEditor.putInt("freq_2", Integer.parseInt(frequencyValue2.getText().toString()));
            prefsEditor.putInt("seek_progress_3", frequencySeekBar3.getProgress());
            prefsEditor.putInt("freq_3", Integer.parseInt(frequencyValue3.getText().toString()));
            prefsEditor.commit();

            // When the preset is applied stopped, the sleep timer is cleared. When it plays, a new
            // timer is started only if the service is not already playing.
            if (!isPlaying) {
                stopSleepTimer();
            } else if (!Sound_Player_Service.isPlaying) {
                startSleepTimer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Left empty, like the single and multiple preset callbacks.
     */
    @Override
    public void playSweepPreset(String start, String end, String duration, String loop, String wave, boolean isPlaying) {
    }

    /**
     * Points the flags at channel one so the waveform select call targets it, then moves the
     * slider and sets the text and generator frequency. It then either starts the channel, with
     * the silent-stream warning and the stored volume, or silences and stops it.
     */
    public void applyPresetChannel1(int frequency, int waveform, boolean isPlaying) {
        channelOneActive = true;
        channelTwoActive = false;
        channelThreeActive = false;

        // A waveform outside 0–3 leaves the current waveform in place.
        if (waveform == 0) {
            selectSineWave();
        } else if (waveform == 1) {
            selectSquareWave();
        } else if (waveform == 2) {
            selectTriangleWave();
        } else if (waveform == 3) {
            selectSawtoothWave();
        }
        // Only the slider position is capped at 22000 Hz. For example, 30000 is placed at about
        // 16933, while the text set next and the generator keep the value as given.
        frequencySeekBar1.setProgress((int) (Math.log(Math.min(22000, frequency) / (220000 * scaleConstant)) / logFrequencyScale));
        // setProgress has already run the listener, which may have rewritten the text from the
        // position. Setting the text afterwards makes the preset's exact value win.
        frequencyValue1.setText(String.valueOf(frequency));

        toneGenerator1.setFrequency(Integer.parseInt(frequencyValue1.getText().toString()));
        waveFormView1.setFrequencyAndAnimate(frequencySeekBar1.getProgress() / 1000, true);
        if (isPlaying) {
            warnIfSilent();
            toneGenerator1.start();
            isPlaying1 = true;
            playButton1.setImageResource(R.drawable.pause);
            try {
                restoreChannelVolume1();
            } catch (Exception exception) {
                VolumeSettings.log("in_main_activity", "Exception  " + exception);
            }
            if (waveAnimationEnabled) waveFormView1.setVisibility(View.VISIBLE);
            else waveFormView1.setVisibility(View.GONE);
        } else {
            toneGenerator1.setVolume(0);
            toneGenerator1.stop();
            isPlaying1 = false;
            playButton1.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView1.setVisibility(View.INVISIBLE);
            else waveFormView1.setVisibility(View.GONE);
        }
    }

    /**
     * Same as applyPresetChannel1 for channel three, except that no silent-stream warning is shown
     * when it starts.
     */
    public void applyPresetChannel3(int frequency, int waveform, boolean isPlaying) {
        channelOneActive = false;
        channelTwoActive = false;
        channelThreeActive = true;

        if (waveform == 0) {
            selectSineWave();
        } else if (waveform == 1) {
            selectSquareWave();
        } else if (waveform == 2) {
            selectTriangleWave();
        } else if (waveform == 3) {
            selectSawtoothWave();
        }
        frequencySeekBar3.setProgress((int) (Math.log(Math.min(22000, frequency) / (220000 * scaleConstant)) / logFrequencyScale));
        frequencyValue3.setText(String.valueOf(frequency));

        toneGenerator3.setFrequency(Integer.parseInt(frequencyValue3.getText().toString()));
        waveFormView3.setFrequencyAndAnimate(frequencySeekBar3.getProgress() / 1000, true);
        if (isPlaying) {
            toneGenerator3.start();
            isPlaying3 = true;
            playButton3.setImageResource(R.drawable.pause);
            try {
                restoreChannelVolume3();
            } catch (Exception exception) {
                VolumeSettings.log("in_main_activity", "Exception  " + exception);
            }
            if (waveAnimationEnabled) waveFormView3.setVisibility(View.VISIBLE);
            else waveFormView3.setVisibility(View.GONE);
        } else {
            toneGenerator3.setVolume(0);
            toneGenerator3.stop();
            isPlaying3 = false;
            playButton3.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView3.setVisibility(View.INVISIBLE);
            else waveFormView3.setVisibility(View.GONE);
        }
    }

    /**
     * Same as applyPresetChannel1 for channel two, also without the silent-stream warning.
     */
    public void applyPresetChannel2(int frequency, int waveform, boolean isPlaying) {
        channelOneActive = false;
        channelTwoActive = true;
        channelThreeActive = false;

        if (waveform == 0) {
            selectSineWave();
        } else if (waveform == 1) {
            selectSquareWave();
        } else if (waveform == 2) {
            selectTriangleWave();
        } else if (waveform == 3) {
            selectSawtoothWave();
        }
        frequencySeekBar2.setProgress((int) (Math.log(Math.min(22000, frequency) / (220000 * scaleConstant)) / logFrequencyScale));
        frequencyValue2.setText(String.valueOf(frequency));

        toneGenerator2.setFrequency(Integer.parseInt(frequencyValue2.getText().toString()));
        waveFormView2.setFrequencyAndAnimate(frequencySeekBar2.getProgress() / 1000, true);
        if (isPlaying) {
            toneGenerator2.start();
            isPlaying2 = true;
            playButton2.setImageResource(R.drawable.pause);
            try {
                restoreChannelVolume2();
            } catch (Exception exception) {
                VolumeSettings.log("in_main_activity", "Exception  " + exception);
            }
            if (waveAnimationEnabled) waveFormView2.setVisibility(View.VISIBLE);
            else waveFormView2.setVisibility(View.GONE);
        } else {
            toneGenerator2.setVolume(0);
            toneGenerator2.stop();
            isPlaying2 = false;
            playButton2.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView2.setVisibility(View.INVISIBLE);
            else waveFormView2.setVisibility(View.GONE);
        }
    }

    /**
     * Reads volume (default 100) and left balance (default 50) from preferences into
     * VolumeSettings and applies the gain formula from onVolumeChanged; the defaults give 0.5 and
     * 0.5. It then sets the view amplitude to volume/100 and refreshes the icon and labels.
     */
    public void restoreChannelVolume1() {
        VolumeSettings.volume1 = preferences.getInt("volume_level_1", 100);
        VolumeSettings.leftBalance1 = preferences.getInt("volume_level_1_left_balance", 50);
        VolumeSettings.rightGain1 = 100 - VolumeSettings.leftBalance1;
        toneGenerator1.setStereoGain(VolumeSettings.rightGain1 * VolumeSettings.volume1 / 10000f, VolumeSettings.leftBalance1 * VolumeSettings.volume1 / 10000f);
        waveFormView1.setAmplitude((float) VolumeSettings.volume1 / 100);
        updateVolumeDisplay1(VolumeSettings.volume1, VolumeSettings.leftBalance1);
    }

    /**
     * Same as restoreChannelVolume1, for channel three's keys, generator and views.
     */
    public void restoreChannelVolume3() {
        VolumeSettings.volume3 = preferences.getInt("volume_level_3", 100);
        VolumeSettings.leftBalance3 = preferences.getInt("volume_level_3_left_balance", 50);
        VolumeSettings.rightGain3 = 100 - VolumeSettings.leftBalance3;
        toneGenerator3.setStereoGain(VolumeSettings.rightGain3 * VolumeSettings.volume3 / 10000f, VolumeSettings.leftBalance3 * VolumeSettings.volume3 / 10000f);
        waveFormView3.setAmplitude((float) VolumeSettings.volume3 / 100);
        updateVolumeDisplay3(VolumeSettings.volume3, VolumeSettings.leftBalance3);
    }

    /**
     * Same as restoreChannelVolume1, for channel two's keys, generator and views.
     */
    public void restoreChannelVolume2() {
        VolumeSettings.volume2 = preferences.getInt("volume_level_2", 100);
        VolumeSettings.leftBalance2 = preferences.getInt("volume_level_2_left_balance", 50);
        VolumeSettings.rightGain2 = 100 - VolumeSettings.leftBalance2;
        toneGenerator2.setStereoGain(VolumeSettings.rightGain2 * VolumeSettings.volume2 / 10000f, VolumeSettings.leftBalance2 * VolumeSettings.volume2 / 10000f);
        waveFormView2.setAmplitude((float) VolumeSettings.volume2 / 100);
        updateVolumeDisplay2(VolumeSettings.volume2, VolumeSettings.leftBalance2);
    }

    /**
     * Thin wrappers that the waveform buttons call after setting the channel flags; each forwards
     * to the matching selectXxxWave method.
     */
    public void onSineClick() {
        selectSineWave();
    }

    public void onSquareClick() {
        selectSquareWave();
    }

    public void onTriangleClick() {
        selectTriangleWave();
    }

    public void onSawtoothClick() {
        selectSawtoothWave();
    }

    /**
     * If presetDialog is showing, this only dismisses it. Otherwise it clears all flags, silences
     * and stops all three generators, resets the play flags, hides the waveform views and finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        lastTouchTime = SystemClock.uptimeMillis();
        Log.e("in_single_oscillation", "preset_dialog_is_shown " + presetDialog.isShowing());
        if (presetDialog.isShowing()) {
            Log.e("in_single_oscillation", "preset_dialog_is_shown");
            presetDialog.dismiss();
        } else {
            channelOneActive = false;
            channelTwoActive = false;
            channelThreeActive = false;
            anyChannelPlaying = false;

            toneGenerator1.setVolume(0);
            toneGenerator2.setVolume(0);
            toneGenerator3.setVolume(0);
            toneGenerator1.stop();
            isPlaying1 = false;
            isPlaying2 = false;
            isPlaying3 = false;
            if (waveAnimationEnabled) {
                waveFormView1.setVisibility(View.INVISIBLE);
                waveFormView2.setVisibility(View.INVISIBLE);
                waveFormView3.setVisibility(View.INVISIBLE);
            } else {
                waveFormView1.setVisibility(View.GONE);
                waveFormView2.setVisibility(View.GONE);
                waveFormView3.setVisibility(View.GONE);
            }
            toneGenerator2.stop();
            toneGenerator3.stop();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Listener callback that stops everything. It cancels repeat stepping, silences and stops each
     * generator, resets icons, flags and waveform views, and clears the sleep timer. Exceptions
     * are ignored.
     */
    @Override
    public void stopPlayback() {
        try {
            if (frequencyRepeatTimer != null) frequencyRepeatTimer.cancel();
            toneGenerator1.setVolume(0);
            toneGenerator1.stop();
            isPlaying1 = false;
            playButton1.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView1.setVisibility(View.INVISIBLE);
            else waveFormView1.setVisibility(View.GONE);

            toneGenerator2.setVolume(0);
            toneGenerator2.stop();
            isPlaying2 = false;
            playButton2.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView2.setVisibility(View.INVISIBLE);
            else waveFormView2.setVisibility(View.GONE);

            toneGenerator3.setVolume(0);
            toneGenerator3.stop();
            isPlaying3 = false;
            playButton3.setImageResource(R.drawable.play_arrow);
            if (waveAnimationEnabled) waveFormView3.setVisibility(View.INVISIBLE);
            else waveFormView3.setVisibility(View.GONE);

            stopSleepTimer();
        } catch (Exception exception) {
        }
    }

    /**
     * Clears the timer without touching the channels: remaining seconds go to 0, the local poller
     * is cancelled and the service timer is stopped. Unlike stopCountdown, it runs even when
     * timerMinutes is 0 and runs on the calling thread.
     */
    public void stopSleepTimer() {
        Sound_Player_Service.remainingSeconds = 0;
        if (sleepTimer != null) sleepTimer.cancel();
        Sound_Player_Service.stopSleepTimer();
    }

    /**
     * Applies sine to the first flagged channel. It resets that channel's button tints, sets the
     * generator and view shape, tints the sine button, stores code 0 and commits. With no flag set
     * it returns without committing.
     */
    public void selectSineWave() {
        if (channelOneActive) {
            resetWaveColors1();
            toneGenerator1.setWaveform(WaveShape.SINE);
            waveFormView1.setShape(WaveShape.SINE);
            sineButton1.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_1", 0);
        } else if (channelTwoActive) {
            resetWaveColors2();
            toneGenerator2.setWaveform(WaveShape.SINE);
            waveFormView2.setShape(WaveShape.SINE);
            sineButton2.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_2", 0);
        } else if (channelThreeActive) {
            resetWaveColors3();
            toneGenerator3.setWaveform(WaveShape.SINE);
            waveFormView3.setShape(WaveShape.SINE);
            sineButton3.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_3", 0);
        } else {
            return;
        }
        prefsEditor.commit();
    }

    /**
     * Same as selectSineWave with the square shape, stored as code 1. The save dialog shows this
     * code with the pulse icon.
     */
    public void selectSquareWave() {
        if (channelOneActive) {
            resetWaveColors1();
            toneGenerator1.setWaveform(WaveShape.SQUARE);
            waveFormView1.setShape(WaveShape.SQUARE);
            squareButton1.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_1", 1);
        } else if (channelTwoActive) {
            resetWaveColors2();
            toneGenerator2.setWaveform(WaveShape.SQUARE);
            waveFormView2.setShape(WaveShape.SQUARE);
            squareButton2.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_2", 1);
        } else if (channelThreeActive) {
            resetWaveColors3();
            toneGenerator3.setWaveform(WaveShape.SQUARE);
            waveFormView3.setShape(WaveShape.SQUARE);
            squareButton3.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_3", 1);
        } else {
            return;
        }
        prefsEditor.commit();
    }

    /**
     * Same as selectSineWave with the triangle shape, stored as code 2 for the flagged channel.
     */
    public void selectTriangleWave() {
        if (channelOneActive) {
            resetWaveColors1();
            toneGenerator1.setWaveform(WaveShape.TRIANGLE);
            waveFormView1.setShape(WaveShape.TRIANGLE);
            triangleButton1.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_1", 2);
        } else if (channelTwoActive) {
            resetWaveColors2();
            toneGenerator2.setWaveform(WaveShape.TRIANGLE);
            waveFormView2.setShape(WaveShape.TRIANGLE);
            triangleButton2.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_2", 2);
        } else if (channelThreeActive) {
            resetWaveColors3();
            toneGenerator3.setWaveform(WaveShape.TRIANGLE);
            waveFormView3.setShape(WaveShape.TRIANGLE);
            triangleButton3.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_3", 2);
        } else {
            return;
        }
        prefsEditor.commit();
    }

    /**
     * Same as selectSineWave with the sawtooth shape, stored as code 3 for the flagged channel.
     */
    public void selectSawtoothWave() {
        if (channelOneActive) {
            resetWaveColors1();
            toneGenerator1.setWaveform(WaveShape.SAWTOOTH);
            waveFormView1.setShape(WaveShape.SAWTOOTH);
            sawtoothButton1.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_1", 3);
        } else if (channelTwoActive) {
            resetWaveColors2();
            toneGenerator2.setWaveform(WaveShape.SAWTOOTH);
            waveFormView2.setShape(WaveShape.SAWTOOTH);
            sawtoothButton2.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_2", 3);
        } else if (channelThreeActive) {
            resetWaveColors3();
            toneGenerator3.setWaveform(WaveShape.SAWTOOTH);
            waveFormView3.setShape(WaveShape.SAWTOOTH);
            sawtoothButton3.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
            prefsEditor.putInt("wave_form_selected_3", 3);
        } else {
            return;
        }
        prefsEditor.commit();
    }

    /**
     * Tints all four of channel one's waveform buttons as unselected. The select methods call this
     * before tinting the chosen button, so exactly one stays highlighted.
     */
    public void resetWaveColors1() {
        sineButton1.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        squareButton1.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        triangleButton1.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothButton1.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
    }

    /**
     * Clears the selection tint on all four of channel two's waveform buttons.
     */
    public void resetWaveColors2() {
        sineButton2.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        squareButton2.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        triangleButton2.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothButton2.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
    }

    /**
     * Clears the selection tint on all four of channel three's waveform buttons.
     */
    public void resetWaveColors3() {
        sineButton3.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        squareButton3.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        triangleButton3.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothButton3.setColorFilter(getResources().getColor(R.color.bg_color_unselected_wave));
    }

    /**
     * Builds and shows the save dialog for the current three-channel setup. The content view is
     * set again on each call, so the listeners below attach to newly inflated views.
     */
    public void showSavePresetDialog() {
        savePresetDialog.setCancelable(true);
        savePresetDialog.setContentView(R.layout.save_preset_dialog_multiple);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The main panel is sized to 80 percent of the screen width and 40 percent of its height.
        // For example, a 1080×2340 pixel display gives 864×936.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final EditText frequencyEditText = savePresetDialog.findViewById(R.id.et_save_freq);
        TextView frequencyTextView1 = savePresetDialog.findViewById(R.id.tv_save_freq_1);
        ImageView waveFormIcon1 = savePresetDialog.findViewById(R.id.iv_save_preset_wave_1);
        TextView frequencyTextView2 = savePresetDialog.findViewById(R.id.tv_save_freq_2);
        ImageView waveFormIcon2 = savePresetDialog.findViewById(R.id.iv_save_preset_wave_2);
        TextView frequencyTextView3 = savePresetDialog.findViewById(R.id.tv_save_freq_3);
        ImageView waveFormIcon3 = savePresetDialog.findViewById(R.id.iv_save_preset_wave_3);
        final FrameLayout clearField = savePresetDialog.findViewById(R.id.iv_clear_field);
        final TextView doneButton = savePresetDialog.findViewById(R.id.tv_done);
        final TextView cancelButton = savePresetDialog.findViewById(R.id.tv_cancel);

        final LinearLayout mainLayout = savePresetDialog.findViewById(R.id.ll_main);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (width * 0.8), (int) (height * 0.4)));

        // The multiple-channel section of the shared layout is shown and the sweep section is
        // hidden.
        LinearLayout multipleLayout = savePresetDialog.findViewById(R.id.ll_multiple);
        multipleLayout.setVisibility(View.VISIBLE);
        LinearLayout sweepLayout = savePresetDialog.findViewById(R.id.ll_sweep);
        sweepLayout.setVisibility(View.GONE);

        // The waveform codes are read again from preferences, which every select call commits, so
        // they match the current buttons. These same fields are what gets stored with the preset.
        savedWaveform1 = preferences.getInt("wave_form_selected_1", 0);
        savedWaveform2 = preferences.getInt("wave_form_selected_2", 1);
        savedWaveform3 = preferences.getInt("wave_form_selected_3", 2);

        // Codes 0 to 3 pick the sine, pulse, triangle or sawtooth icon; any other value leaves the
        // layout's default image.
        if (savedWaveform1 == 0) {
            waveFormIcon1.setImageResource(R.drawable.sine_wave_on);
        } else if (savedWaveform1 == 1) {
            waveFormIcon1.setImageResource(R.drawable.pulse_wave_on);
        } else if (savedWaveform1 == 2) {
            waveFormIcon1.setImageResource(R.drawable.triangle_wave_on);
        } else if (savedWaveform1 == 3) {
            waveFormIcon1.setImageResource(R.drawable.sawtooth_wave_on);
        }

        if (savedWaveform2 == 0) {
            waveFormIcon2.setImageResource(R.drawable.sine_wave_on);
        } else if (savedWaveform2 == 1) {
            waveFormIcon2.setImageResource(R.drawable.pulse_wave_on);
        } else if (savedWaveform2 == 2) {
            waveFormIcon2.setImageResource(R.drawable.triangle_wave_on);
        } else if (savedWaveform2 == 3) {
            waveFormIcon2.setImageResource(R.drawable.sawtooth_wave_on);
        }

        if (savedWaveform3 == 0) {
            waveFormIcon3.setImageResource(R.drawable.sine_wave_on);
        } else if (savedWaveform3 == 1) {
            waveFormIcon3.setImageResource(R.drawable.pulse_wave_on);
        } else if (savedWaveform3 == 2) {
            waveFormIcon3.setImageResource(R.drawable.triangle_wave_on);
        } else if (savedWaveform3 == 3) {
            waveFormIcon3.setImageResource(R.drawable.sawtooth_wave_on);
        }

        // The summary shows each channel's text frequency with a Hz suffix, which is the value
        // that plays, not one recomputed from the slider.
        frequencyTextView1.setText(frequencyValue1.getText().toString() + " Hz");
        frequencyTextView2.setText(frequencyValue2.getText().toString() + " Hz");
        frequencyTextView3.setText(frequencyValue3.getText().toString() + " Hz");

        frequencyEditText.requestFocus();
        // A default name built from the current epoch milliseconds is filled in, with the cursor
        // placed at its end.
        frequencyEditText.setText("Preset_" + System.currentTimeMillis());
        frequencyEditText.setSelection(frequencyEditText.getText().length());

        // The clear button empties the field. Through the watcher below, that disables Done and
        // hides the clear button itself.
        clearField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frequencyEditText.getText().toString().equals(""))
                    frequencyEditText.setText("");
            }
        });

        frequencyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforetext", "ok");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Done is clickable and blue only while the name is non-empty, and the clear
                // button shows only then.
                if (!s.toString().equals("")) {
                    doneButton.setClickable(true);
                    doneButton.setTextColor(getResources().getColor(R.color.blue));
                    clearField.setVisibility(View.VISIBLE);
                } else {
                    doneButton.setClickable(false);
                    doneButton.setTextColor(getResources().getColor(R.color.bg_wave_save_preset));
                    clearField.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("aftertext", "ok");
            }
        });

        frequencyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action saves exactly like the Done button below and returns true to
                // mark the action handled. Other actions return false so the default handling
                // runs.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    if (frequencyEditText.getText().toString().equals("")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // A name already in PresetDatabase is refused with a toast. Otherwise the
                        // three frequency strings and waveform codes are inserted, the keyboard is
                        // hidden if it is open, and the dialog closes.
                        if (presetStore.findMultipleByName(frequencyEditText.getText().toString()) == null) {
                            presetStore.insertMultiple(frequencyEditText.getText().toString(),
                                    frequencyValue1.getText().toString(), String.valueOf(savedWaveform1),
                                    frequencyValue2.getText().toString(), String.valueOf(savedWaveform2),
                                    frequencyValue3.getText().toString(), String.valueOf(savedWaveform3));
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isAcceptingText()) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                            savePresetDialog.dismiss();
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard if it is accepting text and closes the dialog without
                // saving anything.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                savePresetDialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done applies the same checks as the keyboard action: empty names and duplicates
                // get a toast, and only a new name is inserted.
                if (frequencyEditText.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Name cannot be empty", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (presetStore.findMultipleByName(frequencyEditText.getText().toString()) == null) {
                        presetStore.insertMultiple(frequencyEditText.getText().toString(),
                                frequencyValue1.getText().toString(), String.valueOf(savedWaveform1),
                                frequencyValue2.getText().toString(), String.valueOf(savedWaveform2),
                                frequencyValue3.getText().toString(), String.valueOf(savedWaveform3));
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        savePresetDialog.dismiss();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Name already exists", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        // The dialog window gets a fully transparent background, and the keyboard is requested
        // visible as the dialog opens.
        savePresetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        savePresetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        savePresetDialog.show();
    }

    /**
     * Left empty; three-channel presets arrive through playBinauralPreset instead.
     */
    @Override
    public void playMultiplePreset(String frequency, int waveform, boolean isPlaying) {
    }
}
