/*
 * Receives JPush broadcasts and acts on the action string: it stores the registration id, turns
 * custom messages into system notifications, and routes notification taps. A custom message is
 * parsed from JSON into a PushMessageEntity and shown with a PendingIntent that broadcasts back to
 * this receiver with the NOTIFICATION_OPENED action and the entity JSON under "content". When that
 * tap arrives, openNotification parses the same extra. It then starts MainActivity if no task
 * rooted at it is found, opens a message screen chosen by user role, or brings the task forward
 * and posts the entity on EventBus. The static notifIndex counter gives each PendingIntent its own
 * request code.
 */
package com.dorrerio.agate.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.PushMessageEntity;
import com.dorrerio.agate.entities.RegisterIdEntity;
import com.dorrerio.agate.entities.SysMsgEntity;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.user.NormalMessageDetailsActivity;
import com.dorrerio.agate.uis.activities.user.UserMessageActivity;
import com.leo.afbaselibrary.utils.AFUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Message type codes compared with PushMessageEntity.getType() in openNotification; all three
     * lead to the same role-based message screen.
     */
    public final static int SERVICE_MESSAGE = 0;//服务消息
    public final static int SYSTEM_MESSAGE = 1;//系统通知
    public final static int AGATE_MESSAGE = 2;//玛瑙通知
    private static final String TAG = "JPush";
    /**
     * Held per process, starting at 0, so after a process restart request codes begin again at 1.
     */
    private static int notifIndex = 0;

    /**
     * 将应用置于前台
     */
    private void foregroundTask(Context context, int taskId) {
        // A null service lookup makes this a no-op; MOVE_TASK_WITH_HOME also moves the home
        // activity so it sits directly behind the task.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null)
            am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
    }

    /**
     * Pre-increments, so the first call returns 1; the value is the PendingIntent request code
     * that keeps each notification's extras separate under FLAG_UPDATE_CURRENT.
     */
    public static int getNextNoticeNum() {
        notifIndex = notifIndex + 1;
        return notifIndex;
    }

    /**
     * 判断是否存在MainActivity，存在则返回其任务ID，否则返回-1
     */
    private Integer isExsitMianActivity(Context context) {
        // -1 means not found and is also returned when context is null or MainActivity does not
        // resolve.
        int id = -1;
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
            if (cmpName != null) { // 说明系统中存在这个activity
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    // 获取设备上所有运行的任务
                    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
                    // Scans at most 100 tasks and matches on each task's base activity, so
                    // MainActivity is found only when it is the root of a task; the first match
                    // wins.
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                            id = taskInfo.id;
                            break; //相等的话就退出for循环。
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * 响应通知的点击事件
     */
    private void openNotification(Context context, Bundle bundle) {
        // Any failure, such as bad JSON or a null bundle reaching getString, is caught and only
        // printed, so the tap then does nothing.
        try {
            Gson gson = new Gson();
            String jsonCustom = bundle.getString("content");
            // The "content" extra is the JSON written by showMoreNotification; a null entity ends
            // the tap handling.
            PushMessageEntity customEntity = gson.fromJson(jsonCustom, PushMessageEntity.class);
            if (customEntity == null) {
                return;
            }
            Intent intent;

            Integer taskId = isExsitMianActivity(context);
            // No running task rooted at MainActivity: it is started fresh with the entity under
            // "pushEntity", whatever the message type.
            if (taskId == -1) {
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pushEntity", customEntity);
            } else {
                // App already running: the three known types open a message screen picked by user
                // role, and any other type brings the task forward and hands the entity to
                // EventBus subscribers instead of starting an activity.
                switch (customEntity.getType()) {
                    case SERVICE_MESSAGE:
                    case SYSTEM_MESSAGE:
                    case AGATE_MESSAGE:
                        int userRole = AppContent.getInstance().getMyUserType();
                        // Role 0 gets the whole entity and role 1 only the nested message object;
                        // any other role returns without opening anything.
                        if (userRole == 0) {
                            intent = new Intent(context, UserMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("value_1", customEntity);
                        } else if (userRole == 1) {
                            intent = new Intent(context, NormalMessageDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("value_1", customEntity.getMessage());
                        } else {
                            return;
                        }
                        break;
                    default:
                        foregroundTask(context, taskId);
                        EventBus.getDefault().post(customEntity);
                        return;
                }
            }
            // Reached only with intent assigned; FLAG_ACTIVITY_NEW_TASK is needed because a
            // receiver's context is not an activity.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle may be null; each branch that reads it checks first, except
        // NOTIFICATION_OPENED, where openNotification's catch absorbs that case.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            if (bundle != null) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] \u63a5\u6536Registration Id : " + regId);
                // Stored before the event is posted, so a subscriber can read the saved id when
                // the event arrives.
                DataSharedPreferences.setPushRegisterId(regId);
                EventBus.getDefault().post(new RegisterIdEntity(false));
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (bundle != null) {
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Posted for every custom message, even when no token is stored and no
                // notification is shown.
                EventBus.getDefault().post(new SysMsgEntity());
                // Without a stored token no notification is built.
                if (TextUtils.isEmpty(DataSharedPreferences.getToken())) {
                    return;
                }
                processCustomMessage(context, bundle);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            if (bundle != null) {
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
                // The id is only logged; nothing else in this branch uses it.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + notifactionId);

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            openNotification(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            if (bundle == null) {
                return;
            }
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 通知自定义
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Guards direct calls; onReceive already checks the bundle before calling.
        if (bundle == null) {
            return;
        }
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        try {
            Gson gson = new Gson();
            // A null or empty message gives a null entity; the NullPointerException that follows
            // in showMoreNotification is caught here along with JSON errors, so nothing is shown.
            PushMessageEntity entity = gson.fromJson(message, PushMessageEntity.class);
            showMoreNotification(context, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示多条通知
     */
    private void showMoreNotification(Context context, PushMessageEntity entity) {
        // Explicit intent back to this receiver with the NOTIFICATION_OPENED action, so a tap
        // reenters onReceive and reaches openNotification with the entity JSON under "content".
        Intent intent = new Intent();
        intent.setClass(context, JPushReceiver.class);
        intent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        Gson gson = new Gson();
        intent.putExtra("content", gson.toJson(entity));
        // A new request code per call keeps earlier notifications' PendingIntents distinct;
        // reusing one with FLAG_UPDATE_CURRENT would overwrite the older "content" extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getNextNoticeNum(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channel id is the process name plus ":jpush", so each process posts to its own channel.
        String NOTIFICATION_CHANNEL_ID = AFUtil.getAppProcessName(context) + ":jpush";
        // Channels exist only from Android O on; creating one with an existing id does not add a
        // duplicate, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, ":jpush", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        String title = entity.getTitle();
        // Falls back to the nested message's title when the top-level one is empty, e.g. title ""
        // with message title "X" shows "X".
        if (TextUtils.isEmpty(title) && entity.getMessage() != null) {
            title = entity.getMessage().getTitle();
        }
        // Auto-cancels on tap; DEFAULT_ALL adds sound, vibration and lights, and BigTextStyle lets
        // long content expand.
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(entity.getContent())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(entity.getContent()))
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is the current milliseconds cast to int, which keeps the low 32 bits, so
            // notifications posted in different milliseconds get separate ids and do not replace
            // each other.
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }
}
