/*
 * Shows the privacy text under a toolbar whose up button, drawn with the back-arrow image, closes
 * the screen.
 */
package com.example.demo.tones.generator.tools.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.example.demo.tones.generator.tools.R;

/**
 * Shows the privacy text; the toolbar's back arrow closes it.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button arrives as android.R.id.home; finish closes this screen, and true marks
        // the item handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
