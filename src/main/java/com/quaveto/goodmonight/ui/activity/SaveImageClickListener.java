/*
 * Saves the gallery image now on screen: it downloads the bitmap for pageIndex on a background
 * thread, then saves it with AppUtils and reports the outcome in a long toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.util.AppUtils;

class SaveImageClickListener implements View.OnClickListener {
    final TouchGalleryActivity activity;

    SaveImageClickListener(TouchGalleryActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // The download runs off the main thread; saving and the toast follow on it.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;

                // Only type 2 galleries download; any other type returns null and ends in the
                // error toast.
                if (activity.type == 2) {

                    // itemList is indexed by pageIndex, which the page listeners keep current.
                    String file = activity.itemList.get(activity.pageIndex);

                    bitmap = AppUtils.downloadBitmap(file);

                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap, whether from a type other than 2 or from downloadBitmap, shows
                // the retry message.
                if (bitmap != null) {
                    AppUtils.saveImage(activity.context, bitmap);
                    Toast.makeText(activity.context, "图片已经保存至相册 goodnight_save", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.context, "保存错误，请重试", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
