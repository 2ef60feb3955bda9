package com.zenlenix.adapter.rvadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的 RecyclerView.Adapter。修改数据的方法不会通知刷新，调用者自己调用 notifyXxx。
 *
 * @param <T>  条目数据
 * @param <VH> ViewHolder
 */
public abstract class AbsBaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> mDatas;

    public AbsBaseRVAdapter() {
        this(null);
    }

    /**
     * An ArrayList is kept as it is; another list is copied, null starts an empty list.
     */
    public AbsBaseRVAdapter(List<T> datas) {
        mDatas = toArrayList(datas);
    }

    private static <T> ArrayList<T> toArrayList(List<T> datas) {
        if (datas instanceof ArrayList) {
            return (ArrayList<T>) datas;
        }
        return datas != null ? new ArrayList<>(datas) : new ArrayList<T>();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    /**
     * The adapter's own list; changes to it change the adapter's data.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * An ArrayList is kept as it is (changes to it change the adapter's data); another list is
     * copied, null leaves an empty list.
     */
    public void setData(List<T> datas) {
        mDatas = toArrayList(datas);
    }

    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Appends the item; returns its position, or -1 (nothing added) for null.
     */
    public int addData(T data) {
        if (data == null) {
            return -1;
        }
        mDatas.add(data);
        return mDatas.size() - 1;
    }

    public void addData(int position, T data) {
        mDatas.add(position, data);
    }

    public void removeData(int position) {
        mDatas.remove(position);
    }

    public void clearData() {
        mDatas.clear();
    }
}
