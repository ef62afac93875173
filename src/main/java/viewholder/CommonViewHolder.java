/*
 * RecyclerView holder that caches child views by id and offers chained setters for text, colour,
 * typeface, background and visibility. The BaseItemAdapter set through setAdapter supplies the
 * header count and the child-click listener, and clicks are reported with the data position rather
 * than the layout position.
 */
package viewholder;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lookup cache keyed by view id; a missing view is stored as null, and since get then returns
     * null the search is repeated on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseItemAdapter adapter;
    private final LinkedHashSet<Integer> clickIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> pendingIds = new LinkedHashSet<>();
    private final HashSet<Integer> idSet = new HashSet<>();
    @Deprecated
    public View root;

    public CommonViewHolder(View view) {
        super(view);
        root = view;
    }

    /**
     * Example: with one header, layout position 3 becomes data position 2; the adapter must be set
     * before this runs.
     */
    private int getDataPosition() {
        return getLayoutPosition() - adapter.getHeaderCount();
    }

    /**
     * The id is recorded even when no view is found; for a found view the listener reads the
     * adapter only at click time.
     */
    public CommonViewHolder addClickView(int viewId) {
        clickIds.add(viewId);
        View view = findView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // 给每个view设置点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on every click, so one set after binding still
                    // takes effect.
                    if (adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getDataPosition());
                    }
                }
            });
        }
        return this;
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * caller assigns the result.
     */
    public <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (null == v) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }

        return (T) v;
    }

    protected CommonViewHolder setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
        return this;
    }


    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        final View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        final View view = findView(viewId);
        // false uses GONE, freeing the layout space; setInvisible below uses INVISIBLE, which
        // keeps it.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setText2(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor2(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // The subpixel text flag is OR-ed in, keeping the view's existing paint flags.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public CommonViewHolder setInvisible(int viewId, boolean visible) {
        final View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
