/*
 * Bridge that a WebView's JavaScript calls on a ConsultActivity: the page can save a string under
 * "consult_js" through ConfigerManagner, read it back later, and ask the activity to go back. The
 * uid arguments are not used by any method.
 */
package com.dorrerio.agate.uis.others;

import android.webkit.JavascriptInterface;

import com.dorrerio.agate.uis.activities.ConsultActivity;

public class JsAndroid {
    private ConsultActivity consultActivity;

    public JsAndroid(ConsultActivity consultActivity) {
        this.consultActivity = consultActivity;
    }

    @JavascriptInterface
    public String giveInformation(String uid) {
        return ConfigerManagner.getInstance(consultActivity).getString("consult_js");
    }

    @JavascriptInterface
    public void openAndroid(String uid) {
        // The back request is dropped if the activity is gone or already finishing.
        if (consultActivity != null && !consultActivity.isFinishing()) {
            consultActivity.onBackPressed();
        }
    }

    @JavascriptInterface
    public void writeData(String jsString) {
        ConfigerManagner.getInstance(consultActivity).
                setString("consult_js", jsString);
    }
}
