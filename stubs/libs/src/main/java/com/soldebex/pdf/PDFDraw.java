// Stand-in for the PDF SDK's core (a renderer that can't be had here): draws a page into an Android
// bitmap, rendered by PDFBox and fitted into the image size.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import com.soldebex.common.PDFNetException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFDraw {
    private int width = 0;
    private int height = 0;
    private int rotate = -1;

    public void setCaching(boolean caching) {
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Draws pages turned by [degrees] instead of their own rotation. */
    public void setRotate(int degrees) {
        rotate = degrees;
    }

    public Bitmap getBitmap(Page page) {
        int own = page.page.getRotation();
        if (rotate >= 0) page.page.setRotation(rotate);
        try {
            int index = page.getIndex() - 1;
            float w = page.page.getCropBox().getWidth();
            float h = page.page.getCropBox().getHeight();
            if (page.page.getRotation() % 180 != 0) { float t = w; w = h; h = t; }
            float scale = width > 0 && height > 0 ? Math.min(width / w, height / h) : 1f;
            BufferedImage image = new PDFRenderer(page.doc.document).renderImage(index, scale);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            throw new PDFNetException("cannot render page", e);
        } finally {
            page.page.setRotation(own);
        }
    }

    public void destroy() {
    }
}
