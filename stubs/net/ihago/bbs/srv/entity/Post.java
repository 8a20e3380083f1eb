// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.entity.Post, a hand-written message in Wire's style.

package net.ihago.bbs.srv.entity;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class Post extends AndroidMessage<Post, Post.Builder> {
  public static final ProtoAdapter<Post> ADAPTER = ProtoAdapter.newMessageAdapter(Post.class);
  public static final android.os.Parcelable.Creator<Post> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String post_id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long creator;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String content;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long created_time;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer visibility;

  public Post(String post_id, Long creator, String content, Long created_time, Integer visibility, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.post_id = post_id;
    this.creator = creator;
    this.content = content;
    this.created_time = created_time;
    this.visibility = visibility;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.post_id = post_id;
    builder.creator = creator;
    builder.content = content;
    builder.created_time = created_time;
    builder.visibility = visibility;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Post, Builder> {
    public String post_id;
    public Long creator;
    public String content;
    public Long created_time;
    public Integer visibility;

    public Builder() {
    }

    public Builder post_id(String post_id) {
      this.post_id = post_id;
      return this;
    }

    public Builder creator(Long creator) {
      this.creator = creator;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder created_time(Long created_time) {
      this.created_time = created_time;
      return this;
    }

    public Builder visibility(Integer visibility) {
      this.visibility = visibility;
      return this;
    }

    @Override
    public Post build() {
      return new Post(post_id, creator, content, created_time, visibility, super.buildUnknownFields());
    }
  }
}
