// Stand-in for the server protocol (not part of this module): net.ihago.base.api.accessrecords.GetPkGameInfoRsp, a hand-written message in Wire's style.

package net.ihago.base.api.accessrecords;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wraps one game id string as a Wire message.
 */
public final class GetPkGameInfoRsp extends AndroidMessage<GetPkGameInfoRsp, GetPkGameInfoRsp.Builder> {
  public static final ProtoAdapter<GetPkGameInfoRsp> ADAPTER = ProtoAdapter.newMessageAdapter(GetPkGameInfoRsp.class);
  public static final android.os.Parcelable.Creator<GetPkGameInfoRsp> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String game_id;

  /**
   * Unlike Wire's generated Java, equals and hashCode are absent, so equal messages compare by
   * identity.
   */
  public GetPkGameInfoRsp(String game_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.game_id = game_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.game_id = game_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetPkGameInfoRsp, Builder> {
    public String game_id;

    public Builder() {
    }

    public Builder game_id(String game_id) {
      this.game_id = game_id;
      return this;
    }

    @Override
    public GetPkGameInfoRsp build() {
      return new GetPkGameInfoRsp(game_id, super.buildUnknownFields());
    }
  }
}
