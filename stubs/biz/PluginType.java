// Stand-in for the server protocol (not part of this module): biz.PluginType, a hand-written enum in Wire's style.

package biz;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PluginType implements WireEnum {
  PT_NONE(0),
  PT_CHAT(1),
  PT_MAKEFRIENDS(2),
  PT_KTV(3),
  PT_GAME(4);

  public static final ProtoAdapter<PluginType> ADAPTER = ProtoAdapter.newEnumAdapter(PluginType.class);

  private final int value;

  PluginType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static PluginType fromValue(int value) {
    for (PluginType e : values()) {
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
