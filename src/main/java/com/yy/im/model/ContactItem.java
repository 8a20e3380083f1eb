package com.yy.im.model;

import androidx.databinding.BaseObservable;

import com.yy.im.ui.adapter.ItemViewType;

/**
 * A row of the contacts list. The list view type picks the row layout (ContactListAdapter):
 * 0 friend, 1 title, 2 add-friends entrance, 3 footer, 4 contact-quiz entrance, 5 create-channel
 * entrance, 6 divider.
 */
public abstract class ContactItem extends BaseObservable implements ItemViewType {
}
