/*
 * Robolectric tests that drive the craftsman screens of the app through clicks and typing, and
 * check both what the screens show and what lands in the fake server's store. Each test starts the
 * app as a seeded craftsman, opens the craftsman tab, and walks from screen to screen by taking
 * each newly started activity from next(). Results pass back to the calling screen through
 * answer(). The store is read with row() and last(), and is locked with synchronized whenever a
 * test reads or changes it directly. Some tests edit that state first, to make a screen face a
 * deleted product, a removed post, or seeded orders.
 */
package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.craftsman.ContentEditActivity;
import com.dorrerio.agate.uis.activities.craftsman.ContentManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.ContentShareActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanBankCardActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanBlankActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanCenterActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.ImageTagActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductChooseActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductEditActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductShareActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductTagChooseActivity;
import com.dorrerio.agate.uis.activities.craftsman.TemplateEditActivity;
import com.dorrerio.agate.uis.fragments.crafstman.ContentCommentsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ContentManageFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ContentThumbsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ImageAllTagsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ImageCurrentTagsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ImageHistoryTagsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ProductManageFragment;
import com.dorrerio.agate.uis.fragments.crafstman.TemplateManageFragmet;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPasswordActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.google.gson.JsonObject;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.TabStripView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The craftsman centre, products, templates, image tags and content posts. */
public class CraftsmanJobsTest extends AppTestCase {

    /** Starts the app as that craftsman and opens the "匠人" tab. */
    private static MainActivity craftsmanTab(String mobile) {
        MainActivity main = startAs(mobile);
        // Tab index 2 is the one the tests later look up by the fragment tag "匠人".
        tab(main, 2);
        return main;
    }

    private static Fragment drawer(MainActivity main) {
        // The profile, setting and logout rows live in this drawer fragment's view, so callers
        // chain getView() on the result.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content);
    }

    private static RecyclerView list(Activity activity, int id) {
        // The cast throws ClassCastException if the id names any view other than a RecyclerView.
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void craftsmanCentreBindsWechatAndQrCodeAndLogsOut() throws Exception {
        MainActivity main = craftsmanTab(CONTENT_CRAFTSMAN);
        drawer(main).getView().findViewById(R.id.tv_profile).performClick();
        CraftsmanCenterActivity centre = next(CraftsmanCenterActivity.class);
        // The seeded craftsman starts with WeChat bound, so the row reads "解绑". The phone is shown
        // masked, keeping only the first three and last four digits.
        waitText(centre, R.id.tv_wechat, "解绑");
        assertEquals("138****0002", text(centre, R.id.tv_phone));

        // While bound, tapping the row unbinds at once with no prompt, and wechatId disappears
        // from users row 2.
        centre.findViewById(R.id.ll_wechat).performClick();
        waitText(centre, R.id.tv_wechat, "去绑定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(row("users", 2).has("wechatId"));
        // Lets the unbind round trip settle before the same row is tapped again, now in its
        // unbound state.
        idle();
        // While unbound, the row opens InputActivity instead, and the typed id goes back to the
        // centre through answer().
        centre.findViewById(R.id.ll_wechat).performClick();
        InputActivity input = next(InputActivity.class);
        type(input, R.id.et_content, "agate_new");
        input.findViewById(R.id.pre_v_right).performClick();
        answer(centre, input);
        waitText(centre, R.id.tv_wechat, "解绑");
        assertEquals("agate_new", row("users", 2).get("wechatId").getAsString());

        idle();
        centre.findViewById(R.id.ll_qr_code).performClick();
        pickPicture(centre, picture(300, 200));
        waitText(centre, R.id.tv_qr_code, "已上传");
        // The stored URL starts with the server base plus "qiniu/". The part after the last slash
        // must be a key in the store's uploaded files.
        String qr = row("users", 2).get("qrCode").getAsString();
        assertTrue(qr, qr.startsWith(server.getBaseUrl() + "qiniu/"));
        synchronized (server.store()) {
            assertNotNull(server.store().files.get(qr.substring(qr.lastIndexOf('/') + 1)));
        }

        // Parallel arrays: tapping rows[i] must open screens[i], so both need the same length and
        // order. asSubclass lets next() hand back an Activity that can be finished, which returns
        // to the centre.
        Class<?>[] screens = {ModifyPasswordActivity.class, CraftsmanBlankActivity.class, CraftsmanBankCardActivity.class};
        int[] rows = {R.id.ll_password, R.id.tv_blank, R.id.tv_card};
        for (int i = 0; i < rows.length; i++) {
            idle();
            centre.findViewById(rows[i]).performClick();
            next(screens[i].asSubclass(Activity.class)).finish();
        }
        centre.finish();

        drawer(main).getView().findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class);
        idle();
        // Logging out opens LoginActivity and finishes the main screen as well.
        drawer(main).getView().findViewById(R.id.tv_logout).performClick();
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void productIsPublishedWithMediaTagsAndPricesThenShared() throws Exception {
        MainActivity main = craftsmanTab(PRODUCT_CRAFTSMAN);
        View tab = main.getSupportFragmentManager().findFragmentByTag("匠人").getView();
        tab.findViewById(R.id.tv_product_manage).performClick();
        ProductManageActivity manage = next(ProductManageActivity.class);
        click(manage, R.id.pre_v_right);
        ProductEditActivity edit = next(ProductEditActivity.class);
        // Waiting for the default freight text makes sure the form has loaded before the first
        // publish attempt.
        waitText(edit, R.id.tv_freight, "包邮");
        // Publish checks media first, so with nothing picked it refuses before looking at any text
        // field.
        click(edit, R.id.tv_publish);
        assertEquals("请先选择视频或图片", ShadowToast.getTextOfLatestToast());

        // Row 0 of rv_images is the add tile while the list is empty. The list holds one row per
        // picture plus that tile, so one picture gives 2 rows.
        click(row(list(edit, R.id.rv_images), 0));
        pickPicture(edit, picture(400, 300));
        waitRows(list(edit, R.id.rv_images), 2);
        type(edit, R.id.et_name, "南红手镯");
        type(edit, R.id.et_content, "南红手镯，柿子红满色");
        // A member price of 120 above the price of 100 is refused, and 90 then passes this check.
        type(edit, R.id.et_price, "100");
        type(edit, R.id.et_vip_price, "120");
        click(edit, R.id.tv_publish);
        assertEquals("会员价应该小于等于原价", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_vip_price, "90");
        click(edit, R.id.tv_publish);
        assertEquals("请选择导航标签", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.ll_product_tag);
        ProductTagChooseActivity tags = next(ProductTagChooseActivity.class);
        // With no tag selected the tag screen refuses to return. Row 0 is "南红", which ends up
        // stored as the product's tags array.
        waitRows(list(tags), 4);
        click(tags, R.id.pre_v_right);
        assertEquals("至少需要选择一个标签", ShadowToast.getTextOfLatestToast());
        click(row(list(tags), 0));
        click(tags, R.id.pre_v_right);
        answer(edit, tags);
        assertEquals("南红", text(edit, R.id.tv_product_tag));
        click(edit, R.id.ll_product_navigation);
        // Option 1 shows "吊坠" and is stored as navigationTag objectId 2.
        pickOption(1);
        assertEquals("吊坠", text(edit, R.id.tv_product_navigation));
        // tv_open makes the product public, and tv_template also saves a template, which then
        // carries the same title as the product.
        click(edit, R.id.tv_open);
        click(edit, R.id.tv_template);
        click(edit, R.id.tv_publish);
        ProductShareActivity share = next(ProductShareActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject product = last("products"), template = last("templates");
        assertEquals("南红手镯", product.get("title").getAsString());
        assertEquals(90.0, product.get("vipPrice").getAsDouble(), 0);
        assertEquals("[\"南红\"]", product.get("tags").toString());
        assertEquals(2, product.getAsJsonObject("navigationTag").get("objectId").getAsInt());
        assertTrue(product.get("open").getAsBoolean());
        JsonObject image = product.getAsJsonArray("resource").get(0).getAsJsonObject();
        assertTrue(image.get("imgLink").getAsString().startsWith(server.getBaseUrl() + "qiniu/"));
        // A 400×300 picture is stored with ratio width over height, 400/300 ≈ 1.33, within 0.01.
        assertEquals(4 / 3f, image.get("ratio").getAsFloat(), 0.01);
        assertEquals(product.get("title"), template.get("title"));

        click(share, R.id.tv_share);
        // Sharing starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT. Its text ends with the share path and the new product's objectId.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/1/" + product.get("objectId").getAsLong()));

        share.finish();
        // The new product must appear both in the craftsman's product pager and on tab 1 of the
        // main screen.
        tab.findViewById(R.id.ll_user).performClick();
        showsText(next(CraftsmanProductPagerActivity.class), "南红手镯");
        ((TabStripView) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        showsText(main, "南红手镯");
    }

    private static void showsText(final Activity activity, final String text) {
        // Polls until one of the texts gathered from the whole decor view tree equals the given
        // text exactly, not merely contains it.
        waitFor(text + " on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** What pulling the tab fragment's list down does. */
    private static void pullToRefresh(AppCompatActivity activity, Class<?> fragment) {
        // Calls onfresh on every attached fragment of the given class, not just the first. The
        // cast fails for any class that isn't a BaseRefreshLoadingFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                ((BaseRefreshLoadingFragment<?>) f).onfresh();
            }
        }
    }

    private static void waitTabs(final AppCompatActivity activity, final String... titles) {
        waitFor(Arrays.toString(titles), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the full list of tab texts, in order, so every tab title and its count
                // must match.
                return texts(activity.findViewById(R.id.pre_tab_layout)).equals(Arrays.asList(titles));
            }
        });
    }

    @Test
    public void productsAndTemplatesAreEditedCopiedAndDeleted() {
        MainActivity main = craftsmanTab(PRODUCT_CRAFTSMAN);
        main.getSupportFragmentManager().findFragmentByTag("匠人").getView().findViewById(R.id.tv_product_manage).performClick();
        ProductManageActivity manage = next(ProductManageActivity.class);
        // Seed data: two public products, no hidden ones, and one template.
        waitTabs(manage, "公开 2", "不公开 0", "模板 1");

        RecyclerView open = list(fragment(manage, ProductManageFragment.class, 0));
        // The first public row is product 102. Toggling tv_open on it hides it, which moves one
        // from "公开" to "不公开".
        click(row(open, 0), R.id.tv_edit);
        ProductEditActivity edit = next(ProductEditActivity.class);
        assertEquals("编辑商品", text(edit, R.id.pre_tv_title));
        assertEquals("战国红玛瑙吊坠", text(edit, R.id.et_name));
        type(edit, R.id.et_price, "1500");
        click(edit, R.id.tv_open);
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "公开 1", "不公开 1", "模板 1");
        JsonObject p102 = row("products", 102);
        assertEquals(1500.0, p102.get("price").getAsDouble(), 0);
        assertFalse(p102.get("open").getAsBoolean());

        // A copy opens the editor with tv_template hidden, and publishes a new product with the
        // copied price of 880.
        click(row(open, 0), R.id.tv_copy);
        edit = next(ProductEditActivity.class);
        assertEquals(View.GONE, edit.findViewById(R.id.tv_template).getVisibility());
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "公开 2", "不公开 1", "模板 1");
        JsonObject copy = last("products");
        assertEquals(880.0, copy.get("price").getAsDouble(), 0);
        // Deleting flags the product rather than removing it. last("products") is the copy just
        // made, and it now carries deleted=true.
        click(row(open, 0), R.id.tv_delete);
        confirm("确定要删除本作品吗？");
        waitTabs(manage, "公开 1", "不公开 1", "模板 1");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last("products").get("deleted").getAsBoolean());

        RecyclerView templates = list(fragment(manage, TemplateManageFragmet.class));
        click(row(templates, 0), R.id.tv_edit);
        TemplateEditActivity template = next(TemplateEditActivity.class);
        assertEquals("保存模板", text(template, R.id.tv_publish));
        type(template, R.id.et_price, "520");
        // The template form applies the same price rule: 700 against 520 is refused, and 500 is
        // saved to template 121.
        type(template, R.id.et_vip_price, "700");
        click(template, R.id.tv_publish);
        assertEquals("会员价应该小于等于原价", ShadowToast.getTextOfLatestToast());
        type(template, R.id.et_vip_price, "500");
        click(template, R.id.tv_publish);
        // The save returns asynchronously, so the test polls until the template row shows the new
        // price.
        waitFor("the template list shows the new price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(row(templates, 0)).contains("520");
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(500.0, row("templates", 121).get("vipPrice").getAsDouble(), 0);
        // Copying a template opens the product editor. The product it publishes takes the
        // template's title and member price, and adds one public product.
        click(row(templates, 0), R.id.tv_copy);
        click(next(ProductEditActivity.class), R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "公开 2", "不公开 1", "模板 1");
        assertEquals(500.0, last("products").get("vipPrice").getAsDouble(), 0);
        assertEquals("南红手串模板", last("products").get("title").getAsString());
        click(row(templates, 0), R.id.tv_delete);
        confirm("确定要删除本模板吗？");
        waitTabs(manage, "公开 2", "不公开 1", "模板 0");
    }

    private static <T extends Activity> T openFromTab(MainActivity main, int row, Class<T> screen) {
        // Clicks a row of the craftsman tab by view id, and returns the screen of the given type
        // that the click started.
        main.getSupportFragmentManager().findFragmentByTag("匠人").getView().findViewById(row).performClick();
        return next(screen);
    }

    private static int itemCount(RecyclerView list) {
        // Idles first so that pending adapter updates are counted.
        idle();
        return list.getAdapter().getItemCount();
    }

    private static void count(Activity activity, int id, int number) {
        ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).setText(String.valueOf(number));
    }

    @Test
    public void contentPostIsPublishedWithProductsThenEditedAndShared() throws Exception {
        ContentManageActivity manage = openFromTab(craftsmanTab(CONTENT_CRAFTSMAN), R.id.tv_content_manage, ContentManageActivity.class);
        click(manage, R.id.pre_v_right);
        ContentEditActivity edit = next(ContentEditActivity.class);
        assertEquals("发布动态", text(edit, R.id.pre_tv_title));
        // The post form checks in this order: media, then title, then content, then navigation
        // tag.
        click(edit, R.id.tv_publish);
        assertEquals("请先选择视频或图片", ShadowToast.getTextOfLatestToast());
        click(row(list(edit, R.id.rv_images), 0));
        // Two pictures give 3 rows, one per picture plus the add tile. Only the 2 pictures are
        // uploaded as resource.
        pickPicture(edit, picture(300, 600), picture(600, 600));
        waitRows(list(edit, R.id.rv_images), 3);
        click(edit, R.id.tv_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "南红的颜色");
        click(edit, R.id.tv_publish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "柿子红、玫瑰红、朱砂红");
        click(edit, R.id.tv_publish);
        assertEquals("请选择导航标签", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.ll_product_navigation);
        // Option 2 is stored as the navigation tag named "工艺".
        pickOption(2);

        click(edit, R.id.ll_products);
        ProductChooseActivity choose = next(ProductChooseActivity.class);
        waitRows(list(choose), 2);
        // Clicking row 1 before row 0 still stores productIds as [101,102].
        click(row(list(choose), 1));
        click(row(list(choose), 0));
        click(choose, R.id.pre_v_right);
        answer(edit, choose);
        assertEquals(2, itemCount(list(edit, R.id.rv_products)));
        count(edit, R.id.ecv_thumb, 66);
        click(edit, R.id.tv_publish);
        ContentShareActivity share = next(ContentShareActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = last("contents");
        assertEquals("南红的颜色", post.get("title").getAsString());
        assertEquals("[101,102]", post.get("productIds").toString());
        assertEquals("工艺", post.getAsJsonObject("navigationTag").get("name").getAsString());
        assertEquals(66, post.get("thumbNum").getAsInt());
        assertEquals(2, post.getAsJsonArray("resource").size());
        // 300 wide by 600 high gives ratio 300/600 = 0.5.
        assertEquals(0.5, post.getAsJsonArray("resource").get(0).getAsJsonObject().get("ratio").getAsDouble(), 0.01);
        click(share, R.id.tv_share);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent's subject is the post title.
        assertEquals("南红的颜色", send.getStringExtra(Intent.EXTRA_SUBJECT));
        share.finish();

        RecyclerView posts = list(fragment(manage, ContentManageFragment.class));
        // The list holds only what it loaded before the post was published, so the test refreshes
        // it to get 3 rows: the two seeded posts and the new one.
        pullToRefresh(manage, ContentManageFragment.class);
        waitRows(posts, 3);
        click(row(posts, 0));
        edit = next(ContentEditActivity.class);
        // Row 0 is the new post, and its counter reads back 66 as the second text of the widget.
        assertEquals("编辑动态", text(edit, R.id.pre_tv_title));
        assertEquals("66", texts(edit.findViewById(R.id.ecv_thumb)).get(1));
        type(edit, R.id.et_name, "南红的三种红");
        click(edit, R.id.tv_publish);
        next(ContentShareActivity.class);
        assertEquals("南红的三种红", last("contents").get("title").getAsString());
        // Saving an edited post updates the same record, keeping its objectId, instead of adding a
        // new one.
        assertEquals(post.get("objectId"), last("contents").get("objectId"));
    }

    @Test
    public void imagesAreTaggedFromTheTagLibrary() throws Exception {
        ProductManageActivity manage = openFromTab(craftsmanTab(PRODUCT_CRAFTSMAN), R.id.tv_product_manage, ProductManageActivity.class);
        click(manage, R.id.pre_v_right);
        ProductEditActivity edit = next(ProductEditActivity.class);
        click(row(list(edit, R.id.rv_images), 0));
        pickPicture(edit, picture(800, 300));
        waitRows(list(edit, R.id.rv_images), 2);
        click(row(list(edit, R.id.rv_images), 0));
        ImageTagActivity tags = next(ImageTagActivity.class);
        // Advances the main looper clock by 200 ms so the tag screen can load its three tab lists
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView current = list(fragment(tags, ImageCurrentTagsFragment.class)),
                history = list(fragment(tags, ImageHistoryTagsFragment.class)), all = list(fragment(tags, ImageAllTagsFragment.class));
        // The tag library starts with 2 entries.
        waitRows(all, 2);

        click(tags, R.id.tv_tag_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ensure).performClick();
        // An empty tag is refused. "冰飘" is added to both the library and the history, taking each
        // from 2 rows to 3.
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_content)).setText("冰飘");
        dialog.findViewById(R.id.tv_ensure).performClick();
        waitToast("操作成功");
        waitRows(all, 3);
        waitRows(history, 3);
        click(tags, R.id.tv_tag_add);
        ((TextView) dialog.findViewById(R.id.et_content)).setText("满色");
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Adding "满色" again reports that it already exists.
        waitToast("已有此标签");

        click(row(all, 0), R.id.tv_use);
        waitRows(current, 1);
        // Clears earlier toasts so the next assertion can only pass on the toast from the second
        // use.
        ShadowToast.reset();
        // Using the same library tag twice is refused with the same duplicate message.
        click(row(all, 0), R.id.tv_use);
        assertEquals("已有此标签", ShadowToast.getTextOfLatestToast());
        click(row(history, 1), R.id.tv_use);
        waitRows(current, 2);
        // Removing a tag from the current image happens without confirmation. Deleting one from
        // history asks first, and removes image tag 32 from the store.
        click(row(current, 1), R.id.img_delete);
        waitRows(current, 1);
        click(row(history, 1), R.id.img_delete);
        confirm("确定要删除本标签吗？");
        waitRows(history, 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonObject tag = last("imageTags");
        synchronized (server.store()) {
            assertEquals(null, server.store().find("imageTags", 32));
        }
        assertEquals("冰飘", tag.get("name").getAsString());

        click(tags, R.id.pre_v_right);
        answer(edit, tags);
        type(edit, R.id.et_name, "冰飘原石");
        type(edit, R.id.et_content, "南红冰飘原石");
        click(edit, R.id.ll_product_navigation);
        pickOption(2);
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class);
        // The first tag point of the first picture keeps both the tag text and the id of the "冰飘"
        // tag created above.
        JsonObject point = last("products").getAsJsonArray("resource").get(0).getAsJsonObject().getAsJsonArray("points").get(0).getAsJsonObject();
        assertEquals("冰飘", point.get("tagText").getAsString());
        assertEquals(tag.get("objectId"), point.get("tagId"));
    }

    @Test
    public void likesAndCommentsAreSeenRepliedToAndPostsDeleted() {
        ContentManageActivity manage = openFromTab(craftsmanTab(CONTENT_CRAFTSMAN), R.id.tv_content_manage, ContentManageActivity.class);
        RecyclerView posts = list(fragment(manage, ContentManageFragment.class)), likes = list(fragment(manage, ContentThumbsFragment.class)),
                comments = list(fragment(manage, ContentCommentsFragment.class));
        // Seed data: two posts, one like and four comments on this craftsman's posts.
        waitRows(posts, 2);
        waitRows(likes, 1);
        assertTrue(texts(row(likes, 0)).containsAll(Arrays.asList("拍卖师阿明赞了您的分享", "如何挑选南红")));
        waitRows(comments, 4);
        assertTrue(texts(row(comments, 0)).containsAll(Arrays.asList("雕玛瑙的老张评论了您的分享", "欢迎来店里看看")));

        // Tapping a comment shows the reply bar. Publishing it empty shows the "回复 @name" hint as
        // a toast.
        click(row(comments, 0), R.id.ll_comment);
        EditText reply = manage.findViewById(R.id.et_edit);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_reply).getVisibility());
        click(manage, R.id.tv_publish);
        assertEquals("回复 @雕玛瑙的老张", ShadowToast.getTextOfLatestToast());
        reply.setText("欢迎常来");
        click(manage, R.id.tv_publish);
        waitToast("发布成功");
        JsonObject answer = last("comments");
        // The reply is stored from user 2, under floor 1101, answering comment 1106.
        assertEquals(2, answer.get("userId").getAsInt());
        assertEquals(1101, answer.get("floorId").getAsInt());
        assertEquals(1106, answer.get("replyId").getAsInt());
        assertEquals("欢迎常来", answer.get("detail").getAsString());

        // A long press opens a dialog whose delete removes post 202 and its like 2801 from the
        // store outright, unlike products, which are only flagged.
        row(posts, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitToast("删除成功");
        assertEquals(1, itemCount(posts));
        synchronized (server.store()) {
            assertEquals(null, server.store().find("contents", 202));
            assertEquals(null, server.store().find("thumbs", 2801));
        }
        // The likes list keeps its old row until refreshed, after which it is empty.
        pullToRefresh(manage, ContentThumbsFragment.class);
        waitRows(likes, 0);
    }

    private static JsonObject json(String json) {
        // Gson.fromJson reads leniently, so the unquoted keys in the test literals parse.
        return new com.google.gson.Gson().fromJson(json, JsonObject.class);
    }

    @Test
    public void craftsmanTabCountsTodaysOrdersViewsAndMessagesAndOffersProductsToProductCraftsmenOnly() {
        // These rows are seeded before the app starts so the tab loads them. Only seller 3's order
        // paid today counts toward income, giving 880.5; seller 4's 70 and the order paid two days
        // earlier do not. Seller 3 has two paid orders and one open service, and one unread
        // message of kind 1.
        long now = System.currentTimeMillis();
        synchronized (server.store()) {
            server.store().insert("orders", json("{sellerId: 3, status: 5, payMoney: 880.5, payTime: " + now + "}"));
            server.store().insert("orders", json("{sellerId: 3, status: 1, payMoney: 100, payTime: " + (now - 2 * 86400000L) + "}"));
            server.store().insert("orders", json("{sellerId: 3, status: 0, payMoney: 50}"));
            server.store().insert("orders", json("{sellerId: 4, status: 5, payMoney: 70, payTime: " + now + "}"));
            server.store().insert("services", json("{sellerId: 3, state: 0}"));
            server.store().insert("services", json("{sellerId: 3, state: 1}"));
            server.store().insert("messages", json("{userId: 3, kind: 1, unRead: true}"));
            server.store().insert("messages", json("{userId: 3, kind: 0, unRead: true}"));
            server.store().find("products", 101).addProperty("browserNum", 7);
        }
        MainActivity main = craftsmanTab(PRODUCT_CRAFTSMAN);
        final View tab = main.getSupportFragmentManager().findFragmentByTag("匠人").getView();
        // The counters load asynchronously, so the test waits for the view count, 7 from product
        // 101, before checking the rest.
        waitFor("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab).contains("作品浏览 7");
            }
        });
        assertTrue(texts(tab).toString(), texts(tab).containsAll(Arrays.asList("今日收入 ￥880.5", "已付款订单 2", "待发货(1)", "售后(1)",
                "系统消息(1)", "分享浏览 0")));
        // The product manage entry is shown to the product craftsman and hidden for the content
        // craftsman.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_product_manage).getVisibility());
        main.finish();

        View contentTab = craftsmanTab(CONTENT_CRAFTSMAN).getSupportFragmentManager().findFragmentByTag("匠人").getView();
        assertEquals(View.GONE, contentTab.findViewById(R.id.tv_product_manage).getVisibility());
    }

    @Test
    public void productFormChecksItsInputAndStaleProductsAreRefused() throws Exception {
        ProductManageActivity manage = openFromTab(craftsmanTab(PRODUCT_CRAFTSMAN), R.id.tv_product_manage, ProductManageActivity.class);
        click(manage, R.id.pre_v_right);
        ProductEditActivity edit = next(ProductEditActivity.class);
        click(row(list(edit, R.id.rv_images), 0));
        pickPicture(edit, picture(200, 200));
        waitRows(list(edit, R.id.rv_images), 2);
        // The product form checks content before title, the reverse of the post form. A member
        // price alone still needs an original price.
        click(edit, R.id.tv_publish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "玛瑙原石");
        assertEquals("", text(edit, R.id.et_name));
        click(edit, R.id.tv_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "原石");
        type(edit, R.id.et_vip_price, "50");
        click(edit, R.id.tv_publish);
        assertEquals("请输入原价", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_price, "50");
        waitText(edit, R.id.tv_freight, "包邮");
        click(edit, R.id.tv_publish);
        assertEquals("请选择导航标签", ShadowToast.getTextOfLatestToast());
        edit.finish();

        RecyclerView open = list(fragment(manage, ProductManageFragment.class, 0));
        waitRows(open, 2);
        synchronized (server.store()) {
            // Product 102 is flagged deleted on the server while the list still shows it.
            server.store().find("products", 102).addProperty("deleted", true);
        }
        click(row(open, 0), R.id.tv_delete);
        confirm("确定要删除本作品吗？");
        // Both delete and edit-publish on the stale product are refused with "作品不存在". Publish
        // stays enabled, and the stored price of 1280 is unchanged.
        waitToast("作品不存在");
        click(row(open, 0), R.id.tv_edit);
        edit = next(ProductEditActivity.class);
        ShadowToast.reset();
        click(edit, R.id.tv_publish);
        waitToast("作品不存在");
        assertTrue(edit.findViewById(R.id.tv_publish).isEnabled());
        assertEquals(1280.0, row("products", 102).get("price").getAsDouble(), 0);
    }

    @Test
    public void postsLinkingRemovedProductsOrRemovedMeanwhileAreRefused() {
        ContentManageActivity manage = openFromTab(craftsmanTab(CONTENT_CRAFTSMAN), R.id.tv_content_manage, ContentManageActivity.class);
        click(row(list(fragment(manage, ContentManageFragment.class)), 0));
        ContentEditActivity edit = next(ContentEditActivity.class);
        click(edit, R.id.ll_products);
        ProductChooseActivity choose = next(ProductChooseActivity.class);
        click(row(list(choose), 0));
        click(choose, R.id.pre_v_right);
        answer(edit, choose);
        synchronized (server.store()) {
            // The linked product is flagged deleted after it was chosen, so publishing the post is
            // refused. The stored productIds stays [].
            server.store().find("products", 102).addProperty("deleted", true);
        }
        click(edit, R.id.tv_publish);
        waitToast("关联商品不存在");
        synchronized (server.store()) {
            assertEquals("[]", server.store().find("contents", 202).get("productIds").toString());
            // With the post itself removed from the table, publishing is refused with "内容不存在".
            server.store().table("contents").remove(server.store().find("contents", 202));
        }
        click(edit, R.id.tv_publish);
        waitToast("内容不存在");
    }
}
