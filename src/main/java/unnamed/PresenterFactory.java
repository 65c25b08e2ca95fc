package unnamed;

public final class PresenterFactory {
   /**
    * The dispatcher is cast to ComponentProvider. Repository and settings come from its component,
    * and sdkUiComponent comes from the caller.
    */
   public static Presenter createPresenter(FragmentDispatcher dispatcher, ComponentFactory2.SdkUiComponent sdkUiComponent) {
      Component comp = ((ComponentProvider)AppUtils2.castComponent(ComponentProvider.class, dispatcher)).getComponent();
      return new Presenter(comp.repository, sdkUiComponent, comp.settings);
   }

   public interface ComponentHolder {
      Component component();
   }

   public interface ComponentProvider {
      Component getComponent();
   }

   /**
    * Pairs the repository and settings that createPresenter passes to each Presenter.
    */
   public static final class Component {
      public final ComponentRepository repository;
      public final ComponentSettings settings;

      public Component(ComponentRepository repository, ComponentSettings settings) {
         this.repository = repository;
         this.settings = settings;
      }
   }
}
