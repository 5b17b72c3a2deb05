/*
 * Wraps the backend API held by the Net singleton in one process-wide facade, so screens request
 * data through this class rather than by calling endpoints themselves. Each Observable-returning
 * method forwards its arguments to the API object, often adding a fixed page size, and passes the
 * result through addSchedulers so the request is subscribed on the io scheduler and its result
 * reaches subscribers on the Android main thread. Some methods compose several requests: login and
 * register store the token and then fetch the profile; several paged screens zip a summary request
 * with page 1 only; the statistics details methods fetch a chart and then the details for one of
 * its times; order submission may create an invoice first. Uploads go to a NetUpload built in the
 * constructor with a Qiniu UploadManager, whose upload host can be redirected through JVM system
 * properties.
 */
package com.dorrerio.agate.nets;

import android.text.TextUtils;

import com.dorrerio.agate.entities.AboutUsEnity;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.entities.AttentionEntity;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionInfoCache;
import com.dorrerio.agate.entities.AuctionInfoCacheNew;
import com.dorrerio.agate.entities.AuctionInfoEntity;
import com.dorrerio.agate.entities.AuctionIntroEntity;
import com.dorrerio.agate.entities.AuctionListEntity;
import com.dorrerio.agate.entities.AuctionListTwoEntity;
import com.dorrerio.agate.entities.AuctionMessageEntity;
import com.dorrerio.agate.entities.AuctionMessageIdEntity;
import com.dorrerio.agate.entities.BankCardEntity;
import com.dorrerio.agate.entities.BannedEntity;
import com.dorrerio.agate.entities.CartItemEntity;
import com.dorrerio.agate.entities.CartNumber;
import com.dorrerio.agate.entities.CollectNumberEntity;
import com.dorrerio.agate.entities.CommentCache;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ContentDetailsEntity;
import com.dorrerio.agate.entities.ContentInteractiveEntity;
import com.dorrerio.agate.entities.ContentManageEntity;
import com.dorrerio.agate.entities.ContentProductEntity;
import com.dorrerio.agate.entities.CouponsItemEnity;
import com.dorrerio.agate.entities.CraftsmanBanlanceEntity;
import com.dorrerio.agate.entities.CraftsmanIncomeRecordEntity;
import com.dorrerio.agate.entities.CraftsmanIntroductionEntity;
import com.dorrerio.agate.entities.CraftsmanMineEntity;
import com.dorrerio.agate.entities.CraftsmanOptionEntity;
import com.dorrerio.agate.entities.CraftsmanPagerEntity;
import com.dorrerio.agate.entities.CraftsmanSearchEntity;
import com.dorrerio.agate.entities.CrowdfundProgressCount;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.entities.CrowdfundingEntity;
import com.dorrerio.agate.entities.CrowdfundingProgressEntity;
import com.dorrerio.agate.entities.DepositEntity;
import com.dorrerio.agate.entities.DepositItemEntity;
import com.dorrerio.agate.entities.DepositUsedEntity;
import com.dorrerio.agate.entities.DiscoveryTabEntity;
import com.dorrerio.agate.entities.EvaluateIdEntity;
import com.dorrerio.agate.entities.EvaluateNumberEntity;
import com.dorrerio.agate.entities.ExchangeDetailsEntity;
import com.dorrerio.agate.entities.ExchangeItemEntity;
import com.dorrerio.agate.entities.FlowDetailsEntity;
import com.dorrerio.agate.entities.FlowStaisticsEntity;
import com.dorrerio.agate.entities.FreightItemEntity;
import com.dorrerio.agate.entities.HomepageDataEntity;
import com.dorrerio.agate.entities.IdentifierEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.IncomeStaisticsEntity;
import com.dorrerio.agate.entities.InteractStatisticsEntity;
import com.dorrerio.agate.entities.InviteDataEnity;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteUserEntity;
import com.dorrerio.agate.entities.InvoiceCacheEntity;
import com.dorrerio.agate.entities.InvoiceIdEntity;
import com.dorrerio.agate.entities.LoginResultEntity;
import com.dorrerio.agate.entities.MessageCenterEntity;
import com.dorrerio.agate.entities.MineEntity;
import com.dorrerio.agate.entities.MyAuctionEntity;
import com.dorrerio.agate.entities.MyCollectEntity;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.entities.MyIntegralEntity;
import com.dorrerio.agate.entities.MyShareDetailsItemEntity;
import com.dorrerio.agate.entities.MyShareEntity;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.NormalMessageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.OrderDetailsEntity;
import com.dorrerio.agate.entities.OrderEditCache;
import com.dorrerio.agate.entities.OrderEditEntity;
import com.dorrerio.agate.entities.OrderEvaluateItemEntity;
import com.dorrerio.agate.entities.OrderItemEntity;
import com.dorrerio.agate.entities.OrderLogisticsEntity;
import com.dorrerio.agate.entities.OrderSubmitResultEntity;
import com.dorrerio.agate.entities.PersonalCenterEntity;
import com.dorrerio.agate.entities.PointGroupEntity;
import com.dorrerio.agate.entities.ProductDetailsEntity;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.entities.RecordIdEntity;
import com.dorrerio.agate.entities.ReportReasonEntity;
import com.dorrerio.agate.entities.ServiceApplyEntity;
import com.dorrerio.agate.entities.ServiceCenterEntity;
import com.dorrerio.agate.entities.ServiceDetailsEntity;
import com.dorrerio.agate.entities.ServiceItemEntity;
import com.dorrerio.agate.entities.ServiceQuestionEnity;
import com.dorrerio.agate.entities.ServiceRecordEntity;
import com.dorrerio.agate.entities.ServiceTypeOptionEntity;
import com.dorrerio.agate.entities.ShareGiftItemEntity;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.entities.SignInEntity;
import com.dorrerio.agate.entities.SignResultEntity;
import com.dorrerio.agate.entities.StatisticsFlowEntity;
import com.dorrerio.agate.entities.StatisticsTradeEntity;
import com.dorrerio.agate.entities.TooopencomEntity;
import com.dorrerio.agate.entities.TopicDetailsCache;
import com.dorrerio.agate.entities.TopicDetailsEntity;
import com.dorrerio.agate.entities.TradeDetailsEntity;
import com.dorrerio.agate.entities.TradeStaisticsEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.UserPageEntity;
import com.dorrerio.agate.entities.VersionEntity;
import com.dorrerio.agate.entities.VideoPlayEntity;
import com.dorrerio.agate.entities.VipCenterCache;
import com.dorrerio.agate.entities.VipCenterEntity;
import com.dorrerio.agate.entities.VipIntroEntity;
import com.dorrerio.agate.entities.VipPriceEntity;
import com.dorrerio.agate.entities.VipTaskEntity;
import com.dorrerio.agate.entities.WechatIdEntity;
import com.dorrerio.agate.utils.CheckCodePresenter;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.entities.WxPayEntity;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * Lazily created singleton whose only instance state is the Net reference and the upload helper,
 * both set once in the private constructor. Per-request holders such as LoginResultEntity or
 * FlowDetailsEntity are created inside each method call, so concurrent calls on different screens
 * do not share them.
 */
public class NetService {

    /**
     * Base page size of 15. Most list methods send a multiple of it as the last argument:
     * DEFAULT_SIZE * 2 sends 30 and DEFAULT_SIZE * 4 sends 60. Others send literal sizes of 20, 24
     * or 40 instead, so changing this constant only changes the calls that reference it.
     */
    private final int DEFAULT_SIZE = 15;

    /**
     * Set once in the constructor from Net.getInstance(). getApi and getCustomApi ask it for the
     * API object on each call instead of caching the object here.
     */
    private Net mNet;
    /**
     * Receives the API object that getApi() returned while the constructor ran, together with the
     * UploadManager from newUploadManager. The upload and upload-result methods below delegate to
     * it.
     */
    private NetUpload netUpload;

    /**
     * Applied once to the fully composed chain, not to each inner request. The whole composition
     * is subscribed on Schedulers.io(), and its items and terminal events are delivered to the
     * subscriber on the Android main thread. UI code can therefore touch views in onNext and
     * onError without switching threads again.
     */
    private <K> Observable<K> addSchedulers(Observable<K> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the single instance. It stays null until the first getInstance() call.
     */
    private static NetService sInstance;

    /**
     * Builds the instance on the first call and returns the same object on later calls. The check
     * and the assignment are not synchronised, so the first call is expected to come from one
     * thread, normally during start-up on the main thread.
     */
    public static NetService getInstance() {
        if (sInstance == null) {
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * The order matters. mNet must be assigned before getApi() runs on the next line, because
     * getApi() dereferences mNet and would throw a NullPointerException if it were still null.
     */
    private NetService() {
        mNet = Net.getInstance();
        netUpload = new NetUpload(getApi(), newUploadManager());
    }

    /** agate.qiniuUpHost (host:port), else the host of agate.baseUrl, points Qiniu uploads at the backend stand-in. */
    private static UploadManager newUploadManager() {
        // System.getProperty returns null when the property is unset, which is the normal case on
        // a device build.
        String base = System.getProperty("agate.baseUrl");
        String host = System.getProperty("agate.qiniuUpHost", base == null ? null : URI.create(base).getAuthority());
        // With no host, the UploadManager uses its default configuration. With a host, a FixedZone
        // holding exactly that one host string is used, so every upload goes to it.
        return host == null ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
    }

    /**
     * Looked up through Net on each call, so each request uses whatever API object Net returns at
     * that moment.
     */
    private NetApi getApi() {
        return mNet.getApi();
    }

    /**
     * Reads Net's custom API object in the same way, through the shared Net instance.
     */
    private NetApi getCustomApi() {
        return mNet.getCustomApi();
    }

    /**
     * Plain pass-through of the access request with the standard schedulers applied.
     */
    public Observable<String> access() {
        return addSchedulers(getApi().access());
    }

    /**
     * Two-step flow: the login request runs first, and its token is stored before the profile is
     * requested. The emitted LoginResultEntity combines the login fields with the profile, so
     * subscribers get a single item only after both requests succeed. An error from either step
     * ends the chain with onError, and no partial result is emitted.
     */
    public Observable<LoginResultEntity> login(String phone, int type, String validate, String password, String flag,
                                               String nickname, String headImg) {
        // A single holder is created per call and captured by both flatMap steps. If the returned
        // Observable is subscribed more than once, each subscription fills and emits this same
        // object.
        LoginResultEntity resultEntity = new LoginResultEntity();
        // The call chain is built here but nothing is sent until a subscriber subscribes, because
        // these are cold Observables.
        return addSchedulers(getApi().login(phone, type, validate, password, flag, nickname, headImg)
                .flatMap(new Func1<LoginResultEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(LoginResultEntity entity) {
                        // A null login body is turned into a ResultException with code 9000. The
                        // failure then reaches the subscriber's onError instead of a later
                        // NullPointerException inside the chain.
                        if (entity == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        Net.getInstance().setToken(entity.getToken());
                        // Only these four fields are copied from the server response. Any other
                        // field of the login response is dropped, because the holder, not the
                        // response, is what gets emitted.
                        resultEntity.setNeedFill(entity.isNeedFill());
                        resultEntity.setType(entity.getType());
                        resultEntity.setObjectId(entity.getObjectId());
                        resultEntity.setToken(entity.getToken());
                        // A null id asks for the signed-in user's own profile. The same call is
                        // made in register and in modifyProfile.
                        return getApi().getProfile(null);
                    }
                })
                .flatMap(new Func1<UserEntity, Observable<LoginResultEntity>>() {
                    @Override
                    public Observable<LoginResultEntity> call(UserEntity entity) {
                        // A null profile fails the chain with the same code 9000, so the holder is
                        // never emitted without a user.
                        if (entity == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        // Completes the holder. Just below, Observable.just emits it once and then
                        // completes.
                        resultEntity.setUser(entity);
                        return Observable.just(resultEntity);
                    }
                }));
    }

    /**
     * Same sequence as login, but it starts from the register endpoint. The token is stored and
     * the profile fetched, and one combined LoginResultEntity is emitted.
     */
    public Observable<LoginResultEntity> register(String phone, int type, String validate, String password, String flag,
                                                  String nickname, String headImg) {
        // A fresh holder is made for each call, shared by both steps in the same way as in login.
        LoginResultEntity resultEntity = new LoginResultEntity();
        return addSchedulers(getApi().register(phone, type, validate, password, flag, nickname, headImg)
                .flatMap(new Func1<LoginResultEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(LoginResultEntity entity) {
                        // A null registration body fails with ResultException code 9000 before any
                        // token is stored.
                        if (entity == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        // The registration token replaces whatever token Net held, before the
                        // profile request is built.
                        Net.getInstance().setToken(entity.getToken());
                        resultEntity.setNeedFill(entity.isNeedFill());
                        resultEntity.setType(entity.getType());
                        resultEntity.setObjectId(entity.getObjectId());
                        resultEntity.setToken(entity.getToken());
                        // Fetches the new account's own profile, since the id is null.
                        return getApi().getProfile(null);
                    }
                })
                .flatMap(new Func1<UserEntity, Observable<LoginResultEntity>>() {
                    @Override
                    public Observable<LoginResultEntity> call(UserEntity entity) {
                        // A null profile also fails with code 9000, so subscribers never receive a
                        // LoginResultEntity without a user.
                        if (entity == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        resultEntity.setUser(entity);
                        return Observable.just(resultEntity);
                    }
                }));
    }

    /**
     * Forwards the mobile number unchanged; the result is the server's string response.
     */
    public Observable<String> blindWechat(String mobile) {
        return addSchedulers(getApi().blindWechat(mobile));
    }

    public Observable<String> untieWechat() {
        return addSchedulers(getApi().untieWechat());
    }

    /**
     * Translates the verify-code type into the numeric code the endpoint takes by comparing
     * getValue() results with equals. LONGIN sends 0, RESET_PASSWORD 1, REGISTER 2, PERFECTION 3,
     * MODIFY_OLD_PHONE 4 and MODIFY_NEW_PHONE 5. Any other type falls back to 0. The type argument
     * must not be null, because getValue() is called on it before any branch.
     */
    public Observable<String> sendVerifyCode(String phone, CheckCodePresenter.VerifyCodeType type) {
        Observable<String> observable;
        if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.LONGIN.getValue())) {
            observable = getApi().getVerifyCode(phone, 0);
        } else if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.REGISTER.getValue())) {
            observable = getApi().getVerifyCode(phone, 2);
        } else if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.PERFECTION.getValue())) {
            observable = getApi().getVerifyCode(phone, 3);
        } else if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.RESET_PASSWORD.getValue())) {
            observable = getApi().getVerifyCode(phone, 1);
        } else if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.MODIFY_OLD_PHONE.getValue())) {
            observable = getApi().getVerifyCode(phone, 4);
        } else if (type.getValue().equals(CheckCodePresenter.VerifyCodeType.MODIFY_NEW_PHONE.getValue())) {
            observable = getApi().getVerifyCode(phone, 5);
        } else {
            observable = getApi().getVerifyCode(phone, 0);
        }
        // The schedulers are applied once, after the branch has picked the request, so every
        // branch gets the same threading.
        return addSchedulers(observable);
    }

    public Observable<String> resetPassword(String username, String validate, String password) {
        return addSchedulers(getApi().resetPassword(username, validate, password));
    }

    public Observable<String> bindPushId(String pushId) {
        // The platform argument is always the literal "ANDROID"; callers supply only the push id.
        return addSchedulers(getApi().bindPushId(pushId, "ANDROID"));
    }

    public Observable<String> clickBanner(long id) {
        return addSchedulers(getApi().clickBanner(id));
    }

    public Observable<List<String>> searchHot() {
        return addSchedulers(getApi().searchHot());
    }

    public Observable<String> richText(int category) {
        return addSchedulers(getApi().richText(category));
    }

    public Observable<AboutUsEnity> aboutUs() {
        return addSchedulers(getApi().aboutUs());
    }

    public Observable<HomepageDataEntity> homepageData() {
        return addSchedulers(getApi().homepageData());
    }

    public Observable<List<DiscoveryTabEntity>> discoveryTabs() {
        return addSchedulers(getApi().discoveryTabs());
    }

    /**
     * Requests 30 items per page (DEFAULT_SIZE * 2).
     */
    public Observable<PageListEntity<NormalDiscoverEntity>> discoveryNormals(long orderId, int page) {
        return addSchedulers(getApi().discoveryNormals(orderId, page, DEFAULT_SIZE * 2));
    }

    /**
     * Sends the search word, type and page, with a page size of 30.
     */
    public Observable<PageListEntity<NormalDiscoverEntity>> serarchDiscover(String searchWord, int type, int page) {
        return addSchedulers(getApi().serarchDiscover(searchWord, type, page, DEFAULT_SIZE * 2));
    }

    public Observable<String> addShare(long orderId,int type) {
        return addSchedulers(getApi().addShare(orderId,type));
    }

    public Observable<String> addVideoPlay(long orderId) {
        return addSchedulers(getApi().addVideoPlay(orderId));
    }

    public Observable<CraftsmanPagerEntity> contentCraftsmanPage(long orderId) {
        return addSchedulers(getApi().contentCraftsmanPage(orderId));
    }

    public Observable<PageListEntity<CraftsmanSearchEntity>> serarchCraftsman(String searchWord, int page) {
        // Uses a literal page size of 40, not a multiple of DEFAULT_SIZE.
        return addSchedulers(getApi().serarchCraftsman(searchWord, page, 40));
    }

    public Observable<String> applyCraftsman(long orderId, String userName, String phone, String email) {
        return addSchedulers(getApi().applyCraftsman(orderId, userName, phone, email));
    }

    public Observable<CraftsmanMineEntity> craftsmanMine() {
        return addSchedulers(getApi().craftsmanMine());
    }

    public Observable<PageListEntity<UserEntity>> craftsmanFansList(Long orderId,int page) {
        // orderId is a boxed Long, so a null can be passed through to the API; the page size is
        // 40.
        return addSchedulers(getApi().craftsmanFansList(orderId,page, 40));
    }

    public Observable<CraftsmanIntroductionEntity> craftsmanIntroduction(long orderId) {
        return addSchedulers(getApi().craftsmanIntroduction(orderId));
    }

    public Observable<List<NormalOptionEntity>> contentNavigations() {
        return addSchedulers(getApi().contentNavigations());
    }

    public Observable<List<NormalOptionEntity>> productNavigations() {
        return addSchedulers(getApi().productNavigations());
    }

    /**
     * The caller's map is forwarded as-is, so the caller chooses the keys.
     */
    public Observable<ContentManageEntity> editContent(Map<String, String> map) {
        return addSchedulers(getApi().editContent(map));
    }

    public Observable<ProductManageEntity> editProduct(Map<String, String> map) {
        return addSchedulers(getApi().editProduct(map));
    }

    /**
     * Same map pass-through as editProduct, against the templete endpoint; it also returns a
     * ProductManageEntity.
     */
    public Observable<ProductManageEntity> editTemplete(Map<String, String> map) {
        return addSchedulers(getApi().editTemplete(map));
    }

    public Observable<String> contentDelete(long orderId) {
        return addSchedulers(getApi().contentDelete(orderId));
    }

    public Observable<String> templeteDelete(long orderId) {
        return addSchedulers(getApi().templeteDelete(orderId));
    }

    public Observable<String> productDelete(long orderId) {
        return addSchedulers(getApi().productDelete(orderId));
    }

    public Observable<List<NormalOptionEntity>> productTags() {
        return addSchedulers(getApi().productTags());
    }

    public Observable<ContentDetailsEntity> contentDetails(long orderId) {
        return addSchedulers(getApi().contentDetails(orderId));
    }

    public Observable<ProductDetailsEntity> productDetails(long orderId) {
        return addSchedulers(getApi().productDetails(orderId));
    }

    public Observable<PageListEntity<ContentInteractiveEntity>> contentComments(int page) {
        // Page size 30 for the comment list.
        return addSchedulers(getApi().contentComments(page, DEFAULT_SIZE * 2));
    }

    public Observable<PageListEntity<ContentInteractiveEntity>> contentThumbs(int page) {
        // Page size 30 for the thumb list.
        return addSchedulers(getApi().contentThumbs(page, DEFAULT_SIZE * 2));
    }

    public Observable<PageListEntity<ContentProductEntity>> contentProducts(int page) {
        // Page size 60 (DEFAULT_SIZE * 4).
        return addSchedulers(getApi().contentProducts(page, DEFAULT_SIZE * 4));
    }

    public Observable<CraftsmanOptionEntity> craftsmanOptionEntity() {
        return addSchedulers(getApi().craftsmanOptionEntity());
    }

    public Observable<String> closeOrder(long orderId, String reason) {
        return addSchedulers(getApi().closeOrder(orderId, reason));
    }

    public Observable<List<NormalOptionEntity>> closeReasons() {
        return addSchedulers(getApi().closeReasons());
    }

    /**
     * Synchronous delegate; it returns a String directly rather than an Observable, so no
     * schedulers apply.
     */
    public String getUploadResultString(List<ImageEntity> images) {
        return netUpload.getUploadResultString(images);
    }

    /**
     * Synchronous delegate to NetUpload for the links form of the same images.
     */
    public String getUploadResultLinks(List<ImageEntity> images) {
        return netUpload.getUploadResultLinks(images);
    }

    public void uploadFile(final BaseActivity activity, final byte[] data, final String filePath,
                           final NetUpload.OnUploadCompletedListener listener) {
        // Delegates a raw byte upload. Results arrive through the listener, not through an
        // Observable.
        netUpload.uploadFile(activity, data, filePath, listener);
    }

    public void uploadFiles(final BaseActivity activity, final List<ImageEntity> entities,
                            final NetUpload.OnUploadCompletedListener listener) {
        // Convenience overload that always passes true as isPublic.
        netUpload.uploadFiles(activity, entities, listener, true);
    }

    public void uploadFiles(final BaseActivity activity, final List<ImageEntity> entities,
                            final NetUpload.OnUploadCompletedListener listener, boolean isPublic) {
        // The overload that lets the caller choose the isPublic flag.
        netUpload.uploadFiles(activity, entities, listener, isPublic);
    }

    public void uploadFile(final BaseActivity activity, final ImageEntity entity,
                           final NetUpload.OnUploadCompletedListener listener) {
        // Single-entity overload, also fixed to isPublic true.
        netUpload.uploadFile(activity, entity, listener, true);
    }

    public void uploadFile(final BaseActivity activity, final ImageEntity entity,
                           final NetUpload.OnUploadCompletedListener listener, boolean isPublic) {
        netUpload.uploadFile(activity, entity, listener, isPublic);
    }

    /**
     * contentId and parentId are boxed and may be null, so one method covers calls that leave them
     * unset.
     */
    public Observable<String> publishComment(long productId, Long contentId, int type, int score, String content, Long parentId) {
        return addSchedulers(getApi().publishComment(productId, contentId, type, score, content, parentId));
    }

    /**
     * Always emits a CommentCache. Pages after the first only set the page list and leave the
     * details unset, so a screen showing the comment header keeps what page 1 returned. On page 1,
     * zip emits only after both requests have emitted, and an error in either fails the whole
     * result.
     */
    public Observable<CommentCache> commentDetails(long productId, int type, int page) {
        // The first page also loads the comment itself
        return addSchedulers(page == 1 ? Observable.zip(getApi().commentDetails(productId, type),
                getApi().commentSecondList(productId, type, page, DEFAULT_SIZE * 2), new Func2<CommentEntity,
                        PageListEntity<CommentEntity>, CommentCache>() {
                    @Override
                    public CommentCache call(CommentEntity commentEntity, PageListEntity<CommentEntity> commentEntityPageListEntity) {
                        // The zip function runs once with the first item from each request and
                        // packs both into a new cache.
                        CommentCache cache = new CommentCache();
                        cache.setDetails(commentEntity);
                        cache.setCommentEntityPageListEntity(commentEntityPageListEntity);
                        return cache;
                    }
                }) : getApi().commentSecondList(productId, type, page, DEFAULT_SIZE * 2)
                .flatMap(new Func1<PageListEntity<CommentEntity>, Observable<CommentCache>>() {
                    @Override
                    public Observable<CommentCache> call(PageListEntity<CommentEntity> commentEntityPageListEntity) {
                        // For later pages, a fresh cache is built holding only the list.
                        CommentCache cache = new CommentCache();
                        cache.setCommentEntityPageListEntity(commentEntityPageListEntity);
                        return Observable.just(cache);
                    }
                }));
    }

    /**
     * Page size 30 for the crowdfunding evaluations.
     */
    public Observable<PageListEntity<CommentEntity>> crowdEvaluates(long crowdfundId, int page) {
        return addSchedulers(getApi().crowdEvaluates(crowdfundId, page, DEFAULT_SIZE * 2));
    }

    /**
     * Page size 30 for the exchange evaluations.
     */
    public Observable<PageListEntity<CommentEntity>> exchangeEvaluations(long crowdfundId, int page) {
        return addSchedulers(getApi().exchangeEvaluations(crowdfundId, page, DEFAULT_SIZE * 2));
    }

    /**
     * Uses the same page-1 split as commentDetails. Page 1 zips commentDetails(productId,
     * commentId) with commentsList(contentId, commentId, ...). Later pages call only commentsList
     * and leave the details unset.
     */
    public Observable<CommentCache> evaluateDetails(long productId, long contentId, int commentId, int page) {
        // Holds whichever branch was chosen, so addSchedulers is applied once at the end.
        Observable<CommentCache> second;
        if (page == 1) {
            second = Observable.zip(getApi().commentDetails(productId, commentId), getApi()
                    .commentsList(contentId, commentId, page, DEFAULT_SIZE * 2), new Func2<CommentEntity,
                    PageListEntity<CommentEntity>, CommentCache>() {
                @Override
                public CommentCache call(CommentEntity commentEntity, PageListEntity<CommentEntity> commentEntityPageListEntity) {
                    // Both results go into a new cache; zip pairs exactly one item from each
                    // source.
                    CommentCache cache = new CommentCache();
                    cache.setDetails(commentEntity);
                    cache.setCommentEntityPageListEntity(commentEntityPageListEntity);
                    return cache;
                }
            });
        } else {
            second = getApi().commentsList(contentId, commentId, page, DEFAULT_SIZE * 2)
                    .flatMap(new Func1<PageListEntity<CommentEntity>, Observable<CommentCache>>() {
                        @Override
                        public Observable<CommentCache> call(PageListEntity<CommentEntity> commentEntityPageListEntity) {
                            // The list-only cache for pages after the first.
                            CommentCache cache = new CommentCache();
                            cache.setCommentEntityPageListEntity(commentEntityPageListEntity);
                            return Observable.just(cache);
                        }
                    });
        }
        return addSchedulers(second);
    }

    /**
     * Page size 30.
     */
    public Observable<PageListEntity<NormalMessageEntity>> drunkenBeauty(int page) {
        return addSchedulers(getApi().drunkenBeauty(page, DEFAULT_SIZE * 2));
    }

    /**
     * The type picks system or service messages on the server side; page size 30.
     */
    public Observable<PageListEntity<NormalMessageEntity>> systemOrServiceMessages(int type, int page) {
        return addSchedulers(getApi().systemOrServiceMessages(type, page, DEFAULT_SIZE * 2));
    }

    public Observable<MineEntity> mine() {
        return addSchedulers(getApi().mine());
    }

    public Observable<List<CartItemEntity>> cartDatas() {
        return addSchedulers(getApi().cartDatas());
    }

    public Observable<String> cartDelete(String orderIds) {
        return addSchedulers(getApi().cartDelete(orderIds));
    }

    public Observable<String> addToCart(long productId) {
        return addSchedulers(getApi().addToCart(productId));
    }

    public Observable<CartNumber> cartNumber() {
        return addSchedulers(getApi().cartNumber());
    }

    public Observable<List<AddressItemEntity>> addressList() {
        return addSchedulers(getApi().addressList());
    }

    public Observable<String> addressDefault(long addressId) {
        return addSchedulers(getApi().addressDefault(addressId));
    }

    public Observable<String> addressDelete(long addressId) {
        return addSchedulers(getApi().addressDelete(addressId));
    }

    public Observable<MyIntegralEntity> myIntegral() {
        return addSchedulers(getApi().myIntegral());
    }

    /**
     * Forwards the caller's pageSize plus a fixed 40 as a further argument, so the request carries
     * both values.
     */
    public Observable<PageListEntity<PointGroupEntity>> integralRecords(int page, int pageSize) {
        return addSchedulers(getApi().integralRecords(page, pageSize, 40));
    }

    public Observable<String> inviteSuccess() {
        return addSchedulers(getApi().inviteSuccess());
    }

    /**
     * Forwards the caller's pageSize plus 30 as a further argument.
     */
    public Observable<PageListEntity<ShareGiftItemEntity>> shareGiftsList(int page, int pageSize) {
        return addSchedulers(getApi().shareGiftsList(page, pageSize, DEFAULT_SIZE * 2));
    }

    public Observable<PageListEntity<MyShareEntity>> myShareList(int page) {
        return addSchedulers(getApi().myShareList(page, DEFAULT_SIZE * 2));
    }

    /**
     * Page size 40 for the share details of the given id.
     */
    public Observable<PageListEntity<MyShareDetailsItemEntity>> myShareDetailsList(long orderId, int page) {
        return addSchedulers(getApi().myShareDetailsList(orderId, page, 40));
    }

    /**
     * status and type are boxed, so either can be sent as null; the page size is a literal 20.
     */
    public Observable<PageListEntity<OrderItemEntity>> orderList(Integer status, Integer type, int page) {
        return addSchedulers(getApi().orderList(status, type, page, 20));
    }

    public Observable<OrderDetailsEntity> orderDetails(long orderId) {
        return addSchedulers(getApi().orderDetails(orderId));
    }

    public Observable<OrderLogisticsEntity> orderLogistics(long orderId) {
        return addSchedulers(getApi().orderLogistics(orderId));
    }

    /**
     * The cancel reason is a numeric id, not free text; compare closeOrder, which sends a String.
     */
    public Observable<String> orderCancel(long orderId, long reason) {
        return addSchedulers(getApi().orderCancel(orderId, reason));
    }

    public Observable<String> orderReceived(long orderId) {
        return addSchedulers(getApi().orderReceived(orderId));
    }

    public Observable<String> orderDelete(long orderId) {
        return addSchedulers(getApi().orderDelete(orderId));
    }

    public Observable<String> modifyPassword(String oldPassword, String newPassword) {
        return addSchedulers(getApi().modifyPassword(oldPassword, newPassword));
    }

    /**
     * verifyType is forwarded unchanged, so the caller must pass the same numeric code used when
     * the SMS was requested.
     */
    public Observable<String> modifyPhone(String newPhoneNumber, String verifyCode, int verifyType) {
        return addSchedulers(getApi().modifyPhone(newPhoneNumber, verifyCode, verifyType));
    }

    public Observable<List<MessageCenterEntity>> messageCenterUnread() {
        return addSchedulers(getApi().messageCenterUnread());
    }

    public Observable<String> messageReaded(long messageId) {
        return addSchedulers(getApi().messageReaded(messageId));
    }

    /**
     * Forwards the caller's pageSize plus 30 as a further argument.
     */
    public Observable<PageListEntity<MyCollectEntity>> collectList(int page, int pageSize) {
        return addSchedulers(getApi().collectList(page, pageSize, DEFAULT_SIZE * 2));
    }

    public Observable<String> deleteImageTag(long ids) {
        return addSchedulers(getApi().deleteImageTag(ids));
    }

    public Observable<CollectNumberEntity> collectNumber() {
        return addSchedulers(getApi().collectNumber());
    }

    /**
     * Forwards the caller's pageSize plus a literal 20 as a further argument.
     */
    public Observable<PageListEntity<OrderEvaluateItemEntity>> myEvaluateList(int page, int pageSize) {
        return addSchedulers(getApi().myEvaluateList(page, pageSize, 20));
    }

    public Observable<EvaluateNumberEntity> evaluateNum() {
        return addSchedulers(getApi().evaluateNum());
    }

    /**
     * Returns the pay entity type from the base library, shared with auctionDepositPay and
     * vipBoughtPay.
     */
    public Observable<WxPayEntity> orderPay(long orderId, int type) {
        return addSchedulers(getApi().orderPay(orderId, type));
    }

    public Observable<String> report(long targetId, String content, String remark, int type) {
        return addSchedulers(getApi().report(targetId, content, remark, type));
    }

    public Observable<String> feedback(String feedback, long type, String phoneNumber) {
        return addSchedulers(getApi().feedback(feedback, type, phoneNumber));
    }

    public Observable<SignInEntity> signList() {
        return addSchedulers(getApi().signList());
    }

    public Observable<SignResultEntity> signIn() {
        return addSchedulers(getApi().signIn());
    }

    /**
     * qualityProblem is boxed and may be null. images is a single string, which the caller builds
     * beforehand, for example with getUploadResultString.
     */
    public Observable<RecordIdEntity> serviceApply(long orderId, long skuId, long serviceType, Long qualityProblem,
                                                   String serviceRequired, String serviceExplain, String servicePhone,
                                                   String images, int type) {
        return addSchedulers(getApi().serviceApply(orderId, skuId, serviceType, qualityProblem, serviceRequired, serviceExplain,
                servicePhone, images, type));
    }

    /**
     * The IM logout runs as a side effect in doOnNext, only after the server logout emits. If the
     * server call fails, doOnNext never runs and the IM session is left as it was. The returned
     * Observable does not wait for the IM logout callback, so subscribers can see onNext before
     * the IM session has ended.
     */
    public Observable<String> logout() {
        return addSchedulers(getApi().logout().doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // TextUtils.isEmpty treats both null and "" as empty, so the IM logout is
                // attempted only when an IM user is currently logged in.
                if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    TIMManager.getInstance().logout(new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            // An IM logout failure is only logged at debug level. It does not turn
                            // the server logout into an error.
                            Logger.d(String.format("logout failed.\ncode: %s \nerrmsg: %s", code, desc));
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        }));
    }

    /**
     * type is boxed and may be sent as null.
     */
    public Observable<String> praiseComment(long commentId, boolean isAdd, Integer type) {
        return addSchedulers(getApi().praiseComment(commentId, isAdd, type));
    }

    /**
     * Page size 30; the second argument is the comment type.
     */
    public Observable<PageListEntity<CommentEntity>> commentsList(long productId, int type, int page) {
        return addSchedulers(getApi().commentsList(productId, type, page, DEFAULT_SIZE * 2));
    }

    public Observable<PageListEntity<ServiceRecordEntity>> serviceRecordList(int page) {
        // Literal page size 20.
        return addSchedulers(getApi().serviceRecordList(page, 20));
    }

    public Observable<ServiceDetailsEntity> serviceDetails(long id) {
        return addSchedulers(getApi().serviceDetails(id));
    }

    public Observable<PageListEntity<ServiceApplyEntity>> serviceApplyList(int page) {
        // Literal page size 20.
        return addSchedulers(getApi().serviceApplyList(page, 20));
    }

    public Observable<ServiceCenterEntity> serviceCenterQuestions() {
        // Combines the question list with the about-us data. zip emits only once both have
        // emitted, and an error in either fails the result.
        return addSchedulers(Observable.zip(getApi().serviceCenterQuestions(), getApi().aboutUs(),
                new Func2<List<NormalOptionEntity>, AboutUsEnity, ServiceCenterEntity>() {
                    @Override
                    public ServiceCenterEntity call(List<NormalOptionEntity> normalOptionEntities, AboutUsEnity AboutUsEnity) {
                        // A new entity per emission, holding both pieces.
                        ServiceCenterEntity entity = new ServiceCenterEntity();
                        entity.setQuestiones(normalOptionEntities);
                        entity.setAboutUs(AboutUsEnity);
                        return entity;
                    }
                }));
    }

    public Observable<PageListEntity<ServiceItemEntity>> afterSalesList(int page) {
        // Page size 30.
        return addSchedulers(getApi().afterSalesList(page, DEFAULT_SIZE * 2));
    }

    public Observable<ServiceItemEntity> afterSaleDetails(long orderId) {
        return addSchedulers(getApi().afterSaleDetails(orderId));
    }

    public Observable<List<NormalOptionEntity>> serviceReasons() {
        return addSchedulers(getApi().serviceReasons());
    }

    public Observable<List<ServiceTypeOptionEntity>> serviceTypes() {
        return addSchedulers(getApi().serviceTypes());
    }

    public Observable<List<NormalOptionEntity>> feedbackType() {
        return addSchedulers(getApi().feedbackType());
    }

    public Observable<List<ReportReasonEntity>> reportReasons() {
        return addSchedulers(getApi().reportReasons());
    }

    public Observable<WechatIdEntity> auctionRemind(long auctionId) {
        return addSchedulers(getApi().auctionRemind(auctionId));
    }

    public Observable<String> auctionRemoveEndReminds() {
        return addSchedulers(getApi().auctionRemoveEndReminds());
    }

    public Observable<String> auctionRemoveRemind(long auctionId) {
        return addSchedulers(getApi().auctionRemoveRemind(auctionId));
    }

    public Observable<String> auctionSpeak(long auctionId, boolean isAllow) {
        return addSchedulers(getApi().auctionSpeak(auctionId, isAllow));
    }

    public Observable<PageListEntity<BannedEntity>> auctionBannedList(Long auctionId, int page,int type) {
        // auctionId is boxed and may be null; the page size is 40.
        return addSchedulers(getApi().auctionBannedList(auctionId, page, type, 40));
    }

    /**
     * The amount is sent as a double, exactly as the caller passes it.
     */
    public Observable<AuctionMessageIdEntity> auctionBid(long auctionId, double amount) {
        return addSchedulers(getApi().auctionBid(auctionId, amount));
    }

    /**
     * timeMillis is forwarded as a long alongside the ban type.
     */
    public Observable<String> auctionBanned(long auctionId, long userId, int type, long timeMillis) {
        return addSchedulers(getApi().auctionBanned(auctionId, userId, type, timeMillis));
    }

    public Observable<String> auctionUnbanned(long userId) {
        return addSchedulers(getApi().auctionUnbanned(userId));
    }

    public Observable<AuctionIntroEntity> auctionIntro(long auctionId) {
        return addSchedulers(getApi().auctionIntro(auctionId));
    }

    @Deprecated
    public Observable<List<AuctionGroupEntity>> auctioneerAuctionList(int page) {
        return addSchedulers(getApi().auctioneerAuctionList(page));
    }

    public Observable<PageListEntity<AuctionGroupEntity>> auctioneerAuctionListTwo(int page, int pageSize) {
        // Forwards the caller's pageSize plus a literal 24 as a further argument.
        return addSchedulers(getApi().auctioneerAuctionListTwo(page, pageSize, 24));
    }

    public Observable<AuctionInfoEntity> auctionInfo(long auctionId) {
        return addSchedulers(getApi().auctionInfo(auctionId));
    }

    public Observable<AuctionMessageIdEntity> auctionMessage(long auctionId, String message) {
        return addSchedulers(getApi().auctionMessage(auctionId, message));
    }

    /**
     * time is a float and is passed as-is with the message value.
     */
    public Observable<AuctionMessageIdEntity> auctionImageMessage(long auctionId, String value, float time) {
        return addSchedulers(getApi().auctionImageMessage(auctionId, value, time));
    }

    @Deprecated
    public Observable<AuctionListEntity> auctionList(int page) {
        return addSchedulers(getApi().auctionList(page));
    }

    public Observable<AuctionListTwoEntity> auctionListTwo(int page, int pageSize) {
        // Forwards pageSize plus a literal 24, as auctioneerAuctionListTwo does.
        return addSchedulers(getApi().auctionListTwo(page, pageSize, 24));
    }

    @Deprecated
    public Observable<AuctionInfoCache> auctionInfo(long auctionId, Long messageId, int type, int size) {
        return addSchedulers(Observable.zip(Observable.just(type),
                Observable.just(messageId),
                getApi().auctionInfo(auctionId), getApi().auctionMessages(auctionId, messageId, type, size, DEFAULT_SIZE * 4), new
                        Func4<Integer, Long, AuctionInfoEntity, PageListEntity<AuctionMessageEntity>, AuctionInfoCache>
                                () {
                    @Override
                    public AuctionInfoCache call(Integer type, Long messageId, AuctionInfoEntity entity, PageListEntity<AuctionMessageEntity> listEntity) {
                        AuctionInfoCache entity1 = new AuctionInfoCache();
                        entity1.setType(type);
                        entity1.setMessageId(messageId);
                        entity1.setAuction(entity);
                        entity1.setMessages(listEntity);
                        return entity1;
                    }
                }));
    }

    /**
     * Zips the auction info with the message list and fills a new AuctionInfoCacheNew. The type
     * and messageId come straight from the method arguments captured by the inner class.
     */
    public Observable<AuctionInfoCacheNew> auctionInfoNew(long auctionId, long messageId, int type) {
        return addSchedulers(Observable.zip( getApi().auctionInfo(auctionId), getApi().auctionMessagesNew(auctionId, messageId, type), new
                        Func2<AuctionInfoEntity,List<AuctionMessageEntity>, AuctionInfoCacheNew>()
                                {
                    @Override
                    public AuctionInfoCacheNew call( AuctionInfoEntity entity,List<AuctionMessageEntity> listEntity) {
                        AuctionInfoCacheNew entity1 = new AuctionInfoCacheNew();
                        entity1.setAuction(entity);
                        // Collections.reverse reorders the emitted list in place, so the cache
                        // holds the server order flipped. For example [m3, m2, m1] becomes [m1,
                        // m2, m3]. A null list would throw here and end the chain with onError.
                        Collections.reverse(listEntity);
                        entity1.setMessages(listEntity);
                        entity1.setType(type);
                        entity1.setMessageId(messageId);
                        return entity1;
                    }
                }));
    }

    public Observable<String> guideTaskCompleted() {
        return addSchedulers(getApi().guideTaskCompleted());
    }

    public Observable<String> addressEdit(Long addressId, String contactName, String phone, String areaName, long provinceId, long cityId, Long areaId, String detail, boolean isDefault) {
        // addressId and areaId are boxed and may be null, while provinceId and cityId are
        // primitive and always sent.
        return addSchedulers(getApi().addressEdit(addressId, contactName, phone, areaName, provinceId, cityId, areaId, detail, isDefault));
    }

    public Observable<WxPayEntity> auctionDepositPay(long auctionId, int chargeType, double amount) {
        // chargeType and amount are forwarded unchanged to the deposit payment endpoint.
        return addSchedulers(getApi().auctionDepositPay(auctionId, chargeType, amount));
    }

    /**
     * Page 1 zips the deposit page, at size 40, with the in-use deposit data. Later pages return
     * only the items and leave used unset, so the in-use figures shown come from page 1.
     */
    public Observable<DepositEntity> myDeposits(int page) {
        return addSchedulers(page == 1 ? Observable.zip(getApi().myDeposits(page, 40), getApi().inUserDeposits(), new
                        Func2<PageListEntity<DepositItemEntity>, DepositUsedEntity, DepositEntity>() {
                    @Override
                    public DepositEntity call(PageListEntity<DepositItemEntity> listEntity, DepositUsedEntity entity) {
                        // The zip function builds one DepositEntity holding both results.
                        DepositEntity entity1 = new DepositEntity();
                        entity1.setItems(listEntity);
                        entity1.setUsed(entity);
                        return entity1;
                    }
                }) : getApi().myDeposits(page, 40).flatMap(new Func1<PageListEntity<DepositItemEntity>,
                Observable<DepositEntity>>() {
            @Override
            public Observable<DepositEntity> call(PageListEntity<DepositItemEntity> entity) {
                // For later pages the entity holds only the page list.
                DepositEntity entity1 = new DepositEntity();
                entity1.setItems(entity);
                return Observable.just(entity1);
            }
        }));
    }

    /**
     * Page 1 zips the invite page, at size 30, with inviteteInfo. Later pages set only the user
     * list, and total stays unset on those pages.
     */
    public Observable<InviteDataEnity> inviteRecords(final int page) {
        return addSchedulers(page == 1 ? Observable.zip(getApi().inviteRecords(page, DEFAULT_SIZE * 2), getApi().inviteteInfo(), new Func2<PageListEntity<InviteUserEntity>, InviteGiftsTotalEntity, InviteDataEnity>() {
                    @Override
                    public InviteDataEnity call(PageListEntity<InviteUserEntity> flowNumEntity, InviteGiftsTotalEntity userEntity) {
                        // Holds both the page and the totals from one zip emission.
                        InviteDataEnity data = new InviteDataEnity();
                        data.setUsers(flowNumEntity);
                        data.setTotal(userEntity);
                        return data;
                    }
                }) : getApi().inviteRecords(page, DEFAULT_SIZE * 2).flatMap(new Func1<PageListEntity<InviteUserEntity>, Observable<InviteDataEnity>>() {
            @Override
            public Observable<InviteDataEnity> call(PageListEntity<InviteUserEntity> flowNumEntity) {
                // Users only; setTotal is not called on later pages.
                InviteDataEnity data = new InviteDataEnity();
                data.setUsers(flowNumEntity);
                return Observable.just(data);
            }
        }));
    }

    public Observable<String> getBankName(String cardNum) {
        return addSchedulers(getApi().getBankName(cardNum));
    }

    public Observable<String> bindCard(String cardNum, String bankName) {
        return addSchedulers(getApi().bindCard(cardNum, bankName));
    }

    public Observable<BankCardEntity> cardInfo() {
        return addSchedulers(getApi().cardInfo());
    }

    public Observable<PageListEntity<MyCrowdfundingEntity>> myCrowdfundingList(int page, int pageSize) {
        return addSchedulers(getApi().myCrowdfundingList(page, pageSize, 20));
    }

    public Observable<CrowdfundProgressCount> crowdfundCount() {
        return addSchedulers(getApi().crowdfundCount());
    }

    public Observable<CrowdfundingDetailsEntity> crowdfundDetails(long id) {
        return addSchedulers(getApi().crowdfundDetails(id));
    }

    /**
     * type selects the list variant; the page size is a literal 20.
     */
    public Observable<PageListEntity<CrowdfundingEntity>> crowdfundList(int type, int page) {
        return addSchedulers(getApi().crowdfundList(type, page, 20));
    }

    public Observable<PageListEntity<CrowdfundingProgressEntity>> crowdfundProgress(long id, int page) {
        // Page size 40.
        return addSchedulers(getApi().crowdfundProgress(id, page, 40));
    }

    /**
     * Sends the requested quantity for the given sku; the result is the server's string response.
     */
    public Observable<String> crowdCanBought(long crowdfundId, long skuId, int number) {
        return addSchedulers(getApi().crowdCanBought(crowdfundId, skuId, number));
    }

    public Observable<PageListEntity<CouponsItemEnity>> myCoupons(int type, int page) {
        // Page size 20.
        return addSchedulers(getApi().myCoupons(type, page, 20));
    }

    public Observable<PageListEntity<ExchangeItemEntity>> exchangeList(int page) {
        // Page size 30.
        return addSchedulers(getApi().exchangeList(page, DEFAULT_SIZE * 2));
    }

    public Observable<ExchangeDetailsEntity> exchangeDetails(long id) {
        return addSchedulers(getApi().exchangeDetails(id));
    }

    public Observable<String> exchangeCheck(long id) {
        return addSchedulers(getApi().exchangeCheck(id));
    }

    public Observable<PageListEntity<MyAuctionEntity>> myAuctionJoinedList(int page) {
        // Page size 20, the same as the success and remind lists below.
        return addSchedulers(getApi().myAuctionJoinedList(page, 20));
    }

    public Observable<PageListEntity<MyAuctionEntity>> myAuctionSuccessedList(int page) {
        return addSchedulers(getApi().myAuctionSuccessedList(page, 20));
    }

    public Observable<PageListEntity<MyAuctionEntity>> myAuctionRemindList(int page) {
        return addSchedulers(getApi().myAuctionRemindList(page, 20));
    }

    public Observable<VipCenterCache> vipCenter() {
        // Zips the VIP info with the task list. The cache is emitted only after both arrive, and
        // an error from either fails it.
        return addSchedulers(Observable.zip(getApi().vipCenter(), getApi().vipTaskAndPrivilege(), new Func2<VipCenterEntity,
                List<VipTaskEntity>, VipCenterCache>() {
            @Override
            public VipCenterCache call(VipCenterEntity vipCenterEntity, List<VipTaskEntity> vipTaskEntities) {
                // A fresh cache per emission combining both results.
                VipCenterCache cache = new VipCenterCache();
                cache.setInfo(vipCenterEntity);
                cache.setDatas(vipTaskEntities);
                return cache;
            }
        }));
    }

    public Observable<VipIntroEntity> vipQuestiones() {
        return addSchedulers(getApi().vipQuestiones());
    }

    public Observable<VipPriceEntity> vipPrice() {
        return addSchedulers(getApi().vipPrice());
    }

    public Observable<PersonalCenterEntity> personalCenter() {
        return addSchedulers(getApi().personalCenter());
    }

    public Observable<List<NormalOptionEntity>> logisticsCompanyList() {
        return addSchedulers(getApi().logisticsCompanyList());
    }

    /**
     * logisticsCompanyId is boxed, so it can be null, and is forwarded with isThird and the
     * number.
     */
    public Observable<String> orderShipments(long orderId, boolean isThird, Long logisticsCompanyId, String logisticsNumber) {
        return addSchedulers(getApi().orderShipments(orderId, isThird, logisticsCompanyId, logisticsNumber));
    }

    public Observable<List<NormalOptionEntity>> orderCacelReasons() {
        return addSchedulers(getApi().orderCacelReasons());
    }

    public Observable<PageListEntity<NormalDiscoverEntity>> craftsmanDiscoveryData(long craftsmanId, int page, Boolean isNumber, String startTime, String endTime, int type) {
        // isNumber is boxed and may be null; startTime and endTime are forwarded as strings; the
        // page size is 40.
        return addSchedulers(getApi().craftsmanDiscoveryData(craftsmanId, page, isNumber, startTime, endTime, type, 40));
    }

    public Observable<List<NormalOptionEntity>> craftsmanTypeList() {
        return addSchedulers(getApi().craftsmanTypeList());
    }

    /**
     * isAdd chooses between adding and removing, and type tells the server what kind of target
     * productId refers to.
     */
    public Observable<String> collect(long productId, boolean isAdd, int type) {
        return addSchedulers(getApi().collect(productId, isAdd, type));
    }

    public Observable<String> messageReadAll() {
        return addSchedulers(getApi().messageReadAll());
    }

    /**
     * otherId is boxed and may be null.
     */
    public Observable<UserPageEntity> userPage(Long otherId) {
        return addSchedulers(getApi().userPage(otherId));
    }

    public Observable<String> attention(long id, boolean isAdd) {
        return addSchedulers(getApi().attention(id, isAdd));
    }

    public Observable<PageListEntity<AttentionEntity>> attentionList(Long id, int page) {
        // id may be null; the page size is 60 (DEFAULT_SIZE * 4).
        return addSchedulers(getApi().attentionList(id, page, DEFAULT_SIZE * 4));
    }

    public Observable<String> deFriend(long productId, boolean isDeFriend) {
        return addSchedulers(getApi().deFriend(productId, isDeFriend));
    }

    public Observable<PageListEntity<UserEntity>> userBlackList(int page) {
        // Page size 40.
        return addSchedulers(getApi().userBlackList(page, 40));
    }

    public Observable<String> addUserConsult(long userId) {
        return addSchedulers(getApi().addUserConsult(userId));
    }

    @Deprecated
    public Observable<String> addProductConsult(long productId) {
        return addSchedulers(getApi().addProductConsult(productId));
    }

    public Observable<String> praiseTarget(long targetId, boolean isAdd, int type) {
        return addSchedulers(getApi().praiseTarget(targetId, isAdd, type));
    }

    public Observable<String> modifyOrderPrice(long orderId, Double amount, long productId) {
        // amount is boxed and may be sent as null.
        return addSchedulers(getApi().modifyOrderPrice(orderId, amount, productId));
    }

    public Observable<PageListEntity<VideoPlayEntity>> videoPlayList(long id, int videoPlayingId, int page) {
        // Page size 40; videoPlayingId is forwarded as an int.
        return addSchedulers(getApi().videoPlayList(id, videoPlayingId, page, 40));
    }

    public Observable<VersionEntity> getLatestVersion() {
        // Always asks with the literal argument 0.
        return addSchedulers(getApi().getLatestVersion(0));
    }

    public Observable<UserEntity> auctionFinish(long auctionId, int shareMode) {
        return addSchedulers(getApi().auctionFinish(auctionId, shareMode));
    }

    public Observable<IdentifierEntity> newTIMIdentifier() {
        return addSchedulers(getApi().newTIMIdentifier());
    }

    /**
     * Uses the same page-1 zip as inviteRecords, with inviteRewards in place of inviteRecords.
     * Later pages leave the total unset.
     */
    public Observable<InviteDataEnity> inviteteRewards(final int page) {
        return addSchedulers(page == 1 ? Observable.zip(getApi().inviteRewards(page, DEFAULT_SIZE * 2), getApi().inviteteInfo(), new Func2<PageListEntity<InviteUserEntity>, InviteGiftsTotalEntity, InviteDataEnity>() {
                    @Override
                    public InviteDataEnity call(PageListEntity<InviteUserEntity> flowNumEntity, InviteGiftsTotalEntity userEntity) {
                        // Combines the rewards page and the totals from one zip emission.
                        InviteDataEnity data = new InviteDataEnity();
                        data.setUsers(flowNumEntity);
                        data.setTotal(userEntity);
                        return data;
                    }
                }) : getApi().inviteRewards(page, DEFAULT_SIZE * 2).flatMap(new Func1<PageListEntity<InviteUserEntity>, Observable<InviteDataEnity>>() {
            @Override
            public Observable<InviteDataEnity> call(PageListEntity<InviteUserEntity> flowNumEntity) {
                // Later pages carry only the user list.
                InviteDataEnity data = new InviteDataEnity();
                data.setUsers(flowNumEntity);
                return Observable.just(data);
            }
        }));
    }

    /**
     * The string result of the edit is ignored, and the signed-in user's profile is fetched again,
     * so subscribers receive the updated UserEntity. If the edit request fails, the profile fetch
     * never starts.
     */
    public Observable<UserEntity> modifyProfile(Map<String, String> map) {
        return addSchedulers(getApi().modifyProfile(map).flatMap(new Func1<String, Observable<UserEntity>>() {
            @Override
            public Observable<UserEntity> call(String o) {
                // A null id requests the user's own profile, the same as after login.
                return getApi().getProfile(null);
            }
        }));
    }

    public Observable<UserEntity> getProfile(Long id) {
        // id is boxed; null requests the current user's own profile.
        return addSchedulers(getApi().getProfile(id));
    }

    public Observable<PageListEntity<NormalDiscoverEntity>> userPageSubData(Long id, int type, int page, int size) {
        // Forwards the caller's size plus a literal 40 as a further argument.
        return addSchedulers(getApi().userPageSubData(id, type, page, size, 40));
    }

    public Observable<TopicDetailsCache> topicDetails(long id, int page) {
        // Wraps the topic details in a new TopicDetailsCache with only the details field set.
        return addSchedulers(getApi().topicDetails(id)
                .flatMap(new Func1<TopicDetailsEntity, Observable<TopicDetailsCache>>() {
                    @Override
                    public Observable<TopicDetailsCache> call(TopicDetailsEntity entity) {
                        TopicDetailsCache cache = new TopicDetailsCache();
                        cache.setDetails(entity);
                        return Observable.just(cache);
                    }
                }));
    }

    public Observable<List<CouponsItemEnity>> orderCoupons(Long productId, int number, String templeteId, String sku, int type) {
        return addSchedulers(getApi().orderCoupons(productId, number, templeteId, sku, type));
    }

    public Observable<OrderEditCache> orderEditInfo(Long productId, int number, String templeteId, String sku) {
        // Zips the order fill data with the coupon list. OrderEditCache is built only when both
        // have arrived, and an error in either fails the whole result.
        return addSchedulers(Observable.zip(getApi().orderFillData(productId, number, templeteId, sku),
                getApi().orderCoupons(productId, 0, templeteId, sku, number)
                , new Func2<OrderEditEntity, List<CouponsItemEnity>, OrderEditCache>() {
                    @Override
                    public OrderEditCache call(OrderEditEntity entity, List<CouponsItemEnity> list) {
                        // Both results go straight into the cache's constructor.
                        return new OrderEditCache(entity, list);
                    }
                }));
    }

    public Observable<OrderEditEntity> orderFillData(Long productId, int number, String templeteId, String sku) {
        return addSchedulers(getApi().orderFillData(productId, number, templeteId, sku));
    }

    /**
     * Runs the optional invoice step and then the order submit, one after the other.
     */
    public Observable<OrderSubmitResultEntity> orderSubmitResult(InvoiceCacheEntity invoiceCacheEntity, Map<String, String> datas) {
        // With no invoice, or with an invoice of type 0, a fresh InvoiceIdEntity stands in for the
        // invoice request, so the submit step always runs. Otherwise the invoice is created with
        // its type minus one. For example, type 2 is sent as 1.
        return addSchedulers((invoiceCacheEntity == null || invoiceCacheEntity.getType() == 0 ? Observable.just(new InvoiceIdEntity()) :
                getApi().createInvoice(invoiceCacheEntity.getType() - 1, invoiceCacheEntity.getTitle(), invoiceCacheEntity
                        .getContentId(), invoiceCacheEntity.getPhone(), invoiceCacheEntity.getEmail()))
                .flatMap(new Func1<InvoiceIdEntity, Observable<OrderSubmitResultEntity>>() {
                    @Override
                    public Observable<OrderSubmitResultEntity> call(InvoiceIdEntity entity) {
                        // The id is added only when the invoice step produced one. It is written
                        // into the caller's map, so the caller's datas also contains "invoiceId"
                        // after this runs, including on retries.
                        if (entity.getInvoiceId() != null) {
                            datas.put("invoiceId", String.valueOf(entity.getInvoiceId()));
                        }
                        // Submits the caller's map, possibly now extended with the invoice id.
                        return getApi().orderSubmitResult(datas);
                    }
                }));
    }

    public Observable<List<FreightItemEntity>> productFreights() {
        return addSchedulers(getApi().productFreights());
    }

    public Observable<WxPayEntity> vipBoughtPay(int type, double price) {
        // type and price are forwarded to the VIP payment endpoint.
        return addSchedulers(getApi().vipBoughtPay(type, price));
    }

    public Observable<String> receiveWelfare() {
        return addSchedulers(getApi().receiveWelfare());
    }

    public Observable<TooopencomEntity> welfare() {
        return addSchedulers(getApi().welfare());
    }

    public Observable<List<ServiceQuestionEnity>> serviceQuestionDetails(long id) {
        return addSchedulers(getApi().serviceQuestionDetails(id));
    }

    public Observable<String> productsCheck(String productSku, String productNums) {
        return addSchedulers( getApi().productsCheck(productSku, productNums));
    }

    public Observable<PageListEntity<ContentManageEntity>> contentManages(int page) {
        // Literal page size 20.
        return addSchedulers(getApi().contentManages(page, 20));
    }

    public Observable<PageListEntity<ProductManageEntity>> templeteManages(int page) {
        // Page size 30.
        return addSchedulers(getApi().templeteManages(page, DEFAULT_SIZE * 2));
    }

    public Observable<PageListEntity<ProductManageEntity>> productManages(int page, Long templeteId, int type) {
        // templeteId is boxed and may be null; the page size is 30.
        return addSchedulers(getApi().productManages(page, templeteId, type, DEFAULT_SIZE * 2));
    }

    public Observable<FlowStaisticsEntity> flowStatistics(int type) {
        return addSchedulers(getApi().flowStatistics(type));
    }

    /**
     * The details request needs a time, so the chart is fetched first and its first point supplies
     * the time when the caller passes null. The holder is created outside the chain and filled by
     * both steps. Example: time null with a chart of [T1, T2] makes the details call use T1.
     */
    public Observable<FlowDetailsEntity> flowStatisticsDetails(final int type, Long time) {
        // Shared by both flatMap steps. It is a single object per call, so subscribing twice
        // refills and re-emits the same instance.
        final FlowDetailsEntity entity = new FlowDetailsEntity();
        return addSchedulers(getApi().flowStatisticsChart(type)
                .flatMap(new Func1<List<StatisticsFlowEntity>, Observable<FlowDetailsEntity>>() {
                    @Override
                    public Observable<FlowDetailsEntity> call(List<StatisticsFlowEntity> list) {
                        // An empty or null chart is replaced with one point stamped with the
                        // current time. This keeps get(0) below valid and makes the details call
                        // fall back to now.
                        if (list == null || list.size() < 1) {
                            list = new ArrayList<>();
                            // This local named entity shadows the holder only inside the if block.
                            // entity.setStatistics on the next line after the block still targets
                            // the FlowDetailsEntity.
                            StatisticsFlowEntity entity = new StatisticsFlowEntity();
                            entity.setTime(System.currentTimeMillis());
                            list.add(entity);
                        }
                        entity.setStatistics(list);
                        // When type is 1, every chart point is flagged as monthly before the
                        // details request runs.
                        if (type == 1) {
                            for (StatisticsFlowEntity r : entity.getStatistics()) {
                                r.setMonth(true);
                            }
                        }
                        // The caller's time wins when it is non-null. Otherwise the first chart
                        // point's time is used, and after the fallback above that point always
                        // exists.
                        return getApi().flowStatisticsDetails(type, time == null ? entity.getStatistics()
                                .get(0).getTime() : time);
                    }
                })
                .flatMap(new Func1<FlowDetailsEntity, Observable<FlowDetailsEntity>>() {
                    @Override
                    public Observable<FlowDetailsEntity> call(FlowDetailsEntity details) {
                        // Only these four fields are copied from the details response. The
                        // statistics set in the earlier step stay on the holder, which is what
                        // gets emitted.
                        entity.setArticles(details.getArticles());
                        entity.setDynamic(details.getDynamic());
                        entity.setProducts(details.getProducts());
                        entity.setVideos(details.getVideos());
                        return Observable.just(entity);
                    }
                }));
    }

    public Observable<TradeStaisticsEntity> tradeStatistics(int type) {
        return addSchedulers(getApi().tradeStatistics(type));
    }

    /**
     * Follows the same chart-then-details sequence as flowStatisticsDetails, but the details call
     * also takes the page and a page size of 30.
     */
    public Observable<TradeDetailsEntity> tradeStatisticsDetails(final int type, Long time, int page) {
        // A per-call holder shared by both steps; a second subscription refills the same object.
        final TradeDetailsEntity entity = new TradeDetailsEntity();
        return addSchedulers(getApi().tradeStatisticsChart(type)
                .flatMap(new Func1<List<StatisticsTradeEntity>, Observable<TradeDetailsEntity>>() {
                    @Override
                    public Observable<TradeDetailsEntity> call(List<StatisticsTradeEntity> list) {
                        // An empty or null chart becomes a single point at the current time, so
                        // get(0) below cannot fail.
                        if (list == null || list.size() < 1) {
                            list = new ArrayList<>();
                            // The inner entity shadows the holder only inside this block.
                            StatisticsTradeEntity entity = new StatisticsTradeEntity();
                            entity.setTime(System.currentTimeMillis());
                            list.add(entity);
                        }
                        entity.setStatistics(list);
                        // type 1 marks every chart point as monthly.
                        if (type == 1) {
                            for (StatisticsTradeEntity r : entity.getStatistics()) {
                                r.setMonth(true);
                            }
                        }
                        // A null time falls back to the first chart point's time.
                        return getApi().tradeStatisticsDetails(type, time == null ? entity.getStatistics()
                                .get(0).getTime() : time, page, DEFAULT_SIZE * 2);
                    }
                })
                .flatMap(new Func1<TradeDetailsEntity, Observable<TradeDetailsEntity>>() {
                    @Override
                    public Observable<TradeDetailsEntity> call(TradeDetailsEntity details) {
                        // Copies only the page content and the paging totals into the holder that
                        // keeps the chart.
                        entity.setContent(details.getContent());
                        entity.setTotalPages(details.getTotalPages());
                        entity.setTotalElements(details.getTotalElements());
                        return Observable.just(entity);
                    }
                }));
    }

    public Observable<IncomeStaisticsEntity> incomeStatistics(int type) {
        return addSchedulers(getApi().incomeStatistics(type));
    }

    public Observable<InteractStatisticsEntity> interactStatistics(int praise, int page) {
        // praise is forwarded as an int; the page size is 30.
        return addSchedulers(getApi().interactStatistics(praise, page, DEFAULT_SIZE * 2));
    }

    public Observable<String> shareSuccess(long targetId, int type) {
        return addSchedulers(getApi().shareSuccess(targetId, type));
    }

    public Observable<ShareLinkEntity> getShareLink(long targetId, int type) {
        return addSchedulers(getApi().getShareLink(targetId, type));
    }

    public Observable<String> craftsmanWithdraw(double money, int payType, String payAccount, Long payAccountId) {
        // payAccountId is boxed and may be null; money is sent as a double.
        return addSchedulers(getApi().craftsmanWithdraw(money, payType, payAccount, payAccountId));
    }

    public Observable<CraftsmanBanlanceEntity> craftsmanBanlance() {
        return addSchedulers(getApi().craftsmanBanlance());
    }

    public Observable<PageListEntity<CraftsmanIncomeRecordEntity>> craftsmanIncomeRecords(int page) {
        // Page size 40.
        return addSchedulers(getApi().craftsmanIncomeRecords(page, 40));
    }

    /**
     * Runs its two requests one after the other, unlike the zip in inviteRecords. The record page
     * is fetched first, and the invite info only on page 1. On later pages total is set to an
     * empty InviteGiftsTotalEntity rather than left unset.
     */
    public Observable<InviteDataEnity> craftsmanInviteRecords(final int page) {
        // A per-call holder filled across both steps.
        final InviteDataEnity data = new InviteDataEnity();
        return addSchedulers(getApi().craftsmanInviteRecords(page, DEFAULT_SIZE * 2)
                .flatMap(new Func1<PageListEntity<InviteUserEntity>, Observable<InviteGiftsTotalEntity>>() {
                    @Override
                    public Observable<InviteGiftsTotalEntity> call(PageListEntity<InviteUserEntity> flowNumEntity) {
                        data.setUsers(flowNumEntity);
                        // On page 1 the info request follows the list request. Otherwise an empty
                        // placeholder is emitted so the next step still runs.
                        return page == 1 ? getApi().craftsmanInviteInfo() : Observable.just(new InviteGiftsTotalEntity());
                    }
                })
                .flatMap(new Func1<InviteGiftsTotalEntity, Observable<InviteDataEnity>>() {
                    @Override
                    public Observable<InviteDataEnity> call(InviteGiftsTotalEntity userEntity) {
                        // Receives either the fetched totals or the empty placeholder, and emits
                        // the holder.
                        data.setTotal(userEntity);
                        return Observable.just(data);
                    }
                }));
    }

    public Observable<PageListEntity<NormalOptionEntity>> imageTags(int page, int pageSize) {
        // Forwards the caller's pageSize plus 60 as a further argument.
        return addSchedulers(getApi().imageTags(page, pageSize, DEFAULT_SIZE * 4));
    }

    public Observable<String> editImageTag(Long id, String name) {
        // id is boxed and may be null.
        return addSchedulers(getApi().editImageTag(id, name));
    }

    public Observable<OrderSubmitResultEntity> orderPayInfo(long orderId) {
        return addSchedulers(getApi().orderPayInfo(orderId));
    }

    public Observable<EvaluateIdEntity> evaluateCommodity(long orderId, long productId, String content, String images, int score) {
        // images is a single string built by the caller; score is forwarded as an int.
        return addSchedulers(getApi().evaluateCommodity(orderId, productId, content, images, score));
    }

    public Observable<String> dealRefund(long id, int status, boolean isDibouts, Double amount, String explain) {
        // amount is boxed and may be null; isDibouts and explain are forwarded unchanged.
        return addSchedulers(getApi().dealRefund(id, status, isDibouts, amount, explain));
    }

    public Observable<List<NormalOptionEntity>> invoiceTypeList() {
        return addSchedulers(getApi().invoiceTypeList());
    }

    public Observable<String> bindQrCode(String barCode) {
        // Forwards the scanned code string unchanged.
        return addSchedulers(getApi().bindQrCode(barCode));
    }
}
