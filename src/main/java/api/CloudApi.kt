/*
 * Declares the backend calls as a Retrofit interface: each method maps to one HTTP request, with
 * its path, query and body taken from annotated parameters. Suspend methods run inside a coroutine
 * and return the decoded body, or throw when the request fails or the status is not a success. The
 * two methods that return Call, checkGeo and checkCode, do nothing until the caller executes or
 * enqueues them. The token is a parameter of each call, not added here, so the caller must hold
 * one before any method that takes it. List endpoints page through the page and page_size query
 * values.
 */
package api

import games.my.cloud.remotedata.dto.AccessTokenRequest
import games.my.cloud.remotedata.dto.AccessTokenResponse
import games.my.cloud.remotedata.dto.AuthTVApiRequest
import games.my.cloud.remotedata.dto.AuthTVInitRequest
import games.my.cloud.remotedata.dto.AuthTVInitResponse
import games.my.cloud.remotedata.dto.AuthTVVerifyRequest
import games.my.cloud.remotedata.dto.AuthTVVerifyResponse
import games.my.cloud.remotedata.dto.BannerRemote
import games.my.cloud.remotedata.dto.BroadcastResponse
import games.my.cloud.remotedata.dto.BuyTariffRequest
import games.my.cloud.remotedata.dto.CardActiveRequest
import games.my.cloud.remotedata.dto.CardAddResponse
import games.my.cloud.remotedata.dto.CardResponse
import games.my.cloud.remotedata.dto.CheckEventResponse
import games.my.cloud.remotedata.dto.CodesRequest
import games.my.cloud.remotedata.dto.ConnectVKRequest
import games.my.cloud.remotedata.dto.ConnectVKResponse
import games.my.cloud.remotedata.dto.FeedbackSendRequest
import games.my.cloud.remotedata.dto.FeedbackTagsResponse
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.GameSessionResponse
import games.my.cloud.remotedata.dto.GetSettingsResponse
import games.my.cloud.remotedata.dto.LaunchQueueResponse
import games.my.cloud.remotedata.dto.PagedResponse
import games.my.cloud.remotedata.dto.PaymentResponse
import games.my.cloud.remotedata.dto.PaymentUrlResponse
import games.my.cloud.remotedata.dto.QuestsListResponse
import games.my.cloud.remotedata.dto.RefreshTokenRequest
import games.my.cloud.remotedata.dto.RegisterUserRequest
import games.my.cloud.remotedata.dto.ServerLoadResponse
import games.my.cloud.remotedata.dto.SetDeviceIdRequest
import games.my.cloud.remotedata.dto.SetNewsletterConsentRequest
import games.my.cloud.remotedata.dto.StartLauncherResponse
import games.my.cloud.remotedata.dto.StopSessionInfoRequest
import games.my.cloud.remotedata.dto.StopSessionInfoResponse
import games.my.cloud.remotedata.dto.TariffBuyResponse
import games.my.cloud.remotedata.dto.TariffBuySberResponse
import games.my.cloud.remotedata.dto.TariffCancelFeedbackRequest
import games.my.cloud.remotedata.dto.TariffCancelStartResponse
import games.my.cloud.remotedata.dto.TariffPlanResponse
import games.my.cloud.remotedata.dto.TermsGetResponse
import games.my.cloud.remotedata.dto.UserProfileResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud backend, as the repositories call it. Paths are relative to the base URL that
 * CloudApiFactory sets; every signed-in call sends the access token in "Authorization".
 */
interface CloudApi {
    // Sign-in
    @POST("auth/token")
    suspend fun accessToken(@Body body: AccessTokenRequest): AccessTokenResponse

    /**
     * Like accessToken, this sends no Authorization header, so it can run while the access token
     * is missing or expired; its answer has the same type as accessToken's.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): AccessTokenResponse

    /**
     * Sends no token, so it can run before the device holds one.
     */
    @POST("auth/tv/init")
    suspend fun initTvAuth(@Body body: AuthTVInitRequest): AuthTVInitResponse

    @POST("auth/tv/verify")
    suspend fun verifyTv(@Body body: AuthTVVerifyRequest): AuthTVVerifyResponse

    /**
     * Unlike initTvAuth and verifyTv, this sends a token, and it returns no body: success means
     * only that no exception was thrown.
     */
    @POST("auth/tv/login")
    suspend fun loginTv(@Header("Authorization") token: String, @Body body: AuthTVApiRequest)

    // User
    @POST("user/register")
    suspend fun registerUser(@Header("Authorization") token: String, @Body body: RegisterUserRequest): UserProfileResponse

    @GET("user/profile")
    suspend fun getUserProfile(@Header("Authorization") token: String): UserProfileResponse

    /**
     * Sends no token, so the terms can be fetched before sign-in.
     */
    @GET("terms")
    suspend fun getTerms(): TermsGetResponse

    @GET("server/load")
    suspend fun getServerLoad(@Header("Authorization") token: String): ServerLoadResponse

    @GET("user/settings")
    suspend fun getSettings(@Header("Authorization") token: String): GetSettingsResponse

    /**
     * Returns no body; a failure status surfaces as a thrown exception, not as a return value.
     */
    @POST("user/device")
    suspend fun setDeviceId(@Header("Authorization") token: String, @Body body: SetDeviceIdRequest)

    @POST("user/newsletter")
    suspend fun setNewsletterConsent(@Header("Authorization") token: String, @Body body: SetNewsletterConsentRequest)

    @GET("banners")
    suspend fun getBanners(@Header("Authorization") token: String): List<BannerRemote>

    /**
     * The answer is wrapped in PagedResponse, yet the method takes no page or page_size arguments.
     */
    @GET("broadcasts")
    suspend fun getBroadcasts(@Header("Authorization") token: String): PagedResponse<BroadcastResponse>

    /**
     * Not a suspend method and sends no token; with Unit as the body type, only the status of the
     * executed Call matters.
     */
    @GET("geo")
    fun checkGeo(): Call<Unit>

    // Quests
    @POST("vk/connect")
    suspend fun connectVK(@Header("Authorization") token: String, @Body body: ConnectVKRequest): ConnectVKResponse

    /**
     * Both paging values go into the query string, e.g. page 2 and size 20 give
     * quests?page=2&page_size=20.
     */
    @GET("quests")
    suspend fun getQuests(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("page_size") objectsPerPage: Int
    ): QuestsListResponse

    /**
     * The id fills the path, e.g. 42 gives quests/42/check; nothing comes back.
     */
    @POST("quests/{id}/check")
    suspend fun checkQuests(@Header("Authorization") token: String, @Path("id") id: Long)

    @POST("quests/{id}/finish")
    suspend fun finishQuest(@Header("Authorization") token: String, @Path("id") id: Long)

    /**
     * udid is sent as the openudid query parameter.
     */
    @GET("events/check")
    suspend fun checkEvent(@Header("Authorization") token: String, @Query("openudid") udid: String): CheckEventResponse?

    // Games
    @GET("games")
    suspend fun getGames(
        @Query("page") page: Int,
        @Query("page_size") size: Int,
        @Query("sort") sort: String? = null,
        @Query("search") search: String? = null,
        @Query("free") free: Boolean? = null,
        @Query("genres") genres: List<String>? = null,
        @Query("launchers") launchers: String? = null,
        @Query("gamepad") gamepad: Boolean? = null
    ): PagedResponse<GameResponse>

    /**
     * Same path as getGames, but filters by one numeric id in the singular genre parameter, where
     * getGames sends genres as a list of strings; neither sends a token.
     */
    @GET("games")
    suspend fun getGamesByGenre(
        @Query("genre") genre: Int,
        @Query("page") page: Int,
        @Query("page_size") size: Int
    ): PagedResponse<GameResponse>

    /**
     * The header comes after the query values; Retrofit reads each parameter by its annotation, so
     * their order does not matter.
     */
    @GET("games/recent")
    suspend fun getRecent(
        @Query("page") page: Int,
        @Query("page_size") size: Int,
        @Header("Authorization") token: String
    ): PagedResponse<GameResponse>

    @GET("games/{slug}") // the game's slug or id
    suspend fun getGame(@Header("Authorization") token: String, @Path("slug") slug: String): GameResponse

    /**
     * launcherId is an Int in the path, e.g. 3 gives queue/3; getQueueStatus and cancelQueue use
     * the bare queue path with no id.
     */
    @POST("queue/{launcherId}")
    suspend fun launchQueue(@Header("Authorization") token: String, @Path("launcherId") launcherId: Int): LaunchQueueResponse

    @GET("queue")
    suspend fun getQueueStatus(@Header("Authorization") token: String): LaunchQueueResponse

    /**
     * No body and no result; the header parameter's name differs from the other methods', but only
     * its annotation counts.
     */
    @DELETE("queue")
    suspend fun cancelQueue(@Header("Authorization") accessToken: String)

    /**
     * gameId fills the path, e.g. 7 gives launchers/7/start.
     */
    @POST("launchers/{gameId}/start")
    suspend fun startLauncher(@Header("Authorization") token: String, @Path("gameId") gameId: Int): StartLauncherResponse

    @GET("sessions")
    suspend fun getGameSessions(
        @Query("page") page: Int,
        @Query("page_size") size: Int,
        @Header("Authorization") token: String
    ): PagedResponse<GameSessionResponse>

    // Feedback
    @GET("feedback/tags")
    suspend fun getFeedbackTags(@Header("Authorization") token: String): List<FeedbackTagsResponse>

    @POST("feedback")
    suspend fun sendFeedback(@Header("Authorization") token: String, @Body body: FeedbackSendRequest)

    /**
     * Sends the stop info as the body of sessions/{sessionId}/stop and gets a
     * StopSessionInfoResponse back; sessionId is a Long, unlike the Int ids of the launch calls.
     */
    @POST("sessions/{sessionId}/stop")
    suspend fun sendStopInfo(
        @Header("Authorization") authorization: String,
        @Path("sessionId") sessionId: Long,
        @Body info: StopSessionInfoRequest
    ): StopSessionInfoResponse

    // Plans and payments
    @GET("plans")
    suspend fun getTariffPlans(@Header("Authorization") token: String): List<TariffPlanResponse>

    /**
     * planId picks the plan in the path and BuyTariffRequest carries the rest; buyTariff below
     * buys by product id with no body, yet answers with the same type.
     */
    @POST("plans/{planId}/buy")
    suspend fun buyTariffRequest(
        @Header("Authorization") token: String,
        @Path("planId") planId: String,
        @Body body: BuyTariffRequest
    ): TariffBuyResponse

    @POST("products/{productId}/buy")
    suspend fun buyTariff(@Header("Authorization") token: String, @Path("productId") productId: String): TariffBuyResponse

    /**
     * orderId is a String path value, which Retrofit URL-encodes before building the request.
     */
    @GET("orders/{orderId}/url")
    suspend fun getPaymentUrl(@Header("Authorization") token: String, @Path("orderId") orderId: String): PaymentUrlResponse

    /**
     * Takes the same path value and body as buyTariffRequest, but posts to another endpoint and
     * answers with TariffBuySberResponse.
     */
    @POST("plans/{planId}/sber")
    suspend fun buySber(
        @Header("Authorization") token: String,
        @Path("planId") planId: String,
        @Body body: BuyTariffRequest
    ): TariffBuySberResponse

    @POST("products/{productId}/sber/success")
    suspend fun sendSberSuccess(@Header("Authorization") token: String, @Path("productId") productId: String)

    @POST("plans/cancel/feedback")
    suspend fun sendTariffCancelFeedback(@Header("Authorization") token: String, @Body body: TariffCancelFeedbackRequest)

    /**
     * step goes into the query string, e.g. 1 gives plans/cancel?step=1.
     */
    @POST("plans/cancel")
    suspend fun startTariffCancel(@Header("Authorization") token: String, @Query("step") step: Int): TariffCancelStartResponse

    @GET("cards")
    suspend fun getCards(@Header("Authorization") token: String): List<CardResponse>

    /**
     * PUT with CardActiveRequest as the body and the card id in the path; nothing comes back.
     */
    @PUT("cards/{id}")
    suspend fun setCardActive(@Header("Authorization") token: String, @Path("id") id: String, @Body body: CardActiveRequest)

    @DELETE("cards/{id}")
    suspend fun deleteCard(@Header("Authorization") token: String, @Path("id") id: String)

    @GET("payments/{id}")
    suspend fun getPayment(@Header("Authorization") token: String, @Path("id") id: String): PaymentResponse

    /**
     * Sends no request body, only the token.
     */
    @POST("cards")
    suspend fun addCard(@Header("Authorization") token: String): CardAddResponse

    @GET("payments")
    suspend fun getPayments(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("page_size") size: Int
    ): PagedResponse<PaymentResponse>

    /**
     * Like checkGeo, it returns a Call the caller must run; its body type is Any, so how the
     * answer is read depends on the configured converter.
     */
    @POST("codes")
    fun checkCode(@Header("Authorization") token: String, @Body body: CodesRequest): Call<Any>
}
