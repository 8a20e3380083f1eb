// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry): ObservableField.
package androidx.databinding;

/** A value holder that notifies its callbacks (property id 0) when the value changes. */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
