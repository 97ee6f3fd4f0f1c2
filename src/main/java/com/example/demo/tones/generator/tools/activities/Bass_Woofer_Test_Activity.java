/*
 * Runs a low-frequency speaker test screen with thirteen cards: six play one sine tone from 20 to
 * 70 Hz, six pair a 55 Hz tone with a second tone 2 to 7 Hz higher, and one starts a repeating
 * sweep between 300 and 10 Hz. Every card goes through onClick, which hides all indicators, shows
 * the chosen one and drives two tone controllers. The sweep runs on a Timer that steps
 * currentFrequency every 100 ms. A sleep timer whose length comes from shared preferences is
 * handed to Sound_Player_Service as an absolute end time, and a second Timer polls the service's
 * static isPlaying flag to stop playback when the countdown ends. Pausing while playing with
 * background play enabled tells the service to go foreground, and resuming stops that service
 * again.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.tone.BeatToneController;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import settings.VolumeSettings;

import sound.WaveShape;

import ads.AdHelper;

public class Bass_Woofer_Test_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Plays the single tones and the sweep; stopTone and onBackPressed silence it together with
     * mixTonePlayer.
     */
    public BeatToneController tonePlayer;
    /**
     * Second sine generator, heard only from the mix cards, where it runs 2 to 7 Hz above the 55
     * Hz tone; every other card mutes it.
     */
    public BeatToneController mixTonePlayer;
    public Toolbar toolbar;
    public SharedPreferences adPrefs;
    public AudioManager audioManager;
    public int currentVolume;
    public String warningMessage;
    /**
     * Absolute span of the sweep in Hz, whatever its direction; for startSweep(300, 10, 10) it is
     * 290.
     */
    public float frequencyDiff;
    /**
     * Hz moved per 100 ms tick, the span divided by durationSteps: 290 / 100 = 2.9 Hz for the loop
     * card.
     */
    public float stepSize;
    public int startFrequency, endFrequency;
    /**
     * Number of 100 ms ticks in one pass, ten per second of duration, so 10 seconds gives 100
     * ticks.
     */
    public float durationSteps;
    /**
     * Frequency the sweep task last set. It is written from the timer thread and compared exactly
     * with the int end points, so every step is clamped with min or max to make that equality
     * reachable.
     */
    public float currentFrequency = 0;
    /**
     * Timer driving the sweep; each card cancels it before playing so the old task stops writing
     * to tonePlayer.
     */
    public Timer sweepTimer;
    public SharedPreferences volumePrefs;
    public SharedPreferences.Editor volumeEditor;
    /**
     * Sleep timer length in minutes from the "timer_value" preference; 0 turns every sleep-timer
     * path off.
     */
    public int timerMinutes = 0;
    /**
     * Sent as the "from_activity" extra with each service intent.
     */
    public int sourceId = 6;
    /**
     * Read in onCreate with a default of true; onPause uses it to choose between handing playback
     * to the service and stopping it.
     */
    public boolean bgPlayEnabled;
    public LinearLayout playingLayout;
    /**
     * Set in onPause when playback is handed to the service, so onResume knows to stop that
     * service.
     */
    public boolean stoppedForBackground = false;
    public Timer updateTimer;
    /**
     * sweepRepeat makes the sweep turn round at endFrequency instead of holding there;
     * sweepReverse is true while the sweep runs back towards startFrequency.
     */
    public boolean sweepRepeat = true;
    public boolean sweepReverse = false;

    public CardView cardFreqMix6, cardFreqMix5, cardFreqMix4, cardFreqMix3, cardFreqMix2, cardFreqMix1,
            cardFreq20, cardFreq30, cardFreq40, cardFreq50, cardFreq60, cardFreq70, cardLoop;

    public ImageView imgFreqMix6, imgFreqMix5, imgFreqMix4, imgFreqMix3, imgFreqMix2, imgFreqMix1,
            imgFreq20, imgFreq30, imgFreq40, imgFreq50, imgFreq60, imgFreq70, imgLoop;

    public ImageView playButton;
    /**
     * True while the loop card's sweep runs, so a second press of that card does not restart it.
     */
    public boolean loopEnabled = false;

    public long backPressedAt = 0;
    /**
     * Whether a tone is sounding. It is set by showPauseIcon and startSweep, cleared by stopTone
     * and onBackPressed, and read by the play button, onPause and the volume warning.
     */
    public boolean playing = false;


    /**
     * Shows the volume warning string as a centred toast only when the music stream is at 0 and
     * nothing is playing yet. onClick calls it before the chosen card sets playing, so it can fire
     * on the first press but not when switching between cards.
     */
    public void showVolumeWarning() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0 && !playing) {
            Toast toast = Toast.makeText(this.getApplicationContext(),
                    "" + warningMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reports a connection only when there is an active network that is connected or connecting;
     * no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Hides all thirteen indicator images, so onClick can then show just the one for the latest
     * card and stopTone leaves none shown.
     */
    public void hideFrequencyIndicators() {
        imgLoop.setVisibility(View.GONE);
        imgFreq70.setVisibility(View.GONE);
        imgFreq60.setVisibility(View.GONE);
        imgFreq50.setVisibility(View.GONE);
        imgFreq40.setVisibility(View.GONE);
        imgFreq30.setVisibility(View.GONE);
        imgFreq20.setVisibility(View.GONE);
        imgFreqMix1.setVisibility(View.GONE);
        imgFreqMix2.setVisibility(View.GONE);
        imgFreqMix3.setVisibility(View.GONE);
        imgFreqMix4.setVisibility(View.GONE);
        imgFreqMix5.setVisibility(View.GONE);
        imgFreqMix6.setVisibility(View.GONE);
    }

    /**
     * Hands a sleep timer to Sound_Player_Service. A count of 0 returns at once, a positive count
     * starts the service and the polling timer, and a negative count only stops a countdown that
     * is already running.
     */
    public void startSleepTimer() {
        if (timerMinutes == 0) {
            return;

        } else if (timerMinutes > 0) {
            try {
                VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning " + Sound_Player_Service.isPlaying);
                // A countdown already running in the service is cleared first, and that also stops
                // the current tone.
                if (Sound_Player_Service.isPlaying) {
                    stopUpdateTimer();
                }

                // The service gets an absolute end time in milliseconds: now plus minutes times
                // 60000, so 5 minutes ends 300000 ms from now.
                long timerDuration = new Date().getTime() + (timerMinutes * (1 * 60 * 1000));
                VolumeSettings.log("in_sleep_timer", "timer_duration  " + timerMinutes * (1 * 60 * 1000));
                Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
                serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.sleeptimer");
                serviceIntent.putExtra("from_activity", sourceId);
                serviceIntent.putExtra("timer_duration", timerDuration);
                startService(serviceIntent);
                startCountdownUpdates();
            } catch (Exception e) {
            }
        } else {
            VolumeSettings.log("in_sleep_timer", "start_countdownServiceRunning_else " + Sound_Player_Service.isPlaying);
            if (Sound_Player_Service.isPlaying) {
                stopUpdateTimer();
            }
        }
    }

    /**
     * Polls the service once a second, after a 100 ms delay, on a Timer thread. When the service
     * reports it is no longer playing, the countdown has ended and stopUpdateTimer stops the tone.
     * Nothing is scheduled when no sleep timer is set.
     */
    public void startCountdownUpdates() {
        if (timerMinutes != 0) {
            try {
                updateTimer = new Timer();
                updateTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        VolumeSettings.log("timer_update_single", "countdownServiceRunning " + Sound_Player_Service.isPlaying);
                        if (!Sound_Player_Service.isPlaying) {
                            stopUpdateTimer();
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

    /**
     * Starts tonePlayer at start Hz, then runs a 100 ms timer that moves it towards end Hz, taking
     * duration seconds per pass. For the loop card, startSweep(300, 10, 10) gives a span of 290,
     * 100 steps and a step of 2.9 Hz, so the tone goes 300, 297.1, 294.2 and on down to 10 in
     * about 10 seconds.
     */
    public void startSweep(int start, int end, int duration) {
        // The span is kept positive; the direction is decided later by comparing startFrequency
        // with endFrequency.
        frequencyDiff = start >= end ? start - end : end - start;
        startFrequency = start;
        endFrequency = end;
        durationSteps = duration * 10;
        stepSize = frequencyDiff / durationSteps;

        VolumeSettings.log("in_main_activty", "start_frequency " + startFrequency);
        VolumeSettings.log("in_main_activty", "end_frequency " + endFrequency);
        VolumeSettings.log("in_main_activty", "diff_in_fq " + frequencyDiff);
        VolumeSettings.log("in_main_activty", "no_of_duration " + durationSteps);
        VolumeSettings.log("in_main_activty", "no_of_frames " + stepSize);

        playButton.setImageResource(R.drawable.pause);
        playing = true;

        // The player is started even if it was already running, and the volume is raised back to
        // 100 after any earlier setVolume(0).
        tonePlayer.setFrequency(startFrequency);
        tonePlayer.setOffset(0);
        tonePlayer.start();
        tonePlayer.setVolume(100);

        if (sweepTimer != null) {
            sweepTimer.cancel();
        }

        currentFrequency = startFrequency;
        // A cancelled Timer cannot take new tasks, so each sweep gets a fresh one.
        sweepTimer = new Timer();
        // Every 100 ms moves the frequency one step towards the end, and back again when repeat is on
        sweepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The sweep steps while away from endFrequency and turns round only when
                    // exactly on it; the clamps make the last step land there.
                    if (currentFrequency != endFrequency) {
                        if (!sweepReverse) {
                            try {
                                // Forward step, clamped to endFrequency so the last tick lands on
                                // it exactly: for a falling sweep, 11.5 gives max(10, 8.6) = 10
                                // rather than 8.6.
                                currentFrequency = (startFrequency <= endFrequency)
                                        ? Math.min(endFrequency, currentFrequency + stepSize)
                                        : Math.max(endFrequency, currentFrequency - stepSize);

                                updateFrequency();

                                VolumeSettings.log("in_main_activty", "currFreq " + currentFrequency);
                            } catch (Exception e) {
                                VolumeSettings.log("in_main_activty", "exception " + e);
                            }

                        } else if (sweepReverse) {

                            // Back pass of a rising sweep: it steps down until the truncated value
                            // reaches startFrequency, then flips to forward and steps up once.
                            if (startFrequency <= endFrequency) {
                                if ((int) currentFrequency <= startFrequency) {
                                    sweepReverse = false;
                                    currentFrequency = (float) Math.min(endFrequency, currentFrequency + stepSize);

                                } else {
                                    currentFrequency = (float) Math.min(endFrequency, currentFrequency - stepSize);
                                }

                                updateFrequency();

                            } else if (startFrequency >= endFrequency) {
                                if (currentFrequency == startFrequency) {
                                    sweepReverse = false;
                                    currentFrequency = (float) Math.min(startFrequency, currentFrequency - stepSize);
                                } else {
                                    currentFrequency = (float) Math.min(startFrequency, currentFrequency + stepSize);
                                }

                                updateFrequency();
                            }
                        }
                    } else {
                        // At the end point with repeat on, the sweep turns round and takes one
                        // step back, e.g. 10 becomes 12.9 for the loop card. With repeat off, the
                        // task does nothing and the tone holds at endFrequency.
                        if (currentFrequency == endFrequency && sweepRepeat) {
                            sweepReverse = true;
                            currentFrequency = (startFrequency <= endFrequency)
                                    ? Math.min(endFrequency, currentFrequency - stepSize)
                                    : Math.max(endFrequency, currentFrequency + stepSize);

                            updateFrequency();
                        }
                    }

                } catch (Exception e) {
                    VolumeSettings.log("in_main_activity", "exception_main " + e);
                }
            }
        }, 0, 100);
    }

    /**
     * Posts to the UI thread because it is called from the countdown Timer thread and stopTone
     * changes views. It clears the service's remaining seconds, cancels the polling timer, stops
     * the tone and ends the service's sleep timer. Does nothing when no sleep timer is set.
     */
    public void stopUpdateTimer() {
        if (timerMinutes != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VolumeSettings.log("timer_update_single", "stopUpdateTimer ");
                        Sound_Player_Service.remainingSeconds = 0;
                        if (updateTimer != null) {
                            updateTimer.cancel();
                        }
                        stopTone();
                        Sound_Player_Service.stopSleepTimer();
                    } catch (Exception e) {
                        VolumeSettings.log("timer_update_single", "catch_stop_timer " + e);
                    }
                }
            });
        }
    }

    public void stopPlaybackService() {
        stopService(new Intent(this, Sound_Player_Service.class));
    }

    /**
     * Same countdown clean-up as stopUpdateTimer, but run directly, without stopping the tone and
     * regardless of timerMinutes; onPause and onDestroy call stopTone themselves next to it.
     */
    public void stopCountdown() {
        Sound_Player_Service.remainingSeconds = 0;
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        Sound_Player_Service.stopSleepTimer();
    }

    /**
     * Full stop: cancels the sweep, mutes and stops both players, resets the play icon and the
     * playing and loop flags, then hides the indicators and the playing bar. It changes views, so
     * the countdown timer reaches it through runOnUiThread.
     */
    public void stopTone() {

        if (sweepTimer != null)
            sweepTimer.cancel();
        tonePlayer.setVolume(0);
        mixTonePlayer.setVolume(0);
        tonePlayer.stop();
        mixTonePlayer.stop();

        playButton.setImageResource(R.drawable.play_arrow);
        playing = false;
        loopEnabled = false;

        hideFrequencyIndicators();
        playingLayout.setVisibility(View.GONE);

    }

    /**
     * Pushes currentFrequency to tonePlayer for each sweep step, resetting the offset to 0 every
     * time.
     */
    public void updateFrequency() {
        tonePlayer.setFrequency(currentFrequency);
        tonePlayer.setOffset(0);
    }

    public void showPauseIcon() {
        playButton.setImageResource(R.drawable.pause);
        playing = true;
    }

    /**
     * Records the press time on the uptime clock, then silences and stops both players before
     * finishing; onDestroy then does the full stop.
     */
    @Override
    public void onBackPressed() {
        backPressedAt = SystemClock.uptimeMillis();

        tonePlayer.setVolume(0);
        mixTonePlayer.setVolume(0);
        tonePlayer.stop();
        mixTonePlayer.stop();
        playing = false;

        super.onBackPressed();
        finish();
    }

    /**
     * Shared handler for all thirteen cards. Before the card's own case runs, it shows the playing
     * bar, starts a sleep timer unless the service is already counting, clears every indicator and
     * checks the volume.
     */
    @Override
    public void onClick(View v) {

        int clickedId = v.getId();

        playingLayout.setVisibility(View.VISIBLE);

        // While the service reports playing, a new card keeps the existing countdown rather than
        // starting another.
        if (!Sound_Player_Service.isPlaying) {
            startSleepTimer();
        }
        hideFrequencyIndicators();
        showVolumeWarning();

        switch (clickedId) {
            // Single-tone cards stop any sweep, mute the mix player and retune tonePlayer in
            // place. start() is called only when nothing is playing, so switching cards changes
            // the pitch without restarting the player.
            case R.id.cv_freq_20:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                mixTonePlayer.setVolume(0);
                loopEnabled = false;
                imgFreq20.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(20);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();

                break;

            case R.id.cv_freq_30:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                mixTonePlayer.setVolume(0);
                loopEnabled = false;
                imgFreq30.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(30);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();
                break;

            case R.id.cv_freq_40:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                mixTonePlayer.setVolume(0);
                loopEnabled = false;
                imgFreq40.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(40);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();
                break;

            case R.id.cv_freq_50:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                mixTonePlayer.setVolume(0);
                loopEnabled = false;
                imgFreq50.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(50);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();
                break;

            case R.id.cv_freq_60:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                mixTonePlayer.setVolume(0);
                loopEnabled = false;
                imgFreq60.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(60);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();
                break;

            case R.id.cv_freq_70:
                mixTonePlayer.setVolume(0);
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreq70.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(70);
                tonePlayer.setOffset(0);
                if (!playing) {
                    tonePlayer.start();
                }
                tonePlayer.setVolume(100);
                showPauseIcon();
                break;

            // Mix cards play 55 Hz on tonePlayer against 57, 58, 59, 60, 61 or 62 Hz on
            // mixTonePlayer, so the two sines differ by 2 to 7 Hz. Unlike tonePlayer, the mix
            // player is started on every press.
            case R.id.cv_freq_mix_1:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix1.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(57);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            case R.id.cv_freq_mix_2:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix2.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(58);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            case R.id.cv_freq_mix_3:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix3.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(59);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            case R.id.cv_freq_mix_4:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix4.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(60);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            case R.id.cv_freq_mix_5:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix5.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(61);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            case R.id.cv_freq_mix_6:
                if (sweepTimer != null)
                    sweepTimer.cancel();
                loopEnabled = false;
                imgFreqMix6.setVisibility(View.VISIBLE);

                tonePlayer.setFrequency(55);
                mixTonePlayer.setFrequency(62);
                if (!playing) {
                    tonePlayer.start();
                }
                mixTonePlayer.start();
                tonePlayer.setVolume(100);
                mixTonePlayer.setVolume(100);
                showPauseIcon();
                break;
            // The loop card mutes the mix player and starts the 300 to 10 Hz, 10-second sweep only
            // if it is not already looping, so repeated presses leave the running sweep alone.
            // startSweep starts tonePlayer itself.
            case R.id.cv_loop:
                mixTonePlayer.setVolume(0);
                imgLoop.setVisibility(View.VISIBLE);
                if (!loopEnabled) {
                    if (sweepTimer != null)
                        sweepTimer.cancel();
                    loopEnabled = true;
                    startSweep(300, 10, 10);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the screen: loads the banner ad, colours the status bar, sets up the toolbar, looks
     * up every card and indicator, creates two sine controllers and reads the background-play and
     * timer preferences. Views and players must exist before any click arrives, since onClick,
     * stopTone and onPause use them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bass_subwoofer_test);

        AdHelper adHelper = new AdHelper(this);
        adHelper.initialize(this);
        RelativeLayout adLayout = findViewById(R.id.banner);
        adHelper.loadBanner(adLayout, this);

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

        adPrefs = getSharedPreferences("pref_ads", MODE_PRIVATE);

        toolbar = findViewById(R.id.toolbar);


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        warningMessage = this.getResources().getString(R.string.device_volume_message);


        cardLoop = findViewById(R.id.cv_loop);
        cardFreq70 = findViewById(R.id.cv_freq_70);
        cardFreq60 = findViewById(R.id.cv_freq_60);
        cardFreq50 = findViewById(R.id.cv_freq_50);
        cardFreq40 = findViewById(R.id.cv_freq_40);
        cardFreq30 = findViewById(R.id.cv_freq_30);
        cardFreq20 = findViewById(R.id.cv_freq_20);

        cardFreqMix1 = findViewById(R.id.cv_freq_mix_1);
        cardFreqMix2 = findViewById(R.id.cv_freq_mix_2);
        cardFreqMix3 = findViewById(R.id.cv_freq_mix_3);
        cardFreqMix4 = findViewById(R.id.cv_freq_mix_4);
        cardFreqMix5 = findViewById(R.id.cv_freq_mix_5);
        cardFreqMix6 = findViewById(R.id.cv_freq_mix_6);

        imgLoop = findViewById(R.id.iv_loop);
        imgFreq70 = findViewById(R.id.iv_freq_70);
        imgFreq60 = findViewById(R.id.iv_freq_60);
        imgFreq50 = findViewById(R.id.iv_freq_50);
        imgFreq40 = findViewById(R.id.iv_freq_40);
        imgFreq30 = findViewById(R.id.iv_freq_30);
        imgFreq20 = findViewById(R.id.iv_freq_20);

        imgFreqMix1 = findViewById(R.id.iv_freq_mix_1);
        imgFreqMix2 = findViewById(R.id.iv_freq_mix_2);
        imgFreqMix3 = findViewById(R.id.iv_freq_mix_3);
        imgFreqMix4 = findViewById(R.id.iv_freq_mix_4);
        imgFreqMix5 = findViewById(R.id.iv_freq_mix_5);
        imgFreqMix6 = findViewById(R.id.iv_freq_mix_6);

        playButton = findViewById(R.id.btn_play_bass);
        playingLayout = findViewById(R.id.ll_view_playing);

        tonePlayer = new BeatToneController();
        tonePlayer.setWaveform(WaveShape.SINE);
        mixTonePlayer = new BeatToneController();
        mixTonePlayer.setWaveform(WaveShape.SINE);
        // The sweep timer starts non-null; the first sweep cancels it and replaces it.
        sweepTimer = new Timer();

        volumePrefs = getSharedPreferences("volume_level", MODE_PRIVATE);
        volumeEditor = volumePrefs.edit();

        // Background play defaults to on; the timer defaults to 0, meaning no sleep timer.
        bgPlayEnabled = volumePrefs.getBoolean("is_bg_play_enabled", true);
        timerMinutes = volumePrefs.getInt("timer_value", 0);

        cardLoop.setOnClickListener(this);
        cardFreq70.setOnClickListener(this);
        cardFreq60.setOnClickListener(this);
        cardFreq50.setOnClickListener(this);
        cardFreq40.setOnClickListener(this);
        cardFreq30.setOnClickListener(this);
        cardFreq20.setOnClickListener(this);

        cardFreqMix1.setOnClickListener(this);
        cardFreqMix2.setOnClickListener(this);
        cardFreqMix3.setOnClickListener(this);
        cardFreqMix4.setOnClickListener(this);
        cardFreqMix5.setOnClickListener(this);
        cardFreqMix6.setOnClickListener(this);

        // The play button only stops: when playing it ends the countdown and the tone, and when
        // idle it does nothing, since tones start from the cards.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stopUpdateTimer();
                    stopTone();
                }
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
        // The service, the countdown and the tones are stopped so none keeps running after the
        // activity is gone.
        stopPlaybackService();
        stopCountdown();
        stopTone();
        super.onDestroy();
    }

    /**
     * Home acts as back and privacy opens the policy screen. Rate and share go ahead only when a
     * network is available; otherwise a toast is shown instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.privacy:
                startActivity(new Intent(this.getApplicationContext(), Privacy_Policy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            case R.id.rate:
                if (isNetworkAvailable()) {
                    // The store page address is built from the app's own package name.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                    return true;
                }
                Toast toast = Toast.makeText(this.getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return true;
            case R.id.share:
                if (isNetworkAvailable()) {
                    String shareMessage = "Hi! I'm using a Frequency Sound Generator Application. Check it out:http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                    return true;
                }
                Toast toast2 = Toast.makeText(this.getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Playing with background play on hands the tone to the service as a foreground task and keeps
     * the players running. Otherwise the tone and the countdown are stopped so nothing sounds off
     * screen.
     */
    @Override
    public void onPause() {
        if (playing && bgPlayEnabled) {
            stoppedForBackground = true;
            Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
            serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            serviceIntent.putExtra("from_activity", sourceId);
            startService(serviceIntent);
        } else {
            stopTone();
            stopCountdown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Stops the foreground service once the activity returns after being backgrounded
            // while playing; any exception from that call is ignored.
            if (stoppedForBackground) {
                stopPlaybackService();
            }
        } catch (Exception e) {
        }

        super.onResume();
    }
}
