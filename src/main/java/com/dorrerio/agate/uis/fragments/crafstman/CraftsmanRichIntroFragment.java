/*
 * Shows a craftsman's rich-text introduction in a WebView and opens any tapped image in a preview
 * dialog. newInstance stores the user id in the arguments, and init reads it back into userId
 * before the base init runs. onRefresh requests the introduction for that id and hands the text to
 * RichTextUtil, registering this fragment as the image-click listener. Taps on images come back
 * through onWebImageClick.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanIntroductionEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.RichTextUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;

public class CraftsmanRichIntroFragment extends BaseStateRefreshFragment implements RichTextUtil.OnWebImageClickListener {

    @BindView(R.id.wv_intro)
    WebView wvIntro;

    private long userId;

    public static CraftsmanRichIntroFragment newInstance(long userId) {
        Bundle args = new Bundle();
        // The key "value_1" must match the one init reads, or userId stays 0.
        args.putLong("value_1", userId);
        CraftsmanRichIntroFragment fragment = new CraftsmanRichIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_craftsman_rich_intro;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without arguments userId keeps its default of 0, and onRefresh sends that 0 in the
        // request.
        if (getArguments() != null){
            userId = getArguments().getLong("value_1");
        }
        // The id is read first so that it is already set when the base class's init runs.
        super.init(savedInstanceState);
        // Called after super.init, so the refresh layout is already in place; users cannot pull to
        // refresh this page.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        stateLayout.setViewTop();
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().craftsmanIntroduction(userId).compose(this.<CraftsmanIntroductionEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanIntroductionEntity>() {
                    @Override
                    public void onNext(CraftsmanIntroductionEntity data) {
                        // Success is reported with state 0 and failure with state 3; the base
                        // class reads these codes.
                        loadingComplete(0);
                        // A null entity passes null text to RichTextUtil; passing this fragment as
                        // the listener routes image taps to onWebImageClick.
                        RichTextUtil.setRichText(getContext(), wvIntro, data != null ? data.getIntroduction() : null, CraftsmanRichIntroFragment.this);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    @Override
    public void onWebImageClick(String imageUrl) {
        // The tapped URL is wrapped in an ImageScan with false and shown in a new dialog with a
        // null third argument.
        new DeletedImageScanDialog(getContext(), new ImageScan(imageUrl, false), null).show();
    }
}
