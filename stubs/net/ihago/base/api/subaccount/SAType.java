// Stand-in for the server protocol (not part of this module): net.ihago.base.api.subaccount.SAType, a hand-written enum in Wire's style.

package net.ihago.base.api.subaccount;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SAType implements WireEnum {
  NONE(0),
  GAME(1),
  GAME_ALL(3),
  Activity(2);

  public static final ProtoAdapter<SAType> ADAPTER = ProtoAdapter.newEnumAdapter(SAType.class);

  private final int value;

  SAType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static SAType fromValue(int value) {
    for (SAType e : values()) {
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
