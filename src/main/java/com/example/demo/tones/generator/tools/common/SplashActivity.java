/*
 * Shows a splash screen with a white-tinted progress bar, then opens Home_Activity after a
 * 3-second delay and finishes itself. Pressing Back instead ends the whole process.
 */
package com.example.demo.tones.generator.tools.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.activities.Home_Activity;

public class SplashActivity extends AppCompatActivity {


    public Context context;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Activity activity;



    public void scheduleHome() {

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // openHome runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        }, 3000L);
    }

    public void exitApp() {
        // Sends the task to the background, finishes this activity, then kills the process.
        // System.exit only runs if killProcess has not already ended it.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void openHome() {

        Intent intent = new Intent(SplashActivity.this, Home_Activity.class);
        startActivity(intent);
        // Finishing here drops the splash from the back stack, so Back on the home screen does not
        // return to it.
        finish();

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then exitApp kills the process, so the pending
        // delayed openHome never runs.
        super.onBackPressed();
        exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.splashactivity);
        context = SplashActivity.this;
        activity = SplashActivity.this;


        prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"),PorterDuff.Mode.MULTIPLY);


        scheduleHome();
    }


}
