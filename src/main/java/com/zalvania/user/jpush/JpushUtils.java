package com.zalvania.user.jpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.zalvania.user.global.SmartUserApplication;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.ToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class JpushUtils {

    private static final String TAG = "JpushUtils";

    /**
     * 设置节点事件 set alias and tag
     *
     * @param isAliasAction 别名是否与此action操作关联
     * @param action        操作类型
     * @param customAlias   自定义别名
     * @param tagSet        tagset
     */
    public static void onTagAliasAction(boolean isAliasAction, int action,
                                        String customAlias, String tagSet) {
        // Tag and alias calls need push running, so a stopped push service is resumed first.
        if (JPushInterface.isPushStopped(SmartUserApplication.getAppContext())) {
            JPushInterface.resumePush(SmartUserApplication.getAppContext());
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        tagAliasBean.isAliasAction = isAliasAction;
        // Each call takes the next sequence number from the shared counter; the increment is not
        // synchronized.
        TagAliasOperatorHelper.sequence++;

        // Only ACTION_SET fills in an alias or tag, both with the "user" prefix, e.g. customAlias
        // "42" becomes "user42". Other actions, such as the ACTION_DELETE used at logout, send no
        // value.
        if (action == TagAliasOperatorHelper.ACTION_SET) {
            if (isAliasAction) {
                tagAliasBean.alias = "user" + customAlias;
            } else {
                Set<String> tagSetTmp = new LinkedHashSet<>();
                tagSetTmp.add("user" + tagSet);
                tagAliasBean.tags = tagSetTmp;
            }
        }
        TagAliasOperatorHelper.getInstance().handleAction(SmartUserApplication.getAppContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 退出登陆取消设置别名
     */
    public static void logOutJpush() {
        // ACTION_DELETE with an empty alias clears the alias when the user logs out.
        onTagAliasAction(true, TagAliasOperatorHelper.ACTION_DELETE, "", "");
    }

    /**
     * 创建通知通道（Android O 及以上）
     *
     * @param context context
     * @param channelId channelId
     */
    public static void setNotificationChannel(Context context, String channelId) {
        // Channels exist only from O on; creating one again with the same ID leaves its
        // user-changed settings in place, so calling this before every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, channelId, context.getResources()
                    .getString(com.zalvania.user.R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * 创建通知通道
     *
     * @param context context
     * @param channelId channelId
     * @param channelName channelName
     * @param importance importance
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName,
                                                  int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setShowBadge(false);
        channel.enableLights(true);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setLightColor(Color.BLUE);
        // The high importance and bypassing Do Not Disturb let door calls get through. Vibration
        // stays off and badges are hidden.
        channel.setBypassDnd(true);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 查看用户是否打开通知
     */
    private void checkNotifySetting() {
        boolean isEnable = NotificationManagerCompat.from(SmartUserApplication.getAppContext()).areNotificationsEnabled();
        if (isEnable) {
            // 已经开启
            LogUtils.d(TAG, "通知权限已经被打开\n手机型号:" + android.os.Build.MODEL
                    + "\nSDK版本:" + android.os.Build.VERSION.SDK
                    + "\n系统版本:" + android.os.Build.VERSION.RELEASE
                    + "\n软件包名:" + AppUtils.getPackageName());
        } else {
            ToastUtils.show("还没有开启通知权限，点击去开启");
        }
    }
}
