/*
 * Edits one text and returns it to the caller. start parcels an InputEntity under value_1 and
 * opens this screen for a result. getTitleText unpacks it, and initViews applies its input type,
 * IME options, length limit, hint and initial text to the single field. The confirm view rejects
 * empty input by toasting the hint; otherwise it returns the text as value_1 with RESULT_OK.
 */
package com.dorrerio.agate.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InputEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * Edits one text described by an InputEntity ("value_1") and returns it as "value_1".
 */
public class InputActivity extends BaseSwipeBackActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    private InputEntity entity;

    public static void start(BaseActivity activity, int requestCode, InputEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", entity);
        activity.startActivityForResult(InputActivity.class, requestCode, bundle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_input;
    }

    @Override
    protected String getTitleText() {
        // The entity is read here because this is where the title is needed; a missing extra would
        // fail on getTitle.
        entity = getIntent().getParcelableExtra("value_1");
        return entity.getTitle();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int inputType = entity.getInputType();
        // A bare flag such as TYPE_TEXT_FLAG_MULTI_LINE still needs the text class to be editable.
        etContent.setInputType((inputType & InputType.TYPE_MASK_CLASS) == 0 ? inputType | InputType.TYPE_CLASS_TEXT : inputType);
        etContent.setImeOptions(entity.getImeOptions());
        // setFilters replaces the field's filter list, and the LengthFilter caps typed and pasted
        // text at maxLength characters; with maxLength 0 nothing can be entered.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(entity.getMaxLength())});
        etContent.setHint(entity.getHint());
        etContent.setText(entity.getContent());
        // Puts the cursor after the initial text, for example at 5 for "hello", so typing
        // continues at the end.
        etContent.setSelection(etContent.getText().length());
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        String content = CommonUtil.getEditText(etContent);
        // Empty input keeps the screen open and reuses the hint as the toast, so no separate error
        // text is needed.
        if (TextUtils.isEmpty(content)) {
            showToast(entity.getHint());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("value_1", content));
        finish();
    }
}
