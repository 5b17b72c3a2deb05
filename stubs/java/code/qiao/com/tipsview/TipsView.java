/* Stand-in for the tipsview drag-to-dismiss badge library (not served; its R is already in src/main/java):
   while a badge is dragged a copy follows the finger on the decor view; released farther than 80dp away
   it reports onComplete(badge), otherwise onCancel(badge). The badge is hidden while dragged. */
package code.qiao.com.tipsview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TipsView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLimit;
    private View mBadge;
    private float mStartX, mStartY, mX, mY;

    private TipsView(Activity activity) {
        super(activity);
        mLimit = 80 * activity.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xffff3b30);
    }

    public static TipsView create(Activity activity) {
        return new TipsView(activity);
    }

    public TipsView attach(View badge, final DragListener listener) {
        badge.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
                int[] origin = new int[2];
                decor.getLocationOnScreen(origin);
                mX = event.getRawX() - origin[0];
                mY = event.getRawY() - origin[1];
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.getParent() != null) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        mBadge = v;
                        mStartX = mX;
                        mStartY = mY;
                        v.setVisibility(View.INVISIBLE);
                        if (getParent() == null) {
                            decor.addView(TipsView.this, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        listener.onStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        decor.removeView(TipsView.this);
                        mBadge = null;
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && far()) {
                            listener.onComplete(v);
                        } else {
                            listener.onCancel(v);
                        }
                        break;
                }
                return true;
            }
        });
        return this;
    }

    private boolean far() {
        return Math.hypot(mX - mStartX, mY - mStartY) > mLimit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadge == null) {
            return;
        }
        if (!far()) {
            mPaint.setStrokeWidth(mBadge.getHeight() / 3f);
            canvas.drawLine(mStartX, mStartY, mX, mY, mPaint);
        }
        canvas.save();
        canvas.translate(mX - mBadge.getWidth() / 2f, mY - mBadge.getHeight() / 2f);
        mBadge.draw(canvas);
        canvas.restore();
    }

    public interface DragListener {
        void onStart();

        void onCancel(View view);

        void onComplete(View view);
    }
}
