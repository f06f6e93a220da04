package com.quaveto.goodmonight.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One message store per account: uid 42 opens chat_42.db. Each method opens and closes the
 * database itself, and swallows errors by returning defaults.
 */
public class ChatMessageStore {
	private Context context;
	private int userId;
	private ChatDatabaseHelper helper;
	/**
	 * Reassigned and closed on every call; never held open between calls.
	 */
	private SQLiteDatabase db;

	public ChatMessageStore(Context context, int uid) {
		this.context = context;
		this.userId = uid;

		String databaseName = String.format("chat_%d.db", uid);
		helper = new ChatDatabaseHelper(context, databaseName);
	}

	/**
	 * Returns the new row id, -1 if SQLite rejects the row, or 0 if an exception was thrown.
	 */
	public int saveMessage(ChatMessage message, String name, String avatar) {
		long result = 0;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("send_id", message.getUid());
				values.put("recv_id", message.getMsgId());
				values.put("state", message.getStatus());
				values.put("content", message.getContent());
				values.put("time", message.getTime());

				result = db.insert("message", null, values);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The chat_user row is written only when count is 1, even if the insert above failed. If
		// this account sent the message, the row is keyed by getMsgId() with unread 0. Otherwise
		// it is keyed by the sender with unread 1.
		if (message.getCount() == 1) {
			ChatUser chater = new ChatUser();
			if (message.getUid() == userId) {
				chater.setUid(message.getMsgId());
				chater.setUnread(0);
			} else {
				chater.setUid(message.getUid());
				chater.setUnread(1);
			}
			chater.setContent(message.getContent());
			chater.setTime(message.getTime());
			chater.setName(name);
			chater.setAvatar(avatar);

			ChatUserDao dao = new ChatUserDao(this.context, userId);
			dao.saveUser(chater);
		}

		return (int) result;
	}

	/**
	 * Returns messages sent by uid whose state is not 4, the state markAsRead sets.
	 */
	public List<ChatMessage> getPendingMessages(int uid) {
		List<ChatMessage> history = new ArrayList<ChatMessage>();
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				String sql = "select id,send_id,recv_id,state,content,type,time from message where send_id=? and state<>?;";

				String[] parameters = new String[] { String.valueOf(uid), String.valueOf(4) };
				Cursor cursor = db.rawQuery(sql, parameters);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						ChatMessage message = new ChatMessage();
						message.setType(cursor.getInt(0));
						message.setUid(cursor.getInt(1));
						message.setMsgId(cursor.getInt(2));
						message.setStatus(cursor.getInt(3));
						message.setContent(cursor.getString(4));
						message.setCount(cursor.getInt(5));
						message.setTime(cursor.getLong(6));
						history.add(message);
					}
					cursor.close();
				}

				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return history;
	}

	/**
	 * Pages backwards through the conversation between uid and this account in both directions.
	 * The query takes up to size rows with id below messageId, newest first. The list is then
	 * reversed to oldest-first. For example, messageId 100 with size 20 gives up to 20 ids below
	 * 100, ascending.
	 */
	public List<ChatMessage> getHistory(int uid, int messageId, int size) {
		List<ChatMessage> history = new ArrayList<ChatMessage>();
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				String sql = "select id,send_id,recv_id,state,content,time from message where ((send_id=? and recv_id=?) or (send_id=? and recv_id=?)) and id<? order by id desc limit ?;";

				String[] parameters = new String[] { String.valueOf(uid), String.valueOf(userId), String.valueOf(userId),
						String.valueOf(uid), String.valueOf(messageId), String.valueOf(size) };
				Cursor cursor = db.rawQuery(sql, parameters);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						ChatMessage message = new ChatMessage();
						message.setType(cursor.getInt(0));
						message.setUid(cursor.getInt(1));
						message.setMsgId(cursor.getInt(2));
						message.setStatus(cursor.getInt(3));
						message.setContent(cursor.getString(4));
						message.setTime(cursor.getLong(5));
						history.add(message);
					}
					cursor.close();
				}

				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Collections.reverse(history);
		return history;
	}

	public void updateState(int messageId, int status) {
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				// state<? lets state only move upward. A row at 3 ignores an update to 2.
				String sql = "update message set state=? where id=? and state<?;";
				String[] values = new String[] { String.valueOf(status), String.valueOf(messageId),
						String.valueOf(status) };
				db.execSQL(sql, values);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites every column except id and type in row messageId.
	 */
	public void updateMessage(ChatMessage message, int messageId, String name, String avatar) {
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("send_id", message.getUid());
				values.put("recv_id", message.getMsgId());
				values.put("state", message.getStatus());
				values.put("content", message.getContent());
				values.put("time", message.getTime());

				String whereClause = "id=?";
				String[] whereArgs = new String[] { String.valueOf(messageId) };
				db.update("message", values, whereClause, whereArgs);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A count query yields one row, so the loop keeps that single value. The result is 0 on error.
	 */
	public int countUnread(int uid) {
		int total = 0;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				String sql = "select count(id) from message where state<>? and send_id=?;";

				String[] parameters = new String[] { String.valueOf(4), String.valueOf(uid) };
				Cursor cursor = db.rawQuery(sql, parameters);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						total = cursor.getInt(0);
					}

					cursor.close();
				}

				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return total;
	}

	public void deleteMessage(int messageId) {
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				String sql = "delete from message where id=?;";
				String[] values = new String[] { String.valueOf(messageId) };
				db.execSQL(sql, values);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes messages in both directions between uid and this account.
	 */
	public void deleteConversation(int uid) {
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				String sql = "delete from message where (send_id=? and recv_id=?) or (send_id=? and recv_id=?);";
				String[] values = new String[] { String.valueOf(uid), String.valueOf(userId), String.valueOf(userId),
						String.valueOf(uid) };
				db.execSQL(sql, values);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets state 0 on rows in state 1 whose time is at least 5 seconds old. At 12:00:10 the cutoff
	 * is 12:00:05. Returns the number of rows changed.
	 */
	public int resetStaleSending(int uid) {
		int result = 0;

		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				// time<=? is a text comparison. It orders correctly only against values stored in
				// this same yyyy-MM-dd HH:mm:ss format and in the default time zone.
				String format = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat sdf = new SimpleDateFormat(format);

				/*
				 * 设置五秒之前的时间
				 */
				long now = new Date().getTime();
				now -= 5 * 1000;
				String time = sdf.format(new Date(now));

				ContentValues values = new ContentValues();
				values.put("state", 0);

				String whereClause = "id=? and state=? and time<=?";
				String[] whereArgs = new String[] { String.valueOf(uid), String.valueOf(1), time };
				result = db.update("message", values, whereClause, whereArgs);

				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Marks every message from uid as state 4 and returns the number of rows changed.
	 */
	public int markAsRead(int uid) {
		int result = 0;

		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("state", 4);

				String whereClause = "send_id=? and state<>?";
				String[] whereArgs = new String[] { String.valueOf(uid), String.valueOf(4) };
				result = db.update("message", values, whereClause, whereArgs);

				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
