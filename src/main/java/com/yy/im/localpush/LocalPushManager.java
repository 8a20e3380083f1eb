package com.yy.im.localpush;

/**
 * The session list's helper for local pushes, handed to the presenters through
 * SessionCallbacks.getPushHelper().
 */
public class LocalPushManager {
}
