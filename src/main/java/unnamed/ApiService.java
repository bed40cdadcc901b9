/*
 * Retrofit interface for the REST server: each method returns a Call that the caller enqueues,
 * usually wrapped in an ApiCallback, and the declared response type decides which model Gson
 * fills. Reads use GET query parameters and small writes are form-encoded fields. The
 * registration, business and profile forms go as multipart bodies so image files can travel next
 * to the text fields.
 */
package unnamed;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The REST server's calls. authKey/authToken name the signed-in user (the user id that the
 * session stores); the JSON keys are those of the models.
 */
public interface ApiService {

    /**
     * The sections are read with a token query parameter rather than auth_key, and the answer
     * carries only a status and message.
     */
    @GET("sections")
    Call<BaseResponse> getSections(@Query("token") String token);

    /**
     * The user's current package comes back inside a ProfileResponse.
     */
    @GET("user_package")
    Call<ProfileResponse> getUserPackage(@Query("auth_key") String authKey);

    /**
     * Takes no parameters, so every user gets the same plan list.
     */
    @GET("plans")
    Call<PlanListResponse> getPlans();

    /**
     * Form-encoded: all four values are sent as plain fields, and the dates travel as strings in
     * whatever format the caller produced.
     */
    @FormUrlEncoded
    @POST("add_subscription")
    Call<ProfileResponse> addSubscription(@Field("auth_key") String authKey, @Field("package_id") String packageId,
                                          @Field("start_date") String startDate, @Field("end_date") String endDate);

    /**
     * Every text part is a RequestBody the caller builds; the two image parts carry their own part
     * names and file names, because their annotation gives none.
     */
    @Multipart
    @POST("register")
    Call<ProfileResponse> registerBusiness(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                           @Part("company_name") RequestBody companyName, @Part("mobile_number") RequestBody mobileNumber,
                                           @Part("company_email") RequestBody companyEmail, @Part("company_website") RequestBody companyWebsite,
                                           @Part("address") RequestBody address, @Part("description") RequestBody description,
                                           @Part("company_social") RequestBody companySocial, @Part("branch_id") RequestBody branchId,
                                           @Part("designation") RequestBody designation, @Part("youtube_username") RequestBody youtube,
                                           @Part("facebook_username") RequestBody facebook, @Part("instagram_username") RequestBody instagram,
                                           @Part("whatsapp_number") RequestBody whatsapp, @Part MultipartBody.Part companyLogo,
                                           @Part MultipartBody.Part profileImage);

    /**
     * Creating a business answers with ApiResponse, whose data is the stored business; address and
     * description go under company_address and company_description here, unlike registration.
     */
    @Multipart
    @POST("add_business")
    Call<ApiResponse> addBusiness(@Part("user_id") RequestBody userId, @Part("company_name") RequestBody companyName,
                                  @Part("company_email") RequestBody companyEmail, @Part("company_website") RequestBody companyWebsite,
                                  @Part("mobile_number") RequestBody mobileNumber, @Part("company_address") RequestBody companyAddress,
                                  @Part("company_description") RequestBody companyDescription, @Part("company_social") RequestBody companySocial,
                                  @Part("youtube_username") RequestBody youtube, @Part("facebook_username") RequestBody facebook,
                                  @Part("instagram_username") RequestBody instagram, @Part("whatsapp_number") RequestBody whatsapp,
                                  @Part MultipartBody.Part companyLogo);

    /**
     * The same parts as addBusiness plus the id part, which picks the record to change.
     */
    @Multipart
    @POST("update_business")
    Call<ApiResponse> updateBusiness(@Part("user_id") RequestBody userId, @Part("id") RequestBody id,
                                     @Part("company_name") RequestBody companyName, @Part("company_email") RequestBody companyEmail,
                                     @Part("company_website") RequestBody companyWebsite, @Part("mobile_number") RequestBody mobileNumber,
                                     @Part("company_address") RequestBody companyAddress, @Part("company_description") RequestBody companyDescription,
                                     @Part("company_social") RequestBody companySocial, @Part("youtube_username") RequestBody youtube,
                                     @Part("facebook_username") RequestBody facebook, @Part("instagram_username") RequestBody instagram,
                                     @Part("whatsapp_number") RequestBody whatsapp, @Part MultipartBody.Part companyLogo);

    /**
     * The caller drives paging through page and size; the rows arrive under data.business_list of
     * the response.
     */
    @GET("business_list")
    Call<BusinessListResponse> getBusinessList(@Query("auth_key") String authToken, @Query("page") int page, @Query("size") int size);

    /**
     * Deletes by business id for the user named by auth_key; only a status and message come back.
     */
    @FormUrlEncoded
    @POST("delete_business")
    Call<BaseResponse> deleteBusiness(@Field("auth_key") String authKey, @Field("id") String businessId);

    /**
     * The profile image part goes beside the user id and name, as in registration.
     */
    @Multipart
    @POST("update_profile")
    Call<ProfileResponse> updateProfile(@Part("user_id") RequestBody userId, @Part("name") RequestBody name,
                                        @Part MultipartBody.Part profileImage);

    @GET("categories")
    Call<CategoryListResponse> getCategories();

    /** The products of one festival (sub-category). */
    @GET("products")
    Call<ProductListResponse> getProducts(@Query("sub_category_id") String festivalId);

    /**
     * Logout sends only the auth key.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<LogoutResponse> logout(@Field("auth_key") String authKey);
}
