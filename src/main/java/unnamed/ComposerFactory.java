package unnamed;

public final class ComposerFactory implements DocumentsPresenter.Factory {
	
	public final AppComponent2.SwitchingProvider provider;
	
	public ComposerFactory(AppComponent2.SwitchingProvider switchingProvider) {
		this.provider = switchingProvider;
	}
	
	@Override
	public final DocumentsPresenter create(ScreenRouter screenRouter, DocumentsScreenKey documentsScreenKey) {
		// The provider is read on each create, so each presenter gets whatever get() returns at
		// that moment.
		return new DocumentsPresenter(screenRouter, documentsScreenKey, this.provider.component.presenterDependencyProvider.get());
	}
}
