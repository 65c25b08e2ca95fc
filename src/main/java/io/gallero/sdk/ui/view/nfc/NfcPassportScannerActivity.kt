package io.gallero.sdk.ui.view.nfc

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable
import java.util.Objects

class NfcPassportScannerActivity : ScannerBaseActivity(), ScannerActivityHost {
    /**
     * Lazy, so the injector and view model are built on first access, not when the activity is
     * constructed.
     */
    override val viewModel: NfcScannerViewModel by lazy {
        // the instance is not kept; only its construction is needed here
        NfcInjector(application)
        // requireNonNull throws here if NfcInjector.component is still null after the line above.
        NfcScannerViewModelImpl(Objects.requireNonNull(NfcInjector.component))
    }

    override fun createFragment(configuration: Map<String, Serializable>): Fragment =
        NfcPassportFragment().apply {
            arguments = Bundle().apply {
                // Every configuration entry goes into one nested bundle under
                // "CUSTOM_CONFIGURATION"; an empty map still yields an empty nested bundle.
                putBundle(
                    "CUSTOM_CONFIGURATION",
                    Bundle().apply {
                        configuration.forEach { (key, value) ->
                            putSerializable(key, value)
                        }
                    }
                )
            }
        }

    override val resultHolder: ResultHolder = ResultHolderImpl()

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is not called here, which is why MissingSuperCall is suppressed;
        // setUpScanner receives the saved state instead.
        setUpScanner(savedInstanceState)
    }

}
