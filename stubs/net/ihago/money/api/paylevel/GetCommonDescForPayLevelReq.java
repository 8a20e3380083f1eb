// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.GetCommonDescForPayLevelReq, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no equals or hashCode and no constructor without
 * unknownFields.
 */
public final class GetCommonDescForPayLevelReq extends AndroidMessage<GetCommonDescForPayLevelReq, GetCommonDescForPayLevelReq.Builder> {
  public static final ProtoAdapter<GetCommonDescForPayLevelReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetCommonDescForPayLevelReq.class);
  public static final android.os.Parcelable.Creator<GetCommonDescForPayLevelReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  public GetCommonDescForPayLevelReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetCommonDescForPayLevelReq, Builder> {

    public Builder() {
    }

    @Override
    public GetCommonDescForPayLevelReq build() {
      return new GetCommonDescForPayLevelReq(super.buildUnknownFields());
    }
  }
}
