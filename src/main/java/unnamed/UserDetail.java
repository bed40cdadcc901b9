/*
 * Holds one user's profile as decoded from JSON by Gson, with each field tied to a snake_case key
 * through @SerializedName, plus the user's businesses read from the "business" key. The getters
 * and setters only read and write the public fields, so code that uses them and code that touches
 * the fields directly see the same state. The class implements Serializable, so Java serialization
 * can write it whole; that also requires every BusinessList held in businessLists to be
 * serializable. toString prints every field in declaration order.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so Gson and other callers get the implicit no-argument one. Every
 * String and the list stay null and isfound stays 0 until JSON or a setter fills them.
 */
public class UserDetail implements Serializable {
    public String getAddress() {
        return address;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * object. It is null when the JSON had no "business" key.
     */
    public ArrayList<BusinessList> getBusinessLists() {
        return businessLists;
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

    /**
     * createdAt, startDate and endDate stay the raw strings from JSON. Nothing here parses or
     * checks their format, so a caller that compares dates must parse them first.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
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

    /**
     * isfound is a primitive, so a missing "is_found" key leaves it 0 rather than null. Callers
     * cannot tell a missing key from an explicit 0.
     */
    public int getIsfound() {
        return isfound;
    }

    /**
     * Phone numbers are Strings, so a leading plus sign or leading zeros come through exactly as
     * sent.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getYoutubeUsername() {
        return youtubeUsername;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the given reference directly, so later changes to the caller's list show up here.
     * Passing null clears the business data.
     */
    public void setBusinessLists(ArrayList<BusinessList> businessLists) {
        this.businessLists = businessLists;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setIsfound(int isfound) {
        this.isfound = isfound;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWhatsappNumber(String whatsappNumber) {
        this.whatsappNumber = whatsappNumber;
    }

    public void setYoutubeUsername(String youtubeUsername) {
        this.youtubeUsername = youtubeUsername;
    }

    @Expose
    @SerializedName("id")
    public  String id;
    @Expose
    @SerializedName("role_id")
    public String  roleId;
    @Expose
    @SerializedName("name")
    public String  name;
    @Expose
    @SerializedName("company_logo")
    public String  companyLogo;
    @Expose
    @SerializedName("profile_image")
    public String   profileImage;
    @Expose
    @SerializedName("company_name")
    public String  companyName;
    @Expose
    @SerializedName("mobile_number")
    public String  mobileNumber;
    @Expose
    @SerializedName("email")
    public String  email;
    @Expose
    @SerializedName("company_email")
    public String   companyEmail;
    @Expose
    @SerializedName("company_website")
    public String  companyWebsite;
    @Expose
    @SerializedName("address")
    public String  address;
    @Expose
    @SerializedName("company_social")
    public String  companySocial;
    @Expose
    @SerializedName("description")
    public String  description;
    @Expose
    @SerializedName("created_at")
    public String  createdAt;
   @Expose
   @SerializedName("designation")
    public String  designation;
   @Expose
   @SerializedName("youtube_username")
    public String  youtubeUsername;
    @Expose
    @SerializedName("facebook_username")
    public String  facebookUsername;
    @Expose
    @SerializedName("instagram_username")
    public String  instagramUsername;
    @Expose
    @SerializedName("whatsapp_number")
    public String whatsappNumber;
    @Expose
    @SerializedName("is_found")
    public int isfound;
    @Expose
    @SerializedName("package_id")
    public String  packageId;
    @Expose
    @SerializedName("start_date")
    public String  startDate;
    @Expose
    @SerializedName("end_date")
    public String  endDate;
    /**
     * Gson builds an ArrayList of BusinessList from the JSON array under "business". A JSON null
     * or a missing key leaves this field null, which the getter passes on.
     */
    @Expose
    @SerializedName("business")
    public ArrayList<BusinessList> businessLists;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while isfound and businessLists are not. A
        // null String prints as 'null'. businessLists prints through ArrayList.toString, which
        // calls each BusinessList's own toString, or prints null when the list is absent.
        return "UserDetail{" +
                "id='" + id + '\'' +
                ", roleId='" + roleId + '\'' +
                ", name='" + name + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", companyName='" + companyName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", email='" + email + '\'' +
                ", companyEmail='" + companyEmail + '\'' +
                ", companyWebsite='" + companyWebsite + '\'' +
                ", address='" + address + '\'' +
                ", companySocial='" + companySocial + '\'' +
                ", description='" + description + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", designation='" + designation + '\'' +
                ", youtubeUsername='" + youtubeUsername + '\'' +
                ", facebookUsername='" + facebookUsername + '\'' +
                ", instagramUsername='" + instagramUsername + '\'' +
                ", whatsappNumber='" + whatsappNumber + '\'' +
                ", isfound=" + isfound +
                ", packageId='" + packageId + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", businessLists=" + businessLists +
                '}';
    }
}
