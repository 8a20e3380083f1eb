// Stand-in for the server protocol (not part of this module): biz.IMMsgItem, a hand-written message in Wire's style.

package biz;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class IMMsgItem extends AndroidMessage<IMMsgItem, IMMsgItem.Builder> {
  public static final ProtoAdapter<IMMsgItem> ADAPTER = ProtoAdapter.newMessageAdapter(IMMsgItem.class);
  public static final android.os.Parcelable.Creator<IMMsgItem> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msgid;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cid;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long from_uid;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long ts;

  @WireField(tag = 5, adapter = "biz.IMMsgSection#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<IMMsgSection> sections;

  public IMMsgItem(String msgid, String cid, Long from_uid, Long ts, java.util.List<IMMsgSection> sections, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgid = msgid;
    this.cid = cid;
    this.from_uid = from_uid;
    this.ts = ts;
    this.sections = Internal.immutableCopyOf("sections", sections);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msgid = msgid;
    builder.cid = cid;
    builder.from_uid = from_uid;
    builder.ts = ts;
    builder.sections = Internal.copyOf("sections", sections);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IMMsgItem, Builder> {
    public String msgid;
    public String cid;
    public Long from_uid;
    public Long ts;
    public java.util.List<IMMsgSection> sections;

    public Builder() {
      sections = Internal.newMutableList();
    }

    public Builder msgid(String msgid) {
      this.msgid = msgid;
      return this;
    }

    public Builder cid(String cid) {
      this.cid = cid;
      return this;
    }

    public Builder from_uid(Long from_uid) {
      this.from_uid = from_uid;
      return this;
    }

    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    public Builder sections(java.util.List<IMMsgSection> sections) {
      Internal.checkElementsNotNull(sections);
      this.sections = sections;
      return this;
    }

    @Override
    public IMMsgItem build() {
      return new IMMsgItem(msgid, cid, from_uid, ts, sections, super.buildUnknownFields());
    }
  }
}
