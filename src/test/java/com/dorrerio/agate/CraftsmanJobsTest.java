package com.dorrerio.agate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.google.gson.JsonObject;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.TabStripView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I1–I6: the craftsman centre, products, templates, image tags and content posts. */
public class CraftsmanJobsTest extends AppTestCase {

    /** Starts the app as that craftsman and opens the "匠人" tab. */
    private static MainActivity craftsmanTab(String mobile) {
        MainActivity main = startAs(mobile);
        TabStripView tabBar = main.findViewById(R.id.tabBar);
        tabBar.getChildAt(2).performClick();
        idle();
        return main;
    }

    private static Fragment drawer(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content);
    }

    private static JsonObject user(long id) {
        synchronized (server.store()) {
            return server.store().find("users", id).deepCopy();
        }
    }

    private static void waitToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitText(final Activity activity, final int id, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    /** A real PNG picture of that size. */
    private static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Answers the picker the caller just opened with those files, as the system picker would. */
    private static void pick(Activity caller, File... files) {
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorUtil.PickActivity.class.getName(), toPicker.getComponent().getClassName());
        PictureSelectorUtil.PickActivity picker = Robolectric.buildActivity(PictureSelectorUtil.PickActivity.class, toPicker).setup().get();
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent chosen = new Intent();
        chosen.setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
            }
            chosen.setClipData(clip);
        }
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, chosen);
        shadowOf(caller).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Hands the result the callee finished with back to the caller that started it, parcelled as the system does. */
    private static void answer(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        Parcel parcel = Parcel.obtain();
        shadowOf(callee).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        result.setExtrasClassLoader(caller.getClassLoader());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), result);
        idle();
    }

    /** Clicks the row at that adapter position of a list on screen. */
    private static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** The view of the row at that adapter position, once laid out. */
    private static View row(final RecyclerView list, final int position) {
        waitFor("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static void waitRows(final RecyclerView list, final int rows) {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /** Picks the option at that position in the picker dialog on screen and confirms. */
    private static void chooseOption(final int position) {
        waitFor("the picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView options = root.findViewWithTag("options1");
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        root.findViewWithTag("submit").performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    private static JsonObject last(String table) {
        synchronized (server.store()) {
            java.util.List<JsonObject> rows = server.store().table(table);
            return rows.get(rows.size() - 1).deepCopy();
        }
    }

    @Test
    public void craftsmanCentreBindsWechatAndQrCodeAndLogsOut() throws Exception {
        MainActivity main = craftsmanTab(CONTENT_CRAFTSMAN);
        drawer(main).getView().findViewById(R.id.tv_profile).performClick();
        CraftsmanCenterActivity centre = next(CraftsmanCenterActivity.class);
        waitText(centre, R.id.tv_wechat, "解绑");
        assertEquals("138****0002", ((TextView) centre.findViewById(R.id.tv_phone)).getText().toString());

        centre.findViewById(R.id.ll_wechat).performClick();
        waitText(centre, R.id.tv_wechat, "去绑定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(user(2).has("wechatId"));
        idle();
        centre.findViewById(R.id.ll_wechat).performClick();
        InputActivity input = next(InputActivity.class);
        ((TextView) input.findViewById(R.id.et_content)).setText("agate_new");
        input.findViewById(R.id.pre_v_right).performClick();
        answer(centre, input);
        waitText(centre, R.id.tv_wechat, "解绑");
        assertEquals("agate_new", user(2).get("wechatId").getAsString());

        idle();
        centre.findViewById(R.id.ll_qr_code).performClick();
        pick(centre, picture(300, 200));
        waitText(centre, R.id.tv_qr_code, "已上传");
        String qr = user(2).get("qrCode").getAsString();
        assertTrue(qr, qr.startsWith(server.getBaseUrl() + "qiniu/"));
        synchronized (server.store()) {
            assertNotNull(server.store().files.get(qr.substring(qr.lastIndexOf('/') + 1)));
        }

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
        waitText(edit, R.id.tv_freight, "包邮");
        click(edit, R.id.tv_publish);
        assertEquals("请先选择视频或图片", ShadowToast.getTextOfLatestToast());

        clickItem(list(edit, R.id.rv_images), 0);
        pick(edit, picture(400, 300));
        waitRows(list(edit, R.id.rv_images), 2);
        type(edit, R.id.et_content, "南红手镯，柿子红满色");
        type(edit, R.id.et_price, "100");
        type(edit, R.id.et_vip_price, "120");
        click(edit, R.id.tv_publish);
        assertEquals("会员价应该小于等于原价", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_vip_price, "90");
        click(edit, R.id.tv_publish);
        assertEquals("请选择导航标签", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.ll_product_tag);
        ProductTagChooseActivity tags = next(ProductTagChooseActivity.class);
        waitRows(list(tags, R.id.pre_recycler_view), 4);
        click(tags, R.id.pre_v_right);
        assertEquals("至少需要选择一个标签", ShadowToast.getTextOfLatestToast());
        clickItem(list(tags, R.id.pre_recycler_view), 0);
        click(tags, R.id.pre_v_right);
        answer(edit, tags);
        assertEquals("南红", ((TextView) edit.findViewById(R.id.tv_product_tag)).getText().toString());
        click(edit, R.id.ll_product_navigation);
        chooseOption(1);
        assertEquals("吊坠", ((TextView) edit.findViewById(R.id.tv_product_navigation)).getText().toString());
        click(edit, R.id.tv_open);
        click(edit, R.id.tv_template);
        click(edit, R.id.tv_publish);
        ProductShareActivity share = next(ProductShareActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject product = last("products"), template = last("templates");
        assertEquals("南红手镯，柿子红满色", product.get("title").getAsString());
        assertEquals(90.0, product.get("vipPrice").getAsDouble(), 0);
        assertEquals("[\"南红\"]", product.get("tags").toString());
        assertEquals(2, product.getAsJsonObject("navigationTag").get("objectId").getAsInt());
        assertTrue(product.get("open").getAsBoolean());
        JsonObject image = product.getAsJsonArray("resource").get(0).getAsJsonObject();
        assertTrue(image.get("imgLink").getAsString().startsWith(server.getBaseUrl() + "qiniu/"));
        assertEquals(4 / 3f, image.get("ratio").getAsFloat(), 0.01);
        assertEquals(product.get("title"), template.get("title"));

        click(share, R.id.tv_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/1/" + product.get("objectId").getAsLong()));

        share.finish();
        tab.findViewById(R.id.ll_user).performClick();
        showsText(next(CraftsmanProductPagerActivity.class), "南红手镯，柿子红满色");
        ((TabStripView) main.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        showsText(main, "南红手镯，柿子红满色");
    }

    private static void showsText(final Activity activity, final String text) {
        waitFor(text + " on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** The list of the tab fragment of that class (and, for product lists, of that type) in a tab screen. */
    private static RecyclerView tabList(AppCompatActivity activity, Class<?> fragment, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && (type < 0 || f.getArguments().getInt("value_1") == type)) {
                return f.getView().findViewById(R.id.pre_recycler_view);
            }
        }
        throw new AssertionError(fragment.getSimpleName());
    }

    /** What pulling the tab fragment's list down does. */
    private static void pullToRefresh(AppCompatActivity activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                ((BaseRefreshLoadingFragment<?>) f).onfresh();
            }
        }
    }

    private static void clickInRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }

    /** Confirms the dialog on screen after checking its message. */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitTabs(final AppCompatActivity activity, final String... titles) {
        waitFor(Arrays.toString(titles), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.findViewById(R.id.pre_tab_layout)).equals(Arrays.asList(titles));
            }
        });
    }

    @Test
    public void productsAndTemplatesAreEditedCopiedAndDeleted() {
        MainActivity main = craftsmanTab(PRODUCT_CRAFTSMAN);
        main.getSupportFragmentManager().findFragmentByTag("匠人").getView().findViewById(R.id.tv_product_manage).performClick();
        ProductManageActivity manage = next(ProductManageActivity.class);
        waitTabs(manage, "2 公开 2", "0 不公开 0", "1 模板 1");

        RecyclerView open = tabList(manage, ProductManageFragment.class, 0);
        clickInRow(open, 0, R.id.tv_edit);
        ProductEditActivity edit = next(ProductEditActivity.class);
        assertEquals("编辑商品", ((TextView) edit.findViewById(R.id.pre_tv_title)).getText().toString());
        type(edit, R.id.et_price, "1500");
        click(edit, R.id.tv_open);
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "1 公开 1", "1 不公开 1", "1 模板 1");
        synchronized (server.store()) {
            JsonObject p102 = server.store().find("products", 102);
            assertEquals(1500.0, p102.get("price").getAsDouble(), 0);
            assertFalse(p102.get("open").getAsBoolean());
        }

        clickInRow(open, 0, R.id.tv_copy);
        edit = next(ProductEditActivity.class);
        assertEquals(View.GONE, edit.findViewById(R.id.tv_template).getVisibility());
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "2 公开 2", "1 不公开 1", "1 模板 1");
        JsonObject copy = last("products");
        assertEquals(880.0, copy.get("price").getAsDouble(), 0);
        clickInRow(open, 0, R.id.tv_delete);
        confirm("确定要删除本作品吗？");
        waitTabs(manage, "1 公开 1", "1 不公开 1", "1 模板 1");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last("products").get("deleted").getAsBoolean());

        RecyclerView templates = tabList(manage, TemplateManageFragmet.class, -1);
        clickInRow(templates, 0, R.id.tv_edit);
        TemplateEditActivity template = next(TemplateEditActivity.class);
        assertEquals("保存模板", ((TextView) template.findViewById(R.id.tv_publish)).getText().toString());
        type(template, R.id.et_price, "520");
        type(template, R.id.et_vip_price, "700");
        click(template, R.id.tv_publish);
        assertEquals("会员价应该小于等于原价", ShadowToast.getTextOfLatestToast());
        type(template, R.id.et_vip_price, "500");
        click(template, R.id.tv_publish);
        waitFor("the template list shows the new price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(row(templates, 0)).contains("520");
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals(500.0, server.store().find("templates", 121).get("vipPrice").getAsDouble(), 0);
        }
        clickInRow(templates, 0, R.id.tv_copy);
        click(next(ProductEditActivity.class), R.id.tv_publish);
        next(ProductShareActivity.class).finish();
        waitTabs(manage, "2 公开 2", "1 不公开 1", "1 模板 1");
        assertEquals(500.0, last("products").get("vipPrice").getAsDouble(), 0);
        clickInRow(templates, 0, R.id.tv_delete);
        confirm("确定要删除本模板吗？");
        waitTabs(manage, "2 公开 2", "1 不公开 1", "0 模板 0");
    }

    private static <T extends Activity> T openFromTab(MainActivity main, int row, Class<T> screen) {
        main.getSupportFragmentManager().findFragmentByTag("匠人").getView().findViewById(row).performClick();
        return next(screen);
    }

    private static int rows(RecyclerView list) {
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
        assertEquals("发布动态", ((TextView) edit.findViewById(R.id.pre_tv_title)).getText().toString());
        click(edit, R.id.tv_publish);
        assertEquals("请先选择视频或图片", ShadowToast.getTextOfLatestToast());
        clickItem(list(edit, R.id.rv_images), 0);
        pick(edit, picture(300, 600), picture(600, 600));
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
        chooseOption(2);

        click(edit, R.id.ll_products);
        ProductChooseActivity choose = next(ProductChooseActivity.class);
        waitRows(list(choose, R.id.pre_recycler_view), 2);
        clickItem(list(choose, R.id.pre_recycler_view), 1);
        clickItem(list(choose, R.id.pre_recycler_view), 0);
        click(choose, R.id.pre_v_right);
        answer(edit, choose);
        assertEquals(2, rows(list(edit, R.id.rv_products)));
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
        assertEquals(0.5, post.getAsJsonArray("resource").get(0).getAsJsonObject().get("ratio").getAsDouble(), 0.01);
        click(share, R.id.tv_share);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("南红的颜色", send.getStringExtra(Intent.EXTRA_SUBJECT));
        share.finish();

        RecyclerView posts = tabList(manage, ContentManageFragment.class, -1);
        pullToRefresh(manage, ContentManageFragment.class);
        waitRows(posts, 3);
        clickItem(posts, 0);
        edit = next(ContentEditActivity.class);
        assertEquals("编辑动态", ((TextView) edit.findViewById(R.id.pre_tv_title)).getText().toString());
        assertEquals("66", texts(edit.findViewById(R.id.ecv_thumb)).get(1));
        type(edit, R.id.et_name, "南红的三种红");
        click(edit, R.id.tv_publish);
        next(ContentShareActivity.class);
        assertEquals("南红的三种红", last("contents").get("title").getAsString());
        assertEquals(post.get("objectId"), last("contents").get("objectId"));
    }

    @Test
    public void imagesAreTaggedFromTheTagLibrary() throws Exception {
        ProductManageActivity manage = openFromTab(craftsmanTab(PRODUCT_CRAFTSMAN), R.id.tv_product_manage, ProductManageActivity.class);
        click(manage, R.id.pre_v_right);
        ProductEditActivity edit = next(ProductEditActivity.class);
        clickItem(list(edit, R.id.rv_images), 0);
        pick(edit, picture(800, 300));
        waitRows(list(edit, R.id.rv_images), 2);
        clickItem(list(edit, R.id.rv_images), 0);
        ImageTagActivity tags = next(ImageTagActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView current = tabList(tags, ImageCurrentTagsFragment.class, -1),
                history = tabList(tags, ImageHistoryTagsFragment.class, -1), all = tabList(tags, ImageAllTagsFragment.class, -1);
        waitRows(all, 2);

        click(tags, R.id.tv_tag_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_content)).setText("冰飘");
        dialog.findViewById(R.id.tv_ensure).performClick();
        waitToast("操作成功");
        waitRows(all, 3);
        waitRows(history, 3);
        click(tags, R.id.tv_tag_add);
        ((TextView) dialog.findViewById(R.id.et_content)).setText("满色");
        dialog.findViewById(R.id.tv_ensure).performClick();
        waitToast("已有此标签");

        clickInRow(all, 0, R.id.tv_use);
        waitRows(current, 1);
        ShadowToast.reset();
        clickInRow(all, 0, R.id.tv_use);
        assertEquals("已有此标签", ShadowToast.getTextOfLatestToast());
        clickInRow(history, 1, R.id.tv_use);
        waitRows(current, 2);
        clickInRow(current, 1, R.id.img_delete);
        waitRows(current, 1);
        clickInRow(history, 1, R.id.img_delete);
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
        type(edit, R.id.et_content, "南红冰飘原石");
        click(edit, R.id.ll_product_navigation);
        chooseOption(2);
        click(edit, R.id.tv_publish);
        next(ProductShareActivity.class);
        JsonObject point = last("products").getAsJsonArray("resource").get(0).getAsJsonObject().getAsJsonArray("points").get(0).getAsJsonObject();
        assertEquals("冰飘", point.get("tagText").getAsString());
        assertEquals(tag.get("objectId"), point.get("tagId"));
    }

    @Test
    public void likesAndCommentsAreSeenRepliedToAndPostsDeleted() {
        ContentManageActivity manage = openFromTab(craftsmanTab(CONTENT_CRAFTSMAN), R.id.tv_content_manage, ContentManageActivity.class);
        RecyclerView posts = tabList(manage, ContentManageFragment.class, -1), likes = tabList(manage, ContentThumbsFragment.class, -1),
                comments = tabList(manage, ContentCommentsFragment.class, -1);
        waitRows(posts, 2);
        waitRows(likes, 1);
        assertTrue(texts(row(likes, 0)).containsAll(Arrays.asList("拍卖师阿明赞了您的分享", "如何挑选南红")));
        waitRows(comments, 4);
        assertTrue(texts(row(comments, 0)).containsAll(Arrays.asList("雕玛瑙的老张评论了您的分享", "欢迎来店里看看")));

        clickInRow(comments, 0, R.id.ll_comment);
        EditText reply = manage.findViewById(R.id.et_edit);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_reply).getVisibility());
        click(manage, R.id.tv_publish);
        assertEquals("回复 @雕玛瑙的老张", ShadowToast.getTextOfLatestToast());
        reply.setText("欢迎常来");
        click(manage, R.id.tv_publish);
        waitToast("发布成功");
        JsonObject answer = last("comments");
        assertEquals(2, answer.get("userId").getAsInt());
        assertEquals(1101, answer.get("floorId").getAsInt());
        assertEquals(1106, answer.get("replyId").getAsInt());
        assertEquals("欢迎常来", answer.get("detail").getAsString());

        row(posts, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitToast("删除成功");
        assertEquals(1, rows(posts));
        synchronized (server.store()) {
            assertEquals(null, server.store().find("contents", 202));
            assertEquals(null, server.store().find("thumbs", 2801));
        }
        pullToRefresh(manage, ContentThumbsFragment.class);
        waitRows(likes, 0);
    }

    private static JsonObject row(String json) {
        return new com.google.gson.Gson().fromJson(json, JsonObject.class);
    }

    @Test
    public void craftsmanTabCountsTodaysOrdersViewsAndMessagesAndOffersProductsToProductCraftsmenOnly() {
        long now = System.currentTimeMillis();
        synchronized (server.store()) {
            server.store().insert("orders", row("{sellerId: 3, status: 5, payMoney: 880.5, payTime: " + now + "}"));
            server.store().insert("orders", row("{sellerId: 3, status: 1, payMoney: 100, payTime: " + (now - 2 * 86400000L) + "}"));
            server.store().insert("orders", row("{sellerId: 3, status: 0, payMoney: 50}"));
            server.store().insert("orders", row("{sellerId: 4, status: 5, payMoney: 70, payTime: " + now + "}"));
            server.store().insert("services", row("{sellerId: 3, state: 0}"));
            server.store().insert("services", row("{sellerId: 3, state: 1}"));
            server.store().insert("messages", row("{userId: 3, kind: 1, unRead: true}"));
            server.store().insert("messages", row("{userId: 3, kind: 0, unRead: true}"));
            server.store().find("products", 101).addProperty("browserNum", 7);
        }
        MainActivity main = craftsmanTab(PRODUCT_CRAFTSMAN);
        final View tab = main.getSupportFragmentManager().findFragmentByTag("匠人").getView();
        waitFor("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab).contains("作品浏览 7");
            }
        });
        assertTrue(texts(tab).toString(), texts(tab).containsAll(Arrays.asList("今日收入 ￥880.5", "已付款订单 2", "待发货(1)", "售后(1)",
                "系统消息(1)", "分享浏览 0")));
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
        clickItem(list(edit, R.id.rv_images), 0);
        pick(edit, picture(200, 200));
        waitRows(list(edit, R.id.rv_images), 2);
        click(edit, R.id.tv_publish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "玛瑙原石");
        assertEquals("玛瑙原石", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "");
        click(edit, R.id.tv_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "原石");
        type(edit, R.id.et_vip_price, "50");
        click(edit, R.id.tv_publish);
        assertEquals("请输入原价", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_price, "50");
        click(edit, R.id.tv_publish);
        assertEquals("请选择导航标签", ShadowToast.getTextOfLatestToast());
        edit.finish();

        RecyclerView open = tabList(manage, ProductManageFragment.class, 0);
        waitRows(open, 2);
        synchronized (server.store()) {
            server.store().find("products", 102).addProperty("deleted", true);
        }
        clickInRow(open, 0, R.id.tv_delete);
        confirm("确定要删除本作品吗？");
        waitToast("作品不存在");
        clickInRow(open, 0, R.id.tv_edit);
        edit = next(ProductEditActivity.class);
        ShadowToast.reset();
        click(edit, R.id.tv_publish);
        waitToast("作品不存在");
        assertTrue(edit.findViewById(R.id.tv_publish).isEnabled());
        synchronized (server.store()) {
            assertEquals(1280.0, server.store().find("products", 102).get("price").getAsDouble(), 0);
        }
    }

    @Test
    public void postsLinkingRemovedProductsOrRemovedMeanwhileAreRefused() {
        ContentManageActivity manage = openFromTab(craftsmanTab(CONTENT_CRAFTSMAN), R.id.tv_content_manage, ContentManageActivity.class);
        clickItem(tabList(manage, ContentManageFragment.class, -1), 0);
        ContentEditActivity edit = next(ContentEditActivity.class);
        click(edit, R.id.ll_products);
        ProductChooseActivity choose = next(ProductChooseActivity.class);
        clickItem(list(choose, R.id.pre_recycler_view), 0);
        click(choose, R.id.pre_v_right);
        answer(edit, choose);
        synchronized (server.store()) {
            server.store().find("products", 102).addProperty("deleted", true);
        }
        click(edit, R.id.tv_publish);
        waitToast("关联商品不存在");
        synchronized (server.store()) {
            assertEquals("[]", server.store().find("contents", 202).get("productIds").toString());
            server.store().table("contents").remove(server.store().find("contents", 202));
        }
        click(edit, R.id.tv_publish);
        waitToast("内容不存在");
    }
}
