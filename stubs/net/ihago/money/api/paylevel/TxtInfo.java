// Stand-in for the server protocol (not part of this module): net.ihago.money.api.paylevel.TxtInfo, a hand-written message in Wire's style.

package net.ihago.money.api.paylevel;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike Wire-generated messages, this stub defines no equals or hashCode, so instances with equal
 * field values are not equal.
 */
public final class TxtInfo extends AndroidMessage<TxtInfo, TxtInfo.Builder> {
  public static final ProtoAdapter<TxtInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TxtInfo.class);
  public static final android.os.Parcelable.Creator<TxtInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String key;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String color;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer font_size;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String value;

  public TxtInfo(String key, String color, Integer font_size, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.color = color;
    this.font_size = font_size;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.color = color;
    builder.font_size = font_size;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<TxtInfo, Builder> {
    public String key;
    public String color;
    public Integer font_size;
    public String value;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder font_size(Integer font_size) {
      this.font_size = font_size;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public TxtInfo build() {
      return new TxtInfo(key, color, font_size, value, super.buildUnknownFields());
    }
  }
}
