/*
 * Shows the paged comments of one topic and lets the user post a top-level comment or a reply,
 * like a comment, open its reply thread, and report it. Pages are loaded from NetService into the
 * base class's mItems, and page 1 also puts an empty-string marker ahead of the comments. The
 * adapter and popups call back into this class through the operate, report and option listener
 * interfaces. commentEntity and replyEntity hold the current reply target: onCommentReplyClick
 * sets them, changeEditTip turns them into the input hint, and publishing sends them with the
 * text. Every request is tied to the activity lifecycle through bindLifeCycle.
 */
package com.dorrerio.agate.uis.activities.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.CommentDetailsActivity;
import com.dorrerio.agate.uis.adapters.ContentCommentsAdapter;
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

public class TopicCommentsActivity extends BaseStateRefreshingLoadingActivity<Object>
        implements ContentCommentsAdapter.OnOperateListener, CommentReportDialog.OnReportClickListener<CommentEntity>,
        MoreWindow.OnOptionClickListener<CommentEntity> {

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
    /**
     * Created on the first report request and reused afterwards.
     */
    private CommentReportDialog<CommentEntity> reportDialog;

    /**
     * Read from the launching intent in getTitleText; 0 if the extra is missing.
     */
    private long topicId;

    private KeyboardChangeListener keyboardChangeListener;

    /**
     * Comment being replied to; null means a new top-level comment.
     */
    private CommentEntity commentEntity;
    /**
     * Entity whose author the hint names; when replying directly to a comment it is that comment
     * itself, see onCommentReplyClick.
     */
    private CommentEntity replyEntity;

    /**
     * Option list and popup are built lazily by showReportPop and reused.
     */
    private List<OptionMoreEntity> options;
    private MoreWindow<CommentEntity> morePop;

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // Passes this as the operate listener so the adapter's praise, reply, more-replies,
        // more-options and head clicks come back here.
        return new ContentCommentsAdapter(this, mItems, this);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_content_comments;
    }

    @NonNull
    @Override
    protected String getEmptyTip() {
        return "还没有评论";
    }

    @Override
    protected String getTitleText() {
        // topicId is assigned only here, as a side effect of the title lookup; any load issued
        // before this runs would use 0.
        topicId = getIntent().getLongExtra("value_1", 0);
        return "全部评论";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Showing the keyboard focuses the input and refreshes the hint; hiding it
                // collapses the whole input bar.
                if (isShow) {
                    etEdit.requestFocus();
                    changeEditTip();
                } else {
                    llEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    private void changeEditTip() {
        // With no target the plain comment hint is used. Otherwise the hint names the author of
        // replyEntity, or of commentEntity when replyEntity is null. A missing user gives an empty
        // name, so the hint ends right after the @.
        if (commentEntity == null) {
            etEdit.setHint("请输入您的评论");
        } else {
            String hint;
            if (replyEntity == null) {
                hint = commentEntity.getUser() == null ? "" : commentEntity.getUser().getNickName();
            } else {
                hint = replyEntity.getUser() == null ? "" : replyEntity.getUser().getNickName();
            }
            etEdit.setHint(String.format("回复 @%s", hint));
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().commentsList(topicId, 4, page)
                .compose(this.<PageListEntity<CommentEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CommentEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CommentEntity> entity) {
                        // A missing body or content list is treated as a failure by throwing,
                        // rather than being shown as an empty list.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, and when it has at least one comment an empty
                        // string is put first as a marker row; with 3 comments mItems then holds 4
                        // items. onItemClick treats that String as a request for a new top-level
                        // comment.
                        if (1 == page) {
                            mItems.clear();
                            if (entity.getContent().size() > 0) {
                                mItems.add("");
                            }
                        }
                        mItems.addAll(entity.getContent());

                        // Reports success together with the server's total page count.
                        loadingComplete(true, entity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    private void onCommentSubmit(CommentEntity commentEntity, String content, CommentEntity replyEntity) {
        showProgressDialog(getString(R.string.wait));
        // With no commentEntity the request sends a null parent id and 0; with one it sends that
        // comment's id and 1. The reply id is null only when replyEntity is null.
        NetService.getInstance().publishComment(topicId, commentEntity == null ? null : commentEntity.getObjectId(), 4,
                commentEntity == null ? 0 : 1, content,
                replyEntity == null ? null : replyEntity.getObjectId())
                .compose(TopicCommentsActivity.this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("发布成功");
                        // On success the list reloads from the start, the input is emptied and the
                        // keyboard is closed.
                        autoRefresh();
                        etEdit.setText("");
                        etEdit.setSelection(etEdit.getText().length());
                        KeyBoardUtils.closeKeybord(TopicCommentsActivity.this);
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public void onCommentPraiseClick(final CommentEntity entity) {
        // Requests the toggled state, and the local flag and count change only after the server
        // accepts; an unliked comment with 5 likes becomes liked with 6.
        final boolean next = !entity.isThumb();
        NetService.getInstance().praiseComment(entity.getObjectId(), next, 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        entity.setThumb(next);
                        entity.setThumbNum(next ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                        // The whole list is redrawn because the entity's position is not tracked
                        // here.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onCommentReplyClick(CommentEntity commentEntity, CommentEntity replyEntity) {
        this.commentEntity = commentEntity;
        // Replying directly to a comment (no reply entity) makes the comment its own reply target,
        // so the hint names its author; with both arguments null the next post is a top-level
        // comment.
        this.replyEntity = replyEntity != null ? replyEntity : commentEntity;
        showEdit();
    }

    @Override
    public void onMoreReplyClick(CommentEntity entity) {
        // Opens the reply thread, passing the comment, the topic id and the same type value 4 used
        // by the list and publish calls.
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_1", entity);
            bundle.putLong("value_2", topicId);
            bundle.putInt("value_3", 4);
            startActivity(CommentDetailsActivity.class, bundle);
        }
    }

    private void showEdit() {
        changeEditTip();
        // The keyboard is opened only when the bar was hidden; if the bar is already shown, only
        // the hint changes.
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, this);
        }
    }

    @Override
    public void onCommentMoreClick(boolean isReply, View view, CommentEntity entity) {
        // Offsets are given in dp and converted to pixels; reply rows use a vertical offset of -14
        // dp instead of -4.
        showReportPop(view, entity, -ScreenUtil.dp2px(62), -ScreenUtil.dp2px(isReply ? 14 : 4));
    }

    @Override
    protected void onDestroy() {
        // The keyboard listener is released before the base teardown; the null check covers the
        // case where initViews never ran.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUserHeadClick(UserEntity user) {
        JumpUtils.getInstance().jumpToPager(this, user);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // A tap on the String marker row starts a top-level comment; a tap on a comment row
        // replies to that comment.
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            if (item instanceof String) {
                onCommentReplyClick(null, null);
            } else {
                onCommentReplyClick((CommentEntity) item, null);
            }
        }
    }

    @OnClick({R.id.tv_comment, R.id.tv_publish})
    public void onOperateClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                onCommentReplyClick(null, null);
                break;
            case R.id.tv_publish:
                // With empty input, the current hint is shown as a toast instead of sending.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
                    CharSequence hint = etEdit.getHint();
                    showToast(hint == null ? "" : String.valueOf(hint));
                } else {
                    // Sends the current reply target; it is not cleared after success, so later
                    // posts keep going to the same target until another reply or comment click
                    // changes it.
                    onCommentSubmit(commentEntity, CommonUtil.getEditText(etEdit), replyEntity);
                }
                break;
        }
    }

    private void showReportPop(View anchor, CommentEntity item, int xoff, int yoff) {
        if (morePop == null) {
            morePop = new MoreWindow<>(this, this);
        }
        if (options == null) {
            options = new ArrayList<>();
            // The popup offers a single option, built once.
            options.add(new OptionMoreEntity("举报"));
        }
        morePop.show(anchor, xoff, yoff, item, options);
    }

    @Override
    public void OnOptionClick(final CommentEntity commentEntity, OptionMoreEntity optionMoreEntity) {
        // Reporting one's own comment is refused before any dialog opens; a comment with no user
        // skips this check.
        if (commentEntity.getUser() != null && AppContent.getInstance().isMySelf(commentEntity.getUser().getObjectId())) {
            showToast("不能举报自己");
            return;
        }
        if (reportDialog == null) {
            reportDialog = new CommentReportDialog<>(this, this);
        }
        // The dialog text is the nickname and the comment detail joined by a full-width colon,
        // with an empty nickname when the user is missing; the entity is handed to the dialog with
        // the text.
        reportDialog.showContent(String.format("%s：%s",
                commentEntity.getUser() != null ? commentEntity.getUser().getNickName() : "",
                commentEntity.getDetail()),
                commentEntity);
    }

    @Override
    public void onReportClick(CommentEntity item) {
        // Only the comment id is sent, with empty strings and 0 for the other arguments; a
        // successful report reloads the list.
        NetService.getInstance().report(item.getObjectId(), "",
                "", 0)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("举报成功");
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
