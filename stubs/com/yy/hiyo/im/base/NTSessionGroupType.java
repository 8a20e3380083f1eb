// Stand-in for the app's IM base module (not part of this module): session groups.
package com.yy.hiyo.im.base;

public enum NTSessionGroupType {
    GROUP_SINGLE, GROUP_OFFICIAL, GROUP_STRANGER, GROUP_CHANNEL, GROUP_UNKNOWN
}
