/*
 * Holds one record for a user and a chat target, optionally with a flag string, as a greenDAO
 * entity that is saved and loaded by greenDAO; the class only holds values.
 */
package com.garlatro.mmdealer.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 本地记录（greenDAO 实体）：userid 用户，targetId 聊天对象，flag 已处理过的事件标记
 */
@Entity
public class NewRecordEntity {
    private String userid;
    private String targetId;
    private String flag;

    /**
     * Leaves flag null.
     */
    public NewRecordEntity(String userid, String targetId) {
        this.userid = userid;
        this.targetId = targetId;
    }

    public NewRecordEntity(String userid, String targetId, String flag) {
        this.userid = userid;
        this.targetId = targetId;
        this.flag = flag;
    }

    /**
     * Builds an empty record whose fields are set afterwards.
     */
    public NewRecordEntity() {
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
