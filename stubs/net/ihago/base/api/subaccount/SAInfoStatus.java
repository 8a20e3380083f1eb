// Stand-in for the server protocol (not part of this module): net.ihago.base.api.subaccount.SAInfoStatus, a hand-written enum in Wire's style.

package net.ihago.base.api.subaccount;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SAInfoStatus implements WireEnum {
  NONE(0),
  ONLINE(1),
  OFFLINE(2);

  public static final ProtoAdapter<SAInfoStatus> ADAPTER = ProtoAdapter.newEnumAdapter(SAInfoStatus.class);

  private final int value;

  SAInfoStatus(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static SAInfoStatus fromValue(int value) {
    for (SAInfoStatus e : values()) {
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
