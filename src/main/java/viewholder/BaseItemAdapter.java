/*
 * A RecyclerView adapter base that inflates one layout per entry of the data list and passes each
 * row to the abstract convert for binding. When an empty layout id has been set and the list is
 * empty, getItemCount reports a single row and getItemViewType marks it TYPE_EMPTY. For that row
 * onCreateViewHolder inflates the empty layout with no click listener, and onBindViewHolder skips
 * binding it. Every holder gets this adapter through setAdapter, and the child-click listener is
 * reachable through its getter. Row clicks go to the item-click listener with the row position
 * minus getHeaderCount.
 */
package viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：一种条目布局，空数据时显示空布局，条目与条目内控件的点击回调
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Negative, so it cannot clash with the item view type 0 returned for normal rows.
     */
    private static final int TYPE_EMPTY = -1;

    protected Context context;
    protected List<T> data;
    private final int layoutId;
    private int emptyLayoutId;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemClickListener onItemClickListener;

    public BaseItemAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /** 绑定一条数据，需要点击的控件用 holder.addClickView 注册 */
    protected abstract void convert(CommonViewHolder holder, T item, int position);

    /**
     * Subtracted from the clicked row's layout position; at 0 the reported position equals the
     * data index.
     */
    public int getHeaderCount() {
        return 0;
    }

    public void setEmptyView(int layoutId, ViewGroup parent) {
        emptyLayoutId = layoutId;
        // A full refresh is needed because setting the layout can change the count of an empty
        // list from 0 to 1.
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // An id of 0 means no empty layout, so an empty list then shows 0 rows; with a layout set
        // and no data the count is 1.
        return emptyLayoutId != 0 && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating with the
        // parent still applies its layout params.
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_EMPTY ? emptyLayoutId : layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view).setAdapter(this);
        if (viewType != TYPE_EMPTY) {
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it stays right after rows move or the holder is reused.
                    onItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderCount());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_EMPTY) {
            // The empty row has no data entry; calling data.get(0) on an empty list would throw.
            convert(holder, data.get(position), position);
        }
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }
}
