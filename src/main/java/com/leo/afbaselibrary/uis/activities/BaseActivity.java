/*
 * Each screen registers with ActivityUtil on create, then gets the subclass's layout, its view
 * bindings and init, and leaves ActivityUtil on destroy. On destroy the progress dialog is
 * dismissed, destroyEvent fires so streams composed with bindLifeCycle stop, and the bindings are
 * released, in that order. Permission checks keep one pending listener, which is called only when
 * the request made for it comes back fully granted; after any denial it is not called. The class
 * also wraps toasts, one reusable progress dialog and intent building.
 */
package com.leo.afbaselibrary.uis.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of every screen: content view from getContentViewId(), ButterKnife binding, then init(). Streams composed
 * with bindLifeCycle() complete when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Emits on destroy; takeUntil in bindLifeCycle watches it.
     */
    private final PublishSubject<Object> destroyEvent = PublishSubject.create();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private CheckPermListener permListener;

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.add(this);
        setContentView(getContentViewId());
        // Binding must follow setContentView so the annotated views exist when init runs.
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so no dialog stays attached to the finishing window.
        hideProgress();
        // Fired before unbind, so bound streams stop while the views are still bound.
        destroyEvent.onNext(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityUtil.remove(this);
        super.onDestroy();
    }

    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // When the screen is destroyed, the upstream is unsubscribed and subscribers get
                // onCompleted, not onError.
                return observable.takeUntil(destroyEvent);
            }
        };
    }

    public void showToast(String msg) {
        ToastUtils.toast(this, msg);
    }

    /** One dialog per screen; showing it again only changes the message. */
    public void showProgressDialog(String msg) {
        // No dialog is shown for a finishing screen, which has no window left to show it in.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot remove it; only hideProgress or onDestroy
            // does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(intent(cls, extras));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        startActivityForResult(intent(cls, extras), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) findViewById(id);
    }

    /** Calls the listener once every permission is granted (at once if they already are). */
    public void checkPermission(CheckPermListener listener, String rationale, String... perms) {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
                // Becomes true if any missing permission was denied before without "don't ask
                // again", e.g. one of three; the rationale toast is then shown once before the
                // request.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            }
        }
        // Granted permissions are not asked for again; with none missing, or an empty perms list,
        // the listener runs right away.
        if (missing.isEmpty()) {
            listener.agreeAllPermission();
            return;
        }
        if (explain) {
            showToast(rationale);
        }
        // A later call replaces a listener that is still waiting for its answer.
        permListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or an empty result from an interrupted request, leave
        // the listener pending.
        if (requestCode != REQUEST_PERMISSIONS || permListener == null || grantResults.length == 0) {
            return;
        }
        // One denial is enough to skip the listener.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Cleared before the call, so a listener that starts another check keeps the new pending
        // listener rather than having it wiped afterwards.
        CheckPermListener listener = permListener;
        permListener = null;
        listener.agreeAllPermission();
    }

    public interface CheckPermListener {
        void agreeAllPermission();
    }
}
