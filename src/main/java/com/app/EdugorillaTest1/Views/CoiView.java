/*
 * Hosts PopularExamForNewDesign as the activity's whole content, with no layout of its own.
 * ViewPump wraps the base context so that inflated views pass through its interceptors.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Fragments.PopularExamForNewDesign;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The courses-of-interest screen: the popular exam chooser on its own.
 */
public class CoiView extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and replacing it again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PopularExamForNewDesign())
                    .commit();
        }
    }
}
