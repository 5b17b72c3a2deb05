/*
 * Lets the user choose no invoice, an electronic invoice (type 1) or a normal one (type 2), pick
 * its content and, for electronic, give a phone and email, and returns the choice as an
 * InvoiceCacheEntity under "value_1". A previous choice passed in under the same key prefills the
 * form. The two type buttons act as a toggle group, updateUiShow shows the sections each type
 * needs, and onEnsure checks the form and finishes with RESULT_OK. Content options are fetched
 * once and kept in a picker.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InvoiceCacheEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_electronic)
    TextView tvElectronic;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    /**
     * The invoice passed in by the caller, or null; read in getTitleText and used by initViews to
     * prefill.
     */
    private InvoiceCacheEntity initEntity;
    /**
     * Options the picker shows; the selection listener indexes into this list, so it is filled
     * before the picker is built.
     */
    private ArrayList<NormalOptionEntity> contentOptions = new ArrayList<>();
    /**
     * Null until the first successful options fetch, then reused without fetching again.
     */
    private OptionsPickerView contentPicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected String getTitleText() {
        // The extra is read here; initViews reads initEntity, so its prefill depends on this
        // having run first.
        initEntity = getIntent().getParcelableExtra("value_1");
        return "发票信息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setImageResource(R.drawable.ic_rule_gray);
        // No extra or type 0 leaves every field blank and both type buttons unselected.
        if (initEntity != null && initEntity.getType() != 0) {
            switch (initEntity.getType()) {
                case 1:
                    tvElectronic.setSelected(true);
                    tvTitle.setText(initEntity.getTitle());
                    tvContent.setText(initEntity.getContentText());
                    // The content id is kept in the view's tag, which onEnsure checks to know that
                    // a content was chosen.
                    tvContent.setTag(initEntity.getContentId());
                    etPhone.setText(initEntity.getPhone());
                    // Moves the cursor past the prefilled text.
                    etPhone.setSelection(etPhone.getText().length());
                    etEmail.setText(initEntity.getEmail());
                    etEmail.setSelection(etEmail.getText().length());
                    break;
                // A normal invoice has no contact fields, so phone and email are not prefilled.
                case 2:
                    tvNormal.setSelected(true);
                    tvTitle.setText(initEntity.getTitle());
                    tvContent.setText(initEntity.getContentText());
                    tvContent.setTag(initEntity.getContentId());
                    break;
            }
        }
        updateUiShow();
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        AgreementActivity.start(this, "发票常见问题", 5);
    }

    @OnClick({R.id.tv_electronic, R.id.tv_normal, R.id.ll_content, R.id.ll_title, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_electronic:
                tvNormal.setSelected(false);
                // Deselects the other type and flips this one, so at most one type is selected and
                // tapping the selected one again leaves none; e.g. with electronic selected, a tap
                // on normal leaves only normal selected.
                tvElectronic.setSelected(!tvElectronic.isSelected());
                updateUiShow();
                break;
            case R.id.tv_normal:
                tvElectronic.setSelected(false);
                tvNormal.setSelected(!tvNormal.isSelected());
                updateUiShow();
                break;
            case R.id.ll_content:
                showContentPicker();
                break;
            case R.id.ll_title:

                break;
            case R.id.tv_ensure:
                onEnsure();
                break;
        }
    }

    private void onEnsure() {
        InvoiceCacheEntity entity = new InvoiceCacheEntity();
        // With neither button selected the type stays 0, the content and contact checks are
        // skipped and the result means no invoice.
        if (tvElectronic.isSelected()) {
            entity.setType(1);
        }
        if (tvNormal.isSelected()) {
            entity.setType(2);
        }
        // The title is always the same fixed string, whatever tvTitle shows.
        entity.setTitle("个人");
        if (entity.getType() > 0) {
            // The tag, not the text, shows that a content was picked, since only the prefill or
            // the picker sets it.
            if (tvContent.getTag() == null) {
                showToast("请选择发票内容");
                return;
            }
            entity.setContentText(tvContent.getText().toString());
            // The tag is read back as a Long id.
            entity.setContentId((Long) tvContent.getTag());
            if (entity.getType() == 1) {
                // Phone and email are required only for electronic invoices and are checked in
                // that order, stopping at the first empty one.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etPhone))) {
                    showToast("请填写电话");
                    return;
                }
                entity.setPhone(etPhone.getText().toString());
                if (TextUtils.isEmpty(CommonUtil.getEditText(etEmail))) {
                    showToast("请填写邮箱");
                    return;
                }
                entity.setEmail(etEmail.getText().toString());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("value_1", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showContentPicker() {
        if (this.contentPicker == null) {
            // Disabled while the first fetch runs so repeated taps do not start more requests; it
            // is enabled again on error or once the picker is shown.
            llContent.setEnabled(false);
            NetService.getInstance().invoiceTypeList()
                    .compose(this.<List<NormalOptionEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                    llContent.setEnabled(true);
                }

                @Override
                public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                    contentOptions.clear();
                    contentOptions.addAll(normalOptionEntities);
                    contentPicker = new OptionsPickerView.Builder(InvoiceActivity.this,
                            new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                                    if (contentOptions != null) {
                                        // Guards against an index past the end of the options
                                        // list, leaving the current content as it was.
                                        if (contentOptions.size() <= option1) {
                                            return;
                                        }
                                        NormalOptionEntity entity = contentOptions.get(option1);
                                        tvContent.setText(entity.getName());
                                        // Storing the object id as the tag is what lets onEnsure
                                        // accept the choice.
                                        tvContent.setTag(entity.getObjectId());
                                    }
                                }
                            })
                            .setCyclic(false, false, false)
                            .build();
                    contentPicker.setPicker(contentOptions);

                    // Closes the soft keyboard before the picker is shown.
                    KeyBoardUtils.closeKeybord(InvoiceActivity.this);
                    contentPicker.show();
                    llContent.setEnabled(true);
                }
            });
        } else {
            KeyBoardUtils.closeKeybord(this);
            contentPicker.show();
            llContent.setEnabled(true);
        }
    }

    private void updateUiShow() {
        // Contact fields appear only for electronic; the content section appears for either type
        // and hides when none is selected.
        llContact.setVisibility(tvElectronic.isSelected() ? View.VISIBLE : View.GONE);
        llNormal.setVisibility(tvNormal.isSelected() || tvElectronic.isSelected() ? View.VISIBLE : View.GONE);
    }
}
