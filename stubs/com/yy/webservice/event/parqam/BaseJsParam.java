// Stand-in for the app's web library (not part of this module): the result handed back to JS
// (code 1 and data, or an error code and message).
package com.yy.webservice.event.parqam;

public class BaseJsParam {
    public final int code;
    public final String msg;
    public final String data;

    public BaseJsParam(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static BaseJsParam dataParam(String data) {
        return new BaseJsParam(1, "", data);
    }

    public static BaseJsParam errorParam(int code, String msg) {
        return new BaseJsParam(code, msg, null);
    }

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
