package unnamed

fun <T> readCompositionLocal(
    locals: ComposerScope,
    key: CompositionLocal<T>
): T {
    val resolvedValue = locals[key as CompositionLocal<Any?>]
    // A local absent from the scope falls back to the key's default holder.
    val dynamicValue = (resolvedValue ?: key.defaultHolder()) as DynamicValue<T>
    return (dynamicValue.readValue(locals) as T)
}

fun mergeProviders(
    providers: Array<ResolvedValue<*>>,
    target: ComposerScope,
    source: ComposerScope,
): ComposerScope {
    val vector = PersistentLocalMap.EMPTY
    return PersistentLocalMap.Builder(vector).apply {
        map = vector
        for (provider in providers) {
            val key = provider.compositionLocal
            // An existing value is replaced only when canOverride is set; otherwise only keys
            // missing from target are filled.
            if (provider.canOverride || !target.containsKey(key)) {
                put(key, key.updatedHolder(provider, source[key] as DynamicValue<Any?>?))
            }
        }
    }.build()
}
