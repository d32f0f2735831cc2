/*
 * Loads the asset file afresh on every call, so each lookup reopens and parses it and needs
 * ActivityManager to hold an activity. If the file cannot be read, the error is logged and the
 * Properties stays empty, so every key then gives "" too.
 */
package com.almeza.channel;

import android.util.Log;

import com.almeza.android.ActivityManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel's values from assets/channel.properties. A key that the file lacks gives "".
 */
public class ConfigHelper {

    private static final String CONFIG_FILE = "channel.properties";

    public static String getConfig(String key)
    {
        Properties config = new Properties();
        try (InputStream in = ActivityManager.getActivity().getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            Log.e("ConfigHelper", "cannot read " + CONFIG_FILE, e);
        }
        return config.getProperty(key, "");
    }

    public static String getChannelID()
    {
        return getConfig("channel_id");
    }

    public static String getChannelInitUrl()
    {
        return getConfig("channel_init_url");
    }
}
