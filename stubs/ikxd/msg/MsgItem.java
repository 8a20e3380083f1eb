// Stand-in for the server protocol (not part of this module): ikxd.msg.MsgItem, a hand-written message in Wire's style.

package ikxd.msg;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

public final class MsgItem extends AndroidMessage<MsgItem, MsgItem.Builder> {
  public static final ProtoAdapter<MsgItem> ADAPTER = ProtoAdapter.newMessageAdapter(MsgItem.class);
  public static final android.os.Parcelable.Creator<MsgItem> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String seq;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String session_id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long from_uid;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long msg_type;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long msg_innertype;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msg;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long send_time;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long pushid;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_title;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_content;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String push_payload;

  public MsgItem(String seq, String session_id, Long from_uid, String avatar, Long msg_type, Long msg_innertype, String msg, Long send_time, Long pushid, String push_title, String push_content, String push_payload, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq = seq;
    this.session_id = session_id;
    this.from_uid = from_uid;
    this.avatar = avatar;
    this.msg_type = msg_type;
    this.msg_innertype = msg_innertype;
    this.msg = msg;
    this.send_time = send_time;
    this.pushid = pushid;
    this.push_title = push_title;
    this.push_content = push_content;
    this.push_payload = push_payload;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq = seq;
    builder.session_id = session_id;
    builder.from_uid = from_uid;
    builder.avatar = avatar;
    builder.msg_type = msg_type;
    builder.msg_innertype = msg_innertype;
    builder.msg = msg;
    builder.send_time = send_time;
    builder.pushid = pushid;
    builder.push_title = push_title;
    builder.push_content = push_content;
    builder.push_payload = push_payload;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<MsgItem, Builder> {
    public String seq;
    public String session_id;
    public Long from_uid;
    public String avatar;
    public Long msg_type;
    public Long msg_innertype;
    public String msg;
    public Long send_time;
    public Long pushid;
    public String push_title;
    public String push_content;
    public String push_payload;

    public Builder() {
    }

    public Builder seq(String seq) {
      this.seq = seq;
      return this;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder from_uid(Long from_uid) {
      this.from_uid = from_uid;
      return this;
    }

    public Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder msg_type(Long msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder msg_innertype(Long msg_innertype) {
      this.msg_innertype = msg_innertype;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder send_time(Long send_time) {
      this.send_time = send_time;
      return this;
    }

    public Builder pushid(Long pushid) {
      this.pushid = pushid;
      return this;
    }

    public Builder push_title(String push_title) {
      this.push_title = push_title;
      return this;
    }

    public Builder push_content(String push_content) {
      this.push_content = push_content;
      return this;
    }

    public Builder push_payload(String push_payload) {
      this.push_payload = push_payload;
      return this;
    }

    @Override
    public MsgItem build() {
      return new MsgItem(seq, session_id, from_uid, avatar, msg_type, msg_innertype, msg, send_time, pushid, push_title, push_content, push_payload, super.buildUnknownFields());
    }
  }
}
