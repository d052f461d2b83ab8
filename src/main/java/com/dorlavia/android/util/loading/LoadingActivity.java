/*
 * Starts another activity of the same package by class name and closes itself at once.
 */
package com.dorlavia.android.util.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: it opens the MainActivity of its own package and finishes.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package is read from the runtime class, so a subclass in another package opens that
        // package's MainActivity.
        startActivity(new Intent().setClassName(this, getClass().getPackage().getName() + ".MainActivity"));
        // Finishing keeps this screen out of the back stack.
        finish();
    }
}
