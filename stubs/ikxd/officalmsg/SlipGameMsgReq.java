// Stand-in for the server protocol (not part of this module): ikxd.officalmsg.SlipGameMsgReq, a hand-written message in Wire's style.

package ikxd.officalmsg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class SlipGameMsgReq extends AndroidMessage<SlipGameMsgReq, SlipGameMsgReq.Builder> {
  public static final ProtoAdapter<SlipGameMsgReq> ADAPTER = ProtoAdapter.newMessageAdapter(SlipGameMsgReq.class);
  public static final android.os.Parcelable.Creator<SlipGameMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String gid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long status;

  public SlipGameMsgReq(String gid, Long status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gid = gid;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SlipGameMsgReq, Builder> {
    public String gid;
    public Long status;

    public Builder() {
    }

    public Builder gid(String gid) {
      this.gid = gid;
      return this;
    }

    public Builder status(Long status) {
      this.status = status;
      return this;
    }

    @Override
    public SlipGameMsgReq build() {
      return new SlipGameMsgReq(gid, status, super.buildUnknownFields());
    }
  }
}
