/*
 * Declares the backend's REST endpoints as a Retrofit interface.
 * ApiClient.getClient().create(ApiService.class) builds the implementation, and callers such as
 * the feed scroll listeners enqueue the returned Call with a callback that runs on the main
 * thread. Reads use GET with query parameters, writes and anything that carries the user's key use
 * form-encoded POST fields, and file uploads use a multipart body. Integer parameters are boxed,
 * so null can be passed, and Retrofit leaves a null query or field out of the request.
 */
package app.api;

import java.util.List;

import app.model.ApiResponse;
import app.model.Banner;
import app.model.Category;
import app.model.Comment;
import app.model.Language;
import app.model.Offer;
import app.model.Payment;
import app.model.Post;
import app.model.Wallpaper;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The backend's calls. Lists page from 0; an empty page is the end. language is a comma list of
 * language ids ("" or "0" for all).
 */
public interface ApiService {

    /**
     * Calls without parameters hit the same URL every time, so a repeated call can be answered
     * from ApiClient's HTTP cache under the rules its interceptors set.
     */
    @GET("languages")
    Call<List<Language>> getLanguages();

    @GET("slides")
    Call<List<Post>> getSlides();

    /**
     * Popular and all categories are separate paths, and each returns the whole list with no page
     * parameter.
     */
    @GET("categories/popular")
    Call<List<Category>> getPopularCategories();

    @GET("categories")
    Call<List<Category>> getAllCategories();

    /**
     * order picks the sort, and PopularScrollListener passes "downloads". page starts at 0, and
     * the feed callbacks advance it only after a non-empty page.
     */
    @GET("statuses")
    Call<List<Wallpaper>> getAllStatuses(@Query("page") Integer page, @Query("order") String order, @Query("language") String language);

    /** The user's own statuses, those under review too. */
    @GET("statuses/mine")
    Call<List<Wallpaper>> getMyStatuses(@Query("page") Integer page, @Query("user") Integer userId);

    /**
     * The parameters come in a different order from the other status lists: order, language, user,
     * then page. Arguments are matched by position, and UserScrollListener passes ("created",
     * language, userId, page).
     */
    @GET("statuses/user")
    Call<List<Wallpaper>> getUserStatuses(@Query("order") String order, @Query("language") String language, @Query("user") Integer userId, @Query("page") Integer page);

    /** Statuses of the accounts the user follows. */
    @GET("statuses/followed")
    Call<List<Wallpaper>> getFollowedStatuses(@Query("page") Integer page, @Query("language") String language, @Query("user") Integer userId);

    /** Related statuses under a detail screen. */
    @GET("statuses/random")
    Call<List<Wallpaper>> getStatusesByLanguage(@Query("language") String language);

    /** The accounts the user follows. */
    @GET("users/following")
    Call<List<Banner>> getFollowing(@Query("user") Integer userId);

    /** A user's profile values (trusted, follow by the viewer, e-mail, links); viewerId -1 when signed out. */
    @GET("users/get")
    Call<ApiResponse> getUser(@Query("user") Integer userId, @Query("viewer") Integer viewerId);

    /** Follows, or unfollows when already following: code 200 following, 202 not. */
    @FormUrlEncoded
    @POST("users/follow")
    Call<ApiResponse> followUser(@Field("user") Integer userId, @Field("follower") Integer followerId, @Field("key") String token);

    /**
     * Sends every profile field in one request together with the user's key; Retrofit leaves a
     * null field out of the form.
     */
    @FormUrlEncoded
    @POST("users/edit")
    Call<ApiResponse> editProfile(@Field("id") Integer id, @Field("key") String token, @Field("name") String name, @Field("email") String email,
                                  @Field("facebook") String facebook, @Field("twitter") String twitter, @Field("instagram") String instagram);

    /** One view; idSecure is the Base64 of the status id plus 55463938. Answers the views. */
    @FormUrlEncoded
    @POST("statuses/view")
    Call<Integer> addViewStatus(@Field("id") String idSecure, @Field("user") Integer userId, @Field("key") String token);

    /** One share, counted as a download. Answers the downloads. */
    @FormUrlEncoded
    @POST("statuses/share")
    Call<Integer> shareStatus(@Field("id") Integer id, @Field("user") Integer userId, @Field("key") String token);

    /** Each reaction call answers that reaction's new count. */
    @FormUrlEncoded
    @POST("reactions/add/like")
    Call<Integer> addLike(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/add/love")
    Call<Integer> addLove(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/add/woow")
    Call<Integer> addWoow(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/add/angry")
    Call<Integer> addAngry(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/add/sad")
    Call<Integer> addSad(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/add/haha")
    Call<Integer> addHaha(@Field("id") Integer id);

    /**
     * The remove calls mirror the add calls path by path. Like the adds, they send only the status
     * id, with no user id or key.
     */
    @FormUrlEncoded
    @POST("reactions/remove/like")
    Call<Integer> removeLike(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/remove/love")
    Call<Integer> removeLove(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/remove/woow")
    Call<Integer> removeWoow(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/remove/angry")
    Call<Integer> removeAngry(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/remove/sad")
    Call<Integer> removeSad(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("reactions/remove/haha")
    Call<Integer> removeHaha(@Field("id") Integer id);

    /** content is Base64 of the text. */
    @FormUrlEncoded
    @POST("comments/add")
    Call<ApiResponse> addComment(@Field("user") String userId, @Field("id") Integer statusId, @Field("content") String content);

    /**
     * A status's comments come back as one list, with no page parameter.
     */
    @GET("comments")
    Call<List<Comment>> getComments(@Query("id") Integer statusId);

    /**
     * This call only reads, yet it is sent as a form POST, so the user id and key travel in the
     * body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("withdrawals")
    Call<List<Payment>> getUserWithdrawals(@Field("user") Integer userId, @Field("key") String token);

    /**
     * The payout method and account are plain form fields, sent next to the user's id and key.
     */
    @FormUrlEncoded
    @POST("withdrawals/request")
    Call<ApiResponse> requestWithdrawal(@Field("user") Integer userId, @Field("key") String token, @Field("method") String method, @Field("account") String account);

    /** A message from the support form; every field must be filled (code 200 stored, 400 refused). */
    @FormUrlEncoded
    @POST("support")
    Call<ApiResponse> sendSupportMessage(@Field("email") String email, @Field("name") String name, @Field("message") String message);

    /** The user's points and reference code, as values "points" and "code". */
    @FormUrlEncoded
    @POST("earnings")
    Call<ApiResponse> getEarnings(@Field("user") Integer userId, @Field("key") String token);

    /** One page of the user's earnings. */
    @FormUrlEncoded
    @POST("earnings/list")
    Call<List<Offer>> getOffers(@Field("page") Integer page, @Field("user") Integer userId, @Field("key") String token);

    /** One page of a category's statuses. */
    @GET("statuses/category")
    Call<List<Wallpaper>> getStatusesByCategory(@Query("page") Integer page, @Query("language") String language, @Query("category") Integer category);

    /** One page of the statuses whose title or tags hold the query, in any case. */
    @GET("statuses/search")
    Call<List<Wallpaper>> searchStatuses(@Query("query") String query, @Query("page") Integer page, @Query("language") String language);

    /** Signs in the account the sign-in service gave: the one with that e-mail, or a new one. Values "id", "token", "name". */
    @FormUrlEncoded
    @POST("users/login")
    Call<ApiResponse> login(@Field("name") String name, @Field("email") String email, @Field("image") String image);

    /**
     * A new status from a file, an image, GIF or video as its file name tells; it waits for review.
     * categories is a comma list of category ids, language the user's languages.
     */
    @Multipart
    @POST("statuses/upload")
    Call<ApiResponse> uploadStatus(@Part MultipartBody.Part file, @Part("title") String title, @Part("description") String description,
                                   @Part("categories") String categories, @Part("language") String language, @Part("user") Integer userId, @Part("key") String token);

    /** A new quote: its text Base64, its colour (hex without #) and font (assets font_<font>.ttf); it waits for review. */
    @FormUrlEncoded
    @POST("statuses/upload/quote")
    Call<ApiResponse> uploadQuote(@Field("quote") String quote, @Field("color") String color, @Field("font") Integer font,
                                  @Field("categories") String categories, @Field("language") String language, @Field("user") Integer userId, @Field("key") String token);
}
