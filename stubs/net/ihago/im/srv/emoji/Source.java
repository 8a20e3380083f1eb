// Stand-in for the server protocol (not part of this module): net.ihago.im.srv.emoji.Source, a hand-written enum in Wire's style.

package net.ihago.im.srv.emoji;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Source implements WireEnum {
  S_NONE(0),
  S_ALBUM(1),
  S_IM_MSG(2),
  S_TENOR(3);

  public static final ProtoAdapter<Source> ADAPTER = ProtoAdapter.newEnumAdapter(Source.class);

  private final int value;

  Source(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static Source fromValue(int value) {
    for (Source e : values()) {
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
