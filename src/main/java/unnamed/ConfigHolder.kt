package unnamed

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import com.google.android.gms.gcm.OneoffTask
import com.dalnezo.app.android.R
import java.text.BreakIterator

open class ConfigHolder(@JvmField val switchingField: Int) :
  ValueSupplier, TaskScheduler, ComponentResolver, InstanceFactory {

  companion object {
    @JvmField
    var isWatch: Boolean? = null

    @JvmField
    var hasCnGoogleFeature: Boolean? = null

    @JvmField
    var deviceFeatureCache: Boolean? = null

    @JvmField
    var otherDeviceFeatureCache: Boolean? = null

    @JvmField
    val VALUE_NINE: Int = 9

    @JvmField
    val VALUE_SIX: Int = 6

    @JvmField
    val VALUE_TEN: Int = 10

    @JvmField
    val VALUE_FIVE: Int = 5

    @JvmField
    val VALUE_FIFTEEN: Int = 15

    @JvmField
    val floatTable: FloatArray = FloatArray(91)

    @JvmField
    val lock: Any = Any()

    @JvmField
    val secondLock: Any = Any()

    @JvmField
    val viewUtils: ViewUtils = ViewUtils(26)

    @JvmStatic
    fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean {
      // The key code is compared with the upper 32 bits of the packed key.
      return (KeyEvents.getKey(event) shr 32).toInt() == keyCode
    }

    @JvmStatic
    fun addToHeap(list: GrowableIntList, value: Int) {
      // Skips a value equal to the root (the maximum) or to the last element. Other duplicates are
      // still inserted.
      if (list.size != 0 && (list.get(0) == value || list.get(list.size - 1) == value)) {
        return
      }
      var index = list.size
      list.add(value)
      // Sift the new value up the max-heap
      while (index > 0) {
        // The parent of slot i is (i - 1) / 2. For example, slot 4 gives (5 ushr 1) - 1 = 1.
        val parent = ((index + 1) ushr 1) - 1
        val parentValue = list.get(parent)
        if (value <= parentValue) {
          break
        }
        // Parents are shifted down, and the new value is written once at its final slot.
        list.set(index, parentValue)
        index = parent
      }
      list.set(index, value)
    }

    @JvmStatic
    fun BackDispatcher.addBackCallback(owner: LifecycleSource?, onBackPressed: Function1<BackCallbackAdapter, Unit>) {
      addCallback(owner, BackCallbackAdapter(onBackPressed))
    }

    @JvmStatic
    fun boxFloat(value: Float): java.lang.Float {
      return java.lang.Float(value)
    }

    @JvmStatic
    fun paintParagraphs(
      paragraphs: ParagraphStack,
      canvas: PaintCanvas,
      brush: BrushSpec?,
      alpha: Float,
      shadow: ShadowSpec?,
      decoration: DecorationSpec?,
      drawStyle: DrawStyleSpec?
    ) {
      val infoList = paragraphs.paragraphInfoList
      val size = infoList.size
      // Each paragraph is drawn below the previous one. Afterwards the canvas stays translated by
      // the total height, so callers must restore it if needed.
      for (index in 0 until size) {
        val entry = infoList[index] as ParagraphEntry
        entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle)
        canvas.translate(0.0f, entry.paragraph.getHeight())
      }
    }

    @JvmStatic
    fun findFollowingBreak(index: Int, text: String): Int {
      val configured = androidx.emoji2.text.c.d()
      var emojiBreak: Int? = null
      var emojiCompat: androidx.emoji2.text.c? = null
      // The emoji path is used only when c() returns 1. Otherwise, or when no emoji boundary is
      // found, the platform character BreakIterator decides.
      if (configured) {
        emojiCompat = androidx.emoji2.text.c.a()
        if (emojiCompat.c() != 1) {
          emojiCompat = null
        }
      }
      if (emojiCompat != null) {
        Checks.checkState("Not initialized yet", emojiCompat.c() == 1)
        Checks.checkNotNull(text, "charSequence cannot be null")
        val processor = emojiCompat.e.b
        var spanEnd = -1
        // An index outside the text leaves spanEnd at -1, so the BreakIterator fallback is used.
        if (index >= 0 && index < text.length) {
          val chars: CharSequence = text
          val spans = if (chars is Spanned) chars.getSpans(index, index + 1, EmojiMarkerSpan::class.java) else null
          spanEnd = if (spans != null && spans.isNotEmpty()) {
            (chars as Spanned).getSpanEnd(spans[0])
          } else {
            // Scans at most 16 characters on each side of the index, clamped to the text.
            processor.process(text, Math.max(0, index - 16), Math.min(text.length, index + 16), Int.MAX_VALUE, true,
                EmojiSpanProcessor.EndFinder(index)).end
          }
        }
        if (spanEnd != -1) {
          emojiBreak = spanEnd
        }
      }
      if (emojiBreak != null) {
        return emojiBreak
      }
      val characterInstance = BreakIterator.getCharacterInstance()
      characterInstance.setText(text)
      return characterInstance.following(index)
    }

    @JvmStatic
    fun findPrecedingBreak(index: Int, text: String): Int {
      val configured = androidx.emoji2.text.c.d()
      var emojiBreak: Int? = null
      var emojiCompat: androidx.emoji2.text.c? = null
      if (configured) {
        emojiCompat = androidx.emoji2.text.c.a()
        if (emojiCompat.c() != 1) {
          emojiCompat = null
        }
      }
      if (emojiCompat != null) {
        // Looks up from one character before the index, clamped to 0. A result of -1 falls back to
        // the BreakIterator.
        val emojiStart = emojiCompat.b(text, Math.max(0, index - 1))
        if (emojiStart != -1) {
          emojiBreak = emojiStart
        }
      }
      if (emojiBreak != null) {
        return emojiBreak
      }
      val characterInstance = BreakIterator.getCharacterInstance()
      characterInstance.setText(text)
      return characterInstance.preceding(index)
    }

    @JvmStatic
    fun View.findSavedStateOwner(): SavedStateOwner? {
      var view: View? = this
      // Walks up the parent chain. The nearest tagged view wins, and the walk stops at the first
      // parent that is not a View.
      while (view != null) {
        val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
        val owner = if (tag is SavedStateOwner) tag else null
        if (owner != null) {
          return owner
        }
        val parent = ViewUtils.parentOf(view)
        view = if (parent is View) parent else null
      }
      return null
    }

    @JvmStatic
    fun getHandlePosition(layout: TextLayout, offset: Int, isStart: Boolean, areHandlesCrossed: Boolean): Long {
      val paragraphs = layout.paragraphs
      val line = paragraphs.getLineForOffset(offset)
      if (line >= paragraphs.lineCount) {
        // Packed bits of an unspecified position
        return 9205357640488583168L
      }
      // The start handle, or the end handle when handles are crossed, uses the offset itself.
      // Otherwise the preceding character is used, clamped to 0.
      val directionOffset =
        if (isStart && !areHandlesCrossed || !isStart && areHandlesCrossed) offset else Math.max(offset - 1, 0)
      val usePrimaryDirection = layout.getParagraphDirection(offset) == layout.getBidiRunDirection(directionOffset)
      paragraphs.checkOffset(offset)
      val length = paragraphs.intrinsics.annotatedString.text.length
      val infoList = paragraphs.paragraphInfoList
      // An offset equal to the text length maps to the last paragraph.
      val entry = infoList[
        if (offset == length) ListUtils.lastIndex(infoList) else ParagraphSearch.findParagraphByIndex(offset, infoList)
      ] as ParagraphEntry
      val x = entry.paragraph.getHorizontalPosition(entry.toLocalIndex(offset), usePrimaryDirection)
      val size = layout.size
      // The layout size packs width in the high 32 bits and height in the low 32. x is clamped to
      // the width, and y (the line bottom) to the height.
      val clampedX = x.coerceIn(0.0f, (size shr 32).toInt().toFloat())
      val clampedY = paragraphs.getLineBottom(line).coerceIn(0.0f, (size and 0xffffffffL).toInt().toFloat())
      val xBits = java.lang.Float.floatToRawIntBits(clampedX).toLong()
      // The result packs x in the high 32 bits and y in the low 32 bits.
      return (java.lang.Float.floatToRawIntBits(clampedY).toLong() and 0xffffffffL) or (xBits shl 32)
    }

    @JvmStatic
    fun invokeComposable(composer: ComposerApi, function: Function2<*, *, *>) {
      @Suppress("UNCHECKED_CAST")
      val realFunction = function as Function2<ComposerApi, Int, Unit>
      realFunction.invoke(composer, 1)
    }

    @JvmStatic
    fun isFromSoftKeyboard(event: KeyEvent): Boolean {
      return (event.flags and 2) == 2
    }

    @TargetApi(26)
    @JvmStatic
    fun isCnGoogleDevice(context: Context): Boolean {
      val packageManager = context.packageManager
      // Feature checks are cached in companion fields for the whole process, so the first
      // context's package manager answers every later call.
      if (isWatch == null) {
        isWatch = packageManager.hasSystemFeature("android.hardware.type.watch")
      }
      isWatch!!
      if (hasCnGoogleFeature == null) {
        hasCnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
      }
      // Returns true only with the cn.google feature on API 30 or higher.
      return hasCnGoogleFeature!! && Build.VERSION.SDK_INT >= 30
    }

    @JvmStatic
    fun toIntBounds(rect: FloatRect): IntBounds {
      // Math.round rounds halves up: 0.5 becomes 1 and -0.5 becomes 0.
      return IntBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
    }

    @JvmStatic
    fun View.setSavedStateOwner(owner: SavedStateOwner?) {
      setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    @JvmStatic
    fun removeMaxFromHeap(list: GrowableIntList): Int {
      val initialSize = list.size
      // Precondition: the heap is non-empty. The maximum is read before anything is removed.
      val max = list.get(0)
      // Pop every copy of the maximum, restoring the heap after each removal
      while (list.size != 0 && list.get(0) == max) {
        var lastIndex = list.size
        if (lastIndex == 0) {
          ColorUtils.fail("IntList is empty.")
        }
        val content = list.content
        lastIndex--
        list.set(0, content[lastIndex])
        list.removeAt(list.size - 1)
        val newSize = list.size
        // Only slots below size / 2 have children. The children of slot i are 2i + 1 and 2i + 2.
        val half = newSize ushr 1
        var index = 0
        while (index < half) {
          val value = list.get(index)
          val right = (index + 1) * 2
          val left = right - 1
          val leftValue = list.get(left)
          if (right < newSize) {
            val rightValue = list.get(right)
            // The value swaps with its larger child and stops once it is no smaller than that
            // child.
            if (rightValue > leftValue) {
              if (rightValue > value) {
                list.set(index, rightValue)
                list.set(right, value)
                index = right
                continue
              }
              break
            }
          }
          if (leftValue <= value) {
            break
          }
          list.set(index, leftValue)
          list.set(left, value)
          index = left
        }
      }
      return max
    }

    @JvmStatic
    fun throwUnsupported() {
      throw UnsupportedOperationException()
    }

    @JvmStatic
    fun appendWithPlus(value: String, builder: StringBuilder) {
      // A plus goes before every value unless the builder is empty. For example, "a" then "b"
      // gives "a+b".
      if (builder.length > 0) {
        builder.append('+')
      }
      builder.append(value)
    }

    @JvmStatic
    fun isNotContinuationByte(value: Byte): Boolean {
      // Signed bytes -128 to -65 are 0x80 to 0xBF. Only values above that range return true.
      return value > -65
    }
  }

  override fun get(): Any? {
    // switchingField picks the flag supplier. Any value other than 19, 20 or 21 reads flagValue().
    when (switchingField) {
      19 -> {
        val registeredFlags = FlagRegistry.registeredFlags
        return (FeatureFlags.instance.supplier.value as FeatureFlagValues).currentValue()
      }

      21 -> {
        val registeredFlags = FlagRegistry.registeredFlags
        return ClientFlags.supplier.get().numericValue().toInt()
      }

      20 -> {
        return (PlatformFlags.instance.supplier.value as PlatformFlagValues).currentValue()
      }

      else -> {
        val registeredFlags = FlagRegistry.registeredFlags
        return ClientFlags.supplier.get().flagValue()
      }
    }
  }

  /**
   * These overrides are fixed: nothing is scheduled or matched, and no string is returned,
   * whatever the key or default.
   */
  override fun schedule(oneoffTask: OneoffTask): Boolean {
    return false
  }

  override fun matches(selector: ComponentName, value: String): Boolean {
    return false
  }

  override fun getString(key: String, defaultValue: String): String? {
    return null
  }

  override fun create(): Any {
    // Each call returns a new container.
    return ObjectContainer<Any?>()
  }
}
