package com.dorrerio.agate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.content.ContentCommentsActivity;
import com.dorrerio.agate.uis.activities.content.ContentDetailsActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanContentPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanFansActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanInfoActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.FansListActivity;
import com.dorrerio.agate.uis.activities.evaluation.CommentDetailsActivity;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicCommentsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicDetailsActivity;
import com.dorrerio.agate.uis.activities.user.MyAttentionActivity;
import com.dorrerio.agate.uis.activities.user.MyCollectActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.UserPagerActivity;
import com.dorrerio.agate.uis.dialogs.CommentReportDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.tim.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Content, topic and product pages, comments, reports, shares, follows, collections, craftsman and buyer pages. */
public class SocialJobsTest extends AppTestCase {

    // ---- the stand-in's state ----

    private static int marks(String table, long userId, int type, long targetId) {
        // Passes three column/value pairs to count, so the result is the number of rows in table
        // whose userId, type and targetId all match. Tests expect 1 after an action and 0 after it
        // is undone.
        return count(table, "userId", userId, "type", type, "targetId", targetId);
    }

    // ---- the screens ----

    private static void waitRowText(final Activity a, final int position, final int id, final String expected) {
        // Polls until row position of a's list shows expected in view id. The expected text
        // doubles as the waitFor label, so a timeout names the text that never appeared.
        waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(row(a, position), id));
            }
        });
    }

    private static void waitMark(final String table, final long userId, final int type, final long targetId) {
        // Waits for exactly one matching row. A duplicate write (a count of 2) keeps it waiting
        // just as a missing one does.
        waitFor(table, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return marks(table, userId, type, targetId) == 1;
            }
        });
    }

    private static void waitDialog(final Class<? extends Dialog> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks only at the latest dialog, so a dialog of this class that was opened
                // earlier and then covered by another does not count. isShowing rules out one that
                // has already been dismissed.
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** The host opens a link agate://app/{path}. */
    private static <T extends Activity> T link(Class<T> screen, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("agate://app/" + path))
                .setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        // setup takes the activity through create, start and resume. idle then runs the queued
        // main-thread work, so the page's first load has started before the activity is returned.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** Taps the row at position of the list listId in the popup window shown last. */
    private static void popupRow(final int listId, int position) throws Exception {
        // Popup windows are not part of any activity's view tree. So this reads the private mViews
        // field of the WindowManagerGlobal singleton through reflection, which holds the root view
        // of each window that has been added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // The field's list object is fetched once here and then read on every poll below.
        final List<?> windows = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("a popup list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Walks from the newest window back and stops at the first shown window that
                // contains listId. A hidden window resets the slot to null so the search goes on.
                // The view found must be a RecyclerView, or the cast fails.
                for (int i = windows.size() - 1; i >= 0 && list[0] == null; i--) {
                    View w = (View) windows.get(i);
                    list[0] = w.isShown() ? (RecyclerView) w.findViewById(listId) : null;
                }
                return list[0] != null;
            }
        });
        // idle after the tap lets the popup's click handler and any request it starts run before
        // the caller checks the result.
        row(list[0], position).performClick();
        idle();
    }

    /** Taps an option of the popup menu (MoreWindow). */
    private static void popupOption(int position) throws Exception {
        // Position 0 is the report option in the comment menu used by reportAComment. On the
        // craftsman's product page, options 0 and 1 change the product count that
        // visitTheCraftsmensHomePages checks.
        popupRow(R.id.rv_options, position);
    }

    /** The last shown dialog of that class. */
    private static View dialogView(Class<? extends Dialog> type) {
        // Searches newest-first through every dialog shown so far and returns the decor view, so
        // click and texts can reach the dialog's views. It does not wait; callers use waitDialog
        // or a polling block first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waiting for the title makes sure the content's data has loaded before callers read counters
     * or tap rows.
     */
    private static ContentDetailsActivity content201() {
        ContentDetailsActivity a = link(ContentDetailsActivity.class, "contentDetails/201");
        waitText(a, R.id.tv_content_name, "玛瑙的前世今生");
        return a;
    }

    /** Product 101, reached from the related works of content 201. */
    private static ProductDetailsActivity product101() {
        // Taps the first related work in rv_production of content 201, then asks next for the
        // ProductDetailsActivity that the tap started.
        ContentDetailsActivity content = content201();
        row((RecyclerView) content.findViewById(R.id.rv_production), 0).performClick();
        ProductDetailsActivity a = next(ProductDetailsActivity.class);
        waitText(a, R.id.tv_name, "南红玛瑙手串");
        return a;
    }

    private static TopicDetailsActivity topic301() {
        TopicDetailsActivity a = link(TopicDetailsActivity.class, "topicDetails/301");
        waitText(a, R.id.tv_author_name, "玛瑙说");
        return a;
    }

    /**
     * A pager can keep several fragments of one class attached. Only the one whose user-visible
     * hint is set, which a pager gives to its current page, is returned. An AssertionError is
     * thrown if none matches.
     */
    private static Fragment shownFragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ---- tests ----

    @Test
    public void readAContentPostCollectLikeAndCopyTheAuthorsWechat() {
        // The buyer starts with no collect or like on content 201. Each tap should move its
        // counter from 0 to 1 and leave one row for user 1, type 0, target 201.
        startAs(BUYER);
        ContentDetailsActivity a = content201();
        assertEquals("玛瑙说", text(a, R.id.tv_name));
        assertEquals("评论·5", text(a, R.id.tv_comment));

        click(a, R.id.fl_collect);
        waitText(a, R.id.tv_collect, "收藏·1");
        click(a, R.id.fl_thumb_up);
        waitText(a, R.id.tv_thumb_up, "点赞·1");
        assertEquals(1, marks("collects", 1, 0, 201));
        assertEquals(1, marks("thumbs", 1, 0, 201));

        // On a content page, tv_attention opens the WechatDialog instead of following. The same
        // account id must appear in the dialog and on the clipboard.
        click(a, R.id.tv_attention);
        assertTrue(texts(dialogView(WechatDialog.class)).toString().contains("agate_wx_2"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("agate_wx_2", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void readATopicFollowCollectLikeCommentReplyAndLikeAComment() {
        startAs(BUYER);
        TopicDetailsActivity a = topic301();
        // Following from the topic page stores a follow whose target is 2, not the topic id 301.
        // Collect and like, by contrast, are stored with type 4 and target 301.
        click(a, R.id.tv_attention);
        waitText(a, R.id.tv_attention, "已关注");
        click(a, R.id.fl_collect);
        waitText(a, R.id.tv_collect, "收藏·1");
        click(a, R.id.fl_thumb_up);
        waitText(a, R.id.tv_thumb_up, "点赞·1");
        assertEquals(1, marks("follows", 1, 0, 2));
        assertEquals(1, marks("collects", 1, 4, 301));
        assertEquals(1, marks("thumbs", 1, 4, 301));

        // rows: topic, share award, comments tip, comment 1102
        assertEquals("欢迎大家讨论", text(row(a, 3), R.id.tv_details));
        // Row 3 is comment 1102. Liking it writes a commentThumbs row with type 0 even though the
        // comment belongs to a topic.
        click(row(a, 3), R.id.tv_praise);
        waitMark("commentThumbs", 1, 0, 1102);
        type(a, R.id.et_edit, "入门先看什么？");
        click(a, R.id.tv_publish);
        waitToast("发布成功");
        // The count goes to 评论·2 and the new comment takes row 3, which pushes comment 1102 down
        // to row 4.
        assertEquals("评论·2", text(a, R.id.tv_comment));
        waitRowText(a, 3, R.id.tv_details, "入门先看什么？");

        // Tapping comment 1102's row switches the edit box to reply mode. The hint names the
        // comment's author, and the stored reply carries floorId 1102.
        row(a, 4).performClick();
        assertEquals("回复 @玛瑙说", ((TextView) a.findViewById(R.id.et_edit)).getHint().toString());
        type(a, R.id.et_edit, "先看颜色");
        click(a, R.id.tv_publish);
        waitToast("发布成功");
        JsonObject reply = last("comments");
        assertEquals(1102, reply.get("floorId").getAsLong());
        assertEquals("先看颜色", reply.get("detail").getAsString());
    }

    @Test
    public void viewAProductFollowConsultAddToCartAndBuyNow() {
        startAs(BUYER);
        ProductDetailsActivity a = product101();
        // The buyer already follows craftsman 3 when the page loads, so this tap unfollows, and
        // the follow row for target 3 must be gone.
        assertEquals("已关注", text(a, R.id.tv_attention));
        assertEquals("内容 0 作品 2 粉丝 1", text(a, R.id.tv_cragtsman_number));
        click(a, R.id.tv_attention);
        waitText(a, R.id.tv_attention, "关注");
        assertEquals(0, marks("follows", 1, 0, 3));

        click(a, R.id.tv_contact);
        // The chat intent carries the craftsman's IM identity in value_1, the current user's in
        // value_2 and true in value_3. Opening it also records a consult for product 101 with type
        // 1.
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        TimUserEntity craftsman = chat.getParcelableExtra("value_1"), me = chat.getParcelableExtra("value_2");
        assertEquals("agate_3", craftsman.getImIdentifier());
        assertEquals("agate_1", me.getImIdentifier());
        assertTrue(chat.getBooleanExtra("value_3", false));
        waitMark("consults", 1, 1, 101);

        click(a, R.id.tv_add_cart);
        waitToast("已成功加入购物车");
        assertEquals(101, last("carts").get("goodsId").getAsLong());

        click(a, R.id.tv_bought);
        OrderEditActivity order = next(OrderEditActivity.class);
        // Buy-now hands the goods id and "1" to the order screen as strings, in value_2 and
        // value_3.
        assertEquals("101", order.getIntent().getStringExtra("value_2"));
        assertEquals("1", order.getIntent().getStringExtra("value_3"));
    }

    @Test
    public void readPublishReplyAndLikeComments() {
        startAs(BUYER);
        click(content201(), R.id.fl_comment);
        ContentCommentsActivity a = next(ContentCommentsActivity.class);
        // Row 1 holds the first comment of content 201. After publishing, the new comment takes
        // row 1, and comment 1101 by 雕玛瑙的老张 moves to row 2.
        assertEquals("写得很好，学习了", text(row(a, 1), R.id.tv_details));
        click(a, R.id.tv_comment);
        type(a, R.id.et_edit, "学到了");
        click(a, R.id.tv_publish);
        waitToast("发布成功");
        waitRowText(a, 1, R.id.tv_details, "学到了");

        row(a, 2).performClick();
        assertEquals("回复 @雕玛瑙的老张", ((TextView) a.findViewById(R.id.et_edit)).getHint().toString());
        type(a, R.id.et_edit, "老张的手艺好");
        click(a, R.id.tv_publish);
        waitToast("发布成功");
        assertEquals(1101, last("comments").get("floorId").getAsLong());
        // The reply makes the list reload. Waiting for the refresh to end means the praise tap
        // lands on a row of the fresh list, whose count then reads 1.
        waitFor("the list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((SwipeRefreshLayout) a.findViewById(R.id.pre_refresh)).isRefreshing();
            }
        });
        click(row(a, 2), R.id.tv_praise);
        waitRowText(a, 2, R.id.tv_praise, "1");
        assertEquals(1, marks("commentThumbs", 1, 0, 1101));

        TopicCommentsActivity topic = openTopicComments();
        assertEquals("欢迎大家讨论", text(row(topic, 1), R.id.tv_details));
        click(topic, R.id.tv_comment);
        type(topic, R.id.et_edit, "收藏从手串开始");
        click(topic, R.id.tv_publish);
        waitToast("发布成功");
        // A comment published from the topic comment screen is stored with type 4.
        assertEquals(4, last("comments").get("type").getAsInt());
    }

    private static TopicCommentsActivity openTopicComments() {
        click(topic301(), R.id.fl_comment);
        return next(TopicCommentsActivity.class);
    }

    @Test
    public void reportAComment() throws Exception {
        startAs(BUYER);
        click(content201(), R.id.fl_comment);
        ContentCommentsActivity a = next(ContentCommentsActivity.class);
        // img_more opens the popup menu. Option 0 opens the report dialog.
        click(row(a, 1), R.id.img_more);
        popupOption(0);
        waitFor("the report reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog's whole text must appear as one string: the question, the author and
                // body of comment 1101, and the four reasons.
                return texts(dialogView(CommentReportDialog.class)).contains(
                        "确定举报该评论吗？\n雕玛瑙的老张：写得很好，学习了\n举报理由：垃圾广告、色情低俗、人身攻击、其他");
            }
        });
        click(dialogView(CommentReportDialog.class), R.id.tv_ensure);
        waitToast("举报成功");
        // Confirming stores a report naming comment 1101 and the reporting user 1.
        JsonObject report = last("reports");
        assertEquals(1101, report.get("commentId").getAsLong());
        assertEquals(1, report.get("userId").getAsLong());
    }

    @Test
    public void shareATopicForItsRewardAndItsPosters() {
        // Storage permissions are granted up front, so the poster and cover shares can write their
        // images without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the topic's banner picture is an upload the stand-in serves
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60×40 PNG is registered as an upload, and the first banner of topic 301 is pointed at
        // it. This gives the poster and cover paths a real image to load. The store is locked
        // while being changed because the server reads it on its own thread.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (server.store()) {
            server.store().files.put("t301.png", png.toByteArray());
            server.store().find("topics", 301).getAsJsonArray("banner").get(0).getAsJsonObject()
                    .addProperty("picture", server.getBaseUrl() + "qiniu/t301.png");
        }
        startAs(BUYER);
        TopicDetailsActivity a = topic301();
        // Row 1 is the share award row, and it shows the reward of 1000.
        assertEquals("1000", text(row(a, 1), R.id.tv_share_intro));
        click(a, R.id.fl_share);
        waitDialog(CustomShareDialog.class);
        click(dialogView(CustomShareDialog.class), R.id.share_wechat);
        // Sharing to WeChat starts a chooser that wraps the send intent. Its text ends with
        // share/{type}/{id}?sharer={user id}, here share/4/301?sharer=1. The share counter and one
        // shareRewards row follow.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/4/301?sharer=1"));
        waitText(a, R.id.tv_share, "分享·1");
        waitMark("shareRewards", 1, 4, 301);

        click(a, R.id.fl_share);
        click(dialogView(CustomShareDialog.class), R.id.share_piiic);
        waitDialog(ImagePreviewDialog.class);
        click(dialogView(ImagePreviewDialog.class), R.id.share_wechatmoments);
        Intent image = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("piiic"));

        click(a, R.id.fl_share);
        click(dialogView(CustomShareDialog.class), R.id.share_cover);
        waitDialog(ImagePreviewDialog.class);
        click(dialogView(ImagePreviewDialog.class), R.id.share_wechat);
        image = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("cover"));

        // a post on the reward list is shared with the sharer's link and rewarded too
        ContentDetailsActivity post = content201();
        click(post, R.id.fl_share);
        waitDialog(CustomShareDialog.class);
        click(dialogView(CustomShareDialog.class), R.id.share_wechat);
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // A content share uses the same link shape with type 0: share/0/201?sharer=1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/0/201?sharer=1"));
        waitMark("shareRewards", 1, 0, 201);
    }

    @Test
    public void viewACommentThreadAndAnEvaluationThread() {
        startAs(BUYER);
        click(content201(), R.id.fl_comment);
        ContentCommentsActivity comments = next(ContentCommentsActivity.class);
        // rv_reply is the nested list of replies inside comment row 1. Tapping its entry at index
        // 3 opens the full thread.
        RecyclerView replies = row(comments, 1).findViewById(R.id.rv_reply);
        row(replies, 3).performClick();
        CommentDetailsActivity a = next(CommentDetailsActivity.class);
        // rows: tip, the comment, its four replies
        waitRows(list(a), 6);
        assertEquals("欢迎来店里看看", text(row(a, 5), R.id.tv_details));
        row(a, 3).performClick();
        type(a, R.id.et_edit, "一起学习");
        click(a, R.id.tv_publish);
        waitRows(list(a), 7);
        assertEquals(1104, last("comments").get("replyId").getAsLong());
        // The thread screen is finished before product101 opens content 201 again.
        a.finish();

        ProductDetailsActivity product = product101();
        row((RecyclerView) product.findViewById(R.id.rv_evaluate), 0).performClick();
        EvaluationDetailsActivity evaluation = next(EvaluationDetailsActivity.class);
        waitFor("the evaluation thread", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                row(evaluation, 0);
                // The evaluation thread must show the evaluation text, the product name and the
                // craftsman's answer somewhere in its list.
                return texts(evaluation.findViewById(R.id.pre_recycler_view)).containsAll(
                        java.util.Arrays.asList("手串很漂亮，做工精细", "南红玛瑙手串", "感谢好评"));
            }
        });
    }

    @Test
    public void followAndUnfollowFromMyFollows() {
        MainActivity main = startAs(BUYER);
        TopicDetailsActivity topic = topic301();
        click(topic, R.id.tv_attention);
        waitText(topic, R.id.tv_attention, "已关注");
        topic.finish();

        // Tab 2 of the main screen holds tv_attention, which opens the user's follow list.
        tab(main, 2);
        click(main, R.id.tv_attention);
        MyAttentionActivity a = next(MyAttentionActivity.class);
        assertEquals("玛瑙说", text(row(a, 0), R.id.tv_name));
        // Row 0 is the topic author just followed, with 3 posts. Row 1 is craftsman 3, whom the
        // buyer already follows, with 1 fan.
        assertEquals("3条", text(row(a, 0), R.id.tv_publish));
        assertEquals("雕玛瑙的老张", text(row(a, 1), R.id.tv_name));
        assertEquals("1粉丝", text(row(a, 1), R.id.tv_fans));
        // Unfollowing asks for confirmation first. Afterwards one row is left, and the follow row
        // for target 3 is gone.
        click(row(a, 1), R.id.tv_attention);
        confirm("确定要取消关注吗？");
        waitRows(list(a), 1);
        assertEquals(0, marks("follows", 1, 0, 3));
    }

    @Test
    public void collectItemsAndSeeThemByTab() {
        MainActivity main = startAs(BUYER);
        ContentDetailsActivity content = content201();
        click(content, R.id.fl_collect);
        waitText(content, R.id.tv_collect, "收藏·1");
        content.finish();
        TopicDetailsActivity topic = topic301();
        click(topic, R.id.fl_collect);
        waitText(topic, R.id.tv_collect, "收藏·1");
        topic.finish();

        tab(main, 2);
        click(main, R.id.tv_collect);
        MyCollectActivity a = next(MyCollectActivity.class);
        // After one content and one topic are collected, the tabs read 作品 0, 专栏 1 and 分享 1.
        waitFor("the tab counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(a.findViewById(R.id.pre_tab_layout)).containsAll(Arrays.asList("作品 0", "专栏 1", "分享 1"));
            }
        });
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pre_pager)).setCurrentItem(2);
        idle();
        View list = shownFragment(a, com.dorrerio.agate.uis.fragments.user.MyCollectContentFragment.class).getView();
        assertTrue(texts(row((RecyclerView) list.findViewById(R.id.pre_recycler_view), 0)).contains("玛瑙的前世今生"));
    }

    @Test
    public void visitTheCraftsmensHomePages() throws Exception {
        startAs(BUYER);
        ContentDetailsActivity content = content201();
        click(content, R.id.img_head);
        CraftsmanContentPagerActivity writer = next(CraftsmanContentPagerActivity.class);
        // Content 201's author page shows 1 article, 1 content and 1 video. Following from there
        // turns the button to 已关注.
        waitText(writer, R.id.tv_article_number, "1");
        waitText(writer, R.id.tv_content_number, "1");
        waitText(writer, R.id.tv_video_number, "1");
        click(writer, R.id.tv_attention);
        waitText(writer, R.id.tv_attention, "已关注");
        click(writer, R.id.pfl_head);
        CraftsmanInfoActivity info = next(CraftsmanInfoActivity.class);
        assertEquals("Ta的信息", text(info, R.id.pre_tv_title));
        waitText(info, R.id.tv_name, "玛瑙说");
        assertEquals("讲玛瑙的故事", text(info, R.id.tv_intro));
        assertEquals("男", text(info, R.id.tv_sex));

        ProductDetailsActivity product = product101();
        click(product, R.id.ll_craftsman);
        CraftsmanProductPagerActivity maker = next(CraftsmanProductPagerActivity.class);
        // Craftsman 3 has 2 products. After the two taps on rl_product, option 1 leaves 0 and
        // option 0 brings back 2. Price row 1 then leaves 1.
        waitText(maker, R.id.tv_product_number, "2");
        click(maker, R.id.rl_product);
        click(maker, R.id.rl_product);
        popupOption(1);
        waitText(maker, R.id.tv_product_number, "0");
        click(maker, R.id.rl_product);
        popupOption(0);
        waitText(maker, R.id.tv_product_number, "2");
        click(maker, R.id.tv_classify);
        popupRow(R.id.rv_prices, 1);
        waitText(maker, R.id.tv_product_number, "1");
        assertEquals("100%", text(maker, R.id.tv_favorable_number));
    }

    @Test
    public void seeACraftsmansFans() {
        startAs(BUYER);
        ProductDetailsActivity product = product101();
        click(product, R.id.ll_craftsman);
        CraftsmanProductPagerActivity maker = next(CraftsmanProductPagerActivity.class);
        // Craftsman 3 has one fan, the buyer, who is the first row of the fans screen.
        waitText(maker, R.id.tv_fans_number, "1");
        click(maker, R.id.ll_fans);
        CraftsmanFansActivity fans = next(CraftsmanFansActivity.class);
        assertEquals("玛瑙买家", text(row(fans, 0), R.id.tv_name));
        assertEquals("TA的粉丝", text(fans, R.id.pre_tv_title));
    }

    @Test
    public void aCraftsmanViewsABuyersPage() {
        // Here the craftsman looks at his own fans from tab 2. The first fan opens that buyer's
        // page.
        MainActivity main = startAs(PRODUCT_CRAFTSMAN);
        tab(main, 2);
        click(main, R.id.tv_fans);
        FansListActivity fans = next(FansListActivity.class);
        assertEquals("我的粉丝", text(fans, R.id.pre_tv_title));
        row(fans, 0).performClick();
        UserPagerActivity a = next(UserPagerActivity.class);
        waitText(a, R.id.tv_name, "玛瑙买家");
        // The buyer page shows 2 browsed, 1 consult, 0 bought and 500 points. The first row of the
        // browsed list is product 101.
        waitText(a, R.id.tv_browser_number, "2");
        assertEquals("1", text(a, R.id.tv_consult_number));
        assertEquals("0", text(a, R.id.tv_bought_number));
        assertEquals("500", text(a, R.id.tv_points_task));
        View browsed = shownFragment(a, com.dorrerio.agate.uis.fragments.user.UserPagerListFragment.class).getView();
        assertTrue(texts(row((RecyclerView) browsed.findViewById(R.id.pre_recycler_view), 0)).contains("南红玛瑙手串"));
    }

    // ---- rules and refusals ----

    @Test
    public void craftsmenCantBuyOrFollowThemselvesAndNobodyReportsHimself() throws Exception {
        startAs(PRODUCT_CRAFTSMAN);
        ProductDetailsActivity product = product101();
        // Buy-now is refused at once with a toast and starts no screen. Add-to-cart gives the same
        // toast after its request.
        click(product, R.id.tv_bought);
        assertEquals("匠人/拍卖师不能购买商品", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        click(product, R.id.tv_add_cart);
        waitToast("匠人/拍卖师不能购买商品");
        // The product's craftsman is the user himself, so following is refused.
        click(product, R.id.tv_attention);
        waitToast("不能关注自己");

        // comment 1101 is the craftsman's own
        click(content201(), R.id.fl_comment);
        ContentCommentsActivity a = next(ContentCommentsActivity.class);
        click(row(a, 1), R.id.img_more);
        // Choosing report on his own comment is refused with a toast, and no report row is stored.
        popupOption(0);
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("reports"));
    }

    @Test
    public void emptyCommentsAreRefusedWithTheHint() {
        startAs(BUYER);
        TopicCommentsActivity topic = openTopicComments();
        click(topic, R.id.tv_comment);
        // Publishing an empty comment is refused with a toast.
        click(topic, R.id.tv_publish);
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());
        // In reply mode the refusal toast is the reply hint itself. Only the one topic comment
        // already stored remains.
        row(topic, 1).performClick();
        click(topic, R.id.tv_publish);
        assertEquals("回复 @玛瑙说", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("comments", "type", 4));
    }

    @Test
    public void aVisitorIsSentToLogInToActAndToBuy() {
        visitor();
        ProductDetailsActivity product = product101();
        // A visitor gets a login toast when trying to follow. Buying sends him to LoginActivity,
        // and only the one follow already stored remains.
        click(product, R.id.tv_attention);
        waitToast("请先登录");
        click(product, R.id.tv_bought);
        assertEquals("com.dorrerio.agate.uis.activities.password.LoginActivity", started().getComponent().getClassName());
        assertEquals(1, count("follows"));
    }
}
