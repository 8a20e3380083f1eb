// Stand-in for the server protocol (not part of this module): ikxd.msg.PushSourceType, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PushSourceType implements WireEnum {
  kPushSourceNone(0),
  kPushSourceUserChat(1);

  public static final ProtoAdapter<PushSourceType> ADAPTER = ProtoAdapter.newEnumAdapter(PushSourceType.class);

  private final int value;

  PushSourceType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static PushSourceType fromValue(int value) {
    for (PushSourceType e : values()) {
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
