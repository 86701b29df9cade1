/*
 * Holds the values of one assigned-GSTIN entry as plain strings, filled one by one through its
 * setters. Every field has a setter, but only eight have getters. The rest are package-private, so
 * only classes of com.peldato.ctd_app.SetGet can read them directly.
 */
package com.peldato.ctd_app.SetGet;

/**
 * One row of the assigned GSTIN list.
 */
public class SetGetGSTINList {
    /**
     * All 21 values are kept as text, including dates, codes and statuses, with no parsing or
     * checks; a field stays null until its setter runs.
     */
    String Id, ARN, ARNDate, GSTIN, TradeName, FieldVisitStatus, FlagCriteria, ZoneCode, RangeCode, OfficeCode, OfficerName, MobNo, EnterOfficeCode, EnterBy, EnterOn, RegStatus, StatusDate, UpdatedOn, UpdatedBy, UpdatedOfficeCode, FieldVerificationStatus;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getARN() {
        return ARN;
    }

    public void setARN(String ARN) {
        this.ARN = ARN;
    }

    public String getARNDate() {
        return ARNDate;
    }

    public void setARNDate(String ARNDate) {
        this.ARNDate = ARNDate;
    }

    /**
     * No format check is made: the GSTIN is returned exactly as it was set.
     */
    public String getGSTIN() {
        return GSTIN;
    }

    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public String getTradeName() {
        return TradeName;
    }

    public void setTradeName(String TradeName) {
        this.TradeName = TradeName;
    }

    public void setFieldVisitStatus(String FieldVisitStatus) {
        this.FieldVisitStatus = FieldVisitStatus;
    }

    public String getFlagCriteria() {
        return FlagCriteria;
    }

    public void setFlagCriteria(String FlagCriteria) {
        this.FlagCriteria = FlagCriteria;
    }

    public void setZoneCode(String ZoneCode) {
        this.ZoneCode = ZoneCode;
    }

    public void setRangeCode(String RangeCode) {
        this.RangeCode = RangeCode;
    }

    public void setOfficeCode(String OfficeCode) {
        this.OfficeCode = OfficeCode;
    }

    public String getOfficerName() {
        return OfficerName;
    }

    public void setOfficerName(String OfficerName) {
        this.OfficerName = OfficerName;
    }

    public String getMobNo() {
        return MobNo;
    }

    public void setMobNo(String MobNo) {
        this.MobNo = MobNo;
    }

    public void setEnterOfficeCode(String EnterOfficeCode) {
        this.EnterOfficeCode = EnterOfficeCode;
    }

    public void setEnterBy(String EnterBy) {
        this.EnterBy = EnterBy;
    }

    public void setEnterOn(String EnterOn) {
        this.EnterOn = EnterOn;
    }

    /**
     * RegStatus and StatusDate are set separately, and nothing here keeps them consistent.
     */
    public String getRegStatus() {
        return RegStatus;
    }

    public void setRegStatus(String RegStatus) {
        this.RegStatus = RegStatus;
    }

    public void setStatusDate(String StatusDate) {
        this.StatusDate = StatusDate;
    }

    public void setUpdatedOn(String UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public void setUpdatedOfficeCode(String UpdatedOfficeCode) {
        this.UpdatedOfficeCode = UpdatedOfficeCode;
    }

    /**
     * Like every setter here, it overwrites its field with no check, so passing null clears the
     * value.
     */
    public void setFieldVerificationStatus(String FieldVerificationStatus) {
        this.FieldVerificationStatus = FieldVerificationStatus;
    }
}
