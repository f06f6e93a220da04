/*
 * Plain data record for one chat row: sender uid, type, message id, send status, a content string,
 * a timestamp and a flag for showing a time header. The holders parse content into a ChatPayload
 * during bind, and the sent-message holders treat status 0 as a failed send.
 */
package com.quaveto.goodmonight.ui.chat;

public class ChatMessage {
    private int uid;
    private int type;
    private int msgId;
    private int status;
    /**
     * Defaults to 1 until setCount is called.
     */
    private int count = 1;
    /**
     * Raw content string; each holder's bind passes it to the ChatPayload constructor rather than
     * reading it directly.
     */
    private String content;
    private long time;
    /**
     * Defaults to false, so rows hide their time header unless setShowTime(true) is called.
     */
    private boolean showTime = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public boolean isShowTime() {
        return showTime;
    }
}
