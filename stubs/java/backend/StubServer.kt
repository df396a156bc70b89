/*
 * Stand-in for the app's backend server (the YiMianApi calls of com.sollevia.retrofitutilskt.ApiService),
 * which can't be had: a small working replacement on the JDK's HTTP server. Members, favourites,
 * interviews and withdrawals live in memory; companies, jobs, code tables and the position list come
 * from stubs/seed.json (-Dstub.seed=FILE for another one). Answers carry the JSON names of the beans in
 * com.sollevia.retrofitutilskt.parcelable; a refusal is `status: false` with a message.
 * In process: StubServer.start(port) (0 = a free port); alone: main, port from -Dport or the first argument.
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random

class StubServer private constructor(private val http: HttpServer, private val seed: Seed) {
    class Seed(val sessionDays: Int, val degrees: Map<String, String>, val workYears: Map<String, String>,
               val scales: Map<String, String>, val natures: Map<String, String>, val jobTypes: List<JobType>,
               val jobPositions: List<String>, val members: List<SeedMember>, val companies: List<Corp>)
    class JobType(val id: Int, val name: String, val children: List<JobType>?)
    class SeedMember(val userName: String, val phone: String, val password: String)
    class Corp(val id: Int, val memberId: Int, val name: String, val nature: String, val scale: Int, val industry: JsonObject,
               val advantage: String, val about: String, val url: String, val logo: String, val address: String,
               val linkMan: String, val phone: String, val brand: Boolean, val licenseAuthed: Boolean, val photos: List<String>,
               val latitude: Double, val longitude: Double, val citySite: JsonObject, val jobs: List<Job>)
    class Job(val id: Int, val name: String, val type: Int, val jobType: Int, val salary: Int, val degree: Int,
              val workYears: Int, val treatment: String, val bonus: Int, val needPerson: Int, val description: String,
              val requireOther: String, val refreshed: String, val emergency: Boolean)

    class Member(val id: Int, var phone: String, var password: String, val userName: String = "") {
        var expires = 0L
        var fullName = ""
        var gender = true
        var birthday = ""
        var workYears = 0
        var cityName = ""
        var avatar: Pair<String, ByteArray>? = null
        var avatarUrl = ""
        var education: Map<String, Any>? = null
        var work: Map<String, Any>? = null
        var intention: Map<String, Any>? = null
        var aliAccount = ""
        val favors = LinkedHashMap<Int, Long>()
        val withdrawals = ArrayList<Pair<Long, Int>>()
    }

    class Interview(val id: Int, val member: Member, val job: Job, var status: Int, var date: Long, val created: Long)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = Random()
    private val corpOf = seed.companies.flatMap { c -> c.jobs.map { it.id to c } }.toMap()
    private val jobs = seed.companies.flatMap { it.jobs }.associateBy { it.id }
    private val types = seed.jobTypes.flatMap { t -> t.children.orEmpty().mapIndexed { i, c -> c.id to Triple(c, t, i) } }.toMap()
    private val members = LinkedHashMap<Int, Member>()
    private val interviews = LinkedHashMap<Int, Interview>()
    // the SMS codes sent, by phone number; LoginByCode, ResetPassword and ResetMobile use one up
    private val codes = HashMap<String, String>()

    val port: Int get() = http.address.port

    init {
        seed.members.forEach { add(it.phone, it.password, it.userName) }
        http.createContext("/") { ex -> handle(ex) }
        http.start()
    }

    fun stop() = http.stop(0)

    /** The recruiter's side, which no app call reaches: proposes a time (1), starts (3), ends (4) or cancels (5) an interview. */
    @Synchronized
    fun updateInterview(id: Int, status: Int, date: Long = interviews.getValue(id).date) {
        interviews.getValue(id).also { it.status = status; it.date = date }
    }

    /** A withdrawal of [deposit] applied for at [at], which the app's ApplyWithdraw (one pending at a time) can't date back. */
    @Synchronized
    fun addWithdrawal(memberId: Int, at: Long, deposit: Int) {
        members.getValue(memberId).withdrawals += at to deposit
    }

    private fun add(phone: String, password: String, userName: String = "") =
            Member(10001 + members.size, phone, password, userName).also { members[it.id] = it }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.lowercase()
            val body = ex.requestBody.readBytes()
            if (path.startsWith("/upload/avatar/")) {
                val avatar = members[path.substringAfterLast('/').toIntOrNull()]?.avatar
                if (avatar == null) ex.sendResponseHeaders(404, -1) else reply(ex, avatar.first, avatar.second)
                return
            }
            val form = ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
            val p = params(ex.requestURI.rawQuery) + if (form) params(String(body, Charsets.UTF_8)) else emptyMap()
            val answer = if (path.startsWith("/yimianapi/")) route(path.removePrefix("/yimianapi/"), ex, p, body) else null
            if (answer == null) ex.sendResponseHeaders(404, -1)
            else reply(ex, "application/json; charset=utf-8", gson.toJson(answer).toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
            ex.sendResponseHeaders(500, -1)
        } finally {
            ex.close()
        }
    }

    private fun reply(ex: HttpExchange, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun params(s: String?) = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun Map<String, String>.s(key: String) = this[key].orEmpty().trim()
    private fun Map<String, String>.int(key: String) = this[key]?.trim()?.toIntOrNull() ?: 0
    private operator fun Map<String, String>.invoke(code: Int) = this[code.toString()].orEmpty()

    private fun ok(data: Any?, message: String = "") = mapOf("status" to true, "message" to message, "data" to data)
    private fun no(message: String, data: Any? = "") = mapOf("status" to false, "message" to message, "data" to data)

    private fun route(name: String, ex: HttpExchange, p: Map<String, String>, body: ByteArray): Any? {
        val now = System.currentTimeMillis()
        val post = ex.requestMethod == "POST"
        val m = (p["memberId"] ?: p["userId"] ?: p["usertoken"])?.trim()?.toIntOrNull()?.let { members[it] }
        val gone = no("用户不存在", if (!post && name in OBJECTS) null else "")
        val job = jobs[p.int("jobId")]
        return when (name) {
            "isnew" -> if (byLogin(p.s("logname")) == null) ok("", "该手机号未注册") else no("该手机号已注册")
            "personregister" -> when {
                !MOBILE.matches(p.s("logname")) -> no("手机号格式不正确")
                byLogin(p.s("logname")) != null -> no("该手机号已注册")
                p.s("logpwd").length !in 6..16 -> no("密码格式不正确")
                else -> login(add(p.s("logname"), p.s("logpwd")))
            }
            "login" -> byLogin(p.s("logname"))?.takeIf { it.password == p.s("logpwd") }?.let { login(it) } ?: no("用户名或密码错误")
            "loginbycode" -> {
                val who = byPhone(p.s("logname")) ?: return no("该手机号未注册")
                if (codes.remove(who.phone) == null) no("请先获取验证码") else login(who)
            }
            "sendauthcode" -> if (!MOBILE.matches(p.s("mobileNo"))) no("手机号格式不正确")
                else ok(String.format("%06d", random.nextInt(1000000)).also { codes[p.s("mobileNo")] = it }, "验证码已发送")
            "resetpassword" -> {
                val who = byPhone(p.s("mobileNo")) ?: return no("该手机号未注册")
                when {
                    p.s("password").length !in 6..16 -> no("密码格式不正确")
                    codes.remove(who.phone) == null -> no("请先获取验证码")
                    else -> ok("", "密码修改成功").also { who.password = p.s("password") }
                }
            }
            "resetmobile" -> when {
                m == null -> gone
                byPhone(p.s("mobileNo")) != null -> no("该手机号已注册")
                codes.remove(p.s("mobileNo")) == null -> no("请先获取验证码")
                else -> ok("", "手机号更改成功").also { m.phone = p.s("mobileNo") }
            }
            "getexpiretime" -> {
                m ?: return gone
                ok(SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(m.expires))
            }
            "memberinfo" -> {
                m ?: return gone
                ok(mapOf("FullName" to m.fullName, "AvatarUrl" to m.avatarUrl, "HopeJobs" to hopeJobs(m), "Rank" to rank(m)))
            }
            "avatar" -> when {
                m == null -> gone
                body.isEmpty() -> no("请选择图片")
                else -> {
                    m.avatar = ex.requestHeaders.getFirst("Content-Type").orEmpty().ifEmpty { "image/jpeg" } to body
                    m.avatarUrl = "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"}/Upload/Avatar/${m.id}"
                    ok(m.avatarUrl, "上传成功")
                }
            }
            "personinfo" -> when {
                m == null -> gone
                !post -> ok(mapOf("FullName" to m.fullName, "MobilePhone" to m.phone, "Gender" to m.gender,
                        "Birthday" to m.birthday, "WorkYears" to m.workYears, "CityName" to m.cityName))
                p.s("FullName").isEmpty() -> no("请填写姓名")
                // the login phone changes through ResetMobile only
                else -> ok("", "保存成功").also {
                    m.fullName = p.s("FullName"); m.gender = p.s("Gender") == "true"; m.birthday = p.s("Birthday")
                    m.cityName = p.s("CityName"); m.workYears = p.int("WorkYears")
                }
            }
            "educations" -> when {
                m == null -> gone
                !post -> ok(m.education)
                p.s("School").isEmpty() || p.s("Subject").isEmpty() -> no("请填写学校和专业")
                else -> period(p) { m.education = pick(p, "School Subject", "Degree BeginYear BeginMonth EndYear EndMonth") }
            }
            "works" -> when {
                m == null -> gone
                !post -> ok(m.work)
                p.s("CorpName").isEmpty() || p.s("JobName").isEmpty() -> no("请填写公司和职位")
                else -> period(p) { m.work = pick(p, "CorpName JobName Intro", "BeginYear BeginMonth EndYear EndMonth") }
            }
            "jobintention" -> when {
                m == null -> gone
                !post -> ok(m.intention)
                HOPES.none { p[it] == "true" } -> no("请选择职位类型")
                else -> ok("", "保存成功").also {
                    m.intention = pick(p, "", "HopeSalary HopeJob1 HopeJob2 HopeJob3 HopeJob4 HopeJob5 HopeZone1", HOPES.joinToString(" "))
                }
            }
            "getjoblist" -> jobs.values.sortedWith(order(p.int("orderBy"))).let { ok(it.page(p.int("pageNo")).map(::row), it.size.toString()) }
            "getjobsearch" -> jobs.values.filter { it.name.contains(p.s("jobName"), true) || corpOf.getValue(it.id).name.contains(p.s("jobName"), true) }
                    .sortedWith(order(p.int("screen"))).let { ok(it.page(p.int("pageNo")).map(::row), it.size.toString()) }
            "getbaojob" -> {
                job ?: return no("职位不存在", null)
                val iv = if (p.int("InterviewId") != 0) interviews[p.int("InterviewId")]?.takeIf { it.member == m && it.job == job }
                    else interviews.values.lastOrNull { it.member == m && it.job == job && it.status != 5 }
                ok(detail(job, m, iv))
            }
            "getcorp" -> seed.companies.find { it.id == p.int("id") }?.let { ok(corp(it)) } ?: no("公司不存在", null)
            "pickerjson" -> ok(seed.jobPositions)
            "addfavorjob" -> when {
                m == null -> gone
                job == null -> no("职位不存在")
                job.id in m.favors -> no("已收藏该职位")
                else -> ok("", "收藏成功").also { m.favors[job.id] = now }
            }
            "favorjoblist" -> {
                m ?: return gone
                val by: Comparator<Pair<Job, Long>> = when (p.int("orderBy")) {
                    1 -> compareByDescending { it.first.bonus }
                    2 -> compareByDescending { it.first.salary }
                    else -> compareByDescending { it.second }
                }
                val list = m.favors.map { (id, at) -> jobs.getValue(id) to at }.sortedWith(by)
                ok(mapOf("result" to list.page(p.int("pageIndex")).map { (j, at) -> favorite(j, at) },
                        "NewestDate" to (m.favors.values.maxOrNull() ?: 0L).toString(), "count" to list.size))
            }
            "deltefavorjob" -> when {
                m == null -> gone
                p.s("jobIds").split(',').count { m.favors.remove(it.trim().toIntOrNull()) != null } == 0 -> no("没有收藏这些职位")
                else -> ok("", "已取消收藏")
            }
            // a refusal's data: 6 = can't apply (the app just shows it), other codes send the member to the résumé
            "baopost" -> when {
                m == null -> no("用户不存在", "6")
                job == null -> no("职位不存在", "6")
                interviews.values.any { it.member == m && it.job == job && it.status in 1..3 } -> no("已申请该职位", "6")
                rank(m) < 60 -> no("简历不完整，请先完善简历", "1")
                else -> Interview(interviews.size + 1, m, job, 2, 0L, now).let { interviews[it.id] = it; ok(it.id.toString(), "申请成功") }
            }
            "getinterviewlist" -> {
                m ?: return gone
                val list = interviews.values.filter { it.member == m && (p.int("where") == 0 || it.status == p.int("where")) }.reversed()
                ok(mapOf("ErrorCode" to 0, "result" to list.page(p.int("page")).map { interview(it, true) }))
            }
            "interview" -> interviews[p.int("id")]?.let { ok(interview(it, true)) } ?: no("面试不存在", null)
            "interviewoperation" -> {
                val iv = interviews[p.int("interviewId")] ?: return no("面试不存在", mapOf("ErrorCode" to 1))
                val op = p.int("status")
                // 1 withdraws an application (status 2); 2 refuses and 3 accepts an invitation (status 1)
                if (op !in 1..3 || iv.status != (if (op == 1) 2 else 1)) no("当前状态不能进行该操作", mapOf("ErrorCode" to 2))
                else ok(mapOf("ErrorCode" to 0), "操作成功").also { iv.status = if (op == 3) 3 else 5 }
            }
            "getbalance" -> {
                m ?: return gone
                ok(balance(m).toString())
            }
            "getaliaccount" -> {
                m ?: return gone
                ok(m.aliAccount)
            }
            "setaliaccount" -> when {
                m == null -> gone
                p.s("account").isEmpty() -> no("请输入支付宝账户")
                else -> ok(p.s("account"), "绑定成功").also { m.aliAccount = p.s("account") }
            }
            "hasrecentwithdraw" -> {
                m ?: return gone
                val pending = m.withdrawals.any { paid(it.first) > now }
                ok(pending.toString(), if (pending) PENDING else "")
            }
            "applywithdraw" -> when {
                m == null -> gone
                m.aliAccount.isEmpty() -> no("请先绑定支付宝账户")
                p.int("deposit") <= 0 -> no("请输入有效金额")
                p.int("deposit") > balance(m) -> no("可提现金额不足")
                m.withdrawals.any { paid(it.first) > now } -> no(PENDING)
                else -> ok(p.int("deposit").toString(), "提现申请已提交").also { m.withdrawals += now to p.int("deposit") }
            }
            "getapplywithdraw" -> {
                m ?: return gone
                ok(m.withdrawals.reversed().page(p.int("page")).map { (at, deposit) ->
                    mapOf("Created" to at, "Deposit" to deposit, "Status" to if (paid(at) > now) 1 else 2)
                })
            }
            else -> null
        }
    }

    private fun byPhone(phone: String) = members.values.find { it.phone == phone }
    private fun byLogin(name: String) = members.values.find { name.isNotEmpty() && (it.phone == name || it.userName == name) }

    private fun login(m: Member): Any {
        m.expires = System.currentTimeMillis() + seed.sessionDays * DAY
        return ok(m.id.toString(), "登录成功")
    }

    // a withdrawal is paid out at the end of the day after it was applied for
    private fun paid(at: Long) = Calendar.getInstance().apply {
        timeInMillis = at + DAY
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
    }.timeInMillis

    // interview bonuses of the interviews held, less what was withdrawn
    private fun balance(m: Member) = interviews.values.filter { it.member == m && it.status == 4 }.sumOf { it.job.bonus } -
            m.withdrawals.sumOf { it.second }

    // how complete the résumé is: 25 for each of personal data, education, work and intention
    private fun rank(m: Member) = listOf(m.fullName.isNotEmpty(), m.education != null, m.work != null, m.intention != null).count { it } * 25

    private fun hopeJobs(m: Member) = (1..5).mapNotNull { (m.intention?.get("HopeJob$it") as? Int)?.let { id -> types[id]?.first?.name } }
            .joinToString(",")

    // an end year of 0 stands for "until now"
    private fun period(p: Map<String, String>, save: () -> Unit) =
            if (p.int("EndYear") != 0 && p.int("EndYear") * 12 + p.int("EndMonth") < p.int("BeginYear") * 12 + p.int("BeginMonth")) no("结束时间不能早于开始时间")
            else ok("", "保存成功").also { save() }

    private fun pick(p: Map<String, String>, strings: String, ints: String, booleans: String = ""): Map<String, Any> {
        fun keys(s: String) = s.split(' ').filter { it.isNotEmpty() }
        return keys(strings).associateWith<String, Any> { p.s(it) } + keys(ints).associateWith { p.int(it) } +
                keys(booleans).associateWith { p[it] == "true" }
    }

    // 1 highest bonus first, 2 highest salary first, otherwise the latest refreshed first
    private fun order(by: Int): Comparator<Job> = when (by) {
        1 -> compareByDescending { it.bonus }
        2 -> compareByDescending { it.salary }
        else -> compareByDescending { refreshed(it) }
    }

    private fun <T> List<T>.page(n: Int) = drop((maxOf(n, 1) - 1) * PAGE).take(PAGE)

    private fun refreshed(j: Job) = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(j.refreshed).time
    private fun netDate(j: Job) = "/Date(${refreshed(j)})/"
    private fun city(c: Corp) = c.citySite.get("CityName").asString

    private fun row(j: Job) = corpOf.getValue(j.id).let { c ->
        mapOf("JobId" to j.id, "JobName" to j.name, "CorpName" to c.name, "SalaryRange" to j.salary, "CorpHtmlFileName" to "",
                "HtmlFileName" to "", "Refreshed" to netDate(j), "MemberId" to c.memberId, "SourceUrl" to "", "EmailStatus" to 0,
                "isBaoJob" to (if (j.bonus > 0) 1 else 0), "Bonus" to j.bonus, "CorpLogo" to c.logo, "ZoneName" to city(c),
                "RequireWorkYears" to j.workYears, "RequireDegree" to j.degree, "JobTreatment" to j.treatment, "NeedSourcePost" to false)
    }

    private fun detail(j: Job, m: Member?, iv: Interview?) = corpOf.getValue(j.id).let { c ->
        val favor = m != null && j.id in m.favors
        val type = types[j.jobType]
        mapOf("CorpId" to c.id.toString(), "CorpMemberId" to c.memberId.toString(), "CorpName" to c.name, "CorpAbout" to c.about,
                "CorpAddress" to c.address, "CorpIsLicenseAuthed" to c.licenseAuthed, "CorpNature" to c.nature,
                "CorpScale" to seed.scales(c.scale), "CorpIndustry" to c.industry, "CorpUrl" to c.url, "JobId" to j.id.toString(),
                "JobName" to j.name, "JobDescription" to j.description, "JobRequireOther" to j.requireOther, "JobTreatment" to j.treatment,
                "JobType" to mapOf("Id" to j.jobType, "Name" to type?.first?.name.orEmpty(), "ListOrder" to (type?.third ?: 0),
                        "ParentId" to (type?.second?.id ?: 0), "ChildrenRange" to mapOf("Begin" to 0, "End" to 0)),
                "CityJobTypeUrl" to "", "JobNature" to seed.natures(j.type), "JobRefresheDate" to netDate(j),
                "JobRequireWorkYears" to seed.workYears(j.workYears), "JobRequireDegree" to seed.degrees(j.degree),
                "JobNeedPerson" to j.needPerson.toString(), "JobSalaryRange" to j.salary, "JobWorkZoneId" to c.citySite.get("ZoneId").asInt,
                "JobWorkZone" to city(c), "JobLinkWay" to "${c.linkMan} ${c.phone}", "JobUrl" to "", "SourceUrl" to "", "IsAudit" to true,
                "AuditAdmin" to "", "CitySite" to c.citySite, "IsGather" to favor, "Bonus" to j.bonus, "LogoUrl" to c.logo,
                "MobilePhone" to c.phone, "IsAppliedInterview" to (iv != null && iv.status != 5), "IsFavorJob" to favor,
                "CorpPhotos" to c.photos, "Interview" to iv?.let { interview(it, false) }, "themeColor" to 0,
                "latitude" to c.latitude, "longitude" to c.longitude)
    }

    private fun corp(c: Corp) = mapOf("CorpAdvantage" to c.advantage, "CorpId" to c.id.toString(), "CorpMemberId" to c.memberId.toString(),
            "CorpUrl" to c.url, "CorpName" to c.name, "CorpNature" to c.nature, "CorpScale" to seed.scales(c.scale), "CorpTarget" to "",
            "CorpVideo" to "", "Industry" to c.industry, "LinkMan" to c.linkMan, "Address" to c.address, "About" to c.about,
            "LogoUrl" to c.logo, "IsBrandCorp" to c.brand, "IsOpenLogo" to true, "IsLicenseAuthed" to c.licenseAuthed,
            "Jobs" to c.jobs.map { short(it, c) }, "BaoJobs" to c.jobs.filter { it.bonus > 0 }.map { short(it, c) },
            "CitySite" to c.citySite, "IsGathered" to false, "StyleView" to mapOf("ViewName" to "", "ViewCss" to ""),
            "Photos" to c.photos, "latitude" to c.latitude, "longitude" to c.longitude)

    // one job in a company's lists (JobDataBean and BaoJobDataBean)
    private fun short(j: Job, c: Corp) = mapOf("JobId" to j.id.toString(), "JobName" to j.name, "JobUrl" to "", "CorpId" to c.id.toString(),
            "CorpName" to c.name, "CorpUrl" to c.logo, "IsEmergency" to j.emergency,
            "IsNew" to (System.currentTimeMillis() - refreshed(j) < 7 * DAY), "SalaryRange" to j.salary, "RefreshDate" to netDate(j),
            "NeedPerson" to j.needPerson.toString(), "IsGather" to false, "RequireDegree" to j.degree,
            "RequireWorkYears" to j.workYears, "Treatment" to j.treatment)

    private fun favorite(j: Job, at: Long) = corpOf.getValue(j.id).let { c ->
        mapOf("JobId" to j.id, "JobName" to j.name, "CorpName" to c.name, "FavorDate" to at, "LogUrl" to c.logo, "CorpLogo" to c.logo,
                "Bonus" to j.bonus, "JobRequireDegree" to seed.degrees(j.degree), "JobRequireWorkYears" to seed.workYears(j.workYears),
                "JobSalaryRange" to j.salary, "JobTreatment" to j.treatment)
    }

    // InterviewListInfoResultBean and InterviewDetailInfoDataBean carry Status as text, InterviewDataBean as a number
    private fun interview(iv: Interview, statusText: Boolean) = corpOf.getValue(iv.job.id).let { c ->
        mapOf("Id" to iv.id, "InterViewDate" to iv.date, "JobName" to iv.job.name, "CorpName" to c.name, "InterviewLocation" to c.address,
                "Cash" to iv.job.bonus, "Status" to (if (statusText) iv.status.toString() else iv.status), "JobId" to iv.job.id,
                "JobType" to iv.job.type, "JobSalaryRange" to iv.job.salary, "JobRequireWorkYears" to seed.workYears(iv.job.workYears),
                "JobRequireDegree" to iv.job.degree, "CityName" to city(c), "CorpScale" to c.scale, "CreateDateTime" to iv.created,
                "themeColor" to 0, "latitude" to c.latitude, "longitude" to c.longitude)
    }

    companion object {
        private const val PAGE = 10
        private const val DAY = 24 * 3600 * 1000L
        private val MOBILE = Regex("1\\d{10}")
        // the answers whose data is an object or a list (read with GET)
        private val OBJECTS = "memberinfo personinfo educations works jobintention favorjoblist getinterviewlist getapplywithdraw".split(' ')
        private val HOPES = listOf("HopeFullTime", "HopePartTime", "HopePractice")
        private const val PENDING = "上一笔提现正在处理中，请到账后再申请"

        @JvmStatic
        fun start(port: Int): StubServer {
            val seed = GsonBuilder().create().fromJson(File(System.getProperty("stub.seed", "stubs/seed.json")).readText(), Seed::class.java)
            return StubServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0), seed)
        }
    }
}

fun main(args: Array<String>) {
    val server = StubServer.start((args.firstOrNull() ?: System.getProperty("port") ?: "8080").toInt())
    println("Stub server on http://127.0.0.1:${server.port}/ (the app takes it with -Dapi.base.url=http://127.0.0.1:${server.port}/)")
}
