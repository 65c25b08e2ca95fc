package unnamed;

public interface ActionCallback extends BaseAction {
}
