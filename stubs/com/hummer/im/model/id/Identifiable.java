// Stand-in for the Hummer IM SDK (not part of this module): something a message can be addressed to (a user or a group session).
package com.hummer.im.model.id;

public interface Identifiable {
    long getId();
}
