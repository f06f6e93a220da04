/*
 * Compresses the chosen image off the main thread, then uploads it. onPreExecute shows a loading
 * dialog. doInBackground writes a compressed copy into a temp folder under the app's image
 * directory. onPostExecute dismisses the dialog and posts the file to upload_chat_img with the
 * activity's sendCallback.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.AsyncTask;

import com.b.a.a_2;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.io.File;

class ImageUploadTask extends AsyncTask<Void, Void, File> {
    final ChatActivity activity;
    LoadingDialog progressDialog;

    ImageUploadTask(ChatActivity chatActivity) {
        super();
        activity = chatActivity;
    }

    /**
     * 图片压缩处理
     */
    @Override
    protected File doInBackground(Void... params) {
        File originImage = new File(activity.imagePath);
        String imageName = originImage.getName();
        // The temp file keeps the original's name, so photo.jpg becomes <image
        // dir>/temp/photo.jpg. It is stored on the activity.
        activity.tempFile = new File(AppUtils.getImageDir(activity.context) + "/temp/" + imageName);
        activity.tempFile.getParentFile().mkdirs();

        File compressFile = activity.saveCompressedImageFrom(activity.imagePath, activity.tempFile);

        return compressFile;
    }

    /**
     * 上传图片
     */
    protected void uploadFile(File file) {
        // The dialog is created in onPreExecute, so this must only run after it.
        progressDialog.dismiss();

        String baseUrl = activity.apiPrefix;
        String url = baseUrl + "upload_chat_img";
        SystemParams systemParams = new SystemParams();
        systemParams.a("image", file);
        systemParams.addFormParams(activity.context);
        a_2 httpClient = new a_2();
        httpClient.a(com.b.a.c.b.d.POST, url, systemParams, activity.sendCallback);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(activity.context, "处理中");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(File file) {
        uploadFile(file);
    }
}
