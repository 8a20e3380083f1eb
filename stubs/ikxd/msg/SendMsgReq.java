// Stand-in for the server protocol (not part of this module): ikxd.msg.SendMsgReq, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class SendMsgReq extends AndroidMessage<SendMsgReq, SendMsgReq.Builder> {
  public static final ProtoAdapter<SendMsgReq> ADAPTER = ProtoAdapter.newMessageAdapter(SendMsgReq.class);
  public static final android.os.Parcelable.Creator<SendMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long msg_type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long msg_innertype;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String session_id;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msg;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String seq;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_title;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean nopush;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_content;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_payload;

  public SendMsgReq(Long msg_type, Long msg_innertype, String session_id, String msg, String seq, String push_title, Boolean nopush, String push_content, String push_payload, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_type = msg_type;
    this.msg_innertype = msg_innertype;
    this.session_id = session_id;
    this.msg = msg;
    this.seq = seq;
    this.push_title = push_title;
    this.nopush = nopush;
    this.push_content = push_content;
    this.push_payload = push_payload;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_type = msg_type;
    builder.msg_innertype = msg_innertype;
    builder.session_id = session_id;
    builder.msg = msg;
    builder.seq = seq;
    builder.push_title = push_title;
    builder.nopush = nopush;
    builder.push_content = push_content;
    builder.push_payload = push_payload;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SendMsgReq, Builder> {
    public Long msg_type;
    public Long msg_innertype;
    public String session_id;
    public String msg;
    public String seq;
    public String push_title;
    public Boolean nopush;
    public String push_content;
    public String push_payload;

    public Builder() {
    }

    public Builder msg_type(Long msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder msg_innertype(Long msg_innertype) {
      this.msg_innertype = msg_innertype;
      return this;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder seq(String seq) {
      this.seq = seq;
      return this;
    }

    public Builder push_title(String push_title) {
      this.push_title = push_title;
      return this;
    }

    public Builder nopush(Boolean nopush) {
      this.nopush = nopush;
      return this;
    }

    public Builder push_content(String push_content) {
      this.push_content = push_content;
      return this;
    }

    public Builder push_payload(String push_payload) {
      this.push_payload = push_payload;
      return this;
    }

    @Override
    public SendMsgReq build() {
      return new SendMsgReq(msg_type, msg_innertype, session_id, msg, seq, push_title, nopush, push_content, push_payload, super.buildUnknownFields());
    }
  }
}
