package com.belbeto.member.permission.bean;

import java.io.Serializable;

/** What the user last answered for one permission, kept in preferences as JSON. */
public class PermissionData implements Serializable {
    private String permissionName;
    private int permissionStatus;

    public PermissionData() {
    }

    public PermissionData(String permissionName, int permissionStatus) {
        this.permissionName = permissionName;
        this.permissionStatus = permissionStatus;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }
}
