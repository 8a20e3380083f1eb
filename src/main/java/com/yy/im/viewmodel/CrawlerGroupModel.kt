/*
 * Holds a private LiveData for a crawler group bean on top of BizViewModel.
 */
package com.yy.im.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.yy.hiyo.channel.base.bean.CrawlerGroupBean

class CrawlerGroupModel(application: Application) : BizViewModel(application) {
    private var groupLiveData = MutableLiveData<CrawlerGroupBean>()

    companion object
}
