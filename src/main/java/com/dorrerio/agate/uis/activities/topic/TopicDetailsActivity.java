/*
 * Shows one topic, found by id, with its comment list, and lets the user share it, collect it,
 * thumb it up, follow its author and comment on it. loadData fetches page 1 and rebuilds the list
 * from the details; that detailsEntity is then the shared state that every bottom-bar action reads
 * and changes once the server call succeeds. Scrolling fades in a header with the author's avatar
 * and follow button. The commentEntity and replyEntity fields pick the target of the next
 * published comment, and the edit bar swaps places with the operate bar as the keyboard opens and
 * closes. Sharing goes through a lazily built share dialog, or through a cover or long image drawn
 * to a bitmap, saved to a file and previewed.
 */
package com.dorrerio.agate.uis.activities.topic;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.ShareAwardHolder;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.entities.TopicDetailsCache;
import com.dorrerio.agate.entities.TopicDetailsEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.CommentDetailsActivity;
import com.dorrerio.agate.uis.adapters.TopicDetailsAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.dialogs.CommentReportDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.dorrerio.agate.utils.KeyboardChangeListener;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for adapter rows, the report dialog, the share dialog and the comment
 * option window, so each of those callbacks comes back into the methods below.
 */
public class TopicDetailsActivity extends BaseStateRefreshingLoadingActivity<Object> implements TopicDetailsAdapter.OnOperateListener, CommentReportDialog.OnReportClickListener<CommentEntity>
        , CustomShareDialog.OnCustomShareClickListener, MoreWindow.OnOptionClickListener<CommentEntity> {
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_thumb_up)
    TextView tvThumbUp;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.img_author_head)
    ImageView imgAuthorHead;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    /**
     * Kept apart from mAdapter so that createPiiic can ask it for the share bitmap.
     */
    private TopicDetailsAdapter detailsAdapter;
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Scroll distance in pixels over which the header fades from transparent to opaque. It stays 0
     * until the first scroll event, which sets it to 48dp.
     */
    private float limitY;
    /**
     * Set from the intent extra in getTitleText, and replaced in initViews when the launch URI has
     * a numeric topic segment.
     */
    private long topicId;
    /**
     * detailsEntity is null until page 1 loads, and the click handlers return early while it is
     * null. shareDetailsEntity caches the share-link fetch; it points at the same object as
     * detailsEntity.
     */
    private TopicDetailsEntity detailsEntity, shareDetailsEntity;
    /**
     * Target of the next comment: commentEntity is the parent comment, or null for a comment on
     * the topic itself. replyEntity is the comment whose author is being answered.
     */
    private CommentEntity commentEntity, replyEntity;
    private CustomShareDialog customShareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    private MoreWindow<CommentEntity> morePop;
    private CommentReportDialog<CommentEntity> reportDialog;
    /**
     * The option list is built once on first use and reused for every popup.
     */
    private List<OptionMoreEntity> options, deleteOptions;
    private ImagePreviewDialog imagePreviewDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        // Gives the adapter back unchanged, so the list gets no item animation wrapper.
        return adapter;
    }

    @Override
    protected String getTitleText() {
        // Reads the topic id here as a side effect of building the title. A missing extra gives 0.
        topicId = getIntent().getLongExtra("value_1", 0);
        return "发现";
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // mItems is the base class's list, so loadData changes what this adapter shows.
        detailsAdapter = new TopicDetailsAdapter(this, mItems, this);
        return detailsAdapter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The header starts invisible, and the scroll listener below sets its alpha from then on.
        llHead.setAlpha(0f);
        tvAttention.setAlpha(0f);
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard opens, focus moves to the edit box and its hint is refreshed
                // for the current reply target. When it closes, the operate bar comes back in its
                // place.
                if (isShow) {
                    etEdit.requestFocus();
                    changeEditTip();
                } else {
                    llEdit.setVisibility(View.GONE);
                    llOperate.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Computed lazily and cached, so the dp to pixel conversion runs only once.
                if (limitY == 0) {
                    limitY = ScreenUtil.dp2px(48);
                }
                LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // While item 0 is on screen, alpha follows how far it has scrolled up, capped at
                // limitY. For example, if 48dp converts to 144px and item 0's top sits at -72,
                // then top is 72 and both views get alpha 0.5.
                if (llManager.findFirstVisibleItemPosition() == 0) {
                    float top = Math.min(Math.abs(llManager.findViewByPosition(0).getTop()), limitY);
                    // A top of exactly 0 means the list is at rest at the top, so the header is
                    // hidden completely.
                    if (top == 0) {
                        llHead.setAlpha(0f);
                        tvAttention.setAlpha(0f);
                        return;
                    } else if (top > limitY) {
                        llHead.setAlpha(1f);
                        tvAttention.setAlpha(1f);
                        return;
                    }
                    llHead.setAlpha(top / limitY);
                    tvAttention.setAlpha(top / limitY);
                } else {
                    llHead.setAlpha(1f);
                    tvAttention.setAlpha(1f);
                }
            }
        });

        // Handles a deep link whose path has the form /topicDetails/<id>. Splitting
        // "/topicDetails/123" on "/" gives "", "topicDetails" and "123", so params[2] holds the
        // id.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String[] params = uri.getPath().split("/");
            if (params.length >= 3 && "topicDetails".equals(params[1])) {
                try {
                    // If the segment is not a number, the exception is swallowed and topicId keeps
                    // its earlier value.
                    topicId = Long.parseLong(params[2]);
                } catch (Exception e) {
                }
            }
        }
    }

    @OnClick({R.id.ll_head, R.id.tv_attention})
    public void onViewClicked(View view) {
        // The author can only be read from loaded details, so clicks that come before page 1 does
        // nothing.
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_head:
                onAuthorHeadClick(detailsEntity.getUser());
                break;
            case R.id.tv_attention:
                onAuthorAttentionClick(detailsEntity.getUser());
                break;
        }
    }

    @Override
    protected void loadData(int page) {
        // Results are bound to the activity lifecycle. An API error shows the message and ends
        // loading with a failed state.
        NetService.getInstance().topicDetails(topicId, page)
                .compose(this.<TopicDetailsCache>bindLifeCycle())
                .subscribe(new CustomApiCallback<TopicDetailsCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(TopicDetailsCache result) {
                        // Only page 1 rebuilds the list: the details item, an optional share-award
                        // row, the comments tip and the first comments. Any other page adds nothing.
                        if (1 == page) {
                            mItems.clear();
                            TopicDetailsEntity details = result.getDetails();
                            if (details == null || details.getUser() == null) {
                                // Page 1 without details or without an author cannot fill the
                                // header, so it throws instead of building the list.
                                throw new ResultException(9001, "返回参数异常");
                            }
                            detailsEntity = details;
                            if (tvTitle != null) {
                                String title = details.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    // A title longer than 10 characters has its first 9 characters
                                    // formatted through R.string.title_length. A 12-character
                                    // title, for example, passes characters 0 to 8 into that
                                    // format.
                                    if (title.length() > 10) {
                                        title = getString(R.string.title_length, title.substring(0, 9));
                                    }
                                }
                                tvTitle.setText(title);
                            }
                            updateOperateUi(details);
                            mItems.add(details);
                            updateTitleUI(details.getUser());
                            if (details.isAllowShare()) {
                                // The share-award row goes in only when the topic allows sharing.
                                // Clicking it reaches onShareCommonClick through onItemClick.
                                mItems.add(new ShareAwardHolder(details.getMaxPrice()));
                            }
                            // This plain-string row is the comments tip. onItemClick treats any
                            // String item as a request to comment on the topic.
                            mItems.add("评论");
                            if (details.getComments() != null) {
                                mItems.addAll(details.getComments());
                            }
                        }
                        // Reached for every page, so the base class finishes its refresh or
                        // load-more state even when the page adds nothing.
                        loadingComplete(true, 1);
                    }
                });
    }

    private void updateOperateUi(TopicDetailsEntity detailsEntity) {
        // Each label joins a caption and a count, for example "分享·3" for a share count of 3.
        tvShare.setText(String.format("分享·%s", detailsEntity.getShareNum()));
        tvCollect.setSelected(detailsEntity.isCollect());
        tvCollect.setText(String.format("收藏·%s", detailsEntity.getCollectNum()));
        tvThumbUp.setSelected(detailsEntity.isThumb());
        tvThumbUp.setText(String.format("点赞·%s", detailsEntity.getThumbNum()));
        tvComment.setText(String.format("评论·%s", detailsEntity.getCommentNum()));
    }

    private void updateTitleUI(UserEntity user) {
        GlideUtils.loadAvatarImage(this, user.getHeadLink(), imgAuthorHead);
        tvAuthorName.setText(user.getNickName());
        // The follow button is selected when the author is not yet followed, the opposite of the
        // attention flag.
        tvAttention.setSelected(!user.isAttention());
        tvAttention.setText(user.isAttention() ? "已关注" : "关注");
    }

    @Override
    public void onBannerTagClick(Long tagId, String tagName) {
        UniversalUtils.getInstance().onBannerTagClick(this, tagId, tagName);
    }

    @Override
    public void onCoverShareClick(ShareEntity shareEntity) {
        final TopicDetailsEntity detailsEntity = (TopicDetailsEntity) shareEntity;
        // Both storage permissions must be granted before the image can be saved. createCover runs
        // only in the all-granted callback.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                createCover(detailsEntity);
            }
        }, "需要允许读写内存卡权限以保存图片", permissions);
    }

    private void createCover(TopicDetailsEntity entity) {
        showProgressDialog(getString(R.string.wait));
        // The cover uses only the first picture. With no pictures, the progress dialog is closed
        // again and a toast is shown.
        List<ImageEntity> images = entity.getPicturesArray();
        if (images == null || images.size() < 1) {
            showToast("没有封面图可以分享");
            hideProgress();
            return;
        }
        ImageEntity image = images.get(0);
        GlideUtils.BitmapReadyCallBack bitmapReadyCallBack = new GlideUtils.BitmapReadyCallBack() {
            @Override
            public void onBitmapReady(final Drawable bitmap, final int width, final int height) {
                // The load callbacks are moved onto the UI thread because they touch views and
                // dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCoverReady(bitmap, width, height, entity);
                    }
                });
            }

            @Override
            public void onExceptoin(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("生成封面失败");
                        hideProgress();
                    }
                });
            }
        };
        GlideUtils.loadAgateDrawable(this, image.getImgLink(), image.isVideo(), bitmapReadyCallBack);
    }

    private void onCoverReady(Drawable cover, int minWidth, int minHeight, TopicDetailsEntity detailsEntity) {
        // Draws the cover with the title, a "likes|comments" line such as "5次赞|2次评论", and the
        // share link, then saves it under a name built from "topic", "cover" and the object id.
        Bitmap bitmap = ViewBitmapUtils.createBitmapCover(this, cover, minWidth, minHeight, detailsEntity.getTitle()
                , String.format("%s次赞|%s次评论", detailsEntity.getThumbNum(), detailsEntity.getCommentNum()), detailsEntity.getShareLink());
        File file = ViewBitmapUtils.saveShareBitmap(this, bitmap, "topic", "cover", detailsEntity.getObjectId());
        // A preview is shown only if the saved file exists. The progress dialog is closed on both
        // branches.
        if (file.exists()) {
            showImagePreviewDialog(file, bitmap.getWidth(), bitmap.getHeight());
        } else {
            showToast("生成封面失败");
        }
        hideProgress();
    }

    @Override
    public void onPiiicShareClick(ShareEntity shareEntity) {
        final TopicDetailsEntity detailsEntity = (TopicDetailsEntity) shareEntity;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                showProgressDialog(getString(R.string.wait));
                // The 200ms delay after the progress dialog opens comes before createPiiic scrolls
                // the list and captures the adapter's bitmap.
                llHead.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPiiic(detailsEntity);
                    }
                }, 200);

            }
        }, "需要允许读写内存卡权限以保存图片", permissions);
    }

    private void createPiiic(TopicDetailsEntity entity) {
        // Scrolls to the top and rebinds every row so the adapter has the head item laid out when
        // getShareBitmap is called.
        mRecyclerView.scrollToPosition(0);
        ((LinearLayoutManager) (mRecyclerView.getLayoutManager())).scrollToPositionWithOffset(0, 0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        Bitmap raw = detailsAdapter != null ? detailsAdapter.getShareBitmap() : null;
        Bitmap bitmap = null;
        File file = null;
        if (raw != null) {
            bitmap = ViewBitmapUtils.createBitmapPiiic(this, raw, raw.getWidth(), raw.getHeight(), entity.getTitle()
                    , String.format("%s次赞|%s次评论", entity.getThumbNum(), entity.getCommentNum()), entity.getShareLink());
            file = ViewBitmapUtils.saveShareBitmap(this, bitmap, "topic", "piiic", entity.getObjectId());
        } else {
            showToast("生成长图失败");
        }
        // The failure toast appears at most once: either here, when saving fails after a bitmap
        // was captured, or above, when no bitmap was captured.
        if (bitmap != null && file != null && file.exists()) {
            showImagePreviewDialog(file, bitmap.getWidth(), bitmap.getHeight());
        } else if (raw != null) {
            showToast("生成长图失败");
        }
        hideProgress();
    }

    private void onCommonShareSuccess(final TopicDetailsEntity detailsEntity) {
        // Called after the share dialog reports success. The share count is raised by one only
        // after the server confirms.
        NetService.getInstance().addShare(detailsEntity.getObjectId(), 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        detailsEntity.setShareNum(detailsEntity.getShareNum() + 1);
                        updateOperateUi(detailsEntity);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
        // For topics that allow sharing, a second share-success call goes out. It is not bound to
        // the lifecycle, and its result and errors are ignored.
        if (this.detailsEntity.isAllowShare()) {
            NetService.getInstance().shareSuccess(detailsEntity.getObjectId(), 4)
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        protected void onResultError(ApiException ex) {

                        }
                    });
        }
    }

    private void onShareCommonClick() {
        if (detailsEntity == null) {
            return;
        }
        // Topics that allow sharing fetch a dedicated share link before the dialog opens. Other
        // topics share their details as they are.
        if (detailsEntity.isAllowShare()) {
            onShareRewardClick();
        } else {
            showShareDialog(detailsEntity);
        }
    }

    private void onShareRewardClick() {
        // The share link is fetched only the first time. Later clicks reuse the cached entity and
        // open the dialog at once.
        if (shareDetailsEntity == null) {
            NetService.getInstance().getShareLink(topicId, 2).compose(this.<ShareLinkEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                        @Override
                        public void onNext(ShareLinkEntity result) {
                            // Writing the share title, content and link through this reference
                            // also changes detailsEntity, because both fields point at the same
                            // object.
                            shareDetailsEntity = detailsEntity;
                            shareDetailsEntity.setShareTitle(result.getShareTitle());
                            shareDetailsEntity.setShareContent(result.getShareContent());
                            shareDetailsEntity.setShareLink(result.getShareLink());
                            // The dialog opens from this callback only when it has never been
                            // built before. Later openings come from the cached path.
                            if (customShareDialog == null) {
                                showShareDialog(shareDetailsEntity);
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            showShareDialog(shareDetailsEntity);
        }
    }

    private void showShareDialog(TopicDetailsEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // The dialog and its params provider are built once. Later calls only swap in the entity
        // to share.
        if (customShareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(this);
            customShareDialog = new CustomShareDialog(this, baseSharePramsProvider, this);
            customShareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onDismiss(boolean isSuccess) {
                    if (isSuccess) {
                        // Counts the share against whatever detailsEntity holds when the dialog is
                        // dismissed, not against the entity that was passed in.
                        onCommonShareSuccess(detailsEntity);
                    }
                }
            });
        }
        baseSharePramsProvider.setShareEntity(shareEntity);
        customShareDialog.show();
    }

    @Override
    public void OnOptionClick(final CommentEntity shareEntity, OptionMoreEntity optionEntity) {
        // Matches on the option's display name, so these case labels must equal the names given to
        // OptionMoreEntity.
        switch (optionEntity.getName()) {
            case "举报":
                // A comment by the logged-in user cannot be reported.
                if (shareEntity.getUser() != null && AppContent.getInstance().isMySelf(shareEntity.getUser().getObjectId())) {
                    showToast("不能举报自己");
                    return;
                }
                if (reportDialog == null) {
                    reportDialog = new CommentReportDialog<>(this, this);
                }
                // The report dialog shows "nickname：comment text", with an empty nickname when the
                // comment has no user.
                reportDialog.showContent(String.format("%s：%s"
                        , shareEntity.getUser() != null ? shareEntity.getUser().getNickName() : "", shareEntity.getDetail())
                        , shareEntity);
                break;
            case "删除":
                showDeleteDialog(shareEntity);
                break;
        }
    }

    @Override
    public void onAuthorAttentionClick(final UserEntity author) {
        // Asks the server for the opposite of the current follow state. The local flag and the
        // header change only on success, and the list is rebound so that rows showing the author
        // stay in step.
        final boolean attented = !author.isAttention();
        NetService.getInstance().attention(author.getObjectId(), attented)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        author.setAttention(attented);
                        updateTitleUI(author);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onAuthorHeadClick(UserEntity user) {
        JumpUtils.getInstance().jumpToPager(this, user);
    }

    @Override
    public void onCommentPraiseClick(final CommentEntity commentEntity) {
        // Toggles the like and moves the count by one in the matching direction, but only after
        // the server accepts. For example, liking a comment with 4 likes shows 5.
        final boolean praised = !commentEntity.isThumb();
        NetService.getInstance().praiseComment(commentEntity.getObjectId(), praised, 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        commentEntity.setThumb(praised);
                        commentEntity.setThumbNum(praised
                                ? commentEntity.getThumbNum() + 1 : commentEntity.getThumbNum() - 1);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onCommentReplyClick(CommentEntity originComment, CommentEntity replyComment) {
        this.commentEntity = originComment;
        // With no specific reply target, the reply goes to the parent comment itself, so
        // replyEntity is never null while commentEntity is set.
        this.replyEntity = replyComment != null ? replyComment : originComment;
        showEdit();
    }

    @Override
    public void onReportClick(CommentEntity shareEntity) {
        NetService.getInstance()
                .report(shareEntity.getObjectId(), "", "", 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        showToast("举报成功");
                        // Reloads the list after a successful report.
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void showDeleteDialog(final CommentEntity entity) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认要删除本条评论吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteComment(entity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void requestDeleteComment(CommentEntity entity) {
        // The list is reloaded after the delete dialog is confirmed.
        autoRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object moel, int position) {
        super.onItemClick(view, holder, moel, position);
        if (moel != null) {
            // Picks the action from the item's type: the award row starts sharing, the comments
            // tip starts a comment on the topic, and a comment row starts a reply to that comment.
            if (moel instanceof ShareAwardHolder) {
                onShareCommonClick();
            } else if (moel instanceof String) {
                // Passing nulls clears both reply fields, so the next publish is a comment on the
                // topic.
                onCommentReplyClick(null, null);
            } else if (moel instanceof CommentEntity) {
                onCommentReplyClick((CommentEntity) moel, null);
            }
        }
    }

    @Override
    public void onMoreReplyClick(CommentEntity entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            // Hands the comment, the topic id and the constant 4 to the comment details screen
            // under the value_1 to value_3 keys.
            bundle.putParcelable("value_1", entity);
            bundle.putLong("value_2", topicId);
            bundle.putInt("value_3", 4);
            startActivity(CommentDetailsActivity.class, bundle);
        }
    }

    @OnClick({R.id.fl_share, R.id.fl_collect, R.id.fl_thumb_up, R.id.fl_comment, R.id.tv_publish})
    public void onOperateClicked(View view) {
        // Every bottom-bar action needs the loaded details, so taps before page 1 arrives do
        // nothing.
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_share:
                onShareCommonClick();
                break;
            case R.id.fl_collect:
                collectTopic();
                break;
            case R.id.fl_thumb_up:
                thumbupTopic();
                break;
            case R.id.fl_comment:
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", topicId);
                startActivity(TopicCommentsActivity.class, bundle);
                break;
            case R.id.tv_publish:
                // Empty input is not sent. The edit box's current hint is shown as a toast
                // instead.
                if (!TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
                    onCommentSubmit(commentEntity, CommonUtil.getEditText(etEdit), replyEntity);
                } else {
                    CharSequence hint = etEdit.getHint();
                    showToast(hint != null ? String.valueOf(hint) : "");
                }
                break;
        }
    }

    private void collectTopic() {
        // Asks for the opposite of the current collect state. The flag and count change only after
        // the server succeeds.
        final boolean collect = !detailsEntity.isCollect();
        NetService.getInstance()
                .collect(detailsEntity.getObjectId(), collect, 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        detailsEntity.setCollect(collect);
                        detailsEntity.setCollectNum(collect
                                ? detailsEntity.getCollectNum() + 1 : detailsEntity.getCollectNum() - 1);
                        updateOperateUi(detailsEntity);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void thumbupTopic() {
        // Same toggle pattern as collecting: the thumb flag and count change only after the server
        // confirms.
        final boolean thumbup = !detailsEntity.isThumb();
        NetService.getInstance().praiseTarget(detailsEntity.getObjectId(), thumbup, 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        detailsEntity.setThumb(thumbup);
                        detailsEntity.setThumbNum(thumbup
                                ? detailsEntity.getThumbNum() + 1 : detailsEntity.getThumbNum() - 1);
                        updateOperateUi(detailsEntity);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void showEdit() {
        changeEditTip();
        // The keyboard is opened only when the edit bar was hidden, so repeated reply taps do not
        // reopen it.
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, this);
        }
        if (llOperate.getVisibility() == View.VISIBLE) {
            llOperate.setVisibility(View.GONE);
        }
    }

    private void changeEditTip() {
        if (commentEntity != null) {
            // The hint names the reply target's author, or the parent comment's author if there is
            // no reply target, with an empty name when that comment has no user.
            String name = replyEntity == null ? (commentEntity.getUser() == null ? ""
                    : commentEntity.getUser().getNickName()) : (replyEntity.getUser() == null ? ""
                    : replyEntity.getUser().getNickName());
            etEdit.setHint(String.format("回复 @%s", name));
        } else {
            etEdit.setHint("请输入您的回复");
        }
    }

    private void onCommentSubmit(CommentEntity commentEntity, String content, final CommentEntity replyComment) {
        showProgressDialog(getString(R.string.wait));
        // A null parent id with flag 0 posts a comment on the topic. A parent id with flag 1 posts
        // a reply, along with the replied-to comment's id.
        NetService.getInstance()
                .publishComment(topicId, commentEntity != null ? Long.valueOf(commentEntity.getObjectId()) : null
                        , 4, commentEntity != null ? 1 : 0
                        , content, replyComment != null ? Long.valueOf(replyComment.getObjectId()) : null)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String result) {
                        // The comment count goes up locally before the list reloads. commentEntity
                        // and replyEntity are left unchanged, so a second publish goes to the same
                        // target unless a new row is tapped.
                        detailsEntity.setCommentNum(detailsEntity.getCommentNum() + 1);
                        updateOperateUi(detailsEntity);
                        showToast("发布成功");
                        autoRefresh();
                        etEdit.setText("");
                        // After clearing, the cursor is placed at the end of the now empty text.
                        etEdit.setSelection(etEdit.getText().length());
                        KeyBoardUtils.closeKeybord(TopicDetailsActivity.this);
                        hideProgress();
                    }
                });
    }

    @Override
    public void onUniversalBannerClick(int position, ImageEntity banner, List<ImageEntity> images) {
        UniversalUtils.getInstance().onUniversalBannerClick(this, topicId, 4, position, banner, images);
    }

    @Override
    public void onUserHeadClick(UserEntity user) {
        JumpUtils.getInstance().jumpToPager(this, user);
    }

    @Override
    public void onCommentMoreClick(boolean reply, View view, CommentEntity commentEntity) {
        // Shifts the popup 62dp left of the anchor, and up 14dp for reply rows or 4dp for
        // top-level comments.
        showReportPop(view, commentEntity, -ScreenUtil.dp2px(62), -ScreenUtil.dp2px(reply ? 14 : 4));
    }

    private void showReportPop(View view, CommentEntity commentEntity, int offsetX, int offsetY) {
        if (morePop == null) {
            morePop = new MoreWindow<>(this, this);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("举报"));
        }
        // Each show passes the comment along, and OnOptionClick gets it back when an option is
        // picked.
        morePop.show(view, offsetX, offsetY, commentEntity, options);
    }

    private void showImagePreviewDialog(File file, int originWidth, int originHeight) {
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new ImagePreviewDialog(this);
        }
        imagePreviewDialog.showImage(file, originWidth, originHeight);
    }

    @Override
    protected void onDestroy() {
        // The keyboard listener is released before the base class tears down the activity.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }
}
