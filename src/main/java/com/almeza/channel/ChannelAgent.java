/*
 * Subclasses fill in the channel calls. Every lifecycle hook does nothing by default, so a
 * subclass overrides only the hooks its SDK needs. Answers reach the game only as strings, which
 * UnityPlayer.UnitySendMessage sends to the ChannelCallback object: a boolean travels as text and
 * logout carries an empty argument. DeleteSplash looks up the activity through ActivityManager, so
 * the player activity must have registered itself first.
 */
package com.almeza.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almeza.android.ActivityManager;
import com.junyou.jytx.R;
import com.unity3d.player.UnityPlayer;

/**
 * The game's side of a channel: the game calls the abstract methods, the player activity hands on
 * its lifecycle, and the agent answers the game through the trigger*Event methods.
 */
public abstract class ChannelAgent {

    /** The game object that receives the events, and its method for each event. */
    public static final String GAME_OBJECT = "ChannelCallback";

    public abstract String getAgentID();

    public abstract String getInitUrl();

    public abstract String getChannelID();

    public abstract void initialize();

    public abstract void login(String param);

    public abstract void logout(String param);

    public abstract void pay(String param, String level, String productID, double price);

    public abstract void onExit();

    public abstract void commonUToS(String routerName, String argType, String argValue);

    public abstract void extrascallback(String routerName, String argValue);

    public abstract String getSdkInfo(String param);

    public abstract void reportEnterZone(String roleInfo);

    public abstract void reportCreateRole(String roleInfo);

    public abstract void reportLoginRole(String roleInfo);

    public abstract void reportLogoutRole(String roleInfo);

    public abstract void reportLevelUp(String roleInfo);

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onRestart() {}

    public void onDestroy() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onBackPressed() {}

    /**
     * Returning false leaves the key unclaimed, so JunyouPlayerActivity.onKeyDown goes on to its
     * own back check and then to the framework's handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    /** Removes the splash view of activity_splash, which lies over the Unity view. */
    public void DeleteSplash()
    {
        // The removal is posted to the UI thread because views may only be changed there, which
        // lets callers on any thread use this method.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs when the post executes; if the splash is already gone, the view
                // is null and a repeated call does nothing.
                View splash = ActivityManager.getActivity().findViewById(R.id.splash);
                if (splash != null) {
                    ((ViewGroup) splash.getParent()).removeView(splash);
                }
            }
        });
    }

    public void triggerInitializedEvent(boolean success)
    {
        // UnitySendMessage carries a single string, so success reaches the game as the text "true"
        // or "false".
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnInitialized", String.valueOf(success));
    }

    public void triggerLoginEvent(String loginInfo)
    {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogin", loginInfo);
    }

    public void triggerLogoutEvent()
    {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogout", "");
    }
}
