// Stand-in for the server protocol (not part of this module): ikxd.msg.PullMsgRes, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class PullMsgRes extends AndroidMessage<PullMsgRes, PullMsgRes.Builder> {
  public static final ProtoAdapter<PullMsgRes> ADAPTER = ProtoAdapter.newMessageAdapter(PullMsgRes.class);
  public static final android.os.Parcelable.Creator<PullMsgRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "ikxd.msg.MsgItem#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<MsgItem> msgs;

  public PullMsgRes(java.util.List<MsgItem> msgs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgs = Internal.immutableCopyOf("msgs", msgs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msgs = Internal.copyOf("msgs", msgs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<PullMsgRes, Builder> {
    public java.util.List<MsgItem> msgs;

    public Builder() {
      msgs = Internal.newMutableList();
    }

    public Builder msgs(java.util.List<MsgItem> msgs) {
      Internal.checkElementsNotNull(msgs);
      this.msgs = msgs;
      return this;
    }

    @Override
    public PullMsgRes build() {
      return new PullMsgRes(msgs, super.buildUnknownFields());
    }
  }
}
