// Stand-in for the server protocol (not part of this module): ikxd.msg.IM, a hand-written message in Wire's style.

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
public final class IM extends AndroidMessage<IM, IM.Builder> {
  public static final ProtoAdapter<IM> ADAPTER = ProtoAdapter.newMessageAdapter(IM.class);
  public static final android.os.Parcelable.Creator<IM> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "common.Header#ADAPTER")
  public final common.Header header;

  @WireField(tag = 2, adapter = "ikxd.msg.Uri#ADAPTER")
  public final Uri uri;

  @WireField(tag = 3, adapter = "ikxd.msg.SendMsgReq#ADAPTER")
  public final SendMsgReq send_msg_req;

  @WireField(tag = 4, adapter = "ikxd.msg.SendMsgRes#ADAPTER")
  public final SendMsgRes send_msg_res;

  @WireField(tag = 5, adapter = "ikxd.msg.PullMsgReq#ADAPTER")
  public final PullMsgReq pull_msg_req;

  @WireField(tag = 6, adapter = "ikxd.msg.PullMsgRes#ADAPTER")
  public final PullMsgRes pull_msg_res;

  @WireField(tag = 7, adapter = "ikxd.msg.AckMsgReq#ADAPTER")
  public final AckMsgReq ack_msg_req;

  public IM(common.Header header, Uri uri, SendMsgReq send_msg_req, SendMsgRes send_msg_res, PullMsgReq pull_msg_req, PullMsgRes pull_msg_res, AckMsgReq ack_msg_req, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.uri = uri;
    this.send_msg_req = send_msg_req;
    this.send_msg_res = send_msg_res;
    this.pull_msg_req = pull_msg_req;
    this.pull_msg_res = pull_msg_res;
    this.ack_msg_req = ack_msg_req;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header = header;
    builder.uri = uri;
    builder.send_msg_req = send_msg_req;
    builder.send_msg_res = send_msg_res;
    builder.pull_msg_req = pull_msg_req;
    builder.pull_msg_res = pull_msg_res;
    builder.ack_msg_req = ack_msg_req;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IM, Builder> {
    public common.Header header;
    public Uri uri;
    public SendMsgReq send_msg_req;
    public SendMsgRes send_msg_res;
    public PullMsgReq pull_msg_req;
    public PullMsgRes pull_msg_res;
    public AckMsgReq ack_msg_req;

    public Builder() {
    }

    public Builder header(common.Header header) {
      this.header = header;
      return this;
    }

    public Builder uri(Uri uri) {
      this.uri = uri;
      return this;
    }

    public Builder send_msg_req(SendMsgReq send_msg_req) {
      this.send_msg_req = send_msg_req;
      return this;
    }

    public Builder send_msg_res(SendMsgRes send_msg_res) {
      this.send_msg_res = send_msg_res;
      return this;
    }

    public Builder pull_msg_req(PullMsgReq pull_msg_req) {
      this.pull_msg_req = pull_msg_req;
      return this;
    }

    public Builder pull_msg_res(PullMsgRes pull_msg_res) {
      this.pull_msg_res = pull_msg_res;
      return this;
    }

    public Builder ack_msg_req(AckMsgReq ack_msg_req) {
      this.ack_msg_req = ack_msg_req;
      return this;
    }

    @Override
    public IM build() {
      return new IM(header, uri, send_msg_req, send_msg_res, pull_msg_req, pull_msg_res, ack_msg_req, super.buildUnknownFields());
    }
  }
}
