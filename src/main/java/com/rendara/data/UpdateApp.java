/*
 * Plain bean for one update entry: package name, download url and integer version, with getters
 * and setters that do no checks.
 */
package com.rendara.data;

/**
 * A newer build of an app offered by the update configuration.
 */
public class UpdateApp {
    private String packageName;
    private String url;
    /**
     * Stays 0 until set; nothing here compares versions.
     */
    private int version;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
