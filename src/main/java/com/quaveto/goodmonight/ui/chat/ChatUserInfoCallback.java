/*
 * Completes saveUser's lookup path for a new peer. The one-argument a copies nickname and avatar
 * from the response's data object into the ChatUser, writes the row through the DAO's database
 * field, closes it and calls notifyChanged. The two-argument a only closes the database. Both
 * depend on saveUser having left store.database open.
 */
package com.quaveto.goodmonight.ui.chat;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

class ChatUserInfoCallback extends com.b.a.c.a.d<String> {
    final ChatUserDao store;
    private final ChatUser chatUser;

    ChatUserInfoCallback(ChatUserDao chatUserDao, ChatUser chatUser) {
        super();
        store = chatUserDao;
        this.chatUser = chatUser;
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        try {
            // A missing "data" object throws JSONException. The catch below then closes the
            // database without writing the row or calling notifyChanged.
            JSONObject object = new JSONObject(response.a);
            JSONObject data = object.getJSONObject("data");
            String name = data.optString("nickname");
            String avatar = data.optString("avatar");
            chatUser.setName(name);
            chatUser.setAvatar(avatar);

            // Repeats saveUser's row check against the current table. A found row gets the same
            // blank-filling update, with unread added to the stored count. Otherwise a row is
            // inserted with stick_time 0.
            Cursor c = store.database.rawQuery("select uid,name,avatar,unread from chat_user where uid=?;", new String[]{
                    String.valueOf(chatUser.getUid())
            });
            if(c != null){
                if(c.moveToNext()){//已存在
                    if(name == null || name.equals("")){
                        name = c.getString(1);
                        chatUser.setName(name);
                    }
                    if(avatar == null || avatar.equals("")){
                        avatar = c.getString(2);
                        chatUser.setAvatar(avatar);
                    }

                    //更新用户
                    store.database.execSQL("update chat_user set name=?,avatar=?,content=?,unread=unread+?,time=? where uid=?;",
                            new String[]{
                                    name,
                                    avatar,
                                    chatUser.getContent(),
                                    String.valueOf(chatUser.getUnread()),
                                    String.valueOf(chatUser.getTime()),
                                    String.valueOf(chatUser.getUid())});
                    c.close();
                }else{//新用户
                    c.close();

                    store.database.execSQL("insert into chat_user(uid,name,avatar,content,unread,stick_time,time) values(?,?,?,?,?,?,?);", new String[]{
                            String.valueOf(chatUser.getUid()),
                            name,
                            avatar,
                            chatUser.getContent(),
                            String.valueOf(chatUser.getUnread()),
                            String.valueOf("0"),
                            String.valueOf(chatUser.getTime())
                    });
                }
            }
            store.database.close();
            store.notifyChanged(chatUser);
        } catch (JSONException e) {
            e.printStackTrace();
            store.database.close();
        }
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        // Only the database is closed: the ChatUser is not saved and no refresh is posted.
        store.database.close();

    }
}
