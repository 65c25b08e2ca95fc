package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class BooleanSettingItem extends ClickableNode {
    public boolean enabled;

    public BooleanSettingItem() {
        super();
        if (true) {
            throw null;
        }
    }

    @Override
    public final void writeState(@NotNull ViewHolderItem viewHolderItem) {
        boolean z = this.enabled;
        PropertyRef<Object>[] properties = ViewUtils.properties;
        PropertyKey key = StateProperties.enabledKey;
        PropertyRef<Object> property = ViewUtils.properties[20];
        viewHolderItem.set(key, Boolean.valueOf(z));
    }

    public BooleanSettingItem(InteractionSourceRef interactionSource, IndicationFactory indication, boolean enabled, String label, RoleInfo role, Function0 onClick) {
        super(interactionSource, indication, enabled, label, role, onClick);
    }
}
