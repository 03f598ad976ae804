package unnamed;

/**
 * Implemented by the activity that hosts a splash fragment.
 */
public interface SplashCallback {
    void onSplashFinished();
}
