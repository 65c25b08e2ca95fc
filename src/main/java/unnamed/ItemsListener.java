package unnamed;

import java.util.List;

public interface ItemsListener {
    void onItems(List items);
}
