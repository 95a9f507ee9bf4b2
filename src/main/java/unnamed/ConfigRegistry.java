package unnamed;

/**
 * Keeps the parameter image (ConfigParser layout) that the current page set was built from.
 */
public class ConfigRegistry {

    private static ConfigParser config;

    public static void register(ConfigParser parser) {
        config = parser;
    }
}
