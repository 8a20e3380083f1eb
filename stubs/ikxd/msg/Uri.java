// Stand-in for the server protocol (not part of this module): ikxd.msg.Uri, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Uri implements WireEnum {
  kUriNone(0),
  kUriSendMsgReq(1),
  kUriSendMsgRes(2),
  kUriPullMsgReq(3),
  kUriPullMsgRes(4),
  kUriAckMsgReq(5),
  kUriAckMsgRes(6),
  kUriNotifyPullMsg(7);

  public static final ProtoAdapter<Uri> ADAPTER = ProtoAdapter.newEnumAdapter(Uri.class);

  private final int value;

  Uri(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static Uri fromValue(int value) {
    for (Uri e : values()) {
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
