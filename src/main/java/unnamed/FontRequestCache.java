package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontRequestCache {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final ConfigMap<String, ArrayList<Consumer<TypefaceResult>>> pendingRequests;
    /**
     * Holds at most 16 typefaces, keyed by buildCacheKey output.
     */
    public static final BoundedCache<String, Typeface> typefaceCache = new BoundedCache<>(16);

    static {
        BackgroundThreadFactory backgroundThreadFactory = new BackgroundThreadFactory();
        // Core size 0 and max size 1 give at most one worker thread. It ends after 10 s idle, and
        // queued requests run one at a time.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), backgroundThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new ConfigMap<>();
    }

    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int resultCode;

        @SuppressLint({"WrongConstant"})
        public TypefaceResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public TypefaceResult(int i) {
            this.typeface = null;
            this.resultCode = i;
        }
    }

    /**
     * Example: identifiers "a" and "b" with i = 400 give "a-400;b-400". The separator is skipped
     * after the last entry.
     */
    public static String buildCacheKey(int i, List<FontRequest> list) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            sb.append(list.get(i2).identifier);
            sb.append("-");
            sb.append(i);
            if (i2 < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * A cache hit returns without contacting the provider. A missing provider package gives result
     * code -1.
     */
    public static TypefaceResult requestFont(Context context, String cacheKey, int i, List list) {
        Trace.beginSection(TraceUtils.formatSectionName("getFontSync"));
        TypefaceResult typefaceResult = null;
        try {
            BoundedCache<String, Typeface> boundedCache = typefaceCache;
            Typeface typeface = boundedCache.get(cacheKey);
            if (typeface != null) {
                return new TypefaceResult(typeface);
            }
            FontFamilyResult fontFamilyResult = null;
            try {
                fontFamilyResult = FontProvider.fetchFonts(context, list);
            } catch (PackageManager.NameNotFoundException unused) {
                return new TypefaceResult(-1);
            }
            int status = fontFamilyResult.statusCode;
            List fontFileSets = fontFamilyResult.fontFileSets;
            // 0 = ok, 1 = no fonts, -2 = provider unavailable, -3 = failure, positive = font result code
            int fontResultStatus;
            if (status == 0) {
                // Only the first font set decides the status.
                FontFileInfo[] fonts = (FontFileInfo[]) fontFileSets.get(0);
                if (fonts == null || fonts.length == 0) {
                    fontResultStatus = 1;
                } else {
                    fontResultStatus = 0;
                    for (FontFileInfo font : fonts) {
                        int resultCode = font.resultCode;
                        if (resultCode != 0) {
                            // The first non-zero code wins. Negative codes collapse to -3, and
                            // positive codes pass through.
                            fontResultStatus = resultCode < 0 ? -3 : resultCode;
                            break;
                        }
                    }
                }
            } else if (status == 1) {
                fontResultStatus = -2;
            } else {
                fontResultStatus = -3;
            }
            if (fontResultStatus != 0) {
                return new TypefaceResult(fontResultStatus);
            }
            Typeface createdTypeface;
            // Several sets use the fallback path only on API 29 and above. Otherwise only the
            // first set is used.
            if (fontFileSets.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                Trace.beginSection(TraceUtils.formatSectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    createdTypeface = TypefaceCompat.instance.createFromFontInfoWithFallback(context, i, fontFileSets);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontFileInfo[] fonts = (FontFileInfo[]) fontFileSets.get(0);
                Trace.beginSection(TraceUtils.formatSectionName("TypefaceCompat.createFromFontInfo"));
                try {
                    createdTypeface = TypefaceCompat.instance.createFromFontInfo(context, fonts, i);
                } finally {
                    Trace.endSection();
                }
            }
            // A null typeface is not cached and is reported as -3.
            if (createdTypeface != null) {
                boundedCache.put(cacheKey, createdTypeface);
                typefaceResult = new TypefaceResult(createdTypeface);
            }
            return typefaceResult == null ? new TypefaceResult(-3) : typefaceResult;
        } finally {
            // Ends the getFontSync section on every return, including the early ones.
            Trace.endSection();
        }
    }
}
