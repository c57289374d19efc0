/*
 * Base adapter for lists whose rows all share one layout: it inflates that layout into
 * BaseRecyclerHolder objects and leaves filling each row to the subclass's convert. On attach it
 * starts tracking the RecyclerView's scroll state and passes that state to convert, so a row can
 * put off costly work while the list moves. Row taps go to an optional listener together with the
 * position read at tap time.
 */
package com.rentato.qianbaobusinessnew.pullview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected Context context;
    protected List<T> list;
    private final int itemLayoutId;
    /**
     * True while the list is dragging or settling; false once it is idle.
     */
    private boolean isScrolling;
    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerHolder holder, int position) {
        // isScrolling is read at bind time, so rows bound during a fling receive true.
        convert(holder, list.get(position), position, isScrolling);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is taken when the tap happens, so it stays correct after rows
                    // move; it can be NO_POSITION while the row is being removed.
                    listener.onItemClick(recyclerView, view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    protected abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
