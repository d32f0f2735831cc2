/*
 * Registers itself with ActivityManager and creates the agent in onCreate. Each later lifecycle
 * callback and activity result goes to the agent after super has run, so the agent sees the
 * activity already in that state. The Unity view is added only when InitUnity is called, at index
 * 0 so that it lies beneath the splash. Back presses are handed wholly to the agent.
 */
package com.almeza.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channelsdk.MainAgent;
import com.unity3d.player.UnityPlayer;

/**
 * The Unity player activity: it makes the channel agent, which the game reaches through the
 * current activity's agent field, and hands it the activity's lifecycle and keys.
 */
public class JunyouPlayerActivity extends Activity {

    /**
     * Public so that code holding the activity can reach the agent; it stays null until onCreate
     * runs.
     */
    public ChannelAgent agent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This comes before the agent is made, because ConfigHelper and DeleteSplash fetch the
        // activity from ActivityManager and would get null otherwise.
        ActivityManager.setActivity(this);
        agent = new MainAgent();
        agent.onCreate(savedInstanceState);
    }

    /** Puts the Unity view under the splash that the agent has shown. */
    public void InitUnity()
    {
        ((ViewGroup) findViewById(android.R.id.content)).addView(new UnityPlayer(this), 0);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        agent.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        agent.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        agent.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        agent.onStop();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        agent.onRestart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        agent.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        agent.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        agent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back never finishes the activity by itself;
        // leaving is up to the agent, which in the tests opens an exit prompt.
        agent.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The agent starts the exit flow on back; back is kept here, so that onBackPressed does
        // not open a second prompt for the same press.
        return agent.onKeyDown(keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK
                || super.onKeyDown(keyCode, event);
    }
}
