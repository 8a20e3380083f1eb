// Stand-in for the server protocol (not part of this module): biz.IMMsgSection, a hand-written message in Wire's style.

package biz;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class IMMsgSection extends AndroidMessage<IMMsgSection, IMMsgSection.Builder> {
  public static final ProtoAdapter<IMMsgSection> ADAPTER = ProtoAdapter.newMessageAdapter(IMMsgSection.class);
  public static final android.os.Parcelable.Creator<IMMsgSection> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String content;

  public IMMsgSection(Long type, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IMMsgSection, Builder> {
    public Long type;
    public String content;

    public Builder() {
    }

    public Builder type(Long type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public IMMsgSection build() {
      return new IMMsgSection(type, content, super.buildUnknownFields());
    }
  }
}
