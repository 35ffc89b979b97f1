/*
 * Stand-in for OpenInstall's install data (see com.fm.openinstall.OpenInstall): the channel code and
 * the JSON parameters carried by the install link; empty when there was no link.
 */
package com.fm.openinstall.model;

public class AppData {

    private final String channel = "";
    private final String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
