/*
 * Image-load callback for sent pictures that acts only on success. A completed load hides the
 * upload spinner and shows the picture view. Start, failure and cancel change no views, so a
 * failed load leaves visibility as PictureSendHolder set it.
 */
package com.quaveto.goodmonight.ui.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PictureLoadListener implements ImageLoadingListener {
    final PictureSendHolder holder;

    PictureLoadListener(PictureSendHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The holder's views are updated directly, so this listener must belong to the holder that
        // started the load.
        holder.uploadProgress.setVisibility(View.GONE);
        holder.pictureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
