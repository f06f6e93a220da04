/*
 * Builds and posts the app's status-bar notifications for chat messages, offline messages, notices
 * and goodnight reminders. Each of the five methods that build a notification reads the sound and
 * vibration switches from AppPrefs and makes an auto-cancelling notification. Tapping it opens
 * either NotificationControllerActivity or MainActivity, and the method then cancels and reposts
 * under a fixed id. The chat and offline methods also keep running unread counts in AppPrefs, so
 * each call adds to the totals left by the previous one.
 */
package com.quaveto.goodmonight.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.NotificationControllerActivity;
import com.quaveto.goodmonight.ui.chat.ChatUser;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    /**
     * Shared by cancelAllNotifications, cancelNotification and showNotification, each of which
     * fetches it from the application instance the first time it is still null.
     */
    public static NotificationManager notificationManager;

    public static void cancelAllNotifications() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.cancelAll();
    }

    public static void cancelNotification(int id) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.cancel(id);
    }

    public static void showNotification(int id, Notification notification) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.notify(id, notification);
    }

    /**
     * Merges this message into the unread-chat state kept in AppPrefs, which is a comma-joined
     * list of sender uids plus a total message count. The number of distinct senders after the
     * merge decides the wording and where a tap leads. Example: stored uid 7 with 2 messages, then
     * a message from uid 9, gives two senders, a count of 3 and stored uids 7,9; the preview is
     * built from 2 and 3, and a tap opens MainActivity.
     */
    public static void showChatNotification(Context context, ChatUser chatUser, int amt) {
        int uid = chatUser.getUid();
        String userName = chatUser.getName();
        String userAvatar = chatUser.getAvatar();

        String preview = chatUser.getPreviewText();

        String text;
        String title = context.getString(R.string.app_name);

        AppPrefs appPrefs = AppPrefs.getInstance(context);
        List<String> uids = new ArrayList<String>();
        String chatUnreadMsgUids = appPrefs.getChatUnreadMsgUids();
        uids = AppUtils.splitNonEmpty(chatUnreadMsgUids, ",");

        int countUser = uids.size();
        // The count includes this message, so with nothing stored it becomes 1.
        int countMsg = appPrefs.getChatUnreadMsgCount() + 1;

        // No earlier sender: the title is the sender's name and preview stays the message text.
        if (countUser == 0) {
            countUser += 1;
            text = userName + "：" + preview;
            title = userName;

            uids.add("" + uid);
        } else if (countUser == 1) {
            // The match is on the uid's text among the stored uids.
            if (uids.contains("" + uid)) {
                // The same single sender again: the title gets the message count appended, so a
                // third message puts 3 in the parentheses.
                text = userName + "：" + preview;
                title = userName + "(" + countMsg + "条消息)";
            } else {
                // A second sender: the title stays the app name, and text is built before preview
                // is overwritten, so the ticker still shows the message while the content becomes
                // a summary of user and message counts.
                countUser += 1;
                text = userName + "：" + preview;
                preview = countUser + "人给你发过来" + countMsg + "条消息";

                uids.add("" + uid);
            }
        } else {
            // With two or more stored senders, a new uid is added only once, the title stays the
            // app name and preview becomes the count summary.
            if (!uids.contains(uid + "")) {
                countUser += 1;
                uids.add(uid + "");
            }
            text = userName + "：" + preview;
            preview = countUser + "人给你发过来" + countMsg + "条消息";
        }

        // The merged list and count are written back, so the next call builds on these totals.
        chatUnreadMsgUids = TextUtils.join(",", uids);
        appPrefs.setChatUnreadMsgUids(chatUnreadMsgUids);
        appPrefs.setChatUnreadMsgCount(countMsg);

        Intent intent;
        // Only a single-sender state opens that conversation with its uid, name and avatar;
        // otherwise the tap opens MainActivity with show_item 2.
        if (countUser == 1) {
            intent = new Intent(context, NotificationControllerActivity.class);
            intent.putExtra("target_page", 1);
            intent.putExtra("recv_id", uid);
            intent.putExtra("name", userName);
            intent.putExtra("avatar", userAvatar);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("show_item", 2);
        }

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 9526 and a
        // matching intent, so the extras set above are the ones delivered.
        PendingIntent pi = PendingIntent.getActivity(context, 9526, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(preview)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(pi)
                .getNotification();

        // Only DEFAULT_SOUND is set, so other defaults stay off. The vibration pattern below waits
        // 500 ms and then vibrates for 500 ms.
        if (appPrefs.getSoundState() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        if (appPrefs.getVibrateState() == 1) {
            long[] v = {500, 500};
            notification.vibrate = v;
        }

        // Cancelling first removes the earlier notification under this id, so this one is posted
        // anew instead of updating it in place.
        cancelNotification(9526);
        showNotification(9526, notification);
    }

    /**
     * Adds countMsg to the offline total stored in AppPrefs and shows a single summary under id
     * 9529, and a tap on it opens MainActivity. Example: 2 stored plus 1 new gives 3, which is
     * saved and shown in the title; a total of 1 leaves the title without a count.
     */
    public static void showOfflineNotification(Context context, ChatUser chatUser, int countMsg, int countUser) {
        chatUser.getUid();
        String userName = chatUser.getName();
        chatUser.getAvatar();

        String preview = chatUser.getPreviewText();
        String text, title = "离线消息";

        AppPrefs appPrefs = AppPrefs.getInstance(context);
        countMsg += appPrefs.getChatOfflineMsgCount();

        if (countMsg > 1) {
            title += "(" + countMsg + "条)";
        }

        // Unlike the chat notification, the content text repeats the ticker text rather than the
        // plain preview.
        text = userName + "：" + preview;

        appPrefs.setChatOfflineMsgCount(countMsg);

        Intent intent;
        intent = new Intent(context, MainActivity.class);
        intent.putExtra("show_item", 2);

        PendingIntent pi = PendingIntent.getActivity(context, 9529, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(pi)
                .getNotification();

        if (appPrefs.getSoundState() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        if (appPrefs.getVibrateState() == 1) {
            long[] v = {500, 500};
            notification.vibrate = v;
        }

        cancelNotification(9529);
        showNotification(9529, notification);
    }

    /**
     * Posts a notice whose tap opens NotificationControllerActivity with target_page 2. It shares
     * id and request code 9527 with showNoticeInMain, so each one replaces the other's
     * notification.
     */
    public static void showNoticeNotification(Context context, String text) {
        String title = "通知";

        AppPrefs appPrefs = AppPrefs.getInstance(context);

        Intent intent = new Intent(context, NotificationControllerActivity.class);
        intent.putExtra("target_page", 2);

        PendingIntent pi = PendingIntent.getActivity(context, 9527, intent,PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(pi)
                .getNotification();

        if (appPrefs.getSoundState() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        if (appPrefs.getVibrateState() == 1) {
            long[] v = {500, 500};
            notification.vibrate = v;
        }

        cancelNotification(9527);
        showNotification(9527, notification);
    }

    /**
     * Works like showNoticeNotification, except that the tap opens MainActivity with show_item 2.
     */
    public static void showNoticeInMain(Context context, String text, int extras) {
        String title = "通知";

        AppPrefs appPrefs = AppPrefs.getInstance(context);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("show_item", 2);

        PendingIntent pi = PendingIntent.getActivity(context, 9527, intent,PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(pi)
                .getNotification();

        if (appPrefs.getSoundState() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        if (appPrefs.getVibrateState() == 1) {
            long[] v = {500, 500};
            notification.vibrate = v;
        }

        cancelNotification(9527);
        showNotification(9527, notification);
    }

    /**
     * Posts a goodnight reminder under id 9528; a tap on it opens NotificationControllerActivity
     * with target_page 11.
     */
    public static void showGoodnightNotification(Context context, String text, int goodnightId) {
        String title = "晚安提醒";

        AppPrefs appPrefs = AppPrefs.getInstance(context);

        Intent intent = new Intent(context, NotificationControllerActivity.class);
        intent.putExtra("target_page", 11);

        PendingIntent pi = PendingIntent.getActivity(context, 9528, intent,PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(pi)
                .getNotification();

        if (appPrefs.getSoundState() == 1) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        if (appPrefs.getVibrateState() == 1) {
            long[] v = {500, 500};
            notification.vibrate = v;
        }

        cancelNotification(9528);
        showNotification(9528, notification);
    }


}
