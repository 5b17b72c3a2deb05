/*
 * Runs the app's push handling and message centre end to end under Robolectric. push sends the
 * push library's broadcasts to the application, and notifications reads back what the app posted.
 * The tests then fire a notification's contentIntent and follow each screen it starts through
 * next. Results are checked on screen and in the store through row: the users table for push
 * binding and the messages table for read flags. Where the store changes after a tap, the check
 * goes through waitFor instead of a single assertion.
 */
package com.dorrerio.agate;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.product.ProductDetailsActivity;
import com.dorrerio.agate.uis.activities.topic.TopicDetailsActivity;
import com.dorrerio.agate.uis.activities.user.AgateMessageListActivity;
import com.dorrerio.agate.uis.activities.user.NormalMessageDetailsActivity;
import com.dorrerio.agate.uis.activities.user.NormalMessageListActivity;
import com.dorrerio.agate.uis.activities.user.UserMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push and the message centre. */
public class MessageJobsTest extends AppTestCase {
    /**
     * A type-1 push. The top-level title and content are what the notification shows, while the
     * nested message (objectId 1403) carries the detail text that the details screen shows when
     * the tap opens the message directly.
     */
    private static final String SYSTEM_PUSH = "{\"type\":1,\"title\":\"系统维护通知\",\"content\":\"本周六凌晨维护\","
            + "\"message\":{\"objectId\":1403,\"title\":\"系统维护通知\",\"detail\":\"本周六凌晨两点至四点系统维护\",\"unRead\":true}}";

    /** The host's JPush delivers a broadcast to the app's receiver. */
    private static void push(String action, String key, String value) {
        // The action is the given name appended to the push library's intent prefix, so
        // push("REGISTRATION", …) sends cn.jpush.android.intent.REGISTRATION. idle() follows so
        // that callers can inspect notifications at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra(key, value));
        idle();
    }

    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads every notification posted to the shadowed NotificationManager. Tests take get(0),
        // so each expects its own push to be the first one posted in that test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static UserMessageActivity openMessageCentre(MainActivity main) {
        // Tab index 2 holds the message entry, and next returns the UserMessageActivity that the
        // click started.
        tab(main, 2);
        main.findViewById(R.id.tv_message).performClick();
        return next(UserMessageActivity.class);
    }

    @Test
    public void pushIdIsBoundAndATappedNotificationOpensItsMessages() throws Exception {
        startAs(BUYER);
        // Logging in binds the device: user 1's pushId must equal the registration ID the push
        // library reports, with device type ANDROID.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), row("users", 1).get("pushId").getAsString());
        assertEquals("ANDROID", row("users", 1).get("deviceType").getAsString());
        // A REGISTRATION broadcast carrying a new ID must rebind the user, so the store is polled
        // until pushId matches it.
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970a8c2b3d4e5");
        waitFor("the new id bound", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1a0018970a8c2b3d4e5".equals(row("users", 1).get("pushId").getAsString());
            }
        });

        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", SYSTEM_PUSH);
        // The notification's title and text come from the push's top-level title and content, not
        // from the nested message.
        Notification n = notifications().get(0);
        assertEquals("系统维护通知", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("本周六凌晨维护", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        n.contentIntent.send();
        idle();
        // With no running task reported, the tap rebuilds the stack in order: MainActivity, then
        // the message centre, then the system message list, each read by next in that order.
        next(MainActivity.class);
        next(UserMessageActivity.class);
        NormalMessageListActivity list = next(NormalMessageListActivity.class);
        assertEquals("系统消息", text(list, R.id.pre_tv_title));
        assertEquals("系统维护通知", texts(row(list, 0)).get(0));
    }

    @Test
    public void pushRulesByLoginAndRole() throws Exception {
        // a visitor gets no notification, and his message centre asks him to log in
        MainActivity visitor = visitor();
        // Logged out, a push posts nothing, and the message entry starts LoginActivity instead of
        // the centre.
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", SYSTEM_PUSH);
        assertTrue(notifications().isEmpty());
        tab(visitor, 2);
        visitor.findViewById(R.id.tv_message).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        visitor.finish();

        // with MainActivity running, a content craftsman's tap opens the message itself
        startAs(CONTENT_CRAFTSMAN);
        // Reports a task whose base activity is MainActivity, so the app sees itself as running.
        // In that case the tap skips the stack and opens the message's details, which show the
        // nested detail text.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        task.id = 7;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", SYSTEM_PUSH);
        notifications().get(0).contentIntent.send();
        idle();
        NormalMessageDetailsActivity details = next(NormalMessageDetailsActivity.class);
        assertEquals("本周六凌晨两点至四点系统维护", text(details, R.id.tv_details));
    }

    @Test
    public void messageListsOpenTheirTargetsAndMarkThemRead() {
        UserMessageActivity centre = openMessageCentre(startAs(BUYER));
        assertEquals("消息中心", text(centre, R.id.pre_tv_title));
        // Each centre row holds the category name at text 0, the latest message at text 1 and the
        // unread count at text 3; row 0 here has one unread message.
        assertEquals("商品服务消息", texts(row(centre, 0)).get(0));
        assertEquals("您收藏的商品降价了", texts(row(centre, 0)).get(1));
        assertEquals("1", texts(row(centre, 0)).get(3));
        assertEquals("玛瑙通知", texts(row(centre, 2)).get(0));

        row(centre, 0).performClick();
        NormalMessageListActivity service = next(NormalMessageListActivity.class);
        assertEquals("商品服务消息", text(service, R.id.pre_tv_title));
        assertEquals("您关注的拍卖已开始", texts(row(service, 1)).get(0));
        // Tapping a product-service message starts ProductDetailsActivity with product id 101 in
        // value_1, and it also marks message 1401 read in the store.
        row(service, 0).findViewById(R.id.ll_message).performClick();
        Intent product = started();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getLongExtra("value_1", 0));
        waitFor("message read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !row("messages", 1401).get("unRead").getAsBoolean();
            }
        });

        // idle() lets pending work finish before the centre's next row is tapped.
        idle();
        row(centre, 1).performClick();
        NormalMessageListActivity system = next(NormalMessageListActivity.class);
        row(system, 0).findViewById(R.id.ll_message).performClick();
        NormalMessageDetailsActivity details = next(NormalMessageDetailsActivity.class);
        assertEquals("消息详情", text(details, R.id.pre_tv_title));
        assertEquals("系统维护通知", text(details, R.id.tv_name));

        idle();
        row(centre, 2).performClick();
        AgateMessageListActivity agate = next(AgateMessageListActivity.class);
        // An agate notice opens TopicDetailsActivity for topic 301. After the three lists,
        // messages 1403 and 1404 must be read as well; 1401 was checked above.
        row(agate, 0).findViewById(R.id.ll_message).performClick();
        Intent topic = started();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(301, topic.getLongExtra("value_1", 0));
        waitFor("all three read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !row("messages", 1403).get("unRead").getAsBoolean() && !row("messages", 1404).get("unRead").getAsBoolean();
            }
        });
    }

    @Test
    public void readAllClearsTheUnreadCounts() {
        final UserMessageActivity centre = openMessageCentre(startAs(BUYER));
        assertEquals("1", texts(row(centre, 1)).get(3));
        // The title bar's right button reads all messages, so the unread badges of rows 0 and 2
        // must go GONE.
        centre.findViewById(R.id.pre_v_right).performClick();
        waitFor("counts cleared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(centre, 0).findViewById(R.id.tv_unread).getVisibility() == View.GONE
                        && row(centre, 2).findViewById(R.id.tv_unread).getVisibility() == View.GONE;
            }
        });
        // Ids 1401 through 1404 inclusive, four messages, must all have unRead false after reading
        // all.
        for (long id = 1401; id <= 1404; id++) {
            assertFalse(row("messages", id).get("unRead").getAsBoolean());
        }
    }
}
