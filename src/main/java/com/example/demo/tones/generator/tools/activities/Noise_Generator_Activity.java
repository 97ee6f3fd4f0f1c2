/*
 * Plays white, pink or brown noise through a NoiseController and lets the user set a volume and a
 * left-right balance that persist in the volume_level preferences. Each noise card starts the
 * player, applies the saved gain, shows the stop button and records the chosen type in the static
 * pinkNoise and brownNoise flags, with both false meaning white. The volume and balance bars apply
 * gain while dragged and save on release, and every gain path writes the shared VolumeSettings
 * fields before computing the two channel gains. onPause hands playback to Sound_Player_Service
 * when playing with background play on and otherwise stops everything; onResume stops that service
 * again, and onDestroy stops the service, the sleep timer and the noise.
 */
package com.example.demo.tones.generator.tools.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tone.NoiseController;

import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.dialogs.Volume_Dialog;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;
import com.example.demo.tones.generator.tools.view.TwoLineSeekBar;
import com.example.demo.tones.generator.tools.R;

import java.util.Timer;

import settings.VolumeSettings;

import seekbar.IndicatorSeekListener;
import seekbar.SeekParams;

public class Noise_Generator_Activity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and can be read from any class; set by the noise cards
     * together with pinkNoise.
     */
    public static boolean brownNoise;
    /**
     * Static playing flag, cleared when back is pressed.
     */
    public static boolean noisePlaying;
    public static boolean pinkNoise;
    /**
     * Read once in onCreate from is_bg_play_enabled, default true; decides in onPause whether
     * playback moves to the service.
     */
    public boolean backgroundPlayEnabled;
    /**
     * Read once in onCreate from booster_enabled, default false, and passed straight to the
     * player.
     */
    public boolean boosterEnabled;
    public IndicatorSeekBar volumeSeekBar;
    /**
     * Sent to the service as the from_activity extra when onPause hands playback over.
     */
    public int sourceId = 7;
    public LinearLayout layoutPinkNoise;
    public Toolbar toolbar;
    public LinearLayout layoutWhiteNoise;
    public LinearLayout layoutBrownNoise;
    public TwoLineSeekBar balanceSeekBar;
    /**
     * True from a noise-card tap until the stop button, a back press or an onPause without
     * hand-off; gates both the volume warning and the service hand-off.
     */
    public boolean playing = false;
    public ImageView playButton;
    public Volume_Dialog volumeDialog;
    public SharedPreferences adPrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Single player for all three noise types; the cards only start it and set its gain.
     */
    public NoiseController noisePlayer;
    public int currentVolume;
    /**
     * Set when onPause hands playback to the service, so that onResume knows to stop that service.
     */
    public boolean runningInBackground = false;
    /**
     * Loaded from timer_value, default 0, in onCreate.
     */
    public int timerValue;
    public Timer timer;
    public AudioManager audioManager;
    public long backPressedTime = 0;
    public String volumeMessage;
    public FrameLayout playButtonFrame;
    /**
     * The volume_level preferences file, holding the volume, balance, background-play, booster and
     * timer settings; prefsEditor writes back into it.
     */
    public SharedPreferences volumePrefs;

    public void resetTimerState() {

    }

    /**
     * Loads volume (default 100) and balance (default 50) from preferences into VolumeSettings,
     * then sets both channel gains; dividing the product of two percentage-style values by 10000
     * turns it into a fraction.
     */
    public void applySavedVolume() {
        VolumeSettings.volume = this.volumePrefs.getInt("volume_level_noise", 100);
        VolumeSettings.balance = this.volumePrefs.getInt("volume_level_noise_left_balance", 50);
        VolumeSettings.inverseBalance = 100.0f - VolumeSettings.balance;
        // Left gain scales with the inverse balance, right gain with the balance
        this.noisePlayer.setStereoGain((((float) VolumeSettings.volume) * VolumeSettings.inverseBalance) / 10000.0f, (((float) VolumeSettings.volume) * VolumeSettings.balance) / 10000.0f);
    }

    /**
     * Applies a volume level live while the bar is dragged, pairing it with the balance last saved
     * to preferences; the level itself is not saved here.
     */
    public void applyVolume(int volume_level) {
        VolumeSettings.volume = volume_level;
        VolumeSettings.balance = this.volumePrefs.getInt("volume_level_noise_left_balance", 50);
        VolumeSettings.inverseBalance = 100.0f - VolumeSettings.balance;
        // Volume 60 at the default balance 50 gives 60 × 50 / 10000 = 0.3 on each side.
        this.noisePlayer.setStereoGain((((float) volume_level) * VolumeSettings.inverseBalance) / 10000.0f, (((float) volume_level) * VolumeSettings.balance) / 10000.0f);
    }

    public void showVolumeWarning() {
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Skipped while already playing, so switching noise type during playback never warns.
        if (this.currentVolume == 0 && !this.playing) {
            String st = "" + this.volumeMessage;
            Toast toast = Toast.makeText(getApplicationContext(), "" + st, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Used when the activity takes playback back from the service and when the activity is
     * destroyed.
     */
    public void stopPlaybackService() {
        stopService(new Intent(this, Sound_Player_Service.class));
    }

    /**
     * Clears only the sleep-timer side of playback: zeroes the service's remaining seconds,
     * cancels a local timer if one exists and calls the service's static stopSleepTimer. The noise
     * keeps running, so callers stop noisePlayer separately.
     */
    public void stopPlayback() {
        Sound_Player_Service.remainingSeconds = 0;
        if (this.timer != null) {
            this.timer.cancel();
        }
        resetTimerState();
        Sound_Player_Service.stopSleepTimer();
    }

    /**
     * Balance counterpart of applyVolume: uses the dragged balance with the volume last saved. The
     * balance scales the right channel and 100 minus it the left, so balance 30 at volume 100
     * gives left 0.7 and right 0.3.
     */
    public void applyBalance(int balance) {
        VolumeSettings.volume = this.volumePrefs.getInt("volume_level_noise", 100);
        VolumeSettings.balance = balance;
        VolumeSettings.inverseBalance = 100.0f - VolumeSettings.balance;
        this.noisePlayer.setStereoGain((((float) VolumeSettings.volume) * VolumeSettings.inverseBalance) / 10000.0f, (((float) VolumeSettings.volume) * VolumeSettings.balance) / 10000.0f);
    }

    @Override
    public void onBackPressed() {
        this.backPressedTime = SystemClock.uptimeMillis();
        // Stops the noise and clears both playing flags before the activity closes, so onPause,
        // which follows, takes the stop branch instead of handing playback to the service.
        noisePlaying = false;
        this.noisePlayer.stop();
        this.playing = false;
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise_generator);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.start_color2));
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        this.toolbar.setOverflowIcon(getDrawable(R.drawable.more));
        this.adPrefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        this.playButtonFrame = findViewById(R.id.fl_play_btn);
        this.playButton = findViewById(R.id.btn_play_noise);
        this.layoutWhiteNoise = findViewById(R.id.cv_white_noise);
        this.layoutPinkNoise = findViewById(R.id.cv_pink_noise);
        this.layoutBrownNoise = findViewById(R.id.cv_brown_noise);
        this.volumeSeekBar = findViewById(R.id.ll_seekbar);
        this.balanceSeekBar = findViewById(R.id.ll_audio_balance);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.volumeMessage = getResources().getString(R.string.device_volume_message);
        this.volumeDialog = new Volume_Dialog();
        // The player exists before any listener is attached, so every card tap finds it.
        this.noisePlayer = new NoiseController();
        // Preferences are opened before the reads below, and prefsEditor is kept for the seek-bar
        // listeners to save into.
        this.volumePrefs = getSharedPreferences("volume_level", MODE_PRIVATE);
        this.prefsEditor = this.volumePrefs.edit();
        this.backgroundPlayEnabled = this.volumePrefs.getBoolean("is_bg_play_enabled", true);
        // VolumeSettings is primed from the saved values so the bars below start at the saved
        // volume and balance.
        VolumeSettings.volume = this.volumePrefs.getInt("volume_level_noise", 100);
        VolumeSettings.balance = this.volumePrefs.getInt("volume_level_noise_left_balance", 50);
        VolumeSettings.inverseBalance = 100.0f - VolumeSettings.balance;
        this.balanceSeekBar.setThumbColor("#E35947");
        this.balanceSeekBar.setSeekLength(0, 100, 50, 1.0f);
        this.balanceSeekBar.setDefaultValue(0.0f);
        this.balanceSeekBar.setMinimumHeight(55);
        this.balanceSeekBar.setLineColor("#E35947");
        this.balanceSeekBar.setBaseLineColor("#4C3C66");
        // The bar shows the saved balance, matching the gain that applySavedVolume sets on the
        // next card tap.
        this.balanceSeekBar.setValue((float) VolumeSettings.balance);
        this.volumeSeekBar.setProgress(VolumeSettings.volume);
        this.timerValue = this.volumePrefs.getInt("timer_value", 0);
        this.boosterEnabled = this.volumePrefs.getBoolean("booster_enabled", false);
        // The booster setting reaches the player before any playback can start.
        this.noisePlayer.setBoosterEnabled(this.boosterEnabled);
        resetTimerState();
        this.layoutWhiteNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while noise is already playing starts the player again without stopping it
                // first. playing is set only after showVolumeWarning, so the warning sees the
                // previous state, and the gain is applied after start.
                Noise_Generator_Activity.this.resetTimerState();
                Noise_Generator_Activity.this.showVolumeWarning();
                Noise_Generator_Activity.this.noisePlayer.start();
                Noise_Generator_Activity.this.applySavedVolume();
                Noise_Generator_Activity.this.playing = true;
                Noise_Generator_Activity.this.playButtonFrame.setVisibility(View.VISIBLE);
                Noise_Generator_Activity.this.playButton.setImageResource(R.drawable.pause);
                // White noise is marked by clearing both type flags.
                Noise_Generator_Activity.brownNoise = false;
                Noise_Generator_Activity.pinkNoise = false;
            }
        });
        this.layoutPinkNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Noise_Generator_Activity.this.resetTimerState();
                Noise_Generator_Activity.this.showVolumeWarning();
                Noise_Generator_Activity.this.noisePlayer.start();
                Noise_Generator_Activity.this.applySavedVolume();
                Noise_Generator_Activity.this.playing = true;
                Noise_Generator_Activity.this.playButtonFrame.setVisibility(View.VISIBLE);
                Noise_Generator_Activity.this.playButton.setImageResource(R.drawable.pause);
                Noise_Generator_Activity.brownNoise = false;
                Noise_Generator_Activity.pinkNoise = true;
            }
        });
        this.layoutBrownNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Noise_Generator_Activity.this.resetTimerState();
                Noise_Generator_Activity.this.showVolumeWarning();
                Noise_Generator_Activity.this.noisePlayer.start();
                Noise_Generator_Activity.this.applySavedVolume();
                Noise_Generator_Activity.this.playing = true;
                Noise_Generator_Activity.this.playButtonFrame.setVisibility(View.VISIBLE);
                Noise_Generator_Activity.this.playButton.setImageResource(R.drawable.pause);
                Noise_Generator_Activity.brownNoise = true;
                Noise_Generator_Activity.pinkNoise = false;
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts only while playing: it hides itself, stops the noise and clears
                // the sleep timer, and a card tap shows it again. The icon is the pause image in
                // both states.
                if (Noise_Generator_Activity.this.playing) {
                    Noise_Generator_Activity.this.resetTimerState();
                    Noise_Generator_Activity.this.playButton.setImageResource(R.drawable.pause);
                    Noise_Generator_Activity.this.playButtonFrame.setVisibility(View.GONE);
                    Noise_Generator_Activity.this.noisePlayer.stop();
                    Noise_Generator_Activity.this.playing = false;
                    Noise_Generator_Activity.this.stopPlayback();
                }
            }
        });
        this.volumeSeekBar.setOnSeekChangeListener(new IndicatorSeekListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Gain follows the thumb live; nothing is saved until the drag ends.
                Noise_Generator_Activity.this.applyVolume(seekParams.progress);
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // commit writes the level synchronously, and that saved value is what applyBalance
                // later reads as the volume.
                Noise_Generator_Activity.this.prefsEditor.putInt("volume_level_noise", indicatorSeekBar.getProgress());
                Noise_Generator_Activity.this.prefsEditor.commit();
            }
        });
        this.balanceSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.BalanceChangeListener() {
            @Override
            public void onSeekStopped(float left, float right) {
                // The left value, cast to int, is saved as the balance that applyVolume and
                // applySavedVolume read later.
                Noise_Generator_Activity.this.prefsEditor.putInt("volume_level_noise_left_balance", (int) left);
                Noise_Generator_Activity.this.prefsEditor.commit();
            }

            @Override
            public void onSeekChanged(float left, float right) {
                // The left value becomes the balance, which applyBalance uses to scale the right
                // channel.
                Noise_Generator_Activity.this.applyBalance((int) left);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the service first, then clears the timer state it used and the noise.
        stopPlaybackService();
        stopPlayback();
        this.noisePlayer.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent i;
        // The toolbar back arrow behaves like the back key.
        if (id != android.R.id.home) {
            // Privacy opens directly; rate and share need a network and otherwise show a centred
            // toast, and the tap is reported handled either way.
            if (id != R.id.privacy) {
                StringBuilder sb;
                if (id != R.id.rate) {
                    if (id != R.id.share) {
                        return super.onOptionsItemSelected(item);
                    } else if (isNetworkAvailable()) {
                        i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        sb = new StringBuilder();
                        sb.append("Hi! I'm using a Frequency Sound Generator Application. Check it out:");
                        sb.append("http://play.google.com/store/apps/details?id=");
                        sb.append(getApplicationContext().getPackageName());
                        i.putExtra(Intent.EXTRA_TEXT, sb.toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(i, "Share with Friends"));
                        return true;
                    } else {
                        Toast toast2 = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                        return true;
                    }
                } else if (isNetworkAvailable()) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page start outside this activity's task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    return true;
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return true;
                }
            } else {
                i = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            }
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        // Both conditions must hold for the hand-off. The noise player is left running here, and
        // the service is started with the start-foreground action and sourceId.
        if (this.playing && this.backgroundPlayEnabled) {
            // Records the hand-off so that onResume stops the service again.
            this.runningInBackground = true;
            Intent svcIntent = new Intent(this, Sound_Player_Service.class);
            svcIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            svcIntent.putExtra("from_activity", this.sourceId);
            startService(svcIntent);
        } else {
            // Without a hand-off, leaving the screen ends playback fully: the stop button is
            // hidden, the noise stopped, the flag cleared and the sleep timer cleared.
            this.playButton.setImageResource(R.drawable.pause);
            this.playButtonFrame.setVisibility(View.GONE);
            this.noisePlayer.stop();
            this.playing = false;
            stopPlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Only a hand-off made in onPause leads to stopping the service; the noise player was
            // never stopped, so sound continues from the activity. Any exception from stopping the
            // service is ignored.
            if (this.runningInBackground) {
                stopPlaybackService();
            }
        } catch (Exception e) {
        }
        super.onResume();
    }
}
