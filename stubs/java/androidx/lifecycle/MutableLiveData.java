// Stand-in for AndroidX Lifecycle's MutableLiveData (lifecycle-livedata-core): a value posted to the main thread; observers are not stood in.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class MutableLiveData<T> {
    private volatile T value;

    public T getValue() {
        return value;
    }

    public void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> this.value = value);
    }
}
