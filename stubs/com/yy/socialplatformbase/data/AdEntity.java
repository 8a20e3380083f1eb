// Stand-in for the app's ad library (not part of this module): a loaded ad.
package com.yy.socialplatformbase.data;

public class AdEntity {
    public String adId;
}
