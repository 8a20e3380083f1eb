// Stand-in for the server protocol (not part of this module): net.ihago.room.api.rrec.ImRecomReq, a hand-written message in Wire's style.

package net.ihago.room.api.rrec;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so two instances with
 * the same limit are not equal.
 */
public final class ImRecomReq extends AndroidMessage<ImRecomReq, ImRecomReq.Builder> {
  public static final ProtoAdapter<ImRecomReq> ADAPTER = ProtoAdapter.newMessageAdapter(ImRecomReq.class);
  public static final android.os.Parcelable.Creator<ImRecomReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer limit;

  public ImRecomReq(Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.limit = limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ImRecomReq, Builder> {
    public Integer limit;

    public Builder() {
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ImRecomReq build() {
      return new ImRecomReq(limit, super.buildUnknownFields());
    }
  }
}
