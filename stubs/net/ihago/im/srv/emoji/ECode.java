// Stand-in for the server protocol (not part of this module): net.ihago.im.srv.emoji.ECode, a hand-written enum in Wire's style.

package net.ihago.im.srv.emoji;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ECode implements WireEnum {
  NO_ERROR(0),
  NUMBER_LIMIT(1),
  REVIEW_FAIL(2);

  public static final ProtoAdapter<ECode> ADAPTER = ProtoAdapter.newEnumAdapter(ECode.class);

  private final int value;

  ECode(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static ECode fromValue(int value) {
    for (ECode e : values()) {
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
