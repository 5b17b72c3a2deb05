package com.leo.afbaselibrary.widgets.emptyprovider;

import android.view.animation.Animation;

/**
 * Animations StateLayout plays when it switches views.
 */
public interface ViewAnimProvider {
    Animation showAnimation();

    Animation hideAnimation();
}
