package unnamed;

public final class ProviderSingleton implements ValueProvider {
	
	public static final ProviderSingleton INSTANCE = new ProviderSingleton();
	
	public final LazyValue holder;
	
	public ProviderSingleton() {
		StateFlagsSupplier supplier = new StateFlagsSupplier();
		this.holder = new LazyValue<>(supplier);
	}
	
	@Override
	public final Object get() {
		// Every call reads the single LazyValue built with this singleton.
		return (StateFlags) this.holder.value;
	}
}
