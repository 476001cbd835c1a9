package com.garlatro.mmdealer.model.response;

/**
 * 消息中心未读消息标记的响应
 */

public class MessageCenterResponse {

    /**
     * notice_interactive"：{// 互动类型
     * "num": "位数",// 消息条数
     * "last_time": "时间"// 最后一次更新记录，时间戳
     * },
     */
    private MessageCommonResponse notice_interactive;

    /**
     * "notice_recommend"：{// 订阅类型
     * "num": "位数",// 消息条数
     * "last_time": "时间"// 最后一次更新记录，时间戳
     * },
     */
    private MessageCommonResponse notice_recommend;
    /**
     * "notice_system"：{// 系统类型
     * "num": "位数",// 消息条数
     * "last_time": "时间"// 最后一次更新记录，时间戳
     * }
     */
    private MessageCommonResponse notice_system;

    /**
     * All three notices share the MessageCommonResponse shape, and any one of them is null if it
     * was absent from the response.
     */
    public MessageCommonResponse getNotice_system() {
        return notice_system;
    }

    public void setNotice_system(MessageCommonResponse notice_system) {
        this.notice_system = notice_system;
    }

    public MessageCommonResponse getNotice_interactive() {
        return notice_interactive;
    }

    public void setNotice_interactive(MessageCommonResponse notice_interactive) {
        this.notice_interactive = notice_interactive;
    }

    /**
     * The getters return the stored objects themselves, so changes made through them alter this
     * response.
     */
    public MessageCommonResponse getNotice_recommend() {
        return notice_recommend;
    }

    public void setNotice_recommend(MessageCommonResponse notice_recommend) {
        this.notice_recommend = notice_recommend;
    }

}
