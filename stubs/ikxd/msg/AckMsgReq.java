// Stand-in for the server protocol (not part of this module): ikxd.msg.AckMsgReq, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * This stub has no equals or hashCode, unlike the Wire-generated class, so two equal-field
 * instances compare unequal here.
 */
public final class AckMsgReq extends AndroidMessage<AckMsgReq, AckMsgReq.Builder> {
  public static final ProtoAdapter<AckMsgReq> ADAPTER = ProtoAdapter.newMessageAdapter(AckMsgReq.class);
  public static final android.os.Parcelable.Creator<AckMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final java.util.List<String> seqs;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean front;

  public AckMsgReq(java.util.List<String> seqs, Boolean front, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seqs = Internal.immutableCopyOf("seqs", seqs);
    this.front = front;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seqs = Internal.copyOf("seqs", seqs);
    builder.front = front;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<AckMsgReq, Builder> {
    public java.util.List<String> seqs;
    public Boolean front;

    public Builder() {
      seqs = Internal.newMutableList();
    }

    public Builder seqs(java.util.List<String> seqs) {
      Internal.checkElementsNotNull(seqs);
      this.seqs = seqs;
      return this;
    }

    public Builder front(Boolean front) {
      this.front = front;
      return this;
    }

    @Override
    public AckMsgReq build() {
      return new AckMsgReq(seqs, front, super.buildUnknownFields());
    }
  }
}
