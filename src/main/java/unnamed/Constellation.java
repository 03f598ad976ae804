/*
 * Lists the twelve zodiac signs, starting from Aries, each with a Chinese display name, a drawable
 * icon and its date range text. fromName maps a shown name back to its sign and falls back to
 * ARIES. ConstellationPagerAdapter builds page ids from the ordinal, so the declared order
 * matters.
 */
package unnamed;

import com.mivinex.fortune.R;

/**
 * The twelve signs, with their shown name, icon and date range.
 */
public enum Constellation {
    ARIES("白羊座", R.drawable.app_constellation_ic_aries, "3月21日-4月19日"),
    TAURUS("金牛座", R.drawable.app_constellation_ic_taurus, "4月20日-5月20日"),
    GEMINI("双子座", R.drawable.app_constellation_ic_gemini, "5月21日-6月21日"),
    CANCER("巨蟹座", R.drawable.app_constellation_ic_cancer, "6月22日-7月22日"),
    LEO("狮子座", R.drawable.app_constellation_ic_leo, "7月23日-8月22日"),
    VIRGO("处女座", R.drawable.app_constellation_ic_virgo, "8月23日-9月22日"),
    LIBRA("天秤座", R.drawable.app_constellation_ic_libra, "9月23日-10月23日"),
    SCORPIO("天蝎座", R.drawable.app_constellation_ic_scorpio, "10月24日-11月22日"),
    SAGITTARIUS("射手座", R.drawable.app_constellation_ic_sagittarius, "11月23日-12月21日"),
    CAPRICORN("摩羯座", R.drawable.app_constellation_ic_capricorn, "12月22日-1月19日"),
    AQUARIUS("水瓶座", R.drawable.app_constellation_ic_aquarius, "1月20日-2月18日"),
    PISCES("双鱼座", R.drawable.app_constellation_ic_pisces, "2月19日-3月20日");

    /**
     * This field holds the shown Chinese name; the enum's own name() method still returns the
     * constant name, such as ARIES.
     */
    public final String name;
    public final int iconResId;
    /**
     * The date range is display text only and is never parsed.
     */
    public final String description;

    Constellation(String name, int iconResId, String description) {
        this.name = name;
        this.iconResId = iconResId;
        this.description = description;
    }

    /**
     * The sign with the given shown name; ARIES when there is none.
     */
    public static Constellation fromName(String name) {
        // Requires an exact match; a null name matches nothing and gives ARIES.
        for (Constellation constellation : values()) {
            if (constellation.name.equals(name)) {
                return constellation;
            }
        }
        // An unknown name falls back instead of failing, so a caller cannot tell a miss from
        // Aries.
        return ARIES;
    }
}
