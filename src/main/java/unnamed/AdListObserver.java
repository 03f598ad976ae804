package unnamed;

import android.arch.lifecycle.Observer;

/**
 * An untyped LiveData observer: implementations cast the value in onChanged(Object).
 */
@SuppressWarnings("rawtypes")
public interface AdListObserver extends Observer {
}
