// Stand-in for the Hummer IM SDK (not part of this module): the state of a message that its sender revoked.
package com.hummer.im.model.chat.states;

import com.hummer.im.model.chat.Message;

public class Revoked implements Message.State {
    @Override
    public String toString() {
        return "Revoked";
    }
}
