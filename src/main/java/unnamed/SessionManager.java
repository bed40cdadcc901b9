/*
 * Keeps the user's profile, company and package data in SharedPreferences under fixed string keys.
 * A single shared instance exposes context, preferences and editor as public fields. preferences
 * and editor start null, so they must be set before any read or write. Each writer stages its
 * values on the shared editor and commits once at the end. Readers return "" for a missing key, or
 * an empty map when the marker key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's preferences singleton. GalbeLiaApplication fills context, preferences and editor at
 * start; screens read and write the session through it.
 */
public class SessionManager {

    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    public Context context;
    public int mode = Context.MODE_PRIVATE;
    public SharedPreferences preferences;
    /**
     * One editor is shared by every writer, so a method's puts stay pending until its own commit.
     */
    public SharedPreferences.Editor editor;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("is_login", false);
    }

    public String getUserId() {
        // Returns "" when no id is stored, and the three token getters below then return "" as
        // well.
        return preferences.getString("user_id", "");
    }

    public String getCompanyId() {
        return preferences.getString("company_id", "");
    }

    /** The server knows the user by id, so the id is the key sent with user calls. */
    public String getAuthKey() {
        return getUserId();
    }

    public String getAuthToken() {
        return getUserId();
    }

    public String getToken() {
        return getUserId();
    }

    /**
     * companyMobile is stored under "mobile_no" and the user's own mobile under "mobile_no_user".
     * With this many String parameters a swapped argument still compiles, so check the order at
     * each call.
     */
    public void saveUserDetails(String id, String name, String companyMobile, String mobile, String email,
                                String profileImage, String companyName, String companyEmail,
                                String companyWebsite, String companyAddress, String companyDescription,
                                String companyLogo, String companySocial, String designation,
                                String youtube, String facebook, String instagram, String whatsapp) {
        editor.putString("user_id", id);
        editor.putString("user_name", name);
        editor.putString("mobile_no", companyMobile);
        editor.putString("mobile_no_user", mobile);
        editor.putString("email_id", email);
        editor.putString("profile_img", profileImage);
        editor.putString("company_designation", designation);
        putCompany(companyName, companyEmail, companyWebsite, companyAddress, companyDescription, companyLogo,
                companySocial, youtube, facebook, instagram, whatsapp);
        // commit writes before it returns, unlike apply, so the new values are on disk when this
        // method ends.
        editor.commit();
    }

    /**
     * Unlike saveUserDetails, this leaves "user_id" and "company_designation" as they are, and it
     * also writes the contact person, twitter and pinterest keys.
     */
    public void saveBusinessDetails(String companyName, String userName, String contactPerson, String mobile,
                                    String email, String profileImage, String companyEmail, String companyAddress,
                                    String companyWebsite, String companyMobile, String whatsapp, String twitter,
                                    String instagram, String youtube, String pinterest, String facebook,
                                    String companyDescription, String companyLogo) {
        editor.putString("user_name", userName);
        editor.putString("mobile_no_user", mobile);
        editor.putString("email_id", email);
        editor.putString("profile_img", profileImage);
        editor.putString("company_contact_person", contactPerson);
        editor.putString("mobile_no", companyMobile);
        editor.putString("company_twitter", twitter);
        editor.putString("company_pinterest", pinterest);
        // The stored social media value is read back and passed on, because putCompany overwrites
        // that key and this method has no new value for it. For example, a stored "x" stays "x",
        // and a missing key becomes "".
        putCompany(companyName, companyEmail, companyWebsite, companyAddress, companyDescription, companyLogo,
                preferences.getString("company_social_media", ""), youtube, facebook, instagram, whatsapp);
        editor.commit();
    }

    /**
     * Used by both savers. It only stages puts on the editor, so the caller must commit.
     */
    private void putCompany(String name, String email, String website, String address, String description,
                            String logo, String social, String youtube, String facebook, String instagram,
                            String whatsapp) {
        editor.putString("company_name", name);
        editor.putString("company_email", email);
        editor.putString("company_website", website);
        editor.putString("company_address", address);
        editor.putString("company_description", description);
        editor.putString("company_image", logo);
        editor.putString("company_social_media", social);
        editor.putString("company_youtube", youtube);
        editor.putString("company_facebook", facebook);
        editor.putString("company_instragam", instagram);
        editor.putString("company_whatsapp", whatsapp);
    }

    /** Empty when no user is stored. */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // "user_id" marks a saved user. Without it the map stays empty rather than holding "" for
        // every key.
        if (!preferences.contains("user_id")) {
            return user;
        }
        // Each listed key maps to "" when it is absent. This includes the package keys, which
        // savePackageDetails writes separately: a user saved with no package gives "package_id" ->
        // "".
        for (String key : new String[]{"user_id", "user_name", "mobile_no", "mobile_no_user", "email_id",
                "profile_img", "company_designation", "company_name", "company_email", "company_website",
                "company_address", "company_description", "company_image", "company_social_media",
                "company_youtube", "company_facebook", "company_instragam", "company_whatsapp",
                "package_id", "package_start_date", "package_end_date"}) {
            user.put(key, preferences.getString(key, ""));
        }
        return user;
    }

    public void savePackageDetails(String packageId, String startDate, String endDate) {
        editor.putString("package_id", packageId);
        editor.putString("package_start_date", startDate);
        editor.putString("package_end_date", endDate);
        editor.commit();
    }

    /**
     * Another name for savePackageDetails; both commit the three package keys.
     */
    public void savePackage(String packageId, String startDate, String endDate) {
        savePackageDetails(packageId, startDate, endDate);
    }

    /** Empty when no package is stored. */
    public HashMap<String, String> getPackageDetails() {
        HashMap<String, String> details = new HashMap<>();
        // "package_id" is the marker key. The two dates are read only when it exists, and each
        // defaults to "" if it is missing.
        if (preferences.contains("package_id")) {
            details.put("package_id", preferences.getString("package_id", ""));
            details.put("package_start_date", preferences.getString("package_start_date", ""));
            details.put("package_end_date", preferences.getString("package_end_date", ""));
        }
        return details;
    }

    /** The user's current package, as the plan list marks it. */
    public HashMap<String, String> getSubscriptionData() {
        return getPackageDetails();
    }

    /**
     * Each flag setter commits on its own, so the flag does not wait for a later save.
     */
    public void setSubscriptionActive(boolean active) {
        editor.putBoolean("is_subscription_active", active);
        editor.commit();
    }

    public void setPackageExpired(boolean expired) {
        editor.putBoolean("is_package_expired", expired);
        editor.commit();
    }
}
