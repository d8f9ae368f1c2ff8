package app.config;

/**
 * Application-wide configuration constants.
 */
public class AppConfig {

    /** Base URL */
    public static String baseUrl = "https://www.portal.example";
}
