package com.yy.im.databinding;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.SearchFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A data-binding row through DataBinderMapperImpl: shows its item and redraws on a property change. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendItemBindingTest {
    @Test
    public void showsTheItemAndRedrawsWhenItChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbstractSearchFriendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.im_friend_item, null, false);
        assertTrue(binding instanceof SearchFriendItemBinding2);
        SearchFriend friend = new SearchFriend();
        friend.setUid(1002);
        friend.setName("Budi");
        binding.setVariable(BR.item, friend);
        binding.executePendingBindings();
        assertEquals("Budi", binding.titleText.getText().toString());

        friend.setName("Budi S.");
        friend.notifyPropertyChanged(BR.name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Budi S.", binding.titleText.getText().toString());
    }
}
