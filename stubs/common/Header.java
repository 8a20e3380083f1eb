// Stand-in for the server protocol (not part of this module): common.Header, a hand-written message in Wire's style.

package common;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a class made by Wire's Java generator, which compares and hashes its fields, this stub
 * keeps Object's equals and hashCode, so two Headers with the same fields are not equal; it also
 * lacks the generated constructor without unknownFields.
 */
public final class Header extends AndroidMessage<Header, Header.Builder> {
  public static final ProtoAdapter<Header> ADAPTER = ProtoAdapter.newMessageAdapter(Header.class);
  public static final android.os.Parcelable.Creator<Header> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sname;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long seqid;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer code;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msg;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lang;

  public Header(String sname, Long seqid, Integer code, String msg, String lang, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sname = sname;
    this.seqid = seqid;
    this.code = code;
    this.msg = msg;
    this.lang = lang;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sname = sname;
    builder.seqid = seqid;
    builder.code = code;
    builder.msg = msg;
    builder.lang = lang;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Header, Builder> {
    public String sname;
    public Long seqid;
    public Integer code;
    public String msg;
    public String lang;

    public Builder() {
    }

    public Builder sname(String sname) {
      this.sname = sname;
      return this;
    }

    public Builder seqid(Long seqid) {
      this.seqid = seqid;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    @Override
    public Header build() {
      return new Header(sname, seqid, code, msg, lang, super.buildUnknownFields());
    }
  }
}
