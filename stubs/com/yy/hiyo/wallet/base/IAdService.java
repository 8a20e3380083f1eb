// Stand-in for the app's wallet module (not part of this module): ads.
package com.yy.hiyo.wallet.base;

import android.view.ViewGroup;

import com.yy.socialplatformbase.callback.IAdCallback;

public interface IAdService {
    /** The list row an ad goes to for an ad slot, or -1 when there is none. */
    int getAdLineNumber(int slot);
    void loadAd(int slot, ViewGroup container, IAdCallback callback);
}
