package unnamed;

/**
 * News settings that the ad config hands out.
 */
public class NewsConfig {
    public static String newsSource = "";
}
