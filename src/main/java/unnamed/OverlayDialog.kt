package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

internal class OverlayDialog (id : Int, holder: OverlayHolder<in Overlay>){
    var hidden = true
    val dialogHolder: DialogWrapper
    val key : String
    init {
        dialogHolder = bind(holder.environment, holder.dialog) { data, environment ->
            val currentHidden = !environment[OverlayKeys.hidden]
            val wasHidden = hidden
            hidden = currentHidden
            // The callback reads dialogHolder, which is assigned only when bind returns.
            val window = dialogHolder.dialog.window
            // Window work and input cancelling happen only when the hidden state actually flips
            // and a window exists.
            if(currentHidden != wasHidden && window != null) {
                TaskRunner.run(WindowTask(window, 2))
                window.peekDecorView()?.cancelPendingInputEvents()
            }

            holder.updateOverlay(data,environment)
        }
        val overlay = holder.findValue
        val intId = id.toString()
        // A NamedOverlay with a null name falls back to the class name, like any other overlay.
        val name = when(overlay) {
            is NamedOverlay -> overlay.name ?: overlay::class.java.name
            else -> overlay::class.java.name
        }
        // Int.toString() is never empty, so the prefix is always present: id 7 and name "a.B" give
        // "7+a.B".
        key = "${if(intId.isEmpty()) "" else "${intId}+"}${name}"
    }
    fun dismissDialog() {
        // The decor view's registry entry is released before the dialog is dismissed.
        dialogHolder.dialog.apply {
            window ?. apply {
                decorView ?.let { view ->
                    DecorRegistry.find(view)?.release()
                }
            }
            dismiss()
        }
    }

    class KeyAndBundle (compatibilityKey : String, bundle : Bundle) : Parcelable{
        val compatibilityKey = compatibilityKey
        val bundle = bundle
        override fun equals(other: Any?) : Boolean {
            if (this === other) return true
            if (other !is OverlayDialog.KeyAndBundle) return false
            if (compatibilityKey != other.compatibilityKey) return false
            if (bundle != other.bundle) return false
            return true
        }

        override fun hashCode(): Int {
            var result = compatibilityKey.hashCode()
            result = 31 * result + bundle.hashCode()
            return result
        }

        override fun toString(): String {
            return "KeyAndBundle(compatibilityKey=$compatibilityKey, bundle=$bundle)"
        }

        override fun writeToParcel(p0: Parcel, p1: Int) {
            p0.writeString(compatibilityKey)
            p0.writeBundle(bundle)
        }

        override fun describeContents(): Int {
            return 0
        }

        class KeyAndBundleCreator : Parcelable.Creator<KeyAndBundle> {
            override fun createFromParcel(p0 : Parcel) : KeyAndBundle
            = OverlayDialog.KeyAndBundle(p0.readString()!!, p0.readBundle(KeyAndBundle::class.java.classLoader)!!)

            override fun newArray(p0: Int): Array<KeyAndBundle?> {
                return arrayOfNulls(p0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = OverlayDialog.KeyAndBundle.KeyAndBundleCreator();
        }
    }
}
