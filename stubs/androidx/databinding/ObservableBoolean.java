// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry): ObservableBoolean.
package androidx.databinding;

/** A boolean holder that notifies its callbacks (property id 0) when the value changes. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
