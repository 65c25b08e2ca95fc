// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The viewer: a toolbar (its navigation icon's tap goes to the host listeners), an annotation toolbar (the
// buttons of the toolbar that is open; a tool button chooses the tab's tool) and one tab showing the document;
// the host listeners hear when the document is loaded or fails to open.
package com.soldebex.pdf.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.soldebex.pdf.config.BaseViewerBuilderImpl;
import com.soldebex.pdf.model.FileInfo;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars;
import java.util.ArrayList;
import java.util.List;

public class PdfViewCtrlTabHostFragment2 extends Fragment {
    public interface TabHostListener {
        void onTabHostShown();

        void onTabHostHidden();

        void onLastTabClosed();

        void onTabChanged(String tag);

        boolean onOpenDocError();

        void onNavButtonPressed();

        void onShowFileInFolder(String fileName, String filepath, int itemSource);

        boolean canShowFileInFolder();

        boolean canShowFileCloseSnackbar();

        boolean onToolbarCreateOptionsMenu(Menu menu, MenuInflater inflater);

        boolean onToolbarPrepareOptionsMenu(Menu menu);

        boolean onToolbarOptionsItemSelected(MenuItem item);

        void onStartSearchMode();

        void onExitSearchMode();

        boolean canRecreateActivity();

        void onTabPaused(FileInfo fileInfo, boolean isDocModifiedAfterOpening);

        void onJumpToSdCardFolder();

        void onTabDocumentLoaded(String tag);
    }

    private static final int TAB_CONTAINER_ID = View.generateViewId();
    private final List<TabHostListener> hostListeners = new ArrayList<>();
    private final List<AnnotationToolbarBuilder> annotationToolbars = new ArrayList<>();
    private Toolbar toolbar;
    private LinearLayout annotationToolbar;
    private String currentToolbarTag;
    private int selectedButtonId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(requireContext());
        // The builder's navigation icon (usingNavIcon): its tap goes to the host listeners.
        int navIcon = requireArguments().getInt("nav_icon");
        if (navIcon != 0) {
            toolbar.setNavigationIcon(navIcon);
            toolbar.setNavigationOnClickListener(v -> {
                for (TabHostListener listener : new ArrayList<>(hostListeners)) listener.onNavButtonPressed();
            });
        }
        root.addView(toolbar);
        annotationToolbar = new LinearLayout(requireContext());
        root.addView(annotationToolbar);
        FrameLayout tabContainer = new FrameLayout(requireContext());
        tabContainer.setId(TAB_CONTAINER_ID);
        root.addView(tabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Bundle config = requireArguments().getBundle(BaseViewerBuilderImpl.ARG_CONFIG);
        currentToolbarTag = config == null ? null : config.getString("initial_toolbar_tag");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getCurrentPdfViewCtrlFragment() == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> tabClass = (Class<? extends Fragment>) requireArguments().getSerializable(BaseViewerBuilderImpl.ARG_TAB_CLASS);
            getChildFragmentManager().beginTransaction()
                    .add(TAB_CONTAINER_ID, tabClass, requireArguments(), "tab")
                    .commitNow();
        }
    }

    public void addHostListener(TabHostListener listener) {
        if (!hostListeners.contains(listener)) hostListeners.add(listener);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public PdfViewCtrlTabFragment2 getCurrentPdfViewCtrlFragment() {
        return (PdfViewCtrlTabFragment2) getChildFragmentManager().findFragmentByTag("tab");
    }

    void onTabDocumentLoaded(String tag) {
        for (TabHostListener listener : new ArrayList<>(hostListeners)) listener.onTabDocumentLoaded(tag);
    }

    void onOpenDocError() {
        for (TabHostListener listener : new ArrayList<>(hostListeners)) listener.onOpenDocError();
    }

    public void setAnnotationToolbarVisible(boolean visible, boolean animate) {
        annotationToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onToggleReflow() {
        PdfViewCtrlTabFragment2 tab = getCurrentPdfViewCtrlFragment();
        if (tab != null) tab.toggleReflow();
    }

    public void setAnnotationToolbars(List<AnnotationToolbarBuilder> toolbars) {
        annotationToolbars.clear();
        annotationToolbars.addAll(toolbars);
        updateToolbarState();
    }

    public String getCurrentToolbarTag() {
        return currentToolbarTag;
    }

    /** Shows the annotation toolbar with [tag]'s buttons, none selected. */
    public void openToolbarWithTag(String tag) {
        setAnnotationToolbarVisible(true, false);
        currentToolbarTag = tag;
        selectedButtonId = -1;
        updateToolbarState();
    }

    /** Marks button [buttonId]; a tool button makes its tool the current tab's tool (no button or a custom one leaves the tool). */
    public void selectToolbarButton(int buttonId) {
        selectedButtonId = buttonId;
        ToolManager.ToolMode mode = toolModeOf(buttonId);
        PdfViewCtrlTabFragment2 tab = getCurrentPdfViewCtrlFragment();
        if (mode != null && tab != null && tab.getToolManager() != null) {
            ToolManager toolManager = tab.getToolManager();
            toolManager.setTool(toolManager.createTool(mode, toolManager.getTool()));
        }
        updateToolbarState();
    }

    /** The tool that button [buttonId] of the toolbars starts; null for none. */
    private ToolManager.ToolMode toolModeOf(int buttonId) {
        for (AnnotationToolbarBuilder builder : annotationToolbars) {
            for (AnnotationToolbarBuilder.Button button : builder.getButtons()) {
                if (button.id != buttonId) continue;
                switch (button.type) {
                    case INK: return ToolManager.ToolMode.INK_CREATE;
                    case FREE_HIGHLIGHT: return ToolManager.ToolMode.FREE_HIGHLIGHTER;
                    case TEXT_HIGHLIGHT: return ToolManager.ToolMode.TEXT_HIGHLIGHT;
                    case TEXT_UNDERLINE: return ToolManager.ToolMode.TEXT_UNDERLINE;
                    case TEXT_STRIKEOUT: return ToolManager.ToolMode.TEXT_STRIKEOUT;
                    case TEXT_SQUIGGLY: return ToolManager.ToolMode.TEXT_SQUIGGLY;
                    case FREE_TEXT: return ToolManager.ToolMode.TEXT_CREATE;
                    case STICKY_NOTE: return ToolManager.ToolMode.TEXT_ANNOT_CREATE;
                    case ERASER: return ToolManager.ToolMode.INK_ERASER;
                    case SQUARE: return ToolManager.ToolMode.RECT_CREATE;
                    case CIRCLE: return ToolManager.ToolMode.OVAL_CREATE;
                    case LINE: return ToolManager.ToolMode.LINE_CREATE;
                    case ARROW: return ToolManager.ToolMode.ARROW_CREATE;
                    case CHECKMARK: return ToolManager.ToolMode.CHECKMARK;
                    case CROSS: return ToolManager.ToolMode.CROSS;
                    case DOT: return ToolManager.ToolMode.DOT;
                    default: return null;
                }
            }
        }
        return null;
    }

    public void selectToolbarButton(DefaultToolbars.ButtonId buttonId) {
        selectToolbarButton(buttonId.value());
    }

    public int getSelectedToolbarButton() {
        return selectedButtonId;
    }

    /** A tap selects the button; a custom button's tap goes to the host listeners as a toolbar item. */
    private void onToolbarButtonClicked(AnnotationToolbarBuilder.Button button) {
        selectToolbarButton(button.id);
        if (button.type != ToolbarButtonType.CUSTOM_SELECTABLE) return;
        MenuItem item = new MenuBuilder(requireContext()).add(Menu.NONE, button.id, Menu.NONE, "");
        for (TabHostListener listener : new ArrayList<>(hostListeners)) listener.onToolbarOptionsItemSelected(item);
    }

    /** Shows the buttons of the open toolbar, the selected one marked. */
    public void updateToolbarState() {
        if (annotationToolbar == null) return;
        annotationToolbar.removeAllViews();
        for (AnnotationToolbarBuilder builder : annotationToolbars) {
            if (!builder.getToolbarTag().equals(currentToolbarTag)) continue;
            for (AnnotationToolbarBuilder.Button button : builder.getButtons()) {
                TextView view = new TextView(requireContext());
                view.setId(button.id);
                view.setText(button.type.name());
                view.setPadding(16, 16, 16, 16);
                view.setSelected(button.id == selectedButtonId);
                view.setOnClickListener(v -> onToolbarButtonClicked(button));
                annotationToolbar.addView(view);
            }
        }
    }
}
