/*
 * Keeps the subjects of unanswered requests in a static map keyed by request code, and that map is
 * shared by all instances. request parks a subject there. onResult removes it, emits the outcome
 * once and completes it.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions; the Observable gives true when all of them are granted. The
 * activity's onRequestPermissionsResult hands the answer on to onResult.
 */
public class PermissionHelper {
    private static final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private static int nextCode = 1;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Below Android M no runtime check is made, so granted stays true and the caller gets
            // true at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        int code = nextCode++;
        pending.put(code, subject);
        activity.requestPermissions(permissions, code);
        return subject;
    }

    public static void onResult(int requestCode, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result array counts as denied. Otherwise a single denial makes the outcome
        // false: [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
