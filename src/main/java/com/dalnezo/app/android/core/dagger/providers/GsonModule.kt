package com.dalnezo.app.android.core.dagger.providers

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalnezo.app.android.core.RuntimeTypeAdapterFactory
import com.dalnezo.app.android.core.domain.models.inappmessage.CampaignInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.InAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.LeanplumMultipleChoiceInterstitialInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.OpenTypeformViewInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.OpenViewInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.RatingInAppMessage
import com.dalnezo.app.android.core.domain.models.inappmessage.RatingRadioButtonInAppMessage
import java.io.File

/**
 * Sets up the Gson configuration shared by the app's serializers, so the type labels and adapters
 * stay the same everywhere.
 */
class GsonModule {

    /**
     * Returns the builder rather than a built Gson, so callers can add their own settings before
     * calling create().
     */
    fun provideGson(): GsonBuilder {
        val builder = GsonBuilder()
        // Maps each in-app message type name to its subclass
        val typeFactory: RuntimeTypeAdapterFactory<InAppMessage> = RuntimeTypeAdapterFactory<InAppMessage>(InAppMessage::class.java)
        // Each label must be unique and match the type name in the JSON; an unregistered label
        // cannot be mapped to any InAppMessage subclass.
        typeFactory.registerSubtype<CampaignInAppMessage>(CampaignInAppMessage::class.java, "campaign")
        typeFactory.registerSubtype<OpenViewInAppMessage>(OpenViewInAppMessage::class.java, "open_view")
        typeFactory.registerSubtype<OpenTypeformViewInAppMessage>(OpenTypeformViewInAppMessage::class.java, "typeform_view")
        typeFactory.registerSubtype<RatingInAppMessage>(RatingInAppMessage::class.java, "rating")
        typeFactory.registerSubtype<RatingRadioButtonInAppMessage>(RatingRadioButtonInAppMessage::class.java, "radio_rating")
        typeFactory.registerSubtype<LeanplumMultipleChoiceInterstitialInAppMessage>(LeanplumMultipleChoiceInterstitialInAppMessage::class.java, "leanplum_survey_step_one")
        builder.registerTypeAdapterFactory(typeFactory)
        // Without this adapter Gson would reflect over File's private fields; here a File is
        // stored as its path string.
        builder.registerTypeAdapter(File::class.java, FileTypeAdapter())
        return builder
    }

    /**
     * Turns a File into its path string and back; a JSON null becomes a null File.
     */
    class FileTypeAdapter : TypeAdapter<File>() {
        override fun write(out: JsonWriter?, value: File?) {
            // A null value writes a JSON null, because JsonWriter.value(String?) treats null as
            // null.
            out?.value(value?.path)
        }

        override fun read(`in`: JsonReader?): File? {
            // The null token must be consumed with nextNull(), since nextString() would throw on
            // it.
            return if (`in`?.peek() === JsonToken.NULL) {
                `in`?.nextNull()
                null
            } else {
                // No check is made that the file exists; "/a/b.pdf" reads back as
                // File("/a/b.pdf").
                `in`?.nextString()?.let { File(it) }
            }
        }
    }
}
