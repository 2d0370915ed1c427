/*
 * Declares the HTTP endpoints of the ticket service as a Retrofit interface, whose implementation
 * Retrofit generates once the caller supplies a base URL and converter. Every endpoint puts a
 * project code into the last path segment. Most POST a request object through the configured
 * converter and get back the decoded response type. Suspend methods return Response, so HTTP error
 * codes arrive as values to check with isSuccessful rather than as exceptions, while transport
 * failures still throw. The stamping endpoint instead returns a Call, which the caller must
 * execute or enqueue.
 */
package jp.soltara.tixpluslib.api

import jp.soltara.tixpluslib.api.dataclass.CancelDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.CancelSharePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelShareResponse
import jp.soltara.tixpluslib.api.dataclass.CancelTradePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelTradeResponse
import jp.soltara.tixpluslib.api.dataclass.CheckEntTimeResponse
import jp.soltara.tixpluslib.api.dataclass.CheckFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameResponse
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.DelayStampsPostBody
import jp.soltara.tixpluslib.api.dataclass.DelayStampsResponse
import jp.soltara.tixpluslib.api.dataclass.ListPostBody
import jp.soltara.tixpluslib.api.dataclass.LoadFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.LoginCheckPostBody
import jp.soltara.tixpluslib.api.dataclass.LoginCheckResponse
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeResponse
import jp.soltara.tixpluslib.api.dataclass.MirrorPostBody
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.ProjectColorResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveSharePostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareResponse
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoPostBody
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoResponse
import jp.soltara.tixpluslib.api.dataclass.StampTicketPostBody
import jp.soltara.tixpluslib.api.dataclass.StampTicketResponse
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
interface ApiClient {
    /**
     * A bodiless GET whose only input is the project code; the response type holds the project's
     * colour setting.
     */
    @GET("/api/setting/color/{projectCode}")
    suspend fun getProjectColor(
        @Path("projectCode") projectCode: String
    ): Response<ProjectColorResponse>

    @POST("/api/login_check/{projectCode}")
    suspend fun loginCheck(
        @Path("projectCode") projectCode: String,
        @Body body: LoginCheckPostBody
    ): Response<LoginCheckResponse>

    @POST("/api/open_tickets/{projectCode}")
    suspend fun openTickets(
        @Path("projectCode") projectCode: String,
        @Body body: OpenTicketsPostBody
    ): Response<OpenTicketsResponse>

    @POST("/api/list_load/{projectCode}")
    suspend fun getTicketList(
        @Path("projectCode") projectCode: String,
        @Body body: ListPostBody
    ): Response<TicketListLoadResponse>

    @POST("/api/stamp_ticket_delay/{projectCode}")
    suspend fun delayStamps(
        @Path("projectCode") projectCode: String,
        @Body body: DelayStampsPostBody
    ): Response<DelayStampsResponse>

    @POST("/api/user_ticket_seats/{projectCode}")
    suspend fun getSeatsInfo(
        @Path("projectCode") projectCode: String,
        @Body body: SeatsInfoPostBody
    ): Response<SeatsInfoResponse>

    /**
     * The cancel, return and receive endpoints each take their own request and response types, so
     * changing one flow's payload leaves the others untouched.
     */
    @POST("/api/trade_cancel/{projectCode}")
    suspend fun cancelTrade(
        @Path("projectCode") projectCode: String,
        @Body body: CancelTradePostBody
    ): Response<CancelTradeResponse>

    @POST("/api/cancel_share/{projectCode}")
    suspend fun cancelShare(
        @Path("projectCode") projectCode: String,
        @Body body: CancelSharePostBody
    ): Response<CancelShareResponse>

    @POST("/api/cancel_distribution/{projectCode}")
    suspend fun cancelDistribution(
        @Path("projectCode") projectCode: String,
        @Body body: CancelDistributionPostBody
    ): Response<CancelDistributionResponse>

    @POST("/api/return_distribution/{projectCode}")
    suspend fun returnDistribution(
        @Path("projectCode") projectCode: String,
        @Body body: ReturnDistributionPostBody
    ): Response<ReturnDistributionResponse>

    @POST("/api/receive_distribution/{projectCode}")
    suspend fun receiveDistribution(
        @Path("projectCode") projectCode: String,
        @Body body: ReceiveDistributionPostBody
    ): Response<ReceiveDistributionResponse>

    @POST("/api/receive_share_member/{projectCode}")
    suspend fun receiveShare(
        @Path("projectCode") projectCode: String,
        @Body body: ReceiveSharePostBody
    ): Response<ReceiveShareResponse>

    /**
     * Every argument is nullable, and Retrofit leaves a null query value out of the URL, so
     * callers send only what they have. The Kotlin names differ from the query keys: pmid is sent
     * as emtgid and defineKey as ticket_menu. isNotForced and userTicketIds are plain strings, so
     * the caller formats any flag or id list itself.
     */
    @GET("/api/check_enttime/{projectCode}")
    suspend fun checkEntTime(
        @Path("projectCode") projectCode: String?,
        @Query("dt") dt: String?,
        @Query("emtgid") pmid: String?,
        @Query("sdk") sdk: String?,
        @Query("user_id") userId: String?,
        @Query("ticket_menu") defineKey: String?,
        @Query("is_not_forced") isNotForced: String?,
        @Query("user_ticket_ids") userTicketIds: String?
    ): Response<CheckEntTimeResponse>

    /**
     * Not a suspend function: the returned Call sends nothing until execute or enqueue, can be
     * cancelled, and runs only once unless cloned.
     */
    @POST("/api/stamp_ticket/{projectCode}")
    fun stampTicket(
        @Path("projectCode") projectCode: String,
        @Body body: StampTicketPostBody
    ): Call<StampTicketResponse>

    @POST("/api/check_passcode/{projectCode}")
    suspend fun mirrorCheckPasscode(
        @Path("projectCode") projectCode: String,
        @Body body: MirrorPostBody
    ): Response<MirrorCheckPasscodeResponse>

    /**
     * userId is an Int that Retrofit writes into the query as its decimal string; uuid may be null
     * and is then omitted, while langCode is always sent.
     */
    @GET("/api/profile/check/{projectCode}")
    suspend fun checkKanaName(
        @Path("projectCode") projectCode: String,
        @Query("user_id") userId: Int,
        @Query("lang_code") langCode: String,
        @Query("uuid") uuid: String?
    ): Response<CheckKanaNameResponse>

    @POST("/api/check_unopen_tickets/{projectCode}")
    suspend fun checkUnopenedTickets(
        @Path("projectCode") projectCode: String,
        @Body body: CheckUnopenedTicketsPostBody
    ): Response<CheckUnopenedTicketsResponse>

    /**
     * The face-picture and vaccine-certificate endpoints sit under /img rather than /api, each
     * split into separate check and load calls with the same path shape.
     */
    @POST("/img/eticket-face-picture/check/{projectCode}")
    suspend fun checkFacePicture(
        @Path("projectCode") projectCode: String,
        @Body body: CheckFacePicturePostBody
    ): Response<CheckFacePictureResponse>

    @POST("/img/eticket-face-picture/load/{projectCode}")
    suspend fun loadFacePicture(
        @Path("projectCode") projectCode: String,
        @Body body: LoadFacePicturePostBody
    ): Response<LoadFacePictureResponse>

    @POST("/img/vaccinecert_image/check/{projectCode}")
    suspend fun checkVaccineCertificate(
        @Path("projectCode") projectCode: String,
        @Body body: CheckVaccineCertificatePostBody
    ): Response<CheckVaccineCertificateResponse>

    @POST("/img/vaccinecert_image/load/{projectCode}")
    suspend fun loadVaccineCertificate(
        @Path("projectCode") projectCode: String,
        @Body body: LoadVaccineCertificatePostBody
    ): Response<LoadVaccineCertificateResponse>
}
