package com.galmetra.android.harvest.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/** A list of rows of a picture and a name; a tap or a long press on a row goes to the subclass. */
abstract class ElsListAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private List<T> mItemList = new ArrayList<>();

    ElsListAdapter(Context context) {
        mContext = context;
    }

    public List<T> getItemList() {
        return mItemList;
    }

    /** Shows these items (the list becomes the adapter's own). */
    public void updateData(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public T getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.els_list_item, parent, false);
        }
        final T item = getItem(position);
        bind(item, (ImageView) convertView.findViewById(R.id.els_list_item_iv),
                (TextView) convertView.findViewById(R.id.els_list_item_name_tv));
        convertView.setOnClickListener(v -> onItemClick(item));
        convertView.setOnLongClickListener(v -> onItemLongClick(item));
        return convertView;
    }

    Context getContext() {
        return mContext;
    }

    abstract void bind(T item, ImageView imageView, TextView nameTv);

    abstract void onItemClick(T item);

    /** True when the long press was used. */
    boolean onItemLongClick(T item) {
        return false;
    }
}
