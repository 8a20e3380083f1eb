// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.ListRechargeTabInfoReq, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so instances with equal
 * field values are not equal.
 */
public final class ListRechargeTabInfoReq extends AndroidMessage<ListRechargeTabInfoReq, ListRechargeTabInfoReq.Builder> {
  public static final ProtoAdapter<ListRechargeTabInfoReq> ADAPTER = ProtoAdapter.newMessageAdapter(ListRechargeTabInfoReq.class);
  public static final android.os.Parcelable.Creator<ListRechargeTabInfoReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  public ListRechargeTabInfoReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ListRechargeTabInfoReq, Builder> {

    public Builder() {
    }

    @Override
    public ListRechargeTabInfoReq build() {
      return new ListRechargeTabInfoReq(super.buildUnknownFields());
    }
  }
}
