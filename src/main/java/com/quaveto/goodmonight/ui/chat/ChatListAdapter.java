/*
 * Turns the chat history into ListView rows. Each row's layout and view holder are chosen from two
 * facts: whether the sender uid equals the local user's uid, which puts it on the right or left,
 * and the payload type parsed from the message content. The constructor gathers the avatars,
 * image-loading options, screen width and the shared PlayerController, and gives the player a
 * reference back to this adapter. Rows are recycled through a separate view tag for each kind, and
 * each list change ends in notifyDataSetChanged so the ListView rebinds.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.util.PlayerController;

import java.util.ArrayList;

/**
 * Items are ChatMessage objects whose type field holds the local database row id returned by
 * ChatMessageStore.saveMessage. The update and remove methods match on that field.
 */
public class ChatListAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Shared by every audio row through bind; it must be non-null because the constructor calls
     * setAdapter on it.
     */
    private PlayerController audioPlayer;

    /**
     * peerAvatar is used for left-side rows, while the right-side avatar comes from UserInfoStore,
     * so the caller only supplies the other party's picture.
     */
    public ChatListAdapter(Context context, ArrayList<ChatMessage> items, int myUid, int peerUid, String peerAvatar, PlayerController audioPlayer) {
        super(context, items);

        this.myUid = myUid;
        this.peerUid = peerUid;
        this.leftAvatar = peerAvatar;
        this.rightAvatar = UserInfoStore.getAvatar(context);
        // myNickname and myAvatarUrl below both come from these AppPrefs, read through getImageUrl
        // and getChatImageUrl, and are passed unchanged to the holders' bind calls.
        this.userInfo = AppPrefs.getInstance(context);
        this.myNickname = userInfo.getImageUrl();
        // myAvatarUrl only reaches the picture holders. The options that follow show bad_picture
        // for an empty or failed URI, cache in memory and on disk, decode downsampled by an
        // integer factor, and use RGB_565, which takes two bytes per pixel rather than the four of
        // ARGB_8888.
        myAvatarUrl = userInfo.getChatImageUrl();

        // 设置图片显示参数
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bad_picture)
                .showImageOnFail(R.drawable.bad_picture)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The player keeps this adapter as a back-reference, so one player object and one adapter
        // are tied together for the life of the list.
        this.audioPlayer = audioPlayer;
        this.audioPlayer.setAdapter(this);

        // 取得屏幕宽度
        WindowManager wm = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        // Screen width in pixels is read once here and handed to the audio holders on every bind.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * Finds the first item whose type field, the database row id, equals recvId, sets its status
     * and stops. For example, updateItemState(42, 2) sets status 2 on the row whose type is 42. If
     * no row matches, nothing changes, but the list is still refreshed.
     */
    public void updateItemState(int recvId, int newState) {
        for(int i = 0; i < items.size(); i++) {
            ChatMessage item = items.get(i);
            if(recvId == item.getType()) {
                item.setStatus(newState);
                // The same object is written back, so the only change to the list is the status
                // set above.
                items.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends through the base class and refreshes right away, so callers need not call
     * notifyDataSetChanged themselves.
     */
    @Override
    public void addItem(ChatMessage item) {
        super.addItem(item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first item with the same type field, the database row id, as the argument. A
     * different ChatMessage object that describes the same stored row therefore also matches.
     */
    public void removeItem(ChatMessage item) {
        for(ChatMessage msg2 : this.items) {
            if(msg2.getType() == item.getType()) {
                // The loop breaks right after remove because continuing a for-each over a list
                // such as ArrayList after changing it would throw ConcurrentModificationException.
                this.items.remove(msg2);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uid of the local user; a message whose uid equals it is drawn on the right.
     */
    private int myUid;

    private int peerUid;

    /**
     * Avatar for left-side rows, which template rows also use whichever side they come from.
     */
    private String leftAvatar;

    /**
     * Read from UserInfoStore once in the constructor, so a later avatar change does not reach
     * this adapter.
     */
    private String rightAvatar;

    private String myNickname;

    private String myAvatarUrl;

    private AppPrefs userInfo;

    private DisplayImageOptions imageOptions;

    private int screenWidth;

    /**
     * Returns 1 for messages sent by the local user and 0 for all others. For example, with myUid
     * 7, a message from uid 7 is type 1 (right) and one from uid 12 is type 0 (left).
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        return message.getUid() == myUid ? 1 : 0;
    }

    /**
     * Must stay 2 because getItemViewType only returns 0 or 1. ListView sizes its recycling pools
     * from this count and expects every type to lie below it.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Dispatch is by payload type first (1 text, 2 picture, 3 audio, 5 template, 6 text with show)
     * and by side second. Any other payload type leaves the recycled view as it was given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = getItem(position);
        int type = getItemViewType(position);
        // The content string is parsed again on every call, only to learn the payload type.
        ChatPayload payload = new ChatPayload(message.getContent());
        View curView = convertView;

        switch (payload.getType()) {
            case 1:
                switch (type) {
                    case 0:
                        // A recycled view is reused only if it carries a holder under this kind's
                        // own tag key. A row built for another kind has no such tag, so a new row
                        // is inflated and the old view is not used.
                        if(curView != null && curView.getTag(R.id.key_chat_text_left) != null) {
                            TextReceiveHolder messageReceiveHolder = (TextReceiveHolder) curView.getTag(R.id.key_chat_text_left);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar);
                        } else {
                            // parent is passed with attachToRoot false, so the layout params from
                            // the XML are kept and the ListView itself adds the row.
                            curView = inflater.inflate(R.layout.chat_row_item_left, parent, false);
                            TextReceiveHolder messageReceiveHolder = new TextReceiveHolder(curView);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar);
                            // Storing the holder under its kind's key is what lets the check above
                            // recognise this view when it comes back for reuse.
                            curView.setTag(R.id.key_chat_text_left, messageReceiveHolder);
                        }
                        break;
                    case 1:
                        if(curView != null && curView.getTag(R.id.key_chat_text_right) != null) {
                            TextSendHolder messageSendHolder = (TextSendHolder) curView.getTag(R.id.key_chat_text_right);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar);
                        } else {
                            curView = inflater.inflate(R.layout.chat_row_item_right, parent, false);
                            TextSendHolder messageSendHolder = new TextSendHolder(curView);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar);
                            curView.setTag(R.id.key_chat_text_right, messageSendHolder);
                        }
                        break;
                }
                break;
            case 2:
                switch (type) {
                    case 0:
                        if(curView != null && curView.getTag(R.id.key_chat_image_left) != null) {
                            PictureHolder messageReceiveHolder = (PictureHolder) curView.getTag(R.id.key_chat_image_left);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar, myAvatarUrl, imageOptions);
                        } else {
                            // This is the same layout as left text rows, but the picture holder
                            // sits under its own key. A recycled text row is therefore not reused
                            // for a picture, nor the other way round.
                            curView = inflater.inflate(R.layout.chat_row_item_left, parent, false);
                            PictureHolder messageReceiveHolder = new PictureHolder(curView);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar, myAvatarUrl, imageOptions);
                            curView.setTag(R.id.key_chat_image_left, messageReceiveHolder);
                        }
                        break;
                    case 1:
                        if(curView != null && curView.getTag(R.id.key_chat_image_right) != null) {
                            PictureSendHolder messageSendHolder = (PictureSendHolder) curView.getTag(R.id.key_chat_image_right);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar, myAvatarUrl, imageOptions);
                        } else {
                            // Shares the right text layout but keeps a separate tag key, for the
                            // same reason as the left picture case.
                            curView = inflater.inflate(R.layout.chat_row_item_right, parent, false);
                            PictureSendHolder messageSendHolder = new PictureSendHolder(curView);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar, myAvatarUrl, imageOptions);
                            curView.setTag(R.id.key_chat_image_right, messageSendHolder);
                        }
                        break;
                }
                break;
            case 3:
                switch (type) {
                    case 0:
                        if(curView != null && curView.getTag(R.id.key_chat_voice_left) != null) {
                            AudioItemHolder audioItemHolder = (AudioItemHolder) curView.getTag(R.id.key_chat_voice_left);
                            audioItemHolder.bind(context, message,
                                    myNickname, leftAvatar, audioPlayer, screenWidth);
                        } else {
                            // Audio rows have layouts of their own and also receive the shared
                            // player and the screen width.
                            curView = inflater.inflate(R.layout.chat_row_item_audio_left, parent, false);
                            AudioItemHolder audioItemHolder = new AudioItemHolder(curView);
                            audioItemHolder.bind(context, message,
                                    myNickname, leftAvatar, audioPlayer, screenWidth);
                            curView.setTag(R.id.key_chat_voice_left, audioItemHolder);
                        }
                        break;
                    case 1:
                        if(curView != null && curView.getTag(R.id.key_chat_voice_right) != null) {
                            AudioSendHolder audioSendHolder = (AudioSendHolder) curView.getTag(R.id.key_chat_voice_right);
                            audioSendHolder.bind(context, message,
                                    myNickname, rightAvatar, audioPlayer, screenWidth);
                        } else {
                            curView = inflater.inflate(R.layout.chat_row_item_audio_right, parent, false);
                            AudioSendHolder audioSendHolder = new AudioSendHolder(curView);
                            audioSendHolder.bind(context, message,
                                    myNickname, rightAvatar, audioPlayer, screenWidth);
                            curView.setTag(R.id.key_chat_voice_right, audioSendHolder);
                        }
                        break;
                }
                break;
            // Template rows ignore the side: one layout, and the left avatar is used even for the
            // user's own messages.
            case 5:
                if(curView != null && curView.getTag(R.id.key_chat_template) != null) {
                    TemplateHolder templateHolder = (TemplateHolder) curView.getTag(R.id.key_chat_template);
                    templateHolder.bind(context, message,
                            myNickname, leftAvatar);
                } else {
                    curView = inflater.inflate(R.layout.chat_row_item_template, parent, false);
                    TemplateHolder templateHolder = new TemplateHolder(curView);
                    templateHolder.bind(context, message,
                            myNickname, leftAvatar);
                    curView.setTag(R.id.key_chat_template, templateHolder);
                }
                break;
            case 6:
                switch (type) {
                    case 0:
                        if(curView != null && curView.getTag(R.id.key_chat_text_with_show_left) != null) {
                            ShowReceiveHolder messageReceiveHolder = (ShowReceiveHolder) curView.getTag(R.id.key_chat_text_with_show_left);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar);
                        } else {
                            // Text-with-show rows have a dedicated layout on each side and bind
                            // the same four values as plain text rows.
                            curView = inflater.inflate(R.layout.chat_row_item_text_with_show_left, parent, false);
                            ShowReceiveHolder messageReceiveHolder = new ShowReceiveHolder(curView);
                            messageReceiveHolder.bind(context, message,
                                    myNickname, leftAvatar);
                            curView.setTag(R.id.key_chat_text_with_show_left, messageReceiveHolder);
                        }
                        break;
                    case 1:
                        if(curView != null && curView.getTag(R.id.key_chat_text_with_show_right) != null) {
                            ShowSendHolder messageSendHolder = (ShowSendHolder) curView.getTag(R.id.key_chat_text_with_show_right);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar);
                        } else {
                            curView = inflater.inflate(R.layout.chat_row_item_text_with_show_right, parent, false);
                            ShowSendHolder messageSendHolder = new ShowSendHolder(curView);
                            messageSendHolder.bind(context, message,
                                    myNickname, rightAvatar);
                            curView.setTag(R.id.key_chat_text_with_show_right, messageSendHolder);
                        }
                        break;
                }
                break;
        }

        return curView;
    }
}
