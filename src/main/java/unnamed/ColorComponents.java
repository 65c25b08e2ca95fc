package unnamed;

public interface ColorComponents {
    float getHue();

    float getSaturation();

    float getLightness();

    float getAlpha();
}
