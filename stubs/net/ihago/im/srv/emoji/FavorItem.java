// Stand-in for the server protocol (not part of this module): net.ihago.im.srv.emoji.FavorItem, a hand-written message in Wire's style.

package net.ihago.im.srv.emoji;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class FavorItem extends AndroidMessage<FavorItem, FavorItem.Builder> {
  public static final ProtoAdapter<FavorItem> ADAPTER = ProtoAdapter.newMessageAdapter(FavorItem.class);
  public static final android.os.Parcelable.Creator<FavorItem> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer source;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String url;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer width;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer height;

  public FavorItem(Long id, Integer source, String url, Integer width, Integer height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.source = source;
    this.url = url;
    this.width = width;
    this.height = height;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.source = source;
    builder.url = url;
    builder.width = width;
    builder.height = height;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<FavorItem, Builder> {
    public Long id;
    public Integer source;
    public String url;
    public Integer width;
    public Integer height;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder source(Integer source) {
      this.source = source;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    @Override
    public FavorItem build() {
      return new FavorItem(id, source, url, width, height, super.buildUnknownFields());
    }
  }
}
