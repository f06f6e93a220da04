/*
 * One row of the conversation list. It holds the peer's uid, name and avatar, the last message
 * content, the unread count, the pin time and the message time. getPreviewText turns the content
 * into a one-line summary.
 */
package com.quaveto.goodmonight.ui.chat;

public class ChatUser {
	private int uid;
	private String name;
	private String avatar;
	/**消息内容，可能是json字符串*/
	private String content;
	private int unread;
	/**置顶时间*/
	private long stickTime;
	private long time;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setStickTime(long stickTime) {
		this.stickTime = stickTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getUnread() {
		return unread;
	}

	public long getStickTime() {
		return stickTime;
	}

	public long getTime() {
		return time;
	}

    /**
     * Parses content through ChatPayload and picks a summary by payload type. Types 1 and 6 show
     * the payload text; 2, 3 and 4 show fixed picture, voice and location tags; 5 shows the title
     * of the ArticleMessage from getImage. Any other type shows a prompt to upgrade.
     */
    public String getPreviewText(){
        ChatPayload payload = new ChatPayload(content);
        String text = "";
        switch (payload.getType()){
            case 1:
                text = payload.getText();
                break;
            case 2:
                text = "[图片]";
                break;
            case 3:
                text = "[语音]";
                break;
            case 4:
                text = "[位置信息]";
                break;
            case 5:
				ArticleMessage articleMessage = payload.getImage();
				text = articleMessage.getTitle();
                break;
            case 6:
				text = payload.getText();
                break;
            default:
                text = "[版本太低，请升级后查看]";
        }

        return text;
    }
}
