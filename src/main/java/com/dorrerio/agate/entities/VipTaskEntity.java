/*
 * Describes one VIP task entry with its display texts, icons, two flags and two integer codes, all
 * set and read through plain accessors.
 */
package com.dorrerio.agate.entities;

public class VipTaskEntity {

    /**
     * alert :
     * icon :
     * invalidIcon :
     * isOn : false
     * isTask : false
     * status : 1
     * type : 1
     */


    private String alert;
    private String icon;
    private String invalidIcon;
    /**
     * Both flags default to false until set.
     */
    private boolean isOn;
    private boolean isTask;
    /**
     * status and type are plain ints; no code here limits them to particular values.
     */
    private int status;
    private int type;

    public String getAlert() {
        return alert;
    }

    public String getIcon() {
        return icon;
    }

    public String getInvalidIcon() {
        return invalidIcon;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * The getters keep the "is" of the field names, which gives isIsOn and isIsTask; renaming them
     * changes the public API.
     */
    public boolean isIsOn() {
        return isOn;
    }

    public boolean isIsTask() {
        return isTask;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInvalidIcon(String invalidIcon) {
        this.invalidIcon = invalidIcon;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    public void setIsTask(boolean isTask) {
        this.isTask = isTask;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
