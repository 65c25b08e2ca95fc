package io.gallero.sdk.ui.camera

import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalnezo.app.android.R
import unnamed.ParcelUtils
import unnamed.ShutterButtonStyleable

class ShutterButton : FrameLayout {

    private val autoOuterRing: ImageView
    private val autoInnerRing: ImageView
    private val manualIcon: ImageView
    private val autoButton: View
    private val manualButton: View

    private var shutterMode: Int

    private val innerRotation: ObjectAnimator
    private val outerRotation: ObjectAnimator

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.shutter_button, this, true)
        autoOuterRing = findViewById(R.id.take_picture_auto_outer)!!
        autoInnerRing = findViewById(R.id.take_picture_auto_inner)!!
        manualIcon = findViewById(R.id.take_picture_manual)!!
        autoButton = findViewById(R.id.takePictureAutoBtn)!!
        manualButton = findViewById(R.id.takePictureManualBtn)!!

        // Styleable indices read below: 0 auto inner color, 1 auto outer color, 2 mode, 3 manual
        // drawable, 4 manual inner color, 5 manual outer color.
        val array = context.theme.obtainStyledAttributes(attrs, ShutterButtonStyleable.ATTRS, 0, 0)
        try {
            val manualDrawable = array.getDrawable(3)
            manualDrawable?.let {
                setManualButtonDrawable(it)
            }

            // Transparent doubles as "not set", so a color attribute that is explicitly
            // transparent is ignored and the layout's own color stays.
            val manualOuterColor = array.getColor(5, Color.TRANSPARENT)
            if (manualOuterColor != Color.TRANSPARENT) {
                setShutterButtonManualOuterColor(manualOuterColor)
            }

            val manualInnerColor = array.getColor(4, Color.TRANSPARENT)
            if (manualInnerColor != Color.TRANSPARENT) {
                setShutterButtonManualInnerColor(manualInnerColor)
            }

            val autoOuterColor = array.getColor(1, Color.TRANSPARENT)
            if (autoOuterColor != Color.TRANSPARENT) {
                setShutterButtonAutoOuterColor(autoOuterColor)
            }

            val autoInnerColor = array.getColor(0, Color.TRANSPARENT)
            if (autoInnerColor != Color.TRANSPARENT) {
                setShutterButtonAutoInnerColor(autoInnerColor)
            }

            val mode = array.getInt(2, 0)
            // modes are 1-based; an unknown attribute value falls back to the first mode
            shutterMode =
                ParcelUtils.values(2).firstOrNull { ParcelUtils.decrementNonZero(it) == mode } ?: 1
            // Must run after shutterMode is assigned, since the visibility depends on the mode
            // chosen here.
            updateButtonVisibility()
        } finally {
            // Recycled in finally so the typed array is released even if a setter throws.
            array.recycle()
        }

        // Inner and outer rings spin in opposite directions at different periods (2.5 s and 3.6
        // s). Linear interpolation with RESTART keeps the speed constant across each 360 degree
        // wrap.
        innerRotation = ObjectAnimator.ofFloat(autoInnerRing, "rotation", 0f, 360f).apply {
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            duration = 2500L
            interpolator = LinearInterpolator()
        }
        outerRotation = ObjectAnimator.ofFloat(autoOuterRing, "rotation", 360f, 0f).apply {
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            duration = 3600L
            interpolator = LinearInterpolator()
        }
    }

    fun updateButtonVisibility() {
        // Zero-based index 0 shows the auto button and 1 shows the manual button. Any other value
        // leaves both visibilities as they were.
        when (ParcelUtils.decrementNonZero(shutterMode)) {
            0 -> {
                autoButton.visibility = View.VISIBLE
                manualButton.visibility = View.GONE
            }
            1 -> {
                autoButton.visibility = View.GONE
                manualButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Infinite animators hold a reference to their ring view, so they are cancelled when the
        // view leaves the window.
        if (innerRotation.isRunning) {
            innerRotation.cancel()
        }
        if (outerRotation.isRunning) {
            outerRotation.cancel()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    inner class ShutterOutline : ViewOutlineProvider() {
        var outlineWidth: Int = 0
        var outlineHeight: Int = 0

        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, outlineWidth, outlineHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The provider is replaced only when it is not already a ShutterOutline. Later size
        // changes just update the existing one.
        if (outlineProvider == null || outlineProvider !is ShutterOutline) {
            val outline = ShutterOutline()
            outline.outlineWidth = w
            outline.outlineHeight = h
            outlineProvider = outline
        }
        // Sizes are set again so a reused provider tracks the new width and height.
        val shutterOutline = outlineProvider as ShutterOutline
        shutterOutline.outlineWidth = w
        shutterOutline.outlineHeight = h
    }

    fun setManualButtonDrawable(drawable: Drawable) {
        manualIcon.setImageDrawable(drawable)
    }

    fun setShutterButtonAutoInnerColor(color: Int) {
        autoOuterRing.setColorFilter(color)
        autoInnerRing.setColorFilter(color)
    }

    fun setShutterButtonAutoOuterColor(color: Int) {
        // mutate() keeps the color change from reaching other views that share the same background
        // drawable state.
        val drawable = (autoButton.background as GradientDrawable).mutate() as GradientDrawable;
        drawable.setColor(color)
    }

    fun setShutterButtonManualInnerColor(color: Int) {
        manualIcon.setColorFilter(color)
    }

    fun setShutterButtonManualOuterColor(color: Int) {
        val drawable = (manualButton.background as GradientDrawable).mutate() as GradientDrawable;
        drawable.setColor(color)
    }
}
