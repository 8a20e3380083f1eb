// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.pubsubgroup.SubGroupRes, a hand-written message in Wire's style.

package net.ihago.base.srv.pubsubgroup;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * One uint64 field; unlike Wire-generated classes, this stub has no DEFAULT_SEQID constant and no
 * constructor without unknown fields.
 */
public final class SubGroupRes extends AndroidMessage<SubGroupRes, SubGroupRes.Builder> {
  public static final ProtoAdapter<SubGroupRes> ADAPTER = ProtoAdapter.newMessageAdapter(SubGroupRes.class);
  public static final android.os.Parcelable.Creator<SubGroupRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long seqid;

  public SubGroupRes(Long seqid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seqid = seqid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seqid = seqid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SubGroupRes, Builder> {
    public Long seqid;

    public Builder() {
    }

    public Builder seqid(Long seqid) {
      this.seqid = seqid;
      return this;
    }

    @Override
    public SubGroupRes build() {
      return new SubGroupRes(seqid, super.buildUnknownFields());
    }
  }
}
