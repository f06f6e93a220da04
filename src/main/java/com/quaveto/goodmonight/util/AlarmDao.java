/*
 * Keeps the alarms of one group in their own SQLite file, named from the group id, and maps rows
 * to and from Alarm objects. Each method opens a writable database from the helper, runs one
 * statement and closes it again. Exceptions are printed and swallowed, so callers get defaults
 * instead of errors: 0 from insertAlarm, an empty list, false, or no change.
 */
package com.quaveto.goodmonight.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaveto.goodmonight.models.Alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao {

	private AlarmDbHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	private int groupId;

	public AlarmDao(Context context, int groupId) {
		this.context = context;
		this.groupId = groupId;

		// For example, groupId 7 opens alarm_7.db, so alarms of different groups never share a
		// file.
		final String dbName = String.format("alarm_%d.db", groupId);
		dbHelper = new AlarmDbHelper(context, dbName);
	}

	// 插入闹钟
	public int insertAlarm(Alarm alarm) {
		// Stays 0 if anything throws. A failed insert that does not throw makes
		// SQLiteDatabase.insert return -1, and that value is passed on.
		int dbId = 0;
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				ContentValues values = new ContentValues();
				// id is not written here; the row id the insert returns is what callers get back.
				values.put("serverDbId", alarm.serverDbId);
				values.put("gender", alarm.gender);
				values.put("alarmHour", alarm.alarmHour);
				values.put("alarmMinute", alarm.alarmMinute);
				values.put("monday", alarm.monday);
				values.put("tuesday", alarm.tuesday);
				values.put("wednesday", alarm.wednesday);
				values.put("thursday", alarm.thursday);
				values.put("friday", alarm.friday);
				values.put("saturday", alarm.saturday);
				values.put("sunday", alarm.sunday);
				values.put("status", alarm.status);
				dbId = (int) database.insert("alarm", null, values);
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dbId;
	}

	// 查询闹钟
	public List<Alarm> queryAlarms() {
		// Rows come back in ascending id order. The getInt indexes 0 to 12 follow the select list,
		// so changing the column list means renumbering them.
		final List<Alarm> alarms = new ArrayList<Alarm>();
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				Cursor cursor = database
						.rawQuery(
								"select id,serverDbId,gender,alarmHour,alarmMinute,monday,tuesday,wednesday,thursday,friday,saturday,sunday,status from alarm order by id asc;",
								null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						Alarm alarm = new Alarm();
						alarm.id = cursor.getInt(0);
						alarm.serverDbId = cursor.getInt(1);
						alarm.gender = cursor.getInt(2);
						alarm.alarmHour = cursor.getInt(3);
						alarm.alarmMinute = cursor.getInt(4);
						alarm.monday = cursor.getInt(5);
						alarm.tuesday = cursor.getInt(6);
						alarm.wednesday = cursor.getInt(7);
						alarm.thursday = cursor.getInt(8);
						alarm.friday = cursor.getInt(9);
						alarm.saturday = cursor.getInt(10);
						alarm.sunday = cursor.getInt(11);
						alarm.status = cursor.getInt(12);
						alarms.add(alarm);
					}
					cursor.close();
				}
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarms;
	}

	// 修改闹钟状态
	public void updateAlarmStatus(int id, int status) {
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				// An id that matches no row updates nothing and raises no error.
				database.execSQL(
						"update alarm set status=? where id=?;",
						new String[] { String.valueOf(status),
								String.valueOf(id) });
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 修改闹钟
	public void updateAlarm(Alarm alarm, int id) {
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				ContentValues values = new ContentValues();
				values.put("serverDbId", alarm.serverDbId);
				values.put("gender", alarm.gender);
				values.put("alarmHour", alarm.alarmHour);
				values.put("alarmMinute", alarm.alarmMinute);
				values.put("monday", alarm.monday);
				values.put("tuesday", alarm.tuesday);
				values.put("wednesday", alarm.wednesday);
				values.put("thursday", alarm.thursday);
				values.put("friday", alarm.friday);
				values.put("saturday", alarm.saturday);
				values.put("sunday", alarm.sunday);
				values.put("status", alarm.status);
				// Overwrites every stored field except id on the matching row. The row is picked
				// by the id argument, not by alarm.id.
				database.update("alarm", values, "id=?",
						new String[] { id + "" });
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判定当前选择时间是否在星期范围内存在其他闹钟
	public boolean hasAlarmAt(int hour, int minute, String week) {
		boolean exist = false;
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				// week must be one of the day column names, because it becomes part of the SQL
				// text while hour and minute are bound as arguments. For example, 7, 30 and
				// "friday" count the rows with friday=1 at 7:30, and the method returns true if
				// any exist.
				Cursor cursor = database
						.rawQuery(
								"select count(id) from alarm where "
										+ week
										+ "=1 and alarmHour=? and alarmMinute=?",
								new String[] { String.valueOf(hour),
										String.valueOf(minute) });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						if (cursor.getInt(0) > 0)
							exist = true;
					}
					cursor.close();
				}
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exist;
	}
	
	//删除所有闹钟
	public void deleteAllAlarms(){
		try {
			database = dbHelper.getWritableDatabase();
			if (database != null) {
				// Empties the table in this group's file only; the file and the table itself
				// remain.
				database.execSQL(
						"delete from alarm;");
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
