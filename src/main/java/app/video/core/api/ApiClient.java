package app.video.core.api;

import app.statussaver.model.AppResponse;
import app.statussaver.model.CategoryResponse;
import app.statussaver.model.SpecialResponse;
import app.statussaver.model.VideoResponse;
import h.d0;
import h.z;
import k.d_2;
import okhttp3.MultipartBody;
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
    d_2<AppResponse> getApps();

    @GET("specials")
    d_2<SpecialResponse> getSpecials();

    @GET("categories")
    d_2<CategoryResponse> fetchCategories();

    @GET("videos")
    d_2<VideoResponse> getCategoryVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                         @Query("type") int type, @Query("page") int page);

    @GET("videos/popular")
    d_2<VideoResponse> getPopularVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                        @Query("type") int type, @Query("page") int page);

    @GET("videos/season")
    d_2<VideoResponse> getSeasonVideos(@Query("device_id") String deviceId, @Query("keywords") String keywords,
                                       @Query("type") int type, @Query("page") int page);

    @GET("videos/subcategory")
    d_2<VideoResponse> getSubcategoryVideos(@Query("device_id") String deviceId, @Query("category_id") int categoryId,
                                            @Query("subcategory_id") String subcategoryId,
                                            @Query("type") int type, @Query("page") int page);

    @GET("videos/related")
    d_2<VideoResponse> getRelatedVideos(@Query("token") String token, @Query("user_id") String userId,
                                        @Query("category_id") int categoryId, @Query("keywords") String keywords,
                                        @Query("type") int type);

    @FormUrlEncoded
    @POST("views")
    d_2<Void> addView(@Field("token") String token, @Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("reports")
    d_2<Void> reportVideo(@Field("video_id") int videoId, @Field("device_id") String deviceId,
                          @Field("reason_id") int reasonId, @Field("reason") String reason);

    @Multipart
    @POST("uploads")
    d_2<Void> upload(@Part MultipartBody.Part file, @Part("user_id") d0 userId,
                     @Part("user_email") d0 userEmail, @Part("id_lang") d0 langId);

    // The app's multipart part wraps okhttp's, which retrofit takes only as it is.
    default d_2<Void> uploadVideo(z.c_2 file, d0 userId, d0 userEmail, d0 langId) {
        return upload(file.part, userId, userEmail, langId);
    }
}
