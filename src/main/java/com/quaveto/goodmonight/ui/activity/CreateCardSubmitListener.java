/*
 * Checks the card text and picture on submit, then hands them on in one of two ways chosen by
 * cardType. Type 1 returns them to the caller as a result, while type 2 opens the goodnight
 * posting screen with the card plus the goodnight type and recipient. The text is trimmed before
 * any check, so text that is only whitespace counts as empty. Any other cardType does nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CreateCardSubmitListener implements View.OnClickListener {

    final CreateCardActivity activity;

    CreateCardSubmitListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cardText = activity.cardTextEdit.getText().toString().trim();
        Intent intent;
        // Type 1 needs both or neither. With both, the pair is returned with result -1
        // (Activity.RESULT_OK); with neither, the editor just finishes with no result. A picture
        // with blank text shows the add-text toast and keeps the editor open.
        if (activity.cardType == 1) {
            if (!TextUtils.isEmpty(activity.imagePath) && TextUtils.isEmpty(activity.cardText)) {
                Toast.makeText(activity.context, "请添加正文", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(activity.imagePath) && !TextUtils.isEmpty(activity.cardText)) {
                Toast.makeText(activity.context, "请添加图片", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(activity.imagePath) && !TextUtils.isEmpty(activity.cardText)) {
                    intent = new Intent();
                    intent.putExtra("key_card_img", activity.imagePath);
                    intent.putExtra("key_card_text", activity.cardText);
                    activity.setResult(-1, intent);
                }
                activity.finish();
            }
        } else if (activity.cardType == 2) {
            // Type 2 needs both, and the picture is checked first, so with both missing only the
            // add-picture toast shows.
            if (TextUtils.isEmpty(activity.imagePath)) {
                Toast.makeText(activity.context, "请添加图片", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(activity.cardText)) {
                Toast.makeText(activity.context, "请添加正文", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(activity.context, PostGoodnightActivity.class);
                intent.putExtra("key_goodnight_type", activity.goodnightType);
                intent.putExtra("key_to_uid", activity.toUid);
                intent.putExtra("key_card_img", activity.imagePath);
                intent.putExtra("key_card_text", activity.cardText);
                activity.startActivity(intent);
                // The editor finishes after launching the posting screen, so it is not left in the
                // back stack beneath it.
                activity.finish();
            }
        }
    }
}
