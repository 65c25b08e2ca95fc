package unnamed;

public final class GifOptions {

    /**
     * Decode format for GIFs, using the default format unless set.
     */
    public static final OptionKey<ImageDecodeFormat> DECODE_FORMAT = OptionKey.of(ImageDecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    /**
     * Animation stays enabled unless this option is set to true.
     */
    public static final OptionKey<Boolean> DISABLE_ANIMATION = OptionKey.of(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
