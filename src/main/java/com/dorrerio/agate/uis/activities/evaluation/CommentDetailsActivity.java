/*
 * Shows one comment with its replies in a paged list and lets the user reply, like or report.
 * getTitleText reads the comment id, target id and type from the intent extras, and loadData uses
 * them to fetch pages. Page 1 rebuilds the list as a placeholder string, then the main comment,
 * then replies, and later pages append replies. replyEntity records which reply the user is
 * answering, and null means the main comment. The publish button sends the edit text together with
 * commentEntity and replyEntity. A keyboard listener hides the edit bar whenever the keyboard
 * closes.
 */
package com.dorrerio.agate.uis.activities.evaluation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CommentCache;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.CommentDetailsAdapter;
import com.dorrerio.agate.uis.dialogs.CommentReportDialog;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.dorrerio.agate.utils.KeyboardChangeListener;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailsActivity extends BaseStateRefreshingLoadingActivity<Object> implements CommentDetailsAdapter.OnOperateListener
        , CommentReportDialog.OnReportClickListener<CommentEntity>, MoreWindow.OnOptionClickListener<CommentEntity> {
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    private KeyboardChangeListener keyboardChangeListener;

    private MoreWindow<CommentEntity> morePop;
    private List<OptionMoreEntity> options;
    private CommentReportDialog<CommentEntity> reportDialog;

    private long commentId;//当前评论id
    private long targetId;//来源目标id
    /**
     * The content type, passed unchanged with every request.
     */
    private int type;

    /**
     * commentEntity is the main comment taken from page 1 of loadData; while it is null the hint
     * stays generic and publishing does nothing. replyEntity is the reply being answered, or null
     * when the answer goes to the main comment.
     */
    private CommentEntity commentEntity;
    private CommentEntity replyEntity;

    /**
     * Sets the edit hint from the nickname of whoever is being answered, which is replyEntity if
     * set and otherwise the main comment's author. A missing user gives an empty nickname.
     */
    private void changeEditTip() {
        if (commentEntity == null) {
            etEdit.setHint("请输入您的回复");
        } else {
            etEdit.setHint(String.format("回复 @%s", replyEntity == null ? (commentEntity.getUser() == null ? "" : commentEntity.getUser().getNickName())
                    : (replyEntity.getUser() == null ? "" : replyEntity.getUser().getNickName())));
        }
    }

    /**
     * same is the main comment and unSame is the reply being answered. The call sends the main
     * comment's id, and then the reply's id, or the main comment's id again when unSame is null.
     */
    private void onCommentSubmit(CommentEntity same, String message, CommentEntity unSame) {
        // Stops publishing before page 1 has supplied the main comment.
        if (same == null) {
            return;
        }
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().publishComment(targetId, same.getObjectId(), type, 1, message, unSame != null ? unSame.getObjectId() : same.getObjectId())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The progress dialog is hidden on both the error path and the success
                        // path.
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("发布成功");
                        autoRefresh();
                        // After the box is cleared, the cursor is placed at position 0.
                        etEdit.setText("");
                        etEdit.setSelection(etEdit.getText().length());
                        KeyBoardUtils.closeKeybord(CommentDetailsActivity.this);
                        hideProgress();
                    }
                });
    }

    /**
     * The hint is refreshed on every call, but the bar is shown and the keyboard opened only when
     * the bar is hidden.
     */
    private void showEdit() {
        changeEditTip();
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, this);
        }
    }

    /**
     * The popup and its single option list are created on first use and reused for every later
     * comment.
     */
    private void showReportPop(View view, CommentEntity data, int xOffset, int yOffset) {
        if (morePop == null) {
            morePop = new MoreWindow<>(this, this);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("举报"));
        }
        morePop.show(view, xOffset, yOffset, data, options);
    }

    @Override
    public void OnOptionClick(CommentEntity t, OptionMoreEntity option) {
        if (t.getUser() != null && AppContent.getInstance().isMySelf(t.getUser().getObjectId())) {
            showToast("不能举报自己");
            return;
        }
        if (reportDialog == null) {
            reportDialog = new CommentReportDialog<>(this, this);
        }
        // The dialog text is "nickname：detail", with an empty nickname when the comment has no
        // user.
        reportDialog.showContent(String.format("%s：%s", t.getUser() != null ? t.getUser().getNickName() : "", t.getDetail()), t);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new CommentDetailsAdapter(this, mItems, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment_details;
    }

    /**
     * Besides returning the title, this sets commentId, targetId and type, which loadData and the
     * requests depend on. If the comment extra is missing, a new CommentEntity supplies the id,
     * and the other two extras default to 0.
     */
    @Override
    protected String getTitleText() {
        CommentEntity commentEntity = getIntent().getParcelableExtra("value_1");
        if (commentEntity == null) {
            commentEntity = new CommentEntity();
        }
        commentId = commentEntity.getObjectId();
        targetId = getIntent().getLongExtra("value_2", 0);
        type = getIntent().getIntExtra("value_3", 0);
        return "评论详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        keyboardChangeListener = new KeyboardChangeListener(this);
        // When the keyboard opens, focus and hint are refreshed. When it closes, the bar is
        // hidden, so the next showEdit shows it again and reopens the keyboard.
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    etEdit.requestFocus();
                    changeEditTip();
                } else {
                    llEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().commentDetails(commentId, type, page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<CommentCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(CommentCache model) {
                        // If the page content is missing, or page 1 has no main comment, a
                        // ResultException with code 9001 is thrown before mItems is changed.
                        PageListEntity<CommentEntity> pageListEntity = model.getCommentEntityPageListEntity();
                        if (pageListEntity == null || pageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            commentEntity = model.getDetails();
                            if (commentEntity == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            // Page 1 rebuilds the list so that index 0 is a placeholder string,
                            // index 1 is the main comment and replies start at index 2.
                            // onItemClick relies on this layout.
                            mItems.clear();
                            mItems.add("");
                            mItems.add(commentEntity);
                        }
                        mItems.addAll(pageListEntity.getContent());
                        // The reported total page count is passed to the base loader.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onCommentMoreClick(boolean isReply, View view, CommentEntity comment) {
        // The popup opens 62 dp to the left of the anchor and 14 dp up for a reply, or 4 dp up for
        // the main comment.
        showReportPop(view, comment, -ScreenUtil.dp2px(62), -ScreenUtil.dp2px(isReply ? 14 : 4));
    }

    @Override
    public void onCommentPraiseClick(final CommentEntity comment) {
        // The requested state is the opposite of the current one. Local state changes only after
        // the server accepts it, so thumbNum 5 becomes 6 on a like and 4 on an unlike.
        final boolean thumb = !comment.isThumb();

        NetService.getInstance().praiseComment(comment.getObjectId(), thumb, type)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        comment.setThumb(thumb);
                        comment.setThumbNum(thumb ? comment.getThumbNum() + 1 : comment.getThumbNum() - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The keyboard listener is released before the base class tears the activity down.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        // Position 1 holds the main comment, and both it and the placeholder at index 0 start a
        // reply to the main comment. Any other comment becomes replyEntity.
        if (o == null) {
            return;
        }
        if (o instanceof String) {
            onOperateClicked(tvComment);
        } else if (o instanceof CommentEntity) {
            if (position != 1) {
                replyEntity = (CommentEntity) o;
                showEdit();
            } else {
                onOperateClicked(tvComment);
            }
        }
    }

    @OnClick({R.id.tv_comment, R.id.tv_publish})
    public void onOperateClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // Clearing replyEntity makes the next publish answer the main comment.
                replyEntity = null;
                showEdit();
                break;
            case R.id.tv_publish:
                if (!TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
                    onCommentSubmit(commentEntity, CommonUtil.getEditText(etEdit), replyEntity);
                } else {
                    // With empty input, the current hint is shown as a toast instead of sending
                    // anything.
                    CharSequence hint = etEdit.getHint();
                    showToast(hint != null ? String.valueOf(hint) : "");
                }
                break;
        }
    }

    @Override
    public void onReportClick(CommentEntity data) {
        // The report is sent with two empty string arguments, and only the comment id and type are
        // filled in.
        NetService.getInstance().report(data.getObjectId(), "", "", type)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("举报成功");
                        autoRefresh();
                    }
                });
    }

    @Override
    public void onUserHeadClick(UserEntity user) {
        JumpUtils.getInstance().jumpToPager(this, user);
    }
}
