/*
 * Declares the app's whole HTTP API as a Retrofit service interface: Retrofit.create turns each
 * method into a request against a relative "rest/..." path under the base URL the Retrofit
 * instance was built with. GET methods put their arguments into the URL query string.
 * @FormUrlEncoded POST methods send them as a form body, either field by field or from a map the
 * caller fills. Every method returns an RxJava 1 Observable, so the Retrofit instance needs an
 * RxJava call adapter, and the response is turned into the declared entity, list, page or raw
 * String. Most list endpoints share the same page/size pair and return PageListEntity; the
 * interface holds no state beyond its constant addresses.
 */
package com.dorrerio.agate.nets;

import com.dorrerio.agate.entities.AboutUsEnity;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.entities.AttentionEntity;
import com.dorrerio.agate.entities.AuctionGroupEntity;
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
import com.dorrerio.agate.entities.IncomeStaisticsEntity;
import com.dorrerio.agate.entities.InteractStatisticsEntity;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteUserEntity;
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
import com.dorrerio.agate.entities.TopicDetailsEntity;
import com.dorrerio.agate.entities.TradeDetailsEntity;
import com.dorrerio.agate.entities.TradeStaisticsEntity;
import com.dorrerio.agate.entities.UploadParamsEnitty;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.UserPageEntity;
import com.dorrerio.agate.entities.VersionEntity;
import com.dorrerio.agate.entities.VideoPlayEntity;
import com.dorrerio.agate.entities.VipCenterEntity;
import com.dorrerio.agate.entities.VipIntroEntity;
import com.dorrerio.agate.entities.VipPriceEntity;
import com.dorrerio.agate.entities.VipTaskEntity;
import com.dorrerio.agate.entities.WechatIdEntity;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.entities.WxPayEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds a runtime proxy for this interface. The String fields declared here are
 * implicitly public static final constants shared by every caller.
 */
public interface NetApi {
    /**
     * Ends with "/" because Retrofit rejects a base URL without a trailing slash. Relative paths
     * then append to it: rest/home/access resolves to this value followed by rest/home/access.
     */
    String baseUrl = "https://api.example/";
    /**
     * Holds the same text as baseUrl but is a separate constant, so editing one leaves the other
     * unchanged.
     */
    String domainName = "https://api.example/";
    /**
     * Another root that also ends with "/", so it could serve as a Retrofit base URL; nothing in
     * this interface chooses between these roots.
     */
    String domainRapName = "http://mock.example/mockjsdata/33/";

    /**
     * A full image address rather than an API root; no method in this interface refers to it.
     */
    String iconUrl = "http://img.example/ic_logo.jpg";
    /**
     * Takes no arguments, so the request is a bare GET of the path, and the whole response body is
     * delivered as a String.
     */
    @GET("rest/home/access")
    Observable<String> access();

    @GET("rest/static/aboutUs")
    Observable<AboutUsEnity> aboutUs();

    @GET("rest/search/hot")
    Observable<List<String>> searchHot();

    @GET("rest/user/newTIMIdentifier")
    Observable<IdentifierEntity> newTIMIdentifier();

    /**
     * The int is sent under the key platform, so type 1 produces the query ?platform=1.
     */
    @GET("rest/static/getLatestVersion")
    Observable<VersionEntity> getLatestVersion(@Query("platform") int type);

    /**
     * A null keyWord is left out of the query entirely by Retrofit, while page and size, being
     * primitives, always appear.
     */
    @GET("rest/search/craftsman")
    Observable<PageListEntity<CraftsmanSearchEntity>> serarchCraftsman(@Query("keyWord") String keyWord,
                                                                       @Query("page") int page, @Query("size") int size);

    /**
     * Same shape as serarchCraftsman with an extra int type filter; Retrofit URL-encodes keyWord,
     * so spaces or non-ASCII text are safe to pass.
     */
    @GET("rest/search/information")
    Observable<PageListEntity<NormalDiscoverEntity>> serarchDiscover(@Query("keyWord") String keyWord, @Query("type") int type,
                                                                     @Query("page") int page, @Query("size") int size);

    @GET("rest/home/data")
    Observable<HomepageDataEntity> homepageData();

    /**
     * Form-encoded POST; the long is written as decimal text, so bannerId 42 becomes the body
     * bannerId=42.
     */
    @FormUrlEncoded
    @POST("rest/home/clickSlideToAddNum")
    Observable<String> clickBanner(@Field("bannerId") long bannerId);

    /**
     * The id is a boxed Long: passing null sends rest/user/profile with no userId parameter at
     * all, instead of the text null.
     */
    @GET("rest/user/profile")
    Observable<UserEntity> getProfile(@Query("userId") Long objectId);

    /**
     * Both values go in the form body; a null argument drops that field rather than sending an
     * empty one.
     */
    @FormUrlEncoded
    @POST("rest/static/bindPushId")
    Observable<String> bindPushId(@Field("pushId") String pushId, @Field("deviceType") String deviceType);

    /**
     * Sent as a GET, so the mobile number appears in the query string; type is forwarded unchanged
     * as an integer.
     */
    @GET("rest/user/getCode")
    Observable<String> getVerifyCode(@Query("mobile") String phone, @Query("type") int type);

    /**
     * Seven form fields; any null String argument, such as thirdId when there is none, is left out
     * of the body while type is always sent.
     */
    @FormUrlEncoded
    @POST("rest/user/register")
    Observable<LoginResultEntity> register(@Field("mobile") String phone, @Field("type") int type, @Field("code") String verifyCode,
                                           @Field("password") String pwd, @Field("thirdId") String openId, @Field("head") String headImage,
                                           @Field("nickname") String nickName);

    /**
     * The form keys here differ from register's: username instead of mobile, headLink instead of
     * head, nickName instead of nickname. Values cannot be reused between the two calls by key
     * name.
     */
    @FormUrlEncoded
    @POST("rest/user/login")
    Observable<LoginResultEntity> login(@Field("username") String phone,
                                        @Field("type") int type,
                                        @Field("code") String verifyCode,
                                        @Field("password") String pwd,
                                        @Field("thirdId") String openId,
                                        @Field("headLink") String icon,
                                        @Field("nickName") String name);

    /**
     * Parameterless GET whose body is mapped to UploadParamsEnitty for later uploads.
     */
    @GET("rest/static/getQiNiu")
    Observable<UploadParamsEnitty> getUploadToken();

    @POST("rest/user/logout")
    Observable<String> logout();

    @GET("rest/newUser/welfare")
    Observable<TooopencomEntity> welfare();

    /**
     * Empty-body POST, like logout; the reply is read as a String.
     */
    @POST("rest/newUser/receive")
    Observable<String> receiveWelfare();

    /**
     * Three form fields; as everywhere in this interface, a null String drops its field.
     */
    @FormUrlEncoded
    @POST("rest/user/resetPwd")
    Observable<String> resetPassword(@Field("mobile") String phone, @Field("code") String verify, @Field("password") String password);

    @GET("rest/messageCenter/detail")
    Observable<List<MessageCenterEntity>> messageCenterUnread();

    /**
     * type is forwarded as is and pages through NormalMessageEntity results wrapped in a
     * PageListEntity.
     */
    @GET("rest/messageCenter/systemOrService")
    Observable<PageListEntity<NormalMessageEntity>> systemOrServiceMessages(@Query("type") int type, @Query("page") int page,
                                                                            @Query("size") int size);

    @GET("rest/messageCenter/drunkenBeauty")
    Observable<PageListEntity<NormalMessageEntity>> drunkenBeauty(@Query("page") int page, @Query("size") int size);

    /**
     * Empty-body POST carrying no ids.
     */
    @POST("rest/messageCenter/readAll")
    Observable<String> messageReadAll();

    /**
     * Marks one message by id; objectId goes in the form body as decimal text.
     */
    @FormUrlEncoded
    @POST("rest/message/read")
    Observable<String> messageReaded(@Field("objectId") long objectId);

    @GET("rest/user/evaluateNum")
    Observable<EvaluateNumberEntity> evaluateNum();

    @GET("rest/user/collectData")
    Observable<CollectNumberEntity> collectNumber();

    @GET("rest/user/mine")
    Observable<MineEntity> mine();

    /**
     * A null objectId omits userId from the query, the same way getProfile does.
     */
    @GET("rest/user/page")
    Observable<UserPageEntity> userPage(@Query("userId") Long objectId);

    /**
     * Query keys come from the annotations, not the Java names: the argument called position is
     * sent under status. A null objectId omits userId.
     */
    @GET("rest/user/pageSubData")
    Observable<PageListEntity<NormalDiscoverEntity>> userPageSubData(@Query("userId") Long objectId, @Query("status") int position,
                                                                     @Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/content/comments")
    Observable<PageListEntity<ContentInteractiveEntity>> contentComments(@Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/content/thumb")
    Observable<PageListEntity<ContentInteractiveEntity>> contentThumbs(@Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/homepage")
    Observable<CraftsmanPagerEntity> contentCraftsmanPage(@Query("objectId") long objectId);

    @FormUrlEncoded
    @POST("rest/craftsman/procud/addConsult")
    Observable<String> addProductConsult(@Field("productId") long productId);

    @FormUrlEncoded
    @POST("rest/product/addUserConsult")
    Observable<String> addUserConsult(@Field("objectId") long productId);

    /**
     * The boxed id is sent as craftsmanId and omitted when null; type, page and size are always
     * present.
     */
    @GET("rest/craftsman/product/manages")
    Observable<PageListEntity<ProductManageEntity>> productManages(@Query("type") int type, @Query("craftsmanId") Long objectId,
                                                                   @Query("page") int page, @Query("size") int size);

    /**
     * Deletes by id through a form POST; the long is sent under productId.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/product/delete")
    Observable<String> productDelete(@Field("productId") long objectId);

    /**
     * Same pattern as productDelete, with the id sent under templeteId.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/templete/delete")
    Observable<String> templeteDelete(@Field("templeteId") long objectId);

    @GET("rest/craftsman/templete/manages")
    Observable<PageListEntity<ProductManageEntity>> templeteManages(@Query("page") int page, @Query("size") int size);

    /**
     * A GET whose id goes under objectId in the query; the reply is a raw String.
     */
    @GET("rest/intergral/check")
    Observable<String> exchangeCheck(@Query("objectId") long exchangeId);

    @FormUrlEncoded
    @POST("rest/craftsman/content/delete")
    Observable<String> contentDelete(@Field("contentId") long objectId);

    /**
     * The navigation, tag and freight option calls here take no arguments and return plain lists
     * rather than pages.
     */
    @GET("rest/craftsman/content/navigation")
    Observable<List<NormalOptionEntity>> contentNavigations();

    @GET("rest/craftsman/product/navigation")
    Observable<List<NormalOptionEntity>> productNavigations();

    @GET("rest/craftsman/product/tags")
    Observable<List<NormalOptionEntity>> productTags();

    @GET("rest/craftsman/product/freight")
    Observable<List<FreightItemEntity>> productFreights();

    /**
     * Each map entry becomes one URL-encoded form field, so the caller's map alone decides which
     * product fields the server receives.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/product/publish")
    Observable<ProductManageEntity> editProduct(@FieldMap Map<String, String> params);

    /**
     * Same map-to-form mechanism as editProduct, returning the edited item as ProductManageEntity.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/templete/edit")
    Observable<ProductManageEntity> editTemplete(@FieldMap Map<String, String> params);

    /**
     * Map-driven form POST like editProduct, but the reply is mapped to ContentManageEntity.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/content/publish")
    Observable<ContentManageEntity> editContent(@FieldMap Map<String, String> params);

    @GET("rest/craftsman/content/manages")
    Observable<PageListEntity<ContentManageEntity>> contentManages(@Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/content/products")
    Observable<PageListEntity<ContentProductEntity>> contentProducts(@Query("page") int page, @Query("size") int size);

    /**
     * The boolean status is converted with toString, so the body carries status=true or
     * status=false beside objectId and type.
     */
    @FormUrlEncoded
    @POST("rest/user/collect")
    Observable<String> collect(@Field("objectId") long objectId, @Field("status") boolean status, @Field("type") int type);

    /**
     * Paged comments for one target; objectId and type select the target and are always sent.
     */
    @GET("rest/special/commentList")
    Observable<PageListEntity<CommentEntity>> commentsList(@Query("objectId") long objectId, @Query("type") int type,
                                                           @Query("page") int page, @Query("size") int size);

    @GET("rest/user/colletList")
    Observable<PageListEntity<MyCollectEntity>> collectList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("rest/topic/detail")
    Observable<TopicDetailsEntity> topicDetails(@Query("objectId") long objectId);

    @GET("rest/product/detail")
    Observable<ProductDetailsEntity> productDetails(@Query("objectId") long objectId);

    @GET("rest/infomation/detail")
    Observable<ContentDetailsEntity> contentDetails(@Query("objectId") long objectId);

    /**
     * commentType is a boxed Integer: null omits it from the form, while objectId and status are
     * always sent.
     */
    @FormUrlEncoded
    @POST("rest/user/thumbComment")
    Observable<String> praiseComment(@Field("objectId") long objectId, @Field("status") boolean start, @Field("commentType") Integer type);

    /**
     * The category id goes under objectId and the picture list is a single String field; a null
     * content or pictures value is dropped.
     */
    @FormUrlEncoded
    @POST("rest/user/feedback")
    Observable<String> feedback(@Field("feedback") String content, @Field("objectId") long typeId, @Field("pictures") String pic);

    @GET("rest/order/feedbackData")
    Observable<List<NormalOptionEntity>> feedbackType();

    /**
     * floorId and replyId are boxed and dropped when null. A top-level comment with both null
     * therefore sends only id, type, commentType and content.
     */
    @FormUrlEncoded
    @POST("rest/special/comment")
    Observable<String> publishComment(@Field("id") long targetId, @Field("objectId") Long floorId,
                                      @Field("type") int comentType, @Field("commentType") int linerType,
                                      @Field("content") String content, @Field("replyId") Long replyId);

    /**
     * Pages through replies under one floor, identified by objectId plus type.
     */
    @GET("rest/special/second")
    Observable<PageListEntity<CommentEntity>> commentSecondList(@Query("objectId") long floorId, @Query("type") int floorType,
                                                                @Query("page") int page, @Query("size") int size);

    /**
     * Single comment fetched by id and type; the response is one CommentEntity, not a page.
     */
    @GET("rest/special/detail")
    Observable<CommentEntity> commentDetails(@Query("objectId") long commentId, @Query("type") int commentType);

    /**
     * Same boolean toString rule as collect: status goes as true or false, with the id and type
     * beside it.
     */
    @FormUrlEncoded
    @POST("rest/user/pariseAll")
    Observable<String> praiseTarget(@Field("objectId") long commentId, @Field("status") boolean start, @Field("type") int commentType);

    /**
     * reasonIds is one String field, so several reasons must already be joined into a single value
     * by the caller.
     */
    @FormUrlEncoded
    @POST("rest/special/report")
    Observable<String> report(@Field("commentId") long commentId, @Field("content") String desc, @Field("reasonIds") String idsString,
                              @Field("type") int commentType);

    @GET("rest/static/reportReason")
    Observable<List<ReportReasonEntity>> reportReasons();

    /**
     * Both lists travel as single query values; Retrofit URL-encodes them, so separators inside
     * the strings are escaped rather than broken.
     */
    @GET("rest/product/check")
    Observable<String> productsCheck(@Query("objectIds") String objectIds, @Query("nums") String nums);

    /**
     * Adds one item by id; quantity is not part of this request.
     */
    @FormUrlEncoded
    @POST("rest/shopCar/add")
    Observable<String> addToCart(@Field("objectId") long goodsId);

    /**
     * Parameterless count lookup mapped to CartNumber.
     */
    @GET("rest/shopCar/number")
    Observable<CartNumber> cartNumber();

    @GET("rest/shopCar/list")
    Observable<List<CartItemEntity>> cartDatas();

    /**
     * All ids to delete are packed into the single ids field.
     */
    @FormUrlEncoded
    @POST("rest/shopCar/delete")
    Observable<String> cartDelete(@Field("ids") String idsString);

    /**
     * orderId is boxed: null leaves it out, so the request then carries only type, objectId and
     * num.
     */
    @GET("rest/order/fillInData")
    Observable<OrderEditEntity> orderFillData(@Query("orderId") Long orderId, @Query("type") int type,
                                              @Query("objectId") String objectIds, @Query("num") String nums);

    /**
     * Takes the same arguments as orderFillData plus a primitive status that is always sent.
     */
    @GET("rest/order/coupon")
    Observable<List<CouponsItemEnity>> orderCoupons(@Query("orderId") Long orderId, @Query("type") int type,
                                                    @Query("objectId") String objectIds, @Query("num") String nums, @Query("status") int status);

    /**
     * The boolean is sent under attention as true or false.
     */
    @FormUrlEncoded
    @POST("rest/user/attention")
    Observable<String> attention(@Field("userId") long userId, @Field("attention") boolean attention);

    /**
     * A null objectId omits userId; page and size are always present.
     */
    @GET("rest/user/attentionList")
    Observable<PageListEntity<AttentionEntity>> attentionList(@Query("userId") Long objectId, @Query("page") int page,
                                                              @Query("size") int size);

    /**
     * Here the boxed id is sent under objectId rather than userId, and is omitted when null.
     */
    @GET("rest/user/fansList")
    Observable<PageListEntity<UserEntity>> craftsmanFansList(@Query("objectId") Long objectId, @Query("page") int page,
                                                             @Query("size") int size);

    @GET("rest/user/blackList")
    Observable<PageListEntity<UserEntity>> userBlackList(@Query("page") int page, @Query("size") int size);

    /**
     * The boolean argument is sent under the key type as true or false.
     */
    @FormUrlEncoded
    @POST("rest/user/deFriend")
    Observable<String> deFriend(@Field("userId") long userId, @Field("type") boolean reomve);

    /**
     * A GET returning ShareLinkEntity for one object; addShare and shareSuccess take the same
     * objectId and type pair.
     */
    @GET("rest/product/shareLink")
    Observable<ShareLinkEntity> getShareLink(@Query("objectId") long objectId, @Query("type") int type);

    /**
     * Form POST with the same two fields as shareSuccess; the endpoint path is the only difference
     * between them.
     */
    @FormUrlEncoded
    @POST("rest/user/addShare")
    Observable<String> addShare(@Field("objectId") long objectId, @Field("type") int type);

    @FormUrlEncoded
    @POST("rest/user/shareSuccess")
    Observable<String> shareSuccess(@Field("objectId") long objectId, @Field("type") int type);

    /**
     * Empty-body POST; unlike most POSTs here, the reply is parsed into SignResultEntity instead
     * of a String.
     */
    @POST("rest/vipCenter/signIn")
    Observable<SignResultEntity> signIn();

    @GET("rest/vipCenter/signList")
    Observable<SignInEntity> signList();

    /**
     * Map-driven form submission; every field of the order comes from the caller's map, and the
     * result is an OrderSubmitResultEntity.
     */
    @FormUrlEncoded
    @POST("rest/order/submit")
    Observable<OrderSubmitResultEntity> orderSubmitResult(@FieldMap Map<String, String> params);

    /**
     * Paged list with a primitive type filter that is always sent.
     */
    @GET("rest/user/evaluateList")
    Observable<PageListEntity<OrderEvaluateItemEntity>> myEvaluateList(@Query("type") int type,
                                                                       @Query("page") int page, @Query("size") int size);

    @GET("rest/order/logistics")
    Observable<OrderLogisticsEntity> orderLogistics(@Query("orderId") long orderId);

    /**
     * A GET, so link is URL-encoded into the query string; the float ratio prints via toString, so
     * 0.75f is sent as ratio=0.75.
     */
    @GET("rest/auction/sendImage")
    Observable<AuctionMessageIdEntity> auctionImageMessage(@Query("auctionId") long auctionId, @Query("link") String imageWithSign,
                                                           @Query("ratio") float ratio);

    /**
     * The chat text travels in the query string and is URL-encoded by Retrofit; the reply carries
     * the message id entity.
     */
    @GET("rest/auction/sendMessage")
    Observable<AuctionMessageIdEntity> auctionMessage(@Query("auctionId") long auctionId, @Query("text") String message);

    /**
     * Returns a UserEntity rather than a status string; both arguments are primitives and always
     * sent.
     */
    @GET("rest/auctioneer/auctionFinish")
    Observable<UserEntity> auctionFinish(@Query("auctionId") long auctionId, @Query("type") int type);

    /**
     * <br>修改密码
     */
    @FormUrlEncoded
    @POST("rest/user/changeSecurit")
    Observable<String> modifyPassword(@Field("oldSecurit") String oldPassword, @Field("newSecurit") String newPassword);

    /**
     * Sent as a GET, so the new number and its code sit in the query string.
     */
    @GET("rest/user/changeMobile")
    Observable<String> modifyPhone(@Query("mobile") String phone, @Query("code") String verifyCode, @Query("type") int type);

    @GET("rest/user/shareList")
    Observable<PageListEntity<MyShareEntity>> myShareList(@Query("page") int page, @Query("size") int size);

    /**
     * Pages through entries of one share, whose id is sent under objectId.
     */
    @GET("rest/user/shareDetail")
    Observable<PageListEntity<MyShareDetailsItemEntity>> myShareDetailsList(@Query("objectId") long shareId,
                                                                            @Query("page") int page, @Query("size") int size);

    /**
     * Map-driven form POST; only the keys the caller puts in the map are changed fields in the
     * body.
     */
    @FormUrlEncoded
    @POST("rest/user/modify")
    Observable<String> modifyProfile(@FieldMap Map<String, String> params);

    /**
     * The openId argument is sent under the key wechatId.
     */
    @FormUrlEncoded
    @POST("rest/user/blindWechat")
    Observable<String> blindWechat(@Field("wechatId") String openId);

    @POST("rest/user/untieWechat")
    Observable<String> untieWechat();

    /**
     * The scanned text is passed as the qrCode query value, URL-encoded.
     */
    @GET("rest/user/qrCode")
    Observable<String> bindQrCode(@Query("qrCode") String info);

    @GET("rest/user/personalCenter")
    Observable<PersonalCenterEntity> personalCenter();

    @GET("rest/craftsman/typeList")
    Observable<List<NormalOptionEntity>> craftsmanTypeList();

    @GET("rest/find/titleList")
    Observable<List<DiscoveryTabEntity>> discoveryTabs();

    /**
     * The id goes under objectId; page and size work as in the other paged lists.
     */
    @GET("rest/find/data")
    Observable<PageListEntity<NormalDiscoverEntity>> discoveryNormals(@Query("objectId") long craftsmanId, @Query("page") int page,
                                                                      @Query("size") int size);

    /**
     * isSell, navId and priceId are all nullable and each is dropped when null. With isSell null,
     * navId "3" and priceId null, the query holds userid, type, selectId=3, page and size.
     */
    @GET("rest/craftsman/subData")
    Observable<PageListEntity<NormalDiscoverEntity>> craftsmanDiscoveryData(@Query("userid") long objectId,
                                                                            @Query("type") int type,
                                                                            @Query("isSell") Boolean isSell,
                                                                            @Query("selectId") String navId,
                                                                            @Query("priceId") String priceId,
                                                                            @Query("page") int page,
                                                                            @Query("size") int size);

    /**
     * Form keys follow the annotations: craftsmanType is sent as detail and bindTo as picture.
     */
    @FormUrlEncoded
    @POST("rest/user/applyCraftsman")
    Observable<String> applyCraftsman(@Field("typeId") long typeId, @Field("detail") String craftsmanType,
                                      @Field("phone") String phone, @Field("picture") String bindTo);

    /**
     * Both values are Strings sent as realName and cardNumber; a null one is dropped.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/card/bind")
    Observable<String> bindCard(@Field("realName") String realName, @Field("cardNumber") String cardId);

    @GET("rest/craftsman/card/cardInfo")
    Observable<BankCardEntity> cardInfo();

    @GET("rest/address/list")
    Observable<List<AddressItemEntity>> addressList();

    /**
     * objectId and countyId are boxed and dropped when null, while provinceId and cityId are
     * always sent. asMain goes as beDefault=true or false, and the address text goes under the key
     * adress.
     */
    @FormUrlEncoded
    @POST("rest/address/addOrChange")
    Observable<String> addressEdit(@Field("objectId") Long objectId, @Field("name") String name, @Field("phone") String phone,
                                   @Field("postCode") String post, @Field("provinceId") long provinceId, @Field("cityId") long cityId,
                                   @Field("countyId") Long countyId, @Field("adress") String address, @Field("beDefault") boolean asMain);

    /**
     * Delete and set-default below both send one address id under objectId.
     */
    @FormUrlEncoded
    @POST("rest/address/delete")
    Observable<String> addressDelete(@Field("objectId") long addressId);

    @FormUrlEncoded
    @POST("rest/address/default")
    Observable<String> addressDefault(@Field("objectId") long addressId);

    @GET("rest/craftsman/income/balance")
    Observable<CraftsmanBanlanceEntity> craftsmanBanlance();

    @GET("rest/craftsman/income/records")
    Observable<PageListEntity<CraftsmanIncomeRecordEntity>> craftsmanIncomeRecords(@Query("page") int page, @Query("size") int size);

    /**
     * The double prints via toString, so a sum of 100 becomes sum=100.0. A null account or cardId
     * drops aliNum or cardId respectively.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/income/withdraw")
    Observable<String> craftsmanWithdraw(@Field("sum") double sum, @Field("type") int way, @Field("aliNum") String account,
                                         @Field("cardId") Long cardId);

    /**
     * Card number in the query string; the bank name comes back as a raw String.
     */
    @GET("rest/craftsman/card/getBankName")
    Observable<String> getBankName(@Query("cardNumber") String cardId);

    @GET("rest/craftsman/statistics/income")
    Observable<IncomeStaisticsEntity> incomeStatistics(@Query("type") int type);

    @GET("rest/craftsman/statistics/trade")
    Observable<TradeStaisticsEntity> tradeStatistics(@Query("type") int type);

    @GET("rest/craftsman/statistics/flow")
    Observable<FlowStaisticsEntity> flowStatistics(@Query("type") int type);

    /**
     * The only statistics summary here that is paged; the other summaries take just the type.
     */
    @GET("rest/craftsman/statistics/interact")
    Observable<InteractStatisticsEntity> interactStatistics(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * time is a long sent as decimal text together with type, page and size.
     */
    @GET("rest/craftsman/statistics/tradeDetails")
    Observable<TradeDetailsEntity> tradeStatisticsDetails(@Query("type") int type, @Query("time") long time,
                                                          @Query("page") int page, @Query("size") int size);

    /**
     * Chart endpoints return plain lists keyed only by type.
     */
    @GET("rest/craftsman/statistics/tradeChart")
    Observable<List<StatisticsTradeEntity>> tradeStatisticsChart(@Query("type") int type);

    @GET("rest/craftsman/statistics/flowChart")
    Observable<List<StatisticsFlowEntity>> flowStatisticsChart(@Query("type") int type);

    @GET("rest/craftsman/statistics/flowDetails")
    Observable<FlowDetailsEntity> flowStatisticsDetails(@Query("type") int type, @Query("time") long time);

    @GET("rest/serviceCentre/detail")
    Observable<List<ServiceQuestionEnity>> serviceQuestionDetails(@Query("objectId") long questionId);

    @GET("rest/user/ServiceCentre")
    Observable<List<NormalOptionEntity>> serviceCenterQuestions();

    @GET("rest/user/inviteRecord")
    Observable<PageListEntity<InviteUserEntity>> inviteRecords(@Query("page") int page, @Query("size") int size);

    @GET("rest/user/inviteRewardList")
    Observable<PageListEntity<InviteUserEntity>> inviteRewards(@Query("page") int page, @Query("size") int size);

    /**
     * reasonId is a long here, while closeOrder sends its reasonId as a String.
     */
    @FormUrlEncoded
    @POST("rest/order/cancel")
    Observable<String> orderCancel(@Field("orderId") long orderId, @Field("reasonId") long reasonId);

    @GET("rest/order/cancelList")
    Observable<List<NormalOptionEntity>> orderCacelReasons();

    /**
     * The String reasonId is dropped when null, whereas orderCancel always sends its numeric one.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/order/close")
    Observable<String> closeOrder(@Field("orderId") long orderId, @Field("reasonId") String reasonId);

    @GET("rest/craftsman/order/closeList")
    Observable<List<NormalOptionEntity>> closeReasons();

    /**
     * A GET, so the order id is carried in the query string rather than a form body.
     */
    @GET("rest/user/comfirmRecive")
    Observable<String> orderReceived(@Query("orderId") long orderId);

    @FormUrlEncoded
    @POST("rest/order/delete")
    Observable<String> orderDelete(@Field("orderId") long orderId);

    /**
     * Both filters are boxed Integers: passing null for each sends only page and size, and passing
     * just a status sends status without type.
     */
    @GET("rest/user/orderList")
    Observable<PageListEntity<OrderItemEntity>> orderList(@Query("type") Integer orderType,
                                                          @Query("status") Integer orderStatus,
                                                          @Query("page") int page, @Query("size") int size);

    @GET("rest/user/inviteSuccess")
    Observable<String> inviteSuccess();

    @GET("rest/user/invitate")
    Observable<InviteGiftsTotalEntity> inviteteInfo();

    @GET("rest/order/detail")
    Observable<OrderDetailsEntity> orderDetails(@Query("orderId") long orderId);

    /**
     * Returns the payment parameters as WxPayEntity; paytype is whatever int the caller passes.
     */
    @GET("rest/order/pay")
    Observable<WxPayEntity> orderPay(@Query("orderId") long orderId, @Query("paytype") int wxPay);

    @GET("rest/craftsman/center/info")
    Observable<CraftsmanMineEntity> craftsmanMine();

    @GET("rest/craftsman/order/afterSaleDetails")
    Observable<ServiceItemEntity> afterSaleDetails(@Query("serviceId") long serviceId);

    @GET("rest/craftsman/order/afterSalesList")
    Observable<PageListEntity<ServiceItemEntity>> afterSalesList(@Query("page") int page, @Query("size") int size);

    /**
     * price is a boxed Double dropped when null; freightId is primitive and always sent.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/order/editPrice")
    Observable<String> modifyOrderPrice(@Field("orderId") long orderId, @Field("sum") Double price, @Field("freightId") long freightId);

    @GET("rest/craftsman/order/companyList")
    Observable<List<NormalOptionEntity>> logisticsCompanyList();

    /**
     * needLogistics goes as true or false; companyId and waybillNumber are dropped when null.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/order/send")
    Observable<String> orderShipments(@Field("orderId") long orderId, @Field("needLogistics") boolean needLogistics,
                                      @Field("companyId") Long companyId, @Field("waybillNumber") String waybillNumber);

    /**
     * The fourth argument is the only boxed number and may be null to leave reasonId out; null
     * Strings are dropped, and num is always sent.
     */
    @FormUrlEncoded
    @POST("rest/order/applyReturnGoods")
    Observable<RecordIdEntity> serviceApply(@Field("orderId") long orderId, @Field("objectId") long typeId,
                                            @Field("typeId") long reasonId, @Field("reasonId") Long phone, @Field("desc") String desc,
                                            @Field("pictures") String pictures, @Field("name") String name,
                                            @Field("phone") String serviceId, @Field("num") int num);

    @GET("rest/order/saleApplyRecordDetail")
    Observable<ServiceDetailsEntity> serviceDetails(@Query("recordId") long recordId);

    @GET("rest/order/saleApplyRecord")
    Observable<PageListEntity<ServiceRecordEntity>> serviceRecordList(@Query("page") int page, @Query("size") int size);

    @GET("rest/order/saleApply")
    Observable<PageListEntity<ServiceApplyEntity>> serviceApplyList(@Query("page") int page, @Query("size") int size);

    @GET("rest/vipCenter/data")
    Observable<VipPriceEntity> vipPrice();

    @GET("rest/user/vipCenter")
    Observable<VipCenterEntity> vipCenter();

    @GET("rest/vipCenter/share")
    Observable<PageListEntity<ShareGiftItemEntity>> shareGiftsList(@Query("type") int type, @Query("page") int page,
                                                                   @Query("size") int size);

    @GET("rest/vipCenter/alert")
    Observable<List<VipTaskEntity>> vipTaskAndPrivilege();

    @GET("rest/vipCenter/introduce")
    Observable<VipIntroEntity> vipQuestiones();

    @GET("rest/intergral/prodectdetaill")
    Observable<ExchangeDetailsEntity> exchangeDetails(@Query("objectId") long exchangeId);

    /**
     * duration goes under type, and the double price prints with toString, so 99 becomes sum=99.0.
     */
    @FormUrlEncoded
    @POST("rest/vipCenter/pay")
    Observable<WxPayEntity> vipBoughtPay(@Field("type") int duration, @Field("sum") double price);

    /**
     * The boolean third argument is sent under agree as true or false; amount is boxed and drops
     * returnSum when null.
     */
    @FormUrlEncoded
    @POST("rest/craftsman/order/dealRefund")
    Observable<String> dealRefund(@Field("orderId") long orderId, @Field("type") int type, @Field("agree") boolean disagree,
                                  @Field("returnSum") Double amount, @Field("remark") String reason);

    @GET("rest/vipCenter/task")
    Observable<String> guideTaskCompleted();

    @GET("rest/craftsman/invite/pagedata")
    Observable<InviteGiftsTotalEntity> craftsmanInviteInfo();

    @GET("rest/intergral/getProductComments")
    Observable<PageListEntity<CommentEntity>> exchangeEvaluations(@Query("objectId") long exchangeId, @Query("page") int page,
                                                                  @Query("size") int size);

    @GET("rest/intergral/productlist")
    Observable<PageListEntity<ExchangeItemEntity>> exchangeList(@Query("page") int page, @Query("size") int size);

    @GET("rest/crowdFund/crowdFundCount")
    Observable<CrowdfundProgressCount> crowdfundCount();

    @GET("rest/crowdFund/detail")
    Observable<CrowdfundingDetailsEntity> crowdfundDetails(@Query("objectId") long crowdId);

    @GET("rest/crowdFund/comment")
    Observable<PageListEntity<CommentEntity>> crowdEvaluates(@Query("objectId") long crowdId, @Query("page") int page,
                                                             @Query("size") int size);

    @GET("rest/crowdFund/progressUpdate")
    Observable<PageListEntity<CrowdfundingProgressEntity>> crowdfundProgress(@Query("objectId") long crowdId,
                                                                             @Query("page") int page, @Query("size") int size);

    /**
     * Paged crowdfunding list filtered by a primitive type.
     */
    @GET("rest/crowdFund/crowdFund")
    Observable<PageListEntity<CrowdfundingEntity>> crowdfundList(@Query("type") int type, @Query("page") int page,
                                                                 @Query("size") int size);


    /**
     * Three primitive query values checked together; returnNum is the int quantity.
     */
    @GET("rest/crowdFund/canBought")
    Observable<String> crowdCanBought(@Query("crowdId") long crowdId, @Query("returnId") long returnId, @Query("returnNum") int num);

    @GET("rest/user/crowdFund")
    Observable<PageListEntity<MyCrowdfundingEntity>> myCrowdfundingList(@Query("type") int type,
                                                                        @Query("page") int page, @Query("size") int size);

    @GET("rest/user/integral")
    Observable<MyIntegralEntity> myIntegral();

    @GET("rest/user/integralRecord")
    Observable<PageListEntity<PointGroupEntity>> integralRecords(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Sends product and order ids plus text; a null comment or pictures String is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("rest/order/comment")
    Observable<EvaluateIdEntity> evaluateCommodity(@Field("objectId") long productId, @Field("orderId") long orderId,
                                                   @Field("comment") String content, @Field("pictures") String pictures, @Field("type") int type);

    @GET("rest/user/coupon")
    Observable<PageListEntity<CouponsItemEnity>> myCoupons(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("rest/user/bond")
    Observable<PageListEntity<DepositItemEntity>> myDeposits(@Query("page") int page, @Query("size") int size);

    @GET("rest/user/userBond")
    Observable<DepositUsedEntity> inUserDeposits();

    @GET("rest/play/list")
    Observable<PageListEntity<VideoPlayEntity>> videoPlayList(@Query("objectId") long objectId, @Query("type") int type,
                                                              @Query("page") int page, @Query("size") int size);

    @GET("rest/play/addVideoPlay")
    Observable<String> addVideoPlay(@Query("videoId") long videoId);

    @GET("rest/auction/auctionList")
    Observable<AuctionListEntity> auctionList(@Query("type") int type);

    @GET("rest/auction/auctionListTwo")
    Observable<AuctionListTwoEntity> auctionListTwo(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * The price double is written with toString, and the reply is payment data rather than a
     * status string.
     */
    @FormUrlEncoded
    @POST("rest/auction/payDeposit")
    Observable<WxPayEntity> auctionDepositPay(@Field("auctionId") long auctionId, @Field("payType") int type, @Field("price") double price);

    @GET("rest/auction/auctionInfo")
    Observable<AuctionInfoEntity> auctionInfo(@Query("auctionId") long auctionId);

    @GET("rest/auction/auctionIntro")
    Observable<AuctionIntroEntity> auctionIntro(@Query("auctionId") long auctionId);

    /**
     * messageId is boxed: null omits it and leaves only the auction id, type and paging in the
     * query.
     */
    @GET("rest/auction/messageList")
    Observable<PageListEntity<AuctionMessageEntity>> auctionMessages(@Query("auctionId") long auctionId, @Query("messageId") Long messageId,
                                                                     @Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Same inputs as auctionMessages minus paging, and the reply is a plain List, not a
     * PageListEntity.
     */
    @GET("rest/auction/messageListNew")
    Observable<List<AuctionMessageEntity>> auctionMessagesNew(@Query("auctionId") long auctionId, @Query("messageId") Long messageId,
                                                              @Query("type") int type);

    /**
     * Empty-body POST with no auction id, unlike auctionRemoveRemind below.
     */
    @POST("rest/auction/removeEndReminds")
    Observable<String> auctionRemoveEndReminds();

    @FormUrlEncoded
    @POST("rest/auction/removeRemind")
    Observable<String> auctionRemoveRemind(@Field("auctionId") long auctionId);

    @GET("rest/auction/subscribe")
    Observable<WechatIdEntity> auctionRemind(@Query("auctionId") long auctionId);

    /**
     * The boolean argument is sent under type as true or false.
     */
    @FormUrlEncoded
    @POST("rest/auction/speak")
    Observable<String> auctionSpeak(@Field("objectId") long auctionId, @Field("type") boolean start);

    /**
     * A null auctionId omits it, leaving only type, page and size.
     */
    @GET("rest/auction/bannedList")
    Observable<PageListEntity<BannedEntity>> auctionBannedList(@Query("auctionId") Long auctionId, @Query("type") int type,
                                                               @Query("page") int page, @Query("size") int size);

    /**
     * All four values are primitives and appear in the query string of this GET.
     */
    @GET("rest/auction/banned")
    Observable<String> auctionBanned(@Query("auctionId") long objectId, @Query("messageId") long messageId,
                                     @Query("type") int type, @Query("userId") long user);

    @GET("rest/auction/unbanned")
    Observable<String> auctionUnbanned(@Query("bannedId") long objectId);

    /**
     * The bid amount prints via toString, so 1500 is sent as sum=1500.0 in the query.
     */
    @GET("rest/auction/bid")
    Observable<AuctionMessageIdEntity> auctionBid(@Query("auctionId") long auctionTwoId, @Query("sum") double amount);

    @GET("rest/auction/remindList")
    Observable<PageListEntity<MyAuctionEntity>> myAuctionRemindList(@Query("page") int page, @Query("size") int size);

    @GET("rest/auction/auctionSuccessed")
    Observable<PageListEntity<MyAuctionEntity>> myAuctionSuccessedList(@Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/invite/inviteRecord")
    Observable<PageListEntity<InviteUserEntity>> craftsmanInviteRecords(@Query("page") int page, @Query("size") int size);

    /**
     * Unlike the other paged lists, page and size travel in a form-encoded POST body, not the
     * query string.
     */
    @FormUrlEncoded
    @POST("rest/auction/joinedAuctions")
    Observable<PageListEntity<MyAuctionEntity>> myAuctionJoinedList(@Field("page") int page, @Field("size") int size);

    @GET("rest/craftsman/image/tagList")
    Observable<PageListEntity<NormalOptionEntity>> imageTags(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("rest/craftsman/image/deleteTag")
    Observable<String> deleteImageTag(@Query("objectId") long objectId);

    /**
     * A null id omits objectId from the query, sending only name.
     */
    @GET("rest/craftsman/image/editTag")
    Observable<String> editImageTag(@Query("objectId") Long id, @Query("name") String name);

    /**
     * receipt is sent under objectId; a null phone or mail String is dropped.
     */
    @FormUrlEncoded
    @POST("rest/order/invoice")
    Observable<InvoiceIdEntity> createInvoice(@Field("type") int type, @Field("name") String name, @Field("objectId") long receipt,
                                              @Field("phone") String callPhone, @Field("mail") String emailAccount);

    /**
     * Parsed into the same OrderSubmitResultEntity type that orderSubmitResult returns.
     */
    @GET("rest/order/orderSimpleInfo")
    Observable<OrderSubmitResultEntity> orderPayInfo(@Query("orderId") long orderId);

    @GET("rest/order/invoiceList")
    Observable<List<NormalOptionEntity>> invoiceTypeList();

    /**
     * Returns a plain list; the paged variant below adds page and size.
     */
    @GET("rest/auctioneer/auction")
    Observable<List<AuctionGroupEntity>> auctioneerAuctionList(@Query("type") int type);

    @GET("rest/auctioneer/auctionTwo")
    Observable<PageListEntity<AuctionGroupEntity>> auctioneerAuctionListTwo(@Query("type") int type, @Query("page") int page,
                                                                            @Query("size") int size);

    /**
     * type selects the text on the server; the body arrives as a raw String.
     */
    @GET("rest/static/richText")
    Observable<String> richText(@Query("type") int type);

    @GET("rest/order/returnGoodsReasonList")
    Observable<List<NormalOptionEntity>> serviceReasons();

    @GET("rest/order/returnServiceType")
    Observable<List<ServiceTypeOptionEntity>> serviceTypes();

    /**
     * A GET that sends the craftsman id under objectId.
     */
    @GET("rest/craftsman/certificationIntroduction")
    Observable<CraftsmanIntroductionEntity> craftsmanIntroduction(@Query("objectId") long craftsmanId);

    /**
     * Parameterless GET mapped to a single CraftsmanOptionEntity.
     */
    @GET("rest/craftsman/classify")
    Observable<CraftsmanOptionEntity> craftsmanOptionEntity();
}
