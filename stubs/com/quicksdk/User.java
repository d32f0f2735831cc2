/* Stand-in for the QuickSDK SDK's sign-in (the SDK is not served): login signs in a guest with a
 * fresh token, logout answers at once, and the role the game reports is logged. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo user = new UserInfo();
        user.setUID("guest");
        user.setUserName("Guest");
        user.setToken(UUID.randomUUID().toString());
        // Succeeds at once with no login screen, unlike the SDK, which answers only after its own
        // sign-in UI.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i("QuickSDK", "setGameRoleInfo role=" + role.getGameRoleID() + " name=" + role.getGameRoleName()
                + " server=" + role.getServerID() + " isCreate=" + isCreate);
    }
}
