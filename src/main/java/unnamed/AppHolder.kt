package unnamed

import android.app.Application

/**
 * Holds only the Application passed in, with no other state.
 */
class AppHolder(val application: Application)
