/*
 * Shows a crowdfunding project's detail followed by its return tiers in one list, and lets a
 * customer pick a tier and go on to order editing. The details entity arrives through the argument
 * bundle built by newInstance, or later through onParamsChange, and both paths feed updateUi,
 * which refills the adapter. Tapping a return row, or calling the parameterless onSupportClick,
 * opens one reused dialog that lists every return row. The dialog's support callback asks the
 * server whether that tier can be bought, and on success it opens the order editor. getShareBitmap
 * renders the list from its top into an image.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.CrowdfundingInfoAdapter;
import com.dorrerio.agate.uis.dialogs.CrowdfundingReturnDialog;
import com.dorrerio.agate.utils.FormatUtils;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingInfoFragment extends BaseFragment implements OnParamsChangeInterface, BaseAdapterWithHF.OnItemClickListener<Object>, CrowdfundingReturnDialog.OnSupportClickListener {
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;

    private CrowdfundingInfoAdapter infoAdapter;
    private CrowdfundingReturnDialog returnDialog;
    private CrowdfundingDetailsEntity detailsEntity;

    /**
     * Sends the project's objectId with the tier's commodity id and number to the server, with the
     * request composed through bindLifeCycle. An ApiException only shows its display message as a
     * toast, and no navigation happens.
     */
    private void checkCanBought(CrowdfundingDetailsEntity.ReturnBean entity) {
        NetService.getInstance().crowdCanBought(detailsEntity.getDetail().getObjectId(), entity.getCommodityId(),
                entity.getCommodityNumber())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // The returned string is never read, so success alone is what starts the
                        // order editor. These keys and the fixed 0 must match what
                        // OrderEditActivity reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("value_2", FormatUtils.getInstance().getOrderCommodityId(entity));
                        bundle.putString("value_3", FormatUtils.getInstance().getOrderCommodityNumber(entity));
                        bundle.putInt("value_4", 0);
                        startActivity(OrderEditActivity.class, bundle);
                    }
                });
    }

    /**
     * The entity is stored under "value_1", which init reads back when the fragment has no entity
     * yet.
     */
    public static CrowdfundingInfoFragment newInstance(CrowdfundingDetailsEntity crowdfundingDetailsEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", crowdfundingDetailsEntity);
        CrowdfundingInfoFragment fragment = new CrowdfundingInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showReturnDialog(CrowdfundingDetailsEntity.ReturnBean returnBean) {
        // User type -1 is sent to login. Any type other than 0 gets a toast and no dialog, so only
        // type 0 reaches the dialog.
        if (AppContent.getInstance().getMyUserType() == -1) {
            JumpUtils.getInstance().jumpToLoginBecauseError((BaseActivity) getActivity());
        } else {
            if (AppContent.getInstance().getMyUserType() != 0) {
                showToast("匠人/拍卖师不能参与团购");
                return;
            }
            if (getContext() != null) {
                // Only ReturnBean rows are kept, which drops the detail item that updateUi puts
                // first. For adapter data [detail, r1, r2], tapping r2 gives the list [r1, r2] and
                // selects index 1. A null returnBean, passed by the parameterless onSupportClick,
                // selects index 0.
                List<CrowdfundingDetailsEntity.ReturnBean> returnBeans = new ArrayList<>();
                for (Object object : infoAdapter.getDatas()) {
                    if (object instanceof CrowdfundingDetailsEntity.ReturnBean) {
                        returnBeans.add((CrowdfundingDetailsEntity.ReturnBean) object);
                    }
                }
                // The dialog is built once with this fragment as its support listener, and later
                // calls only refill it.
                if (returnDialog == null) {
                    returnDialog = new CrowdfundingReturnDialog(getContext(), this);
                }
                returnDialog.showDatas(returnBeans, returnBean != null ? returnBeans.indexOf(returnBean) : 0);
            }
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_info;
    }

    public Bitmap getShareBitmap() {
        // Returns null when the view isn't bound or init hasn't created the adapter yet.
        if (rvInfo == null) {
            return null;
        }
        if (infoAdapter == null) {
            return null;
        }
        // The list is brought to position 0 with zero offset before the adapter renders, so the
        // image starts at the top.
        rvInfo.scrollToPosition(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvInfo.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0,0);
        return infoAdapter.getShareBitmap();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The argument is read only when no entity is set yet, so an entity already delivered
        // through onParamsChange isn't replaced by the original one.
        if (detailsEntity == null && getArguments() != null) {
            detailsEntity = getArguments().getParcelable("value_1");
        }
        rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new CrowdfundingInfoAdapter(getContext());
        if (getContext() != null) {
            rvInfo.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .size(ScreenUtil.dp2px(10))
                    .colorResId(R.color.white_normal)
                    .build());
        }
        rvInfo.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(this);
        updateUi(detailsEntity);
    }

    /**
     * Does nothing for a null entity, or before init creates the adapter. Clearing first keeps
     * repeated calls from stacking rows, leaving one detail item followed by the return beans.
     */
    private void updateUi(CrowdfundingDetailsEntity detailsEntity) {
        if (detailsEntity == null) {
            return;
        }
        if (infoAdapter != null) {
            infoAdapter.clearDatas();
            infoAdapter.addData(detailsEntity.getDetail().getDetail());
            infoAdapter.addDatas(detailsEntity.getReturnX());
        }
    }


    @Override
    public void onItemClick(View view, int position, Object item, BaseAdapterWithHF<Object> adapter) {
        if (item == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Only return-tier rows react to a tap, and the detail row is ignored.
        if (item instanceof CrowdfundingDetailsEntity.ReturnBean) {
            showReturnDialog((CrowdfundingDetailsEntity.ReturnBean) item);
        }
    }

    @Override
    public void onParamsChange(Object... params) {
        // params[0] must be a CrowdfundingDetailsEntity. Any other type throws ClassCastException,
        // and empty params throw an index error.
        detailsEntity = (CrowdfundingDetailsEntity) params[0];
        updateUi(detailsEntity);
    }

    @Override
    public void onSupportClick(CrowdfundingDetailsEntity.ReturnBean item) {
        checkCanBought(item);
    }

    /**
     * Opens the tier dialog with the first tier selected, under the same user-type checks as a row
     * tap.
     */
    public void onSupportClick() {
        showReturnDialog(null);
    }
}
