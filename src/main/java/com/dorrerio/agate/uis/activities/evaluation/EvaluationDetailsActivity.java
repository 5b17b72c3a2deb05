/*
 * Shows one evaluation with its comment thread as a paged list and lets the user comment, reply,
 * like and report. Page 1 is rebuilt from the server with the evaluation itself, its optional
 * commodity, an empty-string marker and the first comments; later pages only append comments. Taps
 * from the adapter, the list and the bottom bar all end in onCommentReplyClick, which stores the
 * reply target in commentEntity and replyEntity; onCommentSubmit later reads those two fields.
 * Reporting runs from showReportPop to the MoreWindow, then OnOptionClick, then the
 * CommentReportDialog, then onReportClick, which sends the request and refreshes the list.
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
import com.dorrerio.agate.uis.adapters.EvaluationDetailsAdapter;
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

public class EvaluationDetailsActivity extends BaseStateRefreshingLoadingActivity<Object> implements EvaluationDetailsAdapter.OnOperateListener, CommentReportDialog.OnReportClickListener<CommentEntity>, MoreWindow.OnOptionClickListener<CommentEntity> {

    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * Created on the first report attempt against someone else's comment, then reused; this
     * activity is its click listener, so confirming it ends in onReportClick.
     */
    private CommentReportDialog<CommentEntity> reportDialog;
    /**
     * Server id of the shown evaluation, read from the "value_1" extra (0 if absent); it is used
     * for loading, publishing and for the reply details screen.
     */
    private long evaluationId;
    /**
     * Watches the soft keyboard so the edit bar follows it; it is released in onDestroy.
     */
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Lazily built one-entry option list (the report option), shared by every popup shown.
     */
    private List<OptionMoreEntity> options;
    private MoreWindow<CommentEntity> morePop;

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    private int type;
    private long commodityId;

    @Override
    protected String getTitleText() {
        // The three ids are read from the intent here, so the adapter and loadData see them only
        // if the title is requested first.
        evaluationId = getIntent().getLongExtra("value_1", 0);
        type = getIntent().getIntExtra("value_2", 0);
        commodityId = getIntent().getLongExtra("value_3", 0);
        return "评价详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Showing the keyboard focuses the input and refreshes its hint; hiding it removes
                // the whole edit bar, so dismissing the keyboard also dismisses the bar.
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
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter shares mItems with this activity, so the list changes made in loadData and
        // the like callbacks show up after a notify.
        return new EvaluationDetailsAdapter(this, mItems, type, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluation_details;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData(int page) {
        // The request is bound to the activity lifecycle, so no callback runs after the screen is
        // gone.
        NetService.getInstance().evaluateDetails(evaluationId, evaluationId, type, page)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<CommentCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(CommentCache commentCache) {
                        PageListEntity<CommentEntity> commentEntityPageList = commentCache.getCommentEntityPageListEntity();
                        // A missing page or content list is rethrown as a result error, so neither
                        // success branch below touches mItems.
                        if (commentEntityPageList == null || commentEntityPageList.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Only the first page resets the list: details, then the commodity if
                        // present, then an empty-string marker if any comments exist. For example,
                        // a commodity plus three comments gives six items, and page 2 then only
                        // appends its comments after them.
                        if (1 == page) {
                            CommentEntity detailsBean = commentCache.getDetails();
                            if (detailsBean == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            mItems.clear();
                            mItems.add(detailsBean);
                            if (detailsBean.getCommodity() != null) {
                                mItems.add(detailsBean.getCommodity());
                            }
                            if (commentEntityPageList.getContent().size() > 0) {
                                mItems.add("");
                            }
                        }
                        mItems.addAll(commentEntityPageList.getContent());
                        // The total page count is passed on so the base class can tell whether
                        // more pages can load.
                        loadingComplete(true, commentEntityPageList.getTotalPages());
                    }
                });
    }

    @Override
    public void onEvaluationMoreClick(View view, final CommentEntity commentEntity) {
        showReportPop(view, commentEntity, -ScreenUtil.dp2px(64), -ScreenUtil.dp2px(16));
    }

    @Override
    public void onEvaluationThumbUpClick(final CommentEntity commentEntity) {
        // The new like state is computed up front but written locally only after the server
        // accepts it. If the comment is not liked and has 3 likes, a success makes it liked with
        // 4; a failure leaves it unchanged and shows a toast.
        final boolean newIsThumb = !commentEntity.isThumb();
        NetService.getInstance().praiseComment(commentEntity.getObjectId(), newIsThumb, type)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        commentEntity.setThumb(newIsThumb);
                        commentEntity.setThumbNum(newIsThumb ? (commentEntity.getThumbNum() + 1) : (commentEntity.getThumbNum() - 1));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onCommentPraiseClick(final CommentEntity commentEntity) {
        // Same flow as the evaluation like: the state and count flip by one only on success,
        // followed by a full list redraw.
        final boolean newIsThumb = !commentEntity.isThumb();
        NetService.getInstance().praiseComment(commentEntity.getObjectId(), newIsThumb, type)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        commentEntity.setThumb(newIsThumb);
                        commentEntity.setThumbNum(newIsThumb ? (commentEntity.getThumbNum() + 1) : (commentEntity.getThumbNum() - 1));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onUserHeadClick(UserEntity user) {
        JumpUtils.getInstance().jumpToPager(this, user);
    }

    @Override
    public void onAuthorHeadClick(UserEntity author) {
        JumpUtils.getInstance().jumpToPager(this, author);
    }

    @Override
    public void onCommentReplyClick(CommentEntity commentEntity, CommentEntity replyEntity) {
        this.commentEntity = commentEntity;
        this.replyEntity = replyEntity != null ? replyEntity : commentEntity;
        showEdit();
    }

    @Override
    public void onCommentMoreClick(boolean isRoot, View view, CommentEntity commentEntity) {
        // Root comments get a larger vertical offset (14dp) than nested replies (4dp), so the
        // popup lines up with each row.
        showReportPop(view, commentEntity, -ScreenUtil.dp2px(62), -ScreenUtil.dp2px(isRoot ? 14 : 4));
    }

    @Override
    public void onMoreReplyClick(CommentEntity commentEntity) {
        // Passes the comment, the evaluation id and the type as "value_1".."value_3" to the reply
        // thread screen; a null comment does nothing.
        if (commentEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_1", commentEntity);
            bundle.putLong("value_2", evaluationId);
            bundle.putInt("value_3", type);
            startActivity(CommentDetailsActivity.class, bundle);

        }
    }

    @Override
    public void onReportClick(CommentEntity commentEntity) {
        // The two text arguments are sent empty; after success the list reloads from page 1.
        NetService.getInstance().report(commentEntity.getObjectId(), "", "", type)
                .compose(this.bindLifeCycle())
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

    @OnClick({R.id.tv_publish, R.id.tv_comment})
    public void onOperateClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                // Empty input does not publish; the toast repeats the current hint, which is
                // either the reply prompt or the plain comment prompt.
                if (!TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
                    onCommentSubmit(commentEntity, CommonUtil.getEditText(etEdit), replyEntity);
                } else {
                    CharSequence tip = etEdit.getHint();
                    showToast(tip != null ? String.valueOf(tip) : "");
                }
                break;
            case R.id.tv_comment:
                // The bottom comment button clears any reply target, so the next publish is a
                // top-level comment.
                onCommentReplyClick(null, null);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
        super.onItemClick(view, holder, object, position);
        if (object != null) {
            // The empty-string marker opens a top-level comment, any comment row opens a reply to
            // that comment, and the commodity row opens its details page.
            if (object instanceof String) {
                onCommentReplyClick(null, null);
            } else if (object instanceof CommentEntity) {
                onCommentReplyClick((CommentEntity) object, null);
            } else if (object instanceof CommentEntity.CommodityBean) {
                CommentEntity.CommodityBean commodity = (CommentEntity.CommodityBean) object;
                // Types 1 to 3 keep their own number for jumpToDetails, type 5 maps to 4, only
                // type 2 passes the extra argument 1, and any other type makes no jump.
                switch (type) {
                    case 1:
                        JumpUtils.getInstance().jumpToDetails(this, 1, commodity.getObjectId(), null);
                        break;
                    case 2:
                        JumpUtils.getInstance().jumpToDetails(this, 2, commodity.getObjectId(), 1);
                        break;
                    case 3:
                        JumpUtils.getInstance().jumpToDetails(this, 3, commodity.getObjectId(), null);
                        break;
                    case 5:
                        JumpUtils.getInstance().jumpToDetails(this, 4, commodity.getObjectId(), null);
                        break;
                }
            }
        }
    }

    /**
     * Current reply target set by onCommentReplyClick and read by changeEditTip and the publish
     * button; null means a comment on the evaluation.
     */
    private CommentEntity commentEntity;
    private CommentEntity replyEntity;

    private void onCommentSubmit(CommentEntity commentEntity, String content, CommentEntity replyEntity) {
        showProgressDialog(getString(R.string.wait));
        // With a target comment the request carries its id, flag 1 and the reply id; without one
        // the ids are null and the flag is 0.
        NetService.getInstance().publishComment(this.evaluationId, commentEntity != null ? commentEntity.getObjectId() : null, type, commentEntity != null ? 1 : 0, content, replyEntity != null ? replyEntity.getObjectId() : null)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The progress dialog is hidden on both the error and success paths, so it
                        // never stays open after a reply.
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("发布成功");
                        autoRefresh();
                        etEdit.setText("");
                        // After clearing, the cursor is moved to the end of the now empty text,
                        // position 0.
                        etEdit.setSelection(etEdit.getText().length());
                        // Closing the keyboard also hides the edit bar if the keyboard listener
                        // reports the change.
                        KeyBoardUtils.closeKeybord(EvaluationDetailsActivity.this);
                        hideProgress();
                    }
                });
    }

    private void showEdit() {
        changeEditTip();
        // The keyboard is opened only when the bar was hidden; if it is already open, only the
        // hint changes, which lets the user switch reply targets while typing.
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, this);
        }

    }

    private void changeEditTip() {
        if (commentEntity != null) {
            // The shown name comes from replyEntity when it is set, otherwise from commentEntity,
            // and is empty when that comment has no user.
            String name = replyEntity == null ? (commentEntity.getUser() == null ? "" : commentEntity.getUser().getNickName()) : (replyEntity.getUser() == null ? "" : replyEntity.getUser().getNickName());
            etEdit.setHint(String.format("回复 @%s", name));
        } else {
            etEdit.setHint("请输入您的评论");
        }
    }

    private void showReportPop(View view, CommentEntity item, int offsetX, int offsetY) {
        // The window and options are created once and reused for every row; each show passes the
        // row's comment as the item.
        if (morePop == null) {
            morePop = new MoreWindow<>(this, this);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("举报"));
        }
        morePop.show(view, offsetX, offsetY, item, options);
    }

    @Override
    public void OnOptionClick(CommentEntity t, OptionMoreEntity o) {
        // A user cannot report their own comment; comments without a user skip this check and go
        // straight to the dialog.
        if (t.getUser() != null && AppContent.getInstance().isMySelf(t.getUser().getObjectId())) {
            showToast("不能举报自己");
        } else {
            if (reportDialog == null) {
                reportDialog = new CommentReportDialog<>(this, this);
            }
            // The dialog shows "nickname：detail" and carries the comment, which is handed back to
            // onReportClick on confirm.
            reportDialog.showContent(String.format("%s：%s", t.getUser() != null ? t.getUser().getNickName() : "", t.getDetail()), t);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard listener is released before the base teardown; it may be null if initViews
        // never ran.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }
}
