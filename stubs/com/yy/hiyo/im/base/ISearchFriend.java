// Stand-in for the app's IM base module (not part of this module): one user found by a friend search (SearchFriend implements it).
package com.yy.hiyo.im.base;

public interface ISearchFriend {
}
