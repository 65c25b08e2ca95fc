package unnamed

import android.app.Application

/**
 * Holds the Application so it can be passed around as a single value.
 */
public class ApplicationHolder(
  public val application: Application,
)
