/*
 * Connects the game's channel calls to the QuickSDK user, payment and exit APIs, and reports
 * logins and role changes to a report server by HTTP POST on background threads. onCreate
 * registers the SDK notifiers and then initializes the SDK. Both the SDK init result and the
 * game's initialize call set a flag, and whichever arrives second lets CheckCanOpenGameLoad fire
 * the initialized event. Login, logout and account switching share the static is_login, is_logut
 * and is_switch flags. These flags make repeated calls do nothing, and they let a switch reach the
 * game as a logout followed by a login without reopening the SDK login. uid, userName and token
 * come from SDK callbacks and are read later by pay and by the report requests.
 */
package com.almeza.channelsdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.junyou.jytx.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ConfigHelper;
import com.almeza.unity.JunyouPlayerActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {

    /**
     * Credentials passed to Sdk.init inside the onCreate runnable.
     */
    private String productCode = "YOUR_PRODUCT_CODE";
    private String productKey = "YOUR_PRODUCT_KEY";

    /**
     * These two codes are the first two form fields of every report POST and of rechargeParam.
     */
    private String reportProductCode = "";
    private String reportChannelCode = "";
    /**
     * Appended last to the concatenated string whose MD5 becomes the recharge sign in pay.
     */
    private String md5Key = "YOUR_MD5_KEY";
    /**
     * Base address for reports; /v5/setGameLogin and /v5/setGameRole are appended to it.
     */
    private String reportUrl= "http://quicksdkapi.example";

    /**
     * Account identity from the last successful login or switch; until one arrives, reports and
     * payments send these as empty strings.
     */
    private String uid = "";
    private String userName = "";
    /**
     * Only the switch-account callback assigns token, and login reads it back when it completes a
     * pending switch.
     */
    private String token= "";
    /**
     * Holds the last form body built by pay, sign included; a pay that throws before building it
     * leaves the previous value.
     */
    private String rechargeParam= "";


    public String current_game_guid = "";

    private HttpRequest httpReq;

    /**
     * Static, so these flags are shared by every agent instance rather than held per object.
     */
    public static Boolean is_debug = false;
    /**
     * Set when login starts the SDK login; cleared on login cancel or failure, on logout success,
     * on switch failure or cancel, and when a pending switch is completed.
     */
    public static Boolean is_login = false;
    /**
     * Set while a logout started by the game is in flight, or by a switch; the logout notifier
     * reads it to avoid sending the game a logout event it asked for itself.
     */
    public static Boolean is_logut = false;
    /**
     * Set only by a successful account switch and cleared by the login call that completes it.
     */
    public static Boolean is_switch = false;

    @Override
    public String getAgentID()
    {
        return "";
    }

    @Override
    public String getInitUrl()
    {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public String getChannelID()
    {
        return ConfigHelper.getChannelID();
    }

    /**
     * Every message goes to the error log level under one tag, whatever its severity.
     */
    public void logs(String str)
    {
        Log.e("Ysw", str);
    }

    @Override
    public void initialize() {

        DeleteSplash();
        httpReq = new HttpRequest();
        // Only the exact string "true" enables debug, and nothing in this class resets is_debug
        // afterwards.
        if(ConfigHelper.getConfig("channel_sdk_debug").equals("true"))
        {
            is_debug = true;
        }

        // Marks the game side as ready on the UI thread and rechecks; if the SDK init callback has
        // already come in, this call fires the initialized event.
        ActivityManager.getActivity().runOnUiThread(new Runnable(){

            @Override
            public void run() {
                unitycallinit = true;
                CheckCanOpenGameLoad();
            }});

    }

    @Override
    public void login(String param)
    {
        // Three cases: when not logged in, it opens the SDK login and waits for the login
        // notifier; when logged in with a switch pending, it completes the switch to the game;
        // when logged in with no switch pending, it does nothing.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!is_login) {
                    is_login = true;
                    logs("login ------------>>: is_login = true");
                    User.getInstance().login(ActivityManager.getActivity());
                } else {
                    if (is_switch) {
                        // Clearing both flags ends the switch, so the next login call opens the
                        // SDK login again.
                        is_login = false;
                        is_switch = false;
                        // Same JSON shape the login notifier sends (uid, token, channel type),
                        // built here from the values the switch callback stored.
                        JSONObject jsonInfo = new JSONObject();
                        try {
                            jsonInfo.put("uid",uid);
                            jsonInfo.put("token",token);
                            jsonInfo.put("channel", Extend.getInstance().getChannelType());
                            triggerLoginEvent(jsonInfo.toString());
                            logs("SDK Login 成功：" + uid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The report runs on its own thread because Android forbids network calls
                        // on the UI thread; session_id is always sent as "1".
                        new Thread(){
                            public void run(){
                                String url = reportUrl + "/v5/setGameLogin";
                                String param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&session_id=%s",
                                        reportProductCode,
                                        reportChannelCode,
                                        uid,
                                        userName,
                                        "1"
                                        );
                                HttpRequest.sendPost(url,param);
                            }
                        }.start();
                    }
                }
            }
        });

    }

    //登出
    @Override
    public void logout(String param)
    {
        // The first call asks the SDK to log out and leaves is_logut set, so the logout notifier
        // sends no event back. While a switch is pending, a call only clears is_logut and makes no
        // SDK logout, because the switch callback already sent the logout event.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (!is_logut) {
                    is_logut = true;
                    logs("logout ------------>>: logout = true");
                    User.getInstance().logout(ActivityManager.getActivity());
                } else {
                    if (is_switch){
                        is_logut = false;
                    }
                }
            }

        });
    }

    @Override
    public void pay(final String param, final String level, final String productID, final double price) {

        logs("YswPay: " + param);

        // Any missing JSON key, or a Ratio that is not an integer, throws before Payment.pay and
        // is caught; then no payment starts and rechargeParam keeps its old value.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject info = new JSONObject(param);

                    String k_productName = info.getString("ProductName");
                    String k_productDesc = info.getString("ProductDesc");
                    String k_roleId = info.getString("RoleID");
                    String k_roleName = info.getString("RoleName");
                    int k_ratio = Integer.parseInt(info.getString("Ratio"));
                    String k_roleLevel = info.getString("RoleLevel");
                    String k_zoneId = info.getString("ZoneID");
                    String k_zoneName = info.getString("ZoneName");
                    String k_guildName = info.getString("GuildName");
                    String k_diamond = info.getString("Diamond");
                    String k_vip = info.getString("VIP");
                    String k_createTime = info.getString("CreateTime");
                    String k_rechargeType = info.getString("RechargeType");
                    String k_userid = info.getString("UserID");
                    String k_serverThisID = info.getString("ServerThisID");


                    // The float copy is used in orderExt, in the sign and in both amount fields,
                    // while the SDK gets the double price; for example a price of 6.0 is written
                    // as "6.0".
                    float rprice = (float) price;
                    // Seven pipe-separated parts: zone, channel ID, recharge type, user ID, price,
                    // role ID and the current time in milliseconds, e.g. "5|12|1|u9|6.0|r1|"
                    // followed by the time. The timestamp makes orders differ unless they fall in
                    // the same millisecond. The string is used as both the CP order ID and the
                    // extras passed through the SDK.
                    String orderExt = String.format("%s|%s|%s|%s|%s|%s|%s",
                            k_zoneId, getChannelID(), k_rechargeType, k_userid, rprice,
                            k_roleId, System.currentTimeMillis());

                    // Here the server ID comes from ServerThisID and the server name from
                    // ZoneName, whereas submitExtraData takes the server ID from ZoneID.
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(k_serverThisID);//角色所在服务器ID
                    roleInfo.setServerName(k_zoneName);//角色所在服务器名称
                    roleInfo.setGameRoleName(k_roleName);//角色名称
                    roleInfo.setGameRoleID(k_roleId);//角色ID
                    roleInfo.setGameUserLevel(k_roleLevel);//角色等级
                    roleInfo.setVipLevel(k_vip);//vip等级
                    roleInfo.setGameBalance(k_diamond);//角色游戏币余额
                    roleInfo.setPartyName(k_guildName);//当前角色的工会名称
                    roleInfo.setRoleCreateTime(k_createTime);//创建角色的时间

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(orderExt);//订单号
                    orderInfo.setGoodsName(k_productName);//商品的名称
                    orderInfo.setGoodsDesc(k_productDesc);//商品的描述
                    orderInfo.setCount(1);//购买的数量
                    orderInfo.setAmount(price);//支付金额
                    orderInfo.setGoodsID(productID);//商品ID
                    orderInfo.setExtrasParams(orderExt);//透传的参数

                    // The purchase result comes later through the pay notifier registered in
                    // initQkNotifiers, which only logs it.
                    Payment.getInstance().pay(ActivityManager.getActivity(), orderInfo, roleInfo);

                    // A plain concatenation with no separators: uid, userName, server ID, zone
                    // name, orderExt, role ID, role name, rprice, then md5Key.
                    String signStr = uid + userName + k_serverThisID + k_zoneName + orderExt + k_roleId + k_roleName + rprice + md5Key;
                    String sign = Encrypt2ToMD5(signStr);
                    logs("recharge sign: " + sign);

                    // amount and price both carry rprice, and order_id and extends_param both
                    // carry orderExt.
                    rechargeParam = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&server_id=%s&server_name=%s&goods_id=%s&goods_name=%s&goods_desc=%s&order_id=%s&role_id=%s&role_name=%s&role_level=%s&amount=%s&price=%s&extends_param=%s&sign=%s",
                            reportProductCode,
                            reportChannelCode,
                            uid,
                            userName,
                            k_serverThisID,
                            k_zoneName,
                            productID,
                            k_productName,
                            k_productDesc,
                            orderExt,
                            k_roleId,
                            k_roleName,
                            k_roleLevel,
                            rprice,
                            rprice,
                            orderExt,
                            sign);
                    logs("rechargeParam:" + rechargeParam);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits, leading zeros kept. It returns
     * "" if hashing throws.
     */
    private String Encrypt2ToMD5(String psw) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(psw.getBytes("utf-8"));
            byte md[] = digest.digest();
            // Signum 1 makes a digest whose first byte is 0x80 or higher read as positive rather
            // than negative.
            return String.format("%032x", new BigInteger(1, md));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onExit() {

        // If the SDK shows its own exit dialog, exit is called at once; otherwise a local dialog
        // asks for confirmation first and Cancel only closes it. A confirmed exit reaches the exit
        // notifier, which ends the process.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(ActivityManager.getActivity());
                }else {
                    //弹出退出确认对话框
                    new AlertDialog.Builder(ActivityManager.getActivity()).setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            Sdk.getInstance().exit(ActivityManager.getActivity());// 退出的接口
                                        }
                                    })
                            .setNegativeButton("取消",
                                    null).show();
                }
            }

        });
    }

    @Override
    public void commonUToS(String routerName, String argType, final String argValue) {
    }

    @Override
    public void extrascallback(String routerName, String argValue) {
    }

    @Override
    public String getSdkInfo(String param) {
        // Returns null for every param.
        return null;
    }

    @Override
    public void reportEnterZone(String roleInfo)
    {
        // Entering a zone and logging out a role are only logged; create, login and level-up go on
        // to submitExtraData with types 0, 1 and 2.
        logs("reportEnterZone : " + roleInfo.toString());
    }

    @Override
    public void reportCreateRole(String roleInfo)
    {
        logs("reportCreateRole : " + roleInfo.toString());
        this.submitExtraData(0, roleInfo);
    }

    @Override
    public void reportLoginRole(String roleInfo)
    {
        logs("reportLoginRole : " + roleInfo.toString());
        this.submitExtraData(1, roleInfo);

    }

    @Override
    public void reportLogoutRole(String roleInfo)
    {
        logs("reportLogoutRole : " + roleInfo.toString());
    }

    @Override
    public void reportLevelUp(String roleInfo)
    {
        logs("reportLevelUp : " + roleInfo.toString());
        this.submitExtraData(2, roleInfo);
    }

    /**
     * Parses the role JSON, hands it to the SDK and reports it to setGameRole. Type 0 (role
     * creation) is the only case that passes true to setGameRoleInfo; types 1 and 2 pass false.
     */
    private void submitExtraData(final int type, final String userInfo)
    {
        logs("type : " + type + " userInfo : " + userInfo);
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try{
                    JSONObject info = new JSONObject(userInfo);
                    // Declared final because the report thread below captures them.
                    final String k_roleId = info.getString("RoleID");
                    final String k_roleLevel = info.getString("RoleLevel");
                    final String k_roleName = info.getString("RoleName");
                    final String k_zoneId = info.getString("ZoneID");
                    final String k_zoneName = info.getString("ZoneName");
                    final String k_guildName = info.getString("GuildName");
                    final String k_createTime = info.getString("CreateTime");
                    final String k_diamond = info.getString("Diamond");
                    final String k_vip = info.getString("VIP");

                    // An empty or "0" role ID returns early, before any SDK call or report.
                    if ("".equals(k_roleId) || "0".equals(k_roleId)) {
                        return;
                    }
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(k_zoneId);//角色所在服务器ID
                    roleInfo.setServerName(k_zoneName);//角色所在服务器名称
                    roleInfo.setGameRoleName(k_roleName);//角色名称
                    roleInfo.setGameRoleID(k_roleId);//角色ID
                    roleInfo.setVipLevel(k_vip);//VIP等级
                    roleInfo.setGameUserLevel(k_roleLevel);//游戏用户等级
                    roleInfo.setPartyName(k_guildName);//当前角色的工会名称
                    roleInfo.setRoleCreateTime(k_createTime);//创建角色的时间
                    // Fields the game JSON does not carry get fixed values.
                    roleInfo.setPartyId("0");//工会ID
                    roleInfo.setGameRoleGender("0");//角色性别
                    roleInfo.setGameRolePower("0");//角色战力
                    roleInfo.setPartyRoleId("0");//角色所在工会ID
                    roleInfo.setPartyRoleName("0");//角色在工会中的名称
                    roleInfo.setProfessionId("0");//角色职业ID
                    roleInfo.setProfession("0");//角色职业名称
                    roleInfo.setFriendlist("无");//角色的好友关系
                    roleInfo.setGameBalance(k_diamond);
                    if (type == 0)
                    {
                        User.getInstance().setGameRoleInfo(ActivityManager.getActivity(), roleInfo, true);
                    }
                    else
                    {
                        User.getInstance().setGameRoleInfo(ActivityManager.getActivity(), roleInfo, false);
                    }
                    // party_id and device_id go out as "1" and role_power as "0"; the POST runs
                    // off the UI thread.
                    new Thread(){
                        public void run(){
                            String url = reportUrl + "/v5/setGameRole";
                            String param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&server_id=%s&server_name=%s&party_id=%s&party_name=%s&device_id=%s&role_id=%s&role_name=%s&role_level=%s&role_power=%s&role_balance=%s&vip_level=%s",
                                    reportProductCode,
                                    reportChannelCode,
                                    uid,
                                    userName,
                                    k_zoneId,
                                    k_zoneName,
                                    "1",
                                    k_guildName,
                                    "1",
                                    k_roleId,
                                    k_roleName,
                                    k_roleLevel,
                                    "0",
                                    k_diamond,
                                    k_vip
                            );
                            HttpRequest.sendPost(url, param);
                        }
                    }.start();
                }
                catch (Exception e)
                {
                    // A missing key skips everything after the parse, including the SDK update and
                    // the report.
                    e.printStackTrace();
                }


            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host activity must be the game player activity, or the cast that calls InitUnity
        // throws ClassCastException.
        ActivityManager.getActivity().setContentView(R.layout.activity_splash);
        ((JunyouPlayerActivity)ActivityManager.getActivity()).InitUnity();
        Sdk.getInstance().onCreate(ActivityManager.getActivity());
        QuickSDK.getInstance().setIsLandScape(true);
        // Notifiers are registered first, so the init notifier is already in place when Sdk.init
        // reports its result.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                initQkNotifiers();
                Sdk.getInstance().init(
                        ActivityManager.getActivity(),
                        productCode,
                        productKey);
                Sdk.getInstance().onCreate(ActivityManager.getActivity());

            }
        });

    }

    private void initQkNotifiers() {
        // Chained setters register one listener for each SDK event; most only update the shared
        // flags and forward the event to the game through the trigger methods.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                logs("初始化成功");
                sdkcallinit = true;
                CheckCanOpenGameLoad();
            }

            @Override
            public void onFailed(String code, String msg) {
                logs("初始化失败:" + code);
                // A failed init still counts as an answer, so the game is told that init finished
                // with false instead of waiting.
                sdkinitfailed = true;
                sdkcallinit = true;
                CheckCanOpenGameLoad();
            }
        }).setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo is ignored and is_login stays set, so later login calls do
                // nothing until a logout, a cancel or a failure clears the flag.
                if (userInfo != null) {
                    logs("登陆成功"
                            + "\n\r"
                            + "UserID:  "
                            + userInfo.getUID()
                            + "\n\r"
                            + "UserName:  "
                            + userInfo.getUserName());

                    // Stored for later reports and for pay signing; the token goes to the game but
                    // is not stored here.
                    uid = userInfo.getUID();
                    userName = userInfo.getUserName();
                    try {
                        JSONObject jsonInfo = new JSONObject();
                        jsonInfo.put("uid",userInfo.getUID());
                        jsonInfo.put("token",userInfo.getToken());
                        jsonInfo.put("channel", Extend.getInstance().getChannelType());
                        triggerLoginEvent(jsonInfo.toString());
                        logs("SDK Login 成功：" + uid);

                        new Thread(){
                            public void run(){
                                String url = reportUrl + "/v5/setGameLogin";
                                String param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&session_id=%s",
                                                            reportProductCode,
                                                            reportChannelCode,
                                                            uid,
                                                            userName,
                                                            "1"
                                                            );
                                HttpRequest.sendPost(url,param);
                            }
                        }.start();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onCancel() {
                logs("取消登陆");
                is_login = false;
            }

            @Override
            public void onFailed(String code, String msg) {
                logs("登陆失败:" + code);
                is_login = false;
                // getUniqueDeviceId 失败时申请所需权限
                if (code.contains("getUniqueDeviceId")) {
                    try {
                        if (ContextCompat.checkSelfPermission(ActivityManager.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ActivityManager.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }catch (Exception e) {
                        ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                }
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                logs("注销成功");
                // is_logut is false only when the game's logout call did not start this logout, so
                // only then is the game sent a logout event.
                if (!is_logut){
                    logs("注销---------------------------------------------------");
                    triggerLogoutEvent();
                }
                // Both flags are reset so the next login call opens the SDK login again.
                is_login = false;
                is_logut = false;
            }

            @Override
            public void onFailed(String code, String msg) {
                logs("注销失败:" + code);
                // Clearing is_logut lets the next logout call ask the SDK again.
                is_logut = false;
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Flags are cleared first; with a non-null userInfo all three are then set, the
                // game gets a logout event now, and its next logout and login calls finish the
                // switch.
                is_logut = is_login = false;
                if (userInfo != null) {
                    logs("切换账号成功"
                            + "\n\r"
                            + "UserID:  "
                            + userInfo.getUID()
                            + "\n\r"
                            + "UserName:  "
                            + userInfo.getUserName());
                    uid =userInfo.getUID();
                    userName = userInfo.getUserName();
                    token = userInfo.getToken();
                    is_switch = true;
                    is_login = true;
                    is_logut = true;
                    // For example: after this, logout only clears is_logut; login then sees
                    // is_login and is_switch set, sends a login event with this uid and token, and
                    // clears both flags.
                    triggerLogoutEvent();


                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Clearing both flags means later login and logout calls go to the SDK again.
                is_logut = is_login = false;
                logs("切换账号失败:" + code);
            }

            @Override
            public void onCancel() {
                is_logut = is_login = false;
                logs("取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String qkOrderId, String cpOrderId, String extrasParams) {
                // Pay results are only logged; the game receives no event for them.
                logs("支付成功，sdkOrderID:" + qkOrderId + ",cpOrderID:" + cpOrderId);
            }

            @Override
            public void onCancel(String cpOrderId) {
                logs("支付取消，cpOrderID:" + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String msg, String extrasParams) {
                logs("支付失败:pay failed,cpOrderID:" + cpOrderId+",message:"+msg);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Ends the process with status 0 as soon as the SDK confirms the exit.
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {
                logs("退出失败：" + code);
            }
        });
    }



    @Override
    public void onResume()
    {
        // Each lifecycle method calls the base class first and then forwards the same event to the
        // SDK with the host activity.
        super.onResume();
        Sdk.getInstance().onResume(ActivityManager.getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Sdk.getInstance().onPause(ActivityManager.getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Sdk.getInstance().onStop(ActivityManager.getActivity());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Sdk.getInstance().onStart(ActivityManager.getActivity());
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Sdk.getInstance().onRestart(ActivityManager.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(
                ActivityManager.getActivity(),
                requestCode,
                resultCode,
                data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Sdk.getInstance().onDestroy(ActivityManager.getActivity());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed()
    {
        // Back press goes through the same exit flow as onExit.
        this.onExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key starts the exit flow; the method returns false for every key, back
        // included.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.onExit();
        }
        return false;
    }

    /**
     * Per-instance readiness flags for CheckCanOpenGameLoad: initialize sets unitycallinit, either
     * init callback sets sdkcallinit, and only the failure callback sets sdkinitfailed.
     */
    boolean unitycallinit = false;
    boolean sdkcallinit = false;
    boolean sdkinitfailed = false;

    /**
     * The init result is sent only once both the game side and the SDK side have reported, the SDK
     * side with success or failure.
     * The initialized event fires on every call made while both flags are set.
     */
    public void CheckCanOpenGameLoad()
    {
        logs("CheckCanOpenGameLoad-->sdkcallinit=" + sdkcallinit + "--->unitycallinit=" + unitycallinit);
        if(sdkcallinit && unitycallinit)
        {
            logs  ("CheckCanOpenGameLoad-->triggerInitializedEvent");
            try {
                // For example, an SDK init failure followed by initialize leaves both flags set
                // and sdkinitfailed true, so the event receives false.
                this.triggerInitializedEvent(!sdkinitfailed);
            }
            catch(Exception e)
            {
                logs  ("CheckCanOpenGameLoad-->triggerInitializedEvent faile-->" + e.getStackTrace());
            }

        }
    }

    private void GetServerGUID(String junyou_serverGUID)
    {
    }


}
