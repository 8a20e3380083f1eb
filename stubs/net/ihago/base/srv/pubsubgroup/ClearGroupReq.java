// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.pubsubgroup.ClearGroupReq, a hand-written message in Wire's style.

package net.ihago.base.srv.pubsubgroup;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Request with two uint64 fields; unlike Wire-generated classes, this stub has no DEFAULT_SEQID or
 * DEFAULT_UID constant and no constructor without unknown fields.
 */
public final class ClearGroupReq extends AndroidMessage<ClearGroupReq, ClearGroupReq.Builder> {
  public static final ProtoAdapter<ClearGroupReq> ADAPTER = ProtoAdapter.newMessageAdapter(ClearGroupReq.class);
  public static final android.os.Parcelable.Creator<ClearGroupReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long seqid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  public ClearGroupReq(Long seqid, Long uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seqid = seqid;
    this.uid = uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seqid = seqid;
    builder.uid = uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ClearGroupReq, Builder> {
    public Long seqid;
    public Long uid;

    public Builder() {
    }

    public Builder seqid(Long seqid) {
      this.seqid = seqid;
      return this;
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public ClearGroupReq build() {
      return new ClearGroupReq(seqid, uid, super.buildUnknownFields());
    }
  }
}
