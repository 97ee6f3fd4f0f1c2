/*
 * Turns taps on sixteen keypad cards into short DTMF tones. onCreate builds the toolbar, loads the
 * volume warning text, creates one ToneGenerator on the music stream and registers the activity as
 * click listener on every card. onClick then maps the tapped view's id to a ToneGenerator tone and
 * plays it for toneDuration milliseconds, after warning if the music stream is muted. The single
 * generator is shared by all keys, stopped on back and released in onDestroy, so taps are only
 * served between onCreate and onDestroy. The options menu offers back, privacy policy, store
 * rating and sharing, the last two only while a network is up.
 */
package com.example.demo.tones.generator.tools.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.R;

import ads.AdManager;

/**
 * Keypad screen with sixteen cards, each playing one DTMF tone through a single ToneGenerator on
 * STREAM_MUSIC.
 */
public class DTMF_Tones_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Music-stream level as read by the last showVolumeWarning call; zero means the stream is
     * muted.
     */
    public int currentVolume;
    /**
     * Sole tone source for all sixteen keys, created in onCreate and released in onDestroy, so it
     * is only usable between those two calls.
     */
    public ToneGenerator toneGenerator;
    public AudioManager audioService;
    public AudioManager audioManager;
    public Toolbar toolbar;
    public CardView cardOne;
    public CardView cardTwo;
    public CardView cardThree;
    public CardView cardAlphabetA;
    public CardView cardFour;
    public CardView cardFive;
    public CardView cardSix;
    public CardView cardAlphabetB;
    public CardView cardSeven;
    public CardView cardEight;
    public CardView cardNine;
    public CardView cardAlphabetC;
    public CardView cardAsterisk;
    public CardView cardZero;
    public CardView cardHashtag;
    public CardView cardAlphabetD;
    /**
     * Length of each tone in milliseconds, passed to every startTone call, so each tap gives a 200
     * ms beep.
     */
    public int toneDuration = 200;
    public SharedPreferences preferences;
    /**
     * Uptime in milliseconds of the last back press, taken from SystemClock.uptimeMillis, which
     * does not count deep sleep; stays 0 until back is first pressed.
     */
    public long backPressedTime = 0;
    /**
     * Warning text loaded from resources in onCreate and shown when the music stream is at zero.
     */
    public String volumeMessage;

    /**
     * Called at the start of every key tap and reads the live music-stream level instead of a
     * cached one, so raising the volume between taps stops the warning at once.
     */
    public void showVolumeWarning() {
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (this.currentVolume == 0) {
            String st = "" + this.volumeMessage;
            // The warning stays longer and sits mid-screen.
            Toast toast = Toast.makeText(getApplicationContext(), "" + st, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * A missing active network counts as offline, while a network still connecting already counts
     * as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        this.backPressedTime = SystemClock.uptimeMillis();
        // Cuts off a tone still sounding from the last tap before the screen closes; the generator
        // itself is released later, in onDestroy.
        this.toneGenerator.stopTone();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int tone;

        int id = v.getId();
        // The warning check runs before the id is examined, so it happens on every tap, even one
        // that ends up playing nothing.
        showVolumeWarning();
        // Each key plays its matching ToneGenerator DTMF tone
        switch (id) {
            // Letter keys and the asterisk play their tone and return straight away. Digits and
            // the hash fall through to a shared startTone below.
            case R.id.cv_alphabet_a:
                this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_A, this.toneDuration);
                return;
            case R.id.cv_alphabet_b:
                this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_B, this.toneDuration);
                return;
            case R.id.cv_alphabet_c:
                this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_C, this.toneDuration);
                return;
            case R.id.cv_alphabet_d:
                this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_D, this.toneDuration);
                return;
            case R.id.cv_asterick:
                this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, this.toneDuration);
                return;
            // The digit literals work because ToneGenerator.TONE_DTMF_0 to TONE_DTMF_9 have the
            // values 0 to 9; for example the eight card sets tone to 8, which is TONE_DTMF_8, and
            // breaks to the startTone at the end of the method.
            case R.id.cv_eight:
                tone = 8;
                break;
            case R.id.cv_five:
                tone = 5;
                break;
            case R.id.cv_four:
                tone = 4;
                break;
            // Ids not matched above go on to two more switches; a match there sets tone and plays
            // it at the inner startTone, while an id matching none returns without sound and
            // leaves tone unassigned.
            default:
                switch (id) {
                    case R.id.cv_hashtag:
                        // The hash key uses the named pound-sign constant rather than a literal
                        // like the digits.
                        tone = ToneGenerator.TONE_DTMF_P;
                        break;
                    case R.id.cv_nine:
                        tone = 9;
                        break;
                    case R.id.cv_one:
                        tone = 1;
                        break;
                    case R.id.cv_zero:
                        tone = 0;
                        break;
                    default:
                        switch (id) {
                            case R.id.cv_seven:
                                tone = 7;
                                break;
                            case R.id.cv_six:
                                tone = 6;
                                break;
                            case R.id.cv_three:
                                tone = 3;
                                break;
                            case R.id.cv_two:
                                tone = 2;
                                break;
                            // The id belongs to no keypad card, so nothing is played.
                            default:
                                return;
                        }
                }
                // Reached by the hash, nine, one, zero, seven, six, three and two keys.
                this.toneGenerator.startTone(tone, this.toneDuration);
                return;
        }
        // Reached only by the eight, five and four keys, the cases that break out of the outer
        // switch.
        this.toneGenerator.startTone(tone, this.toneDuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the banner, the toolbar and all sixteen card ids, because every
        // findViewById result below is used without a null check.
        setContentView(R.layout.activity_dtmf_tones_activiy);

        // Ads are set up against the layout just inflated, since the banner view is looked up by
        // id in it.
        AdManager adManager = new AdManager(this);
        adManager.initAds(this);
        adManager.showBanner(findViewById(R.id.banner), this);


        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.start_color2));
        this.toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as action bar routes the menu and the up arrow through
        // onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The home icon is hidden but the up arrow is shown with a custom drawable; its taps
        // arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        this.toolbar.setOverflowIcon(getDrawable(R.drawable.more));
        this.preferences = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // Used by showVolumeWarning on every tap to read the music-stream level.
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.volumeMessage = getResources().getString(R.string.device_volume_message);
        this.cardOne = findViewById(R.id.cv_one);
        this.cardTwo = findViewById(R.id.cv_two);
        this.cardThree = findViewById(R.id.cv_three);
        this.cardAlphabetA = findViewById(R.id.cv_alphabet_a);
        this.cardFour = findViewById(R.id.cv_four);
        this.cardFive = findViewById(R.id.cv_five);
        this.cardSix = findViewById(R.id.cv_six);
        this.cardAlphabetB = findViewById(R.id.cv_alphabet_b);
        this.cardSeven = findViewById(R.id.cv_seven);
        this.cardEight = findViewById(R.id.cv_eight);
        this.cardNine = findViewById(R.id.cv_nine);
        this.cardAlphabetC = findViewById(R.id.cv_alphabet_c);
        this.cardAsterisk = findViewById(R.id.cv_asterick);
        this.cardZero = findViewById(R.id.cv_zero);
        this.cardHashtag = findViewById(R.id.cv_hashtag);
        this.cardAlphabetD = findViewById(R.id.cv_alphabet_d);
        this.audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Full volume within the music stream, so the tones follow the stream's level as it is at
        // each key press.
        this.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        // Listeners are attached only after the generator exists, so the first tap always finds
        // it; all sixteen cards share this activity's onClick.
        this.cardOne.setOnClickListener(this);
        this.cardTwo.setOnClickListener(this);
        this.cardThree.setOnClickListener(this);
        this.cardFour.setOnClickListener(this);
        this.cardFive.setOnClickListener(this);
        this.cardSix.setOnClickListener(this);
        this.cardSeven.setOnClickListener(this);
        this.cardEight.setOnClickListener(this);
        this.cardNine.setOnClickListener(this);
        this.cardZero.setOnClickListener(this);
        this.cardAsterisk.setOnClickListener(this);
        this.cardHashtag.setOnClickListener(this);
        this.cardAlphabetA.setOnClickListener(this);
        this.cardAlphabetB.setOnClickListener(this);
        this.cardAlphabetC.setOnClickListener(this);
        this.cardAlphabetD.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Frees the generator's audio resources, after which it must receive no further startTone
        // calls.
        this.toneGenerator.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent i;
        // The toolbar back arrow is handled like the back key.
        if (id != android.R.id.home) {
            // Items are tested by exclusion: home, then privacy, then rate, then share; anything
            // else goes to the superclass.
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
                        // When offline, share and rate only show a centred toast, but still return
                        // true, so the menu tap counts as handled.
                        Toast toast2 = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                        return true;
                    }
                } else if (isNetworkAvailable()) {
                    // Rate opens the store page for this app's package with a view intent.
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The store page opens in its own task.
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
                // The privacy page opens without any network check.
                i = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            }
        }
        onBackPressed();
        return true;
    }
}
