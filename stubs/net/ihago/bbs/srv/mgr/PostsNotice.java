// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.PostsNotice, a hand-written message in Wire's style.

package net.ihago.bbs.srv.mgr;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class PostsNotice extends AndroidMessage<PostsNotice, PostsNotice.Builder> {
  public static final ProtoAdapter<PostsNotice> ADAPTER = ProtoAdapter.newMessageAdapter(PostsNotice.class);
  public static final android.os.Parcelable.Creator<PostsNotice> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String topic_id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String content;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  public PostsNotice(String topic_id, String content, Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.topic_id = topic_id;
    this.content = content;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.topic_id = topic_id;
    builder.content = content;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<PostsNotice, Builder> {
    public String topic_id;
    public String content;
    public Integer type;

    public Builder() {
    }

    public Builder topic_id(String topic_id) {
      this.topic_id = topic_id;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public PostsNotice build() {
      return new PostsNotice(topic_id, content, type, super.buildUnknownFields());
    }
  }
}
