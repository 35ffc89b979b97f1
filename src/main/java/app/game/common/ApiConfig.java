package app.game.common;

/**
 * The site's identity sent with requests, and the host of the account API (login, register,
 * balance, bank cards, records, game lists). The backend replacement serves every host.
 */
public class ApiConfig {

    public static String baseUrl = "http://api4.service.example";
    // The same host under the other names the callers use.
    public static String BASE_URL = baseUrl, apiBaseUrl = baseUrl, apiUrl = baseUrl, LIVE_HOST = baseUrl;

    public static String webId = "1";
    public static String WEB_ID = webId;

    public static String company = "dc6";
    public static String companyId = company;

    // Start of the nicks the live chat gives its users.
    public static String apiPrefix = "dc6s";
}
