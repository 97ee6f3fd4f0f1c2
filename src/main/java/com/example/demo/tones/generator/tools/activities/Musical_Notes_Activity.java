/*
 * Shows a scrollable list of musical notes for one of eight reference tunings and plays a tone at
 * the tapped note's frequency through a StereoWaveformController. At startup, onCreate reads the
 * saved waveform, booster flag, tuning index, volume and balance from the "volume_level"
 * preferences and applies them. The spinner's selection callback rebuilds the note list whenever a
 * tuning is picked. Note taps reach toneListener, which starts or stops the tone and may ask
 * Sound_Player_Service for a sleep countdown. On pause the tone is either handed to that service
 * or stopped, and resume and destroy stop the service again.
 */
package com.example.demo.tones.generator.tools.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.dialogs.Volume_Dialog;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import app.tone.StereoWaveformController;
import settings.VolumeSettings;
import sound.WaveShape;
import presets.NoteAdapter;
import listeners.NoteListener;
import models.NoteItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own VolumeChangeListener, so volume and balance changes land in
 * onVolumeChanged and onBalanceChanged on this instance. Most state sits in public fields that the
 * anonymous listeners, the Timer task and the inner spinner adapter all read and write directly,
 * so a change to one field's meaning affects several of those paths at once.
 */
public class Musical_Notes_Activity extends AppCompatActivity implements Volume_Dialog.VolumeChangeListener {

    public Toolbar toolbar;
    /**
     * The single tone generator for this screen. startPlayback, stopPlayback, stopUpdateTimer,
     * onBackPressed and onDestroy all drive this one instance. Its booster, waveform and gain
     * settings are pushed in from onCreate before any note can be tapped.
     */
    public StereoWaveformController tonePlayer;
    /**
     * Frequency in Hz of the last tapped note, stored by toneListener. startPlayback caps it at
     * 22000 and truncates it to int before handing it over, so a stored 261.63 plays as 261.
     */
    public double frequency;
    public NoteAdapter noteAdapter;
    /**
     * Raw list of NoteItem rows for the current tuning. Every loadTuning method replaces it with a
     * new list, and the spinner callback then wraps that new list in a new NoteAdapter, so the
     * adapter and the field refer to the same list after each switch.
     */
    public ArrayList noteList;
    /**
     * True from startPlayback until stopPlayback, stopUpdateTimer or onBackPressed clears it.
     * onItemSelected reads it to silence the tone before swapping tunings, and onPause reads it to
     * decide between handing the tone to the service and stopping it.
     */
    public boolean playing;
    public Spinner tuneSpinner;
    /**
     * Music stream level last read by warnIfMuted; only the zero case changes behaviour.
     */
    public int streamVolume;
    /**
     * One editor shared by every writer in this class. Each put is followed by commit, which
     * writes synchronously, so a later getInt on volumePrefs, such as the one in getItemView,
     * already sees the new value.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Saved waveform choice: 0 sine, 1 square, 2 triangle, 3 sawtooth, matching the values the
     * four select methods write under "selected_waveform_musical_notes".
     */
    public int waveformIndex;
    /**
     * Read once in onCreate from "booster_enabled", default false, and pushed into tonePlayer
     * before the waveform is restored; nothing else in this class changes it.
     */
    public boolean boosterEnabled;
    public SharedPreferences volumePrefs;
    public Volume_Dialog volumeDialog;
    /**
     * Static, so it is shared by every instance of this activity. It is raised when the volume
     * icon opens the dialog and lowered in onBackPressed.
     */
    public static boolean volumeDialogOpen;
    public ImageView dropdownIcon;
    public TextView leftAudioText;
    public TextView rightAudioText;
    public SharedPreferences adsPrefs;
    /**
     * The four waveform icons behave as a single-choice group: resetWaveformColors gives all four
     * the unselected tint, then one select method tints its own icon.
     */
    public ImageView triangleIcon, volumeIcon, squareIcon, sineIcon, sawtoothIcon;
    public ToneSpinnerAdapter tuneAdapter;
    /**
     * The value 2 is put under the "from_activity" extra of both the start-foreground intent in
     * onPause and the sleep timer intent in startSleepTimer.
     */
    public int sourceActivityId = 2;
    /**
     * Created empty in onCreate and cancelled by toneListener on each tap and by onBackPressed.
     * Cancelling a java.util.Timer is permanent, and calling cancel again on it has no further
     * effect.
     */
    public Timer sleepTimer;
    /**
     * Sleep timer length in minutes, read once in onCreate from "timer_value" with default 0. A
     * value of 0 turns startSleepTimer, startUpdateTimer and stopUpdateTimer into no-ops, so with
     * no timer configured stopPlayback only silences and stops the tone.
     */
    public int sleepTimerMinutes;
    /**
     * The once-a-second poll that runs while the service counts down. startUpdateTimer replaces it
     * with a fresh Timer, and stopUpdateTimer and onDestroy cancel it.
     */
    public Timer updateTimer;
    public AudioManager audioManager;
    public String deviceVolumeMessage;
    /**
     * Index into tuneLabels of the saved tuning, default 4, which is the "440" label. onCreate,
     * setupTuneSpinner and getItemView each re-read it from "selected_tune_freq", so the stored
     * value must stay within 0 to 7 or tuneLabels[tuneIndex] in onCreate throws.
     */
    public int tuneIndex;
    /**
     * Read once in onCreate from "is_bg_play_enabled", default true. onPause keeps the tone going
     * through the service only when this flag and playing are both true.
     */
    public boolean bgPlayEnabled;

    /**
     * Set by onPause when playback is handed to the service; onResume checks it and stops that
     * service on return to the screen.
     */
    public boolean pausedWhilePlaying = false;

    /**
     * SystemClock.uptimeMillis() at the latest back press. Uptime does not count deep sleep and
     * restarts at boot, so this value can only be compared with other uptime readings.
     */
    public long lastBackPressTime = 0;

    /**
     * Spinner labels in Hz. Position i here must match case i in onItemSelected: index 0 loads
     * loadTuning432 and index 7 loadTuning446. Each label also equals the A4 row of the table it
     * selects, for example "442" and 442.0.
     */
    public String[] tuneLabels = {"432", "434", "436", "438", "440", "442", "444", "446"};

    public TextView amplitudeText;

    public RecyclerView notesList;
    /**
     * Passed into every NoteAdapter that onItemSelected creates. onPlayNote receives a note name,
     * a frequency in Hz and a play flag; only the frequency and the flag are used.
     */
    public NoteListener toneListener = new NoteListener() {
        @Override
        public void onPlayNote(String noteName, double freq, boolean pl) {
            // The onCreate Timer is cancelled on every call, whether the tap starts or stops a
            // tone.
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            // Stored before startPlayback because that method reads this.frequency rather than
            // taking the value as a parameter.
            frequency = freq;
            // A true flag starts the tone at the new frequency. A false flag silences and stops
            // it, and when sleepTimerMinutes is not 0, stopPlayback also tears down the countdown
            // through stopUpdateTimer.
            if (pl) {
                startPlayback();
                // A sleep countdown is requested only while the service's isPlaying flag is false,
                // so taps made while that flag is set send no new timer request. startSleepTimer
                // itself returns at once when sleepTimerMinutes is 0.
                if (!Sound_Player_Service.isPlaying) {
                    startSleepTimer();
                }
            } else {
                stopPlayback();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; every view field is looked up from
        // it and would be null otherwise.
        setContentView(R.layout.activity_musical_notes);

        Window window = this.getWindow();
        // Drawing system bar backgrounds and clearing translucent status are both needed for
        // setStatusBarColor to have a visible effect; the colour comes from app resources.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.start_color2));

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here, so getSupportActionBar below returns it and
        // menu callbacks arrive in onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // The up arrow is shown with a custom drawable; its android.R.id.home click is routed by
        // onOptionsItemSelected to onBackPressed, so toolbar back and system back share one
        // shutdown path.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        // Replaces the default overflow icon that opens the rate, share and privacy menu.
        toolbar.setOverflowIcon(getDrawable(R.drawable.more));

        adsPrefs = this.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        amplitudeText = findViewById(R.id.tv_amplitude);
        dropdownIcon = findViewById(R.id.iv_dropdown);
        sineIcon = findViewById(R.id.iv_sine);
        squareIcon = findViewById(R.id.iv_square);
        triangleIcon = findViewById(R.id.iv_triangle);
        sawtoothIcon = findViewById(R.id.iv_sawtooth);

        notesList = findViewById(R.id.rv_music_list);
        tuneSpinner = findViewById(R.id.spinner);
        volumeIcon = findViewById(R.id.fab_volume_notes);
        leftAudioText = findViewById(R.id.tv_left_audio_notes);
        rightAudioText = findViewById(R.id.tv_right_audio_notes);

        // All persistent state of this screen lives in the "volume_level" preferences: waveform,
        // tuning, booster, background play, timer minutes, volume and balance.
        volumePrefs = this.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
        // The one editor for the whole activity lifetime; see prefsEditor for how commit keeps
        // reads consistent.
        prefsEditor = volumePrefs.edit();

        // Read only at creation, so a timer length saved elsewhere takes effect the next time
        // onCreate runs.
        sleepTimerMinutes =  volumePrefs.getInt("timer_value", 0);

        sleepTimer = new Timer();

        // The generator is created before the booster, waveform and gain calls below, all of which
        // act on it.
        tonePlayer = new StereoWaveformController();

        // One dialog instance is reused for every open, and dismissVolumeDialog closes that same
        // object.
        volumeDialog = new Volume_Dialog();

        // The audio manager and the device volume message are cached here for warnIfMuted, which
        // runs on every startPlayback.
        audioManager = (AudioManager)getSystemService(this.AUDIO_SERVICE);
        deviceVolumeMessage = getResources().getString(R.string.device_volume_message);

        // Background play defaults to enabled when nothing has been saved.
        bgPlayEnabled = volumePrefs.getBoolean("is_bg_play_enabled", true);
        waveformIndex = volumePrefs.getInt("selected_waveform_musical_notes", 0);
        boosterEnabled = volumePrefs.getBoolean("booster_enabled", false);
        // With nothing saved, the default 4 selects the "440" label and the loadTuning440 table.
        tuneIndex = volumePrefs.getInt("selected_tune_freq", 4);

        // The booster flag is applied only here, once per creation.
        tonePlayer.setBoosterEnabled(boosterEnabled);
        // Restores the saved waveform through the same select methods a tap uses, which also
        // re-commit the same index and tint the matching icon. A stored value outside 0 to 3
        // matches no branch, so no icon is tinted and this class sets no waveform on tonePlayer.
        if (waveformIndex == 0){
            selectSineWave();
        } else if (waveformIndex == 1) {
            selectSquareWave();
        } else if (waveformIndex == 2) {
            selectTriangleWave();
        } else if (waveformIndex == 3) {
            selectSawtoothWave();
        }

        // Gives tonePlayer its first gains from the saved volume and balance before any note can
        // be played.
        applyVolumeSettings();
        // The spinner fills the note list through its selection callback. The label text below is
        // also set directly so it shows the saved tuning at once; index 4, for example, shows "440
        // Hz".
        setupTuneSpinner();
        amplitudeText.setText(tuneLabels[tuneIndex] + " Hz");

        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is raised before show so it is already true while the dialog is
                // up. The dialog is shown through the platform FragmentManager with an empty tag.
                volumeDialogOpen = true;
                volumeDialog.show(getFragmentManager(), "");
            }
        });

        // Each waveform icon calls its onXClicked method, which forwards to the matching select
        // method. The choice is committed at once, so it survives a restart even if no note is
        // played afterwards.
        sineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSineClicked();
            }
        });

        squareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSquareClicked();
            }
        });

        triangleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTriangleClicked();
            }
        });

        sawtoothIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSawtoothClicked();
            }
        });
    }

    /**
     * Loads volume (default 100) and left balance (default 50) from preferences into
     * VolumeSettings' static fields, derives right balance, refreshes the icons and sets the
     * gains. Example: volume 80 and left 30 give right 70, a first gain of 80*70/10000f = 0.56 and
     * a second gain of 80*30/10000f = 0.24. startPlayback calls this on every start, so the saved
     * values always win over values set by the listener callbacks.
     */
    public void applyVolumeSettings() {
        VolumeSettings.volumeLevel = volumePrefs.getInt("volume_level_notes", 100);
        VolumeSettings.leftBalance = volumePrefs.getInt("volume_level_notes_left_balance", 50);
        // Right balance is never stored; it is always derived, so left plus right is 100.
        VolumeSettings.rightBalance = 100 - VolumeSettings.leftBalance;
        updateVolumeIcons(VolumeSettings.volumeLevel,VolumeSettings.leftBalance);
        // Each product is computed in int before dividing by the float 10000f, so both gains run
        // from 0.0 to 1.0 while volume and balance stay within 0 to 100. The first argument uses
        // the right balance and the second the left. At the defaults, 100 and 50, both gains are
        // 0.5.
        tonePlayer.setStereoGain(VolumeSettings.volumeLevel * VolumeSettings.rightBalance /10000f, VolumeSettings.volumeLevel * VolumeSettings.leftBalance / 10000f);
    }

    /**
     * Chooses the speaker icon from the volume and recolours, shows or hides the two channel
     * labels from the left balance. A volume outside 0 to 100 leaves the icon as it was, and a
     * balance outside 0 to 100 leaves the labels as they were.
     */
    public void updateVolumeIcons(int volume, float leftPercentage) {
        // Volume 0 shows the mute icon, 1 to 50 the low icon, and 51 to 100 the full speaker icon.
        if (volume == 0){
            volumeIcon.setImageResource(R.drawable.iv_volume_mute);
        } else if (volume>0 && volume<=50) {
            volumeIcon.setImageResource(R.drawable.iv_volume_less);
        } else if (volume>50 && volume<=100) {
            volumeIcon.setImageResource(R.drawable.speaker);
        }

        // Left balance 0 shows only the left label, in blue. Values 1 to 49 show both labels, left
        // blue and right dark orange. 50 shows both in blue. Values 51 to 99 show both, right blue
        // and left dark orange. 100 shows only the right label, in blue.
        if (leftPercentage == 0){
            leftAudioText.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText.setVisibility(View.VISIBLE);
            rightAudioText.setVisibility(View.GONE);
        } else if (leftPercentage>0 && leftPercentage<50) {
            leftAudioText.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText.setVisibility(View.VISIBLE);
            rightAudioText.setVisibility(View.VISIBLE);
        } else if (leftPercentage==50) {
            leftAudioText.setTextColor(getResources().getColor(R.color.blue));
            rightAudioText.setTextColor(getResources().getColor(R.color.blue));
            leftAudioText.setVisibility(View.VISIBLE);
            rightAudioText.setVisibility(View.VISIBLE);
        } else if (leftPercentage>50 && leftPercentage < 100) {
            rightAudioText.setTextColor(getResources().getColor(R.color.blue));
            leftAudioText.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText.setVisibility(View.VISIBLE);
            rightAudioText.setVisibility(View.VISIBLE);
        } else if (leftPercentage==100) {
            rightAudioText.setTextColor(getResources().getColor(R.color.blue));
            leftAudioText.setTextColor(getResources().getColor(R.color.orange_dark));
            leftAudioText.setVisibility(View.GONE);
            rightAudioText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onCreate calls the select method directly to restore a saved choice; a click reaches the
     * same code through this method.
     */
    public void onSawtoothClicked(){
        selectSawtoothWave();
    }

    /**
     * Commits index 3, resets all four icon tints, tints this icon and switches the generator to
     * SAWTOOTH. No stop or start is called here, so what a waveform change does to a sounding tone
     * is up to tonePlayer alone.
     */
    public void selectSawtoothWave() {
        prefsEditor.putInt("selected_waveform_musical_notes", 3);
        prefsEditor.commit();
        // Resetting must come before the tint below, or the newly selected icon would be reset
        // along with the others.
        resetWaveformColors();
        sawtoothIcon.setColorFilter(getResources().getColor(R.color.bg_color_selected_wave));
        tonePlayer.setWaveform(WaveShape.SAWTOOTH);
    }

    /**
     * Click path for the sine icon; it adds nothing to selectSineWave.
     */
    public void onSineClicked(){
        selectSineWave();
    }

    /**
     * Same sequence as selectSawtoothWave, with index 0 and SINE. This is also the branch onCreate
     * takes when nothing has been saved, since the waveform default is 0.
     */
    public void selectSineWave() {
        prefsEditor.putInt("selected_waveform_musical_notes", 0);
        prefsEditor.commit();
        resetWaveformColors();
        sineIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_selected_wave));
        tonePlayer.setWaveform(WaveShape.SINE);
    }

    /**
     * Click path for the square icon; it adds nothing to selectSquareWave.
     */
    public void onSquareClicked(){
        selectSquareWave();
    }

    /**
     * Same sequence as selectSawtoothWave, with index 1 and SQUARE.
     */
    public void selectSquareWave() {
        prefsEditor.putInt("selected_waveform_musical_notes", 1);
        prefsEditor.commit();
        resetWaveformColors();
        squareIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_selected_wave));
        tonePlayer.setWaveform(WaveShape.SQUARE);
    }

    /**
     * Click path for the triangle icon; it adds nothing to selectTriangleWave.
     */
    public void onTriangleClicked(){
        selectTriangleWave();
    }

    /**
     * Same sequence as selectSawtoothWave, with index 2 and TRIANGLE.
     */
    public void selectTriangleWave() {
        prefsEditor.putInt("selected_waveform_musical_notes", 2);
        prefsEditor.commit();
        resetWaveformColors();
        triangleIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_selected_wave));
        tonePlayer.setWaveform(WaveShape.TRIANGLE);
    }

    /**
     * Takes the new volume from the argument but re-reads the left balance from preferences
     * (default 50), so the balance used is whatever was last saved. The argument is not saved
     * here, and the next startPlayback reads "volume_level_notes" through applyVolumeSettings.
     * Example: progress 40 with a saved left balance of 50 gives gains of 0.2 and 0.2 and the
     * low-volume icon.
     */
    @Override
    public void onVolumeChanged(int progress) {
        VolumeSettings.volumeLevel = progress;
        VolumeSettings.leftBalance = volumePrefs.getInt("volume_level_notes_left_balance", 50);
        VolumeSettings.rightBalance = 100 - VolumeSettings.leftBalance;
        updateVolumeIcons(VolumeSettings.volumeLevel,VolumeSettings.leftBalance);
        tonePlayer.setStereoGain(VolumeSettings.volumeLevel * VolumeSettings.rightBalance /10000f, VolumeSettings.volumeLevel * VolumeSettings.leftBalance / 10000f);
    }

    /**
     * Mirror of onVolumeChanged: the balance comes from the argument and the volume from
     * preferences (default 100). Example: progress 75 with a saved volume of 100 gives right 25, a
     * first gain of 0.25 and a second gain of 0.75, and turns the right label blue and the left
     * dark orange.
     */
    @Override
    public void onBalanceChanged(int progress) {
        VolumeSettings.volumeLevel = volumePrefs.getInt("volume_level_notes", 100);
        VolumeSettings.leftBalance = progress;
        VolumeSettings.rightBalance = 100 - VolumeSettings.leftBalance;
        updateVolumeIcons(VolumeSettings.volumeLevel,VolumeSettings.leftBalance);
        tonePlayer.setStereoGain(VolumeSettings.volumeLevel * VolumeSettings.rightBalance /10000f, VolumeSettings.volumeLevel * VolumeSettings.leftBalance / 10000f);
    }

    /**
     * Only warns: playback still starts when the music stream is at zero. The centred toast uses
     * the application context and the cached message.
     */
    public void warnIfMuted() {
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(streamVolume == 0) {
            Toast volumeToast=  Toast.makeText(getApplicationContext(),""+deviceVolumeMessage, Toast.LENGTH_SHORT);
            volumeToast.setGravity(Gravity.CENTER,0,0);
            volumeToast.show();
        }
    }

    /**
     * Order of steps: set the flag, check for mute, set the frequency, start, then load gains from
     * preferences. Because gains are loaded after start, any exception there is logged and
     * swallowed, and the tone keeps whatever gains tonePlayer already had.
     */
    public void startPlayback() {
        playing = true;
        warnIfMuted();
        // Math.min caps the pitch at 22000 Hz, and the int cast then drops the fraction: 440.0
        // stays 440, 16.05 becomes 16, and the highest listed note, 21383.83 in the 446 table,
        // becomes 21383, still under the cap.
        tonePlayer.setFrequency((int)Math.min(22000.0, this.frequency));
        tonePlayer.start();
        try {
            // Re-reading volume and balance on every start means gains set by the dialog callbacks
            // but not saved are replaced here by the stored values.
            applyVolumeSettings();
        }catch (Exception e){
            VolumeSettings.log("in_main_activity", "Exception  " + e);
        }
    }

    /**
     * Zeroes the volume before stopping the generator, then calls stopUpdateTimer. When
     * sleepTimerMinutes is not 0, that call also resets the service's countdown, cancels the poll
     * and repeats the silence and stop on the UI thread; when it is 0, it does nothing.
     */
    public void stopPlayback() {
        playing = false;
        tonePlayer.setVolume(0);
        tonePlayer.stop();
        stopUpdateTimer();
    }

    /**
     * Shuts everything down before leaving: it records the time, lowers the dialog flag, cancels
     * the onCreate Timer, silences and stops the tone and clears playing. Because playing is false
     * by then, the onPause that follows takes the stopPlayback branch instead of starting the
     * service.
     */
    @Override
    public void onBackPressed() {
        lastBackPressTime = SystemClock.uptimeMillis();
        volumeDialogOpen = false;
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        tonePlayer.setVolume(0);
        tonePlayer.stop();
        playing = false;

        super.onBackPressed();
        // finish is also called directly after the default back handling.
        finish();
    }

    /**
     * Builds the spinner, selects the saved index and installs the listener that owns the note
     * list. The whole setup sits inside a try, so any exception is logged and leaves the spinner
     * in whatever state it had reached.
     */
    public void setupTuneSpinner() {
        try {
            // Both the closed view and the drop-down rows come from
            // ToneSpinnerAdapter.getItemView; the drop-down resource set next is passed to
            // ArrayAdapter, while getItemView inflates spinner_item_layout for every row.
            tuneAdapter = new ToneSpinnerAdapter(this, R.layout.spinner_item_layout, tuneLabels);
            tuneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            tuneSpinner.setAdapter(tuneAdapter);
            // The index is read again here so the selection matches preferences at the time of
            // setup.
            tuneIndex = volumePrefs.getInt("selected_tune_freq", 4);
            // setSelection runs before the listener is installed. Spinner still reports the
            // selected position to the listener after layout, and that first onItemSelected call
            // is what builds the initial note list.
            tuneSpinner.setSelection(tuneIndex);
            tuneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Label, stored index and redraw come before the list swap. commit must run
                    // before notifyDataSetChanged, because getItemView re-reads
                    // "selected_tune_freq" to choose the highlighted row.
                    amplitudeText.setText(tuneLabels[position] + " Hz");
                    prefsEditor.putInt("selected_tune_freq", position);
                    prefsEditor.commit();
                    tuneAdapter.notifyDataSetChanged();
                    // A tone from the old tuning is stopped before its list is replaced, so
                    // nothing keeps sounding at a pitch the new list does not show.
                    if (playing) {
                        stopPlayback();
                    }
                    // Each case loads its table into noteList, gives the RecyclerView a fresh
                    // vertical LinearLayoutManager and wraps the list in a new NoteAdapter with
                    // toneListener; position 2, for example, loads loadTuning436.
                    switch (position) {
                        case 0:
                            loadTuning432();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 1:
                            loadTuning434();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 2:
                            loadTuning436();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 3:
                            loadTuning438();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 4:
                            loadTuning440();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 5:
                            loadTuning442();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 6:
                            loadTuning444();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        case 7:
                            loadTuning446();
                            notesList.setLayoutManager(new LinearLayoutManager(Musical_Notes_Activity.this, LinearLayoutManager.VERTICAL, false));
                            noteAdapter = new NoteAdapter(Musical_Notes_Activity.this, noteList, toneListener);
                            break;
                        // A position outside 0 to 7 returns before setAdapter, leaving the
                        // previous list on screen, although the label and stored index above have
                        // already changed.
                        default:
                            return;
                    }
                    // Setting a new adapter replaces all rows instead of updating the old adapter
                    // in place.
                    notesList.setAdapter(noteAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            VolumeSettings.log("in_Main_Activity", "Exception_spinner " + e);
        }
    }

    /**
     * Returns false when there is no active network, otherwise the network's
     * connected-or-connecting state. It is only a local connectivity check, used before rate and
     * share.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the rate, share and privacy items from menu_main; returning true shows the
        // menu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow takes the back-button path, which also stops the tone.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.rate:
                // Rate opens this package's store listing as a view intent in a new task. When
                // offline it shows a centred toast instead.
                if (isNetworkConnected()) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName()));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } else {
                    Toast volumeToast=  Toast.makeText(this.getApplicationContext(),"No Internet Connection..", Toast.LENGTH_SHORT);
                    volumeToast.setGravity(Gravity.CENTER,0,0);
                    volumeToast.show();
                }
                return true;
            case R.id.share:
                // Share sends a plain-text message containing the listing link through a chooser.
                // When offline it shows the same toast as rate.
                if (isNetworkConnected()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Frequency Sound Generator Application. Check it out:http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast volumeToast=  Toast.makeText(this.getApplicationContext(),"No Internet Connection..", Toast.LENGTH_SHORT);
                    volumeToast.setGravity(Gravity.CENTER,0,0);
                    volumeToast.show();
                }
                return true;
            case R.id.privacy:
                // Privacy needs no network check and opens the in-app policy screen.
                Intent privacy = new Intent(this.getApplicationContext(), Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears all four icons to the unselected tint, so exactly one select call afterwards leaves a
     * single highlighted icon.
     */
    public void resetWaveformColors(){
        sineIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_unselected_wave));
        squareIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_unselected_wave));
        triangleIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_unselected_wave));
        sawtoothIcon.setColorFilter(this.getResources().getColor(R.color.bg_color_unselected_wave));
    }

    /**
     * Replaces noteList with 125 NoteItem rows from C0 up to E10 in rising pitch, each frequency
     * written out as a literal. Every octave lists twelve rows, C through B, with the five
     * sharp/flat pairs named through sharpNote. The 120 rows from C0 to B9 use naturalNote or
     * sharpNote, and the last five, C10 to E10, use the Wide variants.
     */
    public void loadTuning432() {
        noteList = new ArrayList();
        // C0 here is 16.05, which is the 440 table's 16.35 scaled by 432/440 and rounded.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.05));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.02));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.09));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.23));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 22.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.05));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 25.48));
        // A0 is 27.0 = 432/16. Every A row is a power-of-two multiple of the label: A1 54.0, A2
        // 108.0, A4 432.0.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 28.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 30.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.04));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 38.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 40.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 42.86));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 45.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 48.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 50.97));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 54.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 57.21));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 60.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 64.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 68.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 72.08));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 76.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 80.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 85.72));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 90.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 96.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 101.94));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 108.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 114.42));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 121.23));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 128.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 136.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 144.16));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 152.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 161.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 171.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 181.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 192.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 203.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 216.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 228.84));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 242.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 256.87));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 272.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 288.33));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 305.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 323.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 342.88));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 363.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 384.87));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 407.75));
        // A4 equals the spinner label, 432.0. Neighbouring rows differ by a ratio near 1.0595, for
        // example 457.69/432.0.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 432.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 457.69));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 484.9));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 513.74));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 544.29));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 576.65));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 610.94));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 647.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 685.76));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 726.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 769.74));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 815.51));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 864.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 915.38));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 969.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1027.47));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1088.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1153.3));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1221.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1294.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1371.51));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1453.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1539.47));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1631.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1728.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1830.75));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1939.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2054.95));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2177.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2306.6));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2443.76));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2589.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2743.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2906.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3078.95));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3262.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3456.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3661.5));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3879.23));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4109.9));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4354.29));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4613.21));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 4887.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5178.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5486.06));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5812.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6157.89));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6524.06));
        // A8 6912.0 = 432 × 16; each step of one octave doubles the frequency.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 6912.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7323.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7758.46));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8219.8));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8708.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9226.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 9775.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10356.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 10972.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11624.55));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12315.79));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13048.12));
        // A9 13824.0 = 432 × 32, the highest A in this table.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 13824.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14646.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15516.91));
        // From C10 upward the names go through naturalNoteWide and sharpNoteWide. The top row, E10
        // at 20712.59, is the only one above 20000 in this table.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16439.59));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17417.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18452.82));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 19550.08));
        // The last row still lies under startPlayback's 22000 cap and is played as 20712 after the
        // int cast.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 20712.59));
    }

    /**
     * Same 125-row layout as loadTuning432, rebuilt with A4 = 434.0; only the numbers differ. A0
     * is 434/16 = 27.125, listed rounded as 27.12.
     */
    public void loadTuning434() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.13));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.09));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.1));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.53));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 22.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.17));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 25.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.12));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 28.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 30.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.26));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.21));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 38.36));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 40.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 43.06));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 45.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 48.33));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 51.21));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 54.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 57.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 60.89));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 64.51));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 68.35));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 72.42));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 76.72));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 81.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 86.12));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 91.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 96.66));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 102.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 108.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 114.95));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 121.79));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 129.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 136.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 144.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 153.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 162.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 172.23));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 182.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 193.32));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 204.82));
        // A3 217.0 is half of A4 434.0. Octave rows double, as C4 258.06 to C5 516.12 shows.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 217.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 229.9));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 243.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 258.06));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 273.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 289.66));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 306.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 325.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 344.47));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 364.95));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 386.65));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 409.64));
        // The A4 row matches the "434" label at spinner position 1.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 434.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 459.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 487.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 516.12));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 546.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 579.32));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 613.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 650.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 688.93));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 729.9));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 773.3));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 819.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 868.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 919.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 974.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1032.23));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1093.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1158.64));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1227.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1300.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1377.86));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1459.8));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1546.6));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1638.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1736.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1839.23));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1948.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2064.46));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2187.22));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2317.28));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2455.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2601.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2755.73));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2919.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3093.2));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3277.13));
        // A7 3472.0 = 434 × 8.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3472.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3678.46));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3897.19));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4128.93));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4374.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4634.56));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 4910.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5202.12));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5511.46));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5839.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6186.4));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6554.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 6944.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7356.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7794.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8257.86));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8748.89));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9269.13));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 9820.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10404.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11022.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11678.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12372.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13108.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 13888.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14713.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15588.75));
        // C10 at 16515.7 and the four rows after it use the Wide name helpers, as in every table
        // here.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16515.7));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17497.78));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18538.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 19640.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 20808.49));
    }

    /**
     * Same layout with A4 = 436.0. Every row sits about 0.46% above the 434 table, since
     * 436.0/434.0 ≈ 1.0046; C4, for example, is 259.25 here against 258.06 there.
     */
    public void loadTuning436() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.2));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.17));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.19));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.63));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 22.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.28));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 25.72));
        // A0 is exactly 436/16 = 27.25.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 28.87));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 30.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.37));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 38.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 40.83));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 43.26));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 45.83));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 48.55));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 51.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 54.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 57.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 61.17));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 64.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 68.67));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 72.75));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 77.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 81.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 86.51));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 91.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 97.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 102.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 109.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 115.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 122.35));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 129.62));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 137.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 145.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 154.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 163.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 173.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 183.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 194.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 205.76));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 218.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 230.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 244.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 259.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 274.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 290.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 308.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 326.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 346.05));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 366.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 388.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 411.53));
        // A4 436.0. The sharp above it, 461.93, is 436 × 1.0595 rounded.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 436.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 461.93));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 489.39));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 518.49));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 549.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 581.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 616.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 653.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 692.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 733.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 776.86));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 823.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 872.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 923.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 978.79));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1036.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1098.65));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1163.98));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1233.19));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1306.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1384.21));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1466.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1553.73));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1646.12));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1744.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1847.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1957.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2073.98));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2197.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2327.96));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2466.39));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2613.05));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2768.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2933.05));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3107.45));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3292.23));
        // A7 3488.0 = 436 × 8.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3488.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3695.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3915.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4147.95));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4394.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4655.92));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 4932.78));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5226.09));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5536.85));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5866.09));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6214.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6584.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 6976.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7390.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7830.29));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8295.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8789.21));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9311.84));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 9865.55));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10452.19));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11073.71));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11732.19));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12429.82));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13168.93));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 13952.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14781.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15660.58));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16591.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17578.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18623.68));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 19731.1));
        // E10 here is 20904.38 and is played as 20904.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 20904.38));
    }

    /**
     * Same layout with A4 = 438.0, selected at spinner position 3. A2 is 438/4 = 109.5.
     */
    public void loadTuning438() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.28));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.27));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.36));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.51));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.73));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 23.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.39));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 25.84));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.38));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 29.0));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 30.73));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.55));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.49));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.54));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 38.71));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 41.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 43.46));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 46.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 48.78));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 51.68));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 54.75));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 58.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 61.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 65.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 68.98));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 73.08));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 77.43));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 82.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 86.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 92.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 97.55));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 103.35));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 109.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 116.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 122.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 130.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 137.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 146.16));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 154.86));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 164.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 173.82));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 184.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 195.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 206.71));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 219.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 232.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 245.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 260.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 275.92));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 292.33));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 309.71));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 328.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 347.64));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 368.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 390.21));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 413.42));
        // A4 438.0. The ratio 438/440 ≈ 0.99545 runs through every row relative to the 440 table,
        // for example 260.44/261.63 for C4.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 438.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 464.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 491.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 520.87));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 551.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 584.66));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 619.43));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 656.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 695.28));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 736.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 780.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 826.83));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 876.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 928.09));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 983.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1041.74));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1103.69));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1169.32));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1238.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1312.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1390.56));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1473.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1560.85));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1653.67));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1752.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1856.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1966.55));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2083.49));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2207.38));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2338.64));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2477.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2625.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2781.13));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2946.5));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3121.71));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3307.34));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3504.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3712.36));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3933.11));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4166.98));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4414.76));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4677.28));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 4955.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5250.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5562.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5893.0));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6243.42));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6614.67));
        // A8 7008.0 = 438 × 16.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 7008.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7424.72));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7866.21));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8333.97));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8829.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9354.56));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 9910.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10500.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11124.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11786.0));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12486.84));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13229.34));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 14016.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14849.43));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15732.42));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16667.92));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17659.05));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18709.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 19821.61));
        // E10 is 21000.27, above 21000 and played as 21000.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 21000.27));
    }

    /**
     * The table behind the default index 4. Its A4 row is 440.0 and C4 is 261.63, which
     * startPlayback plays as 261 Hz.
     */
    public void loadTuning440() {
        noteList = new ArrayList();
        // C0 16.35 is the lowest row of this table; every table starts at C0.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.35));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.35));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 23.12));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 25.96));
        // A0 27.5 = 440/16.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 29.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 30.87));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.7));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.65));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.71));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 38.89));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 41.2));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 43.65));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 46.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 49.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 51.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 55.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 58.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 61.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 65.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 69.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 73.42));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 77.78));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 82.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 87.31));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 92.5));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 98.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 103.83));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 110.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 116.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 123.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 130.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 138.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 146.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 155.56));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 164.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 174.61));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 185.0));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 196.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 207.65));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 220.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 233.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 246.94));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 261.63));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 277.18));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 293.66));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 311.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 329.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 349.23));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 369.99));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 392.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 415.3));
        // Every other table equals this one scaled by label/440: 261.63 × 432/440 ≈ 256.87, the C4
        // of the 432 table.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 440.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 466.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 493.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 523.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 554.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 587.33));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 622.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 659.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 698.46));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 739.99));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 783.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 830.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 880.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 932.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 987.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1046.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1108.73));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1174.66));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1244.51));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1318.51));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1396.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1479.98));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1567.98));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1661.22));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1760.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1864.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1975.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2093.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2217.46));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2349.32));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2489.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2637.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2793.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2959.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3135.96));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3322.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3520.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3729.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3951.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4186.01));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4434.92));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4698.63));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 4978.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5274.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5587.65));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5919.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6271.93));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6644.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 7040.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7458.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7902.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8372.02));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8869.84));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9397.27));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 9956.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10548.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11175.3));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11839.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12543.86));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13289.75));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 14080.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14917.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15804.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16744.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17739.68));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18794.54));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 19912.12));
        // The top row is 21096.16, about 900 Hz below the 22000 cap in startPlayback.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 21096.16));
    }

    /**
     * Same layout with A4 = 442.0, one label step above the default. Octaves still double as
     * listed: C5 525.63 and C6 1051.26.
     */
    public void loadTuning442() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.43));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 21.93));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 23.23));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.61));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 26.07));
        // A0 is 442/16 = 27.625, listed as 27.62.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.62));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 29.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 31.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 32.85));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 36.87));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 39.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 41.39));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 43.85));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 46.46));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 49.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 52.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 55.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 58.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 62.02));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 65.7));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 69.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 73.75));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 78.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 82.78));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 87.7));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 92.92));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 98.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 104.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 110.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 117.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 124.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 131.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 139.22));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 147.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 156.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 165.56));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 175.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 185.84));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 196.89));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 208.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 221.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 234.14));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 248.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 262.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 278.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 295.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 312.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 331.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 350.82));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 371.68));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 393.78));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 417.19));
        // A4 442.0. G4#/A4b just below it is 417.19, about 442 divided by 1.0595.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 442.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 468.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 496.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 525.63));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 556.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 590.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 625.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 662.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 701.63));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 743.35));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 787.55));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 834.38));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 884.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 936.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 992.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1051.26));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1113.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1180.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1250.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1324.5));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1403.26));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1486.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1575.11));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1668.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1768.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1873.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1984.51));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2102.52));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2227.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2360.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2500.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2649.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2806.52));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2973.41));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3150.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3337.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3536.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3746.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3969.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4205.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4455.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4719.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 5000.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5298.01));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5613.05));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5946.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6300.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6675.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 7072.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7492.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7938.05));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8410.07));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8910.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9439.98));
        // D9#/E9b at 10001.31 is the first row above 10000 in this table.
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 10001.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10596.03));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11226.1));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11893.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12600.88));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13350.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 14144.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 14985.05));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15876.1));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16820.14));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17820.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18879.97));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 20002.63));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 21192.05));
    }

    /**
     * Same layout with A4 = 444.0. With this reference several C rows land on round values: C1
     * 33.0, C2 66.0, C3 132.0 and C4 264.0.
     */
    public void loadTuning444() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.52));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.79));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 22.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 23.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.72));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 26.19));
        // A0 is exactly 444/16 = 27.75.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.75));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 29.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 31.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 33.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 34.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 37.04));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 39.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 41.58));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 44.05));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 46.67));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 49.44));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 52.39));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 55.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 58.8));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 62.3));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 66.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 69.93));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 74.08));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 78.49));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 83.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 88.1));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 93.34));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 98.89));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 104.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 111.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 117.6));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 124.59));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 132.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 139.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 148.17));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 156.98));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 166.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 176.2));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 186.68));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 197.78));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 209.54));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 222.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 235.2));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 249.19));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 264.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 279.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 296.33));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 313.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 332.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 352.4));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 373.36));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 395.56));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 419.08));
        // A4 444.0; A5 888.0 and A6 1776.0 double it in turn.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 444.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 470.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 498.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 528.01));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 559.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 592.67));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 627.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 665.25));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 704.81));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 746.72));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 791.12));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 838.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 888.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 940.8));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 996.75));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1056.02));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1118.81));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1185.34));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1255.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1330.5));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1409.61));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1493.43));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1582.24));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1676.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1776.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1881.61));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 1993.49));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2112.03));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2237.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2370.67));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2511.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2660.99));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2819.22));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 2986.86));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3164.47));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3352.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3552.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3763.21));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 3986.99));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4224.06));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4475.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4741.35));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 5023.29));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5321.99));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5638.45));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 5973.73));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6328.94));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6705.28));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 7104.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7526.43));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 7973.97));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8448.13));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8950.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9482.7));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 10046.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10643.97));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11276.89));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 11947.45));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12657.9));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13410.57));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 14208.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 15052.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 15947.94));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16896.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17900.95));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 18965.4));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 20093.14));
        // E10 is 21287.94 and is played as 21287.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 21287.94));
    }

    /**
     * The highest reference, A4 = 446.0, selected at spinner position 7. It holds the largest
     * value in any table, E10 at 21383.83, still below the 22000 cap.
     */
    public void loadTuning446() {
        noteList = new ArrayList();
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C0"), 16.57));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C0#/D0b"), 17.56));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D0"), 18.6));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D0#/E0b"), 19.71));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E0"), 20.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F0"), 22.12));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F0#/G0b"), 23.44));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G0"), 24.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G0#/A0b"), 26.31));
        // A0 is 446/16 = 27.875, listed as 27.88.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A0"), 27.88));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A0#/B0b"), 29.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B0"), 31.29));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C1"), 33.15));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C1#/D1b"), 35.12));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D1"), 37.21));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D1#/E1b"), 39.42));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E1"), 41.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F1"), 44.25));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F1#/G1b"), 46.88));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G1"), 49.67));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G1#/A1b"), 52.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A1"), 55.75));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A1#/B1b"), 59.07));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B1"), 62.58));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C2"), 66.3));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C2#/D2b"), 70.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D2"), 74.42));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D2#/E2b"), 78.84));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E2"), 83.53));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F2"), 88.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F2#/G2b"), 93.76));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G2"), 99.34));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G2#/A2b"), 105.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A2"), 111.5));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A2#/B2b"), 118.13));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B2"), 125.15));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C3"), 132.6));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C3#/D3b"), 140.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D3"), 148.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D3#/E3b"), 157.68));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E3"), 167.06));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F3"), 177.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F3#/G3b"), 187.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G3"), 198.67));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G3#/A3b"), 210.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A3"), 223.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A3#/B3b"), 236.26));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B3"), 250.31));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C4"), 265.19));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C4#/D4b"), 280.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D4"), 297.67));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D4#/E4b"), 315.37));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E4"), 334.12));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F4"), 353.99));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F4#/G4b"), 375.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G4"), 397.34));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G4#/A4b"), 420.97));
        // A4 446.0. B5 1001.24 is the first row above 1000 here, one row earlier than in the 432
        // table, where B5 is 969.81.
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A4"), 446.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 472.52));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B4"), 500.62));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C5"), 530.39));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C5#/D5b"), 561.92));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D5"), 595.34));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D5#/E5b"), 630.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E5"), 668.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F5"), 707.98));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F5#/G5b"), 750.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G5"), 794.68));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G5#/A5b"), 841.94));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A5"), 892.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A5#/B5b"), 945.04));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B5"), 1001.24));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C6"), 1060.77));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C6#/D6b"), 1123.85));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D6"), 1190.68));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D6#/E6b"), 1261.48));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E6"), 1336.49));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F6"), 1415.96));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F6#/G6b"), 1500.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G6"), 1589.36));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G6#/A6b"), 1683.87));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A6"), 1784.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A6#/B6b"), 1890.08));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B6"), 2002.47));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C7"), 2121.54));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C7#/D7b"), 2247.7));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D7"), 2381.35));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D7#/E7b"), 2522.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E7"), 2672.98));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F7"), 2831.92));
        // F7#/G7b 3000.32 shows the scaling from the 440 table: 2959.96 × 446/440 ≈ 3000.32.
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F7#/G7b"), 3000.32));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G7"), 3178.73));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G7#/A7b"), 3367.74));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A7"), 3568.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A7#/B7b"), 3780.16));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B7"), 4004.95));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C8"), 4243.09));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C8#/D8b"), 4495.4));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D8"), 4762.71));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D8#/E8b"), 5045.91));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E8"), 5345.96));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F8"), 5663.85));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F8#/G8b"), 6000.64));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G8"), 6357.45));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G8#/A8b"), 6735.49));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A8"), 7136.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A8#/B8b"), 7560.33));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B8"), 8009.89));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("C9"), 8486.18));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("C9#/D9b"), 8990.79));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("D9"), 9525.41));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("D9#/E9b"), 10091.82));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("E9"), 10691.92));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("F9"), 11327.69));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("F9#/G9b"), 12001.27));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("G9"), 12714.91));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("G9#/A9b"), 13470.97));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("A9"), 14272.0));
        noteList.add(new NoteItem(VolumeSettings.sharpNote("A9#/B9b"), 15120.66));
        noteList.add(new NoteItem(VolumeSettings.naturalNote("B9"), 16019.77));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("C10"), 16972.36));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("C10#/D10b"), 17981.58));
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("D10"), 19050.83));
        noteList.add(new NoteItem(VolumeSettings.sharpNoteWide("D10#/E10b"), 20183.65));
        // The final row of the final table; loadTuning446 ends here, like the others, at E10.
        noteList.add(new NoteItem(VolumeSettings.naturalNoteWide("E10"), 21383.83));
    }

    /**
     * Dismisses the dialog only when it exists and its user-visible hint is set. Any exception
     * from the check or the dismiss is swallowed, so onPause always goes on to its playback
     * decision.
     */
    public void dismissVolumeDialog(){
        try {
            if(volumeDialog != null &&  volumeDialog.getUserVisibleHint()){
                volumeDialog.dismiss();
            }
        } catch (Exception e){ }
    }

    /**
     * Runs after dismissing the dialog. When a tone is playing and background play is enabled, the
     * tone is left running, the flag is set and Sound_Player_Service is started with the
     * start-foreground action and this screen's id. Otherwise playback is stopped, which with a
     * sleep timer configured also ends the service countdown through stopUpdateTimer.
     */
    @Override
    public void onPause() {
        dismissVolumeDialog();
        if (playing && bgPlayEnabled) {
            pausedWhilePlaying = true;
            Intent startForeground = new Intent(this, Sound_Player_Service.class);
            startForeground.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            startForeground.putExtra("from_activity", sourceActivityId);
            startService(startForeground);
        } else {
            stopPlayback();
        }
        // super.onPause runs last, after either the service request or the stop.
        super.onPause();
    }

    /**
     * When playback was handed over in onPause, the service is stopped on return. Exceptions are
     * swallowed so super.onResume is always reached.
     */
    @Override
    public void onResume() {
        try{
            if (pausedWhilePlaying) {
                stopSleepService();
            }
        }catch (Exception e){
        }
        super.onResume();
    }

    /**
     * Three cases by minutes. 0 does nothing. A positive value asks the service for a countdown
     * and starts the local poll. A negative value only stops the poll when the service is playing.
     * Example: 15 minutes adds 15 × 60 × 1000 = 900000 ms to the current time.
     */
    public void startSleepTimer(){
        if (sleepTimerMinutes == 0) {
            return;
        } else if (sleepTimerMinutes > 0){
            try {
                VolumeSettings.log("in_sleep_timer","start_countdownServiceRunning " +Sound_Player_Service.isPlaying);

                // With the service's isPlaying flag already set, the old poll is torn down first
                // through stopUpdateTimer, which also silences the tone and calls
                // Sound_Player_Service.stopSleepTimer.
                if (Sound_Player_Service.isPlaying) {
                    stopUpdateTimer();
                }
                // futureTime is an absolute wall-clock time in epoch milliseconds, not a length,
                // even though it is sent under the "timer_duration" extra.
                long futureTime = (new Date().getTime()) + sleepTimerMinutes * 1 * 60 * 1000;

                VolumeSettings.log("in_sleep_timer", "timer_duration  " + (sleepTimerMinutes * 1 * 60 * 1000));

                Intent startTimer= new Intent(this, Sound_Player_Service.class);
                startTimer.setAction("frequency.sound.effects.tones.generator.tools.action.sleeptimer");
                startTimer.putExtra("from_activity", sourceActivityId);
                startTimer.putExtra("timer_duration", futureTime);
                // The service is started with the sleep timer action, this screen's id and the end
                // time; the local poll starts only after that request.
                startService(startTimer);
                startUpdateTimer();
            } catch (Exception e){ }
        } else {
            // Reached only for a negative minute count; no countdown is requested.
            VolumeSettings.log("in_sleep_timer","start_countdownServiceRunning_else " +Sound_Player_Service.isPlaying);
            if (Sound_Player_Service.isPlaying) {
                stopUpdateTimer();
            }
        }
    }

    /**
     * The TimerTask runs on the Timer's own background thread: the first tick comes after 100 ms,
     * then one every 1000 ms at a fixed rate. Each call cancels the previous Timer and stores a
     * new one in updateTimer. Nothing is scheduled when sleepTimerMinutes is 0.
     */
    public void startUpdateTimer(){
        if (sleepTimerMinutes != 0) {
            try {
                if (this.updateTimer != null) {
                    this.updateTimer.cancel();
                }
                this.updateTimer = new Timer();
                // A fixed-rate schedule catches up after delays instead of letting the one-second
                // cadence drift.
                this.updateTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The task body runs on the Timer thread, so it only reads the service's
                        // static fields and leaves view and player work to stopUpdateTimer, which
                        // posts that work to the UI thread.
                        VolumeSettings.log("timer_update_single", "countdownServiceRunning "+ Sound_Player_Service.isPlaying);

                        // Once the service's flag reads false, the task stops the local tone and
                        // poll and returns. Otherwise it only logs the service's remaining
                        // seconds.
                        if (!Sound_Player_Service.isPlaying){
                            stopUpdateTimer();
                            return;
                        }
                        VolumeSettings.log("timer_update_single", "remainingSeconds_preview "+ Sound_Player_Service.remainingSeconds );
                    }
                }, 100, 1000);
            } catch (Exception e) {
                VolumeSettings.log("timer_update_single", "catch_start_timer "+  e);
            }
        }
    }

    /**
     * Does nothing when sleepTimerMinutes is 0. Otherwise it posts to the UI thread, so it can be
     * called from the Timer thread too. There it zeroes the service's remaining seconds, cancels
     * the poll, clears playing, silences and stops the tone, then tells the service to stop its
     * countdown. Any exception is logged.
     */
    public void stopUpdateTimer(){
        if (sleepTimerMinutes != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VolumeSettings.log("timer_update_single", "stopUpdateTimer ");
                        // The remaining seconds are reset before the service call, so readers of
                        // the static field see 0 from this point.
                        Sound_Player_Service.remainingSeconds = 0;
                        if (updateTimer != null){
                            updateTimer.cancel();
                        }
                        playing = false;
                        tonePlayer.setVolume(0);
                        tonePlayer.stop();

                        Sound_Player_Service.stopSleepTimer();
                    } catch (Exception e){
                        VolumeSettings.log("timer_update_single", "catch_stop_timer "+  e);
                    }
                }
            });
        }
    }

    /**
     * Stops the service first, then clears the countdown fields and the poll, and stops the
     * generator last. Unlike stopUpdateTimer, this runs whatever sleepTimerMinutes holds and does
     * not post to another thread.
     */
    @Override
    public void onDestroy() {
        stopSleepService();
        Sound_Player_Service.remainingSeconds = 0;
        if (updateTimer != null){
            updateTimer.cancel();
        }
        Sound_Player_Service.stopSleepTimer();
        tonePlayer.stop();
        super.onDestroy();
    }

    /**
     * The intent names only the class, so the service is stopped whether it was started for
     * foreground playback or for a countdown.
     */
    public void stopSleepService() {
        stopService(new Intent(this, Sound_Player_Service.class));
    }

    /**
     * A non-static inner class, so its rows can read tuneLabels, volumePrefs and the activity's
     * layout inflater. Closed and drop-down rows both come from getItemView, so both show "<label>
     * Hz" with the saved tuning in dark blue.
     */
    public class ToneSpinnerAdapter extends ArrayAdapter<String> {
        public ToneSpinnerAdapter(Context context, int resId, String[] values) {
            super(context, resId, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call without reusing convertView, and re-reads the saved
         * index from preferences each time; that is why onItemSelected commits before
         * notifyDataSetChanged. Example: with index 4 saved, position 4 shows "440 Hz" in dark
         * blue and the rest show in black. It also overwrites the activity's tuneIndex field.
         */
        public View getItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View spinnerItem = inflater.inflate(R.layout.spinner_item_layout, parent, false);
            TextView textView = spinnerItem.findViewById(R.id.tv_spinner_item);
            textView.setText(tuneLabels[position] + " Hz");
            tuneIndex = volumePrefs.getInt("selected_tune_freq", 4);
            textView.setTextColor(tuneIndex == position ? getResources().getColor(R.color.dark_blue) : getResources().getColor(R.color.black));
            return spinnerItem;
        }
    }
}
