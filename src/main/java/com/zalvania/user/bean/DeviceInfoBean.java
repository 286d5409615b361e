/*
 * Describes one device by its id, community name and gate name. select is the only writable field;
 * it stays false until setSelect changes it, which lets a list track a choice.
 */
package com.zalvania.user.bean;

/**
 * 门禁设备实体类，select为列表中的选中状态
 */

public class DeviceInfoBean {

    private String deviceId;
    private String communityName;
    private String gateName;
    private boolean select;

    public String getDeviceId() {
        return deviceId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getGateName() {
        return gateName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
