/*
 * Carries one business profile record decoded from JSON by Gson: each field takes the value of the
 * key named in its @SerializedName, and @Expose keeps it when Gson is built to skip unannotated
 * fields. Every field is a public String, so callers may read and write it directly or through the
 * matching getter and setter, which touch the same field with no checks or conversion. toString
 * prints all sixteen fields for logging.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works here because each field is a String; adding a field of a non-serializable
 * type would make serializing an instance throw NotSerializableException.
 */
public class BusinessList implements Serializable {

    /**
     * Gson reads a JSON number into a String field as its text, so an id sent as 42 arrives as
     * "42"; a key missing from the JSON leaves the field null.
     */
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * The JSON key user_id maps onto the camelCase Java name; the Java field can be renamed
     * without breaking parsing as long as the annotation keeps the JSON key.
     */
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("company_logo")
    @Expose
    public String companyLogo;
    @SerializedName("company_name")
    @Expose
    public String companyName;
    @SerializedName("mobile_number")
    @Expose
    public String mobileNumber;
    @SerializedName("company_email")
    @Expose
    public String companyEmail;
    @SerializedName("company_website")
    @Expose
    public String companyWebsite;
    @SerializedName("company_address")
    @Expose
    public String companyAddress;
    @SerializedName("company_description")
    @Expose
    public String companyDescription;
    /**
     * Holds one string; if the JSON carries an object or array under company_social, Gson fails
     * the whole parse rather than filling this field.
     */
    @SerializedName("company_social")
    @Expose
    public String companySocial;
    @SerializedName("designation")
    @Expose
    public String designation;
    @SerializedName("youtube_username")
    @Expose
    public String youtubeUsername;
    @SerializedName("facebook_username")
    @Expose
    public String facebookUsername;
    @SerializedName("instagram_username")
    @Expose
    public String instagramUsername;
    @SerializedName("whatsapp_number")
    @Expose
    public String whatsappNumber;
    /**
     * Kept as raw text; nothing here parses it as a date, so whatever format the server sends
     * passes through unchanged.
     */
    @SerializedName("created_at")
    @Expose
    public String createdAt;

    /**
     * Getters return the field as stored, which may be null for any key the JSON lacked.
     */
    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySocial() {
        return companySocial;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFacebookUsername() {
        return facebookUsername;
    }

    public String getId() {
        return id;
    }

    public String getInstagramUsername() {
        return instagramUsername;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getYoutubeUsername() {
        return youtubeUsername;
    }

    /**
     * Setters store the argument as given, accepting null or empty text.
     */
    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanySocial(String companySocial) {
        this.companySocial = companySocial;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFacebookUsername(String facebookUsername) {
        this.facebookUsername = facebookUsername;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstagramUsername(String instagramUsername) {
        this.instagramUsername = instagramUsername;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhatsappNumber(String whatsappNumber) {
        this.whatsappNumber = whatsappNumber;
    }

    public void setYoutubeUsername(String youtubeUsername) {
        this.youtubeUsername = youtubeUsername;
    }

    @Override
    public String toString() {
        // Null fields print inside quotes, e.g. companyName='null', so a missing value and the
        // literal text null look alike in the output.
        return "BusinessList{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", companyEmail='" + companyEmail + '\'' +
                ", companyWebsite='" + companyWebsite + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyDescription='" + companyDescription + '\'' +
                ", companySocial='" + companySocial + '\'' +
                ", designation='" + designation + '\'' +
                ", youtubeUsername='" + youtubeUsername + '\'' +
                ", facebookUsername='" + facebookUsername + '\'' +
                ", instagramUsername='" + instagramUsername + '\'' +
                ", whatsappNumber='" + whatsappNumber + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
