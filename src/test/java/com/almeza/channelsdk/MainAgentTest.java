/*
 * Launches the app through UnityGameExample.launch and calls the agent that the player activity
 * made. Each test checks three outputs: messages to the game (logged under tag Unity), SDK answers
 * (tags Ysw and QuickSDK) and report POSTs caught by a local HttpServer. The SDK's own side, such
 * as a cancelled login or a switched account, is played by firing the notifiers that QuickSDK
 * keeps. MainAgent's static flags are reset before each launch, so no test starts in a state that
 * another test left behind.
 */
package com.almeza.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.almeza.unity.JunyouPlayerActivity;
import com.junyou.jytx.R;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Each job run as the game runs it: through the agent that the launched player activity made. */
@RunWith(RobolectricTestRunner.class)
public class MainAgentTest {

    private JunyouPlayerActivity player;
    private MainAgent agent;
    private HttpServer server;
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();

    @Before
    public void launch() throws Exception {
        MainAgent.is_debug = MainAgent.is_login = MainAgent.is_logut = MainAgent.is_switch = false;
        player = UnityGameExample.launch();
        agent = (MainAgent) player.agent;
    }

    @After
    public void stopServer() {
        // Only tests that called startReportServer have a server; stop(0) closes it without
        // waiting.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the agent's reportUrl at a local server that queues "path body" of each POST. */
    private void startReportServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // reportUrl is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            // An entry reads like "POST /v5/setGameLogin productCode=&...", so one string
            // comparison checks the method, the path and the body.
            reports.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body.toString("utf-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // reportUrl is private, so reflection sets it; the agent appends paths such as
        // /v5/setGameRole to it.
        Field reportUrl = MainAgent.class.getDeclaredField("reportUrl");
        reportUrl.setAccessible(true);
        reportUrl.set(agent, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private String nextReport() throws InterruptedException {
        // Reports arrive from worker threads, so this waits up to 10 seconds; a timeout gives
        // null, which fails the comparison that follows.
        return reports.poll(10, TimeUnit.SECONDS);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> events() {
        return logs("Unity");
    }

    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName(uid);
        user.setToken(token);
        return user;
    }

    @Test
    public void launchOpensPlayerThatShowsSplashOverUnityAndInitsSdk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(JunyouPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.findViewById(R.id.splash).isShown());
        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // After launch, sdkcallinit is already true because the SDK's init answer came during
        // setup, yet the game has had no message.
        assertTrue(agent.sdkcallinit);
        assertTrue(events().isEmpty());
    }

    @Test
    public void initializeRemovesSplashAndSendsInitializedAfterSdkInit() {
        agent.initialize();
        assertNull(player.findViewById(R.id.splash));
        assertEquals(List.of("ChannelCallback.OnInitialized(true)"), events());
    }

    @Test
    public void initializeBeforeSdkInitWaitsForSdk() {
        // Setting this flag to false plays an SDK that has not answered yet, so initialize must
        // hold its answer until onSuccess is fired by hand.
        agent.sdkcallinit = false;
        agent.initialize();
        assertTrue(events().isEmpty());
        QuickSDK.getInstance().getInitNotifier().onSuccess();
        assertEquals(List.of("ChannelCallback.OnInitialized(true)"), events());
    }

    @Test
    public void failedSdkInitTellsGameInitFailed() {
        agent.sdkcallinit = false;
        // The failure comes before the game asks, so initialize answers at once with
        // OnInitialized(false).
        QuickSDK.getInstance().getInitNotifier().onFailed("-1", "network unavailable");
        agent.initialize();
        assertEquals(List.of("ChannelCallback.OnInitialized(false)"), events());
    }

    @Test
    public void loginSendsUserToGameAndReportsIt() throws Exception {
        startReportServer();
        agent.login("");
        // A second login while already signed in sends nothing more, so only one message is
        // expected.
        agent.login("");
        List<String> events = events();
        assertEquals(1, events.size());
        Matcher login = Pattern.compile("ChannelCallback\\.OnLogin\\((.*)\\)").matcher(events.get(0));
        assertTrue(login.matches());
        JSONObject info = new JSONObject(login.group(1));
        assertEquals("guest", info.getString("uid"));
        assertFalse(info.getString("token").isEmpty());
        assertEquals(1, info.getInt("channel"));
        // uid and username come from the guest that User.login signs in; productCode and
        // channelCode are empty in this build.
        assertEquals("POST /v5/setGameLogin productCode=&channelCode=&uid=guest&username=Guest&session_id=1", nextReport());
    }

    @Test
    public void cancelledOrFailedLoginLetsNextLoginOpenSdk() {
        // Trace: login gives message 1, and onCancel reopens login, so the next login gives
        // message 2. onFailed reopens it again and requests the two permissions, so the last login
        // gives message 3; without these resets the later calls would be absorbed.
        agent.login("");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        agent.login("");
        QuickSDK.getInstance().getLoginNotifier().onFailed("getUniqueDeviceId failed", "no device id");
        assertEquals(List.of(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(player).getLastRequestedPermission().requestedPermissions));
        agent.login("");
        assertEquals(3, events().size());
    }

    @Test
    public void gameLogoutIsSilentAndSdkLogoutTellsGame() {
        agent.login("");
        // A logout that the game asks for sends no OnLogout back, so the count stays at 1; only
        // the SDK's own logout notifier does, seen here as message 3.
        agent.logout("");
        assertEquals(1, events().size());
        agent.login("");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals("ChannelCallback.OnLogout()", events().get(2));
    }

    @Test
    public void switchAccountAbsorbsLogoutAndReplaysNewUser() throws Exception {
        startReportServer();
        agent.login("");
        // Takes the first login's report off the queue, so the next report read belongs to u2.
        nextReport();
        // Expected after the switch: OnLogout to the game, silence for the game's own logout, then
        // u2 and t2 replayed on the next login, with no new SDK sign-in and a login report for u2.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("u2", "t2"));
        agent.logout("");
        agent.login("");
        List<String> events = events();
        assertEquals(3, events.size());
        assertEquals("ChannelCallback.OnLogout()", events.get(1));
        assertEquals("ChannelCallback.OnLogin({\"uid\":\"u2\",\"token\":\"t2\",\"channel\":1})", events.get(2));
        assertTrue(nextReport().startsWith("POST /v5/setGameLogin productCode=&channelCode=&uid=u2&"));
        agent.login("");
        assertEquals(4, events().size());
    }

    @Test
    public void payBuildsSignedOrderAndSdkAnswersUnpaid() throws Exception {
        agent.login("");
        // The price 6 shows up as 6.0 in amount, price and the order id; the login before it gives
        // the guest's uid and username to the sign.
        agent.pay(UnityGameExample.ORDER, "1", "gems_60", 6);
        List<String> log = logs("Ysw");
        // order_id is 3|quick|1|u9|6.0|r7 followed by a number that changes from run to run:
        // server, channel ID, channel type, UserID, amount, RoleID. extends_param must repeat it
        // exactly (back-reference \1).
        Matcher param = Pattern.compile("rechargeParam:.*&order_id=(3\\|quick\\|1\\|u9\\|6\\.0\\|r7\\|\\d+)&.*&amount=6\\.0&price=6\\.0&extends_param=\\1&sign=(\\w+)")
                .matcher(log.get(log.size() - 1));
        assertTrue(param.matches());
        String orderId = param.group(1);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The signed text joins uid, username, server, zone name, order id, RoleID, role name,
        // amount and the key, in this order and with no separators.
        String signed = "guestGuest3Zone 3" + orderId + "r7Hero6.0YOUR_MD5_KEY";
        // %032x writes the digest as 32 lowercase hex digits and keeps the leading zeros that
        // BigInteger would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5.digest(signed.getBytes("utf-8")))), param.group(2));
        assertTrue(log.contains("支付失败:pay failed,cpOrderID:" + orderId + ",message:unpaid"));
    }

    @Test
    public void payWithMissingKeyOrBadRatioMakesNoSdkCall() throws Exception {
        // Neither a non-numeric Ratio nor a missing ServerThisID may reach the SDK, so no payment
        // result and no rechargeParam line may be logged.
        agent.pay(new JSONObject(UnityGameExample.ORDER).put("Ratio", "ten").toString(), "1", "gems_60", 6);
        JSONObject noServer = new JSONObject(UnityGameExample.ORDER);
        noServer.remove("ServerThisID");
        agent.pay(noServer.toString(), "1", "gems_60", 6);
        assertTrue(logs("Ysw").stream().noneMatch(msg -> msg.startsWith("支付") || msg.startsWith("rechargeParam")));
    }

    @Test
    public void roleReportsGiveRoleToSdkAndPostIt() throws Exception {
        startReportServer();
        JSONObject noRole = new JSONObject(UnityGameExample.ROLE).put("RoleID", "0");
        // RoleID "0" and "" are skipped entirely, so only the two r7 reports reach
        // setGameRoleInfo: isCreate is true for creation and false for level-up.
        agent.reportCreateRole(noRole.toString());
        agent.reportLevelUp(noRole.put("RoleID", "").toString());
        agent.reportCreateRole(UnityGameExample.ROLE);
        agent.reportLevelUp(UnityGameExample.ROLE);
        assertEquals(List.of("setGameRoleInfo role=r7 name=Hero server=3 isCreate=true",
                "setGameRoleInfo role=r7 name=Hero server=3 isCreate=false"), logs("QuickSDK"));
        for (int i = 0; i < 2; i++) {
            // uid and username are empty here because this test never logs in.
            assertTrue(nextReport().startsWith("POST /v5/setGameRole productCode=&channelCode=&uid=&username=&server_id=3&"));
        }
    }

    @Test
    public void backOpensOneExitPromptAndCancelKeepsGame() {
        // The key-up adds no second dialog: onKeyDown returns true before super.onKeyDown can
        // start tracking back, so the key-up does not also run onBackPressed.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(prompt).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(prompt).getMessage().toString());
        assertEquals("确定", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling closes the prompt and the game keeps running; idle lets the dismissal's
        // posted work finish before the checks.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(player.isFinishing());
        // Each later back press opens a fresh prompt, so two dialogs have now been shown.
        player.onBackPressed();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void channelValuesComeFromShippedConfig() {
        // Both values are read from the assets/channel.properties shipped with the test build.
        assertEquals("quick", agent.getChannelID());
        assertEquals("http://init.example/channel/init", agent.getInitUrl());
    }
}
