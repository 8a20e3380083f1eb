/*
 * Feeds emoji icons to an adapter view. setEmojis copies a non-empty list into the adapter's own
 * list. getView reuses item views through a holder kept in the view tag, shows a delete icon for
 * entries whose id is 0, and otherwise uses the id as a drawable resource.
 */
package com.yy.im.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.hiyo.emotion.base.emoji.EmojiEntity;
import com.yy.im.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private List<EmojiEntity> emojis;

    public EmojiAdapter(Context context) {
        emojis = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so the emojis already shown stay; otherwise the contents
     * are replaced and the view is refreshed.
     */
    public void setEmojis(List<EmojiEntity> list) {
        if (list != null && list.size() > 0) {
            emojis.clear();
            emojis.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new EmojiViewHolder();
            // The item is inflated with a null parent, so the inflater applies no layout params
            // from the root.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_msg_emotion_item, null);
            viewHolder.icon = convertView.findViewById(R.id.emotion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }
        EmojiEntity entity = emojis.get(position);
        // Id 0 marks the delete entry, and any other id is set directly as a drawable resource id.
        if (entity.getId() == 0) {
            viewHolder.icon.setImageResource(R.drawable.ww_emotion_del);
        } else {
            viewHolder.icon.setImageResource(entity.getId());
        }
        return convertView;
    }

    private static final class EmojiViewHolder {
        RecycleImageView icon;
    }
}
