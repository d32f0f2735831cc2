/* Stand-in for the QuickSDK SDK's LogoutNotifier (the SDK is not served). */
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
