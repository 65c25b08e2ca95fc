package unnamed

import androidx.compose.ui.Modifier

class FilesSlideContentRenderer(@JvmField val filesScreen: FilesContent) : SlideContentFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as SlideContentScope
        val tg = p2 as AppScreen
        val m = p3 as ComposerHolder
        (p4 as Number).toInt()
        // Each branch opens its own group with a distinct key, so the composer keeps the two
        // layouts apart when the screen switches.
        if (tg == AppScreen.Files) {
            m.startGroup(-276747231)
            filesScreen.render(null, m, 0)
            m.endGroup()
        } else {
            m.startGroup(-276630051)
            // Any screen other than Files shows a placeholder with a modifier built from 48f.
            Placeholder.show(androidx.compose.foundation.layout.e.j(Modifier, 48f), m, 6)
            m.endGroup()
        }
        return Unit
    }
}
