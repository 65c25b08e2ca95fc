package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.json.JSONException

/**
 * data holds a different type per use: a map for getViewFloat, a ListLayoutInfo for the layout
 * methods, and an AccountPreferences for clearStorage. A mismatch throws a ClassCastException.
 */
class SingletonStorage {
    var data: Any?

    constructor(data: Any?) {
        this.data = data
    }

    constructor() {
        data = HashMap<View?, HashMap<String, FloatArray>>()
    }

    // Leaves the stored data unset.
    constructor(placeholder: Int) {
        data = null
    }

    /**
     * Returns the first value stored for view and key, or NaN when the view, the key or a
     * non-empty array is absent.
     */
    fun getViewFloat(view: View?, key: String?): Float {
        val data = data as HashMap<View?, HashMap<String?, FloatArray?>?>
        if (data.containsKey(view)) {
            val floatValues = data[view]
            if (floatValues != null && floatValues.containsKey(key)) {
                val values = floatValues[key]
                if (values != null && values.size > 0) {
                    return values[0]
                }
            }
        }
        // NaN marks "no value", so callers must test it with isNaN.
        return Float.NaN
    }

    fun computeOffset(padding: ContentPadding): PaddingRange {
        val childPrimaryBefore = padding.before
        val layoutInfo = data as ListLayoutInfo
        // viewportSize packs two 32-bit ints into one Long, with the low half for ordinal 0 and
        // the high half for ordinal 1. For example 0x00000320_00000258 gives 600 or 800, and with
        // after 16, ordinal 0 yields 584.
        val containerAfter =
            ((when (layoutInfo.orientation.ordinal) {
                0 -> layoutInfo.viewportSize and 0xffffffffL
                1 -> layoutInfo.viewportSize shr 32
                else -> throw NoWhenBranchMatchedException()
            }).toInt() - padding.after)
        return PaddingRange(childPrimaryBefore, containerAfter)
    }

    fun createItemList(): ArrayList<OrientedItem> {
        val measurables = data as ListLayoutInfo
        val iterableCache: Iterable<ListItemInfo> = measurables.visibleItems
        val placeables = ArrayList<OrientedItem>(CollectionUtils.sizeOrDefault(iterableCache, 10))
        for (measurable in iterableCache) {
            placeables.add(OrientedItem(measurable,
                measurables.orientation))
        }
        return placeables
    }

    @Synchronized
    fun clearStorage() {
        val accountPreferences = data as AccountPreferences
        val lock = accountPreferences.lock
        lock.lock()
        try {
            accountPreferences.preferences.edit().clear().apply()
        } finally {
            // The lock is released even if clearing throws.
            lock.unlock()
        }
    }

    companion object {
        @JvmField
        var instance: SingletonStorage? = null

        @Synchronized
        fun getInstance(context: Context): SingletonStorage {
            // Only the application context is passed on to AccountPreferences.
            val applicationContext = context.applicationContext
            synchronized(SingletonStorage::class.java) {
                if (instance == null) {
                    // Starts with null data, which is set to AccountPreferences before the
                    // instance is published.
                    val temp = SingletonStorage(0)
                    val abstractAccountManager = AccountPreferences.getInstance(applicationContext)
                    temp.data = abstractAccountManager
                    abstractAccountManager.initialize()
                    // Snag these out of the Json-serialized form from when they were saved
                    val googleSignInAccount =
                        abstractAccountManager.getString("defaultGoogleSignInAccount")
                    // The options are parsed only when a default account is stored. The result is
                    // discarded and bad JSON is ignored, so creation still finishes.
                    if (!TextUtils.isEmpty(googleSignInAccount)) {
                        val googleSignInOptions =
                            abstractAccountManager.getString(AccountPreferences.attribute(
                                "googleSignInOptions", googleSignInAccount))
                        if (null != googleSignInOptions) {
                            try {
                                GoogleSignInOptions.g(googleSignInOptions)
                            } catch (ignored: JSONException) {
                            }
                        }
                    }
                    // Assigned only after initialization, so callers under the lock never see a
                    // half-built instance.
                    instance = temp
                }
                return instance!!
            }
        }
    }
}
