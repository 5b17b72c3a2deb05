/*
 * Reuses the product edit screen to save a template instead of publishing: it hides the template
 * view, relabels the publish button and sends the form through editTemplete. When the save
 * succeeds it shows a toast, posts FreshProductManage on the default EventBus and closes the
 * screen.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.view.View;

import com.dorrerio.agate.entities.FreshProductManage;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TemplateEditActivity extends ProductEditActivity {

    @Override
    protected String getTextTitle() {
        // The edit flag inherited from the parent picks the edit label or the publish label.
        return String.format("%s模板", edit ? "编辑":"发布");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTemplate.setVisibility(View.GONE);
        tvPublish.setText("保存模板");
    }

    @Override
    protected void requestPublish(String image, HashMap<String, String> params) {
        // The uploaded image goes under "resource", and the parent's "template" entry is dropped
        // before sending.
        params.put("resource", image);
        params.remove("template");
        NetService.getInstance().editTemplete(params).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<ProductManageEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
                // Re-enables the button after an error so the user can try again.
                tvPublish.setEnabled(true);
            }

            @Override
            public void onNext(ProductManageEntity productManageEntity) {
                showToast("保存成功");
                hideProgress();
                // Announces the change so subscribers to FreshProductManage can reload their
                // product data.
                EventBus.getDefault().post(new FreshProductManage());
                tvPublish.setEnabled(true);
                finish();
            }
        });
    }
}
