package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ServiceDetailsEntity;
import com.dorrerio.agate.entities.ServiceDetailsStatusEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.ServiceStatusAdapter;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One after-sales record (value_1: record id): its steps and what was asked and answered.
 */
public class ServiceDetailsActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.rv_status)
    RecyclerView rvStatus;
    @BindView(R.id.tv_service_num)
    TextView tvServiceNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_audit_info)
    TextView tvAuditInfo;
    @BindView(R.id.tv_problem_desc)
    TextView tvProblemDesc;
    @BindView(R.id.tv_leave_words)
    TextView tvLeaveWords;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private long recordId;
    private ServiceStatusAdapter statusAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_details;
    }

    @Override
    protected String getTitleText() {
        recordId = getIntent().getLongExtra("value_1", 0);
        return "售后详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        statusAdapter = new ServiceStatusAdapter(this);
        rvStatus.setAdapter(statusAdapter);
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().serviceDetails(recordId).compose(this.<ServiceDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ServiceDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(ServiceDetailsEntity entity) {
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        showDetails(entity);
                        loadingComplete(0);
                    }
                });
    }

    /**
     * status as the record lists show it: 0 审核中, 1 已完成, 2 已拒绝, 3 退款中.
     */
    private void showDetails(ServiceDetailsEntity entity) {
        int status = entity.getStatus();
        List<ServiceDetailsStatusEntity> steps = new ArrayList<>();
        steps.add(new ServiceDetailsStatusEntity("提交申请", entity.getApplyTime(), true));
        steps.add(new ServiceDetailsStatusEntity(status == 2 ? "审核拒绝" : "审核通过", null, status != 0));
        if (status != 2) {
            steps.add(new ServiceDetailsStatusEntity("退款中", null, status == 1 || status == 3));
            steps.add(new ServiceDetailsStatusEntity("已完成", entity.getRefundTime(), status == 1));
        }
        rvStatus.setLayoutManager(new GridLayoutManager(this, steps.size()));
        statusAdapter.refreshDatas(steps);
        String[] names = {"审核中", "已完成", "已拒绝", "退款中"};
        tvStatus.setText(String.format("售后状态：%s", status >= 0 && status < names.length ? names[status] : ""));
        tvServiceNum.setText(String.format("服务单号：%s\n申请时间：%s", entity.getServiceNum(),
                TimeUtil.getAllTimeNoSecond(entity.getApplyTime())));
        tvAuditInfo.setText(String.format("审核留言：%s", text(entity.getAuditInfo())));
        tvProblemDesc.setText(String.format("问题描述：%s", text(entity.getProblemDesc())));
        tvLeaveWords.setText(String.format("备注：%s", text(entity.getLeaveWords())));
        tvAddress.setText(String.format("退货地址：%s %s %s", text(entity.getName()), text(entity.getAddress()),
                text(entity.getPostCode())));
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
