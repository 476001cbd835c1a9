/*
 * Deserialized page of comments: a page number, a count kept as a string, and a list of Sub
 * entries shaped like the JSON in the class comment. Each Sub holds one comment's author id,
 * parent id, author name and icon, two anonymity values, replied-to name, text and time. All of
 * these are strings, stored and returned without parsing.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

/**
 *
 * "thisList":[
 *                  {
 *                      "uid": "",// 用户id
 * 	 "pid": "",    // 父级id
 * 	 "shopname": "",// 用户昵称
 * 	 "shop_icon": "", //头像
 * 	 "anonymity": "",
 * 	 "p_anonymity": "",
 * 	 "reply_name":"" ,
 *                      "content": "",
 *                      "ctime": ""
 *                  }
 * 	 ...
 * 	 	 ],
 */
public class CommentListResponse {
    private int page;
    private List<Sub> thisList;
    /**
     * The total is a String here, unlike the int num in the other list responses, so callers must
     * parse it themselves.
     */
    private String num;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Sub> getThisList() {
        return thisList;
    }

    public void setThisList(List<Sub> thisList) {
        this.thisList = thisList;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Non-static inner class: each Sub needs an enclosing CommentListResponse instance, so code
     * outside this class creates one with outer.new Sub().
     */
    public class Sub {
        private String uid;
        /**
         * Parent id, per the JSON sample, kept as a raw string with no check that it matches any
         * uid in the same list.
         */
        private String pid;
        private String content;
        /**
         * Timestamp text as delivered; no format is enforced or converted here.
         */
        private String ctime;
        private String anonymity;
        private String p_anonymity;
        private String shopname;
        private String shop_icon;
        private String reply_name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getAnonymity() {
            return anonymity;
        }

        public void setAnonymity(String anonymity) {
            this.anonymity = anonymity;
        }

        public String getP_anonymity() {
            return p_anonymity;
        }

        public void setP_anonymity(String p_anonymity) {
            this.p_anonymity = p_anonymity;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public void setShop_icon(String shop_icon) {
            this.shop_icon = shop_icon;
        }

        public String getReply_name() {
            return reply_name;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }
    }


}
