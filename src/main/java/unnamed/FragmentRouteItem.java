package unnamed;

public final class FragmentRouteItem extends RouteItemBase {
    public FragmentRouteItem(androidx.fragment.app.n fragment, String str) {
        super(fragment, str);
    }
}
