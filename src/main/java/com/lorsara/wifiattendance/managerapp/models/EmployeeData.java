/*
 * Holds one employee's profile as Gson parses it from a single reply: identity and job fields,
 * personal details, contact and address fields, parents' names and an emergency contact, a
 * profile-updated flag, and the call's success flag and message. Each field takes its value from
 * the JSON key in its @SerializedName, so the capitalised field names and the accessor names do
 * not affect parsing. Every field is a String, int or boolean, so Java serialization through
 * Serializable can write the whole instance.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeData implements Serializable{

    /**
     * A missing IsCallSuccessful key leaves false, so callers cannot tell an absent flag from a
     * failed call.
     */
    @SerializedName("IsCallSuccessful")
    private boolean isCallSuccessful;

    @SerializedName("Message")
    private String message;

    /**
     * EmployeeId is kept as a String, unlike the Integer employeeId in EmpDeduction. Matching the
     * two needs a conversion such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("EmployeeId")
    private String EmployeeId;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("MiddleName")
    private String MiddleName;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("EmployeeCode")
    private String EmployeeCode;

    @SerializedName("DepartmentName")
    private String DepartmentName;

    @SerializedName("DesignationName")
    private String DesignationName;

    /**
     * ProfessionalDetailsId and ContactId are primitive ints, so an absent key reads as 0 rather
     * than null.
     */
    @SerializedName("ProfessionalDetailsId")
    private int ProfessionalDetailsId;

    /**
     * DOB is kept as raw text and nothing here parses it as a date. Any formatting or comparison
     * has to parse it in whatever form the reply carries.
     */
    @SerializedName("DOB")
    private String DOB;

    @SerializedName("MaritalStatus")
    private String MaritalStatus;

    @SerializedName("BloodGroup")
    private String BloodGroup;

    /**
     * PhotoLink is only stored as text; nothing here loads or checks it.
     */
    @SerializedName("PhotoLink")
    private String PhotoLink;

    @SerializedName("ContactId")
    private int ContactId;

    @SerializedName("HomeTelephone")
    private String HomeTelephone;

    @SerializedName("MobileNo")
    private String MobileNo;

    @SerializedName("Address")
    private String Address;

    @SerializedName("City")
    private String City;

    @SerializedName("State")
    private String State;

    @SerializedName("Country")
    private String Country;

    /**
     * Pincode and the telephone fields are Strings, which keeps leading zeros that an int would
     * drop. For example, "0123" stays four characters.
     */
    @SerializedName("Pincode")
    private String Pincode;

    @SerializedName("WorkTelephone")
    private String WorkTelephone;

    @SerializedName("MotherName")
    private String motherName;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("EmergencyContact")
    private String emergencyContact;

    @SerializedName("PermanentAddress")
    private String permanentAddress;

    /**
     * The JSON key ProfileUpdated maps to isProfileUpdated, which is read through
     * isProfileUpdated() and written through setProfileUpdated(). An absent key leaves false.
     */
    @SerializedName("ProfileUpdated")
    private boolean isProfileUpdated;

    /**
     * The accessors do not follow field order. Each one reads or writes its field with no checks,
     * so null passes through unchanged.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getContactId() {
        return ContactId;
    }

    public void setContactId(int contactId) {
        ContactId = contactId;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    public void setDesignationName(String designationName) {
        DesignationName = designationName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getHomeTelephone() {
        return HomeTelephone;
    }

    public void setHomeTelephone(String homeTelephone) {
        HomeTelephone = homeTelephone;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPhotoLink() {
        return PhotoLink;
    }

    public void setPhotoLink(String photoLink) {
        PhotoLink = photoLink;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public int getProfessionalDetailsId() {
        return ProfessionalDetailsId;
    }

    public void setProfessionalDetailsId(int professionalDetailsId) {
        ProfessionalDetailsId = professionalDetailsId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getWorkTelephone() {
        return WorkTelephone;
    }

    public void setWorkTelephone(String workTelephone) {
        WorkTelephone = workTelephone;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public boolean isProfileUpdated() {
        return isProfileUpdated;
    }

    public void setProfileUpdated(boolean profileUpdated) {
        isProfileUpdated = profileUpdated;
    }

    public boolean isCallSuccessful() {
        return isCallSuccessful;
    }

    public void setCallSuccessful(boolean callSuccessful) {
        isCallSuccessful = callSuccessful;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

}
