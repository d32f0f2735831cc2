/* Stand-in for the QuickSDK SDK's channel facts (the SDK is not served). */
package com.quicksdk;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        // Fixed at 1 here; the QuickSDK SDK gives the type of the channel the app was packaged
        // for.
        return 1;
    }
}
