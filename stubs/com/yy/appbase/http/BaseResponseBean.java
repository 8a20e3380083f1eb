// Stand-in for the app's base library (com.yy.appbase, not part of this module): BaseResponseBean.
package com.yy.appbase.http;

/** A server answer: code 0 is success. */
public class BaseResponseBean<T> {
    public int code = -1;
    public String message;
    public T data;

    public static <T> BaseResponseBean<T> buildSuccessResp(T data) {
        BaseResponseBean<T> b = new BaseResponseBean<>();
        b.code = 0;
        b.data = data;
        return b;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
