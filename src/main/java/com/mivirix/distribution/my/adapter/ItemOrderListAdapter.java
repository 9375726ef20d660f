/*
 * Shows one row of order statistics per month, taken from a list of Json objects read by key
 * (yearMonth, completeNum, cancelNum, deliverMileage). setData replaces the list reference and
 * redraws every row. The constructor starts with an empty list, so the count is 0 until data
 * arrives. Each holder looks up its item_order_count views once, and binding fills them.
 */
package com.mivirix.distribution.my.adapter;

import android.content.Context;
import android.support.tool.Json;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivirix.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class ItemOrderListAdapter extends RecyclerView.Adapter<ItemOrderListAdapter.MyViewHolder> {
    private List<Json> data;
    private Context context;

    public ItemOrderListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();

    }

    /**
     * Keeps the caller's list itself and does not copy it, and getItemCount calls size() on it, so
     * the list passed in must not be null.
     */
    public ItemOrderListAdapter setData(List<Json> orderCountBeans) {
        this.data = orderCountBeans;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_order_count, null, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Json orderCountBean = data.get(position);
        TextView tvMonth = holder.tvMonth;
        // Only the first row gets the "本月: " prefix before its yearMonth value, and the other rows
        // show the number alone.
        tvMonth.setText(position == 0 ? "本月: " + orderCountBean.getInt("yearMonth") : orderCountBean.getInt("yearMonth") + "");
        holder.tvFinish.setText(orderCountBean.getInt("completeNum")+ " ");
        holder.tvCancel.setText(orderCountBean.getInt("cancelNum")+ " ");
        // Reads the mileage as an int and appends "km", so the unit is always the last two
        // characters.
        String s = orderCountBean.getInt("deliverMileage") + "km";
        SpannableString spannableString = new SpannableString(s);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        // Shrinks just the "km" suffix to 60% size; for "12km" the length is 4, so the span covers
        // characters 2 to 4.
        spannableString.setSpan(sizeSpan, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDriver.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private TextView tvFinish;
        private TextView tvCancel;
        private TextView tvDriver;
        private LinearLayout llRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            llRoot =  itemView.findViewById(R.id.ll_root);
            tvMonth =  itemView.findViewById(R.id.tv_month);
            tvFinish =  itemView.findViewById(R.id.tv_finish);
            tvCancel =  itemView.findViewById(R.id.tv_cancel);
            tvDriver =  itemView.findViewById(R.id.tv_driver);
        }
    }

}
