/*
 * Stand-in for OpenInstall's error object (see com.fm.openinstall.OpenInstall), the second argument
 * of AppInstallListener; the stand-in never fails, so it never makes one.
 */
package com.fm.openinstall.model;

public class Error {
}
