// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.GetUserPostInfoReq, a hand-written message in Wire's style.

package net.ihago.bbs.srv.mgr;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class GetUserPostInfoReq extends AndroidMessage<GetUserPostInfoReq, GetUserPostInfoReq.Builder> {
  public static final ProtoAdapter<GetUserPostInfoReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetUserPostInfoReq.class);
  public static final android.os.Parcelable.Creator<GetUserPostInfoReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  @WireField(tag = 2, adapter = "common.Page#ADAPTER")
  public final common.Page page;

  public GetUserPostInfoReq(Long uid, common.Page page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.page = page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetUserPostInfoReq, Builder> {
    public Long uid;
    public common.Page page;

    public Builder() {
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder page(common.Page page) {
      this.page = page;
      return this;
    }

    @Override
    public GetUserPostInfoReq build() {
      return new GetUserPostInfoReq(uid, page, super.buildUnknownFields());
    }
  }
}
