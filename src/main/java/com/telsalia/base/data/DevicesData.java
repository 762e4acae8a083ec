package com.telsalia.base.data;

/**
 * Device facts the game wall asks for; sent as JSON in its "alldevices" parameter.
 */
public class DevicesData {
    private String androidVersion;
    private String oaid;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
