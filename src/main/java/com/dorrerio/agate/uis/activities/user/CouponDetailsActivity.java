/*
 * Shows the full details of one coupon passed in through the starting intent. getTitleText reads
 * the extras into type and itemEnity, and initViews then fills both the coupon card at the top and
 * the detail rows below from those two fields. The detail rows reuse the card's range and
 * restriction text. getRangeText builds the applicability line from the coupon's use type, and
 * onViewClicked handles the rules icon and the use button.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CouponsItemEnity;
import com.dorrerio.agate.entities.TabEntity;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponDetailsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.tv_denomination)
    TextView tvDenomination;
    @BindView(R.id.tv_restrict)
    TextView tvRestrict;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_valid_state)
    ImageView imgValidState;
    @BindView(R.id.img_unvalid_state)
    ImageView imgUnvalidState;
    @BindView(R.id.item_root)
    LinearLayout itemRoot;
    @BindView(R.id.tv_range_details)
    TextView tvRangeDetails;
    @BindView(R.id.tv_sum_details)
    TextView tvSumDetails;
    @BindView(R.id.tv_type_details)
    TextView tvTypeDetails;
    @BindView(R.id.tv_duration_details)
    TextView tvDurationDetails;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    /**
     * Chooses which state image is shown. 0 selects the valid image with a status-based icon,
     * while 1 and 2 select the invalid image with their own icons. Any other value leaves the
     * invalid image visible with no icon set here.
     */
    private int type;
    private CouponsItemEnity itemEnity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    protected String getTitleText() {
        // Both extras are read here and not in initViews. initViews uses them without a null
        // check, so it depends on this method having run first and on the intent carrying a coupon
        // under value_2.
        type = getIntent().getIntExtra("value_1", 0);
        itemEnity = getIntent().getParcelableExtra("value_2");
        return "使用规则";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setImageResource(R.drawable.ic_rule_gray);
        // The card root is unselected only for type 0, so its selection state follows the same
        // split as the two state images.
        itemRoot.setSelected(type != 0);
        imgMore.setVisibility(View.GONE);
        imgValidState.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        imgUnvalidState.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if (type == 0) {
            // Within the valid case the coupon's status picks the icon: 0 and 2 each have their
            // own, and every other status, including 1, falls back to the normal icon.
            switch (itemEnity.getStatus()) {
                case 0:
                    imgValidState.setImageResource(R.drawable.ic_new_coupon);
                    break;
                case 2:
                    imgValidState.setImageResource(R.drawable.ic_over_coupon);
                    break;
                default:
                    imgValidState.setImageResource(R.drawable.ic_normal_coupon);
                    break;
            }
        } else if (type == 1) {
            imgUnvalidState.setImageResource(R.drawable.ic_coupon_used);
        } else if (type == 2) {
            imgUnvalidState.setImageResource(R.drawable.ic_coupon_overed);
        }
        tvDenomination.setText(CommonUtil.getMayTwoFloat(itemEnity.getPrice()));
        // Coupon type 0 shows a minimum-spend threshold taken from getFullPrice. Any other coupon
        // type shows the face value from getPrice as a direct reduction.
        tvRestrict.setText(itemEnity.getCouponType() == 0 ? String.format("满%s可用", CommonUtil.getMayTwoFloat(itemEnity.getFullPrice())) :
                String.format("立减%s元", CommonUtil.getMayTwoFloat(itemEnity.getPrice())));
        tvName.setText(itemEnity.getName());
        tvRange.setText(getRangeText(itemEnity));
        tvDuration.setText(String.format("有效期：%s-%s", TimeUtil.getYMdTimeDot(itemEnity.getStartTime()),
                TimeUtil.getYMdTimeDot(itemEnity.getEndTime())));

        // The detail rows copy the card's already formatted range and restriction text, so both
        // places stay identical without formatting them twice.
        tvRangeDetails.setText(tvRange.getText());
        tvSumDetails.setText(String.format("%s元券", CommonUtil.getMayTwoFloat(itemEnity.getPrice())));
        tvTypeDetails.setText(tvRestrict.getText());
        tvDurationDetails.setText(String.format("%s-%s", TimeUtil.getYMdTimeDot(itemEnity.getStartTime()),
                TimeUtil.getYMdTimeDot(itemEnity.getEndTime())));
        tvDetails.setText(itemEnity.getDetail());
    }

    /**
     * Builds the applicability line from getUseType: 0 covers all categories, 1 lists the named
     * products, 2 lists the type names, and any other value yields an empty string. Names are
     * joined with a trailing comma that is then cut off. For products A and B the builder holds
     * "A,B," and the text gets "A,B". A null or empty list leaves the parentheses empty.
     */
    private CharSequence getRangeText(CouponsItemEnity couponsItemEnity) {
        switch (couponsItemEnity.getUseType()) {
            case 0:
                return "适用：全品类";
            case 1:
                List<CouponsItemEnity.ProductBean> products = couponsItemEnity.getProduct();
                StringBuilder stringBuilder = new StringBuilder();
                if (products != null) {
                    for (CouponsItemEnity.ProductBean bean : products) {
                        stringBuilder.append(bean.getProductName()).append(",");
                    }
                }
                String productName = stringBuilder.length() > 1 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
                return String.format("适用：指定商品（%s）", productName);
            case 2:
                List<CouponsItemEnity.TypeBean> types = couponsItemEnity.getType();
                StringBuilder typeBuilder = new StringBuilder();
                if (types != null) {
                    for (CouponsItemEnity.TypeBean bean : types) {
                        typeBuilder.append(bean.getName()).append(",");
                    }
                }
                String typeName = typeBuilder.length() > 1 ? typeBuilder.substring(0, typeBuilder.length() - 1) : "";
                return String.format("适用：指定类型（%s）", typeName);
        }
        return "";
    }

    /**
     * The rules icon opens AgreementActivity with its own title and the fixed code 3. The use
     * button calls ActivityUtil.finishAllNotMain and then posts a TabEntity built with 0 to the
     * default EventBus, leaving the reaction to whichever subscriber handles that event.
     */
    @OnClick({R.id.pre_v_right, R.id.tv_to_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                AgreementActivity.start(CouponDetailsActivity.this, "优惠券说明", 3);
                break;
            case R.id.tv_to_use:
                ActivityUtil.finishAllNotMain();
                EventBus.getDefault().post(new TabEntity(0));
                break;
        }
    }
}
