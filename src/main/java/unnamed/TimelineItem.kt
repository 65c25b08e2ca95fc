package unnamed

import androidx.annotation.DrawableRes
import com.dalnezo.app.android.R

/**
 * Each subtype fixes its own timeline icon, so callers supply only the title and description and
 * can never pick a mismatched drawable.
 */
sealed class TimelineItem(open val title : String, open val description : String, @DrawableRes val iconRes : Int) {

    data class Today(override val title: String, override val description: String) : TimelineItem(title, description, R.drawable.timeline_checkbox)
    data class Charged(override val title: String, override val description: String) : TimelineItem(title, description, R.drawable.timeline_crown)
    data class Reminder(override val title : String, override val description : String) : TimelineItem(title, description, R.drawable.timeline_notification)
}
