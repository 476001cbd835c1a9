package com.garlatro.mmdealer.activity.compact.entity;

/**
 * 买卖合同列表项
 */
public class MaiMiaNewBean {
    private String id;
    private String username;
    private String useridcard;
    private String usertel;
    private String areasname;
    private String sdate;
    private String edate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getAreasname() {
        return areasname;
    }

    public void setAreasname(String areasname) {
        this.areasname = areasname;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }
}
