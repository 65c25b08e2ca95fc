// Stand-in for the backend's account and token endpoints (the app's own backend and its OIDC sign-in service
// can't be had): sign-up, the token endpoint (password, authorisation code with PKCE, id token, refresh token),
// revoke, the social provider's authorize page, the account, and the account page with delete. Accounts, password
// hashes and tokens are kept in accounts.json under the storage folder.
package backend

import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

private const val OIDC = "/auth/realms/production/protocol/openid-connect"

@Serializable
private class StoredAccount(
    val id: String, val email: String, val salt: String, val hash: String?, val accountCode: String,
    val createdAt: String, val provider: String? = null
)

@Serializable
private class StoredToken(val accountCode: String, val expires: Long)

@Serializable
private class AccountData(
    val accounts: MutableList<StoredAccount> = mutableListOf(),
    val access: MutableMap<String, StoredToken> = mutableMapOf(),
    val refresh: MutableMap<String, String> = mutableMapOf(),
    // authorisation codes from the authorize page: code to "accountCode challenge redirectUri"
    val codes: MutableMap<String, String> = mutableMapOf(),
)

private class AccountStore(dir: File) {
    private val file = File(dir, "accounts.json")
    val data: AccountData = if (file.exists()) Backend.json.decodeFromString(file.readText()) else AccountData()
    private val random = SecureRandom()

    fun save() = file.writeText(Backend.json.encodeToString(AccountData.serializer(), data))

    fun random(bytes: Int = 24): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { random.nextBytes(it) })

    fun hash(password: String, salt: String): String {
        val spec = PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10_000, 256)
        return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded)
    }

    fun create(email: String, password: String?, provider: String?): StoredAccount {
        val salt = Base64.getEncoder().encodeToString(ByteArray(16).also { random.nextBytes(it) })
        val account = StoredAccount(random(9), email, salt, password?.let { hash(it, salt) }, "acc_" + random(9),
            Instant.now().toString(), provider)
        data.accounts += account
        return account
    }

    fun byEmail(email: String) = data.accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** New access and refresh tokens; the access token carries the account code in its payload, as a JWT does. */
    fun issue(account: StoredAccount): JsonObject {
        val lifetime = System.getProperty("backend.accessTokenSeconds", "3600").toLong()
        val payload = buildJsonObject {
            put("sub", account.id); put("email", account.email); put("account_code", account.accountCode)
            put("exp", Instant.now().epochSecond + lifetime)
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // An OIDC provider signs its tokens. Here the header names no algorithm and the third part
        // is random bytes, so the token can't be checked by a signature. authorized accepts it
        // only by finding it in the access map.
        val access = encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            encoder.encodeToString(payload.toString().toByteArray()) + "." + random()
        val refresh = random(32)
        data.access[access] = StoredToken(account.accountCode, Instant.now().epochSecond + lifetime)
        data.refresh[refresh] = account.accountCode
        save()
        return buildJsonObject {
            put("access_token", access); put("refresh_token", refresh); put("token_type", "Bearer")
            put("expires_in", lifetime)
        }
    }

    /** The account that a live bearer token belongs to. */
    fun authorized(call: Call): StoredAccount? {
        val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim() ?: call.query["token"] ?: return null
        val stored = data.access[token]?.takeIf { it.expires > Instant.now().epochSecond } ?: return null
        return data.accounts.firstOrNull { it.accountCode == stored.accountCode }
    }

    fun delete(account: StoredAccount) {
        data.accounts.remove(account)
        data.access.values.removeAll { it.accountCode == account.accountCode }
        data.refresh.values.removeAll { it == account.accountCode }
        save()
    }
}

private fun form(call: Call): Map<String, String> =
    call.text().split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

private fun accountJson(account: StoredAccount) = buildJsonObject {
    putJsonObject("data") {
        put("id", account.id); put("email", account.email); put("created_at", account.createdAt)
        putJsonObject("membership") { put("signed_up", true); put("free_account", true) }
    }
}

// The stand-in's pages send the browser on with a refresh, as its redirect.
private fun redirect(location: String) =
    Reply(200, """<html><head><meta http-equiv="refresh" content="0;url=$location"></head></html>""".toByteArray(), "text/html")

fun Backend.accountRoutes() {
    val store = AccountStore(storage)
    accountOf = { call -> synchronized(store) { store.authorized(call)?.accountCode } }
    val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    // Sign-up with e-mail and password: answers the new account's tokens.
    route("POST", "/v1/accounts") { call ->
        val body = call.json() as JsonObject
        val email = body["email"]?.jsonPrimitive?.content.orEmpty().trim()
        val password = body["password"]?.jsonPrimitive?.content.orEmpty()
        synchronized(store) {
            when {
                !emailPattern.matches(email) -> error(400, "invalid_email")
                password.length < 8 -> error(400, "password_too_short")
                password.length > 128 -> error(400, "password_too_long")
                password.none { !it.isLetterOrDigit() } -> error(400, "password_missing_special_character")
                store.byEmail(email) != null -> error(409, "account_already_exists")
                else -> json(JsonObject(mapOf("data" to store.issue(store.create(email, password, null)))), 201)
            }
        }
    }

    // The OIDC token endpoint.
    route("POST", "$OIDC/token") { call ->
        val form = form(call)
        synchronized(store) {
            val account: StoredAccount? = when (form["grant_type"]) {
                "password" -> store.byEmail(form["username"].orEmpty())
                    ?.takeIf { it.hash != null && store.hash(form["password"].orEmpty(), it.salt) == it.hash }
                "authorization_code" -> form["code"]?.let { store.data.codes.remove(it) }?.split(' ')?.let { (code, challenge, redirectUri) ->
                    val verifier = MessageDigest.getInstance("SHA-256").digest(form["code_verifier"].orEmpty().toByteArray())
                    val matches = Base64.getUrlEncoder().withoutPadding().encodeToString(verifier) == challenge &&
                        redirectUri == form["redirect_uri"]
                    store.data.accounts.firstOrNull { it.accountCode == code }?.takeIf { matches }
                }
                "id_token" -> form["id_token"]?.let { store.data.codes.remove(it) }?.let { entry ->
                    store.data.accounts.firstOrNull { it.accountCode == entry.substringBefore(' ') }
                }
                "refresh_token" -> form["refresh_token"]?.let { store.data.refresh.remove(it) }?.let { code ->
                    store.data.accounts.firstOrNull { it.accountCode == code }
                }
                else -> return@synchronized error(400, "unsupported_grant_type")
            }
            if (account == null) { store.save(); error(401, "invalid_grant") } else json(store.issue(account))
        }
    }

    route("POST", "$OIDC/revoke") { call ->
        synchronized(store) {
            form(call)["token"]?.let { store.data.refresh.remove(it) }?.let { code -> store.data.access.values.removeAll { it.accountCode == code } }
            store.save()
        }
        Reply(200, ByteArray(0))
    }

    // The social provider's sign-in page: signs in (or up) the provider's user and redirects back with a code,
    // or, for a provider that answers with an id token, with that token.
    route("GET", "$OIDC/auth") { call ->
        val provider = call.query["kc_idp_hint"] ?: "apple"
        val redirectUri = call.query["redirect_uri"].orEmpty()
        synchronized(store) {
            // A real provider's page has the user sign in. This one asks nothing: it at once signs
            // in the login_hint e-mail, or a made-up address for the provider, creating the
            // account without a password if needed.
            val email = call.query["login_hint"] ?: "$provider.user@example.com"
            val account = store.byEmail(email) ?: store.create(email, null, provider)
            val code = store.random()
            store.data.codes[code] = "${account.accountCode} ${call.query["code_challenge"] ?: "-"} $redirectUri"
            store.save()
            // For response_type id_token, the fragment carries a random code under the name
            // id_token, not a signed JWT as an OIDC provider sends. The id_token grant then swaps
            // it like a code, with no challenge or redirect check.
            val key = if (call.query["response_type"] == "id_token") "id_token" else "code"
            // The request's state parameter is never echoed back, though an OAuth server returns
            // it when the client sent one.
            redirect("$redirectUri#$key=$code")
        }
    }

    // The app fetches a new account by its code before it stores the tokens, so the code alone finds it; a
    // bearer token that is sent must still be live.
    route("GET", "/v1/accounts/{code}") { call ->
        synchronized(store) {
            val account = store.data.accounts.firstOrNull { it.accountCode == call.params["code"] }
            when {
                call.headers["authorization"] != null && store.authorized(call) == null -> error(401, "invalid_token")
                account == null -> error(404, "account_not_found")
                else -> json(accountJson(account))
            }
        }
    }

    // The app's way to the account's web page: a link that signs the web view in for a few minutes.
    route("GET", "/v1/accounts/{code}/pages/{page}") { call ->
        synchronized(store) {
            val account = store.authorized(call)?.takeIf { it.accountCode == call.params["code"] }
                ?: return@synchronized error(401, "invalid_token")
            val token = store.random(32)
            store.data.access[token] = StoredToken(account.accountCode, Instant.now().epochSecond + 300)
            store.save()
            json(buildJsonObject { putJsonObject("data") { put("url", "${call.backend.url}/account?token=$token") } })
        }
    }

    // The account page that the app opens in a web view, and its delete button.
    route("GET", "/account") { call ->
        val account = synchronized(store) { store.authorized(call) } ?: return@route error(401, "invalid_token")
        Reply(200, """<html><body><h1>${account.email}</h1><p>Member since ${account.createdAt}</p>
            |<form method="post" action="/account/delete?token=${call.query["token"].orEmpty()}"><button type="submit">Delete account</button></form>
            |</body></html>""".trimMargin().toByteArray(), "text/html")
    }

    route("POST", "/account/delete") { call ->
        synchronized(store) {
            val account = store.authorized(call) ?: return@synchronized error(401, "invalid_token")
            store.delete(account)
            Reply(200, "<html><body><p>Account deleted</p></body></html>".toByteArray(), "text/html")
        }
    }
}
