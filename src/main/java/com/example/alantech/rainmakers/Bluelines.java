/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.example.alantech.rainmakers;

import android.app.Application;

public class Bluelines extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
