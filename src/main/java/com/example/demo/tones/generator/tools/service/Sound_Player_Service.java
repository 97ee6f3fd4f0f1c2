/*
 * Runs a background service that keeps the tone generator in the foreground with a notification
 * and counts down an optional sleep timer. Callers start it with an Intent whose action picks the
 * work. The sleep-timer action schedules a once-a-second task that recomputes remainingSeconds
 * until the end time passes. The start-foreground action records the calling screen and posts the
 * notification. State lives in static fields, so other classes can read isPlaying and
 * remainingSeconds and call stopSleepTimer without binding. The notification path creates the
 * channel, then runs prepareLaunchIntent, then startForeground, so fromActivityIndex must be set
 * before it starts.
 */
package com.example.demo.tones.generator.tools.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.activities.Bass_Woofer_Test_Activity;
import com.example.demo.tones.generator.tools.activities.Multiple_Oscillations_Activity;
import com.example.demo.tones.generator.tools.activities.Musical_Notes_Activity;
import com.example.demo.tones.generator.tools.activities.Noise_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.SFX_Generator_Activity;
import com.example.demo.tones.generator.tools.activities.Single_Oscillation_Activity;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import settings.VolumeSettings;

public class Sound_Player_Service extends Service implements AudioManager.OnAudioFocusChangeListener {
    public static boolean isPlaying;//Custom boolean for playback
    public static int fromActivityIndex;//Identify from which activity the service is launching
    public static int remainingSeconds;//remaining seconds
    /**
     * Static so stopSleepTimer can cancel it from any class; onStartCommand replaces it with a new
     * Timer on each sleep-timer request.
     */
    public static Timer sleepTimer;
    public AudioManager audioManager;//Audio manager to release audio focus
    public NotificationManagerCompat notificationManager;
    public final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {//Receiver for headphone removal; takes no action
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            }
        }
    };
    public IntentFilter becomingNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//Intent filter for headphone removal
    public String notificationTitle = "Frequency Sound Wave Generator Background Service";//Notification title
    public PendingIntent pendingIntent;//Pending intent to launch activity when notification is clicked
    public Notification notification;//Notification object
    public final IBinder binder = new LocalBinder();//LocalBinder
    public Random random = new Random();//Public Random variable to generate random number
    public RemoteViews remoteViews;
    public Intent launchIntent;
    /**
     * Absolute end time of the sleep timer in epoch milliseconds; it stays at epoch zero until a
     * sleep-timer intent sets it.
     */
    public Date timerEnd = new Date(0);

    /**
     * Clears the shared playing flag and cancels any running countdown. A cancelled Timer cannot
     * schedule tasks again, which is why onStartCommand always builds a fresh one.
     */
    public static void stopSleepTimer() {
        isPlaying = false;
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
    }

    /**
     * Maps the stored screen index to the activity the notification should reopen. Indexes 0 to 3
     * and 6 to 8 each have an activity. Any other value, such as 4 or 5, returns early and leaves
     * pendingIntent as it was, which is null if nothing was prepared before.
     */
    public void prepareLaunchIntent() {
        Log.e("in_service_class", "from_activity_index " + fromActivityIndex);
        if (fromActivityIndex == 0) {
            launchIntent = new Intent(this, Single_Oscillation_Activity.class);
        } else if (fromActivityIndex == 1) {
            launchIntent = new Intent(this, Multiple_Oscillations_Activity.class);
        } else if (fromActivityIndex == 2) {
            launchIntent = new Intent(this, Musical_Notes_Activity.class);
        } else if (fromActivityIndex == 3) {
            launchIntent = new Intent(this, Sweep_Generator_Activity.class);
        } else if (fromActivityIndex == 6) {
            launchIntent = new Intent(this, Bass_Woofer_Test_Activity.class);
        } else if (fromActivityIndex == 7) {
            launchIntent = new Intent(this, Noise_Generator_Activity.class);
        } else if (fromActivityIndex == 8) {
            launchIntent = new Intent(this, SFX_Generator_Activity.class);
        } else {
            return;
        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces the earlier pending intent, so tapping
        // the notification opens only the latest screen. FLAG_IMMUTABLE is required for pending
        // intents on Android 12 and later.
        pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Only called on API 26 and later, where NotificationChannel exists. Creating a channel again
     * with the same ID does not reset settings the user has changed.
     */
    public final void createNotificationChannel2() {
        NotificationChannel mChannel = null;
        String NOTIFICATION_CHANNEL_ID = "frequency_notification_id";

        String channelName = "Frequency Background Service";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(true);
        mChannel.enableVibration(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);

    }

    public final void startForegroundNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel2();
                prepareLaunchIntent();
                // The channel ID here must match the one registered in createNotificationChannel2.
                // The later setAutoCancel(true) is the value that takes effect.
                notification = new NotificationCompat.Builder(this, "frequency_notification_id")
                        .setSmallIcon(R.mipmap.ic_launcher_round).setAutoCancel(false)
                        .setContentTitle("Frequency Sound Wave Generator is active ")
                        .setContentText("Tap Here to open ")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                // Both branches use ID 101, so a later call updates the same notification instead
                // of adding a second one.
                startForeground(101, notification);
            } else {
                prepareLaunchIntent();
                notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher_round).setAutoCancel(false)
                        .setContentTitle("Frequency Sound Wave Generator & Tools is playing ")
                        .setContentText("Tap Here to open ")
                        .setContentIntent(pendingIntent)
                        .setPriority(4)
                        .build();
                startForeground(101, notification);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the service then keeps running without foreground
            // status.
            Log.e("Sound_player_service", "Exception_channel" + e);
        }
    }

    public void updateRemainingTime() {

        // Whole seconds until timerEnd, truncated toward zero. For example, with 90,500 ms left
        // this gives 90, which is 1 minute 30 seconds. With 999 ms past the end it gives 0, which
        // still counts as not ended.
        int t_seconds = (int) ((timerEnd.getTime() - new Date().getTime()) / 1000);
        if (t_seconds >= 0) {
            int hours = t_seconds / 3600;
            int minutes = (t_seconds / 60) % 60;
            int seconds = t_seconds % 60;

            @SuppressLint("DefaultLocale") String timeString = String.format("%02d:%02d", minutes, seconds);

            // Written from the Timer thread and read by other classes through the static field.
            remainingSeconds = t_seconds;

            Log.e("service_float", "remainingSeconds " + remainingSeconds);
        } else {

            // Each tick after the end time sets the flag to false again, because the timer itself
            // keeps firing.
            isPlaying = false;
            // The timer has ended

        }
    }

    /***
     * Abandons audio focus when it is lost permanently.
     */

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only permanent loss gives up focus; transient losses and ducking requests are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                audioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }

    /**
     * On Bind return the binder.
     */

    @Override
    public IBinder onBind(Intent intent) {
        // LocalBinder declares no members of its own, so binding only gives a connection.
        return binder;
    }

    /**
     * Service Created.
     */

    @Override
    public void onCreate() {
        super.onCreate();
        remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);

        isPlaying = true;
        notificationManager = NotificationManagerCompat.from(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(becomingNoisyReceiver, becomingNoisyFilter);//Registering the receiver for headphone removal
    }

    /**
     * Service destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        unregisterReceiver(becomingNoisyReceiver);
        stopSelf();
    }

    /***
     * Handles the sleep timer and start-foreground actions.
     */

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or a null action throws here, and the catch below returns
            // START_STICKY_COMPATIBILITY.
            if (intent.getAction().equals("frequency.sound.effects.tones.generator.tools.action.sleeptimer")) {
                VolumeSettings.log("in_service", "Clicked_from_outside");
                isPlaying = true;

                // A sleep timer set again replaces the one running, so only one counts down.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // A new Timer is needed because the cancelled one cannot be reused.
                sleepTimer = new Timer();
                fromActivityIndex = intent.getIntExtra("from_activity", 0);
                // The extra is read as an absolute epoch time in milliseconds, not as a length;
                // when it is missing, epoch zero makes the first tick find the timer already
                // ended.
                timerEnd = new Date(intent.getLongExtra("timer_duration", 0));
                // Zero delay runs the first update at once; after that it runs every 1000 ms on
                // the Timer's own thread.
                sleepTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        updateRemainingTime();
                    }
                }, 0, 1000); // Update every second
            }

            if (intent.getAction().equals("frequency.sound.effects.tones.generator.tools.action.startforeground")) {
                // Set before startForegroundNotification, because prepareLaunchIntent reads it to
                // choose the activity; when the extra is missing it defaults to 0.
                fromActivityIndex = intent.getIntExtra("from_activity", 0);

                startForegroundNotification();
            }
            // Not sticky, so after the system kills the service it is not restarted until another
            // intent arrives.
            return START_NOT_STICKY;
        } catch (Exception e) {
            return START_STICKY_COMPATIBILITY;
        }
    }

    /**
     * Binder returned to clients on bind.
     */

    public class LocalBinder extends Binder {
    }

}
