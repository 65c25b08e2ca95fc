package unnamed;

public final class ComponentFactory3 implements AssistedViewModel.Factory {
    public final AppComponent2.SwitchingProvider parent;

    public ComponentFactory3(AppComponent2.SwitchingProvider switchingProvider) {
        this.parent = switchingProvider;
    }

    @Override
    public final AssistedViewModel create(ViewModelInput input, ViewModelArgs arguments) {
        return new AssistedViewModel(input, arguments, this.parent.applicationContext.repositoryProvider.get());
    }
}
