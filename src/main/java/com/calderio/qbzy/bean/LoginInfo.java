/*
 * Groups one DoctorBean record with a serviceTel string, and DoctorBean in turn holds seventeen
 * values as a flat set of fields. Every member is a plain getter or setter: nothing is validated,
 * converted or derived, and no call order is needed beyond setting a value before reading it.
 * DoctorBean is a static nested class, so it can be created and filled on its own and then handed
 * to setDoctor. Until set, reference fields read back as null and numeric fields as 0.
 */
package com.calderio.qbzy.bean;

public class LoginInfo {

    /**
     * Null until setDoctor runs, so callers must check it before reading any DoctorBean value
     * through getDoctor.
     */
    private DoctorBean doctor;
    /**
     * Stored and returned as given, with no trimming or format check.
     */
    private String serviceTel;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    /**
     * Being static, an instance needs no enclosing LoginInfo, which lets it be built and stored
     * separately from the wrapper.
     */
    public static class DoctorBean {

        /**
         * The int fields approveStatus, doctorDel, doctorSex, hospitalType and isHead start at 0,
         * so a value of 0 cannot be told apart from one that was never set.
         */
        private int approveStatus;
        /**
         * Held as a String rather than a number, so any arithmetic on it needs parsing first and
         * may fail on text that is not numeric.
         */
        private String balance;
        /**
         * A long, so values beyond the int range fit; it reads 0 until setCreateTime is called.
         */
        private long createTime;
        private String doctorBirthday;
        private int doctorDel;
        private String doctorId;
        private String doctorRealname;
        private String doctorReference;
        private int doctorSex;
        private String doctorTel;
        private String headImg;
        private String hospitalId;
        private String hospitalName;
        private int hospitalType;
        private int isHead;
        private String loginNo;
        private String salesmenId;

        public int getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(int approveStatus) {
            this.approveStatus = approveStatus;
        }

        public String getBalance() {
            return this.balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDoctorBirthday() {
            return this.doctorBirthday;
        }

        public void setDoctorBirthday(String doctorBirthday) {
            this.doctorBirthday = doctorBirthday;
        }

        public int getDoctorDel() {
            return this.doctorDel;
        }

        public void setDoctorDel(int doctorDel) {
            this.doctorDel = doctorDel;
        }

        public String getDoctorId() {
            return this.doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorRealname() {
            return this.doctorRealname;
        }

        public void setDoctorRealname(String doctorRealname) {
            this.doctorRealname = doctorRealname;
        }

        public String getDoctorReference() {
            return this.doctorReference;
        }

        public void setDoctorReference(String doctorReference) {
            this.doctorReference = doctorReference;
        }

        public int getDoctorSex() {
            return this.doctorSex;
        }

        public void setDoctorSex(int doctorSex) {
            this.doctorSex = doctorSex;
        }

        public String getDoctorTel() {
            return this.doctorTel;
        }

        public void setDoctorTel(String doctorTel) {
            this.doctorTel = doctorTel;
        }

        public String getHeadImg() {
            return this.headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHospitalId() {
            return this.hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return this.hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public int getIsHead() {
            return this.isHead;
        }

        public void setIsHead(int isHead) {
            this.isHead = isHead;
        }

        public String getSalesmenId() {
            return this.salesmenId;
        }

        public void setSalesmenId(String salesmenId) {
            this.salesmenId = salesmenId;
        }

        public int getHospitalType() {
            return hospitalType;
        }

        public void setHospitalType(int hospitalType) {
            this.hospitalType = hospitalType;
        }

        public String getLoginNo() {
            return loginNo;
        }

        public void setLoginNo(String loginNo) {
            this.loginNo = loginNo;
        }
    }
}
