package unnamed

import kotlin.jvm.internal.Lambda

/**
 * @param kind 0 returns the owner's lifecycle, 1 compares item indexes, otherwise copies layer settings into a layer scope.
 */
class ScopedInvokeLambda(@JvmField val owner: Any?, @JvmField val kind: Int) : Lambda(1), (Any?) -> Any?
{
    /**
     * Casts depend on kind, so owner and p1 must match the chosen case.
     */
    override fun invoke(p1: Any?): Any? = when (kind)
    {
        0 -> (owner as LifecycleProvider).lifecycle
        1 -> (p1 as IndexedItem).index != (owner as IndexedItem).index
        else ->
        {
            val scope = p1 as LayerScope
            val settings = owner as LayerSettings
            scope.setScaleX(settings.scaleX)
            scope.setScaleY(settings.scaleY)
            scope.setAlpha(settings.alpha)
            // Translation and render effect are always reset here rather than copied from
            // settings.
            scope.setTranslationX(0.0f)
            scope.setTranslationY(0.0f)
            scope.setShadowElevation(settings.shadowElevation)
            scope.resetRotationX()
            scope.resetRotationY()
            scope.setRotationZ(settings.rotationZ)
            scope.setCameraDistance(settings.cameraDistance)
            scope.setTransformOrigin(settings.transformOrigin)
            scope.setShape(settings.shape)
            scope.setClip(settings.clip)
            scope.setRenderEffect(null)
            scope.setAmbientShadowColor(settings.ambientShadowColor)
            scope.setSpotShadowColor(settings.spotShadowColor)
            scope.resetCompositingStrategy()
            Unit
        }
    }
}
