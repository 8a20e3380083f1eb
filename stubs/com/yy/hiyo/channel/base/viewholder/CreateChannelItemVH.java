// Stand-in for the app's channel module (not part of this module): the "create channel" row; tap opens the create-channel page.
package com.yy.hiyo.channel.base.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.hiyo.channel.base.CreateChannelItem;
import com.yy.hiyo.channel.base.bean.create.ChannelCreatorControllerEnter;
import com.yy.hiyo.channel.base.bean.create.CreateChannelParams;

import me.drakeet.multitype.ItemViewBinder;

public class CreateChannelItemVH extends RecyclerView.ViewHolder {
    CreateChannelItemVH(TextView view) { super(view); }

    public static ItemViewBinder<CreateChannelItem, CreateChannelItemVH> getBinder(final int createFrom) {
        return new ItemViewBinder<CreateChannelItem, CreateChannelItemVH>() {
            @NonNull
            @Override
            protected CreateChannelItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CreateChannelItemVH(tv);
            }

            @Override
            protected void onBindViewHolder(@NonNull CreateChannelItemVH holder, @NonNull CreateChannelItem item) {
                ((TextView) holder.itemView).setText(item.title);
                holder.itemView.setOnClickListener(v -> {
                    CreateChannelParams params = CreateChannelParams.obtain("", CreateChannelParams.From.my_channel_list);
                    params.createFrom = createFrom;
                    ChannelCreatorControllerEnter.INSTANCE.go(params, true);
                });
            }
        };
    }
}
