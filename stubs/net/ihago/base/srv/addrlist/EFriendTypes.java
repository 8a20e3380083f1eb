// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.EFriendTypes, a hand-written enum in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EFriendTypes implements WireEnum {
  FT_NONE(0),
  FT_PHONE(1),
  FT_FACEBOOK(2),
  FT_ZALO(3);

  public static final ProtoAdapter<EFriendTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EFriendTypes.class);

  private final int value;

  EFriendTypes(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static EFriendTypes fromValue(int value) {
    for (EFriendTypes e : values()) {
      if (e.value == value) {
        return e;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
