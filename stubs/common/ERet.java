// Stand-in for the server protocol (not part of this module): common.ERet, a hand-written enum in Wire's style.

package common;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ERet implements WireEnum {
  kRetOK(0),
  kRetErrImPkInviteOutOfDate(1201);

  public static final ProtoAdapter<ERet> ADAPTER = ProtoAdapter.newEnumAdapter(ERet.class);

  private final int value;

  ERet(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static ERet fromValue(int value) {
    for (ERet e : values()) {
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
