/*
 * Plain holder for a Long id, a uidPair string and an Integer closeIm, using boxed types so each
 * value can be null when unset.
 */
package com.garlatro.mmdealer.entity;

public class RecordEntity {
    private Long id;
    private String uidPair;
    private Integer closeIm;

    public RecordEntity(Long id, String uidPair, Integer closeIm) {
        this.id = id;
        this.uidPair = uidPair;
        this.closeIm = closeIm;
    }

    /**
     * Leaves all three fields null.
     */
    public RecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUidPair() {
        return uidPair;
    }

    public void setUidPair(String uidPair) {
        this.uidPair = uidPair;
    }

    public Integer getCloseIm() {
        return closeIm;
    }

    public void setCloseIm(Integer closeIm) {
        this.closeIm = closeIm;
    }
}
