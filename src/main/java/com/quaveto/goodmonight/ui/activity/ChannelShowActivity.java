/*
 * Lets a user post to a channel, either as text or as a picture that is picked from the gallery or
 * taken with the camera and then cropped. captureImage and pickImage start their pickers with
 * request codes 1 and 2. onActivityResult hands successful results to handleImageResult, which
 * resolves a file path and starts the crop screen with code 3. The crop result stores the cropped
 * file in mediaPath and shows a preview, and submit later uploads that file through postImageShow.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.UriPathUtils;
import com.quaveto.goodmonight.widget.ActionListener;

import java.io.File;

public class ChannelShowActivity extends ChannelShowBaseActivity{
	/**
	 * Target of a capture or the picked item. It is saved in onSaveInstanceState because a camera
	 * result (code 1) is handled with this stored URI, not with anything read from the returned
	 * intent.
	 */
	private Uri photoUri;  
	private String photoPath;
	
	ActionListener menuListener = new ChannelShowMenuListener(this);
	
	/**
	 * For code 2 the URI comes from the returned intent; for any other code the stored photoUri is
	 * used as is. A path passes only if its extension is png, jpg, jpeg, gif or bmp, in all lower
	 * or all upper case. For example "a.Jpg" or a null path gets the error toast and no crop.
	 */
	private void handleImageResult(int requestCode, Intent data){
		//选择图片的操作
		if (requestCode == 2) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				photoUri = data.getData();
				if (photoUri == null) {
					Toast.makeText(getApplicationContext(), "选择图片文件出错",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		photoPath = UriPathUtils.getPath(
				context, photoUri);
		if (photoPath != null
				&& (photoPath.endsWith(".png")
						|| photoPath.endsWith(".PNG")
						|| photoPath.endsWith(".jpg")
						|| photoPath.endsWith(".JPG")
						|| photoPath.endsWith(".jpeg")
						|| photoPath.endsWith(".JPEG")
						|| photoPath.endsWith(".gif")
						|| photoPath.endsWith(".GIF")
						|| photoPath.endsWith(".bmp") || photoPath
						.endsWith(".BMP"))) {
				// 选中的照片后缀是合法的，开始裁剪
			Intent intent = new Intent(context,
					CropPictureActivity.class);
			intent.putExtra("photo_path", photoPath);
			startActivityForResult(intent, 3);
		} else {
			Toast.makeText(getApplicationContext(), "选择图片文件不正确",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends nothing when the trimmed input is blank, so a text post needs some content.
	 */
	private void postTextShow(){
		String url = apiBase + "create_show";
		
		String showContent = inputEdit.getText().toString().trim();
		if(!AppUtils.isBlank(showContent)){
			SystemParams params = new SystemParams();
			params.putForm("channel_id", channelId+"");
			params.putForm("content", showContent);
			params.addFormParams(context);
			
			a_2 client = new a_2();
			client.a(com.b.a.c.b.d.POST, url,
					params, responseCallback);
		}
	}
	
	/**
	 * Unlike a text post, the content may be empty here. The file at mediaPath, set from the crop
	 * result, is sent as the "image" part.
	 */
	private void postImageShow(){
		String url = apiBase + "create_show";
		String showContent = inputEdit.getText().toString().trim();
		if(showContent == null){
			showContent = "";
		}
		
		SystemParams params = new SystemParams();
		params.putForm("channel_id", channelId+"");
		params.putForm("content", showContent);
		params.putFile("image", new File(mediaPath));
		params.addFormParams(context);
		
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.POST, url,
				params, responseCallback);
	}
	
	final void captureImage() {
		// 判断内存卡是否可用，可用的话就进行存储
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(  
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
					// An empty row is inserted into the external image store to get a URI, and the
					// camera writes its picture into that URI.
					ContentValues values = new ContentValues();  
					photoUri = getContentResolver().insert(  
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getApplicationContext(), "内存卡不存在",
					Toast.LENGTH_SHORT).show();
		}
	}

	final void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void bindListeners(){
		super.bindListeners();
		addPicPanel.setOnClickListener(new ChannelShowPhotoClickListener(this));
	}
	
	@Override
	protected void submit() {
		
		// A mute state of 1 blocks posting. Otherwise the base class hides the keyboard, and the
		// channel type picks the request: audio and vote channels send nothing from here, and
		// unknown types post as text.
		if(session.getMuteState() == 1) {
			Toast.makeText(context, "抱歉，你目前还被关在小黑屋，暂时不能发言，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG)
			.show();
		} else {
			super.submit();
			switch(channel.type){
			case Channel.TYPE_TEXT:
				postTextShow();
				break;
			case Channel.TYPE_IMAGE:
				postImageShow();
				break;
			case Channel.TYPE_AUDIO:
				break;
			case Channel.TYPE_VOTE:
				break;
				default:
					postTextShow();
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug("返回了", resultCode+"");
		if (resultCode == Activity.RESULT_OK) {
			LogUtils.debug("返回，并进入了", resultCode+"");
			handleImageResult(requestCode, data);
		}
		//裁剪图片操作
		if (requestCode == 3 && resultCode == 1) {
			mediaPath = data.getStringExtra("tempFile");
			previewImage.setImageBitmap(BitmapFactory.decodeFile(mediaPath));
			mediaPreviewLayout.setVisibility(View.VISIBLE);
			addPicPanel.setVisibility(View.GONE);
			basePanel.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
			.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);  
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photo_uri", photoUri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photo_uri");
		}
	}
	
}
