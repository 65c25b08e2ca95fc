/*
 * A Retrofit suspend call to the backend's geolocation path, resolved against the client's base
 * URL, and the location value of a country code and a city.
 */
package unnamed

import com.dalnezo.app.android.geolocation.services.GeoLocationApiRemoteEntity
import retrofit2.http.GET

/** The backend's look-up of where the device is, from the address its request comes from. */
interface GeoLocationApi {
    @GET("geolocation")
    suspend fun fetchLocation(): GeoLocationApiRemoteEntity
}

/** Where the device is: its country code and city. */
data class GeoLocation(val country: String, val city: String)
