package com.milavia.valvilix.base;

import com.google.gson.JsonElement;

/**
 * Envelope of the reception api: {"success":bool,"result":any,"error":{"message":str}}.
 * result is kept as a JsonElement, so getResult().toString() gives JSON that callers parse again.
 */
public class BaseResponse {
    private boolean success;
    private JsonElement result;
    private Error error;

    public boolean isSuccess() {
        return success;
    }

    public JsonElement getResult() {
        return result;
    }

    /**
     * null when the answer has no error object.
     */
    public Error getError() {
        return error;
    }

    public static class Error {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
