/*
 * Callback interface that reports an ad operation's outcome as a boolean plus optional error
 * strings.
 */
package unnamed;

public interface AdCallback {
    void onAdResult(boolean result, String... errors);
}
