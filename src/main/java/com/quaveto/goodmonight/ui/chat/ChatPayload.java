/*
 * Holds one chat message's payload and converts it to and from JSON; the type field decides which
 * other fields are written or read. toJson and parseJson mirror each other for types 1, 2, 3, 4, 6
 * and 1000. Type 5 is only read, by handing the whole body to ArticleMessage.parse. Both methods
 * catch and print every exception, so a failure yields an empty string or partly filled fields
 * instead of throwing.
 */
package com.quaveto.goodmonight.ui.chat;

import org.json.JSONObject;

/**
 * 单条消息，包含了对文本、图片、语音、地理位置、图文消息和频道分享的支持
 * 
 */
public class ChatPayload {
	/**
	 * 消息的类型、语音时长、状态与数据库ID
	 */
	private int type, voiceTime, state, dbId;
	/**
	 * 消息分类的文本
	 */
	private String text;
	/**
	 * 原始的图片
	 */
	private String originalImage;
	/**
	 * 缩略图
	 */
	private String thumbnailImage;
	/**
	 * 消息分类的语音
	 */
	private String voice;
	/**
	 * 地理位置信息
	 */
	private int latitude, longitude;
	/**
	 * 图文消息对象
	 */
	private ArticleMessage image;
	/**
	 * 分享的频道信息
	 */
	private ChannelShareMessage channel;

	/**
	 * Starts empty so an outgoing message can be filled through the setters before toJson is
	 * called.
	 */
	public ChatPayload() {

	}

	/**
	 * Parses at once; if the JSON is malformed, the error is printed and the fields keep their
	 * defaults.
	 */
	public ChatPayload(String json) {
		parseJson(json);
	}

	/**
	 * 组装一条消息的JSON
	 */
	public String toJson() {
		// This value is returned unchanged if building the JSON throws, so callers receive an
		// empty string on failure.
		String payload = "";

		try {
			JSONObject json = new JSONObject();
			json.put("type", type);

			// Types outside these cases, 5 included, produce an object that holds only the type
			// key.
			switch (type) {
			case 1:
				json.put("text", text);
				json.put("db_id", dbId);
				break;
			case 2:
				json.put("original_image", originalImage);
				json.put("thumbnail_image", thumbnailImage);
				json.put("db_id", dbId);
				break;
			case 3:
				json.put("voice", voice);
				json.put("voice_time", voiceTime);
				json.put("db_id", dbId);
				break;
			case 4:
				json.put("longitude", longitude);
				json.put("latitude", latitude);
				json.put("db_id", dbId);
				break;
			case 6:
				json.put("text", text);
				json.put("db_id", dbId);
				// The channel is nested as its own JSON string under simple_channel_show, which
				// parseJson later passes to ChannelShareMessage.parse; if channel is null, this
				// throws and toJson returns the empty string.
				json.put("simple_channel_show", channel.toJsonString());
				break;
			case 1000:
				json.put("state", state);
				json.put("db_id", dbId);
				break;
			default:
				break;
			}

			payload = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return payload;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChannel(ChannelShareMessage channel) {
		this.channel = channel;
	}

	/**
	 * Reads type first and then only that type's fields, so fields belonging to other types keep
	 * whatever values the instance already had.
	 */
	public void parseJson(String body) {
		try {
			JSONObject data = new JSONObject(body);
			JsonFieldReader payload = new JsonFieldReader(data);
			type = payload.getInteger("type");
			switch (type) {
			case 1:
				text = payload.getString("text");
				dbId = payload.getInteger("db_id");
				break;
			case 2:
				originalImage = payload.getString("original_image");
				thumbnailImage = payload.getString("thumbnail_image");
				dbId = payload.getInteger("db_id");
				break;
			case 3:
				voice = payload.getString("voice");
				voiceTime = payload.getInteger("voice_time");
				dbId = payload.getInteger("db_id");
				break;
			case 4:
				longitude = payload.getInteger("longitude");
				latitude = payload.getInteger("latitude");
				dbId = payload.getInteger("db_id");
				break;
			case 5:
				// Type 5 passes the complete original body, not a sub-field, to
				// ArticleMessage.parse and reads no db_id.
				image = ArticleMessage.parse(body);
				break;
			case 6:
				text = payload.getString("text");
				dbId = payload.getInteger("db_id");
				channel = ChannelShareMessage.parse(payload.getString("simple_channel_show"));
				break;
			case 1000:
				state = payload.getInteger("state");
				dbId = payload.getInteger("db_id");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getType() {
		return type;
	}

	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setOriginalImage(String originalImage) {
		this.originalImage = originalImage;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getOriginalImage() {
		return originalImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVoice() {
		return voice;
	}

	public int getVoiceTime() {
		return voiceTime;
	}

	public int getState() {
		return state;
	}

	public int getDbId() {
		return dbId;
	}

	public ArticleMessage getImage() {
		return image;
	}

	public ChannelShareMessage getChannel() {
		return channel;
	}
}
