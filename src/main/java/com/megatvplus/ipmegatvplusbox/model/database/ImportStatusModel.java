/*
 * Holds one import_status row as returned by LiveStreamDBHandler.getdateDBStatus, with both values
 * kept as the text the cursor read.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

/** The import status of one source: status code and its time in epoch milliseconds. */
public class ImportStatusModel {
    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
