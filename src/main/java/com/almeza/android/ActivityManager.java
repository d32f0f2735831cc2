/*
 * Keeps the current Activity in one static field; getActivity gives null until
 * JunyouPlayerActivity.onCreate has called setActivity.
 */
package com.almeza.android;

import android.app.Activity;

/**
 * Holds the current player activity, which sets itself here before it makes the channel agent.
 */
public class ActivityManager {

    private static Activity activity;

    public static Activity getActivity()
    {
        return activity;
    }

    public static void setActivity(Activity current)
    {
        activity = current;
    }
}
