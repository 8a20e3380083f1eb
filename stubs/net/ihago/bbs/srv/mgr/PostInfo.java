// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.PostInfo, a hand-written message in Wire's style.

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
public final class PostInfo extends AndroidMessage<PostInfo, PostInfo.Builder> {
  public static final ProtoAdapter<PostInfo> ADAPTER = ProtoAdapter.newMessageAdapter(PostInfo.class);
  public static final android.os.Parcelable.Creator<PostInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.bbs.srv.entity.Post#ADAPTER")
  public final net.ihago.bbs.srv.entity.Post post;

  public PostInfo(net.ihago.bbs.srv.entity.Post post, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.post = post;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.post = post;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<PostInfo, Builder> {
    public net.ihago.bbs.srv.entity.Post post;

    public Builder() {
    }

    public Builder post(net.ihago.bbs.srv.entity.Post post) {
      this.post = post;
      return this;
    }

    @Override
    public PostInfo build() {
      return new PostInfo(post, super.buildUnknownFields());
    }
  }
}
