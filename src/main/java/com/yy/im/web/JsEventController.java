/*
 * Registers the IM JavaScript bridge events: allJsEvent builds a new array of four handlers on
 * each call, and passes this controller to the like and IM-message handlers that reach services
 * through it.
 */
package com.yy.im.web;

import com.yy.appbase.web.AJsEventController;
import com.yy.framework.core.Environment;
import com.yy.webservice.event.JsEvent;

public class JsEventController extends AJsEventController {
    public JsEventController(Environment env) {
        super(env);
    }

    @Override
    public JsEvent[] allJsEvent() {
        return new JsEvent[] {
            new SendLikeJsEvent(this),
            new SendDressupInviteJsEvent(),
            new SendImageMsgJsEvent(),
            new SendImMsgJsEvent(this),
        };
    }
}
