package com.dalnezo.app.android.home.ui.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.dalnezo.app.android.R
import unnamed.ActivitySettingsDebugBinding
import unnamed.BaseDebugSettingsActivity
import unnamed.DebugSettingsPresenter
import unnamed.DebugSettingsView

class DebugSettingsActivity : BaseDebugSettingsActivity<ActivitySettingsDebugBinding>(ActivitySettingsDebugBinding::inflate), DebugSettingsView {

    override lateinit var presenter: DebugSettingsPresenter

    /**
     * The token field is also the copy source; tapping it copies whatever text it currently shows.
     */
    override fun showFirebaseToken(token: String) {
        binding.etFirebaseToken.setText(token)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.p(true)

        binding.etFirebaseToken.setOnClickListener {
            // If the clipboard service is unavailable, the tap does nothing and no snackbar is
            // shown.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: return@setOnClickListener
            clipboard.setPrimaryClip(ClipData.newPlainText("Firebase Token", binding.etFirebaseToken.text))
            showSnackbar("Firebase token copied.")
        }

        binding.btClearLimitations.setOnClickListener {
            presenter.clearLimitations()
            showSnackbar("Limitations tasks cleared.")
        }

        binding.btClearRatings.setOnClickListener {
            val ratingStorage = presenter.ratingManager.storage
            ratingStorage.preferences.remove("user_rated")
            ratingStorage.preferences.remove("crashed_at")
            ratingStorage.preferences.remove("rating_postponed_at")
            // Event counters are stored under one key per event with this prefix, so they are
            // found by scanning all keys.
            ratingStorage.preferences.getAll().keys.forEach {
                if (it.startsWith("events_occurred_")) ratingStorage.preferences.remove(it)
            }
            showSnackbar("Rating data cleared.")
        }

        // The checkbox is set before its listener is attached, so restoring the stored value does
        // not write it back.
        binding.cbUseLimitations.isChecked = presenter.useLimitations.get()
        binding.cbUseLimitations.setOnCheckedChangeListener { _, isChecked ->
            presenter.useLimitations.set(isChecked)
        }

        binding.btClearOnBoarding.setOnClickListener {
            listOf("show_highlight_tips", "show_write_text_tips", "show_draw_tips", "show_sign_tips", "show_orientation_prompt").forEach {
                presenter.preferences.remove(it)
            }
            showSnackbar("Boarding tips cleared.")
        }

        // An empty field stands for no override (null).
        binding.etPriorityOverride.setText(presenter.priorityOverride.get()?.toString() ?: "")
        binding.etPriorityOverride.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text that is not a whole number, including an empty field, clears the
                // override to null rather than keeping the last valid value.
                presenter.priorityOverride.set(s?.toString()?.toIntOrNull())
            }
        })

        // Blank text means no override, as with the priority field.
        binding.etStalenessOverride.setText(presenter.stalenessOverride.get()?.toString() ?: "")
        binding.etStalenessOverride.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.stalenessOverride.set(s?.toString()?.toIntOrNull())
            }
        })
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can reach the activity's binding.
         */
        fun DebugSettingsActivity.showSnackbar(text: String) = Snackbar.make(binding.root, text, Snackbar.LENGTH_SHORT).show()
    }
}
