package com.quaveto.goodmonight.util;

import android.content.Context;

import com.b.a.RequestParams;

import java.io.File;

/**
 * The app's request parameters. The system params are the logged-in user's uid and token. Fields
 * added with put (and the names that do the same) go to the query for GET and to the body for POST;
 * the form/body/post names always go to the body, files as file parts.
 */
public class SystemParams extends RequestParams {

	public void put(String name, String value) {
		c(name, value);
	}

	public void addParam(String name, String value) {
		put(name, value);
	}

	public void add(String name, String value) {
		put(name, value);
	}

	public void putForm(String name, String value) {
		b(name, value);
	}

	public void putBody(String name, String value) {
		b(name, value);
	}

	public void addFormParam(String name, String value) {
		b(name, value);
	}

	public void addPostParam(String name, String value) {
		b(name, value);
	}

	public void putFile(String name, File file) {
		a(name, file);
	}

	public void addFile(String name, File file) {
		a(name, file);
	}

	/** uid and token of the logged-in user, placed by the request method. */
	public void addParams(Context context) {
		AppPrefs prefs = AppPrefs.getInstance(context);
		put("uid", prefs.getUid());
		put("token", prefs.getToken());
	}

	public void addSystemParams(Context context) {
		addParams(context);
	}

	public void addDefaultParams(Context context) {
		addParams(context);
	}

	public void addCommonParams(Context context) {
		addParams(context);
	}

	public void addAuthParams(Context context) {
		addParams(context);
	}

	/** uid and token of the logged-in user in the query. */
	public void addQuerySystemParams(Context context) {
		AppPrefs prefs = AppPrefs.getInstance(context);
		a("uid", prefs.getUid());
		a("token", prefs.getToken());
	}

	/** uid and token of the logged-in user in the body. */
	public void addFormParams(Context context) {
		AppPrefs prefs = AppPrefs.getInstance(context);
		b("uid", prefs.getUid());
		b("token", prefs.getToken());
	}

	public void addBodySystemParams(Context context) {
		addFormParams(context);
	}

	public void addPostParams(Context context) {
		addFormParams(context);
	}
}
