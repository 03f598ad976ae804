package unnamed;

import android.arch.lifecycle.MutableLiveData;

/**
 * LiveData holding one ad list.
 */
public class ListLiveData<T> extends MutableLiveData<T> {
}
