package com.yy.im.interfaces;

/**
 * The session list's side that a single-chat session is bound to (SessionCallbacks.getSessionAdapter());
 * nothing is called on it.
 */
public interface ImRelationListener {
}
