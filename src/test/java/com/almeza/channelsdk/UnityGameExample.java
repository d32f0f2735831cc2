/*
 * Starts the app from its manifest launcher, follows the splash to the player activity, and then
 * calls the agent in the order a game would: initialize, login, role creation, payment, logout,
 * back. MainAgentTest shares launch, so both take the same start path.
 */
package com.almeza.channelsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.almeza.channel.ChannelAgent;
import com.almeza.unity.JunyouPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start run: Android launches the app, and the game does its part through the agent that the
 * player activity made. Run it with mvn test -Dtest=UnityGameExample; the log shows each event
 * the game receives (tag Unity) and each SDK answer (tags Ysw and QuickSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    static final String ROLE = "{\"RoleID\":\"r7\",\"RoleLevel\":\"1\",\"RoleName\":\"Hero\",\"ZoneID\":\"3\","
            + "\"ZoneName\":\"Zone 3\",\"GuildName\":\"\",\"CreateTime\":\"1700000000\",\"Diamond\":\"0\",\"VIP\":\"0\"}";
    /**
     * ORDER is ROLE with the order fields spliced in before its closing brace; this works only
     * because ROLE holds exactly one "}".
     */
    static final String ORDER = ROLE.replace("}", ",\"ProductName\":\"60 gems\",\"ProductDesc\":\"60 gems\","
            + "\"Ratio\":\"10\",\"RechargeType\":\"1\",\"UserID\":\"u9\",\"ServerThisID\":\"3\"}");

    /** Starts the launcher activity as Android does and follows the splash to the player activity. */
    static JunyouPlayerActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package's manifest, so the activity built first is
        // whichever one the manifest marks as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The splash's request to start the player is only recorded here, so its intent is taken
        // and built below; a splash that starts nothing gives null, and the log line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Log.i("Start", "splash " + splash.getLocalClassName() + " finishing=" + splash.isFinishing()
                + ", opens " + next.getComponent().getClassName());
        // The player is built with the splash's own intent, so any extras put on it arrive too.
        return Robolectric.buildActivity(JunyouPlayerActivity.class, next).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log to standard output so that the events of the run can be read.
        ShadowLog.stream = System.out;
        JunyouPlayerActivity player = launch();
        ChannelAgent game = player.agent;
        game.initialize();
        game.login("");
        game.reportCreateRole(ROLE);
        game.pay(ORDER, "1", "gems_60", 6);
        game.logout("");
        player.onBackPressed();
        // Runs the main looper's pending tasks so that the exit prompt opened by onBackPressed is
        // showing before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit prompt: " + shadowOf(prompt).getTitle() + " / " + shadowOf(prompt).getMessage()
                + " showing=" + prompt.isShowing());
    }
}
