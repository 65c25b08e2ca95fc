// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias AsyncResult<T> = retrofit2.Call<T>
typealias Completion = retrofit2.Call<Unit>
typealias HttpGet = retrofit2.http.GET
typealias HttpPost = retrofit2.http.POST
typealias HttpRoute = retrofit2.http.DELETE
typealias JsonTokenReader = com.google.gson.stream.JsonReader
typealias JsonTokenType = com.google.gson.stream.JsonToken
typealias JsonTokenWriter = com.google.gson.stream.JsonWriter
typealias Migration = androidx.room.migration.Migration
typealias OpenDelegate = androidx.room.RoomOpenDelegate
typealias ParamMarker = retrofit2.http.Body
typealias PathParam = retrofit2.http.Path
typealias ResponseBody = okhttp3.ResponseBody
typealias RoomDatabase = androidx.room.RoomDatabase
