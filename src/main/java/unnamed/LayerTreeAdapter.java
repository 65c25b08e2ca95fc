package unnamed;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.dialog.pdflayer.PdfLayer;
import com.soldebex.pdf.dialog.pdflayer.PdfLayerDialogFragment;
import com.soldebex.pdf.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding casts every displayed node's content to LayerItem, so this adapter only works with nodes
 * that hold LayerItem content.
 */
public class LayerTreeAdapter<T extends LayoutItemType> extends TreeViewAdapter<T> {

    private LayerActionListener layerListener;
    private PdfLayerDialogFragment.Theme theme;

    public interface LayerActionListener {
        boolean onClick(TreeNode<LayerItem> item, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpanding, RecyclerView.ViewHolder holder);
    }

    public LayerTreeAdapter(List<TreeNode<T>> result, List<? extends NodeBindInterceptor> interceptors, PDFViewCtrl pdfViewCtrl, float dimen) {
        super(result, interceptors, pdfViewCtrl, dimen);
    }

    public LayerTreeAdapter(List result, List interceptors, PDFViewCtrl pdfViewCtrl, float dimen, int flags) {
        super(result, interceptors, pdfViewCtrl, dimen);
    }

    public final void setLayerListener(LayerActionListener layerListener) {
        this.layerListener = layerListener;
    }

    public final void setTheme(PdfLayerDialogFragment.Theme theme) {
        this.theme = theme;
    }

    @Override
    public final void bindNodeIndent(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a LayerViewHolder; any other holder type makes this cast throw.
        LayerListView.LayerViewHolder layerHolder = (LayerListView.LayerViewHolder) holder;
        ImageView icon = layerHolder.getIcon();
        updateIndent(icon, position);
    }

    @Override
    public final void onNodeMoved(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
        // no-op
    }

    @Override
    public final void onNodeReplaced(TreeNode<T> oldItem, TreeNode<T> newItem) {
        // no-op
    }

    @Override
    public final void onNodeToggled(PDFViewCtrl pdfViewCtrl, TreeNode<T> item, boolean isParent) {
        // no-op
    }

    @Override
    public final int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getViewType();
    }

    @Override
    public final void expandAll() {
        // The node list is copied before expanding so notifyNodesChanged can compare it with the
        // expanded result.
        List<TreeNode<T>> list = copyNodes();
        ArrayList<TreeNode<T>> result = new ArrayList<>();
        // Roots are collected into a separate list first, so the expansion never runs while
        // displayNodes itself is being iterated.
        for (TreeNode<T> entry : displayNodes) {
            if (entry.isRoot()) {
                result.add(entry);
            }
        }
        for (TreeNode<T> elem : result) {
            if (elem.isCollapsed()) {
                expandNode(elem, true);
            }
        }
        notifyNodesChanged(list);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof LayerListView.LayerViewHolder) {
            LayerListView.LayerViewHolder layerHolder = (LayerListView.LayerViewHolder) holder;
            bindLayerViewHolder(holder,
                    position,
                    layerHolder.getCheckBox(),
                    layerHolder.getIcon(),
                    layerHolder.getLockIcon(),
                    layerHolder.getTitle(),
                    layerHolder.getExpandIcon());
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a Bundle. Only the "IS_EXPAND" key is
        // acted on. The listener hears of the toggle before the superclass binds.
        if (!payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "IS_EXPAND":
                        if (this.layerListener != null) {
                            this.layerListener.onToggle(bundle.getBoolean(key), holder);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public final void showExpandedNodes(boolean notify) {
        // This loop walks a copy because insertChildren adds rows. Each index is looked up again
        // because earlier inserts shift the rows after them.
        ArrayList<TreeNode<T>> oldItemList = new ArrayList<>(displayNodes);
        for (TreeNode<T> item : oldItemList) {
            int pInt = getNodeIndex(item);
            if (!item.isCollapsed()) {
                notifyItemRangeInserted(pInt, insertChildren(item, pInt));
            }
        }
    }

    // Builds tree nodes for the children of the given layer, recursing into nested layers.
    static public List<TreeNode<LayerItem>> buildLayerTree(PDFViewCtrl pdfViewCtrl, PdfLayer layer) {
        ArrayList<TreeNode<LayerItem>> layerTree = new ArrayList<>();
        try {
            pdfViewCtrl.docLockRead();
        } catch (Exception sink) {
            return layerTree;
        }
        try {
            for (PdfLayer l : layer.getChildren()) {
                LayerItem lay = new LayerItem(l);

                TreeNode<LayerItem> treeNode = new TreeNode<>(lay);

                if (l.hasChildren()) {
                    treeNode.setChildList(buildLayerTree(pdfViewCtrl, l));
                    // auto-expand:
                    treeNode.toggle();
                }

                layerTree.add(treeNode);
            }
        } catch (Exception sink) {
        } finally {
            // This runs only after a successful lock, because a failed lock returns before this
            // try.
            pdfViewCtrl.docUnlockRead();
        }
        return layerTree;
    }

    public final void bindLayerViewHolder(RecyclerView.ViewHolder holder, int position, CheckBox cb, ImageView icon, ImageView lockIcon, TextView textView, View rotatableIcon) {
        this.bindNodeIndent(holder, position);

        TreeNode item = this.displayNodes.get(position);
        LayerItem aLayer = (LayerItem) item.getContent();
        PdfLayer layer = aLayer.getLayer();

        // The click handler keeps the node and position from bind time. Its bounds check uses that
        // position, not the row's current one.
        TreeNode counterInterceptItem = this.displayNodes.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (position < displayNodes.size() && position >= 0 && layerListener != null) {
                    layerListener.onClick(counterInterceptItem, holder);
                }
            }
        });

        // Interceptors run before the layer state is bound below. A PDFNetException is logged and
        // skipped, and any other exception is rethrown.
        for (NodeBindInterceptor interceptor : interceptors) {
            try {
                interceptor.intercept(holder, position, displayNodes.get(position));
            } catch (Exception e) {
                // intercept() does not declare PDFNetException, so it is caught here as Exception
                if (!(e instanceof PDFNetException)) {
                    throw e;
                }
                e.printStackTrace();
            }
        }

        boolean isLocked = layer.isLocked();
        // The checkbox is hidden for locked layers and for layers whose checked state is null.
        boolean isCheckable = (!isLocked && layer.isChecked() != null);
        // only show the checkbox if the layer has a checked state
        cb.setVisibility(isCheckable ? View.VISIBLE : View.GONE);

        lockIcon.setVisibility(layer.isLocked() ? View.VISIBLE : View.GONE);

        if (!layer.isLocked() && layer.isChecked() != null) {
            // update the layer model:
            aLayer.checked = layer.isChecked();
            // update the checkbox view:
            cb.setChecked(aLayer.checked);
        }

        // enabled unless the parent is unchecked or disabled
        boolean finalState = false;
        // A row is enabled when it has no parent, or when its parent is enabled and checked or has
        // no checked state. This is written back to the layer, so children bound later see it.
        if (layer.getParent() == null
                || ((layer.getParent().isChecked() == null || layer.getParent().isChecked())
                && layer.getParent().isEnabled())) {
            finalState = true;
        }

        // theme must be set before binding, because it is read here without a null check.
        cb.setButtonTintList(ColorStateList.valueOf(
                finalState ? theme.checkBoxColor : theme.disabledCheckBoxColor));
        cb.setEnabled(finalState);
        layer.setEnabled(finalState);
        textView.setTextColor(finalState ? theme.textColor : theme.disabledTextColor);

        rotatableIcon.setVisibility(layer.hasChildren() ? View.VISIBLE : View.GONE);

        if (theme != null) {
            icon.setColorFilter(theme.secondaryTextColor);
            rotatableIcon.setBackgroundColor(theme.disabledTextColor);
        }
    }

    public final void updateIndent(ImageView d, int position) {
        // The left margin is (50 + 14 * level) scaled by density. For example, level 2 at density
        // 2.0 gives (50 + 28) * 2 = 156 px. The top margin is 7 * density.
        int level = ((LayerItem) displayNodes.get(position).getContent()).getLayer().getLevel();
        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(d.getLayoutParams());

        params.setMargins((int) ((50 + 14 * level) * density), (int) (7 * density),
                params.rightMargin, params.bottomMargin);

        // On API 17 and above, the start margin gets the same indent so right-to-left layouts
        // indent alike.
        if (Utils.isJellyBeanMR1()) {
            params.setMarginStart((int) ((50 + 14 * level) * density));
        }

        // The params are rebuilt as RelativeLayout params, which assumes the icon's parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(params);
        d.setLayoutParams(relativeLayout);
    }
}
