/*
 * Shows a paged list of comments that other users left on the current user's shared content,
 * loaded from the server and bound into the base class's shared list mItems. A tap on a row's
 * details area opens the content, a tap on its comment area opens a reply bar with the keyboard,
 * and a tap on any other view opens the comment thread. The entry picked for a reply is kept in
 * cacheEntity, which sets the edit hint and is the target when publish is pressed. A keyboard
 * listener shows or hides the reply bar as the soft keyboard opens or closes.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ContentInteractiveEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.CommentDetailsActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.dorrerio.agate.utils.KeyboardChangeListener;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ContentCommentsFragment extends BaseStateRefreshLoadingFragment<ContentInteractiveEntity> implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;

    /**
     * Created in init and released in onDestroy. It drives reply bar visibility from keyboard show
     * and hide events.
     */
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Entry from the last comment-area tap. changeEditTip reads it for the hint and onViewClicked
     * sends it as the reply target. It stays null until the first such tap.
     */
    private ContentInteractiveEntity cacheEntity;

    /**
     * The bundle is empty, and nothing in this fragment reads its arguments.
     */
    public static ContentCommentsFragment newInstance() {
        Bundle bundle = new Bundle();
        ContentCommentsFragment fragment = new ContentCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_content_comments;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ContentInteractiveEntity> getAdapter() {
        // The adapter binds over mItems, the same list that loadData clears and appends to, so the
        // rows follow each page load.
        return new BaseAdapter<ContentInteractiveEntity>(getContext(), R.layout.fragment_content_comments_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ContentInteractiveEntity entity, int position) {
                // An empty UserEntity stands in for a missing user so the avatar and nickname
                // calls below never run on null. A null nickname formats as "" and leaves only the
                // fixed "commented on your share" text.
                UserEntity user;
                if (entity.getUser() != null) {
                    user = entity.getUser();
                } else {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_info, String.format("%s评论了您的分享", user.getNickName() != null ? user.getNickName() : ""));
                holder.setTextNotHide(R.id.tv_name, entity.getContent() != null ? entity.getContent().getTitle() : null);
                holder.setTextNotHide(R.id.tv_content, entity.getDetails());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            }

            @Override
            public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Listeners are attached once per holder, and the position is read only at click
                // time. When getAdapterPosition is out of range, for example -1 during a removal,
                // the entity passed on is null and onItemClick ignores the click.
                CommonHolder holder = super.onCreateViewHolder(parent, viewType);
                holder.setOnClickListener(R.id.ll_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
                // Uses the same dispatch as the details area. onItemClick tells the two apart by
                // the clicked view's id.
                holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
                return holder;
            }
        };
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The reply bar starts hidden. Only showEdit makes it visible.
        llReply.setVisibility(View.GONE);
        keyboardChangeListener = new KeyboardChangeListener(getActivity());
        // When the keyboard shows, focus moves to the edit box and the hint is refreshed. When it
        // hides, the reply bar is hidden, so closing the keyboard after a publish also removes the
        // bar.
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    etEdit.requestFocus();
                    changeEditTip();
                } else {
                    llReply.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Pages are 1-based. Page 1 replaces the list, as a refresh, and any later page appends to
        // it.
        NetService.getInstance().contentComments(page)
                .compose(this.<PageListEntity<ContentInteractiveEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ContentInteractiveEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ContentInteractiveEntity> pageListEntity) {
                        // A null page or null content list raises ResultException with code 9000
                        // instead of being treated as an empty page.
                        if (pageListEntity == null || pageListEntity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        // Reports success along with the server's total page count.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ContentInteractiveEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        // Clicks whose position did not resolve to an entry arrive here with a null entity and are
        // ignored.
        if (entity != null) {
            switch (view.getId()) {
                case R.id.ll_details:
                    if (entity.getContent() != null) {
                        JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 0, entity.getContent().getObjectId(), null);
                    }
                    break;
                case R.id.ll_comment:
                    if (entity.getContent() != null) {
                        // The entry must be cached before showEdit, because showEdit returns early
                        // when cacheEntity is null and the hint reads from it.
                        cacheEntity = entity;
                        showEdit();
                    }
                    break;
                default:
                    if (entity.getContent() != null) {
                        Bundle bundle = new Bundle();
                        CommentEntity commentEntity = new CommentEntity();
                        // A nested reply opens the thread of its parent comment, and a top-level
                        // comment opens its own thread. For example, parentCommentId 7 with
                        // objectId 42 opens 7, while a parent of null or 0 with objectId 42 opens
                        // 42.
                        commentEntity.setObjectId(entity.getParentCommentId() != null && entity.getParentCommentId() != 0L ? entity.getParentCommentId() : entity.getObjectId());
                        bundle.putParcelable("value_1", commentEntity);
                        bundle.putLong("value_2", entity.getContent().getObjectId());
                        bundle.putInt("value_3", 0);
                        startActivity(CommentDetailsActivity.class, bundle);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before init created the listener.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void setDivider() {
        // Adds a 10dp gap in the background color between rows. Nothing is added when the fragment
        // has no context.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background).size(ScreenUtil.dp2px(10)).build());
        }
    }

    @OnClick(R.id.tv_publish)
    public void onViewClicked() {
        // Text that is not empty is sent as a reply to cacheEntity. Empty text shows the current
        // hint as a toast instead, such as "回复 @name".
        if (!TextUtils.isEmpty(CommonUtil.getEditText(etEdit))) {
            onCommentSubmit(cacheEntity, CommonUtil.getEditText(etEdit));
        } else {
            CharSequence hint = etEdit.getHint();
            showToast(hint != null ? String.valueOf(hint) : "");
        }
    }

    private void changeEditTip() {
        // The hint becomes "回复 @" followed by the nickname, or by "" when there is no cached entry
        // or user.
        etEdit.setHint(String.format("回复 @%s", cacheEntity != null && cacheEntity.getUser() != null ? cacheEntity.getUser().getNickName() : ""));
    }

    private void showEdit() {
        // With no entry chosen there is nothing to reply to, so the bar stays as it is.
        if (cacheEntity == null) {
            return;
        }
        changeEditTip();
        // The keyboard opens only when the edit row changes from gone to visible, so repeated
        // comment taps do not reopen it.
        if (llReply.getVisibility() == View.GONE) {
            llReply.setVisibility(View.VISIBLE);
        }
        if (llEdit.getVisibility() == View.GONE) {
            llEdit.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeybord(etEdit, getActivity());
        }
    }

    private void onCommentSubmit(ContentInteractiveEntity interactiveEntity, String comment) {
        showProgressDialog(getString(R.string.wait));
        // Passes the content id, then the root comment id (the parent if it is non-zero, otherwise
        // the entry's own id), then the constants 0 and 1, the text, and the id being answered
        // only for nested replies. For example, parent 7 with objectId 42 gives root 7 and
        // answered id 42, while parent 0 with objectId 42 gives root 42 and null.
        NetService.getInstance().publishComment(interactiveEntity.getContent().getObjectId(), interactiveEntity.getParentCommentId() != null && interactiveEntity.getParentCommentId() != 0L ? interactiveEntity.getParentCommentId() : interactiveEntity.getObjectId(), 0, 1, comment, interactiveEntity.getParentCommentId() != null && interactiveEntity.getParentCommentId() != 0L ? interactiveEntity.getObjectId() : null)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("发布成功");
                        // The refresh reloads page 1 so the new reply shows up. The input is then
                        // cleared, and closing the keyboard makes the keyboard listener hide the
                        // reply bar.
                        autoRefresh();
                        etEdit.setText("");
                        etEdit.setSelection(etEdit.getText().length());
                        KeyBoardUtils.closeKeybord(getActivity());
                        hideProgress();
                    }
                });
    }

}
