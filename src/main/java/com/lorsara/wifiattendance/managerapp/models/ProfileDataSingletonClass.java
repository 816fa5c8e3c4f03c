/*
 * Holds one process-wide instance, made on the first getInstance call; its fields stay null until
 * set, and every caller sees the same values.
 */
package com.lorsara.wifiattendance.managerapp.models;

/**
 * In-memory copy of the last employee profile loaded. It is empty again after the process
 * restarts.
 */
public class ProfileDataSingletonClass {

    private static ProfileDataSingletonClass mInstance;

    private String photoLink;

    private String deptName;

    private String empId;

    private ProfileDataSingletonClass() {
    }

    /**
     * Synchronized so two threads calling it first cannot each create an instance; later calls
     * return the same object.
     */
    public static synchronized ProfileDataSingletonClass getInstance() {
        if (mInstance == null) {
            mInstance = new ProfileDataSingletonClass();
        }
        return mInstance;
    }

    public String getPhotoLink() {
        return photoLink;
    }

    public void setPhotoLink(String photoLink) {
        this.photoLink = photoLink;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
