package com.dorrerio.agate.uis.activities.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views and click handlers of TopicDetailsActivity; unbind() may run only once.
 */
public class TopicDetailsActivity_ViewBinding implements Unbinder {
    private TopicDetailsActivity target;
    private View llHeadView;
    private View tvAttentionView;
    private View tvPublishView;
    private View flShareView;
    private View flCollectView;
    private View flThumbUpView;
    private View flCommentView;

    @UiThread
    public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvThumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumb_up, "field 'tvThumbUp'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
        target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        llHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgAuthorHead = Utils.findRequiredViewAsType(source, R.id.img_author_head, "field 'imgAuthorHead'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        tvAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onOperateClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_share, "method 'onOperateClicked'");
        flShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_collect, "method 'onOperateClicked'");
        flCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_thumb_up, "method 'onOperateClicked'");
        flThumbUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_comment, "method 'onOperateClicked'");
        flCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShare = null;
        target.tvCollect = null;
        target.tvThumbUp = null;
        target.tvComment = null;
        target.llHead = null;
        target.imgAuthorHead = null;
        target.tvAuthorName = null;
        target.tvAttention = null;
        target.etEdit = null;
        target.tvPublish = null;
        target.llEdit = null;
        target.llOperate = null;

        llHeadView.setOnClickListener(null);
        llHeadView = null;
        tvAttentionView.setOnClickListener(null);
        tvAttentionView = null;
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
        flShareView.setOnClickListener(null);
        flShareView = null;
        flCollectView.setOnClickListener(null);
        flCollectView = null;
        flThumbUpView.setOnClickListener(null);
        flThumbUpView = null;
        flCommentView.setOnClickListener(null);
        flCommentView = null;
    }
}
