// Stand-in for the server protocol (not part of this module): net.ihago.base.srv.pubsubgroup.SubGroupReq, a hand-written message in Wire's style.

package net.ihago.base.srv.pubsubgroup;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Two uint64 fields plus a repeated groups list copied immutably on construction; unlike
 * Wire-generated classes, this stub has no DEFAULT_SEQID or DEFAULT_UID constant and no
 * constructor without unknown fields.
 */
public final class SubGroupReq extends AndroidMessage<SubGroupReq, SubGroupReq.Builder> {
  public static final ProtoAdapter<SubGroupReq> ADAPTER = ProtoAdapter.newMessageAdapter(SubGroupReq.class);
  public static final android.os.Parcelable.Creator<SubGroupReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long seqid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final java.util.List<String> groups;

  public SubGroupReq(Long seqid, Long uid, java.util.List<String> groups, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seqid = seqid;
    this.uid = uid;
    this.groups = Internal.immutableCopyOf("groups", groups);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seqid = seqid;
    builder.uid = uid;
    builder.groups = Internal.copyOf("groups", groups);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SubGroupReq, Builder> {
    public Long seqid;
    public Long uid;
    public java.util.List<String> groups;

    public Builder() {
      groups = Internal.newMutableList();
    }

    public Builder seqid(Long seqid) {
      this.seqid = seqid;
      return this;
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder groups(java.util.List<String> groups) {
      Internal.checkElementsNotNull(groups);
      this.groups = groups;
      return this;
    }

    @Override
    public SubGroupReq build() {
      return new SubGroupReq(seqid, uid, groups, super.buildUnknownFields());
    }
  }
}
