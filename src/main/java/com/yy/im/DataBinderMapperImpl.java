package com.yy.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.databinding.AddFriendsItemBinding;
import com.yy.im.databinding.SessionDetailBinding;
import com.yy.im.databinding.ImAddFriendsBinding;
import com.yy.im.databinding.SearchFriendItemBindingImpl;
import com.yy.im.databinding.SearchFriendBindingImpl;
import com.yy.im.databinding.SearchItemBindingImpl;
import com.yy.im.databinding.TitleItemBindingImpl;
import com.yy.im.databinding.ChatSessionItemBinding2;
import com.yy.im.databinding.SessionItemBinding;
import com.yy.im.databinding.ListPanelBinding;
import com.yy.im.databinding.ChatSessionItemBinding3;
import com.yy.im.databinding.ScrollPanelBinding;
import com.yy.im.databinding.ChatSessionItemBinding4;
import com.yy.im.databinding.MyChannelItemBinding;
import com.yy.im.databinding.ContactItemBinding;
import com.yy.im.databinding.SingleTextBinding;
import com.yy.im.databinding.LinearBinding;
import com.yy.im.databinding.RelativeTextBinding;
import com.yy.im.databinding.ContactUserItemBinding;
import com.yy.im.databinding.CreateChannelEntranceBinding;
import com.yy.im.databinding.ChatSessionBinding;
import com.yy.im.databinding.SearchFriendItemBinding2;
import com.yy.im.databinding.ListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_IMADDFRIENDSENTRANCE = 1;

  private static final int LAYOUT_IMBINDFBHEADER = 2;

  private static final int LAYOUT_IMCHANNELENTRACESESSIONITEM = 3;

  private static final int LAYOUT_IMCHANNELENTRACESESSIONITEMNEW = 4;

  private static final int LAYOUT_IMCONNECTCONTACTQUIZENTER = 5;

  private static final int LAYOUT_IMCONTACTFOOTER = 6;

  private static final int LAYOUT_IMCONTACTTIMEDIVISION = 7;

  private static final int LAYOUT_IMCONTACTTITLEITEM = 8;

  private static final int LAYOUT_IMCONTACTUSERITEM = 9;

  private static final int LAYOUT_IMCREATECHANNELENTRANCE = 10;

  private static final int LAYOUT_IMFBTIPSCOMPONENT = 11;

  private static final int LAYOUT_IMFRIENDITEM = 12;

  private static final int LAYOUT_IMFRIENDLISTCOMPONENT = 13;

  private static final int LAYOUT_IMFRIENDLISTPAGE = 14;

  private static final int LAYOUT_IMITEMSUGGESTFRIEND = 15;

  private static final int LAYOUT_IMSEARCHFRIENDPAGE = 16;

  private static final int LAYOUT_IMSEARCHFRIENDTITLEITEM = 17;

  private static final int LAYOUT_IMSESSIONADITEM = 18;

  private static final int LAYOUT_IMSESSIONITEM = 19;

  private static final int LAYOUT_IMSESSIONITEMSTRANGER = 20;

  private static final int LAYOUT_IMSESSIONLIST = 21;

  private static final int LAYOUT_IMSESSIONWEMEETITEM = 22;

  private static final int LAYOUT_IMSFTIPSCOMPONENT = 23;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_add_friends_entrance, LAYOUT_IMADDFRIENDSENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_bind_fb_header, LAYOUT_IMBINDFBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_channel_entrace_session_item, LAYOUT_IMCHANNELENTRACESESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_channel_entrace_session_item_new, LAYOUT_IMCHANNELENTRACESESSIONITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_connect_contact_quiz_enter, LAYOUT_IMCONNECTCONTACTQUIZENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_footer, LAYOUT_IMCONTACTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_time_division, LAYOUT_IMCONTACTTIMEDIVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_title_item, LAYOUT_IMCONTACTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_user_item, LAYOUT_IMCONTACTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_create_channel_entrance, LAYOUT_IMCREATECHANNELENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_fb_tips_component, LAYOUT_IMFBTIPSCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_item, LAYOUT_IMFRIENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_list_component, LAYOUT_IMFRIENDLISTCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_list_page, LAYOUT_IMFRIENDLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_item_suggest_friend, LAYOUT_IMITEMSUGGESTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_search_friend_page, LAYOUT_IMSEARCHFRIENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_search_friend_title_item, LAYOUT_IMSEARCHFRIENDTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_ad_item, LAYOUT_IMSESSIONADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_item, LAYOUT_IMSESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_item_stranger, LAYOUT_IMSESSIONITEMSTRANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_list, LAYOUT_IMSESSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_wemeet_item, LAYOUT_IMSESSIONWEMEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_sf_tips_component, LAYOUT_IMSFTIPSCOMPONENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMADDFRIENDSENTRANCE: {
          if ("layout/im_add_friends_entrance_0".equals(tag)) {
            return new AddFriendsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_add_friends_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_IMBINDFBHEADER: {
          if ("layout/im_bind_fb_header_0".equals(tag)) {
            return new SessionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_bind_fb_header is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCHANNELENTRACESESSIONITEM: {
          if ("layout/im_channel_entrace_session_item_0".equals(tag)) {
            return new ChatSessionItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for im_channel_entrace_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCHANNELENTRACESESSIONITEMNEW: {
          if ("layout/im_channel_entrace_session_item_new_0".equals(tag)) {
            return new MyChannelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_channel_entrace_session_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONNECTCONTACTQUIZENTER: {
          if ("layout/im_connect_contact_quiz_enter_0".equals(tag)) {
            return new ContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_connect_contact_quiz_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTFOOTER: {
          if ("layout/im_contact_footer_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTTIMEDIVISION: {
          if ("layout/im_contact_time_division_0".equals(tag)) {
            return new LinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_time_division is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTTITLEITEM: {
          if ("layout/im_contact_title_item_0".equals(tag)) {
            return new RelativeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTUSERITEM: {
          if ("layout/im_contact_user_item_0".equals(tag)) {
            return new ContactUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCREATECHANNELENTRANCE: {
          if ("layout/im_create_channel_entrance_0".equals(tag)) {
            return new CreateChannelEntranceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_create_channel_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFBTIPSCOMPONENT: {
          if ("layout/im_fb_tips_component_0".equals(tag)) {
            return new ChatSessionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_fb_tips_component is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDITEM: {
          if ("layout/im_friend_item_0".equals(tag)) {
            return new SearchFriendItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDLISTCOMPONENT: {
          if ("layout/im_friend_list_component_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_list_component is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDLISTPAGE: {
          if ("layout/im_friend_list_page_0".equals(tag)) {
            return new ImAddFriendsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_list_page is invalid. Received: " + tag);
        }
        case  LAYOUT_IMITEMSUGGESTFRIEND: {
          if ("layout/im_item_suggest_friend_0".equals(tag)) {
            return new SearchFriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_item_suggest_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSEARCHFRIENDPAGE: {
          if ("layout/im_search_friend_page_0".equals(tag)) {
            return new SearchFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_search_friend_page is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSEARCHFRIENDTITLEITEM: {
          if ("layout/im_search_friend_title_item_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_search_friend_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONADITEM: {
          if ("layout/im_session_ad_item_0".equals(tag)) {
            return new TitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONITEM: {
          if ("layout/im_session_item_0".equals(tag)) {
            return new ChatSessionItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONITEMSTRANGER: {
          if ("layout/im_session_item_stranger_0".equals(tag)) {
            return new SessionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_item_stranger is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONLIST: {
          if ("layout/im_session_list_0".equals(tag)) {
            return new ListPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_list is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONWEMEETITEM: {
          if ("layout/im_session_wemeet_item_0".equals(tag)) {
            return new ChatSessionItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_wemeet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSFTIPSCOMPONENT: {
          if ("layout/im_sf_tips_component_0".equals(tag)) {
            return new ScrollPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_sf_tips_component is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.idToName.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdLookup {
    static final SparseArray<String> idToName = new SparseArray<String>(60);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "adapter");
      idToName.put(2, "addState");
      idToName.put(3, "address");
      idToName.put(4, "avatarType");
      idToName.put(5, "avatarUrl");
      idToName.put(6, "avatarUrls");
      idToName.put(7, "backListener");
      idToName.put(8, "bbsLogo");
      idToName.put(9, "bgColor");
      idToName.put(10, "birthday");
      idToName.put(11, "canShowDuring");
      idToName.put(12, "contactNick");
      idToName.put(13, "data");
      idToName.put(14, "dataNew");
      idToName.put(15, "defaultAvatar");
      idToName.put(16, "distance");
      idToName.put(17, "expiredTime");
      idToName.put(18, "facebookTag");
      idToName.put(19, "from");
      idToName.put(20, "fromTag");
      idToName.put(21, "func");
      idToName.put(22, "gameLabel");
      idToName.put(23, "isNew");
      idToName.put(24, "lastMessage");
      idToName.put(25, "name");
      idToName.put(26, "needShoWUpdate");
      idToName.put(27, "needShowDefault");
      idToName.put(28, "needShowFamily");
      idToName.put(29, "nick");
      idToName.put(30, "onlineState");
      idToName.put(31, "removable");
      idToName.put(32, "removeSelected");
      idToName.put(33, "sessionId");
      idToName.put(34, "sessionType");
      idToName.put(35, "sex");
      idToName.put(36, "showDiv");
      idToName.put(37, "showDivider");
      idToName.put(38, "showIgnore");
      idToName.put(39, "showIv");
      idToName.put(40, "smallIcon");
      idToName.put(41, "state");
      idToName.put(42, "subTitle");
      idToName.put(43, "timeStamp");
      idToName.put(44, "timeStr");
      idToName.put(45, "tips");
      idToName.put(46, "tips1Text");
      idToName.put(47, "tips2Text");
      idToName.put(48, "title");
      idToName.put(49, "titleBold");
      idToName.put(50, "txt");
      idToName.put(51, "uid");
      idToName.put(52, "unReadCounts");
      idToName.put(53, "unReadType");
      idToName.put(54, "unreadText");
      idToName.put(55, "userOnlineDBBean");
      idToName.put(56, "vid");
      idToName.put(57, "viewState");
      idToName.put(58, "viewType");
      idToName.put(59, "vm");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(23);

    static {
      layoutNameToId.put("layout/im_add_friends_entrance_0", R.layout.im_add_friends_entrance);
      layoutNameToId.put("layout/im_bind_fb_header_0", R.layout.im_bind_fb_header);
      layoutNameToId.put("layout/im_channel_entrace_session_item_0", R.layout.im_channel_entrace_session_item);
      layoutNameToId.put("layout/im_channel_entrace_session_item_new_0", R.layout.im_channel_entrace_session_item_new);
      layoutNameToId.put("layout/im_connect_contact_quiz_enter_0", R.layout.im_connect_contact_quiz_enter);
      layoutNameToId.put("layout/im_contact_footer_0", R.layout.im_contact_footer);
      layoutNameToId.put("layout/im_contact_time_division_0", R.layout.im_contact_time_division);
      layoutNameToId.put("layout/im_contact_title_item_0", R.layout.im_contact_title_item);
      layoutNameToId.put("layout/im_contact_user_item_0", R.layout.im_contact_user_item);
      layoutNameToId.put("layout/im_create_channel_entrance_0", R.layout.im_create_channel_entrance);
      layoutNameToId.put("layout/im_fb_tips_component_0", R.layout.im_fb_tips_component);
      layoutNameToId.put("layout/im_friend_item_0", R.layout.im_friend_item);
      layoutNameToId.put("layout/im_friend_list_component_0", R.layout.im_friend_list_component);
      layoutNameToId.put("layout/im_friend_list_page_0", R.layout.im_friend_list_page);
      layoutNameToId.put("layout/im_item_suggest_friend_0", R.layout.im_item_suggest_friend);
      layoutNameToId.put("layout/im_search_friend_page_0", R.layout.im_search_friend_page);
      layoutNameToId.put("layout/im_search_friend_title_item_0", R.layout.im_search_friend_title_item);
      layoutNameToId.put("layout/im_session_ad_item_0", R.layout.im_session_ad_item);
      layoutNameToId.put("layout/im_session_item_0", R.layout.im_session_item);
      layoutNameToId.put("layout/im_session_item_stranger_0", R.layout.im_session_item_stranger);
      layoutNameToId.put("layout/im_session_list_0", R.layout.im_session_list);
      layoutNameToId.put("layout/im_session_wemeet_item_0", R.layout.im_session_wemeet_item);
      layoutNameToId.put("layout/im_sf_tips_component_0", R.layout.im_sf_tips_component);
    }
  }
}
