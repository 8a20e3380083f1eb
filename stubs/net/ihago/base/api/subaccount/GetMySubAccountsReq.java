// Stand-in for the server protocol (not part of this module): net.ihago.base.api.subaccount.GetMySubAccountsReq, a hand-written message in Wire's style.

package net.ihago.base.api.subaccount;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Empty request; unlike Wire-generated classes, this stub has no no-argument constructor, only the
 * one that takes unknown fields.
 */
public final class GetMySubAccountsReq extends AndroidMessage<GetMySubAccountsReq, GetMySubAccountsReq.Builder> {
  public static final ProtoAdapter<GetMySubAccountsReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetMySubAccountsReq.class);
  public static final android.os.Parcelable.Creator<GetMySubAccountsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  public GetMySubAccountsReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetMySubAccountsReq, Builder> {

    public Builder() {
    }

    @Override
    public GetMySubAccountsReq build() {
      return new GetMySubAccountsReq(super.buildUnknownFields());
    }
  }
}
