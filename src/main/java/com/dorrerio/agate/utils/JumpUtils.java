/*
 * Routes the user to the right activity from a numeric item or user type, putting the id in a
 * Bundle under "value_1" and calling BaseActivity.startActivity. The banner, purchasable-item and
 * discover entry points each remap their own type codes onto jumpToDetails, whose switch picks a
 * details activity or opens HtmlActivity for a web link. Both consult methods follow one flow:
 * with no stored user they open LoginActivity, and with a missing IM identifier they show a toast.
 * Otherwise they open ChatActivity, either at once when TIMManager's login user matches the stored
 * user's identifier, or after TIM is initialised and a login succeeds.
 */
package com.dorrerio.agate.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.HtmlActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.content.ContentDetailsActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanContentPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.activities.exchange.ExchangeDetailsActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicDetailsActivity;
import com.dorrerio.agate.uis.activities.user.UserPagerActivity;
import com.dorrerio.agate.uis.tim.ChatActivity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class JumpUtils {
    /**
     * Shared instance, created on the first getInstance call and reused after that; JumpUtils
     * keeps no other state.
     */
    private static JumpUtils jumpUtils;

    public static JumpUtils getInstance() {
        if (jumpUtils == null)
            jumpUtils = new JumpUtils();
        return jumpUtils;
    }

    /**
     * Passes both chat participants and the flag under "value_1" to "value_3". The craftsman
     * consult passes the craftsman first, the stored user second and true; the user consult passes
     * the stored user first, the other user second and false.
     */
    private void jumpToChatActivity(BaseActivity baseActivity, TimUserEntity guest, TimUserEntity user, boolean isAdmin) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", guest);
        bundle.putParcelable("value_2", user);
        bundle.putBoolean("value_3", isAdmin);

        baseActivity.startActivity(ChatActivity.class, bundle);
    }

    public TimUserEntity getTimUser(long id, String head, String name, int type, String timId) {
        return new TimUserEntity(id, head, name, type, timId);
    }

    /**
     * Copies the user's object id, head link, nick name, type and IM identifier into a new
     * TimUserEntity; user must be non-null.
     */
    public TimUserEntity getTimUser(UserEntity user) {
        return getTimUser(user.getObjectId(), user.getHeadLink(), user.getNickName(), user.getType(), user.getImIdentifier());
    }

    /**
     * True only for type 1 or 2; any other type, including 0, gives false.
     */
    public boolean isCraftsman(UserEntity user) {
        return user.getType() == 2 || user.getType() == 1;
    }

    /**
     * Navigates first, with subtype 1, which jumpToDetails reads only for type 2. It then reports
     * the click to the server; the report's outcome is only logged, so a failed report neither
     * blocks nor undoes the jump.
     */
    public void jumpToBannerTarget(BaseActivity baseActivity, BannerEntity item) {
        jumpToDetails(baseActivity, item.getType(), item.getCorrelationId(), item.getWebLink(), 1);
        NetService.getInstance().clickBanner(item.getObjectId())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.e(String.format("clickBanner() rest/home/clickSlideToAddNum failed code:%s message:%s",
                                ex.getCode(), ex.getDisplayMessage()));
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.i("clickBanner() rest/home/clickSlideToAddNum successs");
                    }
                });
    }

    /**
     * Remaps this caller's type onto jumpToDetails codes: 0 to 3, 1 to 1, 2 to 2 and 3 to 4, and
     * any other type does nothing. For example, type 3 with id 42 opens ExchangeDetailsActivity
     * with 42.
     */
    public void jumpToCanBoughtPage(BaseActivity baseActivity, int type, long itemId, Integer itemSubtype) {
        switch (type) {
            case 0:
                jumpToDetails(baseActivity, 3, itemId, itemSubtype);
                break;
            case 1:
                jumpToDetails(baseActivity, 1, itemId, itemSubtype);
                break;
            case 2:
                jumpToDetails(baseActivity, 2, itemId, itemSubtype);
                break;
            case 3:
                jumpToDetails(baseActivity, 4, itemId, itemSubtype);
                break;
        }
    }

    /**
     * The stored user is checked before the craftsman, so a signed-out user is sent to
     * LoginActivity even when craftsmanUser is null.
     */
    public void jumpToConsultCraftsmanActivity(BaseActivity baseActivity, TimUserEntity craftsmanUser) {
        UserEntity currentUser = DataSharedPreferences.getUserBean();
        if (currentUser == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", true);
            baseActivity.startActivity(LoginActivity.class, bundle);
            return;
        }
        // Without a TIM identifier for the craftsman no chat can open, so only a toast is shown.
        if (craftsmanUser == null || TextUtils.isEmpty(craftsmanUser.getImIdentifier())) {
            baseActivity.showToast("没有找到客服");
            return;
        }
        // If TIM is already logged in as the stored user, the chat opens at once; a null login
        // user or a different one falls through to a fresh login.
        String timId = TIMManager.getInstance().getLoginUser();
        String curId = currentUser.getImIdentifier();
        if (timId != null && TextUtils.equals(timId, curId)) {
            jumpToChatActivity(baseActivity, craftsmanUser, getTimUser(currentUser), true);
        } else {
            // TIM is initialised before login is called. The chat opens only in onSuccess; on
            // error only a toast is shown and the current screen stays.
            CommonUtil.initTim(baseActivity, baseActivity.getApplicationContext());
            TIMManager.getInstance().login(currentUser.getImIdentifier(), currentUser.getImUserSig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.d("TIM login failed.\ncode: " + code + "\nerrmsg: " + desc);
                    baseActivity.showToast("连接到TIM失败");
                }

                @Override
                public void onSuccess() {
                    Logger.d("TIM login succ");
                    jumpToChatActivity(baseActivity, craftsmanUser, getTimUser(currentUser), true);
                }
            });
        }
    }

    /**
     * Same flow as jumpToConsultCraftsmanActivity, except that the stored user is the first chat
     * participant and isAdmin is false.
     */
    public void jumpToConsultUserActivity(BaseActivity baseActivity, TimUserEntity user) {
        UserEntity currentUser = DataSharedPreferences.getUserBean();
        if (currentUser == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", true);
            baseActivity.startActivity(LoginActivity.class, bundle);
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getImIdentifier())) {
            baseActivity.showToast("没有找到用户");
            return;
        }
        String timId = TIMManager.getInstance().getLoginUser();
        String curId = currentUser.getImIdentifier();
        if (timId != null && TextUtils.equals(timId, curId)) {
            jumpToChatActivity(baseActivity, getTimUser(currentUser), user, false);
        } else {
            CommonUtil.initTim(baseActivity, baseActivity.getApplicationContext());
            TIMManager.getInstance().login(currentUser.getImIdentifier(), currentUser.getImUserSig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.d("TIM login failed.\ncode: " + code + "\nerrmsg: " + desc);
                    baseActivity.showToast("连接到TIM失败");
                }

                @Override
                public void onSuccess() {
                    Logger.d("TIM login succ");
                    jumpToChatActivity(baseActivity, getTimUser(currentUser), user, false);
                }
            });
        }
    }

    /**
     * Shorter form with no web link, so itemType 7 here opens HtmlActivity with a null link.
     */
    public void jumpToDetails(BaseActivity baseActivity, int itemType, long itemId, Integer itemSubtype) {
        jumpToDetails(baseActivity, itemType, itemId, null, itemSubtype);
    }

    /**
     * Every target gets itemId under "value_1". Only type 2 also passes itemSubtype, under
     * "value_3", and only when it is non-null. Type 7 ignores the bundle and opens HtmlActivity
     * with webLink, while type 5 and any unlisted type do nothing.
     */
    public void jumpToDetails(BaseActivity baseActivity, int itemType, long itemId, String webLink, Integer itemSubtype) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", itemId);
        Class aimClass;
        switch (itemType) {
            case 0:
                aimClass = ContentDetailsActivity.class;
                break;
            case 1:
                aimClass = ProductDetailsActivity.class;
                break;
            case 2:
                aimClass = AuctionDetailsActivity.class;
                if (itemSubtype != null) {
                    bundle.putInt("value_3", itemSubtype);
                }
                break;
            case 3:
                aimClass = CrowdfundingDetailsActivity.class;
                break;
            case 4:
                aimClass = ExchangeDetailsActivity.class;
                break;
            case 6:
                aimClass = TopicDetailsActivity.class;
                break;
            case 7:
                HtmlActivity.start(baseActivity, null, webLink);
                return;
            default:
                return;
        }
        baseActivity.startActivity(aimClass, bundle);
    }

    /**
     * Translates discover types: 0 stays 0, 2 becomes 6, and 1 is sent straight to type 1; other
     * types are ignored. For instance, itemType 2 with id 9 opens TopicDetailsActivity with 9.
     */
    public void jumpToDiscover(BaseActivity activity, int itemType, long id) {
        int truType;
        switch (itemType) {
            case 0:
                truType = 0;
                break;
            case 1:
                jumpToDetails(activity, 1, id, null);
                return;
            case 2:
                truType = 6;
                break;
            default:
                return;
        }
        jumpToDetails(activity, truType, id, null);
    }

    /**
     * Opens LoginActivity with the same "value_1" true flag that the consult methods use when no
     * user is stored.
     */
    public void jumpToLoginBecauseError(BaseActivity baseActivity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("value_1", true);
        baseActivity.startActivity(LoginActivity.class, bundle);
    }

    /**
     * Types 1 and 2 open the content or product pager for id. Type 0 opens UserPagerActivity only
     * when AppContent.isCraftsman() or isAuctioneer() is true; otherwise nothing happens, as for
     * any other type.
     */
    public void jumpToPager(BaseActivity baseActivity, int type, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        Class aimClass;
        switch (type) {
            case 1:
                aimClass = CraftsmanContentPagerActivity.class;
                break;
            case 2:
                aimClass = CraftsmanProductPagerActivity.class;
                break;
            case 0:
                if (!AppContent.getInstance().isCraftsman() && !AppContent.getInstance().isAuctioneer())
                    return;
                aimClass = UserPagerActivity.class;
                break;
            default:
                return;
        }
        baseActivity.startActivity(aimClass, bundle);
    }

    /**
     * A null user is ignored; otherwise the user's type picks the pager and its object id is
     * passed on.
     */
    public void jumpToPager(BaseActivity activity, UserEntity user) {
        if (user == null)
            return;
        jumpToPager(activity, user.getType(), user.getObjectId());
    }
}
