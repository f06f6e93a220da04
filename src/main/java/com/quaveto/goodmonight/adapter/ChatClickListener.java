/*
 * When the message button is tapped, starts ChatActivity with the show's poster as the recipient;
 * bind only shows that button on other users' shows. The intent carries the uid, nickname and
 * avatar as plain extras, plus the show reduced to a ChannelShareMessage.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.ui.chat.ChannelShareMessage;
import com.quaveto.goodmonight.ui.chat.ChatActivity;

 class ChatClickListener implements View.OnClickListener {

    ChatClickListener(BaseShowViewHolder baseShowViewHolder, Context context, ChannelShow show) {
        holder = baseShowViewHolder;
        this.context = context;
        channelShow = show;
    }
    final BaseShowViewHolder holder;

    private final Context context;

    private final ChannelShow channelShow;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("recv_id", channelShow.uid);
        intent.putExtra("name", channelShow.nickname);
        // avatar is passed as the stored relative path, without the image base that the row itself
        // adds before loading it.
        intent.putExtra("avatar", channelShow.avatar);

        // put serialized simple channel show
        ChannelShareMessage shareMsg = ChannelShareMessage.fromChannelShow(channelShow);
        Bundle bundle = new Bundle();
        bundle.putSerializable("simple_channel_show", shareMsg);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
