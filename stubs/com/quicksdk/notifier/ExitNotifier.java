/* Stand-in for the QuickSDK SDK's ExitNotifier (the SDK is not served). */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
