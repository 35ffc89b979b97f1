/*
 * Stand-in for Geetest's captcha error (see com.geetest.sdk.GT3GeetestUtils): a code and its text.
 */
package com.geetest.sdk;

public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
