/*
 * Shows a paged list of comments for one piece of content and lets the user praise, reply to,
 * publish and report comments. `loadData` fills `mItems` page by page for the adapter, using the
 * `contentId` read from the intent in `getTitleText`. Clicks on list rows, the comment button and
 * the adapter's reply callback all go through `onCommentReplyClick`. That method records which
 * comment and which reply target the edit box is for. `onCommentSubmit` then reads those two
 * fields when publishing. The keyboard listener set up in `initViews` hides the edit bar whenever
 * the keyboard closes, so each new reply reopens it.
 */
package com.dorrerio.agate.uis.activities.content;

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

public class ContentCommentsActivity extends BaseStateRefreshingLoadingActivity<Object> implements ContentCommentsAdapter.OnOperateListener, CommentReportDialog.OnReportClickListener<CommentEntity>, MoreWindow.OnOptionClickListener<CommentEntity> {
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    /**
     * Read from the "value_1" extra in `getTitleText`, falling back to 0 when the extra is absent,
     * and sent with every list and publish request.
     */
    private long contentId;
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Parent comment of the reply being written; null means a new top-level comment.
     */
    private CommentEntity commentEntity;
    /**
     * Comment whose author is being answered, which falls back to `commentEntity` when no specific
     * reply was picked.
     */
    private CommentEntity replyEntity;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    private CommentReportDialog<CommentEntity> reportDialog;
    private MoreWindow<CommentEntity> morePop;
    private List<OptionMoreEntity> options;

    @Override
    public int getContentViewId() {
        return R.layout.activity_content_comments;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        keyboardChangeListener = new KeyboardChangeListener(this);
        // On show, focuses the edit box and refreshes its hint. On hide, collapses the edit bar,
        // which lets `showEdit` reopen the keyboard next time.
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
    protected String getTitleText() {
        // Stores the content id as a side effect of building the title.
        contentId = getIntent().getLongExtra("value_1", 0);
        return "全部评论";
    }

    @NonNull
    @Override
    protected String getEmptyTip() {
        return "还没有评论";
    }

    @Override
    protected void loadData(final int page) {
        // Requests one page of comments for `contentId`; the second argument is always 0 here.
        NetService.getInstance().commentsList(contentId, 0, page).compose(bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<CommentEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(PageListEntity<CommentEntity> commentEntityPageListEntity) {
                // A missing body or content list raises an exception instead of touching `mItems`.
                if (null == commentEntityPageListEntity || null == commentEntityPageListEntity.getContent()) {
                    throw new ResultException(0x2329, "返回参数异常");
                }
                // The first page replaces the list and, only when it has comments, puts an
                // empty-string row in front. `onItemClick` treats that row as a request for a new
                // top-level comment.
                if (page == 1) {
                    mItems.clear();
                    if (commentEntityPageListEntity.getContent().size() > 0) {
                        mItems.add("");
                    }
                }
                mItems.addAll(commentEntityPageListEntity.getContent());
                // Passes the server's total page count so the base class can tell whether more
                // pages exist.
                loadingComplete(true, commentEntityPageListEntity.getTotalPages());
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new ContentCommentsAdapter(this, mItems, this);
    }

    @Override
    public void onCommentPraiseClick(final CommentEntity entity) {
        // Toggles the current state. The local entity changes only after the server accepts, e.g.
        // an unpraised comment with 5 praises becomes praised with 6.
        final boolean isThumb = !entity.isThumb();
        NetService.getInstance().praiseComment(entity.getObjectId(), isThumb, 0).compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                entity.setThumb(isThumb);
                entity.setThumbNum(isThumb ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onUserHeadClick(UserEntity entity) {
        JumpUtils.getInstance().jumpToPager(this, entity);
    }

    @Override
    public void onMoreReplyClick(CommentEntity entity) {
        // Opens the comment details screen with the comment, the content id and a fixed 0 as
        // extras.
        if (null != entity) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_1", entity);
            bundle.putLong("value_2", contentId);
            bundle.putInt("value_3",0);
            startActivity(CommentDetailsActivity.class,bundle);
        }

    }

    @Override
    public void onCommentReplyClick(CommentEntity commentEntity, CommentEntity replyEntity) {
        this.commentEntity = commentEntity;
        // A null reply target means answering the parent comment itself; both null means writing a
        // new top-level comment.
        this.replyEntity = null == replyEntity ? commentEntity : replyEntity;
        showEdit();
    }

    private void changeEditTip() {
        String user;
        // The hint names the author being answered, or an empty name when that comment has no
        // user.
        if (null != commentEntity) {
            if (null == replyEntity) {
                user = null == commentEntity.getUser() ? "" : commentEntity.getUser().getNickName();
            } else {
                user = null == replyEntity.getUser() ? "" : replyEntity.getUser().getNickName();
            }
            etEdit.setHint(String.format("回复 @%s", user));
        } else {
            etEdit.setHint("请输入您的评论");
        }
    }

    private void showEdit() {
        changeEditTip();
        // The keyboard is opened only when the bar is hidden, so repeated taps while editing just
        // update the hint.
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, this);
        }

    }

    @OnClick({R.id.tv_comment, R.id.tv_publish})
    public void onOperateClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                onCommentReplyClick(null, null);
                break;
            case R.id.tv_publish:
                // Blank input is not sent. Instead, the current hint is shown as a toast, which
                // tells the user what they are expected to write.
                if (!TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
                    onCommentSubmit(commentEntity, CommonUtil.getEditText(etEdit), replyEntity);
                } else {
                    CharSequence hint = etEdit.getHint();
                    showToast(null == hint ? "" : String.valueOf(hint));
                }
                break;
            default:
                break;
        }
    }

    private void onCommentSubmit(CommentEntity entity, String detail, CommentEntity target) {
        showProgressDialog(getString(R.string.wait));
        // With no parent comment, the parent id is null and the fourth argument is 0; with one,
        // they are the parent's id and 1. The last argument is the reply target's id or null.
        NetService.getInstance().publishComment(contentId, null == entity ? null : entity.getObjectId(),
                0,
                null == entity ? 0 : 1,
                detail,
                null == target ? null : target.getObjectId())
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(String s) {
                showToast("发布成功");
                // After a successful publish, the list reloads and the text is cleared. Closing
                // the keyboard then triggers the listener that hides the edit bar.
                autoRefresh();
                etEdit.setText("");
                etEdit.setSelection(etEdit.getText().length());
                KeyBoardUtils.closeKeybord(ContentCommentsActivity.this);
                hideProgress();
            }
        });
    }

    @Override
    public void onCommentMoreClick(boolean detail, View view, CommentEntity entity) {
        // Shifts the popup 62dp left and 14dp up for detail rows, or 4dp up otherwise.
        showReportPop(view, entity, -ScreenUtil.dp2px(62), -ScreenUtil.dp2px(detail ? 14 : 4));
    }

    private void showReportPop(View view, CommentEntity entity, int xOff, int yOff) {
        // The popup and its one-entry option list are created once and reused for every comment.
        if (morePop == null) {
            morePop = new MoreWindow<>(this, this);
        }
        if (null == options) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("举报"));
        }
        morePop.show(view, xOff, yOff, entity, options);
    }

    @Override
    public void OnOptionClick(CommentEntity data, OptionMoreEntity option) {
        // Reporting is refused when the comment's author is the signed-in user. A comment without
        // a user passes this check.
        if (null != data.getUser() && AppContent.getInstance().isMySelf(data.getUser().getObjectId())) {
            showToast("不能举报自己");
            return;
        }
        if (reportDialog == null) {
            reportDialog = new CommentReportDialog<>(this, this);
        }
        // The dialog shows "author: text", with an empty author when the comment has no user.
        reportDialog.showContent(String.format("%s：%s", null == data.getUser() ? "" : data.getUser().getNickName(), data.getDetail()), data);

    }

    @Override
    public void onReportClick(CommentEntity data) {
        // Sends the report with two empty strings and 0 as extra arguments, then reloads the list
        // on success.
        NetService.getInstance().report(data.getObjectId(), "", "", 0).compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        // The empty-string header row starts a new top-level comment; a comment row starts a reply
        // to that comment.
        if (null != o){
            if (o instanceof String) {
                onCommentReplyClick(null, null);
            } else {
                onCommentReplyClick((CommentEntity) o, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard listener is released before the base class tears down the activity.
        if (null != keyboardChangeListener) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }
}
