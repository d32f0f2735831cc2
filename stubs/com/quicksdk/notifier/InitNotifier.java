/* Stand-in for the QuickSDK SDK's InitNotifier (the SDK is not served). */
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
