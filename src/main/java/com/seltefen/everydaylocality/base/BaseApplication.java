package com.seltefen.everydaylocality.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where classes without a context of their own can reach it.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getMyApplicationContext() {
        return context;
    }
}
