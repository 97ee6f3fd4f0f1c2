package com.example.demo.tones.generator.tools.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.demo.tones.generator.tools.R;

/**
 * Home screen: one entry per tool screen, each opening its activity.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        openOnClick(R.id.home_single, Single_Oscillation_Activity.class);
        openOnClick(R.id.home_multiple, Multiple_Oscillations_Activity.class);
        openOnClick(R.id.home_notes, Musical_Notes_Activity.class);
        openOnClick(R.id.home_sweep, Sweep_Generator_Activity.class);
        openOnClick(R.id.home_dtmf, DTMF_Tones_Activity.class);
        openOnClick(R.id.home_bass, Bass_Woofer_Test_Activity.class);
        openOnClick(R.id.home_noise, Noise_Generator_Activity.class);
        openOnClick(R.id.home_sfx, SFX_Generator_Activity.class);
    }

    public void openOnClick(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
