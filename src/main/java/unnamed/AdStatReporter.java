/*
 * Holds an ad-stat reporting hook whose body is empty, so calls to it have no effect.
 */
package unnamed;

/**
 * 广告上报接口
 * <p>
 * 不做
 */

public class AdStatReporter {
    public static void reportAdStat(String adId, int type, int pos, String api) {
    }
}
