// Stand-in for SMSSDK's EventHandler: hears the outcome of each verification event
package cn.smssdk;

public abstract class EventHandler {
	/** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE with a HashMap {country, phone}, or RESULT_ERROR with a Throwable. */
	public abstract void afterEvent(int event, int result, Object data);
}
