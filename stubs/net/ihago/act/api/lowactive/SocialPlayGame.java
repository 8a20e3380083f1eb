// Stand-in for the server protocol (not part of this module): net.ihago.act.api.lowactive.SocialPlayGame, one game of GetSocialPlayGamesRsp, a hand-written message in Wire's style.

package net.ihago.act.api.lowactive;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * Holds one game's id and name strings as a Wire message built through its Builder.
 */
public final class SocialPlayGame extends AndroidMessage<SocialPlayGame, SocialPlayGame.Builder> {
  public static final ProtoAdapter<SocialPlayGame> ADAPTER = ProtoAdapter.newMessageAdapter(SocialPlayGame.class);
  public static final android.os.Parcelable.Creator<SocialPlayGame> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  /**
   * Unlike Wire's generated Java, no equals or hashCode is defined, so equal messages compare by
   * identity.
   */
  public SocialPlayGame(String id, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SocialPlayGame, Builder> {
    public String id;
    public String name;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public SocialPlayGame build() {
      return new SocialPlayGame(id, name, super.buildUnknownFields());
    }
  }
}
