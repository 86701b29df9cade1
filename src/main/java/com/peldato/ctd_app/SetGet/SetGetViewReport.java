/*
 * Holds the six values of one submitted report as plain strings, each with a getter and a setter
 * that store and return them unchanged.
 */
package com.peldato.ctd_app.SetGet;

/**
 * One submitted report of the view-reports list.
 */
public class SetGetViewReport {
    /**
     * UploadDate and ResponseCode are text too, so sorting or comparing them means parsing them
     * first; each stays null until its setter runs.
     */
    String Gstin, Legal_name, Trade_name, Task_assign_by, UploadDate, ResponseCode;

    public String getGstin() {
        return Gstin;
    }

    public void setGstin(String Gstin) {
        this.Gstin = Gstin;
    }

    public String getLegal_name() {
        return Legal_name;
    }

    public void setLegal_name(String Legal_name) {
        this.Legal_name = Legal_name;
    }

    public String getTrade_name() {
        return Trade_name;
    }

    public void setTrade_name(String Trade_name) {
        this.Trade_name = Trade_name;
    }

    public String getTask_assign_by() {
        return Task_assign_by;
    }

    public void setTask_assign_by(String Task_assign_by) {
        this.Task_assign_by = Task_assign_by;
    }

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String UploadDate) {
        this.UploadDate = UploadDate;
    }

    /**
     * Returned exactly as it was set; this class gives the code no meaning.
     */
    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }
}
