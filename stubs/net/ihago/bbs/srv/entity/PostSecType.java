// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.entity.PostSecType, a hand-written enum in Wire's style.

package net.ihago.bbs.srv.entity;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PostSecType implements WireEnum {
  POST_SEC_TYPE_NONE(0),
  POST_SEC_TYPE_TEXT(1),
  POST_SEC_TYPE_IMAGES(2),
  POST_SEC_TYPE_VIDEO(3);

  public static final ProtoAdapter<PostSecType> ADAPTER = ProtoAdapter.newEnumAdapter(PostSecType.class);

  private final int value;

  PostSecType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static PostSecType fromValue(int value) {
    for (PostSecType e : values()) {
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
