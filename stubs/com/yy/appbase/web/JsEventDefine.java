// Stand-in for the app's base library (com.yy.appbase, not part of this module): JsEventDefine.
package com.yy.appbase.web;

import com.yy.webservice.event.JsMethod;

/** Names of the JS bridge methods. */
public final class JsEventDefine {
    public static final class IM {
        public static final JsMethod sendImMsg = new JsMethod("sendImMsg");
        public static final JsMethod sendIMLikeMessage = new JsMethod("sendIMLikeMessage");
        public static final JsMethod sendIMImageMessage = new JsMethod("sendIMImageMessage");
        public static final JsMethod sendIMDressupInviteMessage = new JsMethod("sendIMDressupInviteMessage");
    }
}
