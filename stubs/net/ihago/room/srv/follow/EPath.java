// Stand-in for the server protocol (not part of this module): net.ihago.room.srv.follow.EPath, a hand-written enum in Wire's style.

package net.ihago.room.srv.follow;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EPath implements WireEnum {
  PATH_NONE(0),
  PATH_OTHER(1),
  PATH_OLD_FRIENDS(2);

  public static final ProtoAdapter<EPath> ADAPTER = ProtoAdapter.newEnumAdapter(EPath.class);

  private final int value;

  EPath(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static EPath fromValue(int value) {
    for (EPath e : values()) {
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
