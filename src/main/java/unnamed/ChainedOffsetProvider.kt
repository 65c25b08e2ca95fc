package unnamed

class ChainedOffsetProvider() {
    var primary: Rg1? = null
    var secondary: Rg1? = null
    var owner: FS? = null

    var ownerProvider: () -> FS? = { owner }

    suspend fun resolveOffset(relativeDensity: Long, delta: Long): sr2 {
        // primary is used only when its n flag is true. Otherwise secondary is used, and if that
        // is missing too, 0.
        val parentNode: Rg1? = primary?.takeIf { it.n }?.let { pc.p(it) as Rg1? }
        val offset = if (parentNode == null) {
            secondary?.Y(relativeDensity, delta)?.a ?: 0L
        } else {
            primary?.takeIf { it.n }?.let { pc.p(it) as Rg1? }?.Y(relativeDensity, delta)?.a ?: 0L
        }
        return sr2(offset)
    }

    suspend fun resolveFallbackOffset(displacement: Long): sr2 {
        val parentNode: Rg1? = primary?.takeIf { it.n }?.let { pc.p(it) as Rg1? }
        return sr2(parentNode?.j1(displacement)?.a ?: 0L)
    }
}
