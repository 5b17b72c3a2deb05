/*
 * Gives every fragment the same lifecycle. onCreateView inflates getContentViewId() and binds
 * ButterKnife, and onViewCreated then calls init(). onDestroyView dismisses this fragment's own
 * dialog, signals destroyViewEvent and unbinds, and bindLifeCycle() ties streams to that signal.
 * The dialog helpers use the host's dialog when the host is a BaseActivity, and otherwise a dialog
 * owned here.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of every fragment: view from getContentViewId(), ButterKnife binding, then init() once the view exists.
 * Streams composed with bindLifeCycle() complete when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Emits once per onDestroyView and never completes, so it also serves streams bound after the
     * view is created again.
     */
    private final PublishSubject<Object> destroyViewEvent = PublishSubject.create();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    /** Called from onDestroy, for leak watching. */
    protected abstract void dealLeackCanary();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here, after onCreateView has returned, so getView() and the id lookup below
        // already see the view.
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Signalled before unbinding, so bound streams stop before their views are cleared.
        destroyViewEvent.onNext(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dealLeackCanary();
    }

    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // takeUntil completes the stream at the next destroy signal; a stream subscribed
                // after the view is gone runs until the following one.
                return observable.takeUntil(destroyViewEvent);
            }
        };
    }

    public void showToast(String msg) {
        ToastUtils.toast(getContext(), msg);
    }

    public void showProgressDialog(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(msg);
        } else if (getActivity() != null) {
            // Created once, made not cancelable by the back key or by outside taps, and reused
            // with each new message.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Asks the host to hide its dialog, then also dismisses any dialog created here.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        // A detached fragment has no context, so the start is skipped without error.
        if (getContext() != null) {
            startActivity(intent(cls, extras));
        }
    }

    /** Started by the host activity, whose onActivityResult gets the plain request code and hands it on
     *  (MyOrderActivity to its lists, MyEvaluateActivity to its pending list). */
    public void startActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent(cls, extras), requestCode);
        }
    }

    private Intent intent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getContext(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Overloads Fragment.getView(). It returns null before the view exists or after it is
     * destroyed, and otherwise the result of findViewById, which may also be null.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(int id) {
        View root = getView();
        return root == null ? null : (V) root.findViewById(id);
    }
}
