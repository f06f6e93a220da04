package com.quaveto.goodmonight.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One alarm database per user (AlarmDao names it "alarm_<uid>.db"). The id column is the rowid
 * that insertAlarm returns as the local alarm id.
 */
public class AlarmDbHelper extends SQLiteOpenHelper {

	public AlarmDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table alarm(id integer primary key,"// 本地闹钟ID
				+ "serverDbId integer,"// 服务器上的闹钟ID
				+ "gender integer,"// 说晚安的性别
				+ "alarmHour integer,"
				+ "alarmMinute integer,"
				+ "monday integer,"
				+ "tuesday integer,"
				+ "wednesday integer,"
				+ "thursday integer,"
				+ "friday integer,"
				+ "saturday integer,"
				+ "sunday integer,"
				+ "status integer);");// 开关状态
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Alarms are synced from the server at login, so an old table is rebuilt, not migrated.
		db.execSQL("drop table if exists alarm");
		onCreate(db);
	}
}
