// Stand-in for the server protocol (not part of this module): ikxd.officalmsg.IKXDOfficalmsgProto, a hand-written message in Wire's style.

package ikxd.officalmsg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class IKXDOfficalmsgProto extends AndroidMessage<IKXDOfficalmsgProto, IKXDOfficalmsgProto.Builder> {
  public static final ProtoAdapter<IKXDOfficalmsgProto> ADAPTER = ProtoAdapter.newMessageAdapter(IKXDOfficalmsgProto.class);
  public static final android.os.Parcelable.Creator<IKXDOfficalmsgProto> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "common.Header#ADAPTER")
  public final common.Header header;

  @WireField(tag = 2, adapter = "ikxd.officalmsg.Uri#ADAPTER")
  public final Uri uri;

  @WireField(tag = 3, adapter = "ikxd.officalmsg.SlipGameMsgReq#ADAPTER")
  public final SlipGameMsgReq slip_game_msg_req;

  public IKXDOfficalmsgProto(common.Header header, Uri uri, SlipGameMsgReq slip_game_msg_req, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.uri = uri;
    this.slip_game_msg_req = slip_game_msg_req;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header = header;
    builder.uri = uri;
    builder.slip_game_msg_req = slip_game_msg_req;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IKXDOfficalmsgProto, Builder> {
    public common.Header header;
    public Uri uri;
    public SlipGameMsgReq slip_game_msg_req;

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

    public Builder slip_game_msg_req(SlipGameMsgReq slip_game_msg_req) {
      this.slip_game_msg_req = slip_game_msg_req;
      return this;
    }

    @Override
    public IKXDOfficalmsgProto build() {
      return new IKXDOfficalmsgProto(header, uri, slip_game_msg_req, super.buildUnknownFields());
    }
  }
}
