/*
 * A Robolectric test, with native graphics, of the signature creation screen. It picks the first
 * colour and draws one horizontal stroke across the canvas, then presses create. It runs the main
 * looper until the screen finishes, then reads the single signature stored in the backend-backed
 * repository. The test checks its colour, that its traced file holds the stroke, and the result
 * the screen returns.
 */
package com.dalnezo.app.android.editor

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.AccountBackend
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Create a signature: what is drawn, in the picked colour, is traced and saved as the user's signature, and the screen returns its type. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateSignatureActivityTest {
    /**
     * The rule runs an account backend whose component gives the signature repository read at the
     * end.
     */
    @get:Rule val server = AccountBackend()

    @Test
    fun drawnSignatureIsSavedInThePickedColour() {
        val activity = Robolectric.buildActivity(CreateSignatureActivity::class.java).setup().get()
        val binding = activity.binding
        val canvas = binding.signatureCanvas
        // An explicit 800 by 400 layout puts the touch points below inside the canvas; 200 is its
        // middle row.
        canvas.measure(800, 400); canvas.layout(0, 0, 800, 400)

        // pick red, then draw a stroke
        binding.recyclerViewColors.measure(600, 200); binding.recyclerViewColors.layout(0, 0, 600, 200)
        // Position 0 is the colour the test treats as red, which the colour assertion below
        // confirms.
        binding.recyclerViewColors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val t = SystemClock.uptimeMillis()
        // One stroke: down at x 100, a move to x 700 and up there, all on row 200, 10 ms apart.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700f, 200f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 700f, 200f, 0))

        binding.toolbar.menu.performIdentifierAction(R.id.action_create, 0)
        // Ten seconds of wall time, not looper time, bound the wait for the save to finish.
        val until = System.currentTimeMillis() + 10_000
        // the backend's answers come in real time, so the looper runs what is due without moving its clock on
        while (!activity.isFinishing && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // blockingFirst takes the first emission, and single fails unless exactly one signature
        // was stored.
        val saved = server.component.repoProvider.get().observeLocalSignatures().blockingFirst().single()
        val red = activity.getColor(R.color.red)
        // Alpha is masked off before formatting, so for example 0xFF112233 gives "#112233".
        assertEquals("#%06x".format(red and 0xffffff), saved.color)
        // the stroke, traced: a run of drawn pixels through the middle row
        assertTrue(Regex("M\\d+ 200h[1-9]\\d{2}").containsMatchIn(File(saved.localPath).readText()))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result comes back as a parcelable under the nav_result extra.
        val result = shadowOf(activity).resultIntent.getParcelableExtra<CreateSignatureActivity.CreateSignatureResult>("nav_result")
        assertEquals(SignatureFile.SignatureType.SIGNATURE, result!!.type)
    }
}
