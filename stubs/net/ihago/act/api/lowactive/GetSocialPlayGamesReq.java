// Stand-in for the server protocol (not part of this module): net.ihago.act.api.lowactive.GetSocialPlayGamesReq, a hand-written message in Wire's style.

package net.ihago.act.api.lowactive;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds two uint64 user ids and a game id string as a Wire message built through its Builder.
 */
public final class GetSocialPlayGamesReq extends AndroidMessage<GetSocialPlayGamesReq, GetSocialPlayGamesReq.Builder> {
  public static final ProtoAdapter<GetSocialPlayGamesReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetSocialPlayGamesReq.class);
  public static final android.os.Parcelable.Creator<GetSocialPlayGamesReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid_a;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long uid_b;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String game_id;

  /**
   * Unlike Wire's generated Java, this class defines no equals or hashCode, so two messages with
   * equal fields compare by identity.
   */
  public GetSocialPlayGamesReq(Long uid_a, Long uid_b, String game_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid_a = uid_a;
    this.uid_b = uid_b;
    this.game_id = game_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid_a = uid_a;
    builder.uid_b = uid_b;
    builder.game_id = game_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetSocialPlayGamesReq, Builder> {
    public Long uid_a;
    public Long uid_b;
    public String game_id;

    public Builder() {
    }

    public Builder uid_a(Long uid_a) {
      this.uid_a = uid_a;
      return this;
    }

    public Builder uid_b(Long uid_b) {
      this.uid_b = uid_b;
      return this;
    }

    public Builder game_id(String game_id) {
      this.game_id = game_id;
      return this;
    }

    @Override
    public GetSocialPlayGamesReq build() {
      return new GetSocialPlayGamesReq(uid_a, uid_b, game_id, super.buildUnknownFields());
    }
  }
}
