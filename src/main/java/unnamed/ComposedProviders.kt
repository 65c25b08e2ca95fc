package unnamed

import androidx.compose.runtime.Composer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

class ComposedProviders(private val list: ListBuilder2<ProviderSource>) :
    ProviderSource {
    override fun combineProviders(m: Composer): ImmutableList {
        m.startGroup(-790275016)
        val output = createBuilder<Any?>()

        m.startGroup(150882966)
        // Results are appended in list order. An empty list gives an empty result, but both groups
        // are still opened and closed.
        list.forEach {
            // each provider gets its own movable group keyed by the provider itself
            m.startMovableGroup(196877856, it)
            val combinations = it.combineProviders(m)
            m.endMovableGroup()

            output.addAll(combinations)
        }
        m.endGroup()

        val result = output.build().toPersistentList()
        // The outer group closes only after the result is built, pairing with the start at the
        // top.
        m.endGroup()
        return result
    }
}
