/* Stand-in for Umeng analytics (an analytics service, not served): reports nothing. */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
