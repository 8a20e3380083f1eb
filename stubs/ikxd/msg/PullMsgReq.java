// Stand-in for the server protocol (not part of this module): ikxd.msg.PullMsgReq, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class PullMsgReq extends AndroidMessage<PullMsgReq, PullMsgReq.Builder> {
  public static final ProtoAdapter<PullMsgReq> ADAPTER = ProtoAdapter.newMessageAdapter(PullMsgReq.class);
  public static final android.os.Parcelable.Creator<PullMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final java.util.List<String> tags;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long pull_type;

  public PullMsgReq(java.util.List<String> tags, Long pull_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.pull_type = pull_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tags = Internal.copyOf("tags", tags);
    builder.pull_type = pull_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<PullMsgReq, Builder> {
    public java.util.List<String> tags;
    public Long pull_type;

    public Builder() {
      tags = Internal.newMutableList();
    }

    public Builder tags(java.util.List<String> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder pull_type(Long pull_type) {
      this.pull_type = pull_type;
      return this;
    }

    @Override
    public PullMsgReq build() {
      return new PullMsgReq(tags, pull_type, super.buildUnknownFields());
    }
  }
}
