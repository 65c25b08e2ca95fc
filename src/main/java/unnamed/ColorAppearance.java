package unnamed;

import android.graphics.Color;

public final class ColorAppearance {
    public final float astar;
    public final float bstar;
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public ColorAppearance(float hue, float chroma, float lightness, float brightness, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Always uses ViewingConditions.DEFAULT, so a round trip through toArgb matches only with
     * those conditions.
     */
    public static ColorAppearance fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float redLinear = ColorDocumentUtils.channelToLinear(Color.red(argb));
        float greenLinear = ColorDocumentUtils.channelToLinear(Color.green(argb));
        float blueLinear = ColorDocumentUtils.channelToLinear(Color.blue(argb));
        float[][] rgbToXyz = ColorDocumentUtils.rgbToXyzMatrix;
        float[] xRow = rgbToXyz[0];
        float xyzX = xRow[0] * redLinear + xRow[1] * greenLinear + xRow[2] * blueLinear;
        float[] yRow = rgbToXyz[1];
        float xyzY = yRow[0] * redLinear + yRow[1] * greenLinear + yRow[2] * blueLinear;
        float[] zRow = rgbToXyz[2];
        float xyzZ = zRow[0] * redLinear + zRow[1] * greenLinear + zRow[2] * blueLinear;
        float[][] xyzToLms = ColorDocumentUtils.lmsMatrix;
        float[] rRow = xyzToLms[0];
        float rCone = rRow[0] * xyzX + rRow[1] * xyzY + rRow[2] * xyzZ;
        float[] gRow = xyzToLms[1];
        float gCone = gRow[0] * xyzX + gRow[1] * xyzY + gRow[2] * xyzZ;
        float[] bRow = xyzToLms[2];
        float bCone = bRow[0] * xyzX + bRow[1] * xyzY + bRow[2] * xyzZ;
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rCone;
        float gD = rgbD[1] * gCone;
        float bD = rgbD[2] * bCone;
        float fl = viewingConditions.fl;
        // Compression works on the magnitude; signum restores the sign. Each response stays within
        // ±400.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Opponent color dimensions
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 gives degrees in (-180, 180]. The wrap below keeps hue in [0, 360).
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * viewingConditions.nBb;
        float achromaticWhite = viewingConditions.achromaticWhite;
        float z = viewingConditions.z;
        float j = (float) Math.pow(ac / achromaticWhite, viewingConditions.nExponent * z) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = achromaticWhite + 4.0F;
        // Hues below 20.14 are shifted by 360 before the eccentricity term, e.g. 10 becomes 370.
        float t = (float) (Math.cos((hue < 20.14 ? hue + 360.0F : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.surroundC * viewingConditions.nCb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.fSurround), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = viewingConditions.flFactor * chroma;
        Math.sqrt(alpha * z / awPlus4);
        // 43.85965 is 1/0.0228, so M* = ln(1 + 0.0228 M) / 0.0228.
        float mstar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // The fourth argument, stored as brightness, is 1.7J/(1 + 0.007J). J = 100 gives 100, and
        // J = 50 gives about 62.96.
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Stores j, chroma and hue as given; only astar, bstar and the fourth value are derived.
     */
    public static ColorAppearance fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float z = viewingConditions.z;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = viewingConditions.achromaticWhite + 4.0F;
        float colorfulness = viewingConditions.flFactor * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.z / awPlus4);
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Zero chroma or lightness forces alpha to 0, avoiding division by sqrt(0).
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Exponent 1/0.9 undoes the pow(t, 0.9) applied in fromArgb.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.fSurround), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100 * (A / Aw)^(c z) to recover the achromatic response.
        float jRoot = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.z / viewingConditions.nExponent);
        float ac = viewingConditions.achromaticWhite * jRoot;
        float p1 = eHue * 3846.1538F * viewingConditions.surroundC * viewingConditions.nCb;
        float p2 = ac / viewingConditions.nBb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Clamping at 0 keeps pow defined. Exponent 2.38095 is 1/0.42 and undoes the forward
        // compression.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flScale = 100.0F / viewingConditions.fl;
        float rC = signum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes the chromatic adaptation applied going forward.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] lmsToXyz = ColorDocumentUtils.lmsMatrixInverse;
        float[] xRow = lmsToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = lmsToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = lmsToXyz[2];
        float z = zRow[0] * rF + zRow[1] * gF + zRow[2] * bF;
        return ArgbConverter.fromXyz(x, y, z);
    }
}
