/*
 * Shows the SDK splash screen on a white background, then starts the game player activity and
 * finishes itself when the splash stops.
 */
package com.almeza.channelsdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;
import com.almeza.unity.JunyouPlayerActivity;

public class SplashActivity extends  QuickSdkSplashActivity {

	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, JunyouPlayerActivity.class));
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
