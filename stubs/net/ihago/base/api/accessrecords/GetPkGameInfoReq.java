// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.GetPkGameInfoReq, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wraps one uint64 id as a Wire message.
 */
public final class GetPkGameInfoReq extends AndroidMessage<GetPkGameInfoReq, GetPkGameInfoReq.Builder> {
  public static final ProtoAdapter<GetPkGameInfoReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetPkGameInfoReq.class);
  public static final android.os.Parcelable.Creator<GetPkGameInfoReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long pk_uid;

  /**
   * Unlike Wire's generated Java, equals and hashCode are absent, so equal messages compare by
   * identity.
   */
  public GetPkGameInfoReq(Long pk_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pk_uid = pk_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pk_uid = pk_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetPkGameInfoReq, Builder> {
    public Long pk_uid;

    public Builder() {
    }

    public Builder pk_uid(Long pk_uid) {
      this.pk_uid = pk_uid;
      return this;
    }

    @Override
    public GetPkGameInfoReq build() {
      return new GetPkGameInfoReq(pk_uid, super.buildUnknownFields());
    }
  }
}
