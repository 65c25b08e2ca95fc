package com.dalnezo.app.android.editor

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ColorsAdapter
import unnamed.CreateSignaturePresenter
import unnamed.KeyValueStore
import unnamed.Repository
import unnamed.SignatureSaver

/** Create a signature: what is drawn, in the picked colour, is saved as the user's signature and the screen returns its type. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateSignatureActivityTest {
    private val saved = ArrayList<SignatureCreate>()

    // the e-signature repository's place (its implementation waits for the account and task parts)
    private val repository = object : Repository {
        override fun observeSignatureFile(signatureFile: SignatureFile) = Completable.complete()
        override fun mapSignatureToSingle(signatureFile: SignatureFile) = Single.just(signatureFile)
        override suspend fun createSignature(create: SignatureCreate) { saved.add(create) }
        override fun observeLocalSignatures(): Flowable<List<SignatureFile>> = Flowable.just(emptyList())
    }

    @Test
    fun drawnSignatureIsSavedInThePickedColour() {
        val controller = Robolectric.buildActivity(CreateSignatureActivity::class.java)
        val activity = controller.get()
        activity.presenter = CreateSignaturePresenter(
            activity.lifecycleScope,
            SignatureSaver(repository),
            KeyValueStore(activity.getSharedPreferences("test", Activity.MODE_PRIVATE)),
        )
        activity.colorsAdapter = ColorsAdapter()
        controller.setup()
        val binding = activity.binding
        val canvas = binding.signatureCanvas
        canvas.measure(800, 400); canvas.layout(0, 0, 800, 400)

        // pick red, then draw a stroke
        binding.recyclerViewColors.measure(600, 200); binding.recyclerViewColors.layout(0, 0, 600, 200)
        binding.recyclerViewColors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700f, 200f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 700f, 200f, 0))

        binding.toolbar.menu.performIdentifierAction(R.id.action_create, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, saved.size)
        val red = activity.getColor(R.color.red)
        assertEquals("#%06x".format(red and 0xffffff), saved[0].color)
        assertEquals(red, saved[0].bitmap.getPixel(400, 200))
        assertEquals(Color.TRANSPARENT, saved[0].bitmap.getPixel(400, 50))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getParcelableExtra<CreateSignatureActivity.CreateSignatureResult>("nav_result")
        assertEquals(SignatureFile.SignatureType.SIGNATURE, result!!.type)
    }
}
