/*
 * Holds the marquee text lines as a plain string list in the order received; null if never set.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

/**
 * 新首页跑马灯响应
 */
public class NewMarqueeBean {
    private List<String> news_list;

    public List<String> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<String> news_list) {
        this.news_list = news_list;
    }
}
