package unnamed

import java.util.Locale

class LocaleWrapper(val locale: Locale) {

    /**
     * Equality and hashCode both use the language tag, so locales with equal tags match and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is LocaleWrapper)) return false
        if (this === other) return true
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
