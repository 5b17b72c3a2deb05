/*
 * Runs a screen that creates a new delivery address or edits an existing one, then sends it to the
 * server through NetService. The address passed in the intent extra "value_1" is read in
 * getTitleText; initViews fills the fields from it, or swaps in an empty AddressItemEntity when
 * none came in. The region picker writes province, city and county ids into that entity. Each edit
 * to a watched field recolours the save label, and save() checks the same rules again before it
 * calls addressEdit. A finished save or delete returns RESULT_OK and closes the screen.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.entities.CityEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.AddressPickerUtil;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class AddressEditActivity extends BaseSwipeBackActivity implements AddressPickerUtil.OnAreaSelectedListener {
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_default)
    CheckedTextView tvDefault;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.img_clear_name)
    ImageView imgClearName;
    @BindView(R.id.img_clear_mobile)
    ImageView imgClearMobile;
    @BindView(R.id.img_clear_postcode)
    ImageView imgClearPostcode;
    /**
     * Created in initViews through initAddressUtil and released in onDestroy; it is what shows the
     * region picker and reports choices back to onAreaSelect.
     */
    private AddressPickerUtil addressUtil;
    /**
     * The address being edited. After initViews it is never null, and it is the only place the
     * chosen region ids live, because tvArea only shows their names.
     */
    private AddressItemEntity entity;

    /**
     * One watcher is shared by all five input views, so any change to any of them recomputes the
     * save label colour.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveStatus();
        }
    };

    /**
     * Every bound clickable view comes here and is told apart by its id.
     */
    @OnClick({R.id.img_clear_name, R.id.img_clear_mobile, R.id.img_clear_postcode,R.id.tv_area, R.id.tv_default, R.id.tv_delete, R.id.pre_v_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_name:
                etName.setText("");
                // Clearing moves the cursor to position 0, the end of the now empty text.
                etName.setSelection(etName.getText().length());
                break;
            case R.id.img_clear_mobile:
                etMobile.setText("");
                etMobile.setSelection(etMobile.getText().length());
                break;
            case R.id.img_clear_postcode:
                etPostcode.setText("");
                etPostcode.setSelection(etPostcode.getText().length());
                break;
            case R.id.tv_area:
                KeyBoardUtils.closeKeybord(this);
                // Hides the soft keyboard first and waits 100 ms before showing the picker, so the
                // two are not on screen at once.
                tvArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addressUtil.showPicker();
                    }
                }, 100);
                break;
            case R.id.tv_default:
                // Flips only the local checkmark; the value reaches the server only as the last
                // argument of addressEdit in save().
                tvDefault.setChecked(!tvDefault.isChecked());
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.pre_v_right:
                save();
                break;
            default:
                break;
        }
    }

    private void delete() {
        // Asks for confirmation first; the negative button has a null listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认要删除本地址吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void initAddressUtil() {
        // Registering this activity as listener routes every picker choice to onAreaSelect.
        addressUtil = new AddressPickerUtil(this, true, true, true, "address.json");
        addressUtil.setSelectListener(this);
    }

    private void requestDelete() {
        showProgressDialog(getString(R.string.wait));
        // The delete button stays disabled until either callback runs, which blocks a second
        // request while one is pending; both paths enable it again.
        tvDelete.setEnabled(false);
        NetService.getInstance().addressDelete(entity.getObjectId())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String e) {
                        showToast("删除成功");
                        tvDelete.setEnabled(true);
                        hideProgress();
                        // RESULT_OK tells the screen that started this one that the address list
                        // changed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvDelete.setEnabled(true);
                        hideProgress();
                    }
                });
    }

    /**
     * Checks run in screen order, and the first one that fails shows its toast and returns without
     * any request.
     */
    private void save() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(etName))) {
            showToast("请输入收货人");
            return;
        }

        if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            showToast("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(CommonUtil.getEditText(etPostcode))) {
            showToast("请输入邮政编码");
            return;
        }

        // The region is judged by the ids stored in entity, not by tvArea's text, and the county
        // id is not checked here.
        if (entity.getProvinceId() == null || entity.getCityId() == null) {
            showToast("请选择所在区域");
            return;
        }

        if (TextUtils.isEmpty(CommonUtil.getEditText(etAddress))) {
            showToast("请输入详细地址");
            return;
        }

        // An address of "abcd" (length 4) is rejected here, while "abcde" (length 5) passes.
        if (CommonUtil.getEditText(etAddress).length() < 5) {
            showToast("详细地址内容过短");
            return;
        }

        // Save is disabled until the request ends either way, which stops double submission.
        preVRight.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        // A new address sends whatever object id the empty entity holds; the region ids come from
        // the picker, not from tvArea.
        NetService.getInstance().addressEdit(entity.getObjectId(),etName.getText().toString(),etMobile.getText().toString(),
                etPostcode.getText().toString(),entity.getProvinceId(), entity.getCityId(),entity.getCountyId(),etAddress.getText().toString(), tvDefault.isChecked())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String e) {
                        showToast("操作成功");
                        preVRight.setEnabled(true);
                        hideProgress();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        preVRight.setEnabled(true);
                        hideProgress();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected String getTitleText() {
        // Reads the address passed by the caller; a missing extra leaves entity null, which both
        // picks the "new" title here and sends initViews down its new-address branch.
        entity = getIntent().getParcelableExtra("value_1");
        return entity == null ? "新增收货人" : "编辑收货人";
    }

    private void updateSaveStatus() {
        // Same rules as save(), including the five-character minimum for the detailed address, so
        // the label colour predicts whether save will pass.
        boolean enable = !TextUtils.isEmpty(CommonUtil.getEditText(etName)) &&
                !TextUtils.isEmpty(CommonUtil.getEditText(etMobile)) &&
                !TextUtils.isEmpty(CommonUtil.getEditText(etPostcode))&&
                entity.getProvinceId() != null && entity.getCityId() != null &&
                !TextUtils.isEmpty(CommonUtil.getEditText(etAddress)) && CommonUtil.getEditText(etAddress).length() >= 5;
        // Only the colour changes, dark when complete and grey otherwise; the label stays
        // clickable, which is why save() validates again.
        preVRight.setTextColor(enable ? 0xFF333333 : 0xFF999999);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setText("保存");

        initAddressUtil();

        etName.addTextChangedListener(textWatcher);
        etMobile.addTextChangedListener(textWatcher);
        etPostcode.addTextChangedListener(textWatcher);
        // Watching tvArea makes a region picked in onAreaSelect refresh the label as well.
        tvArea.addTextChangedListener(textWatcher);
        etAddress.addTextChangedListener(textWatcher);

        int deleteVisibility;
        if (entity != null) {
            deleteVisibility = View.VISIBLE;
            imgClearName.setVisibility(View.VISIBLE);
            imgClearMobile.setVisibility(View.VISIBLE);
            imgClearPostcode.setVisibility(View.VISIBLE);
            // Each setText fires the watcher, so entity must already be non-null here, which this
            // branch guarantees.
            etAddress.setText(entity.getAddress());
            etAddress.setSelection(etAddress.getText().length());
            etPostcode.setText(entity.getPostCode());
            etPostcode.setSelection(etPostcode.getText().length());
            etMobile.setText(entity.getPhone());
            etMobile.setSelection(etMobile.getText().length());
            etName.setText(entity.getNickName());
            etName.setSelection(etName.getText().length());
            tvArea.setText(entity.getRegionName());
            tvDefault.setChecked(entity.isDefault());
        } else {
            // An empty entity has no region ids, so the label stays grey until a region is picked.
            entity = new AddressItemEntity();
            deleteVisibility = View.GONE;
            imgClearName.setVisibility(View.GONE);
            imgClearMobile.setVisibility(View.GONE);
            imgClearPostcode.setVisibility(View.GONE);
        }

        tvDelete.setVisibility(deleteVisibility);

        // Sets the starting colour, since a new address triggers no text change of its own.
        updateSaveStatus();
    }

    @Override
    public void onAreaSelect(CityEntity province, CityEntity city, CityEntity county, int proIndex, int cityIndex, int countyIndex, View view) {
        if (province != null && city != null && county != null) {
            // The ids are stored before tvArea.setText, so the watcher that setText fires already
            // sees the new region.
            entity.setProvinceId(province.getId());
            entity.setCityId(city.getId());
            entity.setCountyId(county.getId());
            // When province and city share a name, the city is left out: province "A", city "A",
            // county "B" shows "AB", while "A", "C", "B" shows "ACB".
            if (TextUtils.equals(province.getName(),city.getName())){
                tvArea.setText(String.format("%s%s", province.getName(),county.getName()));
            }else {
                tvArea.setText(String.format("%s%s%s", province.getName(), city.getName(), county.getName()));
            }
        } else {
            showToast("地址选择出现错误");
        }
    }

    @Override
    protected void onDestroy() {
        // Null when initViews never ran, so the util is only released when it was created.
        if (addressUtil != null) {
            addressUtil.onDestroy();
        }
        super.onDestroy();
    }
}
