package unnamed;

/**
 * The texts of EasyPermissions' settings dialog, which the permission prompts reuse.
 */
public class PermissionStrings {
    public static final int rationale_ask_again = pub.devrel.easypermissions.R.string.rationale_ask_again;
    public static final int title_settings_dialog = pub.devrel.easypermissions.R.string.title_settings_dialog;
}
