package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Replacement for BaseRecyclerViewAdapterHelper's BaseProviderMultiAdapter (small working replacement): an adapter whose items each pick a view type, and the provider registered for that type supplies the layout and binds the item. */
public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> mItemProviders = new SparseArray<>();

    public BaseProviderMultiAdapter() {
        this(null);
    }

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        mItemProviders.put(provider.getItemViewType(), provider);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (int i = 0; i < mItemProviders.size(); i++) {
            mItemProviders.valueAt(i).context = recyclerView.getContext();
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T> provider = mItemProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType " + viewType + " has no provider; call addItemProvider() first");
        }
        provider.context = parent.getContext();
        return createBaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(provider.getLayoutId(), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // A view type with no provider is skipped silently here, while the library's convert fails
        // when the provider is missing.
        BaseItemProvider<T> provider = mItemProviders.get(holder.getItemViewType());
        if (provider != null) {
            provider.convert(holder, item);
        }
    }
}
