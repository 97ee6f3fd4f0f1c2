/*
 * Presents six tappable sound-effect categories, each cycling through seven bundled clips, plus
 * buttons to replay the last clip and to copy it into a folder under the public Downloads
 * directory. onCreate loads all 42 clips into one SoundPool and then wires the row listeners. Each
 * category tap stops the previous stream, plays that category's next variant and records three
 * pieces of shared state: the raw resource id that saving copies, the pool sound id that replay
 * uses, and the stream id that every stop call uses. Saving goes through EasyPermissions, and a
 * grant that arrives later resumes the save through onPermissionsGranted. On pause, a clip still
 * marked as playing with background play allowed is left running and Sound_Player_Service is
 * started; onResume and onDestroy stop that service.
 */
package com.example.demo.tones.generator.tools.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.common.Privacy_Policy_activity;
import com.example.demo.tones.generator.tools.service.Sound_Player_Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SFX_Generator_Activity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * True from a category or replay tap until stopCurrentSound, onBackPressed, onPause or
     * onResume clears it. Nothing here clears it when a clip ends by itself, so onPause reads it
     * as "a clip was started since the last stop".
     */
    public boolean isPlaying;
    /**
     * Rows looked up in onCreate: six start a category, replayLayout plays the last clip again and
     * saveLayout writes it to storage.
     */
    public LinearLayout coinLayout;
    public LinearLayout laserLayout;
    public LinearLayout explosionLayout;
    public LinearLayout jumpLayout;
    public LinearLayout replayLayout;
    public LinearLayout saveLayout;
    public LinearLayout defeatLayout;
    public LinearLayout oneUpLayout;
    /**
     * Category flags: resetPlayingFlags clears all six before a row sets its own, so after any
     * category tap exactly one is true; replay leaves them as they were.
     */
    public boolean coinPlaying;
    public boolean laserPlaying;
    public boolean explosionPlaying;
    public boolean jumpPlaying;
    public boolean defeatPlaying;
    public boolean oneUpPlaying;
    /**
     * Used by checkVolume to read the STREAM_MUSIC level, the same stream type the pool plays on.
     */
    public AudioManager audioManager;
    public int currentVolume;
    /**
     * Toast text for a muted device, loaded from resources in onCreate.
     */
    public String volumeMessage;
    public SharedPreferences.Editor volumePrefsEditor;
    /**
     * Holds the "volume_level" preferences, of which onCreate reads only is_bg_play_enabled.
     */
    public SharedPreferences volumePrefs;
    /**
     * Read once in onCreate. When false, onPause always stops the stream instead of starting the
     * service.
     */
    public boolean backgroundPlayEnabled;
    /**
     * Passed as both left and right volume to every play call; the int 1 widens to 1.0f, full
     * volume relative to the stream.
     */
    public int playVolume = 1;
    /**
     * Created in onCreate and released in both onBackPressed and onDestroy; every sound id and
     * stream id in this class belongs to this one pool.
     */
    public SoundPool soundPool;
    public SharedPreferences adsPrefs;
    /**
     * Pool sound id of the clip a category row last played, -1 until then; replay plays it again.
     */
    public int lastSoundId = -1;
    public Toolbar toolbar;
    /**
     * Pool sound ids returned by loadSoundEffects, seven per category; each row's switch picks one
     * by that category's index. Loading is asynchronous, so a tap that comes before a clip is
     * ready gets no sound from play.
     */
    public int coinSound1Id;
    public int coinSound2Id;
    public int coinSound3Id;
    public int coinSound4Id;
    public int coinSound5Id;
    public int coinSound6Id;
    public int coinSound7Id;
    public int laserSound1Id;
    public int laserSound2Id;
    public int laserSound3Id;
    public int laserSound4Id;
    public int laserSound5Id;
    public int laserSound6Id;
    public int laserSound7Id;
    public int explosionSound1Id;
    public int explosionSound2Id;
    public int explosionSound3Id;
    public int explosionSound4Id;
    public int explosionSound5Id;
    public int explosionSound6Id;
    public int explosionSound7Id;
    public int jumpSound1Id;
    public int jumpSound2Id;
    public int jumpSound3Id;
    public int jumpSound4Id;
    public int jumpSound5Id;
    public int jumpSound6Id;
    public int jumpSound7Id;
    public int oneUpSound1Id;
    public int oneUpSound2Id;
    public int oneUpSound3Id;
    public int oneUpSound4Id;
    public int oneUpSound5Id;
    public int oneUpSound6Id;
    public int oneUpSound7Id;
    public int defeatSound1Id;
    public int defeatSound2Id;
    public int defeatSound3Id;
    public int defeatSound4Id;
    public int defeatSound5Id;
    public int defeatSound6Id;
    public int defeatSound7Id;
    public long backPressedTime = 0L;
    /**
     * Set when onPause starts Sound_Player_Service; onResume checks it to stop that service. It is
     * not cleared in this class, so each later resume repeats the stop request.
     */
    public boolean serviceStarted;
    /**
     * Sent to the service under the "from_activity" extra when onPause leaves a clip running.
     */
    public int fromActivityCode = 8;
    /**
     * Next variant per category, kept in 0..6 by the wrap after each play: a value of 6 plays the
     * seventh clip and returns to 0, any other value plays and adds one.
     */
    public int coinIndex = 0;
    public int defeatIndex = 0;
    public int explosionIndex = 0;
    public int jumpIndex = 0;
    public int laserIndex = 0;
    public int oneUpIndex = 0;
    /**
     * Raw resource id of the clip a category row last played, -1 until then. The save button
     * returns early on -1 and saveCurrentSound copies this resource; replay does not change it.
     */
    public int currentSoundResId = -1;
    /**
     * Stream id returned by the latest play call, -1 before any; every stop call uses it. A failed
     * play returns 0 rather than -1.
     */
    public int currentStreamId = -1;
    /**
     * Filled from resources each time buildWavFilePath runs.
     */
    public String appFolderName;
    /**
     * Request code that ties the save permission request to its results; onPermissionsGranted and
     * onPermissionsDenied act only on this value (100).
     */
    public int permissionRequestCode = 100;

    /**
     * Shows a centered warning when the music stream is at 0, but the tap still goes on to play;
     * any nonzero level shows nothing.
     */
    public void checkVolume() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), volumeMessage + "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Copies a raw resource to outputPath in chunks of up to 1024 bytes. The success toasts run
     * only if copying and both closes finish without an exception; any failure is printed and the
     * user sees no message. An existing file at outputPath is overwritten, since FileOutputStream
     * opens it without append.
     */
    public final void saveRawResourceToFile(int resourceId, String outputPath) {
        try {
            InputStream inputStream = getResources().openRawResource(resourceId);
            FileOutputStream outputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                // read returns -1 at end of stream; a count of 0 also ends the loop.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            outputStream.close();
            // Two toasts are shown in turn, the second one centered.
            Toast.makeText(this, "File Downloaded in App Folder", Toast.LENGTH_SHORT).show();
            Toast toast = Toast.makeText(getApplicationContext(), "File downloaded in app folder", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Writes the clip a category row last played to a new timestamped file; at time 123456 the
     * name would be SoundWav_123456.wav. Saves in different milliseconds get different names.
     * Called directly when the permission is already held, or from onPermissionsGranted after a
     * grant.
     */
    public void saveCurrentSound() {
        try {
            // No category row tapped yet: nothing to save.
            if (currentSoundResId != -1) {
                String outputPath = buildWavFilePath("SoundWav_" + System.currentTimeMillis());
                saveRawResourceToFile(currentSoundResId, outputPath);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds <public Download directory>/<app folder name>/<fileName>.wav, creating the folder
     * first when it does not exist. For fileName "SoundWav_42" the result ends in
     * "/SoundWav_42.wav".
     */
    public final String buildWavFilePath(String fileName) {
        String downloadsPath = Environment.getExternalStoragePublicDirectory("Download").getPath();
        appFolderName = getResources().getString(R.string.app_folder_name);
        File appFolder = new File(downloadsPath, appFolderName);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        return appFolder.getAbsolutePath() + "/" + fileName + ".wav";
    }

    /**
     * Reached through EasyPermissions.onRequestPermissionsResult when a request is refused. Only
     * for the save request code, and only when a permission is marked never-ask-again, it opens
     * the dialog that leads to app settings, since the system no longer shows the prompt for such
     * a permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List list) {
        if (requestCode == permissionRequestCode && EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Used by the save button; true only when every listed permission is held.
     */
    public boolean hasPermissions(String... permissions) {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * Completes a save that had to wait for a runtime grant: EasyPermissions calls this after the
     * user grants the request sent with permissionRequestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List list) {
        if (requestCode == permissionRequestCode) {
            saveCurrentSound();
        }
    }

    /**
     * False when there is no active network; otherwise reports whether it is connected or still
     * connecting. Gates the rate and share menu items.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Queues all 42 clips into the pool with load priority 1 and keeps the returned sound ids,
     * which are usable as keys at once even while decoding goes on. If an exception stops the loop
     * part-way, the ids not yet assigned keep their default of 0.
     */
    public void loadSoundEffects() {
        try {
            coinSound1Id = soundPool.load(this, R.raw.coin_sound_1, 1);
            coinSound2Id = soundPool.load(this, R.raw.coin_sound_2, 1);
            coinSound3Id = soundPool.load(this, R.raw.coin_sound_3, 1);
            coinSound4Id = soundPool.load(this, R.raw.coin_sound_4, 1);
            coinSound5Id = soundPool.load(this, R.raw.coin_sound_5, 1);
            coinSound6Id = soundPool.load(this, R.raw.coin_sound_6, 1);
            coinSound7Id = soundPool.load(this, R.raw.coin_sound_7, 1);
            laserSound1Id = soundPool.load(this, R.raw.laser_sound_1, 1);
            laserSound2Id = soundPool.load(this, R.raw.laser_sound_2, 1);
            laserSound3Id = soundPool.load(this, R.raw.laser_sound_3, 1);
            laserSound4Id = soundPool.load(this, R.raw.laser_sound_4, 1);
            laserSound5Id = soundPool.load(this, R.raw.laser_sound_5, 1);
            laserSound6Id = soundPool.load(this, R.raw.laser_sound_6, 1);
            laserSound7Id = soundPool.load(this, R.raw.laser_sound_7, 1);
            explosionSound1Id = soundPool.load(this, R.raw.explosion_sound_1, 1);
            explosionSound2Id = soundPool.load(this, R.raw.explosion_sound_2, 1);
            explosionSound3Id = soundPool.load(this, R.raw.explosion_sound_3, 1);
            explosionSound4Id = soundPool.load(this, R.raw.explosion_sound_4, 1);
            explosionSound5Id = soundPool.load(this, R.raw.explosion_sound_5, 1);
            explosionSound6Id = soundPool.load(this, R.raw.explosion_sound_6, 1);
            explosionSound7Id = soundPool.load(this, R.raw.explosion_sound_7, 1);
            jumpSound1Id = soundPool.load(this, R.raw.jump_sound_1, 1);
            jumpSound2Id = soundPool.load(this, R.raw.jump_sound_2, 1);
            jumpSound3Id = soundPool.load(this, R.raw.jump_sound_3, 1);
            jumpSound4Id = soundPool.load(this, R.raw.jump_sound_4, 1);
            jumpSound5Id = soundPool.load(this, R.raw.jump_sound_5, 1);
            jumpSound6Id = soundPool.load(this, R.raw.jump_sound_6, 1);
            jumpSound7Id = soundPool.load(this, R.raw.jump_sound_7, 1);
            oneUpSound1Id = soundPool.load(this, R.raw.oneup_sound_1, 1);
            oneUpSound2Id = soundPool.load(this, R.raw.oneup_sound_2, 1);
            oneUpSound3Id = soundPool.load(this, R.raw.oneup_sound_3, 1);
            oneUpSound4Id = soundPool.load(this, R.raw.oneup_sound_4, 1);
            oneUpSound5Id = soundPool.load(this, R.raw.oneup_sound_5, 1);
            oneUpSound6Id = soundPool.load(this, R.raw.oneup_sound_6, 1);
            oneUpSound7Id = soundPool.load(this, R.raw.oneup_sound_7, 1);
            defeatSound1Id = soundPool.load(this, R.raw.defeat_sound_1, 1);
            defeatSound2Id = soundPool.load(this, R.raw.defeat_sound_2, 1);
            defeatSound3Id = soundPool.load(this, R.raw.defeat_sound_3, 1);
            defeatSound4Id = soundPool.load(this, R.raw.defeat_sound_4, 1);
            defeatSound5Id = soundPool.load(this, R.raw.defeat_sound_5, 1);
            defeatSound6Id = soundPool.load(this, R.raw.defeat_sound_6, 1);
            defeatSound7Id = soundPool.load(this, R.raw.defeat_sound_7, 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks EasyPermissions to request the permissions, showing the given rationale text first when
     * a rationale is due. The answer comes back through onRequestPermissionsResult.
     */
    public void requestPermissionsWithRationale(int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(this, "This needs permission to access", requestCode, permissions);
    }

    /**
     * Called by each category row before it sets its own flag.
     */
    public void resetPlayingFlags() {
        coinPlaying = false;
        oneUpPlaying = false;
        laserPlaying = false;
        jumpPlaying = false;
        explosionPlaying = false;
        defeatPlaying = false;
    }

    public void prepareForPlayback() {
    }

    /**
     * Stops Sound_Player_Service by class; onResume calls it after onPause started the service,
     * and onDestroy calls it every time.
     */
    public void stopPlayerService() {
        Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
        stopService(serviceIntent);
    }

    /**
     * Stops the stream a category or replay tap started and clears isPlaying; with no stream yet
     * (-1), isPlaying is left as it is. Pool errors are swallowed, so a tap still goes on to play.
     */
    public void stopCurrentSound() {
        try {
            Log.e("in_sfx_module", "current_sound_id_when_stopped  " + currentStreamId);
            if (currentStreamId != -1) {
                soundPool.stop(currentStreamId);
                isPlaying = false;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops the current stream and releases the pool before leaving; the toolbar's up button
     * routes here too. After release the pool can play nothing, and onDestroy releases it again.
     */
    @Override
    public void onBackPressed() {
        backPressedTime = SystemClock.uptimeMillis();
        // Cleared first so the onPause that follows stops the stream and does not start the
        // service.
        isPlaying = false;
        soundPool.stop(currentStreamId);
        soundPool.release();
        super.onBackPressed();
        finish();
    }

    /**
     * Sets up the status bar and toolbar, looks up the rows, reads the background-play setting,
     * then creates the pool and loads every clip before any listener is attached, so the sound ids
     * exist before the first tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfx_generator);
        Window window = getWindow();
        // The status bar colour is applied only when the window draws system bar backgrounds and
        // is not translucent, hence both flag changes before setStatusBarColor.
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
        adsPrefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        coinLayout = findViewById(R.id.lin_coin);
        laserLayout = findViewById(R.id.lin_laser);
        explosionLayout = findViewById(R.id.lin_explosion);
        jumpLayout = findViewById(R.id.lin_jump);
        oneUpLayout = findViewById(R.id.lin_1up);
        defeatLayout = findViewById(R.id.lin_defeat);
        replayLayout = findViewById(R.id.lin_replay);
        saveLayout = findViewById(R.id.lin_save);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeMessage = getResources().getString(R.string.device_volume_message);
        volumePrefs = getSharedPreferences("volume_level", MODE_PRIVATE);
        volumePrefsEditor = volumePrefs.edit();
        // A missing key counts as background play on.
        backgroundPlayEnabled = volumePrefs.getBoolean("is_bg_play_enabled", true);
        // Up to 16 simultaneous streams on stream type 3, which is AudioManager.STREAM_MUSIC, the
        // stream checkVolume reads.
        soundPool = new SoundPool(16, 3, 100);
        loadSoundEffects();

        // Every category row runs the same order: warn if muted, stop the previous stream so clips
        // do not overlap, mark playing, reset the category flags and set its own, then play the
        // category's next variant and advance its index.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                coinPlaying = true;
                try {
                    // Picks the variant by coinIndex. The default branch runs only if the public
                    // field holds a value outside 0..6, and it falls back to the first clip.
                    switch (coinIndex) {
                        case 0:
                            currentSoundResId = R.raw.coin_sound_1;
                            lastSoundId = coinSound1Id;
                            // Priority 1, loop 0 so the clip plays once, rate 1.0 for normal
                            // speed; the returned stream id is what later stop calls need.
                            currentStreamId = soundPool.play(coinSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.coin_sound_2;
                            lastSoundId = coinSound2Id;
                            currentStreamId = soundPool.play(coinSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.coin_sound_3;
                            lastSoundId = coinSound3Id;
                            currentStreamId = soundPool.play(coinSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.coin_sound_4;
                            lastSoundId = coinSound4Id;
                            currentStreamId = soundPool.play(coinSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.coin_sound_5;
                            lastSoundId = coinSound5Id;
                            currentStreamId = soundPool.play(coinSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.coin_sound_6;
                            lastSoundId = coinSound6Id;
                            currentStreamId = soundPool.play(coinSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.coin_sound_7;
                            lastSoundId = coinSound7Id;
                            currentStreamId = soundPool.play(coinSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.coin_sound_1;
                            lastSoundId = coinSound1Id;
                            currentStreamId = soundPool.play(coinSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // Wraps after the seventh clip, so taps play variants 1 to 7 and then 1 again.
                    // The advance sits inside the try, so a play that throws leaves the index
                    // where it was.
                    if (coinIndex == 6) {
                        coinIndex = 0;
                    } else {
                        coinIndex += 1;
                    }
                } catch (Exception e) {
                    Log.e("in_actiivity", "exception " + e);
                }
            }
        });

        // Same sequence as the coin row, cycling laserIndex over the seven laser clips.
        laserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                laserPlaying = true;
                try {
                    switch (laserIndex) {
                        case 0:
                            currentSoundResId = R.raw.laser_sound_1;
                            lastSoundId = laserSound1Id;
                            currentStreamId = soundPool.play(laserSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.laser_sound_2;
                            lastSoundId = laserSound2Id;
                            currentStreamId = soundPool.play(laserSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.laser_sound_3;
                            lastSoundId = laserSound3Id;
                            currentStreamId = soundPool.play(laserSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.laser_sound_4;
                            lastSoundId = laserSound4Id;
                            currentStreamId = soundPool.play(laserSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.laser_sound_5;
                            lastSoundId = laserSound5Id;
                            currentStreamId = soundPool.play(laserSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.laser_sound_6;
                            lastSoundId = laserSound6Id;
                            currentStreamId = soundPool.play(laserSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.laser_sound_7;
                            lastSoundId = laserSound7Id;
                            currentStreamId = soundPool.play(laserSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.laser_sound_1;
                            lastSoundId = laserSound1Id;
                            currentStreamId = soundPool.play(laserSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // Same wrap: after the seventh laser clip, the next tap plays the first.
                    if (laserIndex == 6) {
                        laserIndex = 0;
                    } else {
                        laserIndex += 1;
                    }
                } catch (Exception e) {
                    Log.e("in_actiivity", "exception " + e);
                }
            }
        });

        // Same sequence as the coin row for the explosion clips, except that an exception here is
        // dropped without being logged.
        explosionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                explosionPlaying = true;
                try {
                    switch (explosionIndex) {
                        case 0:
                            currentSoundResId = R.raw.explosion_sound_1;
                            lastSoundId = explosionSound1Id;
                            currentStreamId = soundPool.play(explosionSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.explosion_sound_2;
                            lastSoundId = explosionSound2Id;
                            currentStreamId = soundPool.play(explosionSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.explosion_sound_3;
                            lastSoundId = explosionSound3Id;
                            currentStreamId = soundPool.play(explosionSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.explosion_sound_4;
                            lastSoundId = explosionSound4Id;
                            currentStreamId = soundPool.play(explosionSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.explosion_sound_5;
                            lastSoundId = explosionSound5Id;
                            currentStreamId = soundPool.play(explosionSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.explosion_sound_6;
                            lastSoundId = explosionSound6Id;
                            currentStreamId = soundPool.play(explosionSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.explosion_sound_7;
                            lastSoundId = explosionSound7Id;
                            currentStreamId = soundPool.play(explosionSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.explosion_sound_1;
                            lastSoundId = explosionSound1Id;
                            currentStreamId = soundPool.play(explosionSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // After the seventh explosion clip, the index returns to 0.
                    if (explosionIndex == 6) {
                        explosionIndex = 0;
                    } else {
                        explosionIndex += 1;
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Same sequence as the coin row, cycling jumpIndex over the seven jump clips.
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                jumpPlaying = true;
                try {
                    switch (jumpIndex) {
                        case 0:
                            currentSoundResId = R.raw.jump_sound_1;
                            lastSoundId = jumpSound1Id;
                            currentStreamId = soundPool.play(jumpSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.jump_sound_2;
                            lastSoundId = jumpSound2Id;
                            currentStreamId = soundPool.play(jumpSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.jump_sound_3;
                            lastSoundId = jumpSound3Id;
                            currentStreamId = soundPool.play(jumpSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.jump_sound_4;
                            lastSoundId = jumpSound4Id;
                            currentStreamId = soundPool.play(jumpSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.jump_sound_5;
                            lastSoundId = jumpSound5Id;
                            currentStreamId = soundPool.play(jumpSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.jump_sound_6;
                            lastSoundId = jumpSound6Id;
                            currentStreamId = soundPool.play(jumpSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.jump_sound_7;
                            lastSoundId = jumpSound7Id;
                            currentStreamId = soundPool.play(jumpSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.jump_sound_1;
                            lastSoundId = jumpSound1Id;
                            currentStreamId = soundPool.play(jumpSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // After the seventh jump clip, the index returns to 0.
                    if (jumpIndex == 6) {
                        jumpIndex = 0;
                    } else {
                        jumpIndex += 1;
                    }
                } catch (Exception e) {
                    Log.e("in_actiivity", "exception " + e);
                }
            }
        });

        // Same sequence as the coin row, cycling oneUpIndex over the seven oneup clips.
        oneUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                oneUpPlaying = true;
                try {
                    switch (oneUpIndex) {
                        case 0:
                            currentSoundResId = R.raw.oneup_sound_1;
                            lastSoundId = oneUpSound1Id;
                            currentStreamId = soundPool.play(oneUpSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.oneup_sound_2;
                            lastSoundId = oneUpSound2Id;
                            currentStreamId = soundPool.play(oneUpSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.oneup_sound_3;
                            lastSoundId = oneUpSound3Id;
                            currentStreamId = soundPool.play(oneUpSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.oneup_sound_4;
                            lastSoundId = oneUpSound4Id;
                            currentStreamId = soundPool.play(oneUpSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.oneup_sound_5;
                            lastSoundId = oneUpSound5Id;
                            currentStreamId = soundPool.play(oneUpSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.oneup_sound_6;
                            lastSoundId = oneUpSound6Id;
                            currentStreamId = soundPool.play(oneUpSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.oneup_sound_7;
                            lastSoundId = oneUpSound7Id;
                            currentStreamId = soundPool.play(oneUpSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.oneup_sound_1;
                            lastSoundId = oneUpSound1Id;
                            currentStreamId = soundPool.play(oneUpSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // After the seventh oneup clip, the index returns to 0.
                    if (oneUpIndex == 6) {
                        oneUpIndex = 0;
                    } else {
                        oneUpIndex += 1;
                    }
                } catch (Exception e) {
                    Log.e("in_actiivity", "exception " + e);
                }
            }
        });

        // Same sequence as the coin row, cycling defeatIndex over the seven defeat clips.
        defeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVolume();
                stopCurrentSound();
                isPlaying = true;
                prepareForPlayback();
                resetPlayingFlags();
                defeatPlaying = true;
                try {
                    switch (defeatIndex) {
                        case 0:
                            currentSoundResId = R.raw.defeat_sound_1;
                            lastSoundId = defeatSound1Id;
                            currentStreamId = soundPool.play(defeatSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 1:
                            currentSoundResId = R.raw.defeat_sound_2;
                            lastSoundId = defeatSound2Id;
                            currentStreamId = soundPool.play(defeatSound2Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 2:
                            currentSoundResId = R.raw.defeat_sound_3;
                            lastSoundId = defeatSound3Id;
                            currentStreamId = soundPool.play(defeatSound3Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 3:
                            currentSoundResId = R.raw.defeat_sound_4;
                            lastSoundId = defeatSound4Id;
                            currentStreamId = soundPool.play(defeatSound4Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 4:
                            currentSoundResId = R.raw.defeat_sound_5;
                            lastSoundId = defeatSound5Id;
                            currentStreamId = soundPool.play(defeatSound5Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 5:
                            currentSoundResId = R.raw.defeat_sound_6;
                            lastSoundId = defeatSound6Id;
                            currentStreamId = soundPool.play(defeatSound6Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        case 6:
                            currentSoundResId = R.raw.defeat_sound_7;
                            lastSoundId = defeatSound7Id;
                            currentStreamId = soundPool.play(defeatSound7Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                        default:
                            currentSoundResId = R.raw.defeat_sound_1;
                            lastSoundId = defeatSound1Id;
                            currentStreamId = soundPool.play(defeatSound1Id, playVolume, playVolume, 1, 0, 1.0f);
                            break;
                    }
                    // After the seventh defeat clip, the index returns to 0.
                    if (defeatIndex == 6) {
                        defeatIndex = 0;
                    } else {
                        defeatIndex += 1;
                    }
                } catch (Exception e) {
                    Log.e("in_actiivity", "exception " + e);
                }
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no clip played by a category row yet, the tap is ignored without a message.
                if (currentSoundResId == -1) {
                    return;
                }
                // The storage permission of this Android version must be held: READ_MEDIA_AUDIO
                // exists from 13 on, where WRITE_EXTERNAL_STORAGE is no longer granted. When it is
                // granted later, onPermissionsGranted sees permissionRequestCode and finishes the save.
                String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.WRITE_EXTERNAL_STORAGE";
                if (hasPermissions(permission)) {
                    saveCurrentSound();
                } else {
                    requestPermissionsWithRationale(permissionRequestCode, permission);
                }
            }
        });

        // Restarts the last clip from the beginning without the mute warning, flag reset or index
        // advance that a category row does, so the next category tap still plays the following
        // variant. Before any category tap, lastSoundId is -1 and the tap is ignored.
        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastSoundId != -1) {
                    // Stopping first keeps the earlier instance of the clip from overlapping the
                    // new one.
                    soundPool.stop(currentStreamId);
                    currentStreamId = soundPool.play(lastSoundId, playVolume, playVolume, 1, 0, 1.0f);
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Inflates the overflow menu whose items onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The service is stopped unconditionally, so any handed-over playback ends with this activity,
     * and the pool is released however the activity goes.
     */
    @Override
    public void onDestroy() {
        stopPlayerService();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * The up arrow runs the same teardown as the back button. Rate and share need an active or
     * connecting network and otherwise show a centered toast. Every item handled here returns
     * true, so the framework takes no further action for it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                // CLEAR_TOP reuses a privacy screen already in the back stack instead of stacking
                // another.
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.rate:
                if (isNetworkAvailable()) {
                    // Opens the store page for this app's package name; NEW_TASK starts the viewer
                    // in its own task.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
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
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Frequency Sound Generator Application. Check it out:http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // createChooser makes the system show a target picker each time rather than a
                    // remembered default.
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
     * Decides what happens to a clip when the screen leaves the foreground. If nothing was started
     * since the last stop, or background play is off, the stream is stopped. Otherwise the stream
     * is left running, the service is started with the startforeground action and
     * fromActivityCode, and serviceStarted lets onResume stop it later. Example: with background
     * play on and a coin clip just tapped, the service branch runs.
     */
    @Override
    public void onPause() {
        if (!isPlaying || !backgroundPlayEnabled) {
            soundPool.stop(currentStreamId);
            isPlaying = false;
        } else {
            serviceStarted = true;
            Intent serviceIntent = new Intent(this, Sound_Player_Service.class);
            serviceIntent.setAction("frequency.sound.effects.tones.generator.tools.action.startforeground");
            serviceIntent.putExtra("from_activity", fromActivityCode);
            startService(serviceIntent);
        }
        super.onPause();
    }

    /**
     * Splits the requested permissions by whether they are now held. When a denied one is marked
     * never-ask-again, only the settings dialog is shown and the EasyPermissions callbacks do not
     * run. Otherwise the result is forwarded to EasyPermissions, which calls onPermissionsGranted
     * or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList grantedPermissions = new ArrayList();
        ArrayList deniedPermissions = new ArrayList();
        // Checks the current state of each permission instead of reading grantResults.
        for (String permission : permissions) {
            String singlePermission = permission;
            if (EasyPermissions.hasPermissions(this, new String[]{singlePermission})) {
                grantedPermissions.add(singlePermission);
            } else {
                deniedPermissions.add(singlePermission);
            }
        }
        grantedPermissions.size();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Coming back to the foreground stops the service if onPause started it. isPlaying is also
     * cleared, so a later pause stops the stream unless a new clip was tapped first.
     */
    @Override
    public void onResume() {
        try {
            if (serviceStarted) {
                stopPlayerService();
            }
            isPlaying = false;
        } catch (Exception ignored) {
        }
        super.onResume();
    }
}
