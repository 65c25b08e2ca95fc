package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A titled group of items. The list is stored as given, not copied.
 */
public final class ItemGroup {
   public static final int NONE;
   public final String title;
   public final List<GroupItem> items;

   static {
      NONE = 0;
      Collections.unmodifiableList(new ArrayList<GroupItem>());
   }

   public ItemGroup(String title, List<GroupItem> items) {
      this.title = title;
      this.items = items;
   }
}
