package unnamed;

/**
 * Chinese numerals for lunar dates.
 */
public class LunarUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 0 to 10 as one numeral: 3 gives 三, 10 gives 十.
     */
    public static String digitText(int digit) {
        return DIGITS[digit];
    }

    /**
     * 1 to 39: 11 gives 十一, 20 gives 二十, 30 gives 三十; in lunar style 21 to 29 read 廿一 to 廿九.
     */
    public static String numberText(int number, boolean lunarStyle) {
        if (number <= 10) {
            return digitText(number);
        }
        int tens = number / 10;
        int ones = number % 10;
        String prefix;
        if (tens == 1) {
            prefix = "十";
        } else if (tens == 2 && lunarStyle && ones != 0) {
            prefix = "廿";
        } else {
            prefix = DIGITS[tens] + "十";
        }
        return ones == 0 ? prefix : prefix + DIGITS[ones];
    }
}
