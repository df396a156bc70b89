/*
 * Declares the job, interview, profile and withdrawal endpoints as a Retrofit interface. Each
 * method maps to one relative path under the base URL, sends its arguments as query parameters,
 * form fields or a raw body, and returns an RxJava2 Observable of the type its response is parsed
 * into. ApiClient turns this interface into a working client and takes its default URL from the
 * companion's getBaseUrl. Nothing is sent until a returned Observable is subscribed, and each
 * subscription issues its own request. The paths have no leading slash, so Retrofit resolves them
 * under the base URL, which must therefore end in a slash.
 */
package com.sollevia.retrofitutilskt

import com.sollevia.retrofitutilskt.parcelable.CashHistoryListInfo
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewActionResultInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewDetailInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfo
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfo
import com.sollevia.retrofitutilskt.parcelable.JobEducationsInfo
import com.sollevia.retrofitutilskt.parcelable.JobExperienceInfo
import com.sollevia.retrofitutilskt.parcelable.JobIntentionInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfo
import com.sollevia.retrofitutilskt.parcelable.JobPositionListInfo
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfo
import com.sollevia.retrofitutilskt.parcelable.PersonInfo
import com.sollevia.retrofitutilskt.parcelable.UserInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     *
     * @param logname
     * @return
     */
    @GET("YiMianApi/IsNew")
    fun checkIsNew(@Query("logname") logname: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param logname
     * @param logpwd
     * @return
     */
    @GET("YiMianApi/PersonRegister")
    fun registerPerson(@Query("logname") logname: String, @Query("logpwd") logpwd: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @return
     */
    @GET("YiMianApi/PickerJson")
    fun getJobPositionPicker(): Observable<JobPositionListInfo>

    /**
     *
     * @param usertoken
     * @param mobileNo
     * @param password
     * @return
     */
    @GET("YiMianApi/ResetPassword")
    fun resetPassword(@Query("usertoken") usertoken: String, @Query("mobileNo") mobileNo: String, @Query("password") password: String): Observable<LoginCommonResultInfo>

    /**
     * The caller-built RequestBody is sent unchanged as the request body, with its own content
     * type, because Retrofit's built-in handling of RequestBody comes before the string and Gson
     * converters. memberId still travels in the query string. This path is lowercase, unlike the
     * others.
     */
    @POST("yimianapi/Avatar")
    fun uploadAvatar(@Body body: RequestBody, @Query("memberId") memberId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/GetBalance")
    fun getBalance(@Query("memberId") memberId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @param jobId
     * @return
     */
    @GET("YiMianApi/BaoPost")
    fun applyForJob(@Query("memberId") memberId: Int, @Query("jobId") jobId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param pageNo
     * @param orderBy
     * @return
     */
    @GET("YiMianApi/GetJobList")
    fun getJobList(@Query("pageNo") pageNo: Int, @Query("orderBy") orderBy: Int): Observable<JobListInfo>

    /**
     *
     * @param id
     * @return
     */
    @GET("YiMianApi/GetCorp")
    fun getCorpDetail(@Query("id") id: Int): Observable<CorpDetailInfo>

    /**
     *
     * @return
     */
    @GET("YiMianApi/GetInterViewList")
    fun getInterviewList(@Query("userId") userId: Int, @Query("page") page: Int, @Query("where") orderBy: Int): Observable<InterviewListInfo>

    /**
     *
     * @param jobId
     * @param memberId
     * @param interviewId
     * @return
     */
    @GET("YiMianApi/GetBaoJob")
    fun getJobDetail(@Query("jobId") jobId: Int, @Query("memberId") memberId: Int, @Query("InterviewId") interviewId: Int): Observable<JobDetailInfo>

    /**
     *
     * @param pageIndex
     * @param userId
     * @param orderBy
     * @return
     */
    @GET("YiMianApi/FavorJobList")
    fun getFavoriteJobList(@Query("pageIndex") pageIndex: Int, @Query("userId") userId: Int, @Query("orderBy") orderBy: Int): Observable<MyFavoriteJobListInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/GetExpireTime")
    fun getExpireTime(@Query("memberId") memberId: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param logname
     * @param logpwd
     * @return
     */
    @GET("YiMianApi/Login")
    fun login(@Query("logname") logname: String, @Query("logpwd") password: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param logname
     * @return
     */
    @GET("YiMianApi/LoginByCode")
    fun loginByCode(@Query("logname") logname: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param usertoken
     * @param mobileNo
     * @return
     */
    @GET("YiMianApi/SendAuthCode")
    fun sendAuthCode(@Query("usertoken") usertoken: String, @Query("mobileNo") mobileNo: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/GetApplyWithdraw")
    fun getWithdrawHistory(@Query("memberId") memberId: Int, @Query("page") page: Int): Observable<CashHistoryListInfo>


    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/GetAliAccount")
    fun getAliAccount(@Query("memberId") memberId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/HasRecentWithdraw")
    fun hasRecentWithdraw(@Query("memberId") memberId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param usertoken
     * @param mobileNo
     * @return
     */
    @GET("YiMianApi/ResetMobile")
    fun resetMobile(@Query("usertoken") usertoken: String, @Query("mobileNo") mobileNo: String): Observable<LoginCommonResultInfo>

    /**
     *
     * @param pageNo
     * @param screen
     * @param jobName
     * @return
     */
    @GET("YiMianApi/GetJobSearch")
    fun searchJobs(@Query("pageNo") pageNo: Int, @Query("screen") screen: Int, @Query("jobName") jobName: String): Observable<JobListInfo>

    /**
     *
     * @param jobIds
     * @return
     */
    @GET("YiMianApi/DelteFavorJob")
    fun removeFavoriteJobs(@Query("memberId") memberId: Int, @Query("jobIds") jobIds: String): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/PersonInfo")
    fun getPersonInfo(@Query("memberId") memberId: Int): Observable<PersonInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @FormUrlEncoded
    @POST("YiMianApi/PersonInfo")
    fun updatePersonInfo(@Field("memberId") memberId: Int, @Field("FullName") fullName: String, @Field("MobilePhone") mobilePhone: String, @Field("Gender") gender: Boolean, @Field("Birthday") birthday: String, @Field("CityName") cityName: String, @Field("WorkYears") workYears: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @param jobId
     * @return
     */
    @GET("YiMianApi/AddFavorJob")
    fun addFavoriteJob(@Query("memberId") memberId: Int, @Query("jobId") jobId: Int): Observable<CommonResultInfo>

    /**
     *
     * @param interviewId
     * @param status
     * @return
     */
    @GET("YiMianApi/InterviewOperation")
    fun operateInterview(@Query("interviewId") interviewId: Int, @Query("status") status: Int): Observable<InterviewActionResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @FormUrlEncoded
    @POST("YiMianApi/JobIntention")
    fun updateJobIntention(@Field("memberId") memberId: Int, @Field("HopeFullTime") hopeFullTime: Boolean
                           , @Field("HopePartTime") hopePartTime: Boolean, @Field("HopePractice") hopePractice: Boolean
                           , @Field("HopeSalary") hopeSalary: Int, @Field("HopeJob1") hopeJob1: Int, @Field("HopeJob2") hopeJob2: Int
                           , @Field("HopeJob3") hopeJob3: Int, @Field("HopeJob4") hopeJob4: Int, @Field("HopeJob5") hopeJob5: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/JobIntention")
    fun getJobIntention(@Query("memberId") memberId: Int): Observable<JobIntentionInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/Educations")
    fun getEducations(@Query("memberId") memberId: Int): Observable<JobEducationsInfo>

    /**
     *
     * @param memberId
     * @param school
     * @param degree
     * @param subject
     * @param startYear
     * @param startMonth
     * @param endYear
     * @param endMonth
     * @return
     */
    @FormUrlEncoded
    @POST("YiMianApi/Educations")
    fun addEducation(@Field("memberId") memberId: Int
                     , @Field("School") school: String
                     , @Field("Degree") degree: Int
                     , @Field("Subject") subject: String
                     , @Field("BeginYear") startYear: Int
                     , @Field("BeginMonth") startMonth: Int
                     , @Field("EndYear") endYear: Int
                     , @Field("EndMonth") endMonth: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/Works")
    fun getWorkExperience(@Query("memberId") memberId: Int): Observable<JobExperienceInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @FormUrlEncoded
    @POST("YiMianApi/Works")
    fun addWorkExperience(@Field("memberId") memberId: Int
                          , @Field("CorpName") corpName: String
                          , @Field("JobName") jobName: String
                          , @Field("BeginYear") startYear: Int
                          , @Field("BeginMonth") startMonth: Int
                          , @Field("EndYear") endYear: Int
                          , @Field("EndMonth") endMonth: Int
                          , @Field("Intro") intro: String): Observable<CommonResultInfo>

    /**
     * Retrofit writes both arguments as a URL-encoded body rather than a query; for example,
     * memberId 7 and deposit 100 become memberId=7&deposit=100. Because deposit is an Int, this
     * method cannot send a fractional amount.
     */
    @FormUrlEncoded
    @POST("YiMianApi/ApplyWithdraw")
    fun applyWithdraw(@Field("memberId") memberId: Int
                      , @Field("deposit") deposit: Int): Observable<CommonResultInfo>

    /**
     *
     * @param memberId
     * @return
     */
    @GET("YiMianApi/MemberInfo")
    fun getUserInfo(@Query("memberId") memberId: Int): Observable<UserInfo>

    /**
     * 此方法专门用于获取面试详情
     */
    @GET("YiMianApi/Interview")
    fun getInterviewDetail(@Query("id") id: Int): Observable<InterviewDetailInfo>

    /**
     * @param memberId
     * @param account
     */
    @GET("YiMianApi/SetAliAccount")
    fun setAliAccount(@Query("memberId") memberId: Int, @Query("account") account: String): Observable<CommonResultInfo>

    /**
     * The companion is named, so Java callers reach it as ApiService.Constants. ApiClient's
     * default argument reads the URL from here without needing an instance.
     */
    companion object Constants {
        // This fallback URL ends in a slash, which the relative paths above need in order to
        // resolve beneath it.
        private var baseUrl = "https://www.recruit.example/"

        fun getBaseUrl(): String {
            // The JVM property api.base.url is read on every call, so a value set before
            // createApiService runs changes the URL of every client built after that. getProperty
            // returns null when the property is unset, and the elvis then falls back to baseUrl;
            // an empty value is not null, so it is returned in place of the fallback.
            return System.getProperty("api.base.url") ?: baseUrl
        }
    }

}
