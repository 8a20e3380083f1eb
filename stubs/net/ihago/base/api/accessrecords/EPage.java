// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.EPage, a hand-written enum in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EPage implements WireEnum {
  kEPageOther(0),
  kEPageSearch(1),
  kEPageGame(2),
  kEPageDiscover(3),
  kEPageAddress(4),
  kEPageSocial(5),
  kEPageChannel(6);

  public static final ProtoAdapter<EPage> ADAPTER = ProtoAdapter.newEnumAdapter(EPage.class);

  private final int value;

  EPage(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static EPage fromValue(int value) {
    for (EPage e : values()) {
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
