// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.addrlist.GetConcatRedPointReq, a hand-written message in Wire's style.

package net.ihago.base.srv.addrlist;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Empty request; unlike Wire-generated classes, this stub has no no-argument constructor, only the
 * one that takes unknown fields.
 */
public final class GetConcatRedPointReq extends AndroidMessage<GetConcatRedPointReq, GetConcatRedPointReq.Builder> {
  public static final ProtoAdapter<GetConcatRedPointReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetConcatRedPointReq.class);
  public static final android.os.Parcelable.Creator<GetConcatRedPointReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  public GetConcatRedPointReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetConcatRedPointReq, Builder> {

    public Builder() {
    }

    @Override
    public GetConcatRedPointReq build() {
      return new GetConcatRedPointReq(super.buildUnknownFields());
    }
  }
}
