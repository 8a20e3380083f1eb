// Stand-in for the server protocol (not part of this module): ikxd.msg.ERet, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ERet implements WireEnum {
  kRetOK(0),
  kRetSensitiveWord(2004),
  kRetLimitSendMsg(2005),
  kRetLimitSendSys(2006),
  kRetAIIllegalImage(2010);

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
