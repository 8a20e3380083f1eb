// Stand-in for the server protocol (not part of this module): ikxd.apigateway.Uri, a hand-written enum in Wire's style.

package ikxd.apigateway;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Uri implements WireEnum {
  kUriNone(0),
  kUriGetSuggestFriendsReq(1),
  kUriGetSuggestFriendsRes(2);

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
