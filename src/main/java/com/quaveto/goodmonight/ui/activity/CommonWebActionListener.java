/*
 * Acts on the web screen's action-sheet choice: index 0 opens the current page in an external
 * browser, index 1 copies its link through the activity, and other indices are ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.quaveto.goodmonight.widget.ActionListener;

class CommonWebActionListener implements ActionListener {
    final CommonWebActivity activity;

    CommonWebActionListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onMenuItemSelected(int i) {
        switch (i) {
            case 0:
                String resultUrl = activity.webView.getUrl();
                if (!resultUrl.startsWith("http://") && !resultUrl.startsWith("https://")) {
                    resultUrl = "http://" + resultUrl;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultUrl));
                activity.startActivity(intent);
                break;
            case 1:
                activity.copyUrl();
                break;
        }
    }
}
