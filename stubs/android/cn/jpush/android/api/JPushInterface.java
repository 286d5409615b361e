// Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android client (an outside service,
// not served). The action and extra names are the real ones, so a test delivers a push by sending
// the app's receivers the intent the push service would send, e.g.
//   new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, json)
// There is no push connection: the stopped flag, the alias and the tags are only kept locally, in
// the app's SharedPreferences file "jpush_stand_in". While push is stopped, alias and tag calls are
// ignored, as the real client ignores them. getLocalAlias/getLocalTags (not in the real client) let
// a test read what the app set.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This stub ignores the flag, unlike the real client, which switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        // This stub only opens the preferences file, so no ACTION_REGISTRATION_ID broadcast ever
        // follows as it would from the real client.
        prefs(context);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * This stub ignores sequence and reports no result, unlike the real client, which reports the
     * outcome under this sequence to the app's JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (!isPushStopped(context)) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        if (!isPushStopped(context)) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (!isPushStopped(context)) {
            prefs(context).edit().putStringSet(KEY_TAGS, new LinkedHashSet<>(tags)).apply();
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = getLocalTags(context);
        all.addAll(tags);
        setTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = getLocalTags(context);
        all.removeAll(tags);
        setTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        if (!isPushStopped(context)) {
            prefs(context).edit().remove(KEY_TAGS).apply();
        }
    }

    /** Stand-in only: the alias last set, or null. */
    public static String getLocalAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /** Stand-in only: a copy of the tags last set (empty when none). */
    public static Set<String> getLocalTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
    }
}
