package unnamed

import android.content.res.AssetManager

/**
 * Builds a new BlobStore on every get() call. The scope parameter is not stored.
 */
class AssetBlobStoreProvider(
    scope: ViewModelScope,
    val blobStoreStrategy: BlobStoreStrategyProvider,
    val assetManager: Provider<AssetManager>,
    val blobFactory: BlobFactoryProvider,
) : Provider<BlobStore> {

    /**
     * The casts throw ClassCastException if the providers return other types.
     */
    override fun get(): BlobStore =
        BlobStore(
            blobStoreStrategy.get() as BlobStoreStrategy,
            assetManager.get(),
            blobFactory.get() as BlobFactory,
        )
}
