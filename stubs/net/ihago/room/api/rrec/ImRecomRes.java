// Stand-in for the server protocol (not part of this module): net.ihago.room.api.rrec.ImRecomRes, a hand-written message in Wire's style.

package net.ihago.room.api.rrec;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so instances with equal
 * field values are not equal.
 */
public final class ImRecomRes extends AndroidMessage<ImRecomRes, ImRecomRes.Builder> {
  public static final ProtoAdapter<ImRecomRes> ADAPTER = ProtoAdapter.newMessageAdapter(ImRecomRes.class);
  public static final android.os.Parcelable.Creator<ImRecomRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer result;

  @WireField(tag = 2, adapter = "net.ihago.room.api.rrec.RecomChannel#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<RecomChannel> channels;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_group_discover;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String token;

  public ImRecomRes(Integer result, java.util.List<RecomChannel> channels, Boolean is_group_discover, String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.channels = Internal.immutableCopyOf("channels", channels);
    this.is_group_discover = is_group_discover;
    this.token = token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.channels = Internal.copyOf("channels", channels);
    builder.is_group_discover = is_group_discover;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ImRecomRes, Builder> {
    public Integer result;
    public java.util.List<RecomChannel> channels;
    public Boolean is_group_discover;
    public String token;

    public Builder() {
      channels = Internal.newMutableList();
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder channels(java.util.List<RecomChannel> channels) {
      Internal.checkElementsNotNull(channels);
      this.channels = channels;
      return this;
    }

    public Builder is_group_discover(Boolean is_group_discover) {
      this.is_group_discover = is_group_discover;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public ImRecomRes build() {
      return new ImRecomRes(result, channels, is_group_discover, token, super.buildUnknownFields());
    }
  }
}
