// Stand-in for the app's channel module (not part of this module): a row of the my-channels list: name, game label; tap reports the channel.
package com.yy.hiyo.channel.base.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.hiyo.channel.base.IChannelListener;
import com.yy.hiyo.channel.base.MyChannelItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.ItemViewBinder;

public class ChannelItem2VH extends RecyclerView.ViewHolder {
    final TextView name;
    final TextView label;

    ChannelItem2VH(LinearLayout root, TextView name, TextView label) {
        super(root);
        this.name = name;
        this.label = label;
    }

    public static ItemViewBinder<MyChannelItem, ChannelItem2VH> getBinder(final IChannelListener listener,
                                                                          final Function1<MyChannelItem, Unit> onBind) {
        return new ItemViewBinder<MyChannelItem, ChannelItem2VH>() {
            @NonNull
            @Override
            protected ChannelItem2VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                LinearLayout root = new LinearLayout(parent.getContext());
                root.setOrientation(LinearLayout.VERTICAL);
                root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView name = new TextView(parent.getContext());
                TextView label = new TextView(parent.getContext());
                root.addView(name);
                root.addView(label);
                return new ChannelItem2VH(root, name, label);
            }

            @Override
            protected void onBindViewHolder(@NonNull ChannelItem2VH holder, @NonNull final MyChannelItem item) {
                holder.name.setText(item.name);
                holder.label.setText(item.gameLabel);
                holder.label.setVisibility(item.gameLabel == null || item.gameLabel.isEmpty() ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(v -> { if (listener != null) listener.onChannelItemClick(item); });
                if (onBind != null) onBind.invoke(item);
            }
        };
    }
}
