/*
 * Drives the main screen's tabs and the screens reached from them under Robolectric, checking both
 * the views and the rows of the server's store. Private helpers wrap the paused main looper: later
 * advances its clock, list waits until a RecyclerView holds an exact item count, clickItem taps an
 * item or a view inside it, and feed and results find the fragment that owns a given page. A test
 * starts the app as a role (visitor, buyer or craftsman), navigates with these helpers and asserts
 * on the intents started and on the rows the server wrote. Store edits are made while holding the
 * store's lock, and freshProcess separates one role's session from the next.
 */
package com.dorrerio.agate;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.activities.HtmlActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.SearchActivity;
import com.dorrerio.agate.uis.activities.VideoPlayActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionVideoPlayActivity;
import com.dorrerio.agate.uis.activities.content.ContentCommentsActivity;
import com.dorrerio.agate.uis.activities.content.ContentDetailsActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanContentPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.activities.exchange.ExchangeDetailsActivity;
import com.dorrerio.agate.uis.activities.exchange.ExchangeListActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicDetailsActivity;
import com.dorrerio.agate.uis.activities.user.AboutUsActivity;
import com.dorrerio.agate.uis.activities.user.MyCouponsActivity;
import com.dorrerio.agate.uis.activities.user.MyPointsActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.dialogs.TooopencomDialog;
import com.dorrerio.agate.uis.fragments.VideoPlayFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionIntroFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionVideoPlayFragment;
import com.dorrerio.agate.uis.fragments.exchange.ExchangeEvaluationFragment;
import com.dorrerio.agate.uis.fragments.exchange.ExchangeIntroFragment;
import com.dorrerio.agate.uis.fragments.main.DiscoveryExchangeFragment;
import com.dorrerio.agate.uis.fragments.main.DiscoveryFragment;
import com.dorrerio.agate.uis.fragments.main.DiscoveryListFragment;
import com.dorrerio.agate.uis.fragments.main.HomepageScorllFragment;
import com.dorrerio.agate.uis.fragments.search.SearchContentFragment;
import com.dorrerio.agate.uis.fragments.search.SearchCraftsmanFragment;
import com.dorrerio.agate.uis.fragments.search.SearchFragment;
import com.dorrerio.agate.uis.widgets.ImagePointView;
import com.leo.afbaselibrary.widgets.TabStripView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homepage, banners, new-user welfare, discovery, likes and shares, search, points mall, videos, web pages. */
public class HomeJobsTest extends AppTestCase {

    private static void later(long ms) {
        // The main looper is paused, so delayed posts such as countdowns and retries run only when
        // this advances its clock by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The discovery page of the tab type, once loaded. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T feed(final DiscoveryFragment discovery, final int tabType) {
        // The anonymous Callable cannot assign a captured local, so the match is stored in this
        // one-element array.
        final Fragment[] found = new Fragment[1];
        waitFor("the tab of type " + tabType, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
                    // Tab type 2 is the points mall, a DiscoveryExchangeFragment; every other type
                    // is a DiscoveryListFragment whose "value_3" argument holds the type. The &&
                    // binds inside the ternary's else branch, and since the loop does not break,
                    // the last matching fragment wins.
                    if (tabType == 2 ? f instanceof DiscoveryExchangeFragment
                            : f instanceof DiscoveryListFragment && f.getArguments().getInt("value_3") == tabType) {
                        found[0] = f;
                    }
                }
                // Matching fragments count only once their view exists, because callers look up
                // views inside them at once.
                return found[0] != null && found[0].getView() != null;
            }
        });
        return (T) found[0];
    }

    /**
     * Waits until the adapter holds exactly items rows, advancing the clock 20 ms on each check;
     * items may be 0 to wait for an empty result.
     */
    private static RecyclerView list(Fragment f, int id, final int items) {
        final RecyclerView rv = f.getView().findViewById(id);
        final View refresh = f.getView().findViewById(R.id.pre_refresh);
        waitFor(items + " items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later(20);
                // the page's load has ended: a later search is not overtaken by its answer
                boolean loaded = !(refresh instanceof SwipeRefreshLayout) || !((SwipeRefreshLayout) refresh).isRefreshing();
                return loaded && rv.getAdapter() != null && rv.getAdapter().getItemCount() == items;
            }
        });
        // Another 50 ms lets the rows lay out, so callers can read holders at once.
        later(50);
        return rv;
    }

    private static void clickItem(RecyclerView list, int position, int... child) {
        // Scrolling first gives the position a laid-out holder, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(position);
        later(50);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (child.length > 0 ? item.findViewById(child[0]) : item).performClick();
        // idle runs the work posted by the click, such as starting the next screen, before the
        // caller checks for it.
        idle();
    }

    /** The page of the banner pager at the position, made current. */
    private static View banner(ViewPager pager, int position) {
        // Jumping without smooth scrolling puts the page in place at once.
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager's child order need not follow adapter order, so the current page is
            // found as the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("banner " + position + " not shown");
    }

    private static TooopencomDialog welfareDialog() {
        waitFor("the welfare dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The instanceof check also fails on null, before any dialog has shown.
                return ShadowDialog.getLatestDialog() instanceof TooopencomDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (TooopencomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void browseTheHomepage() {
        MainActivity main = visitor();
        HomepageScorllFragment home = tab(main, 0);
        View page = home.getView();
        // The four operate tiles load first; the banners and other lists are read only after this
        // wait.
        RecyclerView tiles = list(home, R.id.rv_operate, 4);
        assertEquals(3, ((ViewPager) page.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(Arrays.asList("收藏入门", "新手必读"), texts(tiles).subList(0, 2));
        // The fourth tile (position 3) opens topic 301 only through its inner ll_content view.
        clickItem(tiles, 3, R.id.ll_content);
        assertEquals(301, nextIntent(TopicDetailsActivity.class).getLongExtra("value_1", 0));
        // running auctions first, then the coming one; each card with its countdown action
        RecyclerView auctions = list(home, R.id.rv_auction, 3);
        // The auction list holds the two running auctions with 立即参加 and the coming one with 设置提醒.
        assertTrue(texts(auctions).containsAll(Arrays.asList("战国红玛瑙原石", "立即参加", "玛瑙平安扣", "南红玛瑙雕件", "设置提醒")));
        clickItem(auctions, 0);
        Intent auction = nextIntent(AuctionDetailsActivity.class);
        assertEquals(401, auction.getLongExtra("value_1", 0));
        assertEquals(1, auction.getIntExtra("value_3", -1));
        RecyclerView funds = list(home, R.id.rv_crowdfunding, 1);
        assertTrue(texts(funds).containsAll(Arrays.asList("玛瑙茶具众筹", "剩余14天", "100人")));
        clickItem(funds, 0);
        assertEquals(501, nextIntent(CrowdfundingDetailsActivity.class).getLongExtra("value_1", 0));
        RecyclerView topics = list(home, R.id.rv_pager_recommend, 1);
        later(100);
        assertTrue(texts(topics).contains("玛瑙收藏入门"));
        clickItem(topics, 0);
        assertEquals(301, nextIntent(TopicDetailsActivity.class).getLongExtra("value_1", 0));
        // an auction whose countdown runs out reloads the page; the two left are cut to an odd count
        synchronized (server.store()) {
            // Moving auction 401's end to one second ahead gives its countdown one second to run
            // after the refresh.
            server.store().find("auctions", 401).addProperty("endTime", System.currentTimeMillis() + 1000);
        }
        home.onRefresh();
        // The first wait sees the refreshed three cards before the countdown ends; the second
        // keeps advancing the clock past the one second until the reload leaves a single card.
        list(home, R.id.rv_auction, 3);
        final RecyclerView reloaded = list(home, R.id.rv_auction, 1);
        assertEquals("玛瑙平安扣", texts(reloaded).get(0));
        // the "more" links
        TabStripView bar = main.findViewById(R.id.tabBar);
        // The crowdfunding link starts a new screen, while the auction and more links only switch
        // the bottom bar to tabs 2 and 1.
        page.findViewById(R.id.tv_crowdfunding_more).performClick();
        nextIntent(CrowdfundingActivity.class);
        idle();
        page.findViewById(R.id.tv_auction_more).performClick();
        idle();
        assertEquals(2, bar.getCurrentSelectedTab());
        page.findViewById(R.id.tv_more).performClick();
        idle();
        assertEquals(1, bar.getCurrentSelectedTab());
    }

    @Test
    public void openABanner() {
        MainActivity main = visitor();
        HomepageScorllFragment home = tab(main, 0);
        list(home, R.id.rv_operate, 4);
        ViewPager banners = home.getView().findViewById(R.id.vp_banner);
        banner(banners, 0).performClick();
        // The banners open a product (101), a running auction (401) and, at position 2, a web
        // page, one per banner.
        assertEquals(101, nextIntent(ProductDetailsActivity.class).getLongExtra("value_1", 0));
        banner(banners, 1).performClick();
        Intent auction = nextIntent(AuctionDetailsActivity.class);
        assertEquals(401, auction.getLongExtra("value_1", 0));
        assertEquals(1, auction.getIntExtra("value_3", -1));
        waitFor("the clicks counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both click counts are sent to the server separately from opening the screens, so
                // the test waits for both rows to gain clickNum.
                return row("banners", 801).has("clickNum") && row("banners", 802).has("clickNum");
            }
        });
        // a web banner opens its link in the web page screen
        banner(banners, 2).performClick();
        HtmlActivity html = next(HtmlActivity.class);
        // The web banner's link must be the URL loaded into the HTML screen's WebView.
        assertEquals("http://app.example/h5/festival.html", shadowOf((WebView) html.findViewById(R.id.pre_web_view)).getLastLoadedUrl());
        waitFor("the web banner's click counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row("banners", 803).has("clickNum");
            }
        });
        // clickNum is 1 after a single tap on the web banner.
        assertEquals(1, row("banners", 803).get("clickNum").getAsInt());
    }

    @Test
    public void claimTheNewUserWelfare() {
        MainActivity main = startAs(BUYER);
        TooopencomDialog dialog = welfareDialog();
        // The first five texts are the pack title, its value, the coupon heading, the coupon lines
        // and the remaining quota.
        assertEquals(Arrays.asList("新人礼包", "120", "新用户专享优惠券", "满500减50  x2\n满300减20  x1", "100"),
                texts(dialog.getWindow().getDecorView()).subList(0, 5));
        int before = count("userCoupons", "userId", 1);
        dialog.findViewById(R.id.tv_get).performClick();
        waitToast("领取成功");
        assertFalse(dialog.isShowing());
        // The coupon lines list two of one coupon and one of another, so claiming adds 2 + 1 = 3
        // userCoupons rows for user 1.
        assertEquals(before + 3, count("userCoupons", "userId", 1));
        // The shared quota drops by one claim, from the 100 shown to 99.
        assertEquals(99, table("welfares").get(0).get("quota").getAsInt());
        // they are among my unused coupons
        tab(main, 2).getView().findViewById(R.id.tv_coupon).performClick();
        MyCouponsActivity mine = next(MyCouponsActivity.class);
        final RecyclerView list = mine.findViewById(R.id.pre_recycler_view);
        waitFor("my coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must hold every coupon user 1 owns, counted from the store, not only
                // the three just added.
                return list.getAdapter().getItemCount() == count("userCoupons", "userId", 1);
            }
        });
        assertTrue(texts(list).contains("新人券"));
    }

    @Test
    public void welfareRules() throws Exception {
        // only a buyer is offered the pack; the pack may run out before he claims it
        MainActivity main = startAs(CONTENT_CRAFTSMAN);
        // The craftsman's home page is waited on, then another 300 ms passes, so a welfare dialog
        // would have had time to show before the assertion.
        list(tab(main, 0), R.id.rv_auction, 3);
        later(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TooopencomDialog);
        main.finish();
        freshProcess();
        startAs(BUYER);
        TooopencomDialog dialog = welfareDialog();
        int before = count("userCoupons", "userId", 1);
        synchronized (server.store()) {
            // The quota is emptied after the buyer's dialog has shown, so the refusal comes from
            // the server when he claims.
            server.store().table("welfares").get(0).addProperty("quota", 0);
        }
        dialog.findViewById(R.id.tv_get).performClick();
        waitToast("新人礼包已领完");
        assertFalse(dialog.isShowing());
        // A refused claim adds no coupons.
        assertEquals(before, count("userCoupons", "userId", 1));
    }

    @Test
    public void browseTheDiscoveryFeed() {
        // The cart row is inserted before start so that the first load shows a badge of 1.
        insert("carts", "userId", 1, "goodsId", 101);
        MainActivity main = startAs(BUYER);
        final DiscoveryFragment discovery = tab(main, 1);
        final View page = discovery.getView();
        waitFor("the tabs and the cart badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five tab titles must show, together with the cart badge.
                return texts(page.findViewById(R.id.pre_tab_layout)).equals(Arrays.asList("推荐", "话题", "视频", "积分商城", "关注"))
                        && "1".equals(text(page, R.id.tv_cart_number));
            }
        });
        // contents and products, newest first, in the grid layout
        RecyclerView all = list(feed(discovery, 0), R.id.pre_recycler_view, 4);
        assertTrue(all.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertTrue(texts(all.findViewHolderForAdapterPosition(0).itemView).contains("如何挑选南红"));
        // Position 0 opens content 202 and position 2 opens product 102, both through their cover
        // view.
        clickItem(all, 0, R.id.pfl_cover);
        assertEquals(202, nextIntent(ContentDetailsActivity.class).getLongExtra("value_1", 0));
        clickItem(all, 2, R.id.pfl_cover);
        assertEquals(102, nextIntent(ProductDetailsActivity.class).getLongExtra("value_1", 0));
        RecyclerView topics = list(feed(discovery, 1), R.id.pre_recycler_view, 1);
        assertTrue(topics.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(texts(topics).contains("玛瑙收藏入门"));
        // the posts of the craftsmen the buyer follows (the product craftsman), then of one more
        DiscoveryListFragment followed = feed(discovery, 5);
        assertTrue(texts(list(followed, R.id.pre_recycler_view, 2)).contains("南红玛瑙手串"));
        insert("follows", "userId", 1, "type", 0, "targetId", 2);
        // After following craftsman 2, onfresh reloads the feed, which grows from two to five
        // items.
        followed.onfresh();
        assertTrue(texts(list(followed, R.id.pre_recycler_view, 5)).contains("如何挑选南红"));
        // The title bar leads to search.
        page.findViewById(R.id.fl_title).performClick();
        nextIntent(SearchActivity.class);
    }

    @Test
    public void discoveryRules() throws Exception {
        // a visitor is asked to log in for the followed craftsmen; a craftsman has no cart and follows nobody yet
        MainActivity main = visitor();
        DiscoveryFragment discovery = tab(main, 1);
        // Opening the followed tab as a visitor shows the login toast instead of posts.
        feed(discovery, 5);
        waitToast("请先登录");
        // The cart button shows for a visitor and is gone for a craftsman.
        assertEquals(View.VISIBLE, discovery.getView().findViewById(R.id.fl_cart).getVisibility());
        main.finish();
        freshProcess();
        discovery = tab(startAs(CONTENT_CRAFTSMAN), 1);
        final DiscoveryListFragment followed = feed(discovery, 5);
        waitFor("the empty tip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(followed.getView()).contains("您还没有关注的匠人哦");
            }
        });
        assertEquals(View.GONE, discovery.getView().findViewById(R.id.fl_cart).getVisibility());
    }

    @Test
    public void likeAndShareAFeedItem() {
        DiscoveryFragment discovery = tab(startAs(BUYER), 1);
        // The single topic card of type 1 is used for both the like and the share.
        View topic = list(feed(discovery, 1), R.id.pre_recycler_view, 1).findViewHolderForAdapterPosition(0).itemView;
        final TextView thumb = topic.findViewById(R.id.tv_thumb_up);
        assertEquals("0", thumb.getText().toString());
        thumb.performClick();
        waitFor("the like", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(thumb.getText().toString()) && thumb.isSelected();
            }
        });
        // A like writes one thumbs row of type 4 for topic 301; taking it back deletes that row.
        assertEquals(1, count("thumbs", "userId", 1, "type", 4, "targetId", 301));
        // idle runs what the first like posted before the second tap takes it back.
        idle();
        thumb.performClick();
        waitFor("the like taken back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(thumb.getText().toString()) && !thumb.isSelected();
            }
        });
        assertEquals(0, count("thumbs", "userId", 1, "type", 4, "targetId", 301));
        // "…" → 分享 → WeChat: the system share sheet, then the share is counted
        topic.findViewById(R.id.img_more).performClick();
        idle();
        // The "…" button opens a PopupWindow, found through the application's shadow.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = more.getContentView().findViewById(R.id.rv_options);
        // The options list needs 50 ms to lay out before its texts can be read.
        later(50);
        assertEquals(Arrays.asList("分享"), texts(options));
        clickItem(options, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // WeChat on the share dialog starts the system chooser, whose wrapped text must carry the
        // topic's path.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("share/4/301"));
        waitFor("the share counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The share is counted as one shares row for user 1 and topic 301.
                return count("shares", "userId", 1, "type", 4, "targetId", 301) == 1;
            }
        });
    }

    private static SearchActivity openSearch(MainActivity main) {
        // Search opens from the title bar of the discovery tab.
        tab(main, 1).getView().findViewById(R.id.fl_title).performClick();
        return next(SearchActivity.class);
    }

    private static void search(SearchActivity search, String keyWord) {
        // The keyword is typed before the search button is tapped; the 100 ms that follow let the
        // results start loading.
        type(search, R.id.ed_search, keyWord);
        search.findViewById(R.id.tv_search).performClick();
        later(100);
    }

    /** The result list of SearchFragment's page of that class (and search type). */
    private static RecyclerView results(SearchActivity search, Class<?> page, int type, int items) {
        // Result pages are children of the SearchFragment; a type below 0 matches any page of the
        // class, otherwise "value_2" must equal the type (1 holds products and 0 contents in the
        // tests below).
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child) && (type < 0 || child.getArguments().getInt("value_2") == type)) {
                        return list(child, R.id.pre_recycler_view, items);
                    }
                }
            }
        }
        // Reaching here means no page of that class and type exists.
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static List<String> history(SearchActivity search) {
        later(20);
        // A hidden history block counts as an empty history, whatever its child views still hold.
        return search.findViewById(R.id.ll_history).getVisibility() == View.VISIBLE
                ? texts(search.findViewById(R.id.cfl_history)) : Collections.<String>emptyList();
    }

    @Test
    public void search() {
        final SearchActivity search = openSearch(startAs(BUYER));
        waitFor("the hot words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(search.findViewById(R.id.cfl_hot)).equals(Arrays.asList("南红", "战国红", "手串", "原石"));
            }
        });
        assertEquals(Collections.emptyList(), history(search));
        ((ViewGroup) search.findViewById(R.id.cfl_hot)).getChildAt(0).performClick();
        later(100);
        assertEquals("南红", text(search, R.id.ed_search));
        RecyclerView products = results(search, SearchContentFragment.class, 1, 1);
        assertTrue(texts(products).contains("南红玛瑙手串"));
        assertTrue(texts(results(search, SearchContentFragment.class, 0, 1)).contains("如何挑选南红"));
        // The craftsman page must be empty for 南红.
        results(search, SearchCraftsmanFragment.class, -1, 0);
        clickItem(products, 0, R.id.pfl_cover);
        assertEquals(101, nextIntent(ProductDetailsActivity.class).getLongExtra("value_1", 0));
        // a craftsman by name opens his page
        search(search, "老张");
        RecyclerView craftsmen = results(search, SearchCraftsmanFragment.class, -1, 1);
        assertTrue(texts(craftsmen).contains("雕玛瑙的老张"));
        clickItem(craftsmen, 0);
        // The craftsman result opens the product pager of craftsman 3.
        assertEquals(3, nextIntent(CraftsmanProductPagerActivity.class).getLongExtra("value_1", 0));
        // back to the history, newest first; 清空 clears it
        search.onBackPressed();
        assertEquals(Arrays.asList("老张", "南红"), history(search));
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(Collections.emptyList(), history(search));
    }

    @Test
    public void searchRules() throws Exception {
        // a keyword is needed; the history is each user's own
        MainActivity main = startAs(BUYER);
        SearchActivity search = openSearch(main);
        // An empty keyword is refused with a toast.
        search(search, "");
        waitToast("请输入搜索内容");
        search(search, "手串");
        search.onBackPressed();
        assertEquals(Arrays.asList("手串"), history(search));
        search.finish();
        main.finish();
        // freshProcess switches users; the craftsman must see none of the buyer's history.
        freshProcess();
        search = openSearch(startAs(CONTENT_CRAFTSMAN));
        assertEquals(Collections.emptyList(), history(search));
        search(search, "原石");
        search.onBackPressed();
        assertEquals(Arrays.asList("原石"), history(search));
        // his 清空 leaves the buyer's history
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(Collections.emptyList(), history(search));
        search.finish();
        freshProcess();
        // The buyer's history survives the craftsman clearing his own.
        assertEquals(Arrays.asList("手串"), history(openSearch(startAs(BUYER))));
    }

    private static ExchangeDetailsActivity openExchange(MainActivity main, int position) {
        // Type 2 is the points mall, which holds two items.
        RecyclerView items = list(feed(tab(main, 1), 2), R.id.pre_recycler_view, 2);
        clickItem(items, position, R.id.pfl_cover);
        return next(ExchangeDetailsActivity.class);
    }

    @Test
    public void browseThePointsMall() {
        MainActivity main = startAs(BUYER);
        RecyclerView items = list(feed(tab(main, 1), 2), R.id.pre_recycler_view, 2);
        assertTrue(texts(items).containsAll(Arrays.asList("玛瑙书签", "200", "南红玛瑙胸针", "300")));
        // The second item carries the VIP-exclusive tag.
        assertEquals(View.VISIBLE, items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_vip_exclusive).getVisibility());
        // the price above the VIP price shows struck through
        assertEquals(View.VISIBLE, items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_normal_price).getVisibility());
        // the red-card item is refused to a buyer without the red card
        clickItem(items, 1, R.id.pfl_cover);
        // The red-card item is refused with a toast.
        waitToast("本商品只有红卡会员能购买");
        // Every started activity is drained; any that is not a permission request fails the test,
        // so the refused item opened no screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
        clickItem(items, 0, R.id.pfl_cover);
        // The first item opens exchange 701.
        assertEquals(701, nextIntent(ExchangeDetailsActivity.class).getLongExtra("value_1", 0));
        // the same mall from 我的积分
        tab(main, 2).getView().findViewById(R.id.tv_points).performClick();
        final MyPointsActivity points = next(MyPointsActivity.class);
        waitFor("the points page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The mall entry appears only once the points page has loaded.
                return points.findViewById(R.id.ll_point_mall) != null;
            }
        });
        points.findViewById(R.id.ll_point_mall).performClick();
        ExchangeListActivity mall = next(ExchangeListActivity.class);
        // The same two-item mall shows inside ExchangeListActivity through its own
        // DiscoveryExchangeFragment.
        assertTrue(texts(list(fragment(mall, DiscoveryExchangeFragment.class), R.id.pre_recycler_view, 2)).contains("玛瑙书签"));
    }

    @Test
    public void viewAnExchangeItemAndRedeemIt() {
        MainActivity main = startAs(BUYER);
        ExchangeDetailsActivity details = openExchange(main, 0);
        final View intro = fragment(details, ExchangeIntroFragment.class).getView();
        waitFor("the intro", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(intro).contains("玛瑙书签");
            }
        });
        // The intro shows the points price, a "+8" next to it and ￥10 as the normal price.
        assertEquals("200积分", text(intro, R.id.tv_points));
        assertEquals("+8", text(intro, R.id.tv_vip_price));
        assertEquals("￥10", text(intro, R.id.tv_normal_price));
        // The rich intro is loaded into the WebView with loadDataWithBaseURL, so its data is read
        // instead of a URL.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.wv_intro)).getLastLoadDataWithBaseURL().data.contains("玛瑙切片书签"));
        RecyclerView evaluations = list(fragment(details, ExchangeEvaluationFragment.class), R.id.pre_recycler_view, 1);
        assertTrue(texts(evaluations).containsAll(Arrays.asList("玛瑙买家", "书签很精致")));
        clickItem(evaluations, 0);
        Intent evaluation = nextIntent(EvaluationDetailsActivity.class);
        // The evaluation screen receives "value_2" = 5.
        assertEquals(5, evaluation.getIntExtra("value_2", 0));
        // redeeming opens the order form of an exchange (type 3) for one of the item
        details.findViewById(R.id.tv_exchange).performClick();
        Intent form = nextIntent(OrderEditActivity.class);
        // The item id and quantity are passed as strings, while the order type 3 is an int.
        assertEquals("701", form.getStringExtra("value_2"));
        assertEquals("1", form.getStringExtra("value_3"));
        assertEquals(3, form.getIntExtra("value_4", 0));
        // Robolectric only records started intents, so the order form is built from the recorded
        // intent to check that it shows the item.
        final OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class, form).setup().get();
        waitFor("the item on the order form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(order.getWindow().getDecorView()).contains("玛瑙书签");
            }
        });
    }

    @Test
    public void redeemRules() throws Exception {
        // a visitor logs in first; a craftsman can't redeem; too few points; a tag on the picture searches for it
        openExchange(visitor(), 0).findViewById(R.id.tv_exchange).performClick();
        // A visitor's tap starts the login screen with "value_1" set to true.
        assertTrue(nextIntent(LoginActivity.class).getBooleanExtra("value_1", false));
        freshProcess();
        openExchange(startAs(CONTENT_CRAFTSMAN), 0).findViewById(R.id.tv_exchange).performClick();
        waitToast("匠人/拍卖师不能兑换积分商品");
        freshProcess();
        synchronized (server.store()) {
            // 150 points is below the item's price of 200, so the redeem is refused with 积分不足.
            server.store().find("users", 1).addProperty("integral", 150);
        }
        ExchangeDetailsActivity details = openExchange(startAs(BUYER), 0);
        // 100 ms lets the details load before the redeem button is tapped.
        later(100);
        details.findViewById(R.id.tv_exchange).performClick();
        waitToast("积分不足");
        // The picture tag is the first ImagePointView in the intro, found by a depth-first walk.
        ViewGroup tag = find(fragment(details, ExchangeIntroFragment.class).getView(), ImagePointView.class);
        assertTrue(texts(tag).contains("南红"));
        tag.getChildAt(0).performClick();
        Intent tagSearch = nextIntent(SearchActivity.class);
        // The tag's search carries id 21 in "value_1".
        assertEquals(21, tagSearch.getLongExtra("value_1", 0));
        // The search screen is built from the recorded intent; its product results for the tag
        // must include the bracelet.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, tagSearch).setup().get();
        later(100);
        assertTrue(texts(results(search, SearchContentFragment.class, 1, 1)).contains("南红玛瑙手串"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // The walk is depth-first and includes the root, returning the first view of the type in
        // pre-order, or null if none matches.
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static VideoPlayActivity openVideo(MainActivity main) {
        // Robolectric's media shadow reports a duration of 3000 ms for the video URL, which the
        // player uses as the video's length.
        ShadowMediaMetadataRetriever.addMetadata("http://img.example/c202.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        RecyclerView videos = list(feed(tab(main, 1), 3), R.id.pre_recycler_view, 1);
        clickItem(videos, 0, R.id.pfl_cover);
        VideoPlayActivity play = next(VideoPlayActivity.class);
        // The video screen receives content 202 with "value_2" = 0.
        assertEquals(202, play.getIntent().getLongExtra("value_1", 0));
        assertEquals(0, play.getIntent().getIntExtra("value_2", -1));
        list(fragment(play, VideoPlayFragment.class), R.id.pre_recycler_view, 1);
        // 200 ms lets the first item's player start.
        later(200);
        return play;
    }

    private static void clickAndWait(final View item, int id, final String text) {
        // After the tap, the wait lasts until the item's texts contain the expected label; idle
        // then runs any remaining posted work.
        item.findViewById(id).performClick();
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(item).contains(text);
            }
        });
        idle();
    }

    @Test
    public void watchTheShortVideoFeed() {
        VideoPlayActivity play = openVideo(startAs(BUYER));
        View item = ((RecyclerView) fragment(play, VideoPlayFragment.class).getView().findViewById(R.id.pre_recycler_view))
                .findViewHolderForAdapterPosition(0).itemView;
        PLVideoTextureView player = item.findViewById(R.id.video_texture_view);
        // The first video starts playing without a tap.
        assertTrue(player.isPlaying());
        assertTrue(texts(item).containsAll(Arrays.asList("玛瑙说", "如何挑选南红", "关注", "赞·1", "收藏·0", "评论·0")));
        // played to its end, the video counts one play
        later(3100);
        waitFor("the play counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row("contents", 202).has("playTimes");
            }
        });
        // Each tap changes its label: likes rise from 1 to 2, collects from 0 to 1, and the follow
        // button reads 已关注.
        clickAndWait(item, R.id.tv_praise, "赞·2");
        clickAndWait(item, R.id.tv_collect, "收藏·1");
        clickAndWait(item, R.id.tv_attention, "已关注");
        assertEquals(1, count("thumbs", "userId", 1, "type", 0, "targetId", 202));
        assertEquals(1, count("collects", "userId", 1, "type", 0, "targetId", 202));
        // The follow targets craftsman 2, the video's author.
        assertEquals(1, count("follows", "userId", 1, "targetId", 2));
        item.findViewById(R.id.tv_comment).performClick();
        assertEquals(202, nextIntent(ContentCommentsActivity.class).getLongExtra("value_1", 0));
        item.findViewById(R.id.tv_share).performClick();
        // Moments also goes through the system chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechatmoments).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextIntent().getAction());
        item.findViewById(R.id.ll_info).performClick();
        assertEquals(202, nextIntent(ContentDetailsActivity.class).getLongExtra("value_1", 0));
        item.findViewById(R.id.img_author_head).performClick();
        // The author's avatar opens craftsman 2's content pager.
        assertEquals(2, nextIntent(CraftsmanContentPagerActivity.class).getLongExtra("value_1", 0));
    }

    @Test
    public void videoRules() throws Exception {
        // a visitor must log in to like; a craftsman can't follow himself
        View item = ((RecyclerView) fragment(openVideo(visitor()), VideoPlayFragment.class).getView()
                .findViewById(R.id.pre_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // A visitor's like is refused with the login toast.
        item.findViewById(R.id.tv_praise).performClick();
        waitToast("请先登录");
        freshProcess();
        item = ((RecyclerView) fragment(openVideo(startAs(CONTENT_CRAFTSMAN)), VideoPlayFragment.class).getView()
                .findViewById(R.id.pre_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // The craftsman opens his own video, so following its author is refused.
        item.findViewById(R.id.tv_attention).performClick();
        waitToast("不能关注自己");
    }

    @Test
    public void watchAuctionVideos() {
        HomepageScorllFragment home = tab(startAs(BUYER), 0);
        clickItem(list(home, R.id.rv_auction, 3), 0);
        AuctionDetailsActivity auction = next(AuctionDetailsActivity.class);
        // The auction's intro lists two videos; the second one is tapped.
        RecyclerView videos = list(fragment(auction, AuctionIntroFragment.class), R.id.rv_videos, 2);
        clickItem(videos, 1);
        Intent intent = nextIntent(AuctionVideoPlayActivity.class);
        assertEquals(401, intent.getLongExtra("value_1", 0));
        assertEquals(1, intent.getIntExtra("value_3", -1));
        // The player screen is built from the recorded intent.
        AuctionVideoPlayActivity play = Robolectric.buildActivity(AuctionVideoPlayActivity.class, intent).setup().get();
        RecyclerView pager = list(fragment(play, AuctionVideoPlayFragment.class), R.id.pre_recycler_view, 2);
        later(200);
        // The holder at position 1, the tapped video, is the one playing.
        PLVideoTextureView player = pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_texture_view);
        assertTrue(player.isPlaying());
    }

    @Test
    public void readRichTextAndWebPages() {
        // The agreement link is on the login screen.
        startToLogin().findViewById(R.id.tv_agreement).performClick();
        final AgreementActivity agreement = next(AgreementActivity.class);
        assertEquals("用户服务协议", text(agreement, R.id.pre_tv_title));
        waitFor("the agreement", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) agreement.findViewById(R.id.pre_web_view)).getLastLoadDataWithBaseURL();
                // The WebView has no loaded data until the agreement arrives, hence the null
                // check.
                return page != null && page.data.contains("使用本应用即表示同意本协议");
            }
        });
        agreement.finish();
        MainActivity main = startAs(BUYER);
        tab(main, 2).getView().findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.tv_about_us).performClick();
        final AboutUsActivity about = next(AboutUsActivity.class);
        waitFor("about us", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The phone text is compared whole, so it must match exactly once the page has
                // loaded.
                return "客服电话：400-800-1234".equals(text(about, R.id.tv_phone));
            }
        });
        // The about-us content is rich text loaded into its WebView.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("交流平台"));
    }
}
