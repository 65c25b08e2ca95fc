package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale
import unnamed.Headers

object HttpDefaults {

    /**
     * Built once when the object is first used, so later locale changes are not reflected.
     */
    @SuppressLint("ConstantLocale")
    val userAgent: String = String.format("%s/%s (Android %s; %s; %s %s; %s)", "ExampleApp",
        "3.2.1",
        Build.VERSION.RELEASE,
        Build.MODEL,
        Build.BRAND,
        Build.DEVICE,
        Locale.getDefault().language)

    val defaultHeaders: Headers = Headers.headersOf(
        "Content-Type", "application/json",
        "Accept", "application/json",
        "X-Client-Platform", "android",
        "X-Client-Version", "3.2.1")
}
