/*
 * Maps one leave entry from JSON through Gson: an application id, the leave date and status as
 * text, and a sub-leave id.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Leaves {

    @SerializedName("LeaveApplicationId")
    @Expose
    private Integer leaveApplicationId;
    @SerializedName("LeaveDate")
    @Expose
    private String leaveDate;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("SubLeaveId")
    @Expose
    private Integer subLeaveId;

    public Integer getSubLeaveId() {
        return subLeaveId;
    }

    public void setSubLeaveId(Integer subLeaveId) {
        this.subLeaveId = subLeaveId;
    }

    public Integer getLeaveApplicationId() {
        return leaveApplicationId;
    }

    public void setLeaveApplicationId(Integer leaveApplicationId) {
        this.leaveApplicationId = leaveApplicationId;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
