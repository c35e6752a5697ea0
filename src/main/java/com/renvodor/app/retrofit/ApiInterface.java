/*
 * Declares each HTTP call the app makes, and Retrofit builds the implementation in ApiProvider.
 * The maker's-server methods need an interface built on serviceUrl and the network methods one
 * built on apiUrl, because the same interface serves both. Methods that return Call are run by the
 * services with a blocking execute(). Observable methods are for RxJava subscribers; Gson parses
 * their JSON into the models, and each subscription sends the request again. Paged lists come in
 * pairs: the _First variant sends no max_id, and its twin adds max_id as a query value to ask for
 * a later page.
 */
package com.renvodor.app.retrofit;

import com.renvodor.app.models.instafarsi.arts.ArtsModel;
import com.renvodor.app.models.instafarsi.payments.PaymentsModel;
import com.renvodor.app.models.instagram.comments.CommentsModel;
import com.renvodor.app.models.instagram.editprofile.EditProfileModel;
import com.renvodor.app.models.instagram.followers.FollowersModel;
import com.renvodor.app.models.instagram.followings.FollowingsModel;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.media.MediaModel;
import com.renvodor.app.models.instagram.search.hashtag.HashtagModel;
import com.renvodor.app.models.instagram.search.place.PlaceModel;
import com.renvodor.app.models.instagram.search.users.SearchUserModel;
import com.renvodor.app.models.instagram.searchresult.hashtag.HashtagResultModel;
import com.renvodor.app.models.instagram.story.StoryModel;
import com.renvodor.app.models.instagram.users.UserInfo;
import com.renvodor.app.models.instagram.userstory.UserStory;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Network's private API (relative to ApiConfig.apiUrl) and maker's server (relative to
 * ApiConfig.serviceUrl).
 */
public interface ApiInterface {

    // ---- maker's server
    @FormUrlEncoded
    @POST("install.aspx")
    Call<ResponseBody> getLock(@Header("User-Agent") String ua, @Field("act") String act, @Field("devid") String devId,
                               @Field("brand") String brand, @Field("model") String model);

    /**
     * Sends act, devid, brand and model as form fields; the JSON reply is parsed straight into
     * ArtsModel.
     */
    @FormUrlEncoded
    @POST("arts.aspx")
    Observable<ArtsModel> getArtsList(@Header("User-Agent") String ua, @Field("act") String act, @Field("devid") String devId,
                                      @Field("brand") String brand, @Field("model") String model);

    /**
     * Shares settings.aspx with getSettings but sends only act; the raw body is returned unparsed,
     * and whoever reads it must close it.
     */
    @FormUrlEncoded
    @POST("settings.aspx")
    Call<ResponseBody> getVersion(@Header("User-Agent") String ua, @Field("act") String act);

    /**
     * Same endpoint as getVersion with the device fields added; the caller parses the raw
     * ResponseBody and closes it.
     */
    @FormUrlEncoded
    @POST("settings.aspx")
    Call<ResponseBody> getSettings(@Header("User-Agent") String ua, @Field("act") String act, @Field("devid") String devId,
                                   @Field("brand") String brand, @Field("model") String model);

    /**
     * Shop list from shoplist.aspx, parsed by Gson into PaymentsModel each time the Observable is
     * subscribed.
     */
    @FormUrlEncoded
    @POST("shoplist.aspx")
    Observable<PaymentsModel> getPayments(@Header("User-Agent") String ua, @Field("act") String act, @Field("devid") String devId,
                                          @Field("brand") String brand, @Field("model") String model);

    @FormUrlEncoded
    @POST("users.aspx")
    Call<ResponseBody> signIn(@Header("User-Agent") String ua, @Field("act") String act, @Field("email") String email,
                              @Field("password") String password, @Field("devid") String devId);

    // ---- network: account
    @GET("accounts/current_user/")
    Observable<EditProfileModel> getInfoForEdit(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                @Query("edit") boolean edit);

    /**
     * The {action} segment chooses the endpoint, e.g. action "set_public" gives
     * accounts/set_public/; UpdatePrivacyService passes only set_public or set_private.
     */
    @POST("accounts/{action}/")
    Call<ResponseBody> setPrivacy(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                  @Path("action") String action, @Body RequestBody body);

    /**
     * Posts the given body to launcher/sync/ with the caller's headers and returns the raw
     * response.
     */
    @POST("launcher/sync/")
    Call<ResponseBody> Sync(@Header("User-Agent") String ua, @Header("Content-Type") String ct, @Body RequestBody body);

    // ---- network: users and friendships
    @GET("users/{pk}/info/")
    Observable<UserInfo> getUserInfo(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                     @Path("pk") String userPk);

    /**
     * Looks a user up by name; Retrofit URL-encodes the username in the path, and the reply uses
     * the same UserInfo model as getUserInfo.
     */
    @GET("users/{username}/usernameinfo/")
    Observable<UserInfo> getUserInfoByName(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                           @Path("username") String username);

    /**
     * First followers page of user pk; no max_id is sent.
     */
    @GET("friendships/{pk}/followers/")
    Observable<FollowersModel> getFollowers_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                  @Path("pk") String userPk);

    /**
     * Same path with max_id added; a null maxId makes Retrofit drop the parameter, so the request
     * then matches getFollowers_First.
     */
    @GET("friendships/{pk}/followers/")
    Observable<FollowersModel> getFollowers_Next(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                 @Path("pk") String userPk, @Query("max_id") String maxId);

    /**
     * First page of the accounts that user pk follows, with no max_id.
     */
    @GET("friendships/{pk}/following/")
    Observable<FollowingsModel> getFollowings_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                    @Path("pk") String userPk);

    /**
     * Next followings page; max_id is a query value, and a null value leaves it out.
     */
    @GET("friendships/{pk}/following/")
    Observable<FollowingsModel> getFollowings_Next(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                   @Path("pk") String userPk, @Query("max_id") String maxId);

    /**
     * Follows user pk; FollowService puts the same pk both in the path and in the signed body's
     * user_id.
     */
    @POST("friendships/create/{pk}/")
    Call<ResponseBody> follow(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                              @Path("pk") String userPk, @Body RequestBody body);

    /**
     * Unfollow counterpart of follow, with the same path parameter and headers.
     */
    @POST("friendships/destroy/{pk}/")
    Call<ResponseBody> unfollow(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                @Path("pk") String userPk, @Body RequestBody body);

    // ---- network: feeds
    @GET("feed/timeline/")
    Observable<FeedModel> getHomeFeedsFirst(@Header("User-Agent") String ua, @Header("Content-Type") String ct);

    /**
     * Timeline page after maxId; getHomeFeedsFirst is the same request without it.
     */
    @GET("feed/timeline/")
    Observable<FeedModel> getHomeFeeds(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                       @Query("max_id") String maxId);

    /**
     * First page of one user's posts, parsed into the same FeedModel as the timeline.
     */
    @GET("feed/user/{pk}/")
    Observable<FeedModel> getUserFeed_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                            @Path("pk") String userPk);

    /**
     * Later page of a user's posts; a null maxId is omitted, which turns this into the first-page
     * request.
     */
    @GET("feed/user/{pk}/")
    Observable<FeedModel> getUserFeed_Next(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                           @Path("pk") String userPk, @Query("max_id") String maxId);

    /**
     * Explore grid, parsed into FeedModel; it takes no paging argument.
     */
    @GET("discover/explore/")
    Observable<FeedModel> getExplore(@Header("User-Agent") String ua, @Header("Content-Type") String ct);

    /**
     * Retrofit URL-encodes the tag in the path, so a tag with non-ASCII letters still forms a
     * valid URL.
     */
    @GET("feed/tag/{tag}/")
    Observable<HashtagResultModel> getTagMedia_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                     @Path("tag") String tag);

    /**
     * Same tag feed with max_id for a later page.
     */
    @GET("feed/tag/{tag}/")
    Observable<HashtagResultModel> getTagMedia_Paged(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                     @Path("tag") String tag, @Query("max_id") String maxId);

    /**
     * Location feed by place id; it shares HashtagResultModel with the tag feeds, so both are
     * parsed with one model.
     */
    @GET("feed/location/{id}/")
    Observable<HashtagResultModel> getPlaceMedia_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                       @Path("id") String placeId);

    /**
     * Later page of a location feed, selected by max_id.
     */
    @GET("feed/location/{id}/")
    Observable<HashtagResultModel> getPlaceMedia_Paged(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                       @Path("id") String placeId, @Query("max_id") String maxId);

    /**
     * Story tray of the signed-in account; it depends on the Cookie header that ApiProvider adds.
     */
    @GET("feed/reels_tray/")
    Observable<StoryModel> getStory(@Header("User-Agent") String ua, @Header("Content-Type") String ct);

    /**
     * Stories of one user, parsed into UserStory.
     */
    @GET("feed/user/{pk}/story/")
    Observable<UserStory> getUserStory(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                       @Path("pk") String userPk);

    // ---- network: search
    @GET("fbsearch/places/")
    Observable<PlaceModel> getSearchPlace(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                          @Query("ig_sig_key_version") String sigVersion, @Query("is_typeahead") String typeahead,
                                          @Query("query") String query);

    /**
     * Typeahead tag search; every value is a String, so count goes as text such as "20", and any
     * null value is left out of the URL.
     */
    @GET("tags/search/")
    Observable<HashtagModel> getSearchTags(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                           @Query("ig_sig_key_version") String sigVersion, @Query("is_typeahead") String typeahead,
                                           @Query("q") String query, @Query("exclude_list") String exclude, @Query("count") String count);

    @GET("users/search/")
    Observable<SearchUserModel> getSearchUser(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                              @Query("ig_sig_key_version") String sigVersion, @Query("is_typeahead") String typeahead,
                                              @Query("q") String query, @Query("exclude_list") String exclude);

    // ---- network: media
    @GET("media/{id}/info/")
    Observable<MediaModel> getMediaInfo(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                        @Path("id") String mediaId);

    /**
     * First comments page of a media item, with no max_id.
     */
    @GET("media/{id}/comments/")
    Observable<CommentsModel> getComments_First(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                                @Path("id") String mediaId);

    /**
     * Later comments page, selected by max_id.
     */
    @GET("media/{id}/comments/")
    Observable<CommentsModel> getComments_Next(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                               @Path("id") String mediaId, @Query("max_id") String maxId);

    /**
     * Posts a comment on media id; the caller builds the signed body, including the comment text.
     */
    @POST("media/{id}/comment/")
    Call<ResponseBody> comment(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                               @Path("id") String mediaId, @Body RequestBody body);

    /**
     * Both media id and comment id go in the path; DeleteCommentService sends a body with only the
     * session fields.
     */
    @POST("media/{id}/comment/{cid}/delete/")
    Call<ResponseBody> deleteComment(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                                     @Path("id") String mediaId, @Path("cid") String commentId, @Body RequestBody body);

    /**
     * Likes media id; LikeService also puts the id in the signed body as media_id.
     */
    @POST("media/{id}/like/")
    Call<ResponseBody> like(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                            @Path("id") String mediaId, @Body RequestBody body);

    /**
     * Unlike counterpart of like, with the same path and body fields in UnlikeService.
     */
    @POST("media/{id}/unlike/")
    Call<ResponseBody> unlike(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                              @Path("id") String mediaId, @Body RequestBody body);

    /**
     * Saves media id for the account; SaveMediaService signs a body with media_id.
     */
    @POST("media/{id}/save/")
    Call<ResponseBody> save(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                            @Path("id") String mediaId, @Body RequestBody body);

    /**
     * Reverses save; UnSaveMediaService sends the same body fields as SaveMediaService.
     */
    @POST("media/{id}/unsave/")
    Call<ResponseBody> unsave(@Header("User-Agent") String ua, @Header("Content-Type") String ct,
                              @Path("id") String mediaId, @Body RequestBody body);
}
