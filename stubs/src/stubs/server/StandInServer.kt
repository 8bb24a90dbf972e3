// Stand-in for the organisation's server (its REST API v2mobile, the domain map and the attachment upload):
// a small HTTP server on 127.0.0.1 with an in-memory store seeded from stubs/data/seed.json. It checks the
// Basic-auth credentials and the session (PHPSESSID), refuses an app older than the seed's minClientCode
// (the last number of its User-Agent), stores what is posted and answers from its store.
package stubs.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class StandInServer(seedFile: File, port: Int = 0) {
    private val moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter<Any>(Any::class.java)
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    @Suppress("UNCHECKED_CAST")
    private val store: MutableMap<String, Any?> = deepCopy(mapAdapter.fromJson(seedFile.readText())!!) as MutableMap<String, Any?>
    private val contentDir = File(seedFile.parentFile, "content")
    private val sessions = HashMap<String, MutableMap<String, Any?>>()
    private val uploads = HashMap<Int, ByteArray>()
    private var nextId = 1000

    val port: Int get() = server.address.port
    /** The base URL of the API, as the app's settings take it. */
    val apiUrl: String get() = "http://127.0.0.1:$port/api/v2mobile/"
    val domainMapUrl: String get() = "http://127.0.0.1:$port/domainMap"

    /** While false, the network between the app and this server is down: each connection is dropped unanswered. */
    @Volatile var reachable = true

    /** While set, each request waits until it is counted down (5 s at most) before it is answered: a slow network. */
    @Volatile var answerAfter: CountDownLatch? = null

    init {
        server.createContext("/") { ex ->
            if (!reachable) return@createContext ex.close()
            answerAfter?.await(5, TimeUnit.SECONDS)
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, error("unknown", e.toString()))
            }
        }
    }

    fun start(): StandInServer = apply { server.start() }
    fun stop() = server.stop(0)

    /** What user [login] has sent for unit [unitId] (its status, reply, attachment), as a test reads it. */
    @Suppress("UNCHECKED_CAST")
    fun unitProgress(login: String, unitId: Int): Map<String, Any?>? =
        progress(num(list("users").firstOrNull { it["login"] == login }?.get("id")))[unitId.toString()] as? Map<String, Any?>

    /** The stored records of [name] (e.g. "uploads", "iltSessions"), as a test reads them. */
    fun records(name: String): List<Map<String, Any?>> = list(name)

    private fun list(name: String): MutableList<MutableMap<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        return store.getOrPut(name) { ArrayList<Any?>() } as MutableList<MutableMap<String, Any?>>
    }

    private fun find(name: String, id: Int?) = list(name).firstOrNull { num(it["id"]) == id }

    private fun handle(ex: HttpExchange) {
        // a domain with a "host" of its own (single sign-on) is served on this port under that name: the same
        // API, its own domain info
        val org = list("domains").firstOrNull { it["host"] != null && ex.requestHeaders.getFirst("Host")?.substringBefore(':') == it["host"] }
        val path = ex.requestURI.rawPath
        val method = ex.requestMethod
        when {
            path == "/domainMap" -> {
                val name = query(ex)["name"]
                val domain = list("domains").firstOrNull { it["name"] == name || it["alias"] == name }
                return if (domain == null) send(ex, 404, error("invalid_request_error", "No such domain"))
                // the organisation's domain is served here, so it maps to this server's address
                else send(ex, 200, mapOf("domain" to domain["name"], "url" to "${domain["host"] ?: "127.0.0.1"}:$port"))
            }
            // the single sign-on page: a form whose good credentials open a session (PHPSESSID cookie) and hand the
            // app its token through its own URL scheme; wrong ones hand it the error
            path == "/sso" -> {
                if (method == "GET") {
                    ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                    return sendBytes(ex, 200, ("<html><body><form method=\"post\"><input name=\"username\"/>" +
                        "<input name=\"password\" type=\"password\"/><button type=\"submit\">Sign in</button></form></body></html>").toByteArray())
                }
                val form = String(ex.requestBody.readBytes()).split('&').filter { '=' in it }
                    .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val user = list("users").firstOrNull { it["login"] == form["username"] && it["password"] == form["password"] }
                if (user != null) {
                    val sid = UUID.randomUUID().toString().replace("-", "")
                    sessions[sid] = user
                    ex.responseHeaders.add("Set-Cookie", "PHPSESSID=$sid; Path=/")
                }
                ex.responseHeaders.add("Location", if (user == null) "ixnolor://error/sso_wrong_userpass"
                    else "ixnolor://token/${user["login"]}/username/${query(ex)["domain"] ?: ""}")
                return sendBytes(ex, 302, ByteArray(0))
            }
            // a SCORM package's commit (its run-time values as a form) to the address its unit gave: the
            // learner's lesson status becomes the unit's status
            method == "POST" && path.startsWith("/scorm/commit/") -> {
                val (uid, unitId) = path.removePrefix("/scorm/commit/").split('/').map { it.toIntOrNull() }
                val form = String(ex.requestBody.readBytes()).split('&').filter { '=' in it }
                    .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                @Suppress("UNCHECKED_CAST")
                val progress = progress(uid).getOrPut(unitId.toString()) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
                form["cmi.core.lesson_status"]?.let { progress["status"] = it }
                progress["scorm"] = form
                return send(ex, 200, mapOf("success" to true))
            }
            path.startsWith("/content/") -> {
                val file = File(contentDir, path.removePrefix("/content/"))
                if (file.isFile) ex.responseHeaders.add("Content-Type", java.net.URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                // "Range: bytes=N-" (a resumed download) gets the rest of the file from byte N
                val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull()
                return if (!file.isFile || !file.canonicalPath.startsWith(contentDir.canonicalPath)) send(ex, 404, error("invalid_request_error", "No such file"))
                else if (from != null) file.readBytes().let { sendBytes(ex, 206, it.copyOfRange(from.coerceAtMost(it.size), it.size)) }
                else sendBytes(ex, 200, file.readBytes())
            }
            // the video host's player config of a vimeo unit (video id = unit id): its file is the stand-in's video
            path.startsWith("/video/") && path.endsWith("/config") -> {
                val unit = find("units", num(path.removePrefix("/video/").removeSuffix("/config")))?.takeIf { it["type"] == "vimeo" }
                    ?: return send(ex, 404, error("invalid_request_error", "No such video"))
                return send(ex, 200, mapOf(
                    "video" to mapOf("duration" to 5, "title" to unit["name"], "owner" to mapOf<String, Any>(), "thumbs" to mapOf<String, Any>()),
                    "request" to mapOf("files" to mapOf("progressive" to listOf(mapOf("url" to "http://127.0.0.1:$port/content/intro.mp4", "quality" to "360p"))),
                        "text_tracks" to listOf(mapOf("lang" to "en", "label" to "English", "kind" to "captions")))))
            }
            path.startsWith("/uploads/") -> {
                val data = uploads[path.removePrefix("/uploads/").toIntOrNull()]
                return if (data != null) sendBytes(ex, 200, data) else send(ex, 404, error("invalid_request_error", "No such upload"))
            }
            !path.startsWith("/api/v2mobile/") -> return send(ex, 404, error("invalid_request_error", "No such path"))
        }
        val route = URLDecoder.decode(path.removePrefix("/api/v2mobile/"), "UTF-8")
        val head = route.substringBefore('/')
        // Path parameters come as key:value pairs, e.g. courseunits/id:3,unit:7.
        val params = route.substringAfter('/', "").split(',').filter { ':' in it }
            .associate { it.substringBefore(':') to it.substringAfter(':') }

        val minCode = num(store["minClientCode"]) ?: 0
        val code = ex.requestHeaders.getFirst("User-Agent")?.substringAfterLast(" - ")?.trim()?.toIntOrNull()
        if (code != null && code < minCode) return send(ex, 403, error("client_too_old", "Update the app to go on"))

        if (head == "login") return login(ex)
        if (head == "resetpassword") {
            val who = params["email_or_username"]
            val found = list("users").any { it["login"] == who || it["email"] == who }
            return if (found) send(ex, 200, mapOf("success" to true, "message" to "A reset link was sent")) else send(ex, 404, error("invalid_request_error", "No such user"))
        }
        // the login screen reads the domain's branches before anyone signs in; the domain and each of its
        // branches are served here, so their addresses are this server's
        if (method == "GET" && head == "domaininfo" && org != null) return send(ex, 200, (org["info"] as Map<*, *>).let { info ->
            info + ("url" to "${org["host"]}:$port") + ("settings" to (info["settings"] as Map<*, *>) + ("endpoint" to "http://${org["host"]}:$port/sso?domain=${org["alias"]}"))
        })
        if (method == "GET" && head == "domaininfo") return send(ex, 200, (store["domainInfo"] as Map<*, *>).let { info ->
            info + ("url" to "127.0.0.1:$port") + ("branches" to (info["branches"] as List<*>).map { (it as Map<*, *>) + ("url" to "http://127.0.0.1:$port") })
        })
        val user = sessionUser(ex) ?: return send(ex, 401, error("token_expired_error", "Sign in again"))
        val uid = num(user["id"])
        val raw = ex.requestBody.readBytes()
        val multipart = ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart")
        val body: Any? = if (multipart) null else raw.toString(Charsets.UTF_8).takeIf { it.isNotBlank() }?.let { deepCopy(anyAdapter.fromJson(it)) }
        val id = params["id"]?.toIntOrNull()

        val answer: Any? = when ("$method $head") {
            "GET profile" -> profile(user)
            "GET acceptterms" -> { user["termsAccepted"] = true; mapOf("success" to true, "accepted" to true) }
            "GET getterms" -> mapOf("terms" to store["terms"], "accepted" to (user["termsAccepted"] == true))
            "GET userEvents" -> mapOf("events" to list("events").filter { num(it["userId"]) == (params["userId"]?.toIntOrNull() ?: uid) })
            "GET domainStatistics" -> if (user["role"] != "administrator") return send(ex, 403, error("forbidden", "Administrators only")) else store["statistics"]
            "GET domainUsers" -> {
                val q = params["query"].orEmpty()
                // in name order, as a server sends them; a cursor stands for its user's place in that order
                var users = list("users").filter { q.isEmpty() || (it["nameFormatted"] as? String).orEmpty().contains(q, true) }
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { (it["nameFormatted"] as? String).orEmpty() })
                val place = { cursor: Int -> users.indexOfFirst { num(it["id"]) == cursor } }
                params["afterId"]?.toIntOrNull()?.let { a -> users = users.drop(place(a) + 1) }
                    ?: params["beforeId"]?.toIntOrNull()?.let { b -> users = users.take(maxOf(0, place(b))) }
                val limit = params["limit"]?.toIntOrNull() ?: users.size
                // a page holds the users nearest its cursor: those right after afterId, else the last ones (before
                // beforeId), so a page's first user is the beforeId of the page before it
                val page = if (params["afterId"] != null) users.take(limit) else users.takeLast(limit)
                mapOf("users" to page.map { publicUser(it) }, "total" to users.size, "hasMore" to (users.size > limit))
            }
            "GET domainUser" -> find("users", id)?.let { publicUser(it) }
            "GET usercourses" -> if (id == null) list("courses").filter { uid in nums(it["enrolled"]) }.map { withProgress(it, uid) } else find("courses", id)?.let { withProgress(it, uid) }
            "GET courseunits" -> find("courses", id)?.let { c -> nums(c["unitIds"]).firstOrNull { it == params["unit"]?.toIntOrNull() } }
                ?.let { find("units", it) }?.let { unit -> servedUnit(unit, uid) }?.let { unit -> if (unit["type"] != "scorm") unit else unit +
                    // a SCORM unit carries the learner's run-time data, with the address its package commits to
                    ("scorm" to mapOf("scorm" to anyAdapter.toJson(mapOf("student_id" to uid, "student_name" to user["nameFormatted"],
                        "lesson_status" to ((progress(uid)[unit["id"].toString()] as? Map<*, *>)?.get("status") ?: "not attempted"),
                        "commit_url" to "http://127.0.0.1:$port/scorm/commit/$uid/${unit["id"]}")))) }
            "GET coursefiles" -> mapOf("files" to list("files").filter { num(it["courseId"]) == id })
            "GET searchuserfiles" -> list("files").filter { (it["name"] as String).contains(params["term"].orEmpty(), true) }
            "GET discussions" -> if (id == null) mapOf("discussions" to list("discussions")) else find("discussions", id)
            "POST discussions" -> {
                val topic = (body as Map<*, *>)
                val d = mutableMapOf<String, Any?>("id" to nextId++, "title" to topic["title"], "body" to topic["description"],
                    "sender" to sender(user), "timestamp" to now(), "replies" to ArrayList<Any?>(), "subscribed" to true,
                    "repliesAllowed" to true, "replyCount" to 0, "editable" to true, "deletable" to true, "visibility" to topic["visibility"])
                // a chosen audience ("course-5") is kept, and named in the topic's recipients as the server sends them
                (topic["audience"] as? String)?.let { Regex("([a-z_]+)-(\\d+)").matchEntire(it) }?.destructured?.let { (type, id) -> d["audience"] = topic["audience"]; d["recipients"] = mapOf("${type}Ids" to listOf(id.toInt())) }
                list("discussions").add(d); mapOf("success" to true, "discussion" to d)
            }
            "PUT discussions" -> find("discussions", id)?.let { d -> val t = body as Map<*, *>; d["title"] = t["title"]; d["body"] = t["description"]; d["audience"] = t["audience"]; ok() }
            "DELETE discussions" -> if (list("discussions").removeIf { num(it["id"]) == id }) ok() else null
            "POST replies" -> {
                val r = body as Map<*, *>
                // the app names the topic lastId and the post it answers topicId: the topic itself (a top-level reply) or a reply
                val topic = find("discussions", num(r["lastId"] ?: r["topicId"])) ?: return send(ex, 404, error("invalid_request_error", "No such topic"))
                val answered = num(r["topicId"]).takeIf { it != num(topic["id"]) }
                if (answered != null && findReply(answered) == null) return send(ex, 404, error("invalid_request_error", "No such reply"))
                @Suppress("UNCHECKED_CAST")
                (topic.getOrPut("replies") { ArrayList<Any?>() } as MutableList<Any?>).add(mutableMapOf("id" to nextId++, "body" to r["content"],
                    "discussionId" to topic["id"], "parentId" to (r["parentId"] ?: answered ?: 0), "sender" to sender(user), "timestamp" to now(), "likeCount" to 0,
                    "deletable" to true, "attachment" to list("uploads").firstOrNull { num(it["id"]) == num(r["attachment"]) }))
                topic["replyCount"] = (topic["replies"] as List<*>).size
                topic["lastActivity"] = now()
                ok()
            }
            "PUT replies", "DELETE replies", "PATCH replies" -> {
                val (topic, reply) = findReply(id) ?: return send(ex, 404, error("invalid_request_error", "No such reply"))
                when (method) {
                    "PUT" -> (body as Map<*, *>).let { reply["body"] = it["content"] ?: it["label"] }
                    "DELETE" -> { (topic["replies"] as MutableList<*>).remove(reply); topic["replyCount"] = (topic["replies"] as List<*>).size }
                    // a vote counts once: voting as the reply already stands changes nothing
                    else -> (params["voted"] == "1").let { liked -> if ((reply["liked"] == true) != liked) reply["likeCount"] = (num(reply["likeCount"]) ?: 0) + if (liked) 1 else -1; reply["liked"] = liked }
                }
                ok()
            }
            "GET messages" -> when {
                id != null -> find("messages", id)?.takeIf { mine(it, uid) }?.let { named(it) }
                params["sent"] == "true" -> mapOf("messages" to list("messages").filter { num((it["sender"] as? Map<*, *>)?.get("id")) == uid }.map { named(it) })
                else -> list("messages").filter { uid in nums((it["recipients"] as? Map<*, *>)?.get("userIds")) }
                    .let { m -> mapOf("messages" to m.map { named(it) }, "unread" to m.count { it["viewed"] != true }) }
            }
            "PUT messages" -> find("messages", id)?.takeIf { mine(it, uid) }?.also { it["viewed"] = params["viewed"] == "true" }
            "DELETE messages" -> if (list("messages").removeIf { num(it["id"]) == id && mine(it, uid) }) ok() else null
            "POST messages" -> {
                val m = body as Map<*, *>
                val r = m["recipients"] as? Map<*, *>
                val msg = mutableMapOf<String, Any?>("id" to nextId++, "subject" to m["subject"], "body" to m["body"], "priority" to m["priority"],
                    "sender" to sender(user), "timestamp" to now(), "viewed" to false, "recipients" to mapOf("userIds" to nums(r?.get("userIds"))))
                list("messages").add(msg); mapOf("success" to true, "message" to msg)
            }
            "GET searchrecipient", "GET searchaudience" -> {
                val term = params["term"].orEmpty()
                mapOf("users" to list("users").filter { (it["nameFormatted"] as String).contains(term, true) }
                    .map { mapOf("id" to it["id"], "name" to it["nameFormatted"], "type" to "unknown", "email" to it["email"], "role" to it["nameFormatted"]) },
                    "courses" to list("courses").filter { (it["name"] as String).contains(term, true) }
                        .map { mapOf("id" to it["id"], "name" to it["name"], "type" to "course") })
            }
            "POST submitunits" -> {
                val out = LinkedHashMap<String, Any?>()
                for (u in ((body as Map<*, *>)["units"] as? List<*>).orEmpty()) {
                    val update = u as Map<*, *>
                    val unitId = num(update["unitId"]) ?: num(update["id"])
                    val progress = progress(uid).getOrPut(unitId.toString()) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
                    update.forEach { (k, v) -> if (v != null) progress[k as String] = v }
                    // a sent assignment reply (its kind) completes the unit, as the unit is served, until an instructor grades it
                    if (update["type"] != null && find("units", unitId)?.get("type") == "assignment") progress.putIfAbsent("status", "completed")
                    // a test's answers (the update's nodes) are scored here, against its questions' right answers
                    find("units", unitId)?.takeIf { update["nodes"] != null }?.let { progress["score"] = score(it, update["nodes"] as List<*>) }
                    out[unitId.toString()] = mapOf("success" to (find("units", unitId) != null), "status" to progress["status"], "score" to progress["score"])
                }
                out
            }
            "POST courseunitsviewed" -> (body as List<*>).map { v ->
                val u = v as Map<*, *>
                val progress = progress(uid).getOrPut(num(u["unitId"]).toString()) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
                progress["viewedAt"] = u["viewedAt"]
                mapOf("unitId" to u["unitId"], "courseId" to u["courseId"], "success" to true)
            }
            "PATCH initiatetestunits" -> {
                for (t in ((body as Map<*, *>)["tests"] as? List<*>).orEmpty()) {
                    val testId = num((t as Map<*, *>)["unitId"]) ?: num(t["id"])
                    (progress(uid).getOrPut(testId.toString()) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>)["testStarted"] = true
                }
                ok()
            }
            "POST iltsession" -> (body as List<*>).map { v ->
                val r = v as Map<*, *>
                val session = list("iltSessions").firstOrNull { num(it["id"]) == num(r["event_id"]) }
                val registered = nums(session?.get("registeredUserIds"))
                if (session != null && r["name"] == "unregister") {
                    // the entry's name carries the registration action
                    session["registeredUserIds"] = registered - uid
                    return@map mapOf("event_id" to r["event_id"], "success" to (uid in registered), "registered" to false,
                        "message" to if (uid in registered) null else "user_not_in_session")
                }
                val full = session == null || registered.size >= (num(session["capacity"]) ?: 0)
                if (!full && uid !in registered) session!!["registeredUserIds"] = registered + uid
                mapOf("event_id" to r["event_id"], "success" to !full, "registered" to !full, "message" to if (full) "session_full" else null)
            }
            "POST uploadattachment" -> upload(ex, raw, params["type"])
            else -> return send(ex, 404, error("invalid_request_error", "No such endpoint: $method $head"))
        }
        if (answer == null) send(ex, 404, error("invalid_request_error", "Not found")) else send(ex, 200, answer)
    }

    /** [text] Base64-encoded, as the app reads question texts. */
    private fun encoded(text: Any?): String = Base64.getEncoder().encodeToString(text.toString().toByteArray())

    /**
     * A unit as it is sent to user [uid]: its questions' texts (and a likert scale's row titles) Base64-encoded, as the app reads them; its instructor-led
     * sessions with their seats taken and whether [uid] is registered, from the stored sessions; an assignment the reply [uid] sent.
     */
    private fun servedUnit(unit: Map<String, Any?>, uid: Int?): Map<String, Any?> = (unit["questions"]?.let { questions ->
        unit + ("questions" to (questions as List<*>).map { q -> (q as Map<*, *>) + ("text" to q["text"]?.let { encoded(it) }) }
            // a likert scale's rows: their titles Base64-encoded too, as the app reads them
            .map { q -> q["children"]?.let { rows -> q + ("children" to (rows as List<*>).map { r -> (r as Map<*, *>) + ("title" to encoded(r["title"])) }) } ?: q })
    } ?: unit).let { u ->
        u["ilt"]?.let { sessions ->
            u + ("ilt" to (sessions as List<*>).map { s ->
                s as Map<*, *>
                val registered = nums(list("iltSessions").firstOrNull { num(it["id"]) == num(s["id"]) }?.get("registeredUserIds"))
                s + ("enrolled" to registered.size) + ("registered" to (uid in registered))
            })
        } ?: u
    }.let { u ->
        // an assignment carries the reply [uid] sent (submitunits keeps its kind as "type" and its text as "title"); a sent
        // reply completes the unit, unless the instructor has graded it
        (progress(uid)[u["id"].toString()] as? Map<*, *>)?.takeIf { u["type"] == "assignment" && it["type"] != null }
            ?.let { p -> u + ("assignment" to mapOf("submission" to mapOf("status" to p["type"], "text" to p["title"]))) + ("status" to (u["status"] ?: "completed")) } ?: u
    }

    private fun entries(answers: Any?): List<Map<*, *>> =
        ((if (answers is String) mapAdapter.fromJson(answers) else answers as? Map<*, *>)?.get("answers") as? List<*>).orEmpty().map { it as Map<*, *> }

    /**
     * The score of a test's answers in percent of its questions' points: a choice is right when the options chosen
     * ("on") are the right ones; free text when it holds the words it should (and not those it should not) for its
     * points; an ordering when its keys come in number order; a drag-and-drop when each pair is one the question
     * pairs; a likert scale always.
     */
    private fun score(unit: Map<String, Any?>, posted: List<*>): Double {
        val questions = (unit["questions"] as? List<*>).orEmpty().map { it as Map<*, *> }
        val total = questions.sumOf { num(it["points"]) ?: 1 }
        val earned = questions.sumOf { q ->
            val given = entries((posted.firstOrNull { num((it as Map<*, *>)["id"]) == num(q["id"]) } as? Map<*, *>)?.get("answers"))
            val keys = given.map { it["key"]?.toString() }
            val offered = entries(q["answers"])
            val right = when (q["type"]) {
                "MultipleOne" -> given.filter { it["value"].toString().equals("on", true) }.map { it["key"] }.toSet() ==
                    entries(q["correctAnswers"]).filter { it["value"].toString().equals("on", true) }.map { it["key"] }.toSet()
                "FreeText", "ExtendedFreeText" -> offered.isEmpty() || given.firstOrNull()?.get("value")?.toString()?.let { text ->
                    offered.sumOf { r ->
                        val has = Regex("\\b${Regex.escape(r["text"].toString())}\\b", RegexOption.IGNORE_CASE).containsMatchIn(text)
                        if (has == (r["correct"] == true)) num(r["position"]) ?: 0 else 0
                    } >= (num(q["points"]) ?: 1)
                } == true
                "Order" -> keys == offered.map { it["key"].toString() }.sortedBy { it.toIntOrNull() ?: 0 }
                "DragAndDrop" -> keys.size == offered.size && keys.chunked(2).toSet() == offered.map { it["key"].toString() }.chunked(2).toSet()
                "LikertScale" -> true
                else -> false
            }
            if (right) num(q["points"]) ?: 1 else 0
        }
        return if (total == 0) 100.0 else earned * 100.0 / total
    }

    private fun login(ex: HttpExchange) {
        val auth = ex.requestHeaders.getFirst("Authorization")
        val user = credentialsUser(auth) ?: return send(ex, 401, error("invalid_request_error", "Wrong username or password"))
        val sid = UUID.randomUUID().toString()
        sessions[sid] = user
        ex.responseHeaders.add("Set-Cookie", "PHPSESSID=$sid; Path=/")
        send(ex, 200, mapOf("success" to true, "token" to sid, "profile" to profile(user)))
    }

    private fun credentialsUser(auth: String?): MutableMap<String, Any?>? {
        if (auth == null || !auth.startsWith("Basic ")) return null
        val pair = String(Base64.getDecoder().decode(auth.removePrefix("Basic ").trim()))
        return list("users").firstOrNull { it["login"] == pair.substringBefore(':') && it["password"] == pair.substringAfter(':', "") }
    }

    /** A request is signed in by its session id (a PHPSESSID header or cookie), or by valid Basic credentials. */
    private fun sessionUser(ex: HttpExchange): MutableMap<String, Any?>? {
        val cookie = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("PHPSESSID=") }?.removePrefix("PHPSESSID=")
        val sid = ex.requestHeaders.getFirst("PHPSESSID") ?: cookie
        return sid?.let { sessions[it] } ?: credentialsUser(ex.requestHeaders.getFirst("Authorization"))
    }

    private fun upload(ex: HttpExchange, bytes: ByteArray, type: String?): Any {
        val contentType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        val text = String(bytes, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { "name=\"attachment\"" in it }
            ?: return mapOf("success" to false)
        val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: "attachment"
        val data = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val item = mutableMapOf<String, Any?>("id" to nextId++, "name" to name, "size" to data.length, "type" to type)
        item["url"] = "http://127.0.0.1:$port/uploads/${item["id"]}"
        uploads[item["id"] as Int] = data.toByteArray(Charsets.ISO_8859_1)
        list("uploads").add(item)
        return mapOf("success" to true, "data" to item)
    }

    private fun findReply(id: Int?): Pair<MutableMap<String, Any?>, MutableMap<String, Any?>>? {
        for (d in list("discussions")) {
            @Suppress("UNCHECKED_CAST")
            val r = (d["replies"] as? List<MutableMap<String, Any?>>)?.firstOrNull { num(it["id"]) == id }
            if (r != null) return d to r
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun progress(uid: Int?) = (store.getOrPut("progress") { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>)
        .getOrPut(uid.toString()) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>

    private fun mine(m: Map<String, Any?>, uid: Int?) =
        num((m["sender"] as? Map<*, *>)?.get("id")) == uid || uid in nums((m["recipients"] as? Map<*, *>)?.get("userIds"))

    // a message as served: its recipients named (the users' nameFormatted, in the order of their ids) as well as numbered
    private fun named(m: Map<String, Any?>): Map<String, Any?> = (m["recipients"] as? Map<*, *>).orEmpty().let { r ->
        m + ("recipients" to r + ("names" to nums(r["userIds"]).mapNotNull { find("users", it)?.get("nameFormatted") }))
    }

    private fun sender(u: Map<String, Any?>) = mapOf("id" to u["id"], "nameFormatted" to u["nameFormatted"], "login" to u["login"], "avatar" to u["avatar"])
    private fun publicUser(u: Map<String, Any?>) = u.filterKeys { it != "password" }
    // the signed-in user's profile, with the domain's terms of service; its course progress counts the user's courses by
    // their completion: completed, in progress, not started, failed
    private fun profile(u: Map<String, Any?>) = publicUser(u) + ("terms" to store["terms"]) + ("courseProgress" to list("courses").filter { num(u["id"]) in nums(it["enrolled"]) }
        .map { num(it["completionPercentage"]) ?: 0 }.let { p -> mapOf("finalGrade" to p.count { it >= 100 },
            "quizGrade" to p.count { it in 1..99 }, "midtermGrade" to p.count { it == 0 }, "examGrade" to 0) })
    private fun ok() = mapOf("success" to true)
    private fun now() = System.currentTimeMillis() / 1000
    private fun error(type: String, message: String) = mapOf("success" to false, "error" to mapOf("type" to type, "message" to message))
    // a course's completion for the user: the share of its units the user has completed or passed (at least the seed's);
    // each of its units carries the status the user's progress gives it
    private fun withProgress(course: Map<String, Any?>, uid: Int?): Map<String, Any?> {
        val units = nums(course["unitIds"])
        val progress = progress(uid)
        val status = { unitId: Int? -> (progress[unitId.toString()] as? Map<*, *>)?.get("status") }
        val done = units.count { status(it) in setOf("completed", "passed") }
        val statuses = (course["units"] as? List<*>)?.map { u -> (u as Map<*, *>) + (status(num(u["id"]))?.let { mapOf("status" to it) }.orEmpty()) }
        return course + ("completionPercentage" to maxOf(num(course["completionPercentage"]) ?: 0, done * 100 / units.size.coerceAtLeast(1))) +
            (statuses?.let { mapOf("units" to it) }.orEmpty())
    }

    private fun num(v: Any?): Int? = (v as? Number)?.toInt() ?: (v as? String)?.toIntOrNull()
    private fun nums(v: Any?): List<Int> = (v as? List<*>).orEmpty().mapNotNull { num(it) }

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun send(ex: HttpExchange, code: Int, body: Any?) {
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendBytes(ex, code, anyAdapter.toJson(body).toByteArray())
    }

    private fun sendBytes(ex: HttpExchange, code: Int, bytes: ByteArray) {
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // A mutable copy of the seed; a url of a content file ("content/...") becomes this server's address.
    private fun deepCopy(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, x) -> k as String to deepCopy(x) }
        is List<*> -> v.mapTo(ArrayList()) { deepCopy(it) }
        is Double -> if (v % 1.0 == 0.0) v.toLong() else v
        is String -> if (v.startsWith("content/")) "http://127.0.0.1:$port/$v" else v
        else -> v
    }

    companion object {
        /** Starts the stand-in: `[seed file] [port]`; prints its API URL and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(File(args.getOrElse(0) { "stubs/data/seed.json" }), args.getOrNull(1)?.toInt() ?: 0).start()
            println("Server stand-in: ${server.apiUrl}  domain map: ${server.domainMapUrl}")
        }
    }
}
