// Stand-in for the Hummer IM SDK (not part of this module): a completion with success and failure actions.
package com.hummer.im.model.completion;

import com.hummer.im.Error;

public class RichCompletion {
    public interface OnSuccess {
        void onSuccess();
    }

    public interface OnFailure {
        void onFailure(Error error);
    }

    private OnSuccess success;
    private OnFailure failure;

    public RichCompletion onSuccess(OnSuccess success) {
        this.success = success;
        return this;
    }

    public RichCompletion onFailure(OnFailure failure) {
        this.failure = failure;
        return this;
    }

    void success() {
        if (success != null) {
            success.onSuccess();
        }
    }

    void failure(Error error) {
        if (failure != null) {
            failure.onFailure(error);
        }
    }
}
