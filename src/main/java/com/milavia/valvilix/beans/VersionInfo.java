/*
 * A plain holder for a version check result, carrying the latest version string, the isMastUpdate
 * flag and a download address. It has getters and setters only, with no parsing or comparison of
 * its own.
 */
package com.milavia.valvilix.beans;

public class VersionInfo {
    private String lastVersion;
    private boolean isMastUpdate;
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLastVersion() {
        return lastVersion;
    }


    public boolean isIsMastUpdate() {
        return isMastUpdate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsMastUpdate(boolean isMastUpdate) {
        this.isMastUpdate = isMastUpdate;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }
}
