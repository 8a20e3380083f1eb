// Stand-in for the Hummer IM SDK (not part of this module): one SDK request carried over the app's Channel as bytes.
package com.hummer.im._internals;

import com.hummer.im.Error;
import com.hummer.im.service.Channel;

public class IMRPC implements Channel.RPC {
    public interface Handler {
        void onResponse(byte[] response);

        void onError(Error error);
    }

    private final String function;
    private final byte[] request;
    private final Handler handler;

    public IMRPC(String function, byte[] request, Handler handler) {
        this.function = function;
        this.request = request;
        this.handler = handler;
    }

    public String getHummerFunction() {
        return function;
    }

    public byte[] getRequestBytes() {
        return request;
    }

    public void handleResponse(byte[] response) {
        if (handler != null) {
            handler.onResponse(response);
        }
    }

    public void handleError(Error error) {
        if (handler != null) {
            handler.onError(error);
        }
    }
}
