package com.quavafen.stepaward;

import android.app.Application;

/**
 * The app's Application: starts the parts of the program that are in the build.
 */
public class StepAwardApplication extends Application {

    private static StepAwardApplication instance;

    public static StepAwardApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
