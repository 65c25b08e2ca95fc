package unnamed;

import android.content.Context;

public interface AppComponents2 {
  AccountUtils getPreferences();
  AppLogger getLogger();
  Context getContext();
  ActivityScope getClock();
  EventBus getEventBus();
}
