package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.soldebex.pdf.controls.PdfViewCtrlTabFragment2;
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;
import com.soldebex.pdf.interfaces.builder.SkeletalFragmentBuilder;

import java.io.File;

import org.json.JSONObject;

/**
 * A builder to create an instance of a viewer {@link PdfViewCtrlTabHostFragment2}
 */
public class ViewerBuilder2 extends SkeletalFragmentBuilder<PdfViewCtrlTabHostFragment2> {

    /**
     * Supplies the concrete host and tab fragment classes to the base builder; every setting on
     * ViewerBuilder2 is stored here.
     */
    @SuppressWarnings("unused")
    public static class ViewerBuilderImpl extends BaseViewerBuilderImpl<PdfViewCtrlTabHostFragment2, PdfViewCtrlTabFragment2> {

        public ViewerBuilderImpl() {
            super();
        }

        public ViewerBuilderImpl(Parcel in) {
            super(in);
        }

        /**
         * readParcelable in the ViewerBuilder2(Parcel) constructor relies on this creator to
         * rebuild the impl.
         */
        public static final Parcelable.Creator<ViewerBuilderImpl> CREATOR = new Parcelable.Creator<ViewerBuilderImpl>() {
            @Override
            public ViewerBuilderImpl createFromParcel(Parcel in) {
                return new ViewerBuilderImpl(in);
            }

            @Override
            public ViewerBuilderImpl[] newArray(int size) {
                return new ViewerBuilderImpl[size];
            }
        };

        @Override
        @NonNull
        public Class<PdfViewCtrlTabHostFragment2> useDefaultTabHostFragmentClass() {
            return PdfViewCtrlTabHostFragment2.class;
        }

        @Override
        @NonNull
        public Class<PdfViewCtrlTabFragment2> useDefaultTabFragmentClass() {
            return PdfViewCtrlTabFragment2.class;
        }

        @Override
        @NonNull
        public BaseViewerBuilderImpl useBuilder() {
            // Returns itself so the base builder's chained calls keep acting on this same impl.
            return this;
        }
    }

    /**
     * A fresh impl for each builder; the Parcel constructor replaces it with the one read from the
     * parcel.
     */
    @NonNull
    private ViewerBuilderImpl mImpl = new ViewerBuilderImpl();

    /**
     * Private so that new builders come only from the withFile and withUri factories or from a
     * parcel.
     */
    private ViewerBuilder2() {
        super();
    }

    //region Creators

    /**
     * Creates a viewer builder from a file.
     *
     * @param file the file to display in the viewer.
     * @return a new instance of a viewer builder
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ViewerBuilder2 withFile(File file) {
        return withFile(file, null);
    }

    /**
     * Creates a viewer builder from a file.
     *
     * @param file the file to display in the viewer.
     * @param password the password for the document file
     * @return a new instance of a viewer builder
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ViewerBuilder2 withFile(File file, String password) {
        // A null file is not rejected; it becomes a null uri that is passed on unchanged.
        Uri uri = null;
        if (file != null) {
            uri = Uri.fromFile(file);
        }
        return withUri(uri, password);
    }

    /**
     * Creates a viewer builder from a URI.
     *
     * @param uri the URI of the file to display in the viewer
     * @return a new instance of a viewer builder
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ViewerBuilder2 withUri(Uri uri) {
        return withUri(uri, null);
    }

    /**
     * Creates a viewer builder from a URI.
     *
     * @param uri the URI of the file to display in the viewer
     * @param password the password for the document file
     * @return a new instance of a viewer builder
     */
    @SuppressWarnings("unused")
    @NonNull
    public static ViewerBuilder2 withUri(Uri uri, String password) {
        ViewerBuilder2 viewerBuilder = new ViewerBuilder2();
        // The uri and password are set first; the using* methods later change this same impl.
        viewerBuilder.mImpl.withUri(uri, password);
        return viewerBuilder;
    }

    //endregion

    //region Settings

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingQuitAppMode(boolean quitAppMode) {
        // Each setting forwards to the impl and returns this, so calls can be chained after a
        // factory.
        mImpl.usingQuitAppMode(quitAppMode);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingConfig(@NonNull ViewerConfig config) {
        mImpl.usingConfig(config);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingCustomToolbar(int[] toolMenu) {
        mImpl.usingCustomToolbar(toolMenu);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingTheme(int theme) {
        mImpl.usingTheme(theme);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingNavIcon(int navIconId) {
        mImpl.usingNavIcon(navIconId);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingTabTitle(String tabTitle) {
        mImpl.usingTabTitle(tabTitle);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingFileType(int fileType) {
        mImpl.usingFileType(fileType);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingFileExtension(@NonNull String extension) {
        mImpl.usingFileExtension(extension);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingCustomHeaders(JSONObject customHeaders) {
        mImpl.usingCustomHeaders(customHeaders);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingCacheFolder(boolean usingCacheFolder) {
        mImpl.usingCacheFolder(usingCacheFolder);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingTabHostClass(@NonNull Class<? extends PdfViewCtrlTabHostFragment2> tabHostFragmentClass) {
        mImpl.usingTabHostClass(tabHostFragmentClass);
        return this;
    }

    @SuppressWarnings("unused")
    @NonNull
    public ViewerBuilder2 usingTabClass(@NonNull Class<? extends PdfViewCtrlTabFragment2> tabFragmentClass) {
        mImpl.usingTabClass(tabFragmentClass);
        return this;
    }

    //endregion

    //region Builder

    @Override
    public void checkArgs(@NonNull Context context) {
    }

    @Override
    public Bundle createBundle(@NonNull Context context) {
        // Both createBundle and build read all their state from the impl, so a setting not
        // forwarded to it has no effect.
        return mImpl.createBundle(context);
    }

    @Override
    public PdfViewCtrlTabHostFragment2 build(@NonNull Context context) {
        return mImpl.build(context);
    }

    //endregion

    //region Parcelable

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes with getClass() means a subclass instance never equals a
        // ViewerBuilder2.
        if (o == null || getClass() != o.getClass()) return false;

        ViewerBuilder2 config2 = (ViewerBuilder2) o;

        // Equality and hashCode both depend only on mImpl, which keeps them consistent with each
        // other.
        return mImpl.equals(config2.mImpl);
    }

    @Override
    public int hashCode() {
        return mImpl.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The impl is written as a single parcelable; the Parcel constructor must read it back the
        // same way.
        dest.writeParcelable(mImpl, flags);
    }

    public ViewerBuilder2(Parcel in) {
        // The impl's class loader is passed so the parcel can resolve ViewerBuilderImpl when it is
        // unmarshalled.
        mImpl = in.readParcelable(ViewerBuilderImpl.class.getClassLoader());
    }

    /**
     * Required by Parcelable; it rebuilds a builder through the Parcel constructor.
     */
    public static final Parcelable.Creator<ViewerBuilder2> CREATOR = new Parcelable.Creator<ViewerBuilder2>() {
        @Override
        public ViewerBuilder2 createFromParcel(Parcel in) {
            return new ViewerBuilder2(in);
        }

        @Override
        public ViewerBuilder2[] newArray(int size) {
            return new ViewerBuilder2[size];
        }
    };

    //endregion
}
