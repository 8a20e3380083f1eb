/*
 * Holds one read-only integer count; it has no other behaviour.
 */
package com.yy.im.ui.window.specialtab.mychannel

class ChannelCount(val count : Int)
