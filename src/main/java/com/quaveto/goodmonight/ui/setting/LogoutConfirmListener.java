/*
 * Carries out the logout once the user confirms. It stops the chat connection, cancels and deletes
 * the alarms, and clears the login, chat-unread and stored user data. It then clears notifications
 * and starts the login screen as a fresh task, reaching the settings activity's fields through the
 * parent click listener.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.ui.activity.LoginActivity;
import com.quaveto.goodmonight.ui.chat.ChatManager;
import com.quaveto.goodmonight.util.NotificationHelper;

/**
 * 注销确认按钮监听器
 *
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutParent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.logoutParent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 断开Chat连接
        ChatManager.getInstance().stop();

        // 清空所有闹钟
        logoutParent.activity.clearAlarms();

        // 清空 app 登录信息
        logoutParent.activity.app.userId = null;
        logoutParent.activity.app.accessToken = null;
        // clearAlarms runs before this line because it reads the uid from prefs, which this reset
        // of the login info may remove.
        logoutParent.activity.prefs.clearLoginInfo();
        logoutParent.activity.prefs.clearChatUnreadInfo();
        logoutParent.activity.prefs.setChatOfflineMsgCount(0);
        UserInfoStore.clearUserInfo(logoutParent.activity.app);

        // 清空所有通知
        NotificationHelper.cancelAllNotifications();

        // 跳转到登录页面
        Intent intent = new Intent(logoutParent.activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back from the
        // login screen cannot lead back to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        logoutParent.activity.startActivity(intent);
    }
}
