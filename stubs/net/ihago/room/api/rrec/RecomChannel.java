// Stand-in for the server protocol (not part of this module): net.ihago.room.api.rrec.RecomChannel, a hand-written message in Wire's style.

package net.ihago.room.api.rrec;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so instances with equal
 * field values are not equal.
 */
public final class RecomChannel extends AndroidMessage<RecomChannel, RecomChannel.Builder> {
  public static final ProtoAdapter<RecomChannel> ADAPTER = ProtoAdapter.newMessageAdapter(RecomChannel.class);
  public static final android.os.Parcelable.Creator<RecomChannel> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String text;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String url;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer plugin_type;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String gameid;

  public RecomChannel(String id, String name, String text, String url, Integer plugin_type, String gameid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.text = text;
    this.url = url;
    this.plugin_type = plugin_type;
    this.gameid = gameid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.text = text;
    builder.url = url;
    builder.plugin_type = plugin_type;
    builder.gameid = gameid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<RecomChannel, Builder> {
    public String id;
    public String name;
    public String text;
    public String url;
    public Integer plugin_type;
    public String gameid;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder plugin_type(Integer plugin_type) {
      this.plugin_type = plugin_type;
      return this;
    }

    public Builder gameid(String gameid) {
      this.gameid = gameid;
      return this;
    }

    @Override
    public RecomChannel build() {
      return new RecomChannel(id, name, text, url, plugin_type, gameid, super.buildUnknownFields());
    }
  }
}
