package com.dorrerio.agate.entities;

/**
 * One step of an after-sales record; time is null while the step is not reached.
 */
public class ServiceDetailsStatusEntity {
    private String status;
    private Long time;
    private boolean completed;

    public ServiceDetailsStatusEntity(String status, Long time, boolean completed) {
        this.status = status;
        this.time = time;
        this.completed = completed;
    }

    public String getStatus() {
        return status;
    }

    public Long getTime() {
        return time;
    }

    public boolean isCompleted() {
        return completed;
    }
}
