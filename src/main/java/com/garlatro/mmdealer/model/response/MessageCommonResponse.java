/*
 * One message row: ids, text, a raw args string, read state, a count and a time, with plain
 * accessors and no parsing.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 消息：args 为附带数据的 JSON 文本
 */
public class MessageCommonResponse {
    private String info_id;
    private String title;
    private String content;
    /**
     * Kept as raw JSON text; MessageArgs models the args of interaction messages, but this class
     * never parses the text itself.
     */
    private String args;
    private String aims;
    private String type;
    /**
     * state, is_read and num are unchecked ints; is_read is an int rather than a boolean, so
     * callers compare it with numbers.
     */
    private int state;
    private int is_read;
    private int num;
    /**
     * A long whose unit this class does not fix.
     */
    private long ctime;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getAims() {
        return aims;
    }

    public void setAims(String aims) {
        this.aims = aims;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
