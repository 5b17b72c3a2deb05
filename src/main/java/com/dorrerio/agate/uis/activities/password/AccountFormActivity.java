package com.dorrerio.agate.uis.activities.password;

import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.utils.CheckCodePresenter;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import rx.Observable;

/**
 * The password and mobile forms: submit() sends the form with the wait dialog up and the ensure
 * button off; the code countdown of checkCodePresenter, if set, stops with the screen.
 */
abstract class AccountFormActivity extends BaseSwipeBackActivity {
    CheckCodePresenter checkCodePresenter;

    /** A failure shows its message and enables ensure again; a success goes to onSubmitted(done). */
    void submit(final View ensure, Observable<String> request, final String done) {
        showProgressDialog(getString(R.string.wait));
        ensure.setEnabled(false);
        request.compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                        ensure.setEnabled(true);
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        onSubmitted(done);
                    }
                });
    }

    void onSubmitted(String done) {
        showToast(done);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (checkCodePresenter != null) {
            checkCodePresenter.onDestroy();
        }
        super.onDestroy();
    }
}
