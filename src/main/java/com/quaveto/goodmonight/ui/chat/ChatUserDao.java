/*
 * Stores the conversation list in a per-account SQLite file with one chat_user row per peer, and
 * posts refresh messages when it changes. Most methods open the database into the shared database
 * field, run their SQL and close it. saveUser updates an existing row or inserts a new one. For a
 * new peer lacking a name or avatar, it leaves the database open and lets ChatUserInfoCallback do
 * the write after a get_simple_user lookup. Both save paths end in notifyChanged.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.b.a.a_2;
import com.quaveto.goodmonight.ui.FragmentMessage;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.ArrayList;
import java.util.List;

public class ChatUserDao {
	/**
	 * Package-visible and reassigned by every call, because ChatUserInfoCallback writes through it
	 * after its lookup returns.
	 */
	SQLiteDatabase database;
	private Context context;
	private ChatDatabaseHelper dbHelper;
	private int uid;
	private String baseUrl;

	public ChatUserDao(Context context, int uid){
		this.context = context;
		// For example, uid 42 gives chat_42.db, so each account keeps its own list.
		String dbName = String.format("chat_%d.db", uid);
		dbHelper = new ChatDatabaseHelper(context, dbName);
		this.uid = uid;
		AppPrefs appPrefs = AppPrefs.getInstance(context);
		baseUrl = appPrefs.getApiUrl();
	}

	/**
	 * Always posts what=1 to FragmentMessage's handler when it is set. Only for a user with unread
	 * messages does it also post what=1 with obj=1 to MainActivity's handler. A notification is
	 * shown only when MainActivity is not in the foreground and ChatActivity is not resumed on
	 * this same uid.
	 */
	void notifyChanged(ChatUser user){
        /**更新消息列表ui*/
        if(FragmentMessage.messageHandler != null){
            Message message = FragmentMessage.messageHandler.obtainMessage();
            message.what = 1;
            message.sendToTarget();
        }
        if(user.getUnread() > 0){
            /**更新主页的消息未读数*/
            if(MainActivity.handler != null){
                Message message = MainActivity.handler.obtainMessage();
                message.what = 1;//通知刷新
				message.obj = 1;//表示来消息了
                message.sendToTarget();
            }

            if (!(ChatActivity.isResumed && user.getUid() == ChatActivity.activeRecvId)
                    && !MainActivity.isForeground) {
                NotificationHelper.showChatNotification(context, user, 0);
            }
        }
	}

	public List<ChatUser> getChatUsers(){
		ArrayList<ChatUser> userList = new ArrayList<ChatUser>();
		try {
			database = dbHelper.getWritableDatabase();
			if(database != null){
				// Pinned rows come first, newest pin first, then rows by message time, newest
				// first.
				Cursor c = database.rawQuery("select uid,name,avatar,content,unread,stick_time,time " +
						"from chat_user order by stick_time DESC,time desc;", null);
				if(c != null){
					while(c.moveToNext()){
						ChatUser user = new ChatUser();
						user.setUid(c.getInt(0));
						user.setName(c.getString(1));
						user.setAvatar(c.getString(2));
						user.setContent(c.getString(3));
						user.setUnread(c.getInt(4));
						user.setStickTime(c.getLong(5));
						user.setTime(c.getLong(6));
						userList.add(user);
					}
					c.close();
				}
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	public void deleteUser(int uid){
		try {
			database = dbHelper.getWritableDatabase();
			if(database != null){
				database.execSQL("delete from chat_user where uid=?;", new String[]{String.valueOf(uid)});
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSticky(int uid, boolean isSticky){
		long stickTime = 0;
		if(isSticky){
			// Pinning stores the current time in seconds and unpinning stores 0. Both the sort
			// order and the adapter's over-100 divider test depend on that.
			stickTime = System.currentTimeMillis() / 1000;
		}

		try {
			database = dbHelper.getWritableDatabase();
			if(database != null){
				database.execSQL("update chat_user set stick_time=? where uid=?;",
						new String[]{String.valueOf(stickTime), String.valueOf(uid)});
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void saveUser(ChatUser user){
		try {
			database = dbHelper.getWritableDatabase();
			if(database != null){
				String name = user.getName();
				String avatar = user.getAvatar();
				// An existing row is read only for its name and avatar, which fill blanks in the
				// incoming user so an update never erases them. The incoming unread count is added
				// to the stored one.
				Cursor c = database.rawQuery("select uid,name,avatar,unread from chat_user where uid=?;", new String[]{
						String.valueOf(user.getUid())
				});
				if(c != null){
					if(c.moveToNext()){//已存在
						if(name == null || name.equals("")){
							name = c.getString(1);
							user.setName(name);
						}
						if(avatar == null || avatar.equals("")){
							avatar = c.getString(2);
							user.setAvatar(avatar);
						}

						//更新用户
						database.execSQL("update chat_user set name=?,avatar=?,content=?,unread=unread+?,time=? where uid=?;",
								new String[]{
										name,
										avatar,
										user.getContent(),
										String.valueOf(user.getUnread()),
										String.valueOf(user.getTime()),
										String.valueOf(user.getUid())});
						c.close();
						database.close();
						notifyChanged(user);
					}else{//新用户
						c.close();

						// A new peer missing a name or an avatar is not written here. The open
						// database is handed to ChatUserInfoCallback, which inserts the row,
						// closes the database and calls notifyChanged.
						if(name == null || name.equals("") ||
								avatar == null || avatar.equals("")){
							SystemParams params = new SystemParams();
							params.addParams(context);
							params.a("user_uid", user.getUid() + "");
							a_2 http = new a_2();
							http.a(com.b.a.c.b.d.GET, baseUrl + "get_simple_user",
									params, new ChatUserInfoCallback(this, user));
						}else {
							// A new conversation starts with stick_time 0, so it is never pinned.
							database.execSQL("insert into chat_user(uid,name,avatar,content,unread,stick_time,time) values(?,?,?,?,?,?,?);", new String[]{
									String.valueOf(user.getUid()),
									name,
									avatar,
									user.getContent(),
									String.valueOf(user.getUnread()),
									String.valueOf("0"),
									String.valueOf(user.getTime())
							});
							database.close();
							notifyChanged(user);
						}
					}
				}else{
					database.close();
					notifyChanged(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**获取未读消息数量*/
	public int getUnreadCount(){
		int unread = 0;
		database = dbHelper.getWritableDatabase();
		if(database != null){
			// Sums unread over every conversation row.
			Cursor cursor = database.rawQuery("select sum(unread) from chat_user;", null);
			if(cursor != null){
				while(cursor.moveToNext()){
					unread = cursor.getInt(0);
				}
				cursor.close();
			}
			database.close();
		}
		return unread;
	}

	/**清除用户的消息未读*/
	public void clearUnread(int uid){
		try{
			database = dbHelper.getWritableDatabase();
			if(database != null){
				// Both handlers then get what=1 without obj, unlike the obj=1 that notifyChanged
				// sends for incoming messages.
				database.execSQL("update chat_user set unread=0 where uid=?;", new String[]{String.valueOf(uid)});
				if(FragmentMessage.messageHandler != null){
					Message message = FragmentMessage.messageHandler.obtainMessage();
					message.what = 1;
					message.sendToTarget();
				}
				if(MainActivity.handler != null){
					Message message = MainActivity.handler.obtainMessage();
					message.what = 1;
					message.sendToTarget();
				}
				database.close();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

}
