// Stand-in for the app's channel module (not part of this module): the "discover groups" row; tap opens the discover-groups page.
package com.yy.hiyo.channel.base.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.channel.ChannelBaseMsgDef;
import com.yy.hiyo.channel.base.bean.DiscoveryChannelParams;
import com.yy.hiyo.channel.base.bean.DiscoveryGroupItem;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoveryGroupItemVH extends RecyclerView.ViewHolder {
    DiscoveryGroupItemVH(TextView view) { super(view); }

    public static ItemViewBinder<DiscoveryGroupItem, DiscoveryGroupItemVH> getBinder() {
        return new ItemViewBinder<DiscoveryGroupItem, DiscoveryGroupItemVH>() {
            @NonNull
            @Override
            protected DiscoveryGroupItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText("Discover groups");
                return new DiscoveryGroupItemVH(tv);
            }

            @Override
            protected void onBindViewHolder(@NonNull DiscoveryGroupItemVH holder, @NonNull DiscoveryGroupItem item) {
                holder.itemView.setOnClickListener(v -> MsgDispatcher.getInstance().sendMessage(ChannelBaseMsgDef.OPEN_DISCOVERY_GROUP_CHAT,
                        new DiscoveryChannelParams(DiscoveryChannelParams.From.IM_SESSION)));
            }
        };
    }
}
