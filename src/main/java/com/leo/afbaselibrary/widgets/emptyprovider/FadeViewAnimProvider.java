/*
 * Fades StateLayout's views: the incoming one goes from transparent to opaque and the outgoing one
 * the reverse, each over 200 ms, with a new Animation for every call.
 */
package com.leo.afbaselibrary.widgets.emptyprovider;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        return animation;
    }

    @Override
    public Animation hideAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        return animation;
    }
}
