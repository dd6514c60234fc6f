/*
 * STAND-IN SERVER (not the real account server, a sign-in service that isn't rebuilt). Tests start it on
 * 127.0.0.1 and point the app at it through TreespotApplication's base-URL setting. It answers the user
 * feature's calls from the data it receives: `rest/user/register` and `rest/user/login` (multipart forms)
 * answer the user as JSON with a new token, `rest/user/forgot-password` accepts a known e-mail,
 * `rest/user/scores` answers the points history of the user of the `Authorization: Bearer` token, and
 * `api/ranking` ranks the registered users by their points. Points are given by the test through [award].
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class AccountServer : AutoCloseable {

    class Account(val login: String, val password: String, val email: String) {
        val history = mutableListOf<Triple<String, String, Int>>()
        val score get() = history.sumOf { it.third }
    }

    /** Registered accounts by login, and the login of each token given out. */
    val accounts: MutableMap<String, Account> = java.util.concurrent.ConcurrentHashMap()
    private val tokens: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** E-mails that a password reset was asked for. */
    val passwordResets: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val (status, body) = when (it.requestURI.path) {
                    "/rest/user/register" -> register(multipart(it))
                    "/rest/user/login" -> signIn(multipart(it))
                    "/rest/user/forgot-password" -> forgotPassword(multipart(it))
                    "/rest/user/scores" -> scores(it)
                    "/api/ranking" -> 200 to ranking()
                    else -> 404 to ""
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) it.responseBody.use { out -> out.write(bytes) }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Gives [login] [score] points for [description] on [date] (yyyy-MM-dd HH:mm:ss). */
    fun award(login: String, description: String, score: Int, date: String) {
        accounts.getValue(login).history += Triple(date, description, score)
    }

    private fun register(form: Map<String, String>): Pair<Int, String> {
        val login = form["login"].orEmpty()
        val errors = buildMap {
            if (login.isEmpty()) put("login", "Login is required")
            if (accounts.containsKey(login)) put("login", "Login is taken")
            if (form["password"].isNullOrEmpty()) put("password", "Password is required")
            if (form["password"] != form["confirmPassword"]) put("confirmPassword", "Passwords differ")
            if (!form["email"].orEmpty().contains("@")) put("email", "E-mail is not valid")
        }
        if (errors.isNotEmpty()) return 422 to formErrors(errors)
        val account = Account(login, form.getValue("password"), form.getValue("email"))
        accounts[login] = account
        return 200 to userJson(account)
    }

    private fun signIn(form: Map<String, String>): Pair<Int, String> {
        val account = accounts[form["login"]]
        if (account == null || account.password != form["password"]) return 401 to "{\"message\":\"Wrong login or password\"}"
        return 200 to userJson(account)
    }

    private fun forgotPassword(form: Map<String, String>): Pair<Int, String> {
        val email = form["email"].orEmpty()
        if (accounts.values.none { it.email == email }) return 422 to formErrors(mapOf("email" to "No account with this e-mail"))
        passwordResets += email
        return 200 to ""
    }

    private fun scores(exchange: HttpExchange): Pair<Int, String> {
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val account = tokens[token]?.let(accounts::get) ?: return 401 to "{\"message\":\"Not signed in\"}"
        return 200 to buildJsonObject {
            put("total_score", account.score)
            putJsonArray("history") {
                account.history.forEach { (date, description, score) ->
                    add(buildJsonObject { put("date", date); put("description", description); put("score", score) })
                }
            }
        }.toString()
    }

    private fun ranking(): String = buildJsonArray {
        accounts.values.sortedByDescending { it.score }.forEachIndexed { index, account ->
            add(buildJsonObject { put("login", account.login); put("score", account.score); put("no", index + 1) })
        }
    }.toString()

    private fun userJson(account: Account): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = account.login
        return buildJsonObject { put("login", account.login); put("email", account.email); put("token", token) }.toString()
    }

    private fun formErrors(errors: Map<String, String>): String =
        buildJsonObject { putJsonObject("errors") { errors.forEach { (field, message) -> putJsonArray(field) { add(message) } } } }.toString()

    // The parts of a multipart/form-data body, by name
    private fun multipart(exchange: HttpExchange): Map<String, String> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (boundary.isEmpty()) return emptyMap()
        return body.split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"?([^\";\r\n]*)").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }
}
