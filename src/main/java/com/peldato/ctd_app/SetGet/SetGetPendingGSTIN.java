/*
 * Holds the GSTIN id, trade name, mobile number and registration start date of one entry as plain
 * strings, each with a getter and a setter.
 */
package com.peldato.ctd_app.SetGet;

/**
 * One row of the pending and additional-places lists.
 */
public class SetGetPendingGSTIN {
    /**
     * Each stays null until set; the date is text and is never parsed here.
     */
    String GSTIN_ID, TRADE_NAM, MobNo, RegStartDate;

    public String getGSTIN_ID() {
        return GSTIN_ID;
    }

    public void setGSTIN_ID(String GSTIN_ID) {
        this.GSTIN_ID = GSTIN_ID;
    }

    public String getTRADE_NAM() {
        return TRADE_NAM;
    }

    public void setTRADE_NAM(String TRADE_NAM) {
        this.TRADE_NAM = TRADE_NAM;
    }

    public String getMobNo() {
        return MobNo;
    }

    public void setMobNo(String MobNo) {
        this.MobNo = MobNo;
    }

    public String getRegStartDate() {
        return RegStartDate;
    }

    public void setRegStartDate(String RegStartDate) {
        this.RegStartDate = RegStartDate;
    }
}
