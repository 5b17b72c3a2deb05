/* Stand-in for the animatetoast library (not served): a banner TextView slid in at the top of the anchor
   ViewGroup that removes itself after two seconds. */
package animatetoast.xz.com.animatetoastlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class AnimateToast {
    private static final long DURATION = 2000;
    private final TextView mView;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private AnimateToast(Context context, String text, int color) {
        mView = new TextView(context);
        mView.setText(text);
        mView.setBackgroundColor(color);
        mView.setTextColor(Color.WHITE);
        mView.setGravity(Gravity.CENTER);
    }

    /** The last argument (-1 at the only caller) is not used. */
    public static AnimateToast makeToast(Context context, String text, int color, int unused) {
        return new AnimateToast(context, text, color);
    }

    public AnimateToast setHeightAndTextSize(int heightPx, int textSizePx) {
        mHeight = heightPx;
        mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        return this;
    }

    public void showTop(View anchor) {
        final ViewGroup parent = (ViewGroup) anchor;
        parent.addView(mView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        mView.startAnimation(in);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(mView);
            }
        }, DURATION);
    }
}
