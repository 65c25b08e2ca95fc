package unnamed

public object LazyHolder2 {

    @JvmField
    public val lazyValue: LazyValue<Config> = LazyValues.create(LazyFactory)

    @JvmField
    public val defaultInstance: ValueFactory = ValueFactory(0)

}
