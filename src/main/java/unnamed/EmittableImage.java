package unnamed;

/**
 * Image element with provider, color filter, modifier and content scale.
 */
public final class EmittableImage implements ImageElement {
    public ImageProvider provider;
    public ColorFilterParams colorFilter;
    public ContentSlot modifier = ContentSlot.Companion.INSTANCE;
    /**
     * Content scale defaults to 1.
     */
    public int contentScale = 1;

    @Override
    public final ContentSlot getModifier() {
        return this.modifier;
    }

    @Override
    public final void setModifier(ContentSlot contentSlot) {
        this.modifier = contentSlot;
    }

    @Override
    public ImageElement copy() {
        // Shallow copy: provider, filter and modifier are shared with the copy.
        EmittableImage image = new EmittableImage();
        image.modifier = this.modifier;
        image.provider = this.provider;
        image.colorFilter = this.colorFilter;
        image.contentScale = this.contentScale;
        return image;
    }

    public String toString() {
        return "EmittableImage(modifier=" + this.modifier + ", provider=" + this.provider + ", colorFilterParams=" + this.colorFilter + ", contentScale=" + ContentScaleNames.describe(this.contentScale) + ")";
    }
}
