package unnamed;

/**
 * The app version that the remote config requires, set by VersionChecker.
 */
public class VersionInfo {
    public static String requiredVersion = "";
}
