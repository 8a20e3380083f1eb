// Stand-in for the server protocol (not part of this module): net.ihago.act.api.lowactive.GetSocialPlayGamesRsp, a hand-written message in Wire's style.

package net.ihago.act.api.lowactive;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Holds a list of SocialPlayGame entries as a Wire message, which the constructor stores as an
 * immutable copy.
 */
public final class GetSocialPlayGamesRsp extends AndroidMessage<GetSocialPlayGamesRsp, GetSocialPlayGamesRsp.Builder> {
  public static final ProtoAdapter<GetSocialPlayGamesRsp> ADAPTER = ProtoAdapter.newMessageAdapter(GetSocialPlayGamesRsp.class);
  public static final android.os.Parcelable.Creator<GetSocialPlayGamesRsp> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.act.api.lowactive.SocialPlayGame#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<SocialPlayGame> games;

  /**
   * Unlike Wire's generated Java, equals and hashCode are absent here, so equal messages compare
   * by identity.
   */
  public GetSocialPlayGamesRsp(java.util.List<SocialPlayGame> games, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.games = Internal.immutableCopyOf("games", games);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.games = Internal.copyOf("games", games);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetSocialPlayGamesRsp, Builder> {
    public java.util.List<SocialPlayGame> games;

    public Builder() {
      games = Internal.newMutableList();
    }

    public Builder games(java.util.List<SocialPlayGame> games) {
      Internal.checkElementsNotNull(games);
      this.games = games;
      return this;
    }

    @Override
    public GetSocialPlayGamesRsp build() {
      return new GetSocialPlayGamesRsp(games, super.buildUnknownFields());
    }
  }
}
