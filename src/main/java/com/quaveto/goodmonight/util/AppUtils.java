package com.quaveto.goodmonight.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.receiver.AlarmReceiver;
import com.quaveto.goodmonight.ui.activity.EntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers shared by the screens: text checks and formats, files, images, alarms and the
 * login gate. Times passed in are epoch seconds, as the server and the models keep them.
 */
public class AppUtils {

	/** Null, empty and whitespace-only text count as blank. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The installed versionCode, or 0 when the package info cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * True when a user is logged in. Otherwise the entry screen (register, login, guest) opens and
	 * the caller's action does not run.
	 */
	public static boolean ensureLoggedIn(Context context) {
		if (MfApplication.getInstance().isLoggedIn()) {
			return true;
		}
		Intent intent = new Intent(context, EntryActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	/** Options for avatars and other user images: placeholder while loading, cached. */
	public static DisplayImageOptions buildImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return buildImageOptions();
	}

	/** Full date and time, e.g. "2015-06-01 22:05". */
	public static String formatDateTime(Context context, long secs) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000L));
	}

	/** Day label without time, e.g. "2015-06-01". */
	public static String formatDateShort(Context context, long secs) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000L));
	}

	/** "刚刚", "x分钟前", "x小时前", "x天前" within a month, then the date. */
	public static String formatRelativeTime(Context context, long secs) {
		long diff = System.currentTimeMillis() / 1000L - secs;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 30 * 86400) {
			return diff / 86400 + "天前";
		}
		return formatDateShort(context, secs);
	}

	/** Money with two decimals. */
	public static String formatFloat(float value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** Seconds with the given unit; a minute or more is written as m′ss plus the unit. */
	public static String formatDuration(int secs, String unit) {
		if (secs >= 60) {
			return String.format("%d′%02d", secs / 60, secs % 60) + unit;
		}
		return secs + unit;
	}

	/** Gender codes: 1 male, 2 female; anything else is unset. */
	public static String getGenderText(int gender) {
		switch (gender) {
		case 1:
			return "男";
		case 2:
			return "女";
		default:
			return "未设置";
		}
	}

	/** "每天" when all seven weekday flags are set, otherwise the set days in order. */
	public static String getRepeatText(Alarm alarm) {
		int[] flags = { alarm.monday, alarm.tuesday, alarm.wednesday, alarm.thursday,
				alarm.friday, alarm.saturday, alarm.sunday };
		String[] names = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		StringBuilder text = new StringBuilder();
		int count = 0;
		for (int i = 0; i < 7; i++) {
			if (flags[i] == 1) {
				text.append(count++ == 0 ? "" : " ").append(names[i]);
			}
		}
		return count == 7 ? "每天" : text.toString();
	}

	/**
	 * "HH:mm" of the soonest coming alarm that is switched on and repeats on some weekday, or ""
	 * when there is none.
	 */
	public static String getNextAlarmTime(List<Alarm> alarms) {
		Calendar now = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7; index 0 here is Monday.
		int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int best = Integer.MAX_VALUE;
		Alarm next = null;
		for (Alarm alarm : alarms) {
			int[] flags = { alarm.monday, alarm.tuesday, alarm.wednesday, alarm.thursday,
					alarm.friday, alarm.saturday, alarm.sunday };
			int minutes = alarm.alarmHour * 60 + alarm.alarmMinute - nowMinutes;
			for (int d = 0; alarm.status == 1 && d <= 7; d++) {
				int ahead = d * 1440 + minutes;
				if (flags[(today + d) % 7] == 1 && ahead > 0 && ahead < best) {
					best = ahead;
					next = alarm;
				}
			}
		}
		return next == null ? "" : String.format("%02d:%02d", next.alarmHour, next.alarmMinute);
	}

	/** Splits on sep and drops the empty parts; null gives an empty list. */
	public static List<String> splitNonEmpty(String text, String sep) {
		List<String> parts = new ArrayList<String>();
		if (text != null) {
			for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
				if (part.length() > 0) {
					parts.add(part);
				}
			}
		}
		return parts;
	}

	/** Downloads and decodes an image on the calling thread; null on any failure. */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves the image as JPEG in the goodnight_save album and lets the media scanner list it. */
	public static void saveImage(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "goodnight_save");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Size in bytes; 0 when the file does not exist. */
	public static long getFileSize(File file) {
		return file.length();
	}

	/** The app's image folder, without a trailing "/". */
	public static String getImageDir(Context context) {
		return getAppDir(context, "image");
	}

	/** The app's folder for recordings, without a trailing "/". */
	public static String getAudioDir(Context context) {
		return getAppDir(context, "audio");
	}

	private static String getAppDir(Context context, String name) {
		File dir = context.getExternalFilesDir(name);
		// Without external storage the files go to internal storage.
		if (dir == null) {
			dir = new File(context.getFilesDir(), name);
		}
		return dir.getPath();
	}

	/** Makes a list inside a scroll view as tall as all its rows together. */
	public static void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Asks for a market rating unless a refusal put the next ask in the future. Rating sets the
	 * rate-us state to 1; each refusal waits three more days than the one before.
	 */
	public static void showRateDialog(final Context context) {
		final AppPrefs prefs = AppPrefs.getInstance(context);
		final int now = (int) (System.currentTimeMillis() / 1000L);
		if (now < prefs.getRateUsNextTime()) {
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					prefs.setRateUsState(1);
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "error，未能启动应用市场", Toast.LENGTH_SHORT).show();
					}
				} else {
					prefs.incrementRateUsRefuses();
					prefs.setRateUsNextTime(now + prefs.getRateUsRefuses() * 3 * 86400);
				}
			}
		};
		new AlertDialog.Builder(context).setMessage("喜欢这款应用吗？到应用市场给我们一个好评吧")
				.setPositiveButton("现在去好评", listener)
				.setNegativeButton("以后再说", listener)
				.show();
	}

	/** Plays the default notification sound when the sound switch is on. */
	public static void playNotifySound(Context context) {
		if (AppPrefs.getInstance(context).getSoundState() != 1) {
			return;
		}
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
	}

	/**
	 * Fires AlarmReceiver every day at the alarm's time; the receiver itself checks the weekday.
	 * An alarm that is switched off is not scheduled.
	 */
	public static void scheduleAlarm(Context context, Alarm alarm) {
		if (alarm.status != 1) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, alarm.alarmHour);
		cal.set(Calendar.MINUTE, alarm.alarmMinute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent(context, alarm));
	}

	public static void cancelAlarm(Context context, Alarm alarm) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(alarmIntent(context, alarm));
	}

	/** One PendingIntent per local alarm id, so each alarm is scheduled and cancelled alone. */
	private static PendingIntent alarmIntent(Context context, Alarm alarm) {
		return PendingIntent.getBroadcast(context, alarm.id, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
