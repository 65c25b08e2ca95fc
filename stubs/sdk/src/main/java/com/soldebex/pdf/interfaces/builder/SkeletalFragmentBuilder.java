// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// A builder of a fragment that is handed on in a parcel.
package com.soldebex.pdf.interfaces.builder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

public abstract class SkeletalFragmentBuilder<F extends Fragment> implements Parcelable {
    public abstract void checkArgs(Context context);

    public abstract Bundle createBundle(Context context);

    public abstract F build(Context context);
}
