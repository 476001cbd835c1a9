/*
 * Holds one search history entry as a greenDAO entity: a search type code, its display name and
 * the text searched. id is the autoincrement key, so new entries leave it null and receive it when
 * saved.
 */
package com.garlatro.mmdealer.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史（greenDAO 实体）：type_code 为搜索类型，type_name 为类型名称，content 为搜索内容
 */
@Entity
public class SearchEntity {
    /**
     * With a null id, greenDAO inserts a new row and assigns the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String type_code;
    private String type_name;
    private String content;

    /**
     * For new entries: id stays null, so saving inserts a row rather than replacing one.
     */
    public SearchEntity(String type_code, String type_name, String content) {
        this.type_code = type_code;
        this.type_name = type_name;
        this.content = content;
    }

    /**
     * Carries an existing key, for rows already in the table.
     */
    public SearchEntity(Long id, String type_code, String type_name, String content) {
        this.id = id;
        this.type_code = type_code;
        this.type_name = type_name;
        this.content = content;
    }

    public SearchEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType_code() {
        return this.type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
