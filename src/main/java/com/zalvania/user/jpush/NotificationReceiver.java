/*
 * Handles taps on the notifications posted by JpushReceiver, whose PendingIntent carries the inner
 * push JSON string under EXTRA_KEY_MSG. It first clears all of the app's notifications. While the
 * app is running, a user with no stored token is sent to the login screen, and otherwise the JSON
 * "type" is mapped to a detail or list screen. When the app is not running, it starts the launcher
 * activity with the JSON string wrapped in a Bundle and does no routing itself.
 */
package com.zalvania.user.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.building.activity.BuildingDetailActivity;
import com.zalvania.user.notice.activity.NoticeDetailActivity;
import com.zalvania.user.order.activity.OrderDetailActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.tenement.activity.TenementDetailActivity;
import com.zalvania.user.videotalk.VideoCallActivity;
import com.zalvania.user.webview.WebViewActivity;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.PrefsStore;

/**
 * 通知点击事件的接收和跳转
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Key of the JSON string in both the tap intent built by JpushReceiver and the Bundle handed
     * to the launcher activity. Senders and readers must share this value.
     */
    public static final String EXTRA_KEY_MSG = "NOTITY_MSG";
    /**
     * Key under which the launcher intent carries that Bundle when the app was not running.
     */
    public static final String EXTRA_NOTIFY_BUNDLE = "NOTITY_BUNDLE";

    /**
     * The token is read first. An empty string, which is also the default when none is stored, is
     * treated as logged out.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = PrefsStore.getAppSettingOrUserInfo("token", "");
        String strMsgExtras = intent.getStringExtra(EXTRA_KEY_MSG);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification of this app, not just the tapped one, so other pending pushes
        // are dismissed too.
        notificationManager.cancelAll();

        int appState = AppUtils.getAppState(context);
        if (appState != AppUtils.STATE_NOT_RUNNING) {
            // One intent is shared by the login redirect, the list screens for types 1, 11, 12 and
            // 14, and the order detail. The list types only set its class and fall through to the
            // common start after the switch.
            Intent intentLogin = new Intent();
             if (TextUtils.isEmpty(token)) {
                // 跳转到登录界面
                 intentLogin.setClass(context, LoginByCodeActivity.class);
                 intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                 context.startActivity(intentLogin);
            } else {
                 // A logged-in tap with no payload opens nothing.
                 if (TextUtils.isEmpty(strMsgExtras)) return;

                 JsonParser jsonParser = new JsonParser();
                 // A single parse is enough because JpushReceiver already unwrapped the
                 // "msgextras" string before building the tap intent.
                 JsonObject jsonObject = jsonParser.parse(strMsgExtras).getAsJsonObject();
                 // 推送类型
                 int pushType = jsonObject.get("type").getAsInt();
                 // Types that build their own intent start it and return. Types that only set
                 // intentLogin's class break to the shared start below. Unknown types return
                 // without opening anything.
                 switch (pushType) {
                     case 3:
                         // 门口机呼叫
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
                         Intent zhyjCallIntent = new Intent(context, VideoCallActivity.class);
                         zhyjCallIntent.putExtra("zhyjCallInfo", zhyjCallInfo);
                         // Unlike the other targets, only NEW_TASK is set here, without CLEAR_TOP.
                         zhyjCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(zhyjCallIntent);
                         return;
                     // Types 1, 11 and 12 all lead to the message list.
                     case 1:
                     case 11:
                     case 12:
                         // 消息列表
                         intentLogin.setClass(context, MsgListActivity.class);
                         break;
                     case 9:
                         // 物业通知详情
                         int noticeSno = jsonObject.get("noticeid").getAsInt();
                         Intent propertyIntent = new Intent(context, NoticeDetailActivity.class);
                         propertyIntent.putExtra("noticeSno", noticeSno);
                         propertyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(propertyIntent);
                         return;
                     case 10:
                         // 房屋
                         int msgType = jsonObject.get("msgtype").getAsInt();
                         int prSno = jsonObject.get("prid").getAsInt();
                         // msgtype 0 opens the tenement detail and every other value opens the
                         // building detail, each given the same "prid" under a different extra
                         // key. For example, msgtype 2 with prid 7 starts BuildingDetailActivity
                         // with building_sno 7.
                         if (msgType == 0) {
                             Intent updateTenementIntent = new Intent(context, TenementDetailActivity.class);
                             updateTenementIntent.putExtra("tenement_psno", prSno);
                             updateTenementIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(updateTenementIntent);
                         } else {
                             // 小区更新信息
                             Intent checkBuildingIntent = new Intent(context, BuildingDetailActivity.class);
                             checkBuildingIntent.putExtra("building_sno", prSno);
                             checkBuildingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(checkBuildingIntent);
                         }
                         return;
                     case 2:
                         // 打开网页
                         String strLinkUrl = jsonObject.get("linkurl").getAsString();
                         Intent webIntent = new Intent(context, WebViewActivity.class);
                         webIntent.putExtra(WebViewActivity.PARAMS_COMMON_URL, strLinkUrl);
                         webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(webIntent);
                         return;
                     case 13:
                         // 订单详情
                         if (jsonObject.has("orderSno")) {
                             int orderSno = jsonObject.get("orderSno").getAsInt();
                             intentLogin.setClass(context, OrderDetailActivity.class);
                             intentLogin.putExtra("orderSno", orderSno);
                             intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(intentLogin);
                         }
                         return;
                     case 14:
                         // 退款相关
                         intentLogin.setClass(context, OrderRefundListActivity.class);
                         break;
                     default:
                         return;
                 }
                 // Reached only by the cases that break: 1, 11, 12 and 14.
                 intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                 context.startActivity(intentLogin);
            }
        } else {
            // 打开应用启动页，并带上通知内容
            Intent launchIntent = AppUtils.getLaunchIntent(context);
            // If there is no launch intent, nothing is opened.
            if (launchIntent != null) {
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                bundle.putString(NotificationReceiver.EXTRA_KEY_MSG,
                        strMsgExtras);
                // The string sits in a Bundle under EXTRA_KEY_MSG, and that Bundle sits under
                // EXTRA_NOTIFY_BUNDLE, so a reader must unwrap both levels.
                launchIntent.putExtra(NotificationReceiver.EXTRA_NOTIFY_BUNDLE, bundle);
                context.startActivity(launchIntent);
            }
        }


    }
}
