package unnamed

import android.os.Bundle
import org.json.JSONObject

class PublicKeyAuthResponse : BaseCredential {
    constructor(
        jsonString: String, data: Bundle
    ) : super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data) {
        // Fails with IllegalArgumentException unless the string is non-empty and parses as a JSON
        // object. Both checks share the same message.
        require(jsonString.isNotEmpty(), {
            "authenticationResponseJson must not be empty, and must be a valid JSON"
        })
        var isJson = true
        try {
            JSONObject(jsonString)
        } catch (e: Exception) {
            isJson = false
        }
        require(isJson, {
            "authenticationResponseJson must not be empty, and must be a valid JSON"
        })
    }
}
