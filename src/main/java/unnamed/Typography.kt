package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Thirteen fixed text styles, each built from DefaultTextStyle with only weight, size, letter
 * spacing and line height overridden. If you add a style, also add it to equals, hashCode and
 * toString, or equal instances can hash or print differently.
 */
class Typography {
    val h1: TextStyle
    val h2: TextStyle
    val h3: TextStyle
    val h4: TextStyle
    val h5: TextStyle
    val h6: TextStyle
    val subtitle1: TextStyle
    val subtitle2: TextStyle
    val body1: TextStyle
    val body2: TextStyle
    val button: TextStyle
    val caption: TextStyle
    val overline: TextStyle

    /**
     * Every style uses FontFamily.Default. To change the font for all styles, edit the single
     * value set here.
     */
    init {
        val defaultFontFamily: FontFamily = FontFamily.Default
        // Line height is about 1.17 times the size here (112 / 96). The largest headings use
        // negative letter spacing to tighten wide glyphs.
        h1 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Light,
            fontSize = 96.sp,
            letterSpacing = (-1.5).sp,
            lineHeight = 112.sp
        ).withDefaultFontFamily(defaultFontFamily)
        h2 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Light,
            fontSize = 60.sp,
            letterSpacing = (-0.5).sp,
            lineHeight = 72.sp
        ).withDefaultFontFamily(defaultFontFamily)
        h3 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 48.sp,
            letterSpacing = 0.sp,
            lineHeight = 56.sp
        ).withDefaultFontFamily(defaultFontFamily)
        h4 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 34.sp,
            letterSpacing = 0.25.sp,
            lineHeight = 36.sp
        ).withDefaultFontFamily(defaultFontFamily)
        // Line height equals font size (24 / 24), so wrapped lines of h5 sit with no extra
        // leading.
        h5 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 24.sp,
            letterSpacing = 0.sp,
            lineHeight = 24.sp
        ).withDefaultFontFamily(defaultFontFamily)
        h6 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        ).withDefaultFontFamily(defaultFontFamily)
        subtitle1 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        ).withDefaultFontFamily(defaultFontFamily)
        subtitle2 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            letterSpacing = 0.1.sp,
            lineHeight = 24.sp
        ).withDefaultFontFamily(defaultFontFamily)
        body1 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.5.sp,
            lineHeight = 24.sp
        ).withDefaultFontFamily(defaultFontFamily)
        body2 = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.25.sp,
            lineHeight = 20.sp
        ).withDefaultFontFamily(defaultFontFamily)
        // The wide letter spacing (1.25 sp on 14 sp) and the tight 16 sp line height keep the
        // label to one compact line.
        button = DefaultTextStyle.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            letterSpacing = 1.25.sp,
            lineHeight = 16.sp
        ).withDefaultFontFamily(defaultFontFamily)
        caption = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            letterSpacing = 0.4.sp,
            lineHeight = 16.sp
        ).withDefaultFontFamily(defaultFontFamily)
        overline = DefaultTextStyle.copy(
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp,
            letterSpacing = 1.5.sp,
            lineHeight = 16.sp
        ).withDefaultFontFamily(defaultFontFamily)
    }

    /**
     * Two instances are equal only when all thirteen styles are equal, compared in declaration
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (h1 != other.h1) return false
        if (h2 != other.h2) return false
        if (h3 != other.h3) return false
        if (h4 != other.h4) return false
        if (h5 != other.h5) return false
        if (h6 != other.h6) return false
        if (subtitle1 != other.subtitle1) return false
        if (subtitle2 != other.subtitle2) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (overline != other.overline) return false
        return true
    }

    /**
     * This must cover the same fields as equals. Int overflow from repeated "31 * result" wraps
     * around and does no harm.
     */
    override fun hashCode(): Int {
        var result = h1.hashCode()
        result = 31 * result + h2.hashCode()
        result = 31 * result + h3.hashCode()
        result = 31 * result + h4.hashCode()
        result = 31 * result + h5.hashCode()
        result = 31 * result + h6.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + overline.hashCode()
        return result
    }

    override fun toString(): String {
        return "Typography(h1=$h1, h2=$h2, h3=$h3, h4=$h4, h5=$h5, h6=$h6, " +
                "subtitle1=$subtitle1, subtitle2=$subtitle2, body1=$body1, body2=$body2, " +
                "button=$button, caption=$caption, overline=$overline)"
    }
}
