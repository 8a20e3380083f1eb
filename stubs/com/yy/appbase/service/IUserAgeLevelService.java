// Stand-in for the app's base library (com.yy.appbase, not part of this module): IUserAgeLevelService.
package com.yy.appbase.service;

/** Users' age levels (0 unknown, 10 minor, ...). */
public interface IUserAgeLevelService {
    int getAgeLevel(long uid);
}
