// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.EAddrNotifyUri, a hand-written enum in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EAddrNotifyUri implements WireEnum {
  kAddrUriNone(0),
  kAddrUriRedPoint(1);

  public static final ProtoAdapter<EAddrNotifyUri> ADAPTER = ProtoAdapter.newEnumAdapter(EAddrNotifyUri.class);

  private final int value;

  EAddrNotifyUri(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static EAddrNotifyUri fromValue(int value) {
    for (EAddrNotifyUri e : values()) {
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
