// Stand-in for the server protocol (not part of this module): net.ihago.social.api.aiencourage.ExtendKey, a hand-written enum in Wire's style.

package net.ihago.social.api.aiencourage;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ExtendKey implements WireEnum {
  EK_NONE(0),
  ForwardIMMsg(1);

  public static final ProtoAdapter<ExtendKey> ADAPTER = ProtoAdapter.newEnumAdapter(ExtendKey.class);

  private final int value;

  ExtendKey(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static ExtendKey fromValue(int value) {
    for (ExtendKey e : values()) {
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
