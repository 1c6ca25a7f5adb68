/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method maps to a path
 * relative to the base URL, and the Call it returns only hits the network when it is executed or
 * enqueued. GET methods send their arguments as query parameters. The POST methods send either
 * URL-encoded form fields or a multipart body.
 */
package app.video.core.api;

import app.statussaver.model.AppResponse;
import app.statussaver.model.CategoryResponse;
import app.statussaver.model.SpecialResponse;
import app.statussaver.model.VideoResponse;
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
 * Every call the app makes to the backend. ApiProvider builds it over the base_url setting.
 */
public interface ApiClient {

    @GET("apps")
    Call<AppResponse> getApps();

    @GET("specials")
    Call<SpecialResponse> getSpecials();

    @GET("categories")
    Call<CategoryResponse> fetchCategories();

    /**
     * The four paged video queries share device_id, type and page. They differ only in path and in
     * the filter, which is a category, keywords or a subcategory.
     */
    @GET("videos")
    Call<VideoResponse> getCategoryVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                        @Query("type") int type, @Query("page") int page);

    @GET("videos/popular")
    Call<VideoResponse> getPopularVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                       @Query("type") int type, @Query("page") int page);

    @GET("videos/season")
    Call<VideoResponse> getSeasonVideos(@Query("device_id") String deviceId, @Query("keywords") String keywords,
                                      @Query("type") int type, @Query("page") int page);

    @GET("videos/subcategory")
    Call<VideoResponse> getSubcategoryVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                           @Query("subcategory_id") String subcategoryId,
                                           @Query("type") int type, @Query("page") int page);

    /**
     * Unlike the paged lists, this query is keyed by token and user_id and takes no page number.
     */
    @GET("videos/related")
    Call<VideoResponse> getRelatedVideos(@Query("token") String token, @Query("user_id") String userId,
                                       @Query("category_id") int categoryId, @Query("keywords") String keywords,
                                       @Query("type") int type);

    @FormUrlEncoded
    @POST("views")
    Call<Void> addView(@Field("token") String token, @Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("reports")
    Call<Void> reportVideo(@Field("video_id") int videoId, @Field("device_id") String deviceId,
                         @Field("reason_id") int reasonId, @Field("reason") String reason);

    @Multipart
    @POST("uploads")
    Call<Void> uploadVideo(@Part MultipartBody.Part file, @Part("user_id") RequestBody userId,
                           @Part("user_email") RequestBody userEmail, @Part("id_lang") RequestBody langId);
}
