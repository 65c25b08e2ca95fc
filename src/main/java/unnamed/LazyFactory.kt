package unnamed

object LazyFactory : BaseLambda<Config>(0), () -> Config {

    // Applies the default block to a fresh builder and wraps the result
    override fun invoke(): Config {
        // Each call starts from an empty store, so no state is shared between builds.
        val builder = Config.Builder(ConfigStore())
        ConfigBlock.invoke(builder)
        return Config(ConfigValues.fromBuilder(builder))
    }

}
