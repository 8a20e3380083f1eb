// Stand-in for the app's wallet module (not part of this module): IAdService of a build without ads: no slot has an ad, nothing is loaded.
package com.yy.hiyo.wallet.base;

import android.view.ViewGroup;

import com.yy.socialplatformbase.callback.IAdCallback;

public class AdService implements IAdService {
    @Override public int getAdLineNumber(int slot) { return -1; }
    @Override public void loadAd(int slot, ViewGroup container, IAdCallback callback) { }
}
