package app.main.live.common;

/**
 * The live site's code; the user name sent to the live and sports APIs is this code, "s" and
 * the user id (MyApplication.getRequestKey).
 */
public class LiveApi {

    public static String baseUrl = "dc6";
}
