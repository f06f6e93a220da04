/*
 * Holds an article-style chat message (title, cover, text, page, extra) and builds it from JSON.
 * parse turns a string into a JSONObject and hands it to fromJson, which fills every field through
 * the setters with fallback values.
 */
package com.quaveto.goodmonight.ui.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleMessage {
	private String title;
	private String cover;	//封面
	private String text;		//一段前言
	private int page;
	private String extra;

	/**
	 * Returns null when the string is not valid JSON, because the JSONException is printed and
	 * then swallowed.
	 */
	public static ArticleMessage parse(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			return fromJson(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static ArticleMessage fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ArticleMessage articleMessage = new ArticleMessage();
		articleMessage.setTitle(jsonObject.optString("title", ""));
		articleMessage.setCover(jsonObject.optString("cover"));
		articleMessage.setText(jsonObject.optString("text", ""));
		// A missing or non-numeric "page" gives -1. cover is read with optString's own default,
		// while the other strings pass "" explicitly.
		articleMessage.setPage(jsonObject.optInt("page", -1));
		articleMessage.setExtra(jsonObject.optString("extra", ""));

		return articleMessage;
	}

	public String getTitle() {
		return title;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getCover() {
		return cover;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getPage() {
		return page;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
