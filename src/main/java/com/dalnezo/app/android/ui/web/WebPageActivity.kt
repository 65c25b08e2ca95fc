package com.dalnezo.app.android.ui.web

import androidx.activity.viewModels
import com.dalnezo.app.android.R

class WebPageActivity : BaseActivity<Unit>() {
    private val webPageViewModel by viewModels<WebPageViewModel>()

    /**
     * lazy defers reading the intent until first use, after the activity has it.
     */
    private val pageState by lazy { PageState.from(intent) }

    override fun getThemeConfig(): ThemeConfig =
        ThemeConfig.wrap(ThemeStyle.of(R.style.ThemeOverlay_AlertDialog))

    /**
     * The when covers both PageState values without an else, so adding a state fails to compile
     * until mapped here.
     */
    override fun getState() = when (pageState) {
        PageState.Initial -> State.Loading
        PageState.Loaded -> State.Ready
    }

    override fun getViewModel() = webPageViewModel

    /**
     * Unit output carries nothing, so there is nothing to handle.
     */
    override fun handleOutput(output: Unit) {}
}
