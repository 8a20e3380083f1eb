// Stand-in for the server protocol (not part of this module): ikxd.msg.PushPayloadType, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PushPayloadType implements WireEnum {
  kPushPayloadNone(0),
  kPushPayloadFriend(1),
  kPushPayloadFans(2);

  public static final ProtoAdapter<PushPayloadType> ADAPTER = ProtoAdapter.newEnumAdapter(PushPayloadType.class);

  private final int value;

  PushPayloadType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static PushPayloadType fromValue(int value) {
    for (PushPayloadType e : values()) {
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
