package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.OutlineDialogFragment;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.BookmarkManager;

import java.util.ArrayList;

/**
 * Lets the user pick a new parent for the bookmark being moved. The list shows one outline level,
 * and the moved bookmark is left out at every level. currentParent is the chosen target, and null
 * means the top level.
 */
public class OutlineMoveDialogFragment extends DialogFragment {
    private final PDFViewCtrl viewCtrl;
    private final ArrayList<Bookmark> bookmarks;
    private BookmarkAdapter adapter;
    protected RelativeLayout emptyLayout;
    private RelativeLayout navigationHeader;
    private TextView navigationTitle;
    private final Bookmark bookmark;
    private Bookmark currentParent;
    protected int indent;
    private final MoveTarget listener;
    private OutlineDialogFragment.Theme theme;

    public interface MoveTarget {

        boolean moveBookmarkSelected(Bookmark target);
    }

    /**
     * The passed list is the one the adapter shows. It is changed in place here and on every
     * navigation, so the caller's list changes too.
     */
    public OutlineMoveDialogFragment(int indent,
                                     ArrayList<Bookmark> bookmarks,
                                     PDFViewCtrl viewCtrl,
                                     MoveTarget listener,
                                     Bookmark bookmark) {
        this.bookmarks = bookmarks;
        this.indent = indent;
        this.viewCtrl = viewCtrl;
        this.listener = listener;
        this.bookmark = bookmark;

        this.bookmarks.remove(this.bookmark);
    }

    /**
     * Goes up one level. At the top level (no parent, or indent 0 or less) it reloads the root
     * list and clears the target. Otherwise the target becomes the parent, and that parent's
     * children are listed.
     */
    private void loadBookmarks() {
        if (viewCtrl == null || viewCtrl.getDoc() == null) {
            return;
        }

        try {
            // Bookmark reads and the view updates both happen while the document read lock is
            // held.
            viewCtrl.docLockRead(new PDFViewCtrl.LockRunnable() {
                @Override
                public void run() throws Exception {

                    ArrayList<Bookmark> children;

                    if (currentParent == null || currentParent.getIndent() <= 0) {
                        children = BookmarkManager.getBookmarkList(viewCtrl.getDoc(), null);
                        currentParent = null;
                        navigationHeader.setVisibility(View.GONE);
                    } else {
                        currentParent = currentParent.getParent();
                        children = BookmarkManager.getBookmarkList(viewCtrl.getDoc(), currentParent.getFirstChild());
                        navigationTitle.setText(currentParent.getTitle());
                        if (currentParent.getIndent() <= 0) {
                            navigationHeader.setVisibility(View.GONE);
                        }
                    }

                    // Clearing and refilling keeps the same list instance the adapter holds, so
                    // notifyDataSetChanged sees the new contents.
                    bookmarks.clear();
                    children.remove(bookmark);

                    bookmarks.addAll(children);

                    updateEmptyState();

                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // If reading fails, the target goes back to the top level and the list is left as it
            // was.
            currentParent = null;
        }
    }

    private void updateEmptyState() {
        if (bookmarks.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This must come before any view holder is created, because BookmarkViewHolder reads
        // theme.
        theme = OutlineDialogFragment.Theme.fromContext(requireContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.edit_pdf_outline_move_to_entry);


        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_outline_move, (ViewGroup) getView(), false);

        emptyLayout = (RelativeLayout) convertView.findViewById(R.id.empty_list_message_layout);
        ((TextView) convertView.findViewById(R.id.empty_list_body)).setTextColor(theme.textColor);
        ((TextView) convertView.findViewById(R.id.empty_list_secondary_text)).setTextColor(theme.secondaryTextColor);

        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.edit_outline_move_recyclerview);
        adapter = new BookmarkAdapter(bookmarks);

        navigationHeader = (RelativeLayout) convertView.findViewById(R.id.edit_outline_move_navigation);
        navigationTitle = (TextView) navigationHeader.findViewById(R.id.edit_outline_move_navigation_title);
        ImageView navigationButton = (ImageView) navigationHeader.findViewById(R.id.edit_outline_move_navigation_back);

        // Starts hidden; onShow shows it only for an existing nested target.
        navigationHeader.setVisibility(View.GONE);
        navigationHeader.setBackgroundColor(theme.headerBackgroundColor);
        navigationTitle.setTextColor(theme.headerTextColor);
        navigationButton.setColorFilter(theme.headerTextColor, PorterDuff.Mode.SRC_IN);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        builder.setView(convertView);

        builder.setPositiveButton(getString(R.string.action_move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Null is passed when the top level is showing. The dialog closes only when the
                // listener accepts the target.
                if(listener.moveBookmarkSelected(currentParent)) {
                    dialog.cancel();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();

        // Restores the header for a nested target and resets to the top level on any failure.
        // Header clicks navigate up only after the dialog is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    if (currentParent != null && currentParent.getIndent() > 0) {
                        viewCtrl.docLockRead(new PDFViewCtrl.LockRunnable() {
                            @Override
                            public void run() throws Exception {
                                navigationTitle.setText(currentParent.getTitle());
                            }
                        });
                        navigationHeader.setVisibility(View.VISIBLE);
                    } else {
                        currentParent = null;
                    }
                } catch (Exception e) {
                    currentParent = null;
                }

                navigationHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBookmarks();
                    }
                });
            }
        });


        return alertDialog;

    }

    /**
     * Holds the fragment's own list instance, so refills done elsewhere show up here.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<Bookmark> items;

        public BookmarkAdapter(ArrayList<Bookmark> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view =
                    LayoutInflater.from(getContext()).inflate(R.layout.controls_fragment_outline_listview_item, parent, false);

            return new BookmarkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
            // Each bind makes fresh listeners that capture this position. The list is only
            // replaced before notifyDataSetChanged, so a rebind refreshes them.
            bookmarkViewHolder.iconView.setOnClickListener(createClickListener(position));
            bookmarkViewHolder.titleView.setOnClickListener(createClickListener(position));

            final Bookmark item = items.get(position);
            try {
                viewCtrl.docLockRead(new PDFViewCtrl.LockRunnable() {
                    @Override
                    public void run() throws Exception {
                        bookmarkViewHolder.titleView.setText(item.getTitle());
                    }
                });
                bookmarkViewHolder.iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero items.
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
        }

        private View.OnClickListener createClickListener(final int position) {
            class ItemClickListener implements View.OnClickListener {

                final int position;

                public ItemClickListener(int position) {
                    this.position = position;
                }

                @Override
                public void onClick(View v) {
                    //after setting parent, load children from the current parent into the edit listview
                    currentParent = items.get(position);

                    // currentParent is set before this check, so it stays the clicked item even if
                    // loading its children fails.
                    if (currentParent != null && viewCtrl != null && viewCtrl.getDoc() != null) {
                        try {
                            viewCtrl.docLockRead(new PDFViewCtrl.LockRunnable() {
                                @Override
                                public void run() throws Exception {

                                    ArrayList<Bookmark> children;
                                    if (currentParent.hasChildren()) {
                                        children = BookmarkManager.getBookmarkList(viewCtrl.getDoc(), currentParent.getFirstChild());
                                    } else {
                                        children = new ArrayList<>();
                                    }
                                    items.clear();
                                    // Dropping the moved bookmark here too means it can never be
                                    // entered, so it cannot become its own target or an ancestor
                                    // of itself.
                                    children.remove(bookmark);
                                    items.addAll(children);

                                    updateEmptyState();

                                    notifyDataSetChanged();

                                    navigationHeader.setVisibility(View.VISIBLE);
                                    navigationTitle.setText(currentParent.getTitle());
                                }
                            });
                        } catch (Exception e) {
                        }

                    }
                }
            }
            return new ItemClickListener(position);
        }

        /**
         * Reads theme in its constructor, so it relies on onCreateDialog having set theme first.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            public BookmarkViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView)itemView.findViewById(R.id.control_outline_listview_item_textview);
                iconView = (ImageView)itemView.findViewById(R.id.control_outline_listview_item_imageview);
                titleView.setTextColor(theme.textColor);
                iconView.setColorFilter(theme.iconColor, PorterDuff.Mode.SRC_IN);

            }
        }
    }

}
