/*
 * Generic reply envelope whose fields match the JSON keys rs, error and data. isNetOk holds only
 * when rs is exactly 200, so any other code, such as 201 or 0, counts as failure.
 */
package com.example.sdk2.http.bean;

/**
 * The server's envelope: rs is the result code (200 for success), error the message, data the
 * payload.
 */
public class NetResponseObject<T> {
    public int rs;
    public String error;
    public T data;

    public boolean isNetOk() {
        return rs == 200;
    }

    public int getRs() {
        return rs;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Hook run on a successful response before it is delivered; a response type that needs extra
     * work overrides it.
     */
    public void whenSucdoOthers(NetResponseObject<?> response) {
    }
}
