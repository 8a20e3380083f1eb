/*
 * Binds contact rows by data binding across seven view types. After every list update it rebuilds
 * indexMap, which maps the text of each TextListItem row to that row's position.
 */
package com.yy.im.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ContactItem;
import com.yy.im.model.TextListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示联系人列表
 */
public class ContactListAdapter extends DataBindingListAdapter<ContactItem> {

    /**
     * Built in onPostUpdate and not initialised here: the first update comes from the base
     * constructor, before this class's field initialisers would run.
     */
    private Map<String, Integer> indexMap;

    public ContactListAdapter(MutableLiveData<List<ContactItem>> liveData) {
        super(liveData);
    }

    @Override
    public void bindItem(ViewDataBinding binding, ContactItem data, int position) {
        binding.setVariable(BR.item, data);
    }

    /**
     * Keys are view-type ids 0 to 6 and values are layout resources. A new map is built on every
     * call.
     */
    @Override
    public Map<Integer, Integer> getViewTypeLayouts() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, R.layout.im_contact_user_item);
        map.put(1, R.layout.im_contact_title_item);
        map.put(2, R.layout.im_add_friends_entrance);
        map.put(3, R.layout.im_contact_footer);
        map.put(4, R.layout.im_connect_contact_quiz_enter);
        map.put(5, R.layout.im_create_channel_entrance);
        map.put(6, R.layout.im_contact_time_division);
        return map;
    }

    /**
     * The map is rebuilt from scratch each time, so stale positions never survive an update. A
     * null or empty list leaves it empty. For example, rows [title "A", contact, title "B"] give
     * {"A"=0, "B"=2}. If two titles share the same text, the later position wins.
     */
    @Override
    public void onPostUpdate() {
        super.onPostUpdate();
        indexMap = new HashMap<>();
        List<ContactItem> items = getItems();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                ContactItem item = items.get(i);
                if (item instanceof TextListItem) {
                    indexMap.put(((TextListItem) item).getText(), i);
                }
            }
        }
    }
}
