// Stand-in for the server protocol (not part of this module): net.ihago.act.api.lowactive.VoiceRoom, a hand-written message in Wire's style.

package net.ihago.act.api.lowactive;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds three uint64 fields as a Wire message, copied field by field to and from its Builder with
 * unknown fields kept.
 */
public final class VoiceRoom extends AndroidMessage<VoiceRoom, VoiceRoom.Builder> {
  public static final ProtoAdapter<VoiceRoom> ADAPTER = ProtoAdapter.newMessageAdapter(VoiceRoom.class);
  public static final android.os.Parcelable.Creator<VoiceRoom> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long like_num;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long message_time;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long bubble_exists_time;

  /**
   * Unlike Wire's generated Java, this class has no equals or hashCode, so equal messages compare
   * by identity.
   */
  public VoiceRoom(Long like_num, Long message_time, Long bubble_exists_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.like_num = like_num;
    this.message_time = message_time;
    this.bubble_exists_time = bubble_exists_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.like_num = like_num;
    builder.message_time = message_time;
    builder.bubble_exists_time = bubble_exists_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<VoiceRoom, Builder> {
    public Long like_num;
    public Long message_time;
    public Long bubble_exists_time;

    public Builder() {
    }

    public Builder like_num(Long like_num) {
      this.like_num = like_num;
      return this;
    }

    public Builder message_time(Long message_time) {
      this.message_time = message_time;
      return this;
    }

    public Builder bubble_exists_time(Long bubble_exists_time) {
      this.bubble_exists_time = bubble_exists_time;
      return this;
    }

    @Override
    public VoiceRoom build() {
      return new VoiceRoom(like_num, message_time, bubble_exists_time, super.buildUnknownFields());
    }
  }
}
