// Stand-in for MobTech SMSSDK: sends and checks verification codes against the code a test or run hands it
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
	/** Every number a code was sent to, as "country phone", for a run to see. */
	public static final List<String> sent = new ArrayList<String>();
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static String code;

	/** Hands the code the SMS carries: sending succeeds and this code verifies until another is handed; null hands none. */
	public static void handCode(String smsCode) {
		code = smsCode;
	}

	/** Nothing to set up: codes are sent and checked here, with no server. */
	public static void initSDK(Context context, String appKey, String appSecret, boolean readContacts) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		if (code != null) {
			sent.add(country + " " + phone);
		}
		answer(EVENT_GET_VERIFICATION_CODE, code != null, country, phone);
	}

	public static void submitVerificationCode(String country, String phone, String smsCode) {
		answer(EVENT_SUBMIT_VERIFICATION_CODE, code != null && code.equals(smsCode), country, phone);
	}

	/** Tells every registered handler later, on the main thread. */
	private static void answer(int event, boolean ok, String country, String phone) {
		HashMap<String, Object> number = new HashMap<String, Object>();
		number.put("country", country);
		number.put("phone", phone);
		Object data = ok ? number : new Throwable(event == EVENT_GET_VERIFICATION_CODE ? "code not sent" : "wrong code");
		new Handler(Looper.getMainLooper()).post(() -> {
			for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
				handler.afterEvent(event, ok ? RESULT_COMPLETE : RESULT_ERROR, data);
			}
		});
	}
}
