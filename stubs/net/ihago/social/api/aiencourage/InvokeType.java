// Stand-in for the server protocol (not part of this module): net.ihago.social.api.aiencourage.InvokeType, a hand-written enum in Wire's style.

package net.ihago.social.api.aiencourage;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InvokeType implements WireEnum {
  IT_NONE(0),
  AiSendIMMsg(1),
  AiInviteGame(2);

  public static final ProtoAdapter<InvokeType> ADAPTER = ProtoAdapter.newEnumAdapter(InvokeType.class);

  private final int value;

  InvokeType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static InvokeType fromValue(int value) {
    for (InvokeType e : values()) {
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
