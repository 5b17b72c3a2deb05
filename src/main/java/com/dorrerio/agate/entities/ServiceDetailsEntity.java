/*
 * Plain holder for the details of one service request: contact and address text, the problem
 * description, review text, timestamps, a service number and a status code. It has no logic, and
 * fields default to 0 or null until their setters run.
 */
package com.dorrerio.agate.entities;

public class ServiceDetailsEntity {
    private String address;
    private long applyTime;
    private String auditInfo;
    private String leaveWords;
    private String name;
    private String postCode;
    private String problemDesc;
    /**
     * Boxed Long, unlike the primitive applyTime, so it can be null. Null is distinct from 0 and
     * means no value was set.
     */
    private Long refundTime;
    private String serviceNum;
    /**
     * A bare int code whose values are not defined in this class. It defaults to 0 until set.
     */
    private int status;

    public String getAddress() {
        return address;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public String getLeaveWords() {
        return leaveWords;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public Long getRefundTime() {
        return refundTime;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
    }

    public void setLeaveWords(String leaveWords) {
        this.leaveWords = leaveWords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public void setRefundTime(Long refundTime) {
        this.refundTime = refundTime;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
