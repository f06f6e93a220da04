/*
 * Creates and migrates the local SQLite schema for chat messages and chat users, at schema version
 * 3. Fresh databases get both tables from onCreate. Older ones are rebuilt by the upgrade helpers.
 * Each helper renames the old table, creates the current layout, copies the rows across with a
 * constant in the added column, and then drops the renamed copy.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveto.goodmonight.util.LogUtils;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = ChatDatabaseHelper.class.getSimpleName();

	public ChatDatabaseHelper(Context context, String name) {
		// Version 3 is handed to SQLiteOpenHelper, which calls onUpgrade when an existing database
		// file carries a lower version.
		super(context, name, null, 3);
	}

	private void upgradeMessageTable(SQLiteDatabase db) {
		String sql = "ALTER TABLE message RENAME TO _temp_message";
		db.execSQL(sql);

		sql = "create table message(id integer primary key,"// 主键ID,也是消息ID
				+ "send_id integer,"// 发送者的ID
				+ "recv_id integer,"// 接受者的ID
				+ "state integer,"// 消息的状态
				+ "content text,"// 消息内容
				+ "type integer,"// 消息类型
				+ "time text);";// 消息发出的时间

		db.execSQL(sql);

		// Every migrated row gets the constant 1 as its type; all other columns keep their copied
		// values.
		sql = "INSERT INTO message(id, send_id, recv_id, state, content, type, time) SELECT id, send_id, recv_id, state, content, \"1\", time FROM _temp_message";
		db.execSQL(sql);
		sql = "DROP TABLE _temp_message";
		db.execSQL(sql);
	}

	private void upgradeChatUserTable(SQLiteDatabase db) {
		String sql = "ALTER TABLE chat_user RENAME TO _temp_chat_user";
		db.execSQL(sql);

		sql = "create table chat_user(uid integer primary key,"// 主键ID
				+ "name text,"// 聊天用户的昵称
				+ "avatar text,"// 头像
				+ "content text,"// 消息内容
				+ "unread integer,"// 未读消息数目
				+ "stick_time,"
				+ "time text);";// 消息发出的时间

		db.execSQL(sql);

		// Every migrated chat user gets the constant 0 in stick_time; the remaining columns are
		// copied unchanged.
		sql = "INSERT INTO chat_user(uid, name, avatar, content, unread, stick_time, time) SELECT uid, name, avatar, content, unread, \"0\", time FROM _temp_chat_user";
		db.execSQL(sql);
		sql = "DROP TABLE _temp_chat_user";
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table message(id integer primary key,"// 主键ID,也是消息ID
				+ "send_id integer,"// 发送者的ID
				+ "recv_id integer,"// 接受者的ID
				+ "state integer,"// 消息的状态
				+ "content text,"// 消息内容
				+ "type integer,"// 消息类型
				+ "time text);";// 消息发出的时间

		db.execSQL(sql);

		sql = "create table chat_user(uid integer primary key,"// 主键ID
				+ "name text,"// 聊天用户的昵称
				+ "avatar text,"// 头像
				+ "content text,"// 消息内容
				+ "unread integer,"// 未读消息数目
				+ "stick_time,"
				+ "time text);";// 消息发出的时间

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.debug(TAG, "onUpgrade oldVersion " + oldVersion + "  newVersion " + newVersion);
		// These are two separate checks: a version 1 database migrates both tables, a version 2
		// database migrates only chat_user, and any other old version is left untouched.
		if (oldVersion == 1) {
			upgradeMessageTable(db);
			upgradeChatUserTable(db);
		}
		if (oldVersion == 2) {
			upgradeChatUserTable(db);
		}
	}
}
