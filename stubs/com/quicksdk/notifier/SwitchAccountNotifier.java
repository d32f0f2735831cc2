/* Stand-in for the QuickSDK SDK's SwitchAccountNotifier (the SDK is not served). */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);

    void onCancel();
}
