// Stand-in for the app's MVP library (not part of this module): view / presenter contracts.
package com.yy.hiyo.mvp.base

interface IMvp {
    interface IPresenter

    interface IView<P : IPresenter> {
        fun setPresenter(presenter: P) {
            onPresenterAttached(presenter)
        }

        fun onPresenterAttached(presenter: P) {}
    }
}
