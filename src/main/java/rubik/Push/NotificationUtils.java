/*
 * Turns a push text message into a system notification. showNotification builds it from the
 * message's title and content, then attaches the tap action from createPendingIntent, which parses
 * the message's custom JSON into a NotificationModel. Only types "71" and "8" get a tap action,
 * which opens WapLinkMainActivity with the model's url; other messages are shown without one.
 * cancelNotifications removes every notification this app has posted.
 */
package rubik.Push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.tencent.android.tpush.XGPushTextMessage;
import com.lanrelor.monkey.healthnews.web.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集中处理与notification相关的事情。
 */
public class NotificationUtils {
    public static void showNotification(Context context, XGPushTextMessage pushTextMessage) {
        PendingIntent pendingIntent = createPendingIntent(context, pushTextMessage);
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(pushTextMessage.getTitle())
                .setContentText(pushTextMessage.getContent())
                .setDefaults(Notification.DEFAULT_ALL); // Uses system default sounds and vibrate

        // With no pending intent, the notification is still posted, just without a tap action.
        if (pendingIntent != null) builder.setContentIntent(pendingIntent);

        // The current time, truncated to an int, is used as the notification id. Successive
        // messages therefore usually get different ids and appear side by side instead of
        // replacing one another.
        nMgr.notify((int) System.currentTimeMillis(), builder.build());
    }

    public static PendingIntent createPendingIntent(Context context, XGPushTextMessage pushTextMessage) {
        PendingIntent pendingIntent = null;

        String customContent = pushTextMessage.getCustomContent();
        // Null or empty custom content skips parsing, and the method returns null.
        if (customContent != null && customContent.length() != 0) {

            NotificationModel model = null;
            // Malformed JSON is logged and leaves model null. The notification is still shown,
            // only without a tap action.
            try {
                JSONObject customJson = new JSONObject(customContent);
                model = new NotificationModel(customJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (model != null) {
                if ("71".equals(model.type)) {
                    Intent notificationIntent = new Intent(context, WapLinkMainActivity.class)
                            .putExtra("url", model.url);
                    // Types "71" and "8" use request codes 0 and 1, so each type has its own
                    // PendingIntent; FLAG_UPDATE_CURRENT gives it the newest message's url.
                    pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if ("8".equals(model.type)) {
                    Intent notificationIntent = new Intent(context, WapLinkMainActivity.class)
                            .putExtra("url", model.url);
                    pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
        }
        // Null when the custom content is missing or unparsable, or when its type is anything
        // other than "71" or "8".
        return pendingIntent;
    }

    public static void cancelNotifications(Context context) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }
}
