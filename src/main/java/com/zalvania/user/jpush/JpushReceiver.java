/*
 * Turns JPush broadcasts into app behaviour. onReceive branches on the intent action and logs each
 * action, and only a received notification has its extras handed to processCustomMessage. That
 * method unpacks a JSON payload nested inside a JSON string. While the app is running it may open
 * the video call screen or post an EventBus refresh event. It then posts its own notification. The
 * notification's tap reaches NotificationReceiver through a broadcast PendingIntent that carries
 * the inner JSON string, so both receivers must agree on the payload's field names.
 */
package com.zalvania.user.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvania.user.R;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.videotalk.VideoCallActivity;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.LogUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JpushReceiver";

    /**
     * printBundle runs before the branch, so every broadcast's extras are logged whatever its
     * action. A parse error or a missing JSON member in processCustomMessage lands in the catch
     * below, and the receiver then returns without posting a notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The registration id is only logged in this method and is not stored.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                // Custom messages are only logged and produce no UI.
                LogUtils.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                LogUtils.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Only this action reaches processCustomMessage. So only pushes delivered as
                // notifications can open the call screen, post the refresh event or get the app's
                // own notification.
                LogUtils.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // Taps on JPush's own notification are only logged. Taps on the notification built
                // by processCustomMessage go to NotificationReceiver instead.
                LogUtils.d(TAG, "[JpushReceiver] 用户点击打开了通知" + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The connection flag reads as false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.d(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                LogUtils.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The notification id is read as an int
        // and the connection flag as a boolean, matching the types they are stored with. The
        // EXTRA_EXTRA JSON is expanded into one line per top-level key. An empty extra is skipped
        // and a malformed one is only logged, so a bad payload does not stop the rest of the
        // logging.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Only top-level keys are listed. For example, an extra of {"msgextras":"..."}
                    // yields a single line whose value is the nested JSON left as its string.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG, "Get message extra JSON error!");
                }

            } else {
                // bundle.get returns an Object, so other extra types print through their toString.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * EXTRA_EXTRA is a JSON object whose "msgextras" member is a string holding a second JSON
     * object, which is why it is parsed twice. Take {"msgextras":"{\"type\":10,\"msgtype\":1}"}
     * with the app running: pushType is 10 and msgtype is 1, so an "update_building_status"
     * EventBusMsgBean is posted and the notification is then shown. A missing member makes Gson's
     * get return null, and the chained call then throws.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String notifyTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String notifyContent = bundle.getString(JPushInterface.EXTRA_ALERT);

        // Without extras nothing is shown at all, not even a notification built from the title and
        // alert.
        if (TextUtils.isEmpty(message)) return;

        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(message).getAsJsonObject();
        // Only this inner string is handed to the tap intent, so NotificationReceiver parses it
        // once rather than twice.
        String strMsgExtras = jsonObject.get("msgextras").getAsString();
        jsonObject = jsonParser.parse(strMsgExtras).getAsJsonObject();
        int pushType = jsonObject.get("type").getAsInt();

        // 根据消息类型处理消息
        int appState = AppUtils.getAppState(context);
        // The immediate actions run only when the app state is not STATE_NOT_RUNNING. The
        // notification below is posted in every state.
        if (appState != AppUtils.STATE_NOT_RUNNING) {
            // Type 3 opens VideoCallActivity at once, before the user touches the notification.
            // All nine members read below must be present, or the call screen is not started and
            // no notification follows.
            if (pushType == 3) {
                //  弹出呼叫提示界面
                Intent zhyjCallIntent = new Intent(context, VideoCallActivity.class);
                ZhjiBean zhyjCallInfo = new ZhjiBean();
                zhyjCallInfo.setDeviceSN(jsonObject.get("deviceNum").getAsString());
                zhyjCallInfo.setRoomNum(jsonObject.get("roomNum").getAsString());
                zhyjCallInfo.setPeriodNumber(jsonObject.get("peridnum").getAsString());
                zhyjCallInfo.setBuildingNumber(jsonObject.get("buildingnum").getAsString());
                zhyjCallInfo.setUnitNumber(jsonObject.get("unitnum").getAsString());
                zhyjCallInfo.setUnitType(jsonObject.get("unitType").getAsString());
                zhyjCallInfo.setFloorNumber(jsonObject.get("floorNumber").getAsString());

                zhyjCallInfo.setDevIndex(jsonObject.get("devindex").getAsString());
                zhyjCallInfo.setDeviceID(jsonObject.get("deviceID").getAsString());

                zhyjCallIntent.putExtra("zhyjCallInfo", zhyjCallInfo);
                // NEW_TASK is needed to start an activity from a receiver's non-activity context.
                // CLEAR_TOP removes activities above an existing VideoCallActivity in its task.
                zhyjCallIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(zhyjCallIntent);
            } else if (pushType == 10) {
                // 房屋状况更新
                int msgType = jsonObject.get("msgtype").getAsInt();
                // Only msgtype 1 posts the refresh event. Any other type 10 push just gets the
                // notification.
                if (msgType == 1) {
                    EventBus.getDefault().post(new EventBusMsgBean("update_building_status"));
                }
            }

        }

        // The same channel id is used to create the channel and to build the notification. On
        // Android O and later, a notification whose channel was never created is not shown.
        String channelId = "smart_community_user";
        // Called before building, so the channel exists on Android O and later by the time notify
        // runs.
        JpushUtils.setNotificationChannel(context, channelId);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = getClickPendingIntent(context, strMsgExtras);
        NotificationCompat.Builder notifyBuilder = getNotificationBuilderByChannel(context, channelId);
        // setDefaults(0) turns off the default sound, vibration and lights. A null or empty title
        // falls back to app_name, and empty alert text falls back to the fixed message.
        notifyBuilder.setContentIntent(pendingIntent).setDefaults(0).setAutoCancel(true)
                .setContentTitle((notifyTitle == null || notifyTitle.equals("")) ? context.getResources().getString(R.string.app_name) : notifyTitle)
                .setContentText((notifyContent == null || notifyContent.equals("")) ? "您有新的消息" : notifyContent)
                .setSmallIcon(R.mipmap.ic_launcher);
        // Reuses the push's notification id, so a later notify with the same id replaces this
        // notification instead of adding another.
        notificationManager.notify(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), notifyBuilder.build());
    }

    /**
     * 通知点击事件 pendingIntent
     *
     * @param context       context
     * @param msg           页面跳转信息
     * @return  通知点击事件 pendingIntent
     */
    public PendingIntent getClickPendingIntent(Context context,
                                               String msg) {
        // The tap is sent as a broadcast to NotificationReceiver, which picks the target screen at
        // tap time rather than now. The request code is the current time cast to int, so
        // consecutive notifications usually get distinct PendingIntents. With a shared request
        // code, FLAG_UPDATE_CURRENT would overwrite an earlier notification's msg extra.
        Intent intent = new Intent();
        intent.setClass(context, NotificationReceiver.class);
        // 通知点击事件和需要执行的行为，都用这个putExtra来传递
        intent.putExtra(NotificationReceiver.EXTRA_KEY_MSG, msg);
        return PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 获取通知
     *
     * @param context context
     * @param channelId channelId
     * @return 通知
     */
    private NotificationCompat.Builder getNotificationBuilderByChannel(Context context, String channelId) {
        // Only the Android O and later builder is bound to channelId, the same id that
        // processCustomMessage registers through JpushUtils.setNotificationChannel. Older versions
        // use the constructor without a channel.
        NotificationCompat.Builder mBuilder;
        // From O on, the channel sets the priority. Before O, PRIORITY_HIGH is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }
        return mBuilder;
    }
}
