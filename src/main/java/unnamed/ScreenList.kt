package unnamed

/**
 * Screen list that serializes through ScreenListSerializer and derives its serial name from the
 * contained screens.
 */
public class ScreenList(public val screens: List<Rendering>) : ScreenSource, SerializableSource<ScreenList> {

    public constructor(vararg screens: Rendering) : this(screens.asList())

    override fun toString(): String {
        // contentDeepToString prints nested arrays element by element rather than by identity.
        return screens.toTypedArray().contentDeepToString()
    }

    override val serializer: SourceSerializer<ScreenList> get() = ScreenListSerializer

    override fun getSerialName(): String {
        val base = ReflectionRegistry.factory.classOf(ScreenList::class.java).serialName
            ?: ReflectionRegistry.factory.classOf(ScreenList::class.java).serialName!!
        return ScreenSource.toSerialName(screens, base)
    }
}
