/*
 * Shows product evaluations as rows with the author's avatar, name, relative time and text, plus a
 * picture grid. Each row's grid keeps a nested ImageShowAdapter: it is built the first time a
 * holder is bound and refilled on every later bind. Tapping a picture opens a scan dialog over
 * that row's pictures. Tapping the grid's empty area reaches this adapter's own item click
 * listener, as if the row were tapped.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;

public class ProductEvaluationAdapter extends BaseAdapterWithHF<CommentEntity> {

    public ProductEvaluationAdapter(Context context) {
        super(context);
    }


    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned item view itself.
        View view = inflater.inflate(R.layout.activity_product_details_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        CommentEntity entity = getItemData(position);
        UserEntity userEntity;
        // A comment with no user gets an empty UserEntity, so the getter calls below have an
        // object to read.
        if (entity.getUser() != null) {
            userEntity = entity.getUser();
        } else {
            userEntity = new UserEntity();
        }
        GlideUtils.loadAvatarImage(context, userEntity.getHeadLink(), holder.imgAuthorHead);
        holder.tvAuthorName.setText(userEntity.getNickName());
        holder.tvTime.setText(TimeUtil.getRecentlyTime(entity.getTime()));
        holder.tvContent.setText(entity.getDetail());
        // The grid keeps its adapter when the row is recycled, so this setup runs only once per
        // holder.
        ImageShowAdapter adapter = (ImageShowAdapter) holder.rvImages.getAdapter();
        if (adapter == null) {
            adapter = new ImageShowAdapter(context);
            // At most three pictures, laid out in a three-column grid, which makes one full row.
            adapter.setMaxSize(3);
            adapter.setShowSize(true);
            DealScrollRecyclerView.getInstance().dealAdapter(adapter, holder.rvImages,
                    new FullyGridLayoutManager(context, 3));
            // The position and adapter passed here belong to the picture grid, not to this list.
            adapter.setOnItemClickListener(new OnItemClickListener<ImageEntity>() {
                @Override
                public void onItemClick(View view, int position, ImageEntity url, BaseAdapterWithHF<ImageEntity> adapter) {
                    showImageScan(position, adapter);
                }
            });
        }
        // Runs on every bind and replaces the previous item's pictures in the reused grid adapter.
        adapter.refreshDatas(entity.getPicturesArray());
        // A new listener is set on each bind. It reads getAdapterPosition at click time rather
        // than capturing position, so it follows the row if items move.
        holder.rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
            @Override
            public void onBlankClick(BlankRecyclerView recyclerView) {
                if (onItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(recyclerView, adapterPosition, getItemData(adapterPosition)
                            , ProductEvaluationAdapter.this);
                }
            }
        });
    }

    private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> adapter) {
        // The dialog opens only when the grid holds at least one picture, starting at the tapped
        // index.
        if (adapter.getItemRealCount() > 0) {
            new DeletedImageScanDialog(context, adapter.getDatas(), position,
                    null).show(position, false, false);
        }
    }

    /**
     * Holder for one evaluation row; ButterKnife fills the annotated fields through
     * ProductEvaluationAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_author_head)
        ImageView imgAuthorHead;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rv_images)
        BlankRecyclerView rvImages;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
