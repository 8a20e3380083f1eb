// Stand-in for the server protocol (not part of this module): net.ihago.base.api.subaccount.GetMySubAccountsResp, a hand-written message in Wire's style.

package net.ihago.base.api.subaccount;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Response holding one repeated list, copied immutably on construction; unlike Wire-generated
 * classes, this stub lacks the constructor that omits unknown fields.
 */
public final class GetMySubAccountsResp extends AndroidMessage<GetMySubAccountsResp, GetMySubAccountsResp.Builder> {
  public static final ProtoAdapter<GetMySubAccountsResp> ADAPTER = ProtoAdapter.newMessageAdapter(GetMySubAccountsResp.class);
  public static final android.os.Parcelable.Creator<GetMySubAccountsResp> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.base.api.subaccount.SubAccountInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<SubAccountInfo> infos;

  public GetMySubAccountsResp(java.util.List<SubAccountInfo> infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.infos = Internal.immutableCopyOf("infos", infos);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.infos = Internal.copyOf("infos", infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetMySubAccountsResp, Builder> {
    public java.util.List<SubAccountInfo> infos;

    public Builder() {
      infos = Internal.newMutableList();
    }

    public Builder infos(java.util.List<SubAccountInfo> infos) {
      Internal.checkElementsNotNull(infos);
      this.infos = infos;
      return this;
    }

    @Override
    public GetMySubAccountsResp build() {
      return new GetMySubAccountsResp(infos, super.buildUnknownFields());
    }
  }
}
