/*
 * Groups a user, channel, reason, time and category for one recommendation entry; isTitle starts
 * false.
 */
package com.quaveto.goodmonight.models;

public class RecommendChannel {
	public SimpleUser user;
	public Channel channel;
	public String reason;
	public long recommend_time;
	public boolean isTitle;
	public RecommendCate recommendCate;
	
	public RecommendChannel() {
		isTitle = false;
	}
}
