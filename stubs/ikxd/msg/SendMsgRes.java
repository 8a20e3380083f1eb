// Stand-in for the server protocol (not part of this module): ikxd.msg.SendMsgRes, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class SendMsgRes extends AndroidMessage<SendMsgRes, SendMsgRes.Builder> {
  public static final ProtoAdapter<SendMsgRes> ADAPTER = ProtoAdapter.newMessageAdapter(SendMsgRes.class);
  public static final android.os.Parcelable.Creator<SendMsgRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long send_time;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String seq;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String server_seq;

  public SendMsgRes(Long send_time, String seq, String server_seq, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.send_time = send_time;
    this.seq = seq;
    this.server_seq = server_seq;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.send_time = send_time;
    builder.seq = seq;
    builder.server_seq = server_seq;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SendMsgRes, Builder> {
    public Long send_time;
    public String seq;
    public String server_seq;

    public Builder() {
    }

    public Builder send_time(Long send_time) {
      this.send_time = send_time;
      return this;
    }

    public Builder seq(String seq) {
      this.seq = seq;
      return this;
    }

    public Builder server_seq(String server_seq) {
      this.server_seq = server_seq;
      return this;
    }

    @Override
    public SendMsgRes build() {
      return new SendMsgRes(send_time, seq, server_seq, super.buildUnknownFields());
    }
  }
}
