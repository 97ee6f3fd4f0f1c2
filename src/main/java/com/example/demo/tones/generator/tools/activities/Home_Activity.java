/*
 * Builds the home screen: each tool entry opens its own screen on click, and the switches and
 * number fields below it show and edit settings kept in the private "volume_level" preferences.
 * Each field starts from the stored value and writes every change back at once with commit, so a
 * tool screen opened afterwards reads the latest setting. The preferences must be opened before
 * any bind call, because the bind helpers read and write through prefs.
 */
package com.example.demo.tones.generator.tools.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.example.demo.tones.generator.tools.R;

/**
 * Home screen: one entry per tool screen, each opening its activity, and the settings the tool
 * screens read from the "volume_level" preferences.
 */
public class Home_Activity extends AppCompatActivity {

    /**
     * Opened in onCreate before the bind helpers run; null until then.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Each call wires one entry to the screen class given beside it.
        openOnClick(R.id.home_single, Single_Oscillation_Activity.class);
        openOnClick(R.id.home_multiple, Multiple_Oscillations_Activity.class);
        openOnClick(R.id.home_notes, Musical_Notes_Activity.class);
        openOnClick(R.id.home_sweep, Sweep_Generator_Activity.class);
        openOnClick(R.id.home_dtmf, DTMF_Tones_Activity.class);
        openOnClick(R.id.home_bass, Bass_Woofer_Test_Activity.class);
        openOnClick(R.id.home_noise, Noise_Generator_Activity.class);
        openOnClick(R.id.home_sfx, SFX_Generator_Activity.class);

        prefs = getSharedPreferences("volume_level", MODE_PRIVATE);
        bindSwitch(R.id.home_bg_play, "is_bg_play_enabled", true);
        bindSwitch(R.id.home_wave_animation, "is_wave_animation_enabled", true);
        bindSwitch(R.id.home_booster, "booster_enabled", false);
        // The timer is stored as an int, so its value is turned into text for the field; the two
        // step settings are stored as text and default to "1".
        bindNumber(R.id.home_timer, "timer_value", String.valueOf(prefs.getInt("timer_value", 0)));
        bindNumber(R.id.home_step_single, "selected_id", prefs.getString("selected_id", "1"));
        bindNumber(R.id.home_step_multiple, "selected_id_multiple", prefs.getString("selected_id_multiple", "1"));
    }

    public void openOnClick(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /**
     * Shows the stored flag, or byDefault when the key is absent, and saves each toggle at once;
     * background play and wave animation default on, the booster off.
     */
    public void bindSwitch(int switchId, final String key, boolean byDefault) {
        Switch toggle = findViewById(switchId);
        toggle.setChecked(prefs.getBoolean(key, byDefault));
        toggle.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).commit());
    }

    /** Shows a number setting and saves each whole number typed: timer_value as an int, the steps as text. */
    public void bindNumber(int fieldId, final String key, String value) {
        EditText field = findViewById(fieldId);
        field.setText(value);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // An emptied field saves nothing, so the last stored value stays until a new
                // number is typed.
                if (text.length() == 0) {
                    return;
                }
                // Only the timer is kept as an int, e.g. typing "30" stores 30; the step keys keep
                // the text, e.g. "5" stays "5", matching how onCreate reads them back with getInt
                // and getString.
                if (key.equals("timer_value")) {
                    prefs.edit().putInt(key, Integer.parseInt(text.toString())).commit();
                } else {
                    prefs.edit().putString(key, text.toString()).commit();
                }
            }
        });
    }
}
