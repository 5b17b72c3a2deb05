/* Stand-in for LitePal 1.x (not served on Maven Central): holds the application Context for the
   SharedPreferences-backed DataSupport. The app calls LitePal.initialize(Context) at start. */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return sContext;
    }
}
