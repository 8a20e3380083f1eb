// Stand-in for the server protocol (not part of this module): ikxd.msg.PullType, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PullType implements WireEnum {
  Default(0),
  AutoBack(1);

  public static final ProtoAdapter<PullType> ADAPTER = ProtoAdapter.newEnumAdapter(PullType.class);

  private final int value;

  PullType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static PullType fromValue(int value) {
    for (PullType e : values()) {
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
