package unnamed

/**
 * Wrapper widget
 */
class PaddedWidget(val padding: PaddingSize = PaddingSize.ZERO): ModifierElement<PaddingNode>(PaddingNodes.key) {
    /**
     * Equality looks only at padding, and any other type compares its padding as null, which never
     * equals a non-null padding.
     */
    override fun equals(other: Any?): Boolean {
        val e = (other as? PaddedWidget?)?.padding
        return padding == e
    }

    /**
     * Hashes the same field equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = padding.hashCode()
}
