// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// One annotation toolbar: its tag, its name and its buttons.
package com.soldebex.pdf.widget.toolbar.builder;

import java.util.ArrayList;
import java.util.List;

public class AnnotationToolbarBuilder {
    /** A button: the tool it starts, its id, and for a custom button its title and icon. */
    public static class Button {
        public final ToolbarButtonType type;
        public final int id;
        public final int titleRes;
        public final int iconRes;

        Button(ToolbarButtonType type, int id, int titleRes, int iconRes) {
            this.type = type;
            this.id = id;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    private final String tag;
    private int toolbarName;
    private final List<Button> buttons = new ArrayList<>();

    private AnnotationToolbarBuilder(String tag) {
        this.tag = tag;
    }

    public static AnnotationToolbarBuilder withTag(String tag) {
        return new AnnotationToolbarBuilder(tag);
    }

    public AnnotationToolbarBuilder setToolbarName(int nameRes) {
        toolbarName = nameRes;
        return this;
    }

    public AnnotationToolbarBuilder addToolButton(ToolbarButtonType type, int id) {
        buttons.add(new Button(type, id, 0, 0));
        return this;
    }

    public AnnotationToolbarBuilder addCustomSelectableButton(int titleRes, int iconRes, int id) {
        buttons.add(new Button(ToolbarButtonType.CUSTOM_SELECTABLE, id, titleRes, iconRes));
        return this;
    }

    public String getToolbarTag() {
        return tag;
    }

    public int getToolbarName() {
        return toolbarName;
    }

    public List<Button> getButtons() {
        return buttons;
    }
}
