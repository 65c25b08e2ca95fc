package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.util.Xml
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.util.Arrays
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.desc
import org.xmlpull.v1.XmlPullParserException

/**
 * The id picks the behaviour of get, isEqual and toString, and the companion holds one shared
 * instance for each id it names.
 */
class Utils2 (@JvmField val id: Int) : ValueSupplier, EqualityPolicy, ComponentFactory {
  companion object {
    /**
     * Read 4 bytes as a long in little endian order, i.e. the first byte is the LSB and the fourth byte is the MSB.
     * The result is unsigned, i.e. from 0 to 2^32-1.
     */
    @JvmStatic
    fun readUnsignedIntLe(offset: Int, input: ByteArray): Long {
      // Each byte is masked with 0xFF so a negative byte cannot sign-extend into higher bits;
      // bytes 01 00 00 80 give 0x80000001 = 2147483649.
      return (input[offset].toInt() and 0xFF).toLong() or
              (input[offset + 1].toLong() and 0xFF shl 8) or
              (input[offset + 2].toLong() and 0xFF shl 16) or
              (input[offset + 3].toLong() and 0xFF shl 24)
    }

    @JvmStatic
    fun writeLeInt(value: Long, offset: Int, result: ByteArray) {
      var value = value
      for (i in 0..3) {
        // Only the low 32 bits are written, least significant byte first, and higher bits of value
        // are dropped.
        result[offset + i] = (value and 255L).toByte()
        value = value shr 8
      }
    }

    @JvmStatic
    fun equalsSafe(a: Any?, b: Any?): Boolean {
      // The identity check comes first so that two nulls compare equal; a null a with a non-null b
      // gives false.
      if (a === b) return true
      return a?.equals(b) ?: false
    }
    @JvmStatic
    fun findOwner(context: Context): LifecycleOwner? = when (context) {
      is LifecycleOwner -> context
      is ContextWrapper -> findOwner(context.baseContext)
      else -> null
    }
    @JvmStatic
    fun regionEquals(
      offset1: Int,
      offset2: Int,
      byteCount: Int,
      thisByteArray: ByteArray,
      byteString: ByteArray
    ): Boolean {
      // Nothing is bounds-checked here, so both regions must fit their arrays; a byteCount of 0
      // returns true.
      for (i in 0 until byteCount) {
        if (thisByteArray[i + offset1] != byteString[i + offset2]) {
          return false
        }
      }
      return true
    }
    @JvmStatic
    fun preferencesFile(context: Context, name: String): File =
      context.dataStoreFile("$name.preferences_pb")
    @JvmField
    var sDefaultA : ImageBitmap? = null
    @JvmField
    var sDefaultB : AndroidCanvasWrapper? = null
    @JvmField
    var sDefaultC : CanvasDrawScope? = null
    @JvmField
    val LOCK = Any()
    @JvmField
    val SECOND_VARIANT = Utils2(2)
    @JvmField
    val FILE_SYSTEM_SYSTEM = Utils2(3)
    @JvmField
    val NEVER_EQUAL = Utils2(8)
    @JvmField
    val REFERENTIAL_EQUALITY = Utils2(10)
    @JvmStatic
    fun isUnsafeMethod(method: String): Boolean {
      // The comparison is case-sensitive, so any method other than exactly "GET" or "HEAD" counts
      // as unsafe.
      return method != "GET" && method != "HEAD"
    }
    @JvmStatic
    fun collapseSelection(buffer: EditBuffer) {
      val text = buffer.text
      val length = text.length
      val bound = text.length + 1
      if (length < 0 || length >= bound) {
        Checks.fail("Expected $length to be in [0, $bound)")
      }
      // Collapses the selection to a caret placed after the last character.
      buffer.selection = AppUtils2.packRange(length, length)
    }
    @JvmStatic
    fun selectRange(buffer: EditBuffer, start: Int, end: Int) {
      val length = buffer.text.length
      // Both ends are clamped separately and start may stay greater than end; with length 5, (-2,
      // 9) becomes (0, 5).
      buffer.updateSelection(AppUtils2.packRange(start.coerceIn(0, length), end.coerceIn(0, length)))
    }
    @JvmStatic
    fun addToList(previous: Any?, value: Any): Any =
          if (previous == null) value
          else when (previous) {
            is ArrayList<*> -> (previous as ArrayList<Any>).apply { add(value) }
            else -> ArrayList<Any>(4).apply { add(previous); add(value) }
          }
    @JvmStatic
    fun checkBounds(size: Long, offset: Long, byteCount: Long) {
      // A negative offset or byteCount sets the sign bit of their or. Comparing size - offset
      // avoids overflow in offset + byteCount; with size 10 and offset 4, byteCount 6 passes and 7
      // throws.
      if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
      }
    }
    @JvmStatic
    fun `adjustRange`(range: Long, editStart: Int, editEnd: Int, delta: Int): Long {
      var selStart = TextRange.start(range)
      val selEnd = TextRange.end(range)

      if (selEnd < editStart) return range

      val newEnd: Int
      if (selStart <= editStart && editEnd <= selEnd) {
        // The edit lies inside the selection, so only the end shifts; the start moves as well only
        // for a caret sitting at the edit.
        val diff = delta - (editEnd - editStart)
        if (selStart == selEnd) selStart += diff
        newEnd = selEnd + diff
      } else if (selStart > editStart && selEnd < editEnd) {
        // A selection wholly inside the replaced text collapses to the end of the new text.
        newEnd = editStart + delta
        selStart = newEnd
      } else if (selStart < editEnd) {
        if (editStart < selStart) {
          selStart = editStart + delta
          newEnd = delta - (editEnd - editStart) + selEnd
        } else {
          // The selection starts before the edit and ends inside it, so it is cut back to
          // editStart.
          newEnd = editStart
        }
      } else {
        val diff = delta - (editEnd - editStart)
        selStart += diff
        newEnd = selEnd + diff
      }
      return AppUtils2.packRange(selStart, newEnd)
    }
    @Suppress("SameParameterValue")
    @JvmStatic
    fun describeMethod(method: Method): String =
      buildString {
        append(method.name)
        // Produces name plus a JVM method descriptor; String foo(int) gives
        // "foo(I)Ljava/lang/String;".
        append(method.parameterTypes.joinToString(separator = "", prefix = "(", postfix = ")") { it.desc })
        append(method.returnType.desc)
      }
    @JvmStatic
    fun isPendingRoot(key: ComposeKey): Boolean =
          key.root != null &&
          (key.parent()?.root == null || key.state.detached)
    @JvmStatic
    fun toHex(b: Byte): String = CharArray(2).apply {
        // The mask after the shift drops sign-extended bits, so byte -1 gives index 15 for both
        // digits.
        this[0] = FlowBuilder.HEX_DIGITS[b.toInt() shr 4 and 0xf]
        this[1] = FlowBuilder.HEX_DIGITS[b.toInt() and 0xf]
      }.concatToString()
    @JvmStatic
    fun toHexString(value: Int): String = when (value) {
          // Zero needs its own case because stripping leading zeros would leave an empty string;
          // negative values always keep all 8 digits.
          0 -> "0"
          else -> CharArray(8).apply {
            this[0] = FlowBuilder.HEX_DIGITS[value shr 28 and 0xf]
            this[1] = FlowBuilder.HEX_DIGITS[value shr 24 and 0xf]
            this[2] = FlowBuilder.HEX_DIGITS[value shr 20 and 0xf]
            this[3] = FlowBuilder.HEX_DIGITS[value shr 16 and 0xf]
            this[4] = FlowBuilder.HEX_DIGITS[value shr 12 and 0xf]
            this[5] = FlowBuilder.HEX_DIGITS[value shr 8 and 0xf]
            this[6] = FlowBuilder.HEX_DIGITS[value shr 4 and 0xf]
            this[7] = FlowBuilder.HEX_DIGITS[value and 0xf]
          }.run {
            // Skip the leading zero digits.
            var i = 0
            while (i < 8 && this[i] == '0') i++
            concatToString(i, 8)
          }
      }
    @JvmStatic
    fun concat(vararg chunks: ByteArray): ByteArray {
      var totalSize = 0
      for (chunk in chunks) {
        totalSize += chunk.size
      }
      // Chunks are copied in argument order; no chunks gives an empty array.
      val b = ByteArray(totalSize)
      var index = 0
      for (chunk in chunks) {
        val size = chunk.size
        System.arraycopy(chunk, 0, b, index, size)
        index += size
      }
      return b
    }
    @JvmStatic
    fun `packFloats`(a: Float, b: Float) = (java.lang.Float.floatToRawIntBits(a).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(b).toLong() and 0xffffffffL)
    @JvmStatic
    fun `loadAppLocales`(context: Context): String {
      // The same LOCK as storeAppLocales, so a read never overlaps a write.
      synchronized(LOCK) {
        val fis: FileInputStream
        try {
          fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
        } catch (e: FileNotFoundException) {
          return ""
        }

        var locales = ""
        try {
          val parser = Xml.newPullParser()
          parser.setInput(fis, "UTF-8")
          val outerDepth = parser.depth
          while (true) {
            val type = parser.next()
            // 1, 3 and 4 are XmlPullParser END_DOCUMENT, END_TAG and TEXT. The loop stops at the
            // end of the document or at a closing tag at the starting depth.
            if (type == 1 || (type == 3 && parser.depth <= outerDepth)) {
              break
            }
            if (type != 3 && type != 4) {
              if (parser.name.equals("locales")) {
                locales = parser.getAttributeValue(null, "application_locales")
                break
              }
            }
          }
        } catch (e2: XmlPullParserException) {
          Log.w(
            "AppLocalesStorageHelper",
            "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
          )
        } catch (e3: IOException) {
          Log.w(
            "AppLocalesStorageHelper",
            "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
          )
        } finally {
          try {
            fis.close()
          } catch (ignored: IOException) {
          }
        }
        // Whenever no value is found, including after a parse failure, the file is removed and
        // later reads return "" at once.
        if (locales.isEmpty()) {
          context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
        }
        return locales
      }
    }
    /**
     * @param context    context
     * @param localeList locale-list as String
     */
    @JvmStatic
    fun storeAppLocales(context: Context, localeList: String) {
      synchronized(LOCK) {
        // An empty list removes the record instead of writing an empty attribute.
        if (localeList != "") {
          val fos: FileOutputStream
          try {
            fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE)
          } catch (e: FileNotFoundException) {
            Log.w(
              "AppLocalesStorageHelper",
              "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing "
            )
            return
          }
          val xmlSerializer = Xml.newSerializer()
          try {
            xmlSerializer.setOutput(fos, null)
            xmlSerializer.startDocument("UTF-8", true)
            xmlSerializer.startTag(null, "locales")
            xmlSerializer.attribute(null, "application_locales", localeList)
            xmlSerializer.endTag(null, "locales")
            xmlSerializer.endDocument()
          } catch (e: Exception) {
            Log.w(
              "AppLocalesStorageHelper",
              "Storing App Locales : Failed to persist app-locales in storage ",
              e
            )
          } finally {
            try {
              fos.close()
            } catch (ignored: IOException) {
            }
          }
        } else {
          context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
        }
      }
    }
    @JvmStatic
    fun poly1305Mac(key: ByteArray, input: ByteArray): ByteArray {
      // r is split into five 26-bit limbs. The masks clear the clamped bits of r, and the last 16
      // key bytes are s, added at the end.
      if (key.size != 32) throw IllegalArgumentException("The key length in bytes must be 32.")
      // r_0 + 2^26 * r_1 + 2^(2*26) * r_2 + 2^(3*26) * r_3 + 2^(4*26) * r_4
      val r0: Long = `readUnsignedIntLe`(0, key) and 0x3ffffffL
      val r1: Long = `readUnsignedIntLe`(3, key) shr 2 and 0x3ffff03L
      val r2: Long = `readUnsignedIntLe`(6, key) shr 4 and 0x3ffc0ffL
      val r3: Long = `readUnsignedIntLe`(9, key) shr 6 and 0x3f03fffL
      val r4: Long = `readUnsignedIntLe`(12, key) shr 8 and 0x00fffffL
      // Indexed by i: [1, 4]
      val pw1: Long = 5 * r1
      val pw2: Long = 5 * r2
      val pw3: Long = 5 * r3
      val pw4: Long = 5 * r4
      // a_0 + 2^26 * a_1 + 2^(2*26) * a_2 + 2^(3*26) * a_3 + 2^(4*26) * a_4
      var a0: Long = 0
      var a1: Long = 0
      var a2: Long = 0
      var a3: Long = 0
      var a4: Long = 0
      var offset = 0
      val chunk = ByteArray(16 + 1) /* +1 for the extra byte in case of a full-sized chunk */
      // For each blockSize chunk.
      while (offset < input.size) {
        val chunkSize = Math.min(16, input.size - offset)
        System.arraycopy(input, offset, chunk, 0, chunkSize)
        // The 1 byte adds the 2^(8*chunkSize) bit; on a full chunk it is chunk[16], carried into
        // c4 at bit 24 (4*26 + 24 = 128).
        chunk[chunkSize] = 1
        // Pad chunk more if needed.
        if (chunkSize != 16) Arrays.fill(chunk, chunkSize + 1, 16 + 1, 0.toByte())
        val c0: Long = `readUnsignedIntLe`(0, chunk) and 0x3ffffffL
        val c1: Long = `readUnsignedIntLe`(3, chunk) shr 2 and 0x3ffffffL
        val c2: Long = `readUnsignedIntLe`(6, chunk) shr 4 and 0x3ffffffL
        val c3: Long = `readUnsignedIntLe`(9, chunk) shr 6 and 0x3ffffffL
        val c4: Long = `readUnsignedIntLe`(12, chunk) shr 8 and 0x3ffffffL or
                (chunk[chunk.size - 1].toLong() shl 24)
        a0 += c0
        a1 += c1
        a2 += c2
        a3 += c3
        a4 += c4
        // MULTIPLY: (a * r) % (2^130 - 5)
        val b0: Long = a0 * r0 + a1 * pw4 + a2 * pw3 + a3 * pw2 + a4 * pw1
        val b1: Long = a0 * r1 + a1 * r0 + a2 * pw4 + a3 * pw3 + a4 * pw2 + (b0 shr 26)
        val b2: Long = a0 * r2 + a1 * r1 + a2 * r0 + a3 * pw4 + a4 * pw3 + (b1 shr 26)
        val b3: Long = a0 * r3 + a1 * r2 + a2 * r1 + a3 * r0 + a4 * pw4 + (b2 shr 26)
        val b4: Long = a0 * r4 + a1 * r3 + a2 * r2 + a3 * r1 + a4 * r0 + (b3 shr 26)
        a0 = b0 and 0x3ffffff
        a1 = b1 and 0x3ffffff
        a2 = b2 and 0x3ffffff
        a3 = b3 and 0x3ffffff
        a4 = b4 and 0x3ffffff
        // The carry out of limb 4 stands for multiples of 2^130 and is folded into limb 0 times 5.
        a0 += 5 * (b4 shr 26)
        a1 += a0 shr 26
        a0 = a0 and 0x3ffffff
        offset += 16
      }
      // FINAL TWEAKS
      // ------------
      // fully reduce a
      // Reduction mod 2^130 - 5.
      a1 += a0 shr 26
      a0 = a0 and 0x3ffffff
      a2 += a1 shr 26
      a1 = a1 and 0x3ffffff
      a3 += a2 shr 26
      a2 = a2 and 0x3ffffff
      a4 += a3 shr 26
      a3 = a3 and 0x3ffffff
      a0 += 5 * (a4 shr 26)
      a4 = a4 and 0x3ffffff
      a1 += a0 shr 26
      a0 = a0 and 0x3ffffff
      // It may be more than 2^130-5. Adding -(2^130-5) and if there's carry, it's larger than 2^130-5.
      val h0: Long = a0 + 5
      var h1: Long = a1 + (h0 shr 26)
      val h2: Long = a2 + (h1 shr 26)
      val h3: Long = a3 + (h2 shr 26)
      val h4: Long = a4 + (h3 shr 26)
      val h5: Long = h4 - (1 shl 26) // 2^26
      val negative: Long = h5 shr 63
      val notNegative = negative.inv()
      h1 = (h1 and 0x3ffffff)
      a0 = a0 and negative or (h0 and 0x3ffffff and notNegative)
      a1 = a1 and negative or (h1 and 0x3ffffff and notNegative)
      a2 = a2 and negative or (h2 and 0x3ffffff and notNegative)
      a3 = a3 and negative or (h3 and 0x3ffffff and notNegative)
      a4 = a4 and negative or (h5 and notNegative)
      // s & (2^128 - 1)
      // a + s (message += secret)
      val mac0 = a0 or (a1 shl 26)
      val mac1 = a1 shr 6 or (a2 shl 20)
      val mac2 = a2 shr 12 or (a3 shl 14)
      val mac3 = a3 shr 18 or (a4 shl 8)
      // The limbs are repacked into four 32-bit words and s is added with carries, mod 2^128.
      // Empty input leaves a = 0, so the tag equals s.
      var acc0: Long = `readUnsignedIntLe`(16, key) + (mac0 and 0xffffffffL)
      var acc1: Long = `readUnsignedIntLe`(20, key) + (mac1 and 0xffffffffL) + (acc0 shr 32)
      var acc2: Long = `readUnsignedIntLe`(24, key) + (mac2 and 0xffffffffL) + (acc1 shr 32)
      var acc3: Long = `readUnsignedIntLe`(28, key) + (mac3 and 0xffffffffL) + (acc2 shr 32)
      // & (2^128 - 1)
      acc0 = acc0 and 0xffffffffL
      acc1 = acc1 and 0xffffffffL
      acc2 = acc2 and 0xffffffffL
      acc3 = acc3 and 0xffffffffL
      val hash = ByteArray(16)
      writeLeInt(acc0, 0, hash)
      writeLeInt(acc1, 4, hash)
      writeLeInt(acc2, 8, hash)
      writeLeInt(acc3, 12, hash)
      return hash
    }
  }
  fun exists(file: File): Boolean { return file.exists() }
  @Throws(IOException::class)
  fun moveFile(from: File, to: File) {
    // The target is removed first so the rename does not collide with an existing file.
    deleteFile(to)
    if (!from.renameTo(to)) {
      throw IOException("failed to rename $from to $to")
    }
  }
  @Throws(IOException::class)
  fun deleteRecursively(directory: File) {
    // Removes the contents but leaves directory itself. Subdirectories are emptied before their
    // own delete, and the first failure throws.
    val files = directory.listFiles()
      ?: throw IOException("not a readable directory: $directory")
    for (file in files) {
      if (file.isDirectory) {
        deleteRecursively(file)
      }
      if (!file.delete()) {
        throw IOException("failed to delete $file")
      }
    }
  }
  @Throws(IOException::class)
  fun deleteFile(file: File) {
    // If delete() fails, make sure it's because the file didn't exist!
    if (!file.delete() && file.exists()) {
      throw IOException("failed to delete $file")
    }
  }
  @Throws(FileNotFoundException::class)
  fun openSink(file: File): OutputStreamSink {
    // Retries once after creating the parent directories; a second FileNotFoundException
    // propagates.
    return try {
      file.outputStream().toSink()
    } catch (e: FileNotFoundException) {
      // Maybe the parent directory doesn't exist? Try creating it first.
      file.parentFile.mkdirs()
      file.outputStream().toSink()
    }
  }
  override fun get(): Any? {
    return when (id) {
      21 -> SessionMap.supplier.get().sessionValue()
      22 -> StorageFactory.supplier.get().storageValue()
      else -> SessionMap.supplier.get().defaultValue()
    }
  }
  override fun isEqual(a: Any?, b: Any?) =
  when (id) {
    // Id 8 reports even the same object as unequal; every other id compares by identity.
    8 -> false
    else -> a === b
  }
  override fun toString(): String = when (id) {
    3 -> "FileSystem.SYSTEM"
    8 -> "NeverEqualPolicy"
    10 -> "ReferentialEqualityPolicy"
    else -> super.toString()
  }
  override fun create(context: ServiceContext): Any? {
    return DefaultService()
  }
}
