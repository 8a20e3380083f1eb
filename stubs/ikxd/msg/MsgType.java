// Stand-in for the server protocol (not part of this module): ikxd.msg.MsgType, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgType implements WireEnum {
  kMsgTypeNone(0),
  kMsgTypeUser(1),
  kMsgTypeSystem(2);

  public static final ProtoAdapter<MsgType> ADAPTER = ProtoAdapter.newEnumAdapter(MsgType.class);

  private final int value;

  MsgType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static MsgType fromValue(int value) {
    for (MsgType e : values()) {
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
