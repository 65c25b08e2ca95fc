// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Keeps the viewer builder's settings and makes the tab host fragment from them.
package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import java.util.Objects;
import org.json.JSONObject;

public abstract class BaseViewerBuilderImpl<H extends Fragment, T extends Fragment> implements Parcelable {
    public static final String ARG_URI = "viewer_uri";
    public static final String ARG_PASSWORD = "viewer_password";
    public static final String ARG_CONFIG = "viewer_config";
    public static final String ARG_TAB_CLASS = "viewer_tab_class";

    private Bundle settings = new Bundle();
    private Class<? extends H> tabHostClass;
    private Class<? extends T> tabClass;

    public BaseViewerBuilderImpl() {
    }

    public BaseViewerBuilderImpl(Parcel in) {
        settings = in.readBundle(getClass().getClassLoader());
    }

    public abstract Class<H> useDefaultTabHostFragmentClass();

    public abstract Class<T> useDefaultTabFragmentClass();

    public abstract BaseViewerBuilderImpl useBuilder();

    public BaseViewerBuilderImpl withUri(Uri uri, String password) {
        settings.putParcelable(ARG_URI, uri);
        settings.putString(ARG_PASSWORD, password);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingQuitAppMode(boolean quitAppMode) {
        settings.putBoolean("quit_app_mode", quitAppMode);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingConfig(ViewerConfig config) {
        settings.putBundle(ARG_CONFIG, config.settings);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingCustomToolbar(int[] toolMenu) {
        settings.putIntArray("custom_toolbar", toolMenu);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingTheme(int theme) {
        settings.putInt("theme", theme);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingNavIcon(int navIconId) {
        settings.putInt("nav_icon", navIconId);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingTabTitle(String tabTitle) {
        settings.putString("tab_title", tabTitle);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingFileType(int fileType) {
        settings.putInt("file_type", fileType);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingFileExtension(String extension) {
        settings.putString("file_extension", extension);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingCustomHeaders(JSONObject customHeaders) {
        settings.putString("custom_headers", customHeaders == null ? null : customHeaders.toString());
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingCacheFolder(boolean usingCacheFolder) {
        settings.putBoolean("cache_folder", usingCacheFolder);
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingTabHostClass(Class<? extends H> tabHostFragmentClass) {
        tabHostClass = tabHostFragmentClass;
        return useBuilder();
    }

    public BaseViewerBuilderImpl usingTabClass(Class<? extends T> tabFragmentClass) {
        tabClass = tabFragmentClass;
        return useBuilder();
    }

    public Bundle createBundle(Context context) {
        Bundle args = new Bundle(settings);
        args.putSerializable(ARG_TAB_CLASS, tabClass != null ? tabClass : useDefaultTabFragmentClass());
        return args;
    }

    public H build(Context context) {
        try {
            H fragment = (tabHostClass != null ? tabHostClass : useDefaultTabHostFragmentClass()).newInstance();
            fragment.setArguments(createBundle(context));
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(settings);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseViewerBuilderImpl<?, ?> other = (BaseViewerBuilderImpl<?, ?>) o;
        return Objects.equals(settings.get(ARG_URI), other.settings.get(ARG_URI))
                && Objects.equals(tabHostClass, other.tabHostClass) && Objects.equals(tabClass, other.tabClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(settings.get(ARG_URI), tabHostClass, tabClass);
    }
}
