// Stand-in for the Hummer IM SDK (not part of this module): an SDK error (code and description).
package com.hummer.im;

public class Error {
    public final int code;
    public final String desc;
    public final Object extra;

    public Error(int code, String desc) {
        this(code, desc, null);
    }

    public Error(int code, String desc, Object extra) {
        this.code = code;
        this.desc = desc;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", desc=" + desc + "}";
    }
}
