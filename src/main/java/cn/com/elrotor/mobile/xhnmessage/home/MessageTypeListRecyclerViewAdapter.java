package cn.com.elrotor.mobile.xhnmessage.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeIView;
import cn.com.elrotor.mobile.xhnmessage.home.itemview.MessageTypeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message types after the first two, one MessageTypeIView each.
 */
public class MessageTypeListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BaseViewModel> items = new ArrayList<>();

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new MessageTypeIView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MessageTypeIView) holder.itemView).setData((MessageTypeViewModel) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
