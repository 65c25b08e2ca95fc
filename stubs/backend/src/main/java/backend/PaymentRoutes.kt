// The backend's payment endpoints: subscriptions bought in the app store, for the caller's account (its bearer
// token stands for the account here), and store purchases kept for a later sign-in. A purchase token counts only
// when the store has confirmed it: Google Play can't be asked here, so the store's confirmations are a ledger
// (play-purchases.json) that only a test's own call (recordPlayPurchase) writes. Every other token is refused.
package backend

import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Backend.paymentRoutes() {
    route("POST", "/v2/subscriptions/google-play") { call ->
        payment(call, "token_id", "product_id", "currency_code") { account, body ->
            val subscriptions = read("subscriptions.json")
            when {
                account in subscriptions -> error(409, "the account already has a subscription")
                !confirmed(body.getValue("token_id"), body.getValue("product_id")) -> error(402, "purchase not confirmed by the store")
                else -> saveSubscription(account, body.getValue("product_id"), body.getValue("token_id"), body.getValue("currency_code"))
            }
        }
    }
    route("POST", "/v2/subscriptions/google-play/reactivate") { call -> changePlan(call, null) }
    route("POST", "/v2/subscriptions/google-play/switch-to-monthly") { call -> changePlan(call, "android_yearly" to "android_monthly") }
    route("POST", "/v2/subscriptions/google-play/switch-to-yearly") { call -> changePlan(call, "android_monthly" to "android_yearly") }
    route("POST", "/v2/purchases/google-play/acknowledge") { call ->
        val body = fields(call, "token_id", "plan_id", "currency_code") ?: return@route error(400, "token_id, plan_id and currency_code are required")
        if (!confirmed(body.getValue("token_id"), body.getValue("plan_id"))) return@route error(402, "purchase not confirmed by the store")
        synchronized(this) {
            val pending = read("pending-purchases.json")
            write("pending-purchases.json", JsonObject(pending + (body.getValue("token_id") to JsonObject(body.mapValues { JsonPrimitive(it.value) }))))
        }
        json(JsonObject(emptyMap()))
    }
}

/** The store's confirmation of a purchase of [productId] under [token] (a test's own call). */
fun Backend.recordPlayPurchase(token: String, productId: String) = synchronized(this) {
    write("play-purchases.json", JsonObject(read("play-purchases.json") + (token to JsonPrimitive(productId))))
}

/** Reactivates the account's plan with a new token, or moves it from [switch]'s first plan to its second. */
private fun Backend.changePlan(call: Call, switch: Pair<String, String>?): Reply = payment(call, "token_id") { account, body ->
    val current = read("subscriptions.json")[account]?.jsonObject ?: return@payment error(404, "the account has no subscription")
    val plan = current.getValue("product_id").jsonPrimitive.content
    val target = when {
        switch == null -> plan
        plan == switch.first -> switch.second
        else -> return@payment error(409, "the subscription is not on ${switch.first}")
    }
    if (!confirmed(body.getValue("token_id"), target)) return@payment error(402, "purchase not confirmed by the store")
    saveSubscription(account, target, body.getValue("token_id"), current.getValue("currency_code").jsonPrimitive.content)
}

private fun Backend.payment(call: Call, vararg names: String, handle: (String, Map<String, String>) -> Reply): Reply {
    val account = call.headers["authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: return error(401, "sign in first")
    val body = fields(call, *names) ?: return error(400, names.joinToString() + " are required")
    return synchronized(this) { handle(account, body) }
}

private fun fields(call: Call, vararg names: String): Map<String, String>? {
    val body = runCatching { call.json().jsonObject }.getOrNull() ?: return null
    return names.associateWith { body[it]?.jsonPrimitive?.content?.takeIf(String::isNotBlank) ?: return null }
}

private fun Backend.confirmed(token: String, productId: String) =
    read("play-purchases.json")[token]?.jsonPrimitive?.content == productId

private fun Backend.saveSubscription(account: String, productId: String, token: String, currency: String): Reply {
    val subscription = JsonObject(mapOf(
        "product_id" to JsonPrimitive(productId), "token_id" to JsonPrimitive(token), "currency_code" to JsonPrimitive(currency),
    ))
    write("subscriptions.json", JsonObject(read("subscriptions.json") + (account to subscription)))
    return json(subscription)
}

private fun Backend.read(name: String): JsonObject =
    File(storage, name).takeIf { it.exists() }?.let { Backend.json.parseToJsonElement(it.readText()).jsonObject } ?: JsonObject(emptyMap())

private fun Backend.write(name: String, content: JsonObject) = File(storage, name).writeText(content.toString())
