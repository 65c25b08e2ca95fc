package unnamed;

public final class MenuActionHandler implements AmountBar {

    public final ClipboardNode host;

    public MenuActionHandler(ClipboardNode clipboardNode) {
        this.host = clipboardNode;
    }

    /**
     * Action 6 navigates with 1, action 5 with 2, action 7 hides the popup; any other action does
     * nothing. The navigator is looked up on every call.
     */
    public final void onAction(int action) {
        ClipboardNode clipboardNode = this.host;
        if (action == 6) {
            PageNavigator pageNavigatorProvider = (PageNavigator) DependencyLookup.get(clipboardNode, DependencyKey.PAGE_NAVIGATOR);
            pageNavigatorProvider.navigate(1);
        } else if (action == 5) {
            PageNavigator pageNavigatorProvider2 = (PageNavigator) DependencyLookup.get(clipboardNode, DependencyKey.PAGE_NAVIGATOR);
            pageNavigatorProvider2.navigate(2);
        } else if (action == 7) {
            clipboardNode.getPopup().hide();
        }
    }
}
