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
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;

import ads.AdManager;

/**
 * Keypad screen with sixteen cards, each playing one DTMF tone through a single ToneGenerator on
 * stream 3 (STREAM_MUSIC).
 */
public class DTMF_Tones_Activity extends AppCompatActivity implements View.OnClickListener {

    public int currentVolume;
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
     * Length of each tone in milliseconds, passed to every startTone call. A new key press starts
     * its own tone.
     */
    public int toneDuration = 200;
    public SharedPreferences preferences;
    public long backPressedTime = 0;
    public String volumeMessage;

    /**
     * Warns only when the music stream index is exactly 0, because a tone played at index 0 is
     * silent. Any non-zero level shows nothing.
     */
    public void showVolumeWarning() {
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (this.currentVolume == 0) {
            String st = "" + this.volumeMessage;
            // Duration 1 is Toast.LENGTH_LONG and gravity 17 is Gravity.CENTER, so the warning
            // stays longer and sits mid-screen.
            Toast toast = Toast.makeText(getApplicationContext(), "" + st, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * A network that is still connecting counts as available. A null active network means offline.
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
        // Stops a tone still sounding from the last key so it does not keep playing after the
        // screen closes.
        this.toneGenerator.stopTone();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int tVisibleIndex;
        ToneGenerator toneGenerator = this.toneGenerator;
        ToneGenerator toneGenerator2 = toneGenerator;

        int id = v.getId();
        // Runs before the id is matched, so any click reaching this listener can raise the
        // warning, even one that plays nothing.
        showVolumeWarning();
        // Each key plays its matching ToneGenerator DTMF tone
        switch (id) {
            // Letter keys map to tones 12 to 15 (DTMF A to D) and return straight away. Digits
            // fall through to a shared startTone below.
            case com.example.demo.tones.generator.tools.R.id.cv_alphabet_a:
                toneGenerator2.startTone(12, this.toneDuration);
                return;
            case com.example.demo.tones.generator.tools.R.id.cv_alphabet_b:
                toneGenerator2.startTone(13, this.toneDuration);
                return;
            case com.example.demo.tones.generator.tools.R.id.cv_alphabet_c:
                toneGenerator2.startTone(14, this.toneDuration);
                return;
            case com.example.demo.tones.generator.tools.R.id.cv_alphabet_d:
                toneGenerator2.startTone(15, this.toneDuration);
                return;
            case com.example.demo.tones.generator.tools.R.id.cv_asterick:
                // Asterisk is tone 10 (DTMF star). Hash is 11 (DTMF pound).
                toneGenerator2.startTone(10, this.toneDuration);
                return;
            case com.example.demo.tones.generator.tools.R.id.cv_eight:
                tVisibleIndex = 8;
                break;
            case com.example.demo.tones.generator.tools.R.id.cv_five:
                tVisibleIndex = 5;
                break;
            case com.example.demo.tones.generator.tools.R.id.cv_four:
                tVisibleIndex = 4;
                break;
            // Ids not matched above are tried in two more switches. An id matching none of them
            // returns without playing a tone.
            default:
                switch (id) {
                    case com.example.demo.tones.generator.tools.R.id.cv_hashtag:
                        tVisibleIndex = 11;
                        break;
                    case com.example.demo.tones.generator.tools.R.id.cv_nine:
                        tVisibleIndex = 9;
                        break;
                    case com.example.demo.tones.generator.tools.R.id.cv_one:
                        tVisibleIndex = 1;
                        break;
                    case com.example.demo.tones.generator.tools.R.id.cv_zero:
                        // Digit keys use the digit itself as the tone value, so 0 to 9 map to DTMF
                        // 0 to 9.
                        tVisibleIndex = 0;
                        break;
                    default:
                        switch (id) {
                            case com.example.demo.tones.generator.tools.R.id.cv_seven:
                                tVisibleIndex = 7;
                                break;
                            case com.example.demo.tones.generator.tools.R.id.cv_six:
                                tVisibleIndex = 6;
                                break;
                            case com.example.demo.tones.generator.tools.R.id.cv_three:
                                tVisibleIndex = 3;
                                break;
                            case com.example.demo.tones.generator.tools.R.id.cv_two:
                                tVisibleIndex = 2;
                                break;
                            default:
                                return;
                        }
                }
                // Plays digits matched in the nested switches.
                toneGenerator2.startTone(tVisibleIndex, this.toneDuration);
                return;
        }
        // Plays the digits 4, 5 and 8 matched in the outer switch.
        toneGenerator2.startTone(tVisibleIndex, this.toneDuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.demo.tones.generator.tools.R.layout.activity_dtmf_tones_activiy);

        AdManager adManager = new AdManager(this);
        adManager.initAds(this);
        adManager.showBanner((RelativeLayout) findViewById(com.example.demo.tones.generator.tools.R.id.banner), this);


        Window window = getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
        // FLAG_TRANSLUCENT_STATUS. The first must be set and the second cleared for
        // setStatusBarColor to take effect.
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(getResources().getColor(com.example.demo.tones.generator.tools.R.color.start_color2));
        this.toolbar = (Toolbar) findViewById(com.example.demo.tones.generator.tools.R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(com.example.demo.tones.generator.tools.R.drawable.back_arrow);
        this.toolbar.setOverflowIcon(getDrawable(com.example.demo.tones.generator.tools.R.drawable.more));
        this.preferences = getSharedPreferences("pref_ads", MODE_PRIVATE);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.volumeMessage = getResources().getString(com.example.demo.tones.generator.tools.R.string.device_volume_message);
        this.cardOne = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_one);
        this.cardTwo = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_two);
        this.cardThree = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_three);
        this.cardAlphabetA = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_alphabet_a);
        this.cardFour = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_four);
        this.cardFive = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_five);
        this.cardSix = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_six);
        this.cardAlphabetB = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_alphabet_b);
        this.cardSeven = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_seven);
        this.cardEight = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_eight);
        this.cardNine = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_nine);
        this.cardAlphabetC = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_alphabet_c);
        this.cardAsterisk = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_asterick);
        this.cardZero = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_zero);
        this.cardHashtag = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_hashtag);
        this.cardAlphabetD = (CardView) findViewById(com.example.demo.tones.generator.tools.R.id.cv_alphabet_d);
        this.audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Full volume within the music stream, so the tones follow the stream's level as it is at
        // each key press.
        this.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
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
        this.toneGenerator.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.example.demo.tones.generator.tools.R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent i;
        // 16908332 is android.R.id.home, the toolbar back arrow, which is handled like the back
        // key.
        if (id != 16908332) {
            if (id != com.example.demo.tones.generator.tools.R.id.privacy) {
                StringBuilder sb;
                if (id != com.example.demo.tones.generator.tools.R.id.rate) {
                    if (id != com.example.demo.tones.generator.tools.R.id.share) {
                        return super.onOptionsItemSelected(item);
                    } else if (isNetworkAvailable()) {
                        // Share and rate are blocked offline. The toast still returns true, so the
                        // item counts as handled.
                        i = new Intent("android.intent.action.SEND");
                        i.setType("text/plain");
                        sb = new StringBuilder();
                        sb.append("Hi! I'm using a Frequency Sound Generator Application. Check it out:");
                        sb.append("http://play.google.com/store/apps/details?id=");
                        sb.append(getApplicationContext().getPackageName());
                        i.putExtra("android.intent.extra.TEXT", sb.toString());
                        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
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
                    i = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, so the store page opens in its own
                    // task.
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
                // Privacy policy opens without a network check.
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
